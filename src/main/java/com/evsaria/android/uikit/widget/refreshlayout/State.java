package com.evsaria.android.uikit.widget.refreshlayout;

/** Phase of a pull to refresh. */
public enum State {
    RESET, PULL, LOADING, COMPLETE
}
