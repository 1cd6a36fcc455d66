/*
 * Declares a single boolean-returning check for implementing types to supply.
 */
package com.bytedance.util.check;

public interface Checkable {

    boolean check();
}
