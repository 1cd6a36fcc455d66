package com.evsaria.android.base.model

import java.io.Serializable

/** The display tag the server attaches to a hashtag schema under "display_tag_info". */
class HashTagDisplayTagInfo : Serializable
