/*
 * Passes a click on to doClick only when 500 ms have gone by since the last click that was passed
 * on. create wraps a plain OnClickListener the same way.
 */
package com.evsaria.android.uikit.widget;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets through at most one click in 500 ms. */
public abstract class FreqLimitClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    /**
     * Starts at -500 so the first click passes, since now minus -500 is at least 500.
     */
    private long lastClickTime = -INTERVAL;

    public static FreqLimitClickListener create(final View.OnClickListener listener) {
        return new FreqLimitClickListener() {
            @Override
            public void doClick(View v) {
                listener.onClick(v);
            }
        };
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: of clicks at 1000 and 1300 ms the second is dropped; a click at 1500 passes.
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
