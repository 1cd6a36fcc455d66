package com.evsaria.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evsaria.android.base.main.bottom.BottomBarController;
import com.evsaria.android.base.main.bottom.BottomBarDepend;
import com.evsaria.android.main.BottomBarHost;

import com.evsaria.android.base.app.AppStartupManager;
import com.evsaria.android.uikit.base.BaseActivity;

/** The app's main screen, opened by the splash screen and by the route //main/home. */
public class MainActivity extends BaseActivity implements BottomBarHost {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    // g2: the bottom tab bar
    private BottomBarController bottomBarController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomBarController = new BottomBarController(this, new BottomBarDepend() {
            @Override
            public boolean interceptTabClick(String oldTag, String newTag) {
                return false;
            }

            @Override
            public void onTabSwitched(String tag, Fragment shownFragment, Fragment hiddenFragment) {
            }
        }, findViewById(R.id.main_bottom_bar));
        bottomBarController.setupTabs();
        AppStartupManager.INSTANCE.bindMainActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bottomBarController.release();
    }

    @Override
    public com.evsaria.android.main.BottomBarController getBottomBarController() {
        return bottomBarController;
    }

    @Override
    public void onBackPressed() {
        AppStartupManager.INSTANCE.handleBackPress();
    }

    /** Refreshes the feed of the current tab; from is where the refresh was asked ("back"). */
    public void refreshCurrentFeed(String from) {
    }
}
