package com.ss.android.excitingvideo.page;

/**
 * Host information about the page showing the ad; set through the manager.
 */
public interface AdPageInfo {
}
