package com.evsaria.android.superb.i_ad.interfaces;

/** Hears when a splash ad starts or stops showing. */
public interface ISplashShowListener {
    void onSplashShowChanged(boolean showing);
}
