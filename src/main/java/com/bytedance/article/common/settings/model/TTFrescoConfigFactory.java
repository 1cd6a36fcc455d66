/*
 * Builds a TTFrescoConfigModel with fixed defaults; each call returns a new instance, so callers
 * may change it freely.
 */
package com.bytedance.article.common.settings.model;

public class TTFrescoConfigFactory {

    public TTFrescoConfigModel createDefaultConfig() {
        TTFrescoConfigModel config = new TTFrescoConfigModel();
        config.enableProducerMonitor = false;
        config.executorSupplierType = 1;
        config.mainDiskCacheSize = 128;
        config.smallDiskCacheSize = 128;
        // The disk cache sizes halve from 128 for the main cache to 64 on low and 32 on very low.
        config.diskCacheSizeOnLow = 64;
        config.diskCacheSizeOnVeryLow = 32;
        config.enableHeif = true;
        config.enableMemoryTrim = false;
        return config;
    }
}
