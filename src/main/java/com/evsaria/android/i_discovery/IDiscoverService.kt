package com.evsaria.android.i_discovery

import android.support.v4.app.Fragment

/** The discovery module: the bottom-bar tab it supplies. */
interface IDiscoverService {
    fun getTabName(): String

    fun getTab(): Class<out Fragment>
}
