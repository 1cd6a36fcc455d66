package com.evsaria.android.base.bean

import java.io.Serializable

/** The music a re-creation starts from. */
class MusicMetaInfo : Serializable
