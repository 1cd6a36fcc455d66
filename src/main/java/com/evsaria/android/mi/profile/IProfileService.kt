package com.evsaria.android.mi.profile

/** The profile service as the boost config asks for it. */
interface IProfileService {
    fun setShopWindowUrl(url: String?)
}
