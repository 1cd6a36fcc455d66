package com.evsaria.android.reaction

/** The digg and diss reaction types the server allows. */
object ReactionTypeStore {
    @JvmField
    val digTypes: MutableList<Int> = ArrayList()

    @JvmField
    val dissTypes: MutableList<Int> = ArrayList()
}
