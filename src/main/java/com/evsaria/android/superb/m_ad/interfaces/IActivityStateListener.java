package com.evsaria.android.superb.m_ad.interfaces;

import android.app.Activity;

/** Hears the app come to the front (enter) and go to the back (exit), and the splash's state. */
public interface IActivityStateListener {
    void onSplashReady();

    void onActivityEnter(Activity activity);

    void onActivityExit(Activity activity);

    void onSplashDismissed();
}
