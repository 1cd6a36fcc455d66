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
        return 0;
    }
}
