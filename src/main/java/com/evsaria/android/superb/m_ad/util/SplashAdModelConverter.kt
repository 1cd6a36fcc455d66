package com.evsaria.android.superb.m_ad.util

import com.evsaria.android.superb.i_ad.bean.AdModel
import com.ss.android.ad.splash.q

/** A clicked splash ad as the app's ad model (a web ad with its addresses), or null without any. */
object SplashAdModelConverter {
    @JvmStatic
    fun convert(info: q?): AdModel? {
        if (info == null || (info.openUrl.isNullOrEmpty() && info.webUrl.isNullOrEmpty())) {
            return null
        }
        val model = AdModel()
        model.type = AdModel.TYPE_WEB
        model.id = info.adId
        model.logExtra = info.logExtra ?: ""
        model.openUrl = info.openUrl
        model.webUrl = info.webUrl
        model.webTitle = info.webTitle
        return model
    }
}
