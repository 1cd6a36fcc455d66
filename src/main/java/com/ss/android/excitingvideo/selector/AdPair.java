/*
 * Holds an AdItem together with a LynxEventBridge.DownloadEventBridge, exposed through getters.
 * The constructor takes the bridge first and the ad second.
 */
package com.ss.android.excitingvideo.selector;

import com.ss.android.excitingvideo.dynamicad.bridge.LynxEventBridge;
import com.ss.android.excitingvideo.model.AdItem;

public class AdPair {
    private AdItem adModel;
    private LynxEventBridge.DownloadEventBridge dynamicAd;

    public AdPair(LynxEventBridge.DownloadEventBridge downloadEventSender, AdItem adModel) {
        this.dynamicAd = downloadEventSender;
        this.adModel = adModel;
    }

    public LynxEventBridge.DownloadEventBridge getDynamicAd() {
        return this.dynamicAd;
    }

    public AdItem getAdModel() {
        return this.adModel;
    }
}
