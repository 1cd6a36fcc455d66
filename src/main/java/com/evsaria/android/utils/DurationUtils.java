package com.evsaria.android.utils;

import java.util.Locale;

/** Formats a play length. */
public class DurationUtils {
    /** Milliseconds as m:ss, or h:mm:ss from an hour on; negatives count as 0. */
    public static String formatDuration(int durationMs) {
        int totalSeconds = Math.max(0, durationMs) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
