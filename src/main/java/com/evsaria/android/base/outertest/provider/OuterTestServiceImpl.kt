/*
 * Serves four calls for the outer test flow: one hands out a JSON converter, one opens the
 * feedback editor, one opens a scheme, and one shows a system toast. Each method first offers the
 * call to a Robust patch. Otherwise it acts through SmartRouter, AppLogDebugUtil or ToastManager.
 */
package com.evsaria.android.base.outertest.provider

import android.content.Context
import com.bytedance.ies.outertest.c
import com.bytedance.ies.web.jsbridge2.IDataConverter
import com.bytedance.router.SmartRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.uikit.base.ToastManager

class OuterTestServiceImpl : c {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun a(): IDataConverter {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 872, arrayOf<Class<*>>(), IDataConverter::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 872, arrayOf<Class<*>>(), IDataConverter::class.java) as IDataConverter
        }
        // A new converter is built on each call. It holds no state of its own, since both of its
        // methods go through GsonCache.
        return GsonDataConverter()
    }

    override fun a(context: Context) {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, false, 873, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, false, 873, arrayOf<Class<*>>(Context::class.java), Void.TYPE)
            return
        }
        // The debug entry is written before the fixed feedback editor route is opened.
        AppLogDebugUtil.log("outerTest", "goto_feedback_pager")
        SmartRouter.buildRoute(context, "//feedback/editorPage").open()
    }

    override fun b(context: Context, scheme: String): Boolean {
        if (PatchProxy.isSupport(arrayOf(context, scheme), this, changeQuickRedirect, false, 874, arrayOf<Class<*>>(Context::class.java, String::class.java), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(context, scheme), this, changeQuickRedirect, false, 874, arrayOf<Class<*>>(Context::class.java, String::class.java), Boolean::class.java) as Boolean
        }
        AppLogDebugUtil.log("outerTest", "openSchema $scheme")
        if (scheme.startsWith("sslocal")) {
            SmartRouter.buildRoute(context, scheme.replaceFirst("sslocal", AppConfig.getJSBScheme())).open()
        } else {
            SmartRouter.buildRoute(context, scheme).open()
        }
        // True is returned for every scheme, whatever the route did.
        return true
    }

    override fun a(context: Context, msg: String) {
        if (PatchProxy.isSupport(arrayOf(context, msg), this, changeQuickRedirect, false, 875, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context, msg), this, changeQuickRedirect, false, 875, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE)
            return
        }
        ToastManager.showSystemToast(context, msg)
    }

}
