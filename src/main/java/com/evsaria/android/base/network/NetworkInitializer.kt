/*
 * Registers a fixed list of request and response interceptors and post checkers with the shared
 * InterceptorRegistry, then sets its API-check flag from stored settings. The flag comes from the
 * "settings" JSON string in the private "necessary_app_setting" preferences, under the
 * "bds_settings" object. Registration always happens before the flag is set. Any missing level,
 * null value or parse failure leaves API checking off.
 */
package com.evsaria.android.base.network

import android.content.Context
import android.text.TextUtils
import com.evsaria.android.base.network.postcheck.CommentPostChecker
import com.evsaria.android.base.network.postcheck.ItemPostChecker
import com.evsaria.android.base.network.postcheck.ReplyPostChecker
import com.evsaria.android.interceptor.AccountInterceptor
import com.evsaria.android.interceptor.AuthRequestInterceptor
import com.evsaria.android.interceptor.AuthResponseInterceptor
import com.evsaria.android.interceptor.CommonParamRequestInterceptor
import com.evsaria.android.interceptor.CommonParamResponseInterceptor
import com.evsaria.android.interceptor.CommonParamWithoutAuthInterceptor
import com.evsaria.android.interceptor.DecryptResponseInterceptor
import com.evsaria.android.interceptor.EncryptRequestInterceptor
import com.evsaria.android.interceptor.GzipRequestInterceptor
import com.evsaria.android.interceptor.ProtobufRequestInterceptor
import com.evsaria.android.interceptor.PublicParamRequestInterceptor
import com.evsaria.android.interceptor.RC4RequestInterceptor
import com.evsaria.android.interceptor.RC4ResponseInterceptor
import com.evsaria.android.interceptor.UriMappingRequestInterceptor
import com.evsaria.android.shell.network.InterceptorRegistry
import org.json.JSONObject

object NetworkInitializer {

    fun initNetwork(context: Context) {
        InterceptorRegistry.registerInterceptors(
            arrayListOf(
                AccountInterceptor(),
                EncryptRequestInterceptor(),
                DecryptResponseInterceptor(),
                CommonParamRequestInterceptor(),
                ProtobufRequestInterceptor(),
                AuthRequestInterceptor(),
                AuthResponseInterceptor(),
                PublicParamRequestInterceptor(),
                UriMappingRequestInterceptor(),
                CommonParamWithoutAuthInterceptor(),
                CommonParamResponseInterceptor(),
                RC4RequestInterceptor(),
                RC4ResponseInterceptor(),
                GzipRequestInterceptor(),
                ItemPostChecker(),
                CommentPostChecker(),
                ReplyPostChecker()
            )
        )

        // Starts false, and only the assignment inside the parse chain can change it.
        var bds_enable_api_check = false
        try {
            context.getSharedPreferences("necessary_app_setting", Context.MODE_PRIVATE)
                .getString("settings", "")
                .takeIf { !TextUtils.isEmpty(it) }
                ?.let(::JSONObject)
                ?.takeIf { it.has("bds_settings") }
                ?.let {
                    val bdsSettings = it.getJSONObject("bds_settings")
                    bds_enable_api_check = bdsSettings?.run {
                        // For {"bds_settings":{"bds_enable_api_check":true}} this gives true,
                        // while a missing key or {"bds_enable_api_check":null} gives false without
                        // throwing.
                        has("bds_enable_api_check") && !isNull("bds_enable_api_check") && getBoolean("bds_enable_api_check")
                    } ?: false
                }
        } catch (e: Throwable) {
            // Malformed JSON, a "bds_settings" value that is not an object, or a flag that is not
            // a boolean throws before the assignment, so the flag stays false.
            e.printStackTrace()
        }

        // This runs even after a caught failure, so the registry always receives a definite value.
        InterceptorRegistry.setApiCheckEnabled(bds_enable_api_check)
    }

}
