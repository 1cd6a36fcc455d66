/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

import com.ss.android.ad.lynx.api.model.TemplateDataInfo;

public interface ITemplateCreator {
    long getGeckoTemplateVersion();

    boolean isGeckoDataReady(String url);

    TemplateDataInfo getDebugTemplateDataInfo();

    TemplateDataInfo getTemplateDataByRealtimeData(String realtimeData, String url, boolean reload);

    TemplateDataInfo getTemplateDataByUrl(String url);

    TemplateDataInfo getTemplateDataByUrlReload(String url);
}
