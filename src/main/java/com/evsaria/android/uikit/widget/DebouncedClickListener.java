package com.evsaria.android.uikit.widget;

import android.os.SystemClock;
import android.view.View;

/** A click listener that drops taps coming within the interval (500 ms unless given) of the last handled one. */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private final long intervalMs;
    private long lastClickTime;

    public DebouncedClickListener() {
        this(500);
    }

    public DebouncedClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
