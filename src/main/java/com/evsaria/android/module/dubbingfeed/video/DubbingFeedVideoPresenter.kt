/*
 * Decides which card in a staggered-grid feed should auto-play its video whenever the list asks
 * for a check. checkAutoPlay returns at once unless the page is resumed, visible and in auto-play
 * mode, the player manager allows auto-play, and a callback that can supply the RecyclerView
 * exists. It then scans every adapter position visible in any span. It stops videos that have
 * scrolled fully out of view and refreshes the first and last eligible holders through
 * updateHolder. Last, it looks up the holder at the playing position kept in
 * DubbingFeedDockerHolder and starts it only when that holder is idle, at least half visible and
 * the network is available.
 */
package com.evsaria.android.module.dubbingfeed.video

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import com.ss.android.socialbase.basenetwork.utils.NetworkUtils
import com.evsaria.android.module.dubbingfeed.docker.DubbingFeedDockerHolder
import com.evsaria.superb.video.model.IAutoVideoHolder
import com.evsaria.superb.video.model.VideoContext
import com.evsaria.superb.video.player.PlayerManager
import com.evsaria.superb.video.presenter.ListAutoPlayVideoPresenter

class DubbingFeedVideoPresenter(activity: Activity, lifecycleOwner: LifecycleOwner, videoContext: VideoContext, callback: ListAutoPlayVideoPresenter.Callback?) :
        ListAutoPlayVideoPresenter(activity, lifecycleOwner, videoContext, callback) {

    override fun checkAutoPlay() {
        if (!isResumed || !isVisible || !isAutoPlay || !PlayerManager.getInstance()
                .canAutoPlay(context) || callBack == null) {
            return
        }

        val recyclerView =
            callBack.getRecyclerView() ?: return
        val layoutManager =
            recyclerView.layoutManager as StaggeredGridLayoutManager
        // Each span reports its own first and last visible positions, so the overall scan range is
        // the minimum of the first positions to the maximum of the last ones; with two spans,
        // first [4, 5] and last [9, 8] give positions 4..9.
        val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(IntArray(layoutManager.spanCount))
        val maxPosition = lastVisibleItemPositions.max()
        val firstVisibleItemPositions =
            layoutManager.findFirstVisibleItemPositions(IntArray(layoutManager.spanCount))
        val minPosition = firstVisibleItemPositions.min()

        var prevHolder: RecyclerView.ViewHolder? = null
        var currentHolder: RecyclerView.ViewHolder? = null
        // min() and max() return null for an empty array, and in that case the scan is skipped
        // entirely.
        minPosition?.let {
            maxPosition?.let {
                for (i in minPosition..maxPosition) {
                    val findViewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                    if (findViewHolder is IAutoVideoHolder) {
                        // holders of play type 3 are skipped
                        if (findViewHolder.getAutoPlayType() == 3) {
                            continue
                        }
                        // prevHolder keeps the first eligible holder in the range, while
                        // currentHolder is overwritten on each match and ends as the last one.
                        if (prevHolder == null) {
                            prevHolder = findViewHolder
                        }
                        if (getVisibleRatio(findViewHolder.getVideoView()) <= 0) {
                            findViewHolder.stopAutoPlay()
                        }
                        currentHolder = findViewHolder
                    }
                }
            }
        }
        val targetHolder = recyclerView.findViewHolderForAdapterPosition(DubbingFeedDockerHolder.getPlayingPosition())
        prevHolder?.let {
            updateHolder(it)
        }

        // When only one eligible holder was found, it is both first and last, so this turns it
        // into null and updateHolder is not called on it twice.
        currentHolder?.let {
            if (it == prevHolder) {
                null
            } else {
                it
            }
        }?.let {
            updateHolder(it)
        }

        // If no holder is bound at the playing position, for example after it has scrolled off and
        // been recycled, nothing is started.
        if (targetHolder == null) {
            return
        }
        targetHolder as IAutoVideoHolder
        // A holder that is already playing, paused or finished is left as it is, so a paused or
        // completed video is not restarted by scrolling.
        if (targetHolder.isPlaying() ||
            targetHolder.isPaused() ||
            targetHolder.isFinished()) {
            return
        }

        val rect = Rect()
        val luck = targetHolder.getVideoView().getLocalVisibleRect(rect)
        val visibleRatio = getVisibleRatio(targetHolder.getVideoView())
        // getLocalVisibleRect is false when the video view has no on-screen area, and the ratio
        // must also reach one half; a view that is 40% visible stays idle.
        if (luck && visibleRatio >= 0.5) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                targetHolder.startPlay()
            }
        }
    }
}
