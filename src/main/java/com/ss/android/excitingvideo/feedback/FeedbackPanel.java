/*
 * Shows a plain list dialog of three reason keys; tapping one builds a result with code 1, the ad
 * id and the chosen key, then hands it to the callback. The returned dialog is already showing.
 */
package com.ss.android.excitingvideo.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ss.android.ad.lynx.api.ICallback;
import com.ss.android.excitingvideo.model.AdItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "not interested" panel of an ad: the user picks a reason, the page gets it back.
 */
public class FeedbackPanel {
    static final String[] REASONS = {"not_interested", "seen_too_often", "low_quality"};

    public AlertDialog show(Context context, AdItem ad, final ICallback callback, View anchor) {
        return new AlertDialog.Builder(context)
                .setItems(REASONS, (dialog, which) -> {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("code", 1);
                        // which is the tapped row, so it indexes REASONS directly; a null ad
                        // reports ad id 0.
                        result.put("ad_id", ad == null ? 0 : ad.getId());
                        result.put("reason", REASONS[which]);
                    } catch (JSONException ignored) {
                    }
                    if (callback != null) {
                        callback.invoke(result);
                    }
                })
                .show();
    }
}
