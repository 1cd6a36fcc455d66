/*
 * Relays comment-count changes from the comment repository service to the UI as LiveData. At
 * construction a listener is registered under serviceKey. Each callback converts and binds the
 * changed cell, then sends a (data, count) pair through a handler on the main looper. Its
 * handleMsg stores that pair in the LiveData. onCleared unregisters by the same key, and clear
 * lets callers run it directly.
 */
package com.evsaria.android.detail.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Looper
import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.ies.sm.ServiceManager
import com.evsaria.android.detail.docker.CommentCellConverter
import com.evsaria.android.detail.docker.CommentCellProvider.CommentData
import com.evsaria.android.mi.feed.repo.CommentRepository
import com.evsaria.android.mi.feed.repo.listener.CommentListener
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell

class CommentChangeViewModel(private val serviceKey: String = "") : ViewModel(), WeakHandler.IHandler {

    /**
     * Written only in handleMsg, so observers get updates on the main thread; it is declared above
     * init so it exists before the listener can fire.
     */
    private val commentChanges = MutableLiveData<Pair<CommentData, Int>>()

    private val feedRepo = ServiceManager.getService(CommentRepository::class.java)

    // Hands comment changes over to the main thread.
    private val weakHandler by lazy {
        // Lazy, so the handler is built on the first callback; the looper is fixed to the main one
        // whichever thread that callback runs on.
        WeakHandler(Looper.getMainLooper(), this)
    }

    init {
        // With no repository service nothing is registered, and commentChanges never receives a
        // value.
        feedRepo?.register(serviceKey, object : CommentListener {
            override fun onCommentChanged(cell: AbsFeedCell, count: Int) {
                val commentData = CommentCellConverter.convert(cell)
                commentData.bindCell(cell)
                weakHandler.obtainMessage().apply {
                    obj = Pair(commentData, count)
                }.let {
                    weakHandler.sendMessage(it)
                }
            }
        })
    }

    fun getCommentChanges(): MutableLiveData<Pair<CommentData, Int>> {
        return commentChanges
    }

    fun clear() {
        onCleared()
    }

    public override fun onCleared() {
        feedRepo?.unregister(serviceKey)
    }

    companion object {

        /**
         * Ignores modelClass and always builds a CommentChangeViewModel with the given key.
         */
        class Factory(private val serviceKey: String = "") : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CommentChangeViewModel(serviceKey) as T
            }
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun handleMsg(msg: Message?) {
        commentChanges.value = msg?.obj as Pair<CommentData, Int>
    }
}
