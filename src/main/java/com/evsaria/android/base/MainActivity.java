package com.evsaria.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evsaria.android.base.main.bottom.BottomBarController;
import com.evsaria.android.base.main.bottom.BottomBarDepend;
import com.evsaria.android.base.mytab.MineTabRedDot;
import com.evsaria.android.main.BottomBarHost;

import com.evsaria.android.base.app.AppStartupManager;
import com.evsaria.android.base.feedback.FeedbackActivity;
import com.evsaria.android.uikit.base.CommonDialog;
import com.evsaria.android.uikit.base.BaseActivity;
import com.evsaria.android.superb.i_ad.interfaces.AdActivityMarker;

/** The app's main screen, opened by the splash screen and by the route //main/home. */
public class MainActivity extends BaseActivity implements BottomBarHost, AdActivityMarker {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    // The bottom tab bar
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
        splashAdManager.showSplash(this, R.id.main_content);
        tabLifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE);
        MineTabRedDot.INSTANCE.bindLifecycle(tabLifecycleOwner);
        // The beta update dialog and the beta guide
        new com.evsaria.android.base.outertest.OuterTestDialogManager().tryShowOuterTestDialog();
        // Posted: the guide needs this screen on top, not the finishing splash.
        getWindow().getDecorView().post(com.evsaria.android.base.outertest.OuterTestService.INSTANCE::showUserGuide);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tabLifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabLifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        tabLifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        tabLifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        tabLifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        bottomBarController.release();
    }

    // This screen's lifecycle in the androidx form the tab red-dot LiveData observe with (the
    // screen itself is a support-library activity).
    private final androidx.lifecycle.LifecycleOwner tabLifecycleOwner = new androidx.lifecycle.LifecycleOwner() {
        @Override
        public androidx.lifecycle.Lifecycle getLifecycle() {
            return tabLifecycle;
        }
    };
    private final androidx.lifecycle.LifecycleRegistry tabLifecycle = new androidx.lifecycle.LifecycleRegistry(tabLifecycleOwner);

    @Override
    public com.evsaria.android.main.BottomBarController getBottomBarController() {
        return bottomBarController;
    }

    @Override
    public void onBackPressed() {
        AppStartupManager.INSTANCE.handleBackPress();
    }

    /** Asks whether the user wants to send feedback; confirming opens the feedback form. */
    public void tryShowFeedbackDlg() {
        if (isFinishing()) {
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(R.string.feedback_dialog_ask);
        dialog.setOnConfirmListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        dialog.create().show();
    }

    /**
     * Refreshes the feed of the current tab; from is where the refresh was asked ("back"). The
     * home tab (FeedTabFragment) offers no feed list to refresh, so there is nothing to do.
     */
    public void refreshCurrentFeed(String from) {
    }

    // The splash ad covers this screen at start while the splash SDK has an ad
    private final SplashAdManager splashAdManager = new SplashAdManager();

    @Override
    public void dismissSplash(boolean isLoadFinish) {
        splashAdManager.hideSplash(this);
    }
}
