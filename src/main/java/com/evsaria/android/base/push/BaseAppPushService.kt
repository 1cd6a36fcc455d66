package com.evsaria.android.base.push

import android.app.Activity
import com.bytedance.router.SmartRouter
import com.evsaria.android.utils.ContextSupplier

/** Opens what a push or a deep link carries: its schema through the app's route table. */
object BaseAppPushService {
    /** From [activity] when there is one, else from the application; [from] names the source. */
    fun openSchema(activity: Activity?, msgId: Long, schema: String?, from: String): Boolean {
        if (schema.isNullOrEmpty()) return false
        return SmartRouter.buildRoute(activity ?: ContextSupplier.applicationContext, schema).open()
    }
}
