/*
 * Builds one impression configuration per instance at construction, from the application context,
 * the local-test flag and a callback, and getConfig hands out that same object. The callback posts
 * each non-empty JSON array it receives as an impression_component_batch event, only in local test
 * builds. It returns false in every case.
 */
package com.evsaria.android.base.impression

import com.bytedance.article.common.impression.a.a
import com.bytedance.article.common.impression.api.IImpressionConfig
import com.bytedance.article.common.impression.v2.e
import com.bytedance.article.common.impression.v2.f
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.applog.AppLogEvent
import com.evsaria.android.utils.ChannelUtil
import com.evsaria.android.utils.ContextSupplier
import org.json.JSONArray

class ImpressionConfigImpl: IImpressionConfig {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Must stay above impressionConfig: property initializers run in declaration order, and both
     * the builder and the callback read this value.
     */
    private val isLocalTest = ChannelUtil.isLocalTest()
    private val impressionConfig: f = f.a()
            .a(ContextSupplier.applicationContext)
            .a(isLocalTest)
            .a(object : e {
                // The anonymous object declares no redirect field, so this check uses the
                // companion's changeQuickRedirect. A null array counts as length 0 and is not
                // posted.
                override fun a(jsonArray: JSONArray?, items: List<a>?): Boolean {
                    if (PatchProxy.isSupport(arrayOf(jsonArray, items), this, changeQuickRedirect, false, 551, arrayOf(JSONArray::class.java, List::class.java), Boolean::class.javaPrimitiveType)) {
                        return PatchProxy.accessDispatch(arrayOf(jsonArray, items), this, changeQuickRedirect, false, 551, arrayOf(JSONArray::class.java, List::class.java), Boolean::class.javaPrimitiveType) as Boolean
                    }
                    // Batches are only logged in local test builds
                    if (isLocalTest && (jsonArray?.length() ?: 0) > 0) {
                        AppLogEvent.Builder.obtain("impression_component_batch")
                                .setExtra("impression", jsonArray)
                                .postEvent()
                    }
                    return false
                }

            }).a()

    override fun getConfig(): f {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 550, arrayOf(), f::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 550, arrayOf(), f::class.java) as f
        }
        return impressionConfig
    }

}
