/*
 * Loads the first page and later pages of comments off the main thread and publishes them through
 * two LiveData streams. loadComments and loadMoreComments hand a Runnable to TaskExecutor. The
 * task fetches from the comment repository, attaches locators from the "detail_comment_area"
 * locator to the cells, and publishes with postValue because it runs on a worker thread. Only the
 * first-page path falls back to posting ApiResult.empty(), when the repository is absent or
 * scheduling throws.
 */
package com.evsaria.android.detail.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.bytedance.ies.sm.ServiceManager
import com.evsaria.android.mi.feed.repo.CommentRepository
import com.evsaria.android.mi.feed.repo.FeedActionRepo
import com.evsaria.android.mi.feed.repo.data.CommentListData
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.android.shell.ServiceLocator
import com.evsaria.android.shell.log.ErrorLogger
import com.evsaria.android.shell.statistics.StatisticsReporter
import com.evsaria.android.utils.ApiResult
import com.evsaria.android.utils.TaskExecutor
import com.evsaria.superb.dockerbase.DockerCellManager
import com.evsaria.superb.dockerbase.cell.DockerCellLocator

class CommentListViewModel : ViewModel() {

    private val tag = CommentListViewModel::class.java.simpleName

    private val commentsLiveData = MutableLiveData<ApiResult<CommentListData>>()

    private val moreCommentsLiveData = MutableLiveData<ApiResult<CommentListData>>()

    private val feedService = ServiceLocator.getInstance().getService(FeedActionRepo::class.java)

    private val commentRepo = ServiceManager.getService(CommentRepository::class.java)

    fun getCommentsLiveData(): MutableLiveData<ApiResult<CommentListData>> {
        return commentsLiveData
    }

    fun getMoreCommentsLiveData(): MutableLiveData<ApiResult<CommentListData>> {
        return moreCommentsLiveData
    }

    fun loadComments(serviceKey: String, stickCommentIds: String) {
        // When the repository exists, the load is scheduled; if scheduling throws, the exception
        // is reported, logged and turned into an empty result, so observers still receive a value.
        commentRepo?.let {
            try {
                TaskExecutor.getInstance().execute(
                    LoadCommentsTask(
                        it,
                        this,
                        serviceKey,
                        stickCommentIds
                    )
                )
            } catch (e: Exception) {
                // Sends the caught exception under the "fail" key.
                StatisticsReporter.report("comment_load_statistics", 4, hashMapOf<String, Any>("fail" to e))
                ErrorLogger.logError("comment_list_load_error", "comment_load_thread_exception", e)
                commentsLiveData.postValue(ApiResult.empty())
                ErrorLogger.logError("comment_list_load_error", "comment_view_model_post_value_1")
            }
        } ?: let {
            commentsLiveData.postValue(ApiResult.empty())
            ErrorLogger.logError("comment_list_load_error", "comment_view_model_post_value_2")
        }
    }

    fun loadMoreComments(serviceKey: String, index: Int) {
        // Unlike loadComments, a missing repository posts nothing to moreCommentsLiveData.
        commentRepo?.let {
            TaskExecutor.getInstance()
                .execute(LoadMoreCommentsTask(it, this, serviceKey, index))
        }
    }

    /**
     * Adds one locator per cell, in cell order, so cellLocators lines up index for index with
     * cells; null data is left alone.
     */
    private fun convertDetailCells(commentListData: CommentListData?) {
        if (commentListData == null) {
            return
        }
        val locators = mutableListOf<DockerCellLocator<AbsFeedCell>>()
        for (cell in commentListData.cells) {
            val locator = DockerCellManager.getLocator("detail_comment_area")
                .locate(cell)
            locators.add(locator as DockerCellLocator<AbsFeedCell>)
        }
        commentListData.cellLocators = locators
    }

    /**
     * A lenient variant: a cell whose locator is missing or fails the cast is dropped, so
     * cellLocators can be shorter than cells, e.g. 5 cells with 1 unlocatable give 4 locators.
     */
    private fun convertFeedCells(commentListData: CommentListData) {
        val locators = mutableListOf<DockerCellLocator<AbsFeedCell>>()
        for (cell in commentListData.cells) {
            DockerCellManager.getLocator("detail_comment_area")?.locate(cell)
                ?.let { it as? DockerCellLocator<AbsFeedCell> }?.let { locators.add(it) }
        }
        commentListData.cellLocators = locators
    }

    /**
     * Nested rather than inner, so the view model is reached only through the model parameter.
     */
    class LoadCommentsTask(
        private val repo: CommentRepository,
        private val model: CommentListViewModel,
        private val serviceKey: String,
        private val stickCommentIds: String
    ) :
        Runnable {
        override fun run() {
            // A blocking fetch on the executor thread; locators are attached before posting, so
            // observers never see the data without them.
            var result = repo.fetchComments(serviceKey, stickCommentIds)
            model.convertDetailCells(result.data)
            model.getCommentsLiveData().postValue(result)
            ErrorLogger.logError("comment_list_load_error", "comment_view_model_post_value_0")
        }
    }

    class LoadMoreCommentsTask(
        private val repo: CommentRepository,
        private val model: CommentListViewModel,
        private val serviceKey: String,
        private val index: Int
    ) : Runnable {
        override fun run() {
            val result = repo.fetchMoreComments(serviceKey, index)
            // A result without data skips conversion but is still posted unchanged.
            result.data?.run {
                model.convertFeedCells(this)
            }
            model.getMoreCommentsLiveData().postValue(result)
        }
    }
}
