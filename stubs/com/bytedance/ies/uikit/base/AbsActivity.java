package com.bytedance.ies.uikit.base;

import android.support.v4.app.FragmentActivity;

/** Stand-in for the maker's UI kit base screen (support FragmentActivity). */
public class AbsActivity extends FragmentActivity {
    public boolean isViewValid() {
        return !isFinishing();
    }
}
