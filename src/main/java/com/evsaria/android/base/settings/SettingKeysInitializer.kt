/*
 * Sets up SettingService at startup and registers the setting key names that several modules
 * declare as constants. initSettings first initializes the service with the HTTPS base host and
 * CacheAddressProvider. It then reflects over each listed key class in turn. registerSettingKeys
 * reads the value and annotations of every public String field and passes them to addSettingKeys
 * on the same SettingService instance.
 */
package com.evsaria.android.base.settings

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.i_coin.channel.CoinSettingKeys
import com.evsaria.android.i_developer.DeveloperSettingKeys
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.superb.m_ad.util.AdSettingKeys
import com.evsaria.android.utils.log.Logger

object SettingKeysInitializer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val TAG = SettingKeysInitializer::class.java.simpleName

    @JvmStatic
    fun initSettings(context: Context) {
        if (PatchProxy.isSupport(arrayOf<Any>(context), null, changeQuickRedirect, true, 1198, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context), null, changeQuickRedirect, true, 1198, arrayOf<Class<*>>(Context::class.java), Void.TYPE)
            return
        }
        // A throw from init is logged and skips every registration. registerSettingKeys catches
        // its own errors, so one failing key class does not stop the rest.
        try {
            SettingService.getInstance().init(context, NetworkConstants.getHttpsBaseServiceHost(true), CacheAddressProvider)
            registerSettingKeys(SettingKeyValues::class.java)
            registerSettingKeys(com.evsaria.android.shell.settings.ShellSettingKeys::class.java)
            registerSettingKeys(DeveloperSettingKeys::class.java)
            registerSettingKeys(AdSettingKeys::class.java)
            registerSettingKeys(com.evsaria.android.i_supplayer.thread.settings.PlayerThreadSettingKeys::class.java)
            registerSettingKeys(com.evsaria.android.i_developer.settings.DeveloperToolSettingKeys::class.java)
            registerSettingKeys(com.evsaria.android.module.i_lynx.LynxSettingKeys::class.java)
            registerSettingKeys(CoinSettingKeys::class.java)
        } catch (e: Throwable) {
            Logger.e(TAG, "init failed", e)
        }

    }

    // Registers every public String field of the class as a setting key, together with its annotations.
    private fun registerSettingKeys(className: Class<*>?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(className), this, changeQuickRedirect, false, 1199, arrayOf<Class<*>>(Class::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(className), this, changeQuickRedirect, false, 1199, arrayOf<Class<*>>(Class::class.java), Void.TYPE)
            return
        }
        if (className == null) {
            return
        }
        try {
            // Class.fields returns only public fields, inherited ones included, so non-public
            // constants are never registered.
            val fields = className.fields
            if (fields != null && fields.size > 0) {
                for (field in fields) {
                    // Fields of any other type, such as numeric constants, are skipped.
                    if (field.type != String::class.java) {
                        continue
                    }
                    val annotations = field.annotations
                    try {
                        // The field's value, not its name, is registered as the key, together with
                        // all of the field's annotations. A failure on one field is printed, and
                        // the loop moves on to the next field.
                        SettingService.getInstance().addSettingKeys(field.get(field) as String, annotations)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        } catch (e: Throwable) {
            // Errors outside the per-field step, such as reading the field list, are logged, and
            // the whole class is skipped.
            Logger.e(TAG, "addSettingKeys failed", e)
        }

    }
}
