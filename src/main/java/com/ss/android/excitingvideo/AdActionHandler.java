/*
 * Host hook called when the ad's action is clicked, with the ad model and extra JSON.
 */
package com.ss.android.excitingvideo;

import android.app.Activity;

import com.ss.android.excitingvideo.model.AdModel2;

import org.json.JSONObject;

public interface AdActionHandler {

    void onActionClick(Activity activity, AdModel2 adModel2, JSONObject extraParams);
}
