package com.ss.android.excitingvideo.download;

/**
 * Host download helper; set through the manager.
 */
public interface DownloadHelper {
}
