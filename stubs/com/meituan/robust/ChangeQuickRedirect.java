package com.meituan.robust;

/**
 * Stand-in for Robust's hot-fix redirect (Robust itself is not served by any registry).
 * A patch sets one of these on a class's static changeQuickRedirect field; the class then asks it
 * whether it takes over a method and lets it run that method instead.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(Object[] args, Object target, boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType);

    Object accessDispatch(Object[] args, Object target, boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType);
}
