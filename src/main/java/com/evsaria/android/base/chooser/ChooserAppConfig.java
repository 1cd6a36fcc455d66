/*
 * Supplies the media chooser's settings. The video duration limit is read from the last check-in
 * response held by AppCheckHelper, and the file provider authority and save directory come
 * straight from AppConfig. Nothing is cached, so each call to getVideoDurationMs parses the stored
 * JSON again.
 */
package com.evsaria.android.base.chooser;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.business_utils.config.AppConfig;
import com.evsaria.android.i_chooser.IChooserConfig;
import com.evsaria.android.utils.AppCheckHelper;

import org.json.JSONObject;

public class ChooserAppConfig implements IChooserConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evsaria.android.i_chooser.IChooserConfig
    public int getVideoDurationMs() {
        // When Robust has a patch registered for this method id, PatchProxy runs it and returns
        // its value instead of running the body below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 674, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 674, new Class[0], Integer.TYPE)).intValue();
        }
        // Stays 0 unless the response has a user_lab object with a numeric video_duration. A null
        // or empty response, missing keys, malformed JSON or a null from getLastCheckInResponse
        // all leave it at 0.
        int durationSeconds = 0;
        try {
            String checkInResponse = AppCheckHelper.INSTANCE.getLastCheckInResponse().getValue();
            if (!TextUtils.isEmpty(checkInResponse)) {
                JSONObject userLab = new JSONObject(checkInResponse).optJSONObject("user_lab");
                if (userLab != null) {
                    durationSeconds = userLab.optInt("video_duration");
                }
            }
        } catch (Exception e) {
            // Falls back to a zero duration
        }
        // Seconds become milliseconds, so a video_duration of 15 gives 15000.
        return durationSeconds * 1000;
    }

    @Override // com.evsaria.android.i_chooser.IChooserConfig
    public String getFileProviderAuth() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 672, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 672, new Class[0], String.class) : AppConfig.getFileProviderAuth();
    }

    @Override // com.evsaria.android.i_chooser.IChooserConfig
    public String getChooserSaveDir() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 673, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 673, new Class[0], String.class) : AppConfig.getChooserSaveDir();
    }
}
