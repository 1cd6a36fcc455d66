package com.evsaria.android.i_coin.bean

import com.google.gson.annotations.SerializedName

/** The coin part of the server settings: where the float and the coin tab lead. */
class CoinSettings {
    @SerializedName("jump_schema")
    var jumpSchema: String? = null

    @SerializedName("tab_schema")
    var tabSchema: String? = null
}
