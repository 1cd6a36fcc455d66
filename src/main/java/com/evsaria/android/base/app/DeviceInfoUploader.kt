/*
 * Runs a one-time device info step, through the object this code keeps as deviceInfoInterceptor,
 * once the app is in the foreground, both identifiers are present and a settings config exists.
 * Object initialization passes c.b anonymous handlers that forward events to AppLogNewUtils and
 * requests to NetworkClient, plus CancelableTaskExecutor. It then registers this object for
 * lifecycle and server settings callbacks. Three triggers call uploadDeviceInfoAsync: a(),
 * onAppForeground and the first onServerSettingsUpdate. That method checks isUploadAllowed, passes
 * the config once through applyConfig, and calls scheduleUpload, which sets the flag that stops
 * later attempts.
 */
package com.evsaria.android.base.app

import com.bytedance.common.utility.CommonHttpException
import com.bytedance.common.utility.NetworkClient
import com.bytedance.usergrowth.data.common.c
import com.bytedance.usergrowth.data.common.d
import com.bytedance.usergrowth.data.common.intf.HttpResponseException
import com.bytedance.usergrowth.data.common.intf.e
import com.bytedance.usergrowth.data.common.intf.f
import com.bytedance.usergrowth.data.deviceinfo.ae
import com.bytedance.usergrowth.data.deviceinfo.r
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.s
import com.ss.android.common.lib.AppLogNewUtils
import com.evsaria.android.apidelay.ApiDelaySettingManager
import com.evsaria.android.business_utils.launch.DelayLevel
import com.evsaria.android.business_utils.launch.TaskDelayer
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.lifecycle.AppLifecycleRegistry
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.social.base.settings.listener.ServerSettingsUpdateListener
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.log.Logger
import org.json.JSONObject

object DeviceInfoUploader : AppLog.e, AppLifecycleRegistry.AppStateListener, ServerSettingsUpdateListener {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * scheduleUpload sets this as soon as the call is made or queued, so a delayed run still
     * blocks later triggers. If scheduleUpload returns early, it stays false and the next trigger
     * retries.
     */
    private var uploaded = false
    /**
     * Becomes true only after the config is accepted without an exception, so the config is handed
     * over at most once per process even when the whole attempt is repeated.
     */
    private var configSent = false
    private var TAG = "DeviceInfoUploader"

    /**
     * Runs on first access to the object. The lifecycle and settings listeners are registered only
     * after every c.b call has been made.
     */
    init {
        d.a(r::class.java, ae())
        c.b(com.bytedance.usergrowth.data.common.intf.d::class.java, object :
            com.bytedance.usergrowth.data.common.intf.d {

            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun a(log: String) {
                if (PatchProxy.isSupport(arrayOf<Any>(log), this, changeQuickRedirect, false, 329,
                                arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(log), this, changeQuickRedirect, false, 329,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE)
                    return
                }
            }

            override fun a(name: String, params: JSONObject) {
                if (PatchProxy.isSupport(arrayOf<Any>(name, params), this, changeQuickRedirect, false, 330,
                                arrayOf<Class<*>>(String::class.java, JSONObject::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(name, params), this, changeQuickRedirect, false, 330,
                            arrayOf<Class<*>>(String::class.java, JSONObject::class.java), Void.TYPE)
                    return
                }
                // Events are forwarded unchanged to AppLogNewUtils.onEventV3. The single-string
                // overload above does nothing with its log after the redirect check.
                AppLogNewUtils.onEventV3(name, params)
            }

        })
        c.b(f::class.java, object :
            f {

            var changeQuickRedirect: ChangeQuickRedirect? = null
            @Throws(Exception::class)
            override fun a(
                timeout: Long,
                url: String,
                isMobile: Boolean,
                headers: Map<String, String>
            ): String {
                // Booleans are boxed as bytes in the dispatch arrays: isMobile true becomes 1 and
                // false becomes 0, while the class array still names Boolean.
                if (PatchProxy.isSupport(arrayOf<Any>(timeout, url, (if (isMobile) 1 else 0).toByte(), headers), this, changeQuickRedirect, false, 331,
                                arrayOf<Class<*>>(Long::class.java, String::class.java, Boolean::class.java, Map::class.java), String::class.java)) {
                    return PatchProxy.accessDispatch(arrayOf<Any>(timeout, url, (if (isMobile) 1 else 0).toByte(), headers), this, changeQuickRedirect, false, 331,
                            arrayOf<Class<*>>(Long::class.java, String::class.java, Boolean::class.java, Map::class.java), String::class.java) as String
                }
                val statusParam = NetworkClient.a()
                // isMobile reaches NetworkClient only through field a of this param object, not as
                // a direct argument.
                statusParam.a = isMobile;
                return NetworkClient.getDefault().a(url, headers, statusParam)
            }

            @Throws(HttpResponseException::class)
            override fun a(
                url: String,
                data: ByteArray,
                isMobile: Boolean,
                hasSign: Boolean,
                contentType: String
            ): String? {
                if (PatchProxy.isSupport(arrayOf<Any>(url, data, (if (isMobile) 1 else 0).toByte(), (if (hasSign) 1 else 0).toByte(), contentType), this, changeQuickRedirect, false, 332,
                                arrayOf<Class<*>>(String::class.java, ByteArray::class.java, Boolean::class.java, Boolean::class.java, String::class.java), String::class.java)) {
                    return PatchProxy.accessDispatch(arrayOf<Any>(url, data, (if (isMobile) 1 else 0).toByte(), (if (hasSign) 1 else 0).toByte(), contentType), this, changeQuickRedirect, false, 332,
                            arrayOf<Class<*>>(String::class.java, ByteArray::class.java, Boolean::class.java, Boolean::class.java, String::class.java), String::class.java) as String?
                }
                // Only CommonHttpException becomes a null result, and any other exception leaves
                // the method. The call passes hasSign and contentType before isMobile, in a
                // different order from this method's own parameters.
                return try {
                    NetworkClient.getDefault().a(url, data, hasSign, contentType, isMobile)
                } catch (e: CommonHttpException) {
                    null
                }

            }
        })
        c.b(e::class.java, object : e {

        })
        c.b(com.bytedance.usergrowth.data.common.intf.c::class.java, CancelableTaskExecutor)

        AppLifecycleRegistry.registerListener(this)
        SettingService.getInstance().registerServerSettingsUpdateListener(this)
    }

    private fun uploadDeviceInfoAsync() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 322, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 322, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Checked first, so once scheduleUpload has finished, every later trigger returns here
        // without reading settings.
        if (uploaded) return
        try {
            // Read before the gate. isUploadAllowed reads the same key again and rejects null, and
            // applyConfig also skips a null settings value on its own.
            val settings =
                SettingService.getInstance().getValue<JSONObject?>("ug_device_info_config", null, SettingKeyValues.KEY_BDS_SETTINGS)
            if (!isUploadAllowed()) return
            applyConfig(settings)
            scheduleUpload()
        } catch (throwable: Throwable) {
            Logger.e(TAG, "DeviceInfoUploader asyncUploadDeviceInfo failed", throwable)
        }
    }

    private fun applyConfig(settings: JSONObject?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(settings), this, changeQuickRedirect, false, 323, arrayOf<Class<*>>(JSONObject::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(settings), this, changeQuickRedirect, false, 323, arrayOf<Class<*>>(JSONObject::class.java), Void.TYPE)
            return
        }
        if (!configSent && settings != null) {
            val deviceInfoInterceptor = d.a(r::class.java)
            try {
                deviceInfoInterceptor.a(settings)
                configSent = true
            } catch (e: Exception) {
                // config stays unsent and is retried on the next call
                throw e
            }

        }
    }

    private fun isUploadAllowed(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 324, arrayOf<Class<*>>(), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 324, arrayOf<Class<*>>(), Boolean::class.java) as Boolean
        }


        // Three gates apply in order: not in background, both identifiers non-blank, and a config
        // present. For example, a foreground app whose installId is still blank returns false at
        // the second gate.
        if (AppLifecycleRegistry.isAppBackground()) return false
        val deviceId = s.a()
        val installId = s.c()
        if (deviceId.isNullOrBlank() || installId.isNullOrBlank()) {

            return false
        }
        val deviceInfoConfig: JSONObject? =
            SettingService.getInstance().getValue("ug_device_info_config", null, SettingKeyValues.KEY_BDS_SETTINGS)

        return deviceInfoConfig != null
    }

    private fun scheduleUpload() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 325, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 325, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // A null result returns before uploaded is set, so the whole sequence runs again on the
        // next trigger.
        val deviceInfoInterceptor = d.a(r::class.java) ?: return
        // With the delay enabled, the call is queued under the ug_device_upload key at the
        // AFTER_FEED_FIRST_REFRESH_12S level. Otherwise it runs now on the calling thread.
        if (ApiDelaySettingManager.ugDeviceUploadApiDelayEnable) {
            TaskDelayer.delay("ug_device_upload", DelayLevel.AFTER_FEED_FIRST_REFRESH_12S, Runnable { deviceInfoInterceptor.a(ContextSupplier.applicationContext) })
        } else {
            deviceInfoInterceptor.a(ContextSupplier.applicationContext)
        }
        uploaded = true
    }

    /**
     * This is the AppLog.e callback. The boolean overload below is empty, so only this one starts
     * an attempt.
     */
    override fun a() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 326, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 326, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        uploadDeviceInfoAsync()
    }

    override fun a(flag: Boolean) {
    }

    override fun onAppForeground() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 327, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 327, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        uploadDeviceInfoAsync()
    }

    override fun onServerSettingsUpdate(config: JSONObject?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(config), this, changeQuickRedirect, false, 328, arrayOf<Class<*>>(JSONObject::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(config), this, changeQuickRedirect, false, 328, arrayOf<Class<*>>(JSONObject::class.java), Void.TYPE)
            return
        }
        uploadDeviceInfoAsync()
        // Unregisters after the first update whatever the attempt's outcome, so later updates no
        // longer trigger anything. onAppForeground and a() remain the retry paths.
        SettingService.getInstance().unregisterServerSettingsUpdateListener(this)
    }

    override fun onSettingsUpdate(config: JSONObject?) {
    }
}
