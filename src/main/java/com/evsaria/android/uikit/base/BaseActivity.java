package com.evsaria.android.uikit.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: shows the layout a screen names in {@link #getLayoutId()}, and keeps
 * which classes are the app's splash and main screens.
 */
public class BaseActivity extends FragmentActivity {
    private static Class<? extends Activity> splashActivityClass;
    private static Class<? extends Activity> mainActivityClass;

    public static void setSplashActivityClass(Class<? extends Activity> clazz) {
        splashActivityClass = clazz;
    }

    public static void setMainActivityClass(Class<? extends Activity> clazz) {
        mainActivityClass = clazz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    /** The layout of this screen; 0 when the screen builds its views itself. */
    protected int getLayoutId() {
        // Screens name their layout under one of three names
        int layoutId = getLayoutResId();
        return layoutId != 0 ? layoutId : getLayoutRes();
    }

    /** The layout of this screen, as some screens name the hook. */
    protected int getLayoutResId() {
        return 0;
    }

    /** The layout of this screen, as some screens name the hook. */
    protected int getLayoutRes() {
        return 0;
    }

    /** The view that holds the screen's content, 0 for the window's content view. */
    protected int getRootViewId() {
        return 0;
    }

    /** Whether the screen can be closed by a slide from the edge. */
    protected boolean isSlideEnabled() {
        return true;
    }

    /** The screen's display mode (0 default). */
    protected int getActivityMode() {
        return 0;
    }

    /** The screen's window style (0 default). */
    protected int getActivityStyle() {
        return 0;
    }

    /** Whether the status bar is drawn over the content. */
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /** How the screen asks for permissions (0 default). */
    protected int getPermissionMode() {
        return 0;
    }

    /** Whether the screen's views can still be touched: the screen is neither finishing nor destroyed. */
    public boolean isViewValid() {
        return !isFinishing() && !isDestroyed();
    }

    /** Whether the screen is resumed (between onResume and onPause). */
    protected boolean mStatusActive;

    @Override
    protected void onResume() {
        super.onResume();
        mStatusActive = true;
    }

    @Override
    protected void onPause() {
        mStatusActive = false;
        super.onPause();
    }

    /** Whether the screen can be closed by sliding it away; kept for the slide-back support. */
    protected boolean swipeBackEnabled = true;

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    /** How the screen shows the system navigation (0 default). */
    protected int getNavigationMode() {
        return 0;
    }
}
