package com.evsaria.android.superb.i_ad.interfaces;

/** A screen that hosts the splash ad in place and removes it when told. */
public interface AdActivityMarker {
    void dismissSplash(boolean isLoadFinish);
}
