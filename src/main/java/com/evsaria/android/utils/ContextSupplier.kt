package com.evsaria.android.utils

import android.app.Application
import android.content.Context

/**
 * The application, kept by BaseApplication at start for the code that needs a context outside a
 * screen.
 */
object ContextSupplier {
    @JvmStatic
    lateinit var application: Application

    @JvmStatic
    val applicationContext: Context
        get() = application
}
