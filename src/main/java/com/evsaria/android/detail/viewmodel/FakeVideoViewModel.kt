/*
 * Watches feed publish updates for one publish id and exposes the matching cell as LiveData. The
 * model registers its listener with feedRepo when it is constructed. onCleared, or clear() which
 * calls it, removes that same listener under the same id. The listener filters each change and
 * posts only item cells whose item has type 2 and a non-empty video url. The nested factory exists
 * because the model needs the publish id as a constructor argument.
 */
package com.evsaria.android.detail.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.text.TextUtils
import com.bytedance.ies.sm.d
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.mi.feed.repo.FeedPostRepo
import com.evsaria.android.mi.feed.repo.PublishCallbacks
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell
import com.evsaria.android.mi.feed.repo.bean.cell.VideoFeedItem

class FakeVideoViewModel(private val publishUniqueId: Long) : ViewModel() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Passes the publish id to the constructor. create returns a FakeVideoViewModel whatever
         * class is requested, so callers must ask for that class or the unchecked cast fails where
         * the result is used.
         */
        class ViewModelFactory(private val publishUniqueId: Long) : ViewModelProvider.Factory {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // If PatchProxy.isSupport reports a redirect for this call, accessDispatch handles
                // it and the rest of the body is skipped; the same guard opens every method in
                // these files.
                if (PatchProxy.isSupport(arrayOf(modelClass), this, changeQuickRedirect, false, 2343, arrayOf(Class::class.java), ViewModel::class.java)) {
                    return PatchProxy.accessDispatch(arrayOf(modelClass), this, changeQuickRedirect, false, 2343, arrayOf(Class::class.java), ViewModel::class.java) as T
                }
                return FakeVideoViewModel(publishUniqueId) as T
            }
        }
    }

    /**
     * Filled with postValue, so it may be updated from a background thread; if several posts
     * arrive before dispatch, observers get only the last.
     */
    val cellLiveData: MutableLiveData<AbsFeedCell> = MutableLiveData()

    /**
     * When this is null, nothing is registered or unregistered and cellLiveData never changes.
     */
    private val feedRepo = d.a(FeedPostRepo::class.java)
    private val feedCellListener = object : PublishCallbacks.CellListener {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun onCellChanged(publishId: Long, cell: AbsFeedCell) {
            if (PatchProxy.isSupport(arrayOf(publishId, cell), this, changeQuickRedirect, false, 2344, arrayOf(Long::class.java, AbsFeedCell::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(publishId, cell), this, changeQuickRedirect, false, 2344, arrayOf(Long::class.java, AbsFeedCell::class.java), Void.TYPE)
                return
            }
            // Only forward the cell of this publish once its item of type 2 carries a video url
            if (publishUniqueId == publishId && cell is ItemFeedCell) {
                // Example: with publishUniqueId 7, a change for id 8 is dropped, and so is an id-7
                // cell whose item is not a VideoFeedItem, because the as? cast gives null and
                // TextUtils.isEmpty treats null as empty.
                if (cell.feedItem.getItemType() == 2 && !TextUtils.isEmpty((cell.feedItem as? VideoFeedItem)?.getVideoUrl())) {
                    cellLiveData.postValue(cell)
                }
            }
        }
    }

    fun clear() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 2341, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 2341, arrayOf(), Void.TYPE)
            return
        }
        onCleared()
    }

    /**
     * This block runs after the property initializers above it, so feedCellListener already exists
     * when it is registered.
     */
    init {
        feedRepo?.registerPublishListener(publishUniqueId, feedCellListener)
    }

    public override fun onCleared() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 2342, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 2342, arrayOf(), Void.TYPE)
            return
        }
        feedRepo?.unregisterPublishListener(publishUniqueId, feedCellListener)
    }
}
