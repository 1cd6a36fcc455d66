package com.ss.android.excitingvideo.sdk;

import android.app.Activity;

import com.ss.android.excitingvideo.model.InspireAdModel;

import org.json.JSONObject;

/**
 * Host entry into a live room from a live reward ad.
 */
public interface LiveListener {
    void enterLive(Activity activity, InspireAdModel ad, JSONObject params);
}
