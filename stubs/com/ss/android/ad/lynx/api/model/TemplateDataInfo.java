/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api.model;

public class TemplateDataInfo {
    private final byte[] templateData;
    private final int source;
    private final boolean fromCache;
    private final int cacheSource;

    public TemplateDataInfo(byte[] templateData, int source, boolean fromCache, int cacheSource) {
        this.templateData = templateData;
        this.source = source;
        this.fromCache = fromCache;
        this.cacheSource = cacheSource;
    }

    public byte[] getTemplateData() {
        return templateData;
    }

    public int getSource() {
        return source;
    }

    public boolean getFromCache() {
        return fromCache;
    }

    public int getCacheSource() {
        return cacheSource;
    }
}
