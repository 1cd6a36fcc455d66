/*
 * Holds a banner payload mapped from JSON by Gson and looks up the id or image of the banner at a
 * list position, giving 0 or null rather than throwing when the list is missing or the position is
 * out of range. Each lookup first lets PatchProxy run a patch registered in changeQuickRedirect.
 */
package com.evsaria.android.base.model

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class BannerModel : Serializable {

    /**
     * Stays 0 when the key is absent, a value matching neither BANNER_TYPE constant.
     */
    @SerializedName("show_type")
    var bannerType = 0 // banner类型，1代表不绑头像，2代表绑定头像

    @SerializedName("banners")
    var bannerData: List<Banner>? = null

    fun getBannerIdAtPosition(position: Int): Long {
        if (PatchProxy.isSupport(arrayOf(position), this, changeQuickRedirect, false, 675, arrayOf(Int::class.javaPrimitiveType!!), Long::class.javaPrimitiveType!!)) {
            return PatchProxy.accessDispatch(arrayOf(position), this, changeQuickRedirect, false, 675, arrayOf(Int::class.javaPrimitiveType!!), Long::class.javaPrimitiveType!!) as Long
        }
        // getOrNull also covers negative positions: with two banners, position 2 or -1 both give
        // 0.
        return bannerData?.getOrNull(position)?.id ?: 0
    }

    fun getBannerImageAtPosition(position: Int): ImageModel? {
        if (PatchProxy.isSupport(arrayOf(position), this, changeQuickRedirect, false, 676, arrayOf(Int::class.javaPrimitiveType!!), ImageModel::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(position), this, changeQuickRedirect, false, 676, arrayOf(Int::class.javaPrimitiveType!!), ImageModel::class.java) as ImageModel?
        }
        return bannerData?.getOrNull(position)?.image
    }

    companion object {
        const val BANNER_TYPE_NO_AVATAR = 1
        const val BANNER_TYPE_SHOW_AVATAR = 2
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
