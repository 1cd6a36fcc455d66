package com.evsaria.android.i_update

/** Told when the settings or the known newest version change. */
interface UpdateVersionListener {
    fun onSettingUpdate()

    fun onVersionRefresh(delay: Int)
}
