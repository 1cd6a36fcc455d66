/*
 * Builds the JSON string for a reward video ad by writing fields into the ad item's data JSON. It
 * first merges the coin extra string into data.inspire_ad_info, then adds the source, creator, SDK
 * version, entry type, optional banner type and app version. Finally it appends the data of the
 * following ads as subsequent_data. putCoinExtra2 is applied with the same extras to the main ad
 * and to each following ad.
 */
package com.ss.android.excitingvideo.util;

import android.text.TextUtils;

import com.ss.android.excitingvideo.VideoPageController;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.monitor.AppInfo;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataBuilder {

    public static String buildAdData(AdItem rewardVideoAd, String adFrom, String creatorId,
            List<AdItem> subsequentAdList, ExcitingAdParamsModel paramsModel,
            VideoPageController videoPageController) {
        // A missing ad gives null, unlike the empty string returned when the ad asks to skip its
        // data.
        if (rewardVideoAd == null) {
            return null;
        }

        // Defaults to 1 when there is no controller or no ad info; otherwise the controller's
        // entry type replaces it.
        int rewardVideoOne = 1;
        if (videoPageController != null && videoPageController.getAdInfo() != null) {
            rewardVideoOne = videoPageController.getAdInfo().getEntryType();
        }
        JSONObject adData = rewardVideoAd.getAdDataJson();
        String coinExStr = null;
        if (paramsModel != null) {
            coinExStr = paramsModel.getCoinExtraStr();
        }
        // A null or empty extra string leaves the data unchanged; see putCoinExtra2.
        putCoinExtra2(adData, coinExStr);


        // A JSONException from any put stops the remaining puts in this block but is swallowed, so
        // building continues with the fields written so far.
        try {
            adData.put("ad_from", adFrom);
            adData.put("creator_id", creatorId);
            adData.put("sdk_version", "1.2.19-rc.0.1-bugfix");
            adData.put("reward_one_more", rewardVideoOne);
            // -1 marks an unset banner type, so the key is left out rather than written as -1.
            if (paramsModel != null && paramsModel.getBannerType() != -1) {
                adData.put("banner_type", paramsModel.getBannerType());
            }
            AppInfo appInfo = ExcitingVideoManager.getInstance().getAppInfo();
            if (appInfo != null) {
                adData.put("app_version", appInfo.getAppVersion());
            }
        } catch (JSONException ignored) {
        }

        // The skip check runs after the fields above were put into adData, so those puts have
        // already happened when the empty string is returned.
        if (rewardVideoAd.shouldSkipAdData()) {
            return "";
        }
        // A null list adds no key, while a list of one item adds an empty subsequent_data array.
        if (subsequentAdList != null) {
            JSONArray subsequentDataArray = new JSONArray();
            // Element 0 is skipped; for a list of three items only items 1 and 2 are appended,
            // each after receiving the same coin extras.
            for (int i = 1; i < subsequentAdList.size(); i++) {
                AdItem adItem = subsequentAdList.get(i);
                // Items with no data JSON are dropped, so the array can hold fewer than size minus
                // one entries.
                if (adItem != null && adItem.getAdDataJson() != null) {
                    putCoinExtra2(adItem.getAdDataJson(), coinExStr);
                    subsequentDataArray.put(adItem.getAdDataJson());
                }
            }
            try {
                adData.put("subsequent_data", subsequentDataArray);
            } catch (JSONException e) {
                ExcitingLogger.debug("getAdDataToLynx " + e.toString());
            }
        }

        ExcitingLogger.error("putCoinExtra() called with: adData = [" + adData.toString() + "]");
        return adData.toString();
    }

    /**
     * Merges every key of the coin extra JSON string into data.inspire_ad_info, overwriting
     * same-named keys: extras {"coin":5} applied to {"coin":1,"x":2} give {"coin":5,"x":2}.
     * Nothing happens when the string is empty, adData is null, or either nested object is
     * missing.
     */
    private static void putCoinExtra2(JSONObject adData, String coinExStr) {
        ExcitingLogger.error("putCoinExtra() called with: coinExtraStr = [" + coinExStr + "], adData = [" + adData + "]");
        if (!TextUtils.isEmpty(coinExStr) && adData != null && adData.optJSONObject("data") != null
                && adData.optJSONObject("data").optJSONObject("inspire_ad_info") != null) {
            JSONObject object = adData.optJSONObject("data").optJSONObject("inspire_ad_info");
            try {
                // A string that does not parse as a JSON object throws here and is ignored, with
                // nothing merged.
                JSONObject extraObj = new JSONObject(coinExStr);
                Iterator<String> keys = extraObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Empty keys are skipped, and putOpt also skips null values.
                    if (!TextUtils.isEmpty(key)) {
                        object.putOpt(key, extraObj.opt(key));
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }
}
