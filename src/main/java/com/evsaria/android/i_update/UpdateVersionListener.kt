package com.evsaria.android.i_update

interface UpdateVersionListener {
    fun onVersionRefresh(delay: Int)
}
