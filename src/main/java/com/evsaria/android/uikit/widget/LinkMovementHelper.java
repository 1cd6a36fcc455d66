package com.evsaria.android.uikit.widget;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/** The movement method that makes clickable spans in a TextView respond to taps. */
public class LinkMovementHelper {
    public static MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }
}
