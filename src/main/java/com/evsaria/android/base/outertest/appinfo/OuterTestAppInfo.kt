/*
 * Supplies app and device values to the outer-test library by implementing a_2. It returns the app
 * name, a host string resource, the AID, the scheme, the update version code, the version name,
 * the application context and the device id. Each is read fresh from AppConfig, ContextSupplier or
 * AppLogService on every call, and nothing is cached.
 */
package com.evsaria.android.base.outertest.appinfo

import android.content.Context
import com.bytedance.ies.outertest.a_2
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.slite.R
import com.evsaria.android.social.base.applog.AppLogService
import com.evsaria.android.utils.ContextSupplier

class OuterTestAppInfo : a_2 {
    override fun d(): String {
        return AppConfig.getAppName()
    }

    override fun g(): String {
        val appci = ContextSupplier.applicationContext.resources.getString(R.string.outer_test_app_host)
        return appci
    }

    override fun a(): String {
        return AppConfig.getAID().toString()
    }

    override fun f(): String {
        return AppConfig.getAppScheme()
    }

    override fun c(): String {
        return AppConfig.getUpdateVersionCode().toString()
    }

    override fun b(): String {
        return AppConfig.getSSVersionName()
    }

    override fun e(): Context {
        return ContextSupplier.applicationContext
    }

    override fun h(): String {
        // Turns a null device id into an empty string, so callers always get a non-null value.
        return AppLogService.get().deviceId ?: ""
    }

    override fun i(): String {
        // Always returns an empty string.
        return ""
    }

    override fun j(): MutableList<String> {
        // Overrides only to return the inherited value unchanged.
        return super.j()
    }

}
