/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

import android.app.Activity;

import com.ss.android.ad.lynx.api.model.AdGlobalInfo;

public interface IAdLynxGlobalListener {
    void setAdGlobalInfo(AdGlobalInfo info);

    void showStatusBar(Activity activity);

    void hideStatusBar(Activity activity);
}
