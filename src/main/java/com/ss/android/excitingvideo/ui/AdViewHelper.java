/*
 * Static helpers for building ad views and landing-page templates, binding, attaching and
 * releasing ads, and querying support. Every method ignores its arguments. The view, template and
 * log id getters return null, the boolean checks return false, and the void methods do nothing.
 */
package com.ss.android.excitingvideo.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ss.android.excitingvideo.dynamicad.bridge.LynxEventBridge.DownloadEventBridge;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.AdModel2;

public class AdViewHelper {

    public static View createAdView(Activity ac, String templateKey,
            boolean isLandscape, final AdBundle dataSource) {
        // Returns null for any template key and orientation, so a caller must check for null
        // before adding the result to a layout.
        return null;
    }

    public static LandingPageWrapper createTemplate(LandingPageModel wrapModel,
            FragmentManager fragmentManager, FrameLayout landParent, AdItem adItem) {
        // Returns null whatever model, manager or parent is passed, so nothing is added to the
        // landing parent.
        return null;
    }

    public static void bindAd(Context context, LandingPageWrapper landDelegate, boolean noToast,
            AdItem adItem) {

    }

    public static void openAdPage(final FragmentActivity ac, final AdBundle dataSource) {

    }

    public static void bindDynamicAd(DownloadEventBridge eventListener, final AdBundle dataSource) {
        return;
    }

    public static void release(LandingPageWrapper landDelegate) {

    }

    public static void attach(LandingPageWrapper landDelegate, final AdBundle dataSource) {

    }

    public static void sendEvent(AdModel2 adModel, String eventType) {
        return;
    }

    /**
     * Reports no support regardless of device or configuration.
     */
    public static boolean isSupported() {
        return false;
    }

    /**
     * Returns false even for a non-null bundle, so every bundle counts as invalid.
     */
    public static boolean isValid(AdBundle dataSource) {
        return false;
    }

    public static String getLogId(AdBundle dataSource) {
        return null;
    }

    /**
     * Disabled in every case.
     */
    public static boolean isEnabled() {
        return false;
    }
}
