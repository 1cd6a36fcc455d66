/*
 * Acts as a pass-through screen. On creation it reads the open_schema string extra, asks
 * SmartRouter to open the target page, and finishes itself. A missing intent or an empty schema
 * makes it finish without routing. The lifecycle overrides wrap the AbsActivity calls in
 * ActivityAgent.onTrace markers. onStop hands the activity to BrandJumpHelper.dispatchPreDraw,
 * while superOnStop exposes AbsActivity's onStop. Every method first lets PatchProxy run a
 * registered replacement for its id.
 */
package com.evsaria.android.base.brand

import android.os.Bundle
import android.text.TextUtils

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ies.uikit.base.AbsActivity
import com.bytedance.router.SmartRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BrandJumpActivity : AbsActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this,
                BrandJumpActivity.changeQuickRedirect, false, 380,
                arrayOf<Class<*> >(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState),
                this, BrandJumpActivity.changeQuickRedirect, false, 380,
                arrayOf<Class<*> >(Bundle::class.java), Void.TYPE)
            return
        }


        // The true and false markers bracket both super.onCreate and the routing, so the trace
        // covers the whole creation step.
        ActivityAgent.onTrace("com.evsaria.android.base.brand.BrandJumpActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // Routing runs after super.onCreate, so AbsActivity's own setup is done before this
        // activity may finish.
        routeOpenSchema()
        ActivityAgent.onTrace("com.evsaria.android.base.brand.BrandJumpActivity", "onCreate", false)
    }

    /**
     * 解析url跳转Activity
     */
    private fun routeOpenSchema() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this,
                BrandJumpActivity.changeQuickRedirect, false, 381,
                arrayOf<Class<*> >(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this,
                BrandJumpActivity.changeQuickRedirect, false, 381, arrayOf<Class<*> >(), Void.TYPE)
            return
        }


        // Without an intent there is nothing to route; the isFinishing check keeps finish from
        // being requested twice.
        intent ?: run {
            if (!isFinishing) finish()
            return
        }
        // A missing extra becomes an empty string, which the next check treats the same as an
        // explicit empty value.
        val openSchema = intent?.getStringExtra("open_schema") ?: ""

        if (TextUtils.isEmpty(openSchema)) {
            if (!isFinishing) finish()
            return
        }

        // finish runs right after open, so this activity does not stay under the routed page.
        SmartRouter.buildRoute(this, openSchema).open()
        finish()

    }

    /**
     * 直接调用父类 onStop
     */
    fun superOnStop() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, BrandJumpActivity.changeQuickRedirect,
                false, 385, arrayOf<Class<*> >(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, BrandJumpActivity.changeQuickRedirect,
                false, 385, arrayOf<Class<*> >(), Void.TYPE)
            return
        }


        // Calls AbsActivity.onStop directly, which the onStop override below does not do; the
        // method is public, so code outside this class can trigger it.
        super.onStop()
    }

    public override fun onResume() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, BrandJumpActivity.changeQuickRedirect,
                false, 386, arrayOf<Class<*> >(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, BrandJumpActivity.changeQuickRedirect,
                false, 386, arrayOf<Class<*> >(), Void.TYPE)
            return
        }


        // The same start and end tracing as in onCreate, wrapped around super.onResume.
        ActivityAgent.onTrace("com.evsaria.android.base.brand.BrandJumpActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.evsaria.android.base.brand.BrandJumpActivity", "onResume", false)
    }

    public override fun onStop() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, BrandJumpActivity.changeQuickRedirect,
                false, 384, arrayOf<Class<*> >(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, BrandJumpActivity.changeQuickRedirect,
                false, 384, arrayOf<Class<*> >(), Void.TYPE)
            return
        }


        // Instead of running the superclass onStop here, the activity is handed to
        // BrandJumpHelper.dispatchPreDraw.
        BrandJumpHelper.dispatchPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The Boolean is passed to PatchProxy as a byte, 1 for true and 0 for false, next to the
        // boolean type listed in the signature array.
        if (PatchProxy.isSupport(arrayOf<Any?>(if (hasFocus) 1.toByte() else 0.toByte()), this,
                BrandJumpActivity.changeQuickRedirect, false, 387,
                arrayOf<Class<*> >(java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(if (hasFocus) 1.toByte() else 0.toByte()),
                this, BrandJumpActivity.changeQuickRedirect, false, 387,
                arrayOf<Class<*> >(java.lang.Boolean.TYPE), Void.TYPE)
            return
        }


        ActivityAgent.onTrace("com.evsaria.android.base.brand.BrandJumpActivity", "onWindowFocusChanged",
            true)
        super.onWindowFocusChanged(hasFocus)
    }
}
