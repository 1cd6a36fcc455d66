/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

import android.app.Activity;

import com.ss.android.ad.lynx.api.model.AdJs2NativeParams;
import com.ss.android.ad.lynx.api.model.TemplateDataInfo;

public interface ILynxViewCreator {
    void createView(Activity activity, TemplateDataInfo templateDataInfo, String adData,
                    AdJs2NativeParams params, ILynxViewCreateStatusListener statusListener,
                    ILynxVideoInitServiceCreator videoInitServiceCreator, Object reporter);
}
