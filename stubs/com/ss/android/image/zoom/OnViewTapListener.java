package com.ss.android.image.zoom;

import android.view.View;

/** Stand-in for the maker's zoomable image tap listener: told a single tap at (x, y). */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
