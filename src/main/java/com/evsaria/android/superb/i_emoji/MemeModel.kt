package com.evsaria.android.superb.i_emoji

/** A meme picture stored on the device. */
class MemeModel(val localPath: String?) : BaseEmotionModel()
