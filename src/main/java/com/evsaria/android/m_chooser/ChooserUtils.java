package com.evsaria.android.m_chooser;

/** The duration range (ms) a picked video must fall in, as the chooser was last opened with. */
public class ChooserUtils {
    private static long minDuration = 0;
    private static long maxDuration = Long.MAX_VALUE;

    public static void setDurationRange(long min, long max) {
        minDuration = min;
        maxDuration = max;
    }

    public static long getMinDuration() {
        return minDuration;
    }

    public static long getMaxDuration() {
        return maxDuration;
    }
}
