/*
 * Gson model for the settings response that exposes only the coin settings block.
 */
package com.evsaria.android.m_coin.util

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.evsaria.android.i_coin.bean.CoinSettings

import java.io.Serializable

class SettingsResponse : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Filled from the coins_settings key, and stays null when that key is absent.
     */
    @SerializedName("coins_settings")
    var coinSettings: CoinSettings? = null
}
