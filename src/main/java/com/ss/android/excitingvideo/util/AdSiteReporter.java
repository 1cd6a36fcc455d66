/*
 * Pushes ad-specific lists to the ConfigUpdateListener registered on the ExcitingVideoManager
 * singleton. The micro app URL is sent as a one-element list under type_micro, and the native site
 * gecko channel under type_native_site. Both methods do nothing when no listener is registered.
 */
package com.ss.android.excitingvideo.util;

import android.text.TextUtils;

import com.ss.android.excitingvideo.ConfigUpdateListener;
import com.ss.android.excitingvideo.model.AdModel2;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;

import java.util.ArrayList;
import java.util.List;

public class AdSiteReporter {

    public static void reportMicroTrack(AdModel2 adModel) {
        // Requires a model that has a micro app and a non-empty micro app URL.
        if (adModel == null || !adModel.hasMicroApp() || TextUtils.isEmpty(adModel.getMicroAppUrl())) {
            return;
        }
        ConfigUpdateListener listener = ExcitingVideoManager.getInstance().getConfigUpdateListener();
        if (listener != null) {
            List<String> urls = new ArrayList<>();
            urls.add(adModel.getMicroAppUrl());
            listener.onListUpdated("type_micro", urls);
        }
    }

    public static void reportNativeSite(AdModel2 adModel2) {
        ConfigUpdateListener listener = ExcitingVideoManager.getInstance().getConfigUpdateListener();
        if (listener == null) {
            return;
        }
        if (adModel2 != null && adModel2.getNativeSiteConfig() != null) {
            // The channel list is passed on exactly as returned, with no null or empty check.
            listener.onListUpdated("type_native_site", adModel2.getNativeSiteConfig().getGeckoChannel());
        }
    }
}
