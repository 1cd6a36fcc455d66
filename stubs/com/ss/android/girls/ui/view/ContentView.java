package com.ss.android.girls.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the maker's UI-kit page content view: a frame a screen's page content goes in. */
public class ContentView extends FrameLayout {
    public ContentView(Context context) {
        super(context);
    }
}
