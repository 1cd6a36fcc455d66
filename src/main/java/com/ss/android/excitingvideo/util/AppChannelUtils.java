package com.ss.android.excitingvideo.util;

public class AppChannelUtils {

    public static boolean isAweme() {
        return "aweme".equals(getAppName());
    }

    public static boolean isToutiao() {
        return "toutiao".equals(getAppName());
    }

    /**
     * Always returns "aweme", so isAweme is always true and isToutiao is always false.
     */
    private static String getAppName() {
        return "aweme";
    }
}
