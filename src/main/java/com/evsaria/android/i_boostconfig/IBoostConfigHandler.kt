package com.evsaria.android.i_boostconfig

/** Applies a boost config to the app's services. */
interface IBoostConfigHandler {
    fun init()

    fun configure(data: BoostConfData?, version: Int)
}
