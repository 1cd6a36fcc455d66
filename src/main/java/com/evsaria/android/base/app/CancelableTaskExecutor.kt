/*
 * Adapts CancelableTaskManager to the c interface by committing every runnable given to execute to
 * the shared CancelableTaskManager instance, unless method id 336 is redirected.
 * DeviceInfoUploader's init hands this object to c.b.
 */
package com.evsaria.android.base.app

import com.bytedance.usergrowth.data.common.intf.c
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.utils.CancelableTaskManager

object CancelableTaskExecutor : c {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    //用户增长任务可取消化
    override fun execute(runnable: Runnable) {
        if (PatchProxy.isSupport(arrayOf<Any>(runnable), this, changeQuickRedirect, false, 336,
                        arrayOf<Class<*>>(Runnable::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(runnable), this, changeQuickRedirect, false, 336,
                    arrayOf<Class<*>>(Runnable::class.java), Void.TYPE)
            return
        }
        CancelableTaskManager.inst().commit(runnable)
    }
}
