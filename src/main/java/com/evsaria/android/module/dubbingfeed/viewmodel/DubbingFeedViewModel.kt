/*
 * Loads a dubbing feed on a background executor, posts the raw result into loadResult, and maps it
 * through liveData into FeedUiData holding one ordered list of docker cells. loadFeed lets one
 * request run at a time through requestAllowed, which reopens 200 ms after a result is posted. The
 * mapping keeps feedCells, headerCells and footerCells between calls, stripping last pass's header
 * and footer cells before merging new ones. requestCells is a separate, ungated path that sends a
 * cell action to FeedActionRepo and answers through a callback.
 */
package com.evsaria.android.module.dubbingfeed.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Message
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.collection.WeakHandler
import com.evsaria.android.mi.feed.repo.FeedActionRepo
import com.evsaria.android.mi.feed.repo.FeedCacheRepo
import com.evsaria.android.mi.feed.repo.bean.FeedListData
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.module.dubbingfeed.cell.FooterLoadMoreCell
import com.evsaria.android.module.dubbingfeed.docker.RequestCallback
import com.evsaria.android.shell.ServiceLocator
import com.evsaria.android.utils.ApiResult
import com.evsaria.android.utils.TaskExecutor
import com.evsaria.superb.dockerbase.CellFilter
import com.evsaria.superb.dockerbase.DockerCellFactory
import com.evsaria.superb.dockerbase.cell.DockerCellLocator
import com.evsaria.superb.i_feedui_common.model.FeedRequest
import com.evsaria.superb.i_feedui_common.model.FeedUiData
import com.evsaria.superb.m_feedui_common.docker.LoadMoreViewCellProvider

/**
 * The handler only runs posted runnables; handleMsg receives no messages.
 */
class DubbingFeedViewModel: ViewModel(), WeakHandler.IHandler {
    companion object {
        private val TAG = "DubbingFeedViewModel"
        val tag: String
            get() = TAG
    }

    private val loadResult = MutableLiveData<ApiResult<FeedListData>>()
    private val feedCells = ArrayList<DockerCellLocator<*>>()
    private val handler = WeakHandler(this)
    private val headerCells = ArrayList<DockerCellLocator<*>>()
    private val footerCells = ArrayList<DockerCellLocator<*>>()
    /**
     * Recomputed by every mapped result and copied into the load-more cell and FeedUiData.
     */
    private var hasMore = true
    private val cellFactory = DockerCellFactory.create(ContextSupplier.applicationContext)
    private val cellFilter = CellFilter.create(ContextSupplier.applicationContext)

    /**
     * Cleared by loadFeed and set again by a delayed runnable after the result is posted.
     */
    var requestAllowed = true

    private val feedListServiceLazy = lazy {
        ServiceLocator.getInstance().getService(FeedCacheRepo::class.java)
    }
    private val feedCellServiceLazy = lazy {
        ServiceLocator.getInstance().getService(FeedActionRepo::class.java)
    }
    private val feedListService by feedListServiceLazy
    private val feedCellService by feedCellServiceLazy

    private var loadMoreCell: DockerCellLocator<*>? = null
    private var footerLoadMoreCell: DockerCellLocator<*>? = null

    /**
     * Both load-more cells are built once and reused, so removeCell can find the same instances
     * again on later passes.
     */
    init {
        loadMoreCell = cellFactory.create(LoadMoreViewCellProvider.LoadMoreViewCellData())
        footerLoadMoreCell = cellFactory.create(FooterLoadMoreCell.Provider())
    }

    /**
     * hasMore example: success with a null pagination flag gives true, code 10000003 gives false,
     * and any other failure gives true.
     */
    val liveData = Transformations.map(loadResult) {
        it ?: return@map ApiResult.empty<FeedUiData>()
        hasMore = when {
            it.isSuccess -> it.data?.pagination?.hasMore ?: true
            it.code == 10000003 -> false
            else -> true
        }
        (loadMoreCell?.dataCell as LoadMoreViewCellProvider.LoadMoreViewCellData).hasMore = hasMore
        val request: FeedRequest = (it.extra as? FeedRequest) ?: FeedRequest.DEFAULT
        val data = it.data
        if (!it.isSuccess || data == null) {
            // A success with null data is reported as error 10000002 so observers see a failure.
            val errorCode = if(it.isSuccess) 10000002 else it.code
            val errorMessage = it.message

            val uiData = FeedUiData()
            uiData.request = request
            uiData.feedListData = it.data

            return@map ApiResult.error<FeedUiData>(errorCode, errorMessage, uiData)
        }

        val cells = toCells(data.cells)
        // A refresh that yields no cells keeps the old list visible.
        if (cells.isNotEmpty() && request.isRefresh) {
            feedCells.clear()
        }
        // Headers are searched from the front and footers from the back; only the first match of
        // each is removed.
        for (cell in headerCells) {
            removeCell(cell, false)
        }
        for (cell in footerCells) {
            removeCell(cell, true)
        }
        // On a first load, a refresh drops every header, while other first loads keep only type-10
        // headers.
        if (request.isFirstLoad) {
            if (request.isRefresh) {
                headerCells.clear()
            } else {
                headerCells.retainAll { it.dataCell.cellType == 10 }
            }
            footerCells.clear()
        }
        for (cell in cells) {
            when (cell.dataCell.cellType) {
                10 -> headerCells.add(cell)
                else -> feedCells.add(cell)
            }
        }
        // This runs after new cells are merged, so feedCells includes this page's items.
        if (request.isFirstLoad) {
            appendLoadMoreCells(it, headerCells, footerCells)
        }
        headerCells.retainAll { cellFilter.filter(it.data) }
        footerCells.retainAll { cellFilter.filter(it.data) }
        // 添加头尾业务
        feedCells.addAll(0, headerCells)
        // Example: headers [H, F], feed [a, b], footers [L] give [H, F, a, b, L].
        feedCells.addAll(feedCells.size, footerCells)
        val uiData = FeedUiData()
        uiData.request = request
        uiData.feedListData = data
        // This is the live feedCells list itself, which later mapping passes mutate.
        uiData.cells = feedCells
        uiData.hasMore = hasMore
        return@map ApiResult.from(it, uiData)
    }

    /**
     * Calls the ViewModel clear hook directly, outside the provider's lifecycle.
     */
    fun releaseResources() {
        onCleared()
    }

    /**
     * Puts footerLoadMoreCell at the end of headers and loadMoreCell at the end of footers, only
     * when the feed has cells.
     */
    private fun appendLoadMoreCells(result: ApiResult<FeedListData>, headerCells: ArrayList<DockerCellLocator<*>>, footerCells: ArrayList<DockerCellLocator<*>>) {
        if (feedCells.size > 0) {
            footerLoadMoreCell?.let {
                headerCells.add(headerCells.size, it)
            }
            loadMoreCell?.let {
                footerCells.add(footerCells.size, it)
            }
        }
    }

    /**
     * Drops feed items the factory cannot map, then items the filter rejects; a null list gives an
     * empty one.
     */
    private fun toCells(feedCellList: List<AbsFeedCell>?): List<DockerCellLocator<*>> {
        return feedCellList?.mapNotNull {
            cellFactory.create(it)
        }?.mapNotNull {
            if (cellFilter.filter(it.data)) {
                it
            } else {
                null
            }
        }?.toList() ?: emptyList()
    }

    /**
     * Removes one matching entry at most, since the loop stops at the first hit.
     */
    private fun removeCell(cell: DockerCellLocator<*>, isReverse: Boolean) {
        if (feedCells.isEmpty()) {
            return
        }
        val indices = if (isReverse) feedCells.indices.reversed() else feedCells.indices
        for (i in indices) {
            if (feedCells[i] == cell) {
                feedCells.removeAt(i)
                break
            }
        }
    }

    /**
     * Returns false without work while a request is in flight; otherwise returns true at once and
     * delivers through liveData.
     */
    fun loadFeed(request: FeedRequest): Boolean {
        if (!requestAllowed) {
            return false
        }
        requestAllowed = false
        val service = feedListService
        if (service != null) {
            TaskExecutor.getInstance().execute {
                val result = try {
                    // Types 1 and 2 both fetch the first page and 3 fetches the next; anything
                    // else yields an empty result.
                    when (request.requestType) {
                        1 -> service.fetchFeedList("list_type_dubbing")
                        2 -> service.fetchFeedList("list_type_dubbing")
                        3 -> service.fetchMoreFeedList("list_type_dubbing")
                        else -> ApiResult.empty<FeedListData>()
                    }
                } catch (e: Exception) {
                    Logger.e(tag, "doRequest failed, requestId=" + request.requestId + ", requestType=" + request.requestType, e)
                    // Failures still post a result, so the gate reopens and observers get the
                    // request back in extra.
                    ApiResult.empty<FeedListData>()
                }

                result.extra = request
                loadResult.postValue(result)
                handler.postDelayed({
                    requestAllowed = true
                }, 200)
            }
        } else {
            val result = ApiResult.empty<FeedListData>()
            result.extra = request
            loadResult.postValue(result)
            handler.postDelayed({
                requestAllowed = true
            }, 200)
        }
        return true
    }

    /**
     * Does nothing when no action repo is found; the callback runs on the executor thread.
     */
    fun requestCells(action: Int, listId: Long, isRefresh: Boolean, callback: RequestCallback? = null) {
        val service = feedCellService
        if (service != null) {
            TaskExecutor.getInstance().execute {
                val result = service.requestCells(listId, action, isRefresh)
                callback?.onRequestResult(result)
            }
        }
    }

    override fun handleMsg(msg: Message) {

    }

    class Factory: ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; the unchecked cast fails only if another class is requested.
            return DubbingFeedViewModel() as T
        }

    }
}
