/*
 * Downloads an APK for one version through the socialbase Downloader and opens the finished file
 * in the system package installer. download2 starts the transfer, and its listener callbacks run
 * on a sub thread and drive a DownloadProgressTask that is constructed with this downloader.
 * Progress is stored as a percent capped at 99. Once canceled is true, later progress callbacks
 * finish the task instead of updating it. On success, installApk renames the file, validates it
 * and calls launchInstaller.
 */
package com.evsaria.android.base.outertest.download

import android.content.Context
import android.content.Intent
import android.os.Build
import com.bytedance.common.utility.i
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.evsaria.android.base.outertest.progress.DownloadProgressTask
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.slite.R
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.FileUriUtils
import java.io.File

class OuterTestDownloader(private val context: Context, private val versionName: String) {
    /**
     * Volatile because the download callbacks write it on a sub thread, while other threads may
     * read it through progress.
     */
    @Volatile
    private var progressPercent: Long = 0
    private var lastProgressTime: Long = 0
    @Volatile
    private var canceled: Boolean = false
    /**
     * Receives this instance at construction, so the task holds a reference back to its
     * downloader.
     */
    private var task: DownloadProgressTask = DownloadProgressTask(context, versionName, this)
    private var downloadSucceeded: Boolean = false

    companion object {

        /**
         * Stores the launch time and the real version code in settings before the installer
         * starts. The values are therefore saved even if the user dismisses the install.
         */
        fun launchInstaller(context: Context, realVersionCode: String, file: File) {
            SettingService.getInstance().setValue(SettingKeyValues.KEY_OUTER_TEST_LAST_DOWNLOAD_APK_TIME, System.currentTimeMillis())
            SettingService.getInstance().setValue(SettingKeyValues.KEY_OUTER_TEST_LAST_DOWNLOAD_REAL_VERSION, realVersionCode)
            val installer = Intent(Intent.ACTION_VIEW)
            // From API 24, the installer needs read permission on the content URI from
            // FileUriUtils.
            if (Build.VERSION.SDK_INT >= 24) {
                installer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val uri = FileUriUtils.getUriForFile(context, file)
            installer.setDataAndType(uri, "application/vnd.android.package-archive")
            // Needed because the context passed in may not be an Activity.
            installer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(installer)
        }

    }

    /**
     * The file is saved as filePath/packageName and is renamed only after a successful download.
     */
    fun download2(url: String, realVersionCode: String, filePath: String, packageName: String) {
        Downloader.with(context).url(url)
                .savePath(filePath)
                .name(packageName)
                .ignoreInterceptor(true)
                .retryCount(3)
                .subThreadListener(object : AbsDownloadListener() {
                    // Records the start time, then prepares and starts the progress task before
                    // any progress arrives.
                    override fun onPrepare(downloadInfo: DownloadInfo?) {
                        super.onPrepare(downloadInfo)
                        lastProgressTime = System.currentTimeMillis()
                        task.prepare()
                        task.start()
                    }

                    override fun onProgress(downloadInfo: DownloadInfo?) {

                        // This branch only finishes the task and clears downloadSucceeded. The
                        // call to the Downloader itself is not changed here.
                        if (canceled) {
                            downloadSucceeded = false
                            AppLogDebugUtil.log("outerTest", "download file canceled by user")
                            task.finish()
                        } else {
                            updateProgress(downloadInfo)
                        }
                    }

                    override fun onSuccessed(downloadInfo: DownloadInfo?) {
                        super.onSuccessed(downloadInfo)
                        downloadSucceeded = true
                        // Installation runs before task.finish, so the task finishes only after
                        // the installer has been attempted.
                        installApk(context, realVersionCode, filePath, packageName)
                        AppLogDebugUtil.log("outerTest", "download file success")
                        task.finish()
                    }

                    override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
                        super.onFailed(downloadInfo, baseException)
                        downloadSucceeded = false
                        showToast()
                        AppLogDebugUtil.log("outerTest", "download file failed")
                        task.fail()
                    }
                })
                .download()
    }

    // Progress stays below 100 until the download has succeeded
    private fun updateProgress(info: DownloadInfo?) {
        info?.let {
            if (it.totalBytes > 0) {
                // For example, 512 of 1024 bytes gives 50, and 1023 of 1024 gives 99. A complete
                // 1024 of 1024 gives 100, which is then clamped to 99. When totalBytes is 0, the
                // previous value is kept.
                progressPercent = 100 * it.curBytes / it.totalBytes
                if (progressPercent > 99) progressPercent = 99
            }
        }
    }

    val progress: Int
        get() = progressPercent.toInt()

    private fun showToast() {
        ToastManager.showSystemToast(context, context.resources.getString(R.string.outer_test_download_failed))
    }

    // Renames the downloaded file to update.apk and opens the installer if it is a valid APK
    private fun installApk(context: Context?, realVersionCode: String, dirPath: String, fileName: String) {
        // Steps are: delete any old update.apk, rename the download to update.apk, and check it
        // with i.a. Any failure leaves flag false and deletes update.apk, so the installer opens
        // only for a renamed file that passed the check.
        var flag = true
        val fileName_app_new: String = "$dirPath/update.apk"
        val fileName_temp = "$dirPath/$fileName"
        val updateFile = File(fileName_app_new)
        // Clearing the target first matters because renameTo can fail when the destination already
        // exists.
        updateFile.delete()
        val f = File(fileName_temp)
        if (!f.isFile) {
            flag = false
            AppLogDebugUtil.log("outerTest", "temp_apk_name_not_file")
        } else {
            val flag_rename = f.renameTo(updateFile)
            flag = flag && flag_rename
            if (flag) {
                val file_valid = i.a(context, fileName_app_new)
                flag = flag && file_valid
                if (!file_valid) {
                    updateFile.delete()
                }
            } else {
                updateFile.delete()
            }
        }

        if (flag) {
            // Throws if context is null. The only caller passes the non-null constructor context.
            launchInstaller(context!!, realVersionCode, updateFile)
        }
    }

    fun getContext(): Context {
        return context

    }

}
