/*
 * Supplies the outer-test library with app-side services: a reporter, dialog configuration,
 * network access, APK download and app info. GET and POST requests run on CancelableTaskManager's
 * worker and report back through the callback's a(...) methods via handleResponse. APK download
 * first checks that the target version is newer than the manifest version, then either reinstalls
 * a recent cached APK or starts a fresh download into the app's external files directory.
 */
package com.evsaria.android.base.outertest

import android.os.Environment
import android.text.TextUtils

import com.bytedance.ies.outertest.a_2
import com.bytedance.ies.outertest.cn.c
import com.bytedance.ies.outertest.cn.j
import com.bytedance.ies.outertest.d
import com.bytedance.ies.outertest.f
import com.bytedance.ies.outertest.h
import com.evsaria.android.base.outertest.appinfo.OuterTestAppInfo
import com.evsaria.android.base.outertest.applog.AppLogReporter
import com.evsaria.android.base.outertest.download.OuterTestDownloader
import com.evsaria.android.base.outertest.provider.OuterTestServiceImpl
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.slite.R
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.utils.CancelableTaskManager
import com.evsaria.android.utils.ContextSupplier

import java.io.File

class OuterTestDelegateImpl : d {
    override fun b(): f {
        return AppLogReporter()
    }

    /**
     * Builds the dialog configuration: the layout is paired with OuterTestDialogBinder, which
     * fills and wires the inflated view.
     */
    override fun d(): j {
        val builder = j.a()
                .a(R.layout.q2, OuterTestDialogBinder())
        builder.a(ContextSupplier.applicationContext.getResources().getColor(R.color.alpha_0_c14))
        builder.b(R.drawable.ic_back_black)
        return builder.a()
    }

    /**
     * The request runs off the calling thread, so the callback is invoked on the worker thread,
     * not the caller's.
     */
    override fun a(url: String, networkCallback: h) {
        CancelableTaskManager.inst().commit(object : Runnable {
            override fun run() {
                val result = NetworkSender.doGetForLite(url, null, null)
                handleResponse(result, networkCallback)
            }
        })
    }

    /**
     * Same flow as the GET overload, posting the body map without response parsing.
     */
    override fun a(url: String, body: Map<String, String>, networkCallback: h) {
        CancelableTaskManager.inst().commit(object : Runnable {
            override fun run() {
                val postResult = NetworkSender.doPostWithOutParser(url, null, body)
                handleResponse(postResult, networkCallback)
            }
        })
    }

    /**
     * Nothing is downloaded or installed unless isVersionOutdated returns true for info.b().
     */
    override fun a(info: c) {
        AppLogDebugUtil.log("outerTest", "start_download_apk")
        if (isVersionOutdated(info.b())) {
            val applicationContext = ContextSupplier.applicationContext
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            val dir = externalStorageDirectory.getPath() + "/Android/data/" + applicationContext.getPackageName() + "/files"
            // Defaults to "0" when no download has been recorded yet.
            val lastDownloadRealVersion = SettingService.getInstance().getValue(SettingKeyValues.KEY_OUTER_TEST_LAST_DOWNLOAD_REAL_VERSION, "0")!!
            val lastDownloadTime = SettingService.getInstance().getValue(SettingKeyValues.KEY_OUTER_TEST_LAST_DOWNLOAD_APK_TIME, 0L)
            val updateFile = File("$dir/update.apk")
            // Reuses the cached APK only if the file exists, its recorded version equals info.c(),
            // and it was downloaded less than 86,400,000 ms (24 hours) ago; otherwise it is
            // downloaded again.
            if (updateFile.exists() && TextUtils.equals(lastDownloadRealVersion, info.c())
                    && System.currentTimeMillis() - lastDownloadTime < 1000 * 60 * 60 * 24) {
                // 如果已经下载过，直接进行安装
                OuterTestDownloader.launchInstaller(applicationContext, info.c(), updateFile)
            } else {
                // Downloads to a ".part" file name in the same directory as update.apk.
                OuterTestDownloader(applicationContext, info.b()).download2(info.a(), info.c(), dir, "update.apk.part")
            }
        }
    }

    override fun a(): a_2 {
        return OuterTestAppInfo()
    }

    override fun c(): com.bytedance.ies.outertest.c {
        return OuterTestServiceImpl()
    }

    /**
     * An empty response becomes an error through a(Throwable); any non-empty text is passed on
     * unchanged.
     */
    private fun handleResponse(postResult: String, networkCallback: h) {
        if (TextUtils.isEmpty(postResult)) {
            networkCallback.a(Throwable("outerTest response is empty"))
        } else {
            networkCallback.a(postResult)
        }
    }


    /**
     * Turns version names into integers by replacing each dot with "0", e.g. "8.2.1" becomes
     * 80201, then compares the target with the manifest version name. Any parse failure counts as
     * not outdated, so no download happens.
     */
    private fun isVersionOutdated(targetVersion: String): Boolean {
        return try {
            val versionCodeInt = Integer.parseInt(targetVersion.replace(".", "0"))
            val manifestVersionCodeInt = Integer.parseInt(AppConfig.getManifestVersionName().replace(".", "0"))
            val isOutdated = manifestVersionCodeInt < versionCodeInt
            if (isOutdated) {
                true
            } else {
                // Logs only when the local version is newer; equal versions stay silent.
                if (manifestVersionCodeInt > versionCodeInt)
                    AppLogDebugUtil.log("OuterTestDepend", "currentVersion=$manifestVersionCodeInt,targetVersion=$versionCodeInt")

                // 本地版本不低于目标版本则视为未过时
                false
            }
        } catch (e: Throwable) {
            false
        }.also {
            // Logs the final result on every path, including the exception path.
            AppLogDebugUtil.log("outerTest", "is_manifest_version_out = $it")
        }
    }
}
