package com.evsaria.android.base;

import com.evsaria.android.uikit.base.BaseActivity;

/** The app's main screen, opened by the splash screen and by the route //main/home. */
public class MainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
