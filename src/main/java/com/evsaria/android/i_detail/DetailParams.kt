package com.evsaria.android.i_detail

/** What a detail screen is opened for. */
class DetailParams
