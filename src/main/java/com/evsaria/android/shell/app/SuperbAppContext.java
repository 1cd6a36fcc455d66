package com.evsaria.android.shell.app;

import android.content.Context;

import com.evsaria.android.utils.ContextSupplier;

/** The app's context for code outside a screen; the same application ContextSupplier keeps. */
public class SuperbAppContext {
    private static final SuperbAppContext INSTANCE = new SuperbAppContext();

    public static SuperbAppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextSupplier.getApplicationContext();
    }
}
