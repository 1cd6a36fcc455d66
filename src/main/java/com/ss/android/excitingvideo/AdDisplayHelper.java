package com.ss.android.excitingvideo;

/**
 * Host helper for how the reward page is displayed; set through the manager.
 */
public interface AdDisplayHelper {
}
