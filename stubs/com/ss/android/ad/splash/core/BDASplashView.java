package com.ss.android.ad.splash.core;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Stand-in for the splash-ad SDK's splash view: a frame with the SDK's logo. */
public class BDASplashView extends FrameLayout {
    private final ImageView mSplashAdLogo;
    private Object mSplashVideoController;

    public BDASplashView(Context context) {
        super(context);
        mSplashAdLogo = new ImageView(context);
        addView(mSplashAdLogo);
    }
}
