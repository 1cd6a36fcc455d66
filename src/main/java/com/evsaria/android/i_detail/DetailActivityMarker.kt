package com.evsaria.android.i_detail

/** Marks the detail screens. */
interface DetailActivityMarker
