/*
 * Stand-in for the Lynx ad SDK's template creator (com.ss.android.ad.lynx.apiimpl, the host's Lynx
 * template store, not served by any registry): no template package is cached, so every template is
 * fetched from its URL; null when the fetch fails.
 */
package com.ss.android.ad.lynx.apiimpl;

import com.ss.android.ad.lynx.api.ITemplateCreator;
import com.ss.android.ad.lynx.api.model.TemplateDataInfo;

import java.io.InputStream;
import java.net.URL;

public class TemplateCreatorImpl implements ITemplateCreator {
    @Override
    public long getGeckoTemplateVersion() {
        return 0;
    }

    @Override
    public boolean isGeckoDataReady(String url) {
        return false;
    }

    @Override
    public TemplateDataInfo getDebugTemplateDataInfo() {
        return null;
    }

    @Override
    public TemplateDataInfo getTemplateDataByRealtimeData(String realtimeData, String url, boolean reload) {
        return null;
    }

    @Override
    public TemplateDataInfo getTemplateDataByUrl(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new TemplateDataInfo(in.readAllBytes(), 1, false, 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public TemplateDataInfo getTemplateDataByUrlReload(String url) {
        return getTemplateDataByUrl(url);
    }
}
