package com.evsaria.android.base;

import android.os.Bundle;

import com.evsaria.android.base.app.AppStartupManager;
import com.evsaria.android.uikit.base.BaseActivity;

/** The app's main screen, opened by the splash screen and by the route //main/home. */
public class MainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStartupManager.INSTANCE.bindMainActivity(this);
    }

    @Override
    public void onBackPressed() {
        AppStartupManager.INSTANCE.handleBackPress();
    }

    /** Refreshes the feed of the current tab; from is where the refresh was asked ("back"). */
    public void refreshCurrentFeed(String from) {
    }
}
