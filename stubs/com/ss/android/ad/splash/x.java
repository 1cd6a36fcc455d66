package com.ss.android.ad.splash;

import android.widget.ImageView;

/** Stand-in for the splash-ad SDK's image loader. */
public interface x {
    void a(ImageView splashView, String src, int type, o callback);

    void a(ImageView splashView, String path, int result, String decryptKey, o callback);
}
