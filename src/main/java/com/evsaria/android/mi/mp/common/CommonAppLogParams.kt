package com.evsaria.android.mi.mp.common

import java.io.Serializable

/** Where a media step was entered from, for its log events, with any extra event params. */
class CommonAppLogParams(
    val enterFrom: String,
    val source: String,
    val extraParams: HashMap<String, String>?
) : Serializable
