package com.evsaria.android.superb.i_ad.interfaces;

/** A screen over which no splash ad is shown when the app comes to the front. */
public interface ISplashIgnoredActivity {
}
