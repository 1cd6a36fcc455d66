/*
 * Answers the app's fixed identifiers from constants and its version from the installed package.
 * Each version getter reads PackageManager afresh, and the SS and update versions are always the
 * manifest ones.
 */
package com.evsaria.android.business_utils.config

import android.content.pm.PackageInfo
import com.evsaria.android.utils.ContextSupplier
import java.io.File

/**
 * The app's fixed identity (AID, channel, schemes) and its version, read from the installed
 * package.
 */
object AppConfig {
    private const val AID = 1411
    private const val APP_NAME = "slite"
    private const val SCHEME = "bds1411"

    /**
     * Any failure here, such as the package not being found, yields null, so the version getters
     * fall back to "1.0" and 1.
     */
    private fun packageInfo(): PackageInfo? = try {
        val context = ContextSupplier.applicationContext
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getAID(): Int = AID

    @JvmStatic
    fun getAppName(): String = APP_NAME

    /** The channel the build was made for; "local_test" for developer builds. */
    @JvmStatic
    fun getChannel(): String = System.getProperty("slite.channel", "release")!!

    @JvmStatic
    fun getManifestVersionName(): String = packageInfo()?.versionName ?: "1.0"

    @JvmStatic
    fun getManifestVersionCode(): Int = packageInfo()?.versionCode ?: 1

    @JvmStatic
    fun getSSVersionName(): String = getManifestVersionName()

    @JvmStatic
    fun getSSVersionCode(): Int = getManifestVersionCode()

    @JvmStatic
    fun getUpdateVersionCode(): Int = getManifestVersionCode()

    @JvmStatic
    fun getFeedbackAppkey(): String = "$APP_NAME-android"

    @JvmStatic
    fun getAppScheme(): String = "$SCHEME://"

    @JvmStatic
    fun getJSBScheme(): String = SCHEME

    @JvmStatic
    fun getFileProviderAuth(): String = ContextSupplier.applicationContext.packageName + ".fileprovider"

    /**
     * Uses the app-specific external files directory, or internal files when that is null, with a
     * "chooser" subfolder that is not created here.
     */
    @JvmStatic
    fun getChooserSaveDir(): String =
        File(ContextSupplier.applicationContext.getExternalFilesDir(null) ?: ContextSupplier.applicationContext.filesDir, "chooser").absolutePath
}
