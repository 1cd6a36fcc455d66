/*
 * Connects a detail screen to the shared VideoPlayHelper player and switches that player between a
 * host-managed fullscreen mode and an inline VideoDetailView. Lifecycle callbacks attach, pause
 * and release the player, and add or remove a global layout listener on the host's RecyclerView as
 * visibility changes. Scroll callbacks post refreshPlayerLayout, which acts when the host's
 * fullscreen flag changes and then hands play state to the holder or the inline view. Once
 * setSizeRange has run, the sticky layout callbacks resize the video background between the mini
 * and max heights and scale the player view relative to appliedSize. Steps that need the host are
 * skipped when it is null.
 */
package com.evsaria.superb.video.presenter

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.content.res.Resources
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import com.evsaria.android.base.model.VideoModel
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.android.superb.i_ad.bean.AdFeedCell
import com.evsaria.android.uikit.widget.FlingStickyLayout
import com.evsaria.superb.dockerbase.cell.DockerCellLocator
import com.evsaria.superb.dockerbase.context.DockerContext
import com.evsaria.superb.video.PlayStateHelper
import com.evsaria.superb.video.R
import com.evsaria.superb.video.VideoConfig
import com.evsaria.superb.video.VideoUtil
import com.evsaria.superb.video.VideoSize
import com.evsaria.superb.video.content.VideoContentView
import com.evsaria.superb.video.helper.VideoPlayHelper
import com.evsaria.superb.video.callback.VideoCallback2
import com.evsaria.superb.video.model.VideoContext
import com.evsaria.superb.video.detail.VideoDetailAdapter
import com.evsaria.superb.video.detail.VideoDetailView

/**
 * The host is nullable. Each step that needs it checks for null first, so without a host the
 * presenter only changes its own views and the shared player.
 */
class DetailVideoPresenter(activity: Activity, lifecycleOwner: LifecycleOwner, videoContext: VideoContext, private val host: DetailVideoHost?) : AbsVideoPresenter(activity, lifecycleOwner, videoContext) {

    /**
     * Used by setupVideoView as the context passed to VideoDetailView.show; if it is still null on
     * the first inline bind, the inline container is hidden instead.
     */
    private var itemView: DockerContext? = null
    private var videoView: VideoDetailView? = null
    private var videoModel: VideoModel? = null

    /**
     * Stays null until refreshPlayerLayout gets past its early returns. hideVideo detaches the
     * player only when this is exactly false, so it does nothing before the first refresh.
     */
    private var isFullscreenState: Boolean? = null
    /**
     * Set by hideVideo or setHidden and cleared on entering fullscreen; while true,
     * refreshPlayerLayout does not show the inline view again.
     */
    private var hidden = false
    private var autoPlayEnabled = true
    /**
     * Captured in onPause and passed on to the holder or the inline view on the next refresh.
     */
    private var playState = PlayStateHelper.VideoState.STATE_INIT
    /**
     * targetSize is the newest computed size, and appliedSize is the size the player bounds were
     * last set to. onScrollBy scales the player by the ratio between the two.
     */
    private var targetSize: VideoSize? = null
    private var appliedSize: VideoSize? = null
    /**
     * Only maxHeight is read from these two as the height limits of the background view, plus
     * totalWidth from miniSize.
     */
    private var miniSize: VideoSize? = null
    private var maxSize: VideoSize? = null
    private var scrollCallback: FlingStickyLayout.OnScrollListener? = null
    private var currentFeedCellLoc: DockerCellLocator<AbsFeedCell>? = null

    /**
     * Re-runs the player layout on every layout pass of the host's RecyclerView while the
     * presenter is visible. layoutListenerAttached tracks whether it is registered.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (isVisible) {
                VideoPlayHelper.getInstance().updateLayout()
            }
        }
    }

    private var stoppedWhilePlaying = false

    fun setItemView(itemView: DockerContext?) {
        this.itemView = itemView
    }

    fun setVideoView(videoView: VideoDetailView?) {
        this.videoView = videoView
    }

    fun setAppliedSize(appliedSize: VideoSize?) {
        this.appliedSize = appliedSize
    }

    fun getAppliedSize(): VideoSize? {
        return appliedSize
    }

    fun setTargetSize(targetSize: VideoSize?) {
        this.targetSize = targetSize
    }

    fun setVideoModel(videoModel: VideoModel?) {
        this.videoModel = videoModel
    }

    fun getVideoModel(): VideoModel? {
        return this.videoModel
    }

    fun setFeedCellLocation(feedCellLocation: DockerCellLocator<AbsFeedCell>?) {
        this.currentFeedCellLoc = feedCellLocation
    }

    /**
     * While the host reports hidden it returns before isResumed is set, so nothing else is
     * attached.
     */
    override fun onResume() {
        if (host != null && host.isHidden()) {
            return
        }
        isResumed = true
        if (isVisible) {
            // Attaching before updateLayout lets the layout step work on the container that was
            // just attached.
            val container = mVideoContext.getPlayerLayout()
            container?.let {
                VideoPlayHelper.getInstance().attach(context, container)
                VideoPlayHelper.getInstance().updateLayout()
            }
            // Checks the same flag as registerLayoutListener, so a listener already added by
            // onVisibilityChanged is not added twice.
            if (isVisible && !layoutListenerAttached) {
                val recyclerView = host?.getRecyclerView()
                recyclerView?.let {
                    val observer = recyclerView.viewTreeObserver
                    observer?.let {
                        observer.addOnGlobalLayoutListener(globalLayoutListener)
                        layoutListenerAttached = true
                    }
                }
            }
            host?.let {
                VideoPlayHelper.getInstance().setPlayData(host.getPlayData())
            }
        }

        // Runs on each resume that gets past the hidden check, visible or not, so a changed
        // auto-play setting reaches the inline view.
        this.videoView?.setAutoPlay(VideoConfig.getInstance().isAutoPlayEnabled())

        updateAutoPlayState()
    }

    /**
     * Keeps the layout listener registered only while the presenter is visible.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            registerLayoutListener()
        } else {
            unregisterLayoutListener()
        }
    }

    private var layoutListenerAttached = false

    /**
     * The flag is set only once an observer was reached. If the host or RecyclerView is missing,
     * it stays false and a later call tries again.
     */
    private fun registerLayoutListener() {
        if (isVisible && !layoutListenerAttached) {
            val recyclerView = host?.getRecyclerView()
            recyclerView?.let {
                recyclerView.viewTreeObserver?.let {
                    it.addOnGlobalLayoutListener(globalLayoutListener)
                    layoutListenerAttached = true
                }
            }
        }
    }

    /**
     * If the RecyclerView can no longer be reached, the flag stays true and the listener stays
     * registered.
     */
    private fun unregisterLayoutListener() {
        if (layoutListenerAttached) {
            val recyclerView = host?.getRecyclerView()
            recyclerView?.let {
                recyclerView.viewTreeObserver?.let {
                    it.removeOnGlobalLayoutListener(globalLayoutListener)
                    layoutListenerAttached = false
                }
            }
        }
    }

    /**
     * True only when pauseIfPlaying actually paused running playback during the current onPause.
     */
    private var autoPaused = false

    /**
     * Removing the listener, releasing the config and applying the target size all happen even
     * when the host is hidden. Only the pause handling below is skipped in that case.
     */
    override fun onPause() {
        unregisterLayoutListener()
        VideoConfig.getInstance().release()

        if (isVisible) {
            applyTargetSize()
        }
        if (host != null && host.isHidden()) {
            return
        }
        super.onPause()
        if (isVisible) {
            // Reset before pauseIfPlaying so the flag reflects this pause alone.
            autoPaused = false
            pauseIfPlaying()
            // If the holder, model or URI is missing, the chain yields null and playState keeps
            // its previous value.
            host?.getVideoHolder()?.getVideoModel()?.getUri()?.let {
                PlayStateHelper.getVideoState(it)
            }?.let {
                playState = it
            }
            // Playback this presenter paused itself is recorded as paused, whatever
            // PlayStateHelper reported for the URI.
            if (autoPaused) {
                playState = PlayStateHelper.VideoState.STATE_PAUSE
            }
        }
    }

    /**
     * Records that the stop followed a pause this presenter made while visible.
     */
    override fun onStop() {
        if (host != null && host.isHidden()) {
            return
        }
        super.onStop()
        if (autoPaused && isVisible) {
            stoppedWhilePlaying = true
        }
    }

    /**
     * Set to true by hideVideo when it paused playback. refreshPlayerLayout then passes false as
     * its auto-pause flag once and resets this to false.
     */
    private var pendingPause: Boolean? = null

    private fun updateAutoPlayState() {
        if (isVisible) {
            val isAutoPlayEnabled = autoPlayEnabled
        }
    }

    /**
     * Needs a non-null host even though it only talks to the shared player. autoPaused is set only
     * when something was actually playing.
     */
    private fun pauseIfPlaying() {
        host?.let {
            if (VideoPlayHelper.getInstance().isPlaying) {
                VideoPlayHelper.getInstance().pause()
                autoPaused = true
            }
        }
    }

    override fun onCreate() {

    }


    override fun onDestroy() {
        // The shared player view was built on this screen, so it goes with it.
        VideoPlayHelper.getInstance().release(context)
    }

    /**
     * Stops playback in the holder, then re-applies the target bounds. That second step has an
     * effect only while the host is fullscreen.
     */
    fun restoreVideo() {
        host?.let {
            host.getVideoHolder()?.onPlayStopped()
        }
        applyTargetSize()
    }

    /**
     * Posting runs the refresh after the current scroll dispatch, once the view positions have
     * settled.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        handler.post(object : Runnable {
            override fun run() {
                refreshPlayerLayout(true)
            }
        })
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Callbacks with no movement in either direction do not trigger a refresh.
        if (dx == 0 && dy == 0) {
            return
        }
        handler.post(object : Runnable {
            override fun run() {
                refreshPlayerLayout(true)
            }
        })
    }

    /**
     * With needUpdateLayout true, it returns early unless the host's fullscreen flag differs from
     * the last one seen. With false, it re-applies the mode on every call.
     */
    fun refreshPlayerLayout(needUpdateLayout: Boolean) {
        if (!isVisible) {
            return
        }
        // The current cell's model is pushed to the player before any early return.
        currentFeedCellLoc?.let {
            VideoPlayHelper.getInstance()
                    .setVideoModel(VideoUtil.getVideoModel(currentFeedCellLoc!!.dataCell))
        }
        host?.let {
            // No video, a hidden host or no holder hides the inline container and stops here.
            if (!host.isVideoAvailable() || host.isHidden() || host.getVideoHolder() == null) {
                videoView?.getVideoContainer()?.visibility = View.GONE
                return
            }
            val isFullscreen = host.isFullscreen()
            // On the first refresh isFullscreenState is null, so it never equals the host's
            // Boolean and the refresh goes ahead.
            if (isFullscreen == isFullscreenState && needUpdateLayout) {
                // nothing to change
                return
            }
            isFullscreenState = isFullscreen
            // True for a layout-driven refresh unless hideVideo paused playback just before.
            // Example: after hideVideo paused, pendingPause is true, so this is false once, and
            // the next refresh sees false again.
            val isAutoPause = needUpdateLayout && (pendingPause == null || pendingPause == false)
            pendingPause = false
            // Clears any scaling left by onScrollBy so the new mode starts from the unscaled
            // player view.
            VideoPlayHelper.getInstance().getPlayerView()?.scaleY = 1.0f
            VideoPlayHelper.getInstance().getPlayerView()?.scaleX = 1.0f
            if (isFullscreen) {
                host.enterFullscreen()
            } else {
                host.exitFullscreen()
            }
            // In fullscreen the holder takes over and the inline container is hidden. appliedSize
            // becomes targetSize, so later scale ratios are measured from this size.
            if (isFullscreen) {
                hidden = false
                host.getVideoHolder()?.onPlayStateChanged(true, targetSize, isAutoPause, playState)
                videoView?.getVideoContainer()?.visibility = View.GONE
                appliedSize = targetSize
            } else if (!hidden) {
                setupVideoView()
                this.videoView?.setAutoPlay(VideoConfig.getInstance().isAutoPlayEnabled())
                this.videoView?.getVideoContainer()?.visibility = View.VISIBLE
                videoView?.setPlayState(false, isAutoPause, playState)
            }
            // Tells the host the inline player is active whenever it is not fullscreen.
            host.setPlaying(!isFullscreen)
        }
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    /**
     * Set before the null checks, so a first bind with a missing context or cell location is never
     * retried.
     */
    private var initialized = false

    // Binds the detail video view once, the first time the inline player leaves fullscreen.
    private fun setupVideoView() {
        if (initialized) {
            return
        }
        initialized = true
        val context = itemView
        val cellLocation = currentFeedCellLoc
        if (context == null || cellLocation == null) {
            videoView?.getVideoContainer()?.visibility = View.GONE
        } else {
            videoView?.let {
                // Width and height are both half the system display width. On a 1080 px wide
                // display the view gets 540 by 540. The icon dimension is truncated to an Int.
                videoView!!.show(context, VideoUtil.getVideoModel(cellLocation.dataCell), Resources.getSystem().displayMetrics.widthPixels / 2, Resources.getSystem().displayMetrics.widthPixels / 2, context.resources.getDimension(R.dimen.video_play_ic_width_float).toInt(), cellLocation.dataCell as AbsFeedCell, VideoCallbackImpl(videoView!!, context, cellLocation))
            }
            // A hide request from the inline view goes through hideVideo, so the shared player is
            // paused and detached as well.
            videoView?.setListener(object : VideoDetailAdapter() {
                override fun onHide() {
                    hideVideo()
                }
            })
        }

    }

    /**
     * Lets the base class release only while this presenter is visible.
     */
    override fun onRelease() {
        if (isVisible) {
            super.onRelease()
        }
    }

    /**
     * hidden is set whenever the presenter is visible. The player is paused and detached only when
     * the last refresh saw a non-fullscreen state.
     */
    fun hideVideo() {
        if (!isVisible) {
            return
        }
        hidden = true
        if (isFullscreenState != null && isFullscreenState != true) {
            hidden = true
            if (VideoPlayHelper.getInstance().isPlaying) {
                // Marks that this pause came from hiding, so the next refresh does not pass it on
                // as an automatic pause.
                pendingPause = true
                VideoPlayHelper.getInstance().pause()
            }
            VideoPlayHelper.getInstance().container = null
            VideoPlayHelper.getInstance().visibility = View.GONE
            videoView?.getVideoContainer()?.visibility = View.GONE
        }
    }

    /**
     * A null locator is ignored. Otherwise the cell's model is bound to the shared player
     * directly, without going through refreshPlayerLayout.
     */
    fun bindFeedCell(feedCellLocation: DockerCellLocator<AbsFeedCell>?) {
        feedCellLocation?.let {
            val videoModel = VideoUtil.getVideoModel(feedCellLocation.dataCell)
            VideoPlayHelper.getInstance().bindVideoModel(videoModel)
        }
    }

    /**
     * Width and height come from VideoUtil.calculateFullSize. maxWidth is the total width and
     * maxHeight is the smaller of the fitted height and the total height. Example: fitted height
     * 600 in a total of 500 gives maxHeight 500; fitted height 400 gives 400.
     */
    fun calculateVideoSize(videoWidth: Int, videoHeight: Int, totalWidth: Int, totalHeight: Int): VideoSize {
        val targetSize = VideoSize()
        targetSize.totalWidth = totalWidth
        targetSize.totalHeight = totalHeight
        val videoSize = VideoUtil.calculateFullSize(intArrayOf(videoWidth, videoHeight), intArrayOf(totalWidth, totalHeight))
        targetSize.width = videoSize[0]
        targetSize.height = videoSize[1]
        targetSize.maxWidth = targetSize.totalWidth
        targetSize.maxHeight = if (targetSize.height < targetSize.totalHeight) targetSize.height else targetSize.totalHeight
        return targetSize
    }

    /**
     * The scale is reset whenever targetSize exists. The bounds and appliedSize are updated only
     * while the host is fullscreen.
     */
    fun applyTargetSize() {
        targetSize?.let {
            VideoPlayHelper.getInstance().getPlayerView()?.scaleY = 1.0f
            VideoPlayHelper.getInstance().getPlayerView()?.scaleX = 1.0f
            if (host != null && host.isFullscreen()) {
                VideoPlayHelper.getInstance().setBounds(targetSize!!.width, targetSize!!.height, targetSize!!.maxWidth, targetSize!!.maxHeight)
                appliedSize = targetSize
            }
        }
    }

    /**
     * Posting to the holder's video view delays the sticky layout setup until that view processes
     * its queue. With no holder or video view, nothing is installed.
     */
    fun setSizeRange(miniSize: VideoSize, maxSize: VideoSize, callbackScrollListener: FlingStickyLayout.OnScrollListener) {
        this.miniSize = miniSize
        this.maxSize = maxSize
        this.scrollCallback = callbackScrollListener
        host?.let {
            host.getVideoHolder()?.getVideoView()?.post(ScrollSetupTask(host, this))
        }
    }

    /**
     * The hidden, fullscreen, available and holder queries are read again on each refresh, so
     * their answers can change between calls.
     */
    interface DetailVideoHost : ListAutoPlayVideoPresenter.Host {
        fun getVideoHolder(): VideoCallback2?
        fun isVideoAvailable(): Boolean
        fun isFullscreen(): Boolean
        fun isHidden(): Boolean
        fun enterFullscreen()
        fun exitFullscreen()
        fun setPlaying(playing: Boolean)
    }

    /**
     * Adapts a VideoDetailView to VideoCallback2 for the player code. getVideoView throws if the
     * view has no container.
     */
    class VideoCallbackImpl(private val videoDetailView: VideoDetailView, private val dockerContext: DockerContext, private val feedCellLocation: DockerCellLocator<*>) : VideoCallback2 {

        override fun getVideoModel(): VideoModel? {
            return videoDetailView.getVideoModel()
        }

        override fun getVideoView(): View {
            return videoDetailView.getVideoContainer()!!
        }

        override fun getVideoType(): Int {
            return 1
        }

        override fun isVideoAvailable(): Boolean {
            return videoDetailView.isVideoAvailable()
        }

        /**
         * isFullscreen and isHidden both answer from isCollapsed, so the two always agree.
         */
        override fun isFullscreen(): Boolean {
            return videoDetailView.isCollapsed()
        }

        override fun isHidden(): Boolean {
            return videoDetailView.isCollapsed()
        }

        override fun onHide() {
            videoDetailView.hide()
        }

        override fun isVideoPlaying(): Boolean {
            return videoDetailView.isPlaying()
        }

        override fun onPlayStopped() {
            videoDetailView.stopPlayback()
        }

        /**
         * An item counts as an ad when its data cell is an AdFeedCell.
         */
        override fun isAdCell(): Boolean {
            return feedCellLocation.dataCell is AdFeedCell
        }

        /**
         * Passes the fullscreen flag, the animation flag and the state to the view's setPlayState.
         */
        override fun onPlayStateChanged(isFullscreen: Boolean, size: VideoSize?, animated: Boolean, state: PlayStateHelper.VideoState) {
            videoDetailView.setPlayState(isFullscreen, animated, state)
        }

    }

    // Lets the sticky layout resize the video area before the list itself scrolls.
    private val stickyScrollListener = object : FlingStickyLayout.CanScrollCallback {
        // Intercepts only once setSizeRange has run, the host is fullscreen and the background
        // view exists. Example with a mini maxHeight of 300 and a max maxHeight of 600: at height
        // 450 both directions return true, at 600 direction -1 returns false, and at 300 direction
        // 1 returns false. Other directions return false.
        override fun shouldInterceptScroll(direction: Int): Boolean {
            if (miniSize != null && maxSize != null) {
                if (host == null) {
                    return false
                }
                val videoDetailView = host.getVideoHolder()?.getVideoView() as? VideoContentView ?: return false
                val backgroundView = videoDetailView.getBackgroundView() ?: return false
                val videoHeight = backgroundView.getLayoutParams().height

                if (host.isFullscreen()) {
                    when (direction) {
                        -1 -> return videoHeight < maxSize!!.maxHeight
                        1 -> return videoHeight > miniSize!!.maxHeight
                    }
                }
            }

            return false
        }

        // Forwards the remaining scroll to the host's RecyclerView when one exists.
        override fun scrollBy(dy: Int) {
            if (host != null) {
                val recyclerView = host.getRecyclerView()
                recyclerView?.let {
                    recyclerView.scrollBy(0, dy)
                }
            }
        }

        // Returns false when there is no host or RecyclerView.
        override fun canScrollVertically(direction: Int): Boolean {
            var canScrollUp = false
            if (host != null) {
                val recyclerView = host.getRecyclerView()
                if (recyclerView != null) {
                    canScrollUp = recyclerView.canScrollVertically(direction)
                }
            }

            return canScrollUp
        }

        // A negative deltaY grows the background height. Example: at height 450, a deltaY of -30
        // gives 480.
        override fun onScrollBy(deltaY: Int) {
            if (miniSize == null || maxSize == null || appliedSize == null || videoModel == null) {
                return
            }
            val videoDetailView = host?.getVideoHolder()?.getVideoView() as? VideoContentView ?: return
            val backgroundView = videoDetailView.getBackgroundView() ?: return
            val layoutParams = backgroundView.layoutParams
            var newHeight = layoutParams.height + -deltaY
            // Already at a limit and pushing past it: nothing changes, so nothing is relaid out
            // again.
            if (newHeight <= miniSize!!.maxHeight && layoutParams.height == miniSize!!.maxHeight) {
                return
            }
            if (newHeight >= maxSize!!.maxHeight && layoutParams.height == maxSize!!.maxHeight) {
                return
            }

            // An overshoot snaps to the limit. Example: with max 600, a height of 590 and a deltaY
            // of -30 gives 620, which is clamped to 600.
            if (newHeight <= miniSize!!.maxHeight && layoutParams.height != miniSize!!.maxHeight) {
                newHeight = miniSize!!.maxHeight
            }
            if (newHeight >= maxSize!!.maxHeight && layoutParams.height != maxSize!!.maxHeight) {
                newHeight = maxSize!!.maxHeight
            }
            if (newHeight < miniSize!!.maxHeight || newHeight > maxSize!!.maxHeight) {
                return
            }
            layoutParams.height = newHeight
            backgroundView.setLayoutParams(layoutParams)
            backgroundView.requestLayout()

            // Fits the video to the mini total width and the new height. The scale is measured
            // against appliedSize because the player view still has that layout. Example: applied
            // height 600 and target height 450 give scaleY 0.75.
            val targetVideoSize = calculateVideoSize(videoModel!!.getWidth(), videoModel!!.getHeight(), miniSize!!.totalWidth, newHeight)
            VideoPlayHelper.getInstance().getPlayerView()?.scaleY = targetVideoSize.height.toFloat() / appliedSize!!.height
            VideoPlayHelper.getInstance().getPlayerView()?.scaleX = targetVideoSize.width.toFloat() / appliedSize!!.width
            VideoPlayHelper.getInstance().setSize(targetVideoSize.width, targetVideoSize.height)
            VideoPlayHelper.getInstance().setOffset(targetVideoSize.maxWidth, targetVideoSize.maxHeight)
            VideoPlayHelper.getInstance().setPivot(targetVideoSize.maxWidth, targetVideoSize.maxHeight)
            // Stored so that a later applyTargetSize, such as the one in onPause, sets the player
            // bounds to this size.
            setTargetSize(targetVideoSize)

            (host?.getVideoHolder()?.getVideoView() as? VideoContentView)?.getCoverView()?.let {
                // Keeps the cover image the same size as the scaled video.
                it.getLayoutParams().width = targetVideoSize.width
                it.getLayoutParams().height = targetVideoSize.height
            }
            (host?.getVideoHolder()?.getVideoView() as? VideoContentView)?.updateLayout(targetVideoSize.width, targetVideoSize.height, layoutParams.width, newHeight, miniSize!!.totalWidth, newHeight)
        }

    }

    /**
     * A single proxy that forwards to whatever scrollCallback holds at call time, so setSizeRange
     * can replace the listener without installing it again.
     */
    private val scrollCallbackProxy = ScrollCallbackProxy(this)
    fun getStickyScrollListener(): FlingStickyLayout.CanScrollCallback {
        return stickyScrollListener
    }

    class ScrollCallbackProxy(private val presenter: DetailVideoPresenter) : FlingStickyLayout.OnScrollListener {

        override fun onStickyStateChanged(position: Int) {
            presenter.scrollCallback?.onStickyStateChanged(position)
        }

        override fun onStickyScrolled(position: Int) {
            presenter.scrollCallback?.onStickyScrolled(position)
        }
    }

    /**
     * Installs the callbacks only when the RecyclerView's direct parent is a FlingStickyLayout.
     * The parent is looked up again before each install.
     */
    class ScrollSetupTask(private val hostItem: DetailVideoHost, private val presenter: DetailVideoPresenter) : Runnable {

        override fun run() {
            val parent = hostItem.getRecyclerView()?.parent
            if (parent is FlingStickyLayout) {
                val stickyLayout = parent as FlingStickyLayout
                stickyLayout.setCanScrollCallback(presenter.getStickyScrollListener())
            }
            val parent1 = hostItem.getRecyclerView()?.parent
            if (parent1 is FlingStickyLayout) {
                val stickyLayout = parent1 as FlingStickyLayout
                stickyLayout.setOnScrollListener(presenter.scrollCallbackProxy)
            }
        }
    }

}
