/*
 * Supplies the address whose locality goes out as the settings request's city.
 */
package com.evsaria.android.social.base.settings.provider

import android.location.Address

interface AddressProvider {
    fun getAddress(): Address?
}
