/*
 * Diverts links whose host is "outer_test" from the normal route table. The router asks
 * matchInterceptRules first, and onInterceptRoute then passes the intent's data string, parsed as
 * a Uri, to OuterTestService.handleOuterTestScheme, whose answer becomes the interceptor's result.
 */
package com.evsaria.android.base.outertest.interceptor

import android.content.Context
import android.net.Uri
import com.bytedance.router.RouteIntent
import com.bytedance.router.interceptor.IInterceptor
import com.evsaria.android.base.outertest.OuterTestService

/** A router interceptor: hands the beta SDK's own scheme (host "outer_test") to OuterTestService.handleOuterTestScheme. */
object OuterTestInterceptor : IInterceptor {
    @JvmStatic
    fun inst(): OuterTestInterceptor = this

    override fun matchInterceptRules(routeIntent: RouteIntent): Boolean = "outer_test" == routeIntent.host

    override fun onInterceptRoute(context: Context, routeIntent: RouteIntent): Boolean = intercept(context, routeIntent.extra.dataString)

    /**
     * A null url reaches the service as a null Uri rather than failing here.
     */
    fun intercept(context: Context, url: String?): Boolean {
        return OuterTestService.handleOuterTestScheme(context, url?.let { Uri.parse(it) })
    }
}
