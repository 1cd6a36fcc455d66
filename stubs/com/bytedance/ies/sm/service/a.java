package com.bytedance.ies.sm.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the service manager's module hint: names the module (a), its package (b, d) and
 * whether it lives in a plugin (c). The registry here takes modules from the app's list, so the
 * hint is only kept.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a {
    String a();

    String b() default "";

    boolean c() default false;

    String d() default "";
}
