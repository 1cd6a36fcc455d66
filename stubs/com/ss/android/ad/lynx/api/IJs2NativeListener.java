/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

import android.content.Context;
import android.view.View;

import com.ss.android.ad.lynx.api.model.AdJs2NativeParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares the native handlers, with no behavior of its own, for requests arriving as JSON: most
 * take a Context and a JSONObject of parameters, every one takes the shared AdJs2NativeParams
 * except showStatusBar and hideStatusBar, and results come back through a return value, an
 * IPromise or an ICallback.
 */
public interface IJs2NativeListener {
    void openPlayableURL(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void closePlayableURL(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void openLink(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void openExpandablePopup(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void downloadApp(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void track(Context context, boolean isV3, JSONObject params, AdJs2NativeParams nativeParams);

    void remove(Context context, ICloseListener closeListener, AdJs2NativeParams nativeParams);

    String getDialogTitle(int inspireType, AdJs2NativeParams nativeParams);

    void openSlidePopup(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void closeSlidePopup(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void openCommonWebView(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void closeCommonWebView(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void fetch(Context context, JSONObject params, IPromise promise, AdJs2NativeParams nativeParams);

    void nextRewardVideo(AdJs2NativeParams nativeParams);

    void nextRewardInfo(IPromise promise, AdJs2NativeParams nativeParams, Context context);

    void changeRewardVideo(AdJs2NativeParams nativeParams);

    void removeStorage(Context context, String key, AdJs2NativeParams nativeParams);

    void setStorage(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    String getStorage(Context context, String key, AdJs2NativeParams nativeParams);

    void notifyStatus(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void openFeedbackPanel(Context context, View anchor, AdJs2NativeParams nativeParams, ICallback callback);

    void didChooseAd(Context context, JSONObject params, AdJs2NativeParams nativeParams, ICallback callback);

    void openRewardVideo(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void showStatusBar(Context context);

    void hideStatusBar(Context context);

    void vibrate(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void copyToClipboard(Context context, JSONObject params, ICallback callback, AdJs2NativeParams nativeParams)
            throws JSONException;

    void enterLive(Context context, JSONObject params, AdJs2NativeParams nativeParams);

    void monitorExceptionInfo(JSONObject errorInfo, AdJs2NativeParams nativeParams, Throwable exception);
}
