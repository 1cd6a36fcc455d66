package com.ss.android.ad.splash.c;

import java.util.List;

/** Stand-in for the splash-ad SDK's show checker (top-view ads). */
public interface c {
    boolean a(a splashAdModel, boolean realTime);

    boolean b(a splashAdModel, boolean realTime);

    void a(List<String> awesomeSplashAds);
}
