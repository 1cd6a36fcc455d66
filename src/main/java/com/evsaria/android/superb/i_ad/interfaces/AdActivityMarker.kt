package com.evsaria.android.superb.i_ad.interfaces

/** Marks the ad screens. */
interface AdActivityMarker
