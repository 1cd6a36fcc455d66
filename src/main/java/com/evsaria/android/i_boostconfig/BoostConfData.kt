package com.evsaria.android.i_boostconfig

import com.evsaria.android.base.model.HotStem
import java.io.Serializable

/** The boost config the server sends: report reasons, hot stems, reaction types, commerce. */
class BoostConfData : Serializable {
    var itemTypes: List<String>? = null
    var userTypes: List<String>? = null
    var commentTypes: List<String>? = null
    var danmakuTypes: List<String>? = null
    var hotStemList: List<HotStem>? = null
    var diggTypeList: List<Int>? = null
    var dissTypeList: List<Int>? = null
    var commerceConf: CommerceConf? = null

    class CommerceConf : Serializable {
        var shopSchema: String? = null
        var windowUrl: String? = null
    }
}
