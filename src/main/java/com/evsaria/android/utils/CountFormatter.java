package com.evsaria.android.utils;

import android.content.Context;

import java.util.Locale;

/** Counts for display: as they are below 10 000, else in units of 10 000 with one decimal ("1.2w"). */
public class CountFormatter {
    public CountFormatter(Context context) {
    }

    public String format(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long tenths = count / 1000;
        if (tenths % 10 == 0) {
            return String.format(Locale.US, "%dw", tenths / 10);
        }
        return String.format(Locale.US, "%.1fw", tenths / 10.0);
    }
}
