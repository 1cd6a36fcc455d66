package com.evsaria.android.mi.mp.template

import java.io.Serializable

/** What a template step hands on to the publish screen with its result video. */
class PublishInfo : Serializable
