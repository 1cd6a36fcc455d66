package com.evsaria.android.base.outertest.interceptor

import android.content.Context
import android.net.Uri
import com.evsaria.android.base.outertest.OuterTestService

/** Hands the beta SDK's own scheme to OuterTestService.handleOuterTestScheme. */
object OuterTestInterceptor {
    @JvmStatic
    fun inst(): OuterTestInterceptor = this

    fun intercept(context: Context, url: String?): Boolean {
        return OuterTestService.handleOuterTestScheme(context, url?.let { Uri.parse(it) })
    }
}
