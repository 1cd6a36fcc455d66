package com.evsaria.android.mi.mp.common

/** What a media step hands back with its result: accept it, refuse it, or edit it again. */
interface IReeditable {
    fun accept()

    fun refuse()

    fun reedit()
}
