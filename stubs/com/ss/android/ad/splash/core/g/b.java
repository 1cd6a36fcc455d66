package com.ss.android.ad.splash.core.g;

import android.view.View;

import org.json.JSONObject;

import java.util.List;

/** Stand-in for the splash-ad SDK's track listener: a show, b click, c play, d play over. */
public interface b {
    void a(View view, long adId, List<String> trackUrls, String logExtra, boolean isAd, long appLaunchTime, JSONObject additionalParams);

    void b(View view, long adId, List<String> trackUrls, String logExtra, boolean isAd, long appLaunchTime, JSONObject additionalParams);

    void c(View view, long adId, List<String> trackUrls, String logExtra, boolean isAd, long appLaunchTime, JSONObject additionalParams);

    void d(View view, long adId, List<String> trackUrls, String logExtra, boolean isAd, long appLaunchTime, JSONObject additionalParams);
}
