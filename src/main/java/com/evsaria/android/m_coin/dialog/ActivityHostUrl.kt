/*
 * Holds one host string, built once from NetworkConstants when the object is first used.
 */
package com.evsaria.android.m_coin.dialog

import com.evsaria.android.business_utils.constants.NetworkConstants

object ActivityHostUrl {

    val host: String = NetworkConstants.buildHostWithSlash("h5-events.example")

}
