/*
 * Answers per-host feature switches by comparing a fixed app name. getAppName returns aweme, so
 * the aweme-based checks return true and the toutiao-based checks return false. isPreviewMode is
 * fixed at false.
 */
package com.ss.android.excitingvideo.util;

public class AppChannelUtils {

    public static boolean isAweme() {
        return "aweme".equals(getAppName());
    }

    public static boolean isToutiao() {
        return "toutiao".equals(getAppName());
    }

    // Channel checks of the other host builds; this build is the "aweme" one.
    public static boolean isHostChannel() {
        return false;
    }

    public static boolean isPreviewMode() {
        return false;
    }

    public static boolean isDynamicStyleChannel() {
        return isAweme();
    }

    public static boolean isPlayablePreloadChannel() {
        return isAweme();
    }

    public static boolean isLiveEnabled() {
        return isAweme();
    }

    public static boolean isInstallCoinEnabled() {
        return isToutiao();
    }

    public static boolean isScoreRewardChannel() {
        return isToutiao();
    }

    /**
     * Every name-based check reads this single value, so changing it flips all dependent switches
     * together.
     */
    private static String getAppName() {
        return "aweme";
    }
}
