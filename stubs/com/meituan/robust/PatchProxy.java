package com.meituan.robust;

/**
 * Stand-in for Robust's patch dispatcher: a method is redirected only when a redirect is set on its
 * class and that redirect supports the call; with no redirect the original code runs.
 */
public class PatchProxy {
    public static boolean isSupport(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(args, target, isStatic, methodNumber, paramTypes, returnType);
    }

    public static Object accessDispatch(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(args, target, isStatic, methodNumber, paramTypes, returnType);
    }
}
