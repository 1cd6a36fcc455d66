package com.evsaria.android.superb.i_emoji

/** One item of an emoji panel. */
open class BaseEmotionModel
