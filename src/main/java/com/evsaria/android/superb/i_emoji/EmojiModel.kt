package com.evsaria.android.superb.i_emoji

/** A default emoji, known by its code. */
class EmojiModel(val code: String?) : BaseEmotionModel()
