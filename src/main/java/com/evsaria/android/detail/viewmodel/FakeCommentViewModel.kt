/*
 * Turns the fake-comment repository's add, remove and failure callbacks for one serviceKey into a
 * single LiveData stream of FakeCommentData. One listener object is registered in init and
 * unregistered in onCleared with the same key and instance. Each callback tags the event with a
 * type code, keeps the cell and builds its locator through CommentCellConverter.
 */
package com.evsaria.android.detail.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.bytedance.ies.sm.ServiceManager
import com.evsaria.android.detail.docker.CommentCellConverter
import com.evsaria.android.mi.feed.repo.FakeCommentRepository
import com.evsaria.android.mi.feed.repo.listener.FakeCommentListener
import com.evsaria.android.mi.feed.repo.data.FakeCommentData
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.superb.dockerbase.cell.DockerCellLocator

class FakeCommentViewModel(private val serviceKey: String = "") : ViewModel() {

    private val fakeCommentLiveData = MutableLiveData<FakeCommentData>()

    private val fakeCommentRepo = ServiceManager.getService(FakeCommentRepository::class.java)

    /**
     * Declared above init so it is already initialised when registered; its callbacks use
     * postValue, so they may run on any thread.
     */
    private val listener = object : FakeCommentListener {
        override fun onFakeCommentAdded(commentCell: AbsFeedCell) {
            fakeCommentLiveData.postValue(FakeCommentData().apply {
                // 1 marks an added comment; removal uses 2, and failure uses 3 with the error text
                // in prompt.
                type = 1
                cell = commentCell
                cellLocator = toDockerCell(commentCell)
            })
        }

        override fun onFakeCommentRemoved(commentCell: AbsFeedCell) {
            fakeCommentLiveData.postValue(FakeCommentData().apply {
                type = 2
                cell = commentCell
                cellLocator = toDockerCell(commentCell)
            })
        }

        override fun onFakeCommentFailed(commentCell: AbsFeedCell, error: String) {
            fakeCommentLiveData.postValue(FakeCommentData().apply {
                type = 3
                cell = commentCell
                prompt = error
                cellLocator = toDockerCell(commentCell)
            })
        }
    }

    init {
        fakeCommentRepo?.register(serviceKey, listener)
    }

    fun getFakeCommentLiveData(): MutableLiveData<FakeCommentData> {
        return fakeCommentLiveData
    }

    public override fun onCleared() {
        // Passes the listener along with the key, matching the register call in init.
        fakeCommentRepo?.unregister(serviceKey, listener)
    }

    fun clear() {
        onCleared()
    }

    companion object {

        class Factory(private val serviceKey: String = "") : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FakeCommentViewModel(serviceKey) as T
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun toDockerCell(commentCell: AbsFeedCell): DockerCellLocator<AbsFeedCell> {
        val locator =
            CommentCellConverter.convert(
                commentCell
            )
        return locator as DockerCellLocator<AbsFeedCell>
    }
}
