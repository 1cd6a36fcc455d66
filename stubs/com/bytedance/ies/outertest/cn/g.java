package com.bytedance.ies.outertest.cn;

import android.view.View;

/** Stand-in for the beta-test SDK: binds the app's update dialog layout. */
public interface g {
    void a(View view, l content, f listener);
}
