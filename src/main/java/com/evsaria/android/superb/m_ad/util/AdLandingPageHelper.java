package com.evsaria.android.superb.m_ad.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evsaria.android.superb.i_ad.bean.AdModel;
import com.evsaria.android.superb.m_ad.view.AdBrowserActivity;

/**
 * Opens an ad's landing page: its open url (deep link into another app) when one can handle it,
 * else its web url in the ad browser.
 */
public class AdLandingPageHelper {
    public static boolean open(Context context, AdModel ad, String label) {
        if (context == null || ad == null) {
            return false;
        }
        if (!TextUtils.isEmpty(ad.getOpenUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getOpenUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(intent);
                    AdEventLogger.logEvent(ad, "open_url_app", label);
                    return true;
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
        if (!TextUtils.isEmpty(ad.getWebUrl())) {
            AdBrowserActivity.Companion.start(context, ad, label, ad.getWebUrl());
            return true;
        }
        return false;
    }
}
