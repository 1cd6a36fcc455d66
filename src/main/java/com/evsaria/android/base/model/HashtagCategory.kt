package com.evsaria.android.base.model

import java.io.Serializable

/** A category a hashtag belongs to, as the server lists it under "category_list". */
class HashtagCategory : Serializable
