package com.ss.android.excitingvideo.dynamicad;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdItem;

/**
 * What the Lynx view reports against: the page's activity, its bundle and the ad now showing.
 */
public class LynxReporter {
    private final FragmentActivity activity;
    private final AdBundle bundle;
    private AdItem ad;

    public LynxReporter(FragmentActivity activity, AdBundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
        this.ad = bundle == null ? null : bundle.getAdItem();
    }

    public void updateAd(AdItem ad) {
        this.ad = ad;
    }
}
