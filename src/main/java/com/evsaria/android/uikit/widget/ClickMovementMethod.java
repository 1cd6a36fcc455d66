package com.evsaria.android.uikit.widget;

import android.text.method.LinkMovementMethod;

/** The movement method that lets taps reach the clickable spans of a text view. */
public class ClickMovementMethod extends LinkMovementMethod {
    private static ClickMovementMethod instance;

    public static ClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickMovementMethod();
        }
        return instance;
    }
}
