/*
 * Sends playable-ad events for the Lynx page through ExcitingVideoManager's trackEventWithJson,
 * always under the detail_ad tag with the ad's id and log extra and an is_playable flag of 1.
 * prepareComponent wraps sendPlayableEvent and reports only when a component is present.
 */
package com.ss.android.excitingvideo.dynamicad;

import android.content.Context;

import com.ss.android.excitingvideo.fragment.AdActivityDelegate;
import com.ss.android.excitingvideo.fragment.AdComponent;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the Lynx page for playable (mini game) components.
 */
public class DynamicAdUtils {

    /** Readies a playable component before its fragment is attached: reported as "prepare". */
    public static void prepareComponent(Context context, AdComponent component, AdItem ad,
                                        AdActivityDelegate delegate, boolean dynamic) {
        if (component == null) {
            return;
        }
        sendPlayableEvent(context, ad, "prepare", dynamic);
    }

    public static void sendPlayableEvent(Context context, AdItem ad, String label, boolean dynamic) {
        // Without an ad there is no id or log extra to report, so nothing is sent.
        if (ad == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("is_playable", 1);
        } catch (JSONException ignored) {
        }
        ExcitingVideoManager.getInstance().trackEventWithJson(context, "detail_ad", label, ad.getId(),
                ad.getLogExtra(), extra, dynamic);
    }
}
