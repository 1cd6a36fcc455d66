/*
 * Holds a view reference of type T, a task key from CancelableTaskManager and a Handler on the
 * main looper that uses this presenter as its callback. Work handed to commitTask is grouped under
 * that key, so detach can drop the view and cancel all of that work in one call. Messages sent to
 * the handler go through handleMessage, which picks onViewMessage or onDetachedMessage depending
 * on whether a view is currently set.
 */
package com.evsaria.android.m_feedback.feedback

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.utils.CancelableTaskManager

abstract class BasePresenter<T> : Handler.Callback {
    /**
     * Shared by all instances and passed to every PatchProxy check in this class; subclasses may
     * hold their own redirect field.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    private var view: T? = null
    /**
     * One key is generated per presenter instance, and every task from commitTask is committed
     * under it.
     */
    private val taskKey = CancelableTaskManager.inst().generateKey()
    /**
     * With the main looper and this as Callback, messages sent here reach handleMessage on the
     * main thread, while runnables given to post run directly and bypass handleMessage.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    fun getView(): T? {
        return view
    }

    fun getHandler(): Handler = handler

    fun setView(view: T?) {
        this.view = view
    }

    /**
     * 清除View，并尝试取消维护的异步任务
     */
    fun detach() {
        // Each method first asks PatchProxy.isSupport with its own method id; when that returns
        // true the call goes to accessDispatch and the body in the else branch is skipped.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, patchRedirect, false, 11128, arrayOf<Class<*>?>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, patchRedirect, false, 11128, arrayOf<Class<*>?>(), Void.TYPE)
        } else {
            // The view is cleared before the tasks are cancelled, so anything posted later that
            // reads getView() gets null.
            this.view = null
            CancelableTaskManager.inst().cancel(true, taskKey)
        }
    }

    fun commitTask(runnable: Runnable) {
        if (PatchProxy.isSupport(arrayOf<Any?>(runnable), this, patchRedirect, false, 11129, arrayOf<Class<*>?>(Runnable::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(runnable), this, patchRedirect, false, 11129, arrayOf<Class<*>?>(Runnable::class.java), Void.TYPE)
        } else {
            CancelableTaskManager.inst().commit(taskKey, runnable)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        return if (PatchProxy.isSupport(arrayOf<Any?>(msg), this, patchRedirect, false, 11130, arrayOf<Class<*>?>(Message::class.java), Boolean::class.javaPrimitiveType)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(msg), this, patchRedirect, false, 11130, arrayOf<Class<*>?>(Message::class.java), Boolean::class.javaPrimitiveType) as Boolean
        } else {
            if (view != null) {
                onViewMessage(msg)
            } else {
                onDetachedMessage(msg)
            }
            // Returning true tells the Handler the message is consumed; a message that arrives
            // after detach goes to onDetachedMessage.
            true
        }
    }

    /**
     * 处理附加在View上的消息
     */
    fun onViewMessage(msg: Message) {
        if (PatchProxy.isSupport(arrayOf<Any?>(msg), this, patchRedirect, false, 11131, arrayOf<Class<*>?>(Message::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(msg), this, patchRedirect, false, 11131, arrayOf<Class<*>?>(Message::class.java), Void.TYPE)
        }
    }

    /**
     * 处理没有View的消息
     */
    fun onDetachedMessage(msg: Message) {
        if (PatchProxy.isSupport(arrayOf<Any?>(msg), this, patchRedirect, false, 11132, arrayOf<Class<*>?>(Message::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(msg), this, patchRedirect, false, 11132, arrayOf<Class<*>?>(Message::class.java), Void.TYPE)
        }
    }
}
