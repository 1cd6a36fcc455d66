package com.ss.android.ad.splash.d;

import com.ss.android.ad.splash.core.k;

/** Stand-in for the splash-ad SDK's real-time ad requester. */
public interface d {
    void a(String realTimeUrlPostfix, String extraParam, k responseCallback);

    RealTimeDeviceParams a();
}
