// Stand-in for the maker's downloader task description (com.ss.android.socialbase.downloader.model.DownloadInfo).
package com.ss.android.socialbase.downloader.model;

/**
 * Plain holder of byte counts and target path; setters check nothing.
 */
public class DownloadInfo {
    private long curBytes;
    private long totalBytes;
    private String targetFilePath;

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }
}
