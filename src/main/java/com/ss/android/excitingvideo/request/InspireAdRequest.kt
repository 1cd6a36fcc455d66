/*
 * Ad request for the inspire endpoint. prepare fills query parameters from the ad params and the
 * template creator, and parseAdItem picks the model class for each returned ad JSON.
 */
package com.ss.android.excitingvideo.request

import com.ss.android.ad.lynx.api.ITemplateCreator
import com.ss.android.excitingvideo.model.AdItem
import com.ss.android.excitingvideo.model.AdModel2
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel
import com.ss.android.excitingvideo.model.InspireAdModel
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager
import org.json.JSONObject

class InspireAdRequest(adParamsModel: ExcitingAdParamsModel?) : AdRequest(adParamsModel) {

    private val templateCreator: ITemplateCreator? =
            ExcitingVideoManager.getInstance().templateCreator

    override fun prepare() {
        adParams?.adInspire?.takeIf {
            it.isNotEmpty()
        }?.let {
            queryParams["ad_inspire"] = it
        }

        templateCreator?.let {
            queryParams["van_package"] =
                    it.geckoTemplateVersion.toString()
        }

        // Unlike ad_inspire and van_package, these two keys are written even when the value is
        // null.
        queryParams["enable_one_more"] = adParams?.enableRewardOneMore?.toString()

        queryParams["task_params"] = adParams?.taskParams?.toString()
    }

    override fun getSubUrl(): String {
        return "inspire/"
    }

    override fun parseAdItem(jsonObject: JSONObject): AdModel2? {
        // A dynamic_ad key takes priority: its data.type is used, and a missing data object or
        // type yields null. Otherwise the top-level type is used, which optString returns as empty
        // when it is absent.
        val type: String? = if (jsonObject.has("dynamic_ad")) {
            jsonObject.optJSONObject("dynamic_ad")?.optJSONObject("data")?.optString("type")
        } else {
            jsonObject.optString("type")
        }
        if (InspireAdModel.isInspireType(type)) {
            return InspireAdModel(jsonObject)
        }
        // Any type the inspire check does not accept, including null or empty, is parsed as a
        // plain AdItem.
        return AdItem(jsonObject)
    }
}
