package com.evsaria.android.uikit.widget.refreshlayout;

/** A refresh header told of the pull distance and of each phase. */
public interface RefreshHeader {
    void onMove(int offset, int lastOffset, int refreshDistance, boolean isTouch, State state);

    void onReset();

    void onPull();

    void onLoading();

    void onComplete();
}
