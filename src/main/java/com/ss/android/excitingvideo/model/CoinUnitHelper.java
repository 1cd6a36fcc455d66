/*
 * Maps a coin type to its unit label: "gold" and "rmb" each pick a string resource, while a null
 * context or any other type gives an empty string.
 */
package com.ss.android.excitingvideo.model;

import android.content.Context;

import com.evsaria.android.slite.R;

public class CoinUnitHelper {

    public static String getCoinUnitText(Context context, String coinType) {
        if (context == null) {
            return "";
        }
        if ("gold".equals(coinType)) {
            return context.getString(R.string.w2);
        } else if ("rmb".equals(coinType)) {
            return context.getString(R.string.w3);
        } else {
            return "";
        }
    }
}
