package com.evsaria.android.utils

/** Which build of the app runs: the super-lite build is the package ending in ".slite". */
object SLiteHelper {
    @JvmStatic
    fun isSuperLite(): Boolean = ContextSupplier.applicationContext.packageName.endsWith(".slite")
}
