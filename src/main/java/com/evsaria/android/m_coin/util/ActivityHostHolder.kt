package com.evsaria.android.m_coin.util

import com.evsaria.android.business_utils.constants.NetworkConstants

/**
 * The host is computed once, on first access to this object.
 */
object ActivityHostHolder {
    // activity host, built with the environment's scheme and a trailing slash
    val activityHost: String = NetworkConstants.buildHostWithSlash("h5-activity.coin.example")
}
