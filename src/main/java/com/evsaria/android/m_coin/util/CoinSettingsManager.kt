/*
 * Keeps coin settings fetched from the server and answers schema lookups from them, falling back
 * to the general settings service. refreshSettings starts a GET, and on success the parsed
 * SettingsResponse replaces the cached copy. A failure that carries an exception schedules another
 * attempt two minutes later, and this repeats for as long as attempts keep failing that way.
 * getJumpSchema and getTabSchema read the cache first, so until a fetch succeeds, or when the
 * server omits a value, they return the SettingService value or its built-in default.
 */
package com.evsaria.android.m_coin.util

import android.util.Log

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.business_utils.parser.GsonParser
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.CancelableTaskManager

object CoinSettingsManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Built once, when the object is initialised, from the HTTPS API host constant and a fixed
     * path.
     */
    private val settingsUrl = "${NetworkConstants.API_HOST_WITH_HTTPS}bds/settings/settings/"

    /**
     * Stays null until a fetch succeeds; a success that carries no data also leaves it null.
     */
    private var cachedSettings: SettingsResponse? = null

    fun refreshSettings() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 7995, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 7995, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        fetchSettingsFromServer()
    }

    private fun fetchSettingsFromServer() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 7996, arrayOf<Class<*>>(), java.lang.Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 7996, arrayOf<Class<*>>(), java.lang.Void.TYPE);
            return;
        }

        // doGet returns the response directly, so this method waits for the request to finish;
        // api_version is the only query parameter.
        val networkResponse = NetworkSender.doGet(
            GsonParser(SettingsResponse::class.java),
            settingsUrl,
            mapOf("api_version" to "1.6")
        )

        // A failed response without an exception is not retried and keeps the old cache.
        if (networkResponse.isSuccess) {
            cachedSettings = networkResponse.getData() as SettingsResponse?;
            Log.e("CoinSettings", "getSchemaFromServer")
        } else if (networkResponse.exception != null) {
            // retry after two minutes
            AppUtils.postDelayed(120000) {
                // After the delay, the fetch is committed to CancelableTaskManager instead of
                // running inline in the delayed callback.
                CancelableTaskManager.inst().commit(Runnable {
                    fetchSettingsFromServer()
                })
            }
        }

    }

    /**
     * The server value wins. Otherwise SettingService is asked for coin_float_view_schema under
     * the BDS settings key, with the hard-coded schema as its default.
     */
    fun getJumpSchema(): String? {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 7997, arrayOf<Class<*>>(), java.lang.String::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 7997, arrayOf<Class<*>>(), java.lang.String::class.java) as String?
        }
        return cachedSettings?.coinSettings?.jumpSchema
                ?: SettingService.getInstance().getValue(
                        "coin_float_view_schema",
                        "bds1411://webview?url=https%3A%2F%2Fh5-activity.coin.example%2Flite_fe%2Ffission%2Flite_coins%2Findex.html%3Fenter_from%3Dfloat&hide_status_bar=1&hide_bar=1&transparent_bg_back_icon=0&bounce_disable=1&enter_anime=0",
                        SettingKeyValues.KEY_BDS_SETTINGS
                )
    }

    /**
     * Uses the same lookup order as getJumpSchema, but with the coin_tab_schema key and its own
     * default.
     */
    fun getTabSchema(): String? {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 7998, arrayOf<Class<*>>(), java.lang.String::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 7998, arrayOf<Class<*>>(), java.lang.String::class.java) as String?
        }
        return cachedSettings?.coinSettings?.tabSchema
                ?: SettingService.getInstance().getValue(
                        "coin_tab_schema",
                        "bds1411://webview?url=https%3A%2F%2Fh5-activity.coin.example%2Flite_fe%2Ffission%2Flite_coins%2Findex.html%3Fenter_from%3D&hide_status_bar=1&hide_bar=1&transparent_bg_back_icon=0&bounce_disable=1&enter_anime=1",
                        SettingKeyValues.KEY_BDS_SETTINGS
                )
    }
}
