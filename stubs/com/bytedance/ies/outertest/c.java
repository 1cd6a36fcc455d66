package com.bytedance.ies.outertest;

import android.content.Context;

import com.bytedance.ies.web.jsbridge2.IDataConverter;

/** Stand-in for the beta-test SDK: the app's services (converter, feedback page, schemes, toasts). */
public interface c {
    IDataConverter a();

    void a(Context context);

    boolean b(Context context, String scheme);

    void a(Context context, String msg);
}
