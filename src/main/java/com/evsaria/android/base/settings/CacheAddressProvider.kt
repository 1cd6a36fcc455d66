/*
 * Gives SettingService its address by returning LocationFacade's cached address, which may be
 * null. It is a stateless singleton that SettingKeysInitializer passes to SettingService.init.
 */
package com.evsaria.android.base.settings

import android.location.Address
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.social.base.location.LocationFacade
import com.evsaria.android.social.base.settings.provider.AddressProvider

object CacheAddressProvider : AddressProvider {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun getAddress(): Address? {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 1200, arrayOfNulls(0), Address::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 1200, arrayOfNulls(0), Address::class.java) as Address?
        }
        return LocationFacade.getCacheAddress()
    }
}
