/*
 * Keeps the state of the app-download red dot and tells observers about download activity. On
 * first access, the object registers itself with TTDownloader as a completed-download listener.
 * From then on, start and finish events post true to liveData whenever the ad service enables the
 * app download manager. The shown or hidden flag lives in lastShown, which is loaded lazily from
 * SettingService on first read and written back only when it changes to a non-null value. Every
 * method except getLiveData and onInstalled first offers its call to PatchProxy and returns early
 * if a patch handles it.
 */
package com.evsaria.android.base.download

import androidx.lifecycle.MutableLiveData

import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.download.api.download.DownloadController
import com.ss.android.download.api.download.DownloadEventConfig
import com.ss.android.download.api.download.DownloadModel
import com.ss.android.download.api.download.a.a
import com.ss.android.downloadlib.TTDownloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.superb.i_ad.IAdService
import com.evsaria.android.utils.ContextSupplier

object AppDownloadRedDot : a {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * This object only ever posts true here and never posts false.
     */
    private val liveData = MutableLiveData<Boolean>()
    /**
     * In-memory copy of the persisted flag. Null means it has not been loaded from SettingService
     * yet, or was cleared by saveLastShown(null).
     */
    private var lastShown: Boolean? = null
    /**
     * Resolved once, when the object is initialized, and reused for every enablement check.
     */
    private val adService = ServiceManager.getService(IAdService::class.java)

    /**
     * Runs once, on first access to AppDownloadRedDot, so no download callbacks arrive before
     * something touches this object.
     */
    init {
        TTDownloader.inst(ContextSupplier.applicationContext).addDownloadCompletedListener(this)
    }

    private fun readLastShown(): Boolean? {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                302, arrayOf<Class<*>>(),
                Boolean::class.javaObjectType
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                302, arrayOf<Class<*>>(),
                Boolean::class.javaObjectType
            ) as Boolean?
        }
        // Loads from settings only while the cache is null, falling back to false when the key has
        // never been stored. Later reads return the cached value without touching SettingService.
        if (lastShown == null) {
            lastShown =
                    SettingService.getInstance().getValue("min_tab_red_dot_download_app_last_show", false)
        }
        return lastShown
    }

    private fun saveLastShown(shown: Boolean?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(shown),
                this,
                changeQuickRedirect,
                false,
                303, arrayOf<Class<*>>(Boolean::class.javaObjectType),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(shown),
                this,
                changeQuickRedirect,
                false,
                303, arrayOf<Class<*>>(Boolean::class.javaObjectType),
                Void.TYPE
            )
            return
        }
        // Writes to settings only on a real change. For example, with lastShown true,
        // saveLastShown(true) skips the write, while saveLastShown(false) persists false. Null is
        // never persisted, but it still clears the cache, so the next readLastShown reloads from
        // settings.
        if (shown != lastShown && shown != null) {
            SettingService.getInstance()
                    .setValue("min_tab_red_dot_download_app_last_show", shown)
        }
        lastShown = shown
    }

    private fun isAppDownloadEnabled(): Boolean {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                304, arrayOf<Class<*>>(),
                Boolean::class.javaPrimitiveType
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                304, arrayOf<Class<*>>(),
                Boolean::class.javaPrimitiveType
            ) as Boolean
        }
        // Asks the ad service on every call, so a change in its setting affects the next download
        // event.
        return adService.isEnableAppDownloadManager()
    }

    /**
     * Returns the MutableLiveData itself rather than a read-only view, and does no PatchProxy
     * check.
     */
    fun getLiveData() = liveData

    fun isRedDotShown(): Boolean {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                305, arrayOf<Class<*>>(),
                Boolean::class.javaPrimitiveType
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                305, arrayOf<Class<*>>(),
                Boolean::class.javaPrimitiveType
            ) as Boolean
        }
        // A null cache, which only occurs if settings yields null, is reported as not shown.
        return readLastShown() ?: false
    }

    fun markRedDotShown() {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                306, arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                306, arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        // Only persists the flag and leaves liveData unchanged.
        saveLastShown(true)
    }

    fun markRedDotHidden() {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                307, arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                307, arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        // Persists false through the same change check, so hiding an already hidden dot writes
        // nothing.
        saveLastShown(false)
    }

    override fun onDownloadStart(
        downloadModel: DownloadModel,
        downloadController: DownloadController?,
        downloadEventConfig: DownloadEventConfig?
    ) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(downloadModel, downloadController, downloadEventConfig),
                this,
                changeQuickRedirect,
                false,
                308,
                arrayOf<Class<*>>(
                    DownloadModel::class.java,
                    DownloadController::class.java,
                    DownloadEventConfig::class.java
                ),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(downloadModel, downloadController, downloadEventConfig),
                this,
                changeQuickRedirect,
                false,
                308,
                arrayOf<Class<*>>(
                    DownloadModel::class.java,
                    DownloadController::class.java,
                    DownloadEventConfig::class.java
                ),
                Void.TYPE
            )
            return
        }
        // postValue lets this run on any thread, and LiveData may merge several quick posts into
        // the latest value. Nothing is posted when app downloads are disabled.
        if (isAppDownloadEnabled()) {
            liveData.postValue(true)
        }
    }

    /**
     * Apart from the patch hook this has no default behaviour, so a failure neither posts to
     * liveData nor changes the flag.
     */
    override fun onDownloadFailed(downloadInfo: DownloadInfo, exception: BaseException?, packageName: String?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(downloadInfo, exception, packageName),
                this,
                changeQuickRedirect,
                false,
                309,
                arrayOf<Class<*>>(DownloadInfo::class.java, BaseException::class.java, String::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(downloadInfo, exception, packageName),
                this,
                changeQuickRedirect,
                false,
                309,
                arrayOf<Class<*>>(DownloadInfo::class.java, BaseException::class.java, String::class.java),
                Void.TYPE
            )
            return
        }
    }

    /**
     * Empty, with no PatchProxy hook, so installs are ignored and cannot be patched through this
     * method.
     */
    override fun onInstalled(downloadInfo: DownloadInfo?, packageName: String?) {
    }

    override fun onDownloadFinished(downloadInfo: DownloadInfo, packageName: String?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(downloadInfo, packageName),
                this,
                changeQuickRedirect,
                false,
                310,
                arrayOf<Class<*>>(DownloadInfo::class.java, String::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(downloadInfo, packageName),
                this,
                changeQuickRedirect,
                false,
                310,
                arrayOf<Class<*>>(DownloadInfo::class.java, String::class.java),
                Void.TYPE
            )
            return
        }
        // Same rule as onDownloadStart: a finished download posts true only while the download
        // manager is enabled.
        if (isAppDownloadEnabled()) {
            liveData.postValue(true)
        }
    }

    /**
     * Like onDownloadFailed, a cancel has only the patch hook and leaves both liveData and the
     * stored flag as they were.
     */
    override fun onCanceled(downloadInfo: DownloadInfo) {
        if (PatchProxy.isSupport(
                arrayOf<Any>(downloadInfo),
                this,
                changeQuickRedirect,
                false,
                311,
                arrayOf<Class<*>>(DownloadInfo::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(downloadInfo),
                this,
                changeQuickRedirect,
                false,
                311,
                arrayOf<Class<*>>(DownloadInfo::class.java),
                Void.TYPE
            )
            return
        }
    }
}
