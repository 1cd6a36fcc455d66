package com.bytedance.article.common.settings.model;

/** Fresco's settings from the server: monitoring, executors, disk cache sizes (MB), HEIF, trimming. */
public class TTFrescoConfigModel {
    public boolean enableProducerMonitor;
    public int executorSupplierType;
    public int mainDiskCacheSize;
    public int smallDiskCacheSize;
    public int diskCacheSizeOnLow;
    public int diskCacheSizeOnVeryLow;
    public boolean enableHeif;
    public boolean enableMemoryTrim;
}
