/*
 * Copies a reward-video ad's id, log extra, open and web urls and web title into a new app ad
 * model; its other fields keep their defaults.
 */
package com.evsaria.android.superb.m_ad.util

import com.evsaria.android.superb.i_ad.bean.AdModel
import com.ss.android.excitingvideo.model.AdModel2

/**
 * Turns a reward-video ad into the app's ad model.
 */
object AdModelConverter {
    fun toAdModel(ad: AdModel2): AdModel {
        val model = AdModel()
        model.id = ad.id
        model.logExtra = ad.logExtra
        model.openUrl = ad.openUrl
        model.webUrl = ad.webUrl
        model.webTitle = ad.webTitle
        return model
    }
}
