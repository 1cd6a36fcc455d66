package com.ss.android.ad.splash.core;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Stand-in for the splash-ad SDK's second splash view: a frame with the SDK's logo. */
public class BDASplashView2 extends FrameLayout {
    private final ImageView mSplashLogoView;

    public BDASplashView2(Context context) {
        super(context);
        mSplashLogoView = new ImageView(context);
        addView(mSplashLogoView);
    }
}
