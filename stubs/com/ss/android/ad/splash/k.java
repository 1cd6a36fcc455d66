package com.ss.android.ad.splash;

import android.view.View;

/** Stand-in for the splash-ad SDK's splash callback: a(id, extra) shown, a(view, info) clicked, a(view) over. */
public interface k {
    void a(long data, String logExtra);

    void a(View splashView, q splashAdInfo);

    void a(View splashView);
}
