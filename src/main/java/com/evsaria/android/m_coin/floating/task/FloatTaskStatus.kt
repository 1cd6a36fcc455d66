/*
 * Three states of the floating task, derived by FloatTaskManager from login and today's
 * completion.
 */
package com.evsaria.android.m_coin.floating.task

import com.meituan.robust.ChangeQuickRedirect

enum class FloatTaskStatus {
    START_TASK_RUNNING,
    START_NOT_LOGIN,
    START_TODAY_COMPLETED;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
