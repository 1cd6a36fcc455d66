package com.ss.android.excitingvideo.model;

/**
 * Download progress handed to the page: bytes done and total.
 */
public class AdEventModel {
    private final long currentBytes;
    private final long totalBytes;

    public AdEventModel(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
