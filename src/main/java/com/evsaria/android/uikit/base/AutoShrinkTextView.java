package com.evsaria.android.uikit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The UI kit's text view for names (the profile header's user name). */
public class AutoShrinkTextView extends TextView {
    public AutoShrinkTextView(Context context) {
        super(context);
    }

    public AutoShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
