package com.evsaria.android.superb.i_emoji

/** An emoticon picture stored on the device. */
class EmoticonModel(val localPath: String?) : BaseEmotionModel()
