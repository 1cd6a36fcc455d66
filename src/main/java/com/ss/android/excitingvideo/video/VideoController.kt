/*
 * Wraps one TTVideoEngine behind IVideoController for a video view: play or preload builds a fresh
 * engine, hands it a VideoPlaySourceManager and a Surface, sets engine int options, then plays or
 * only prepares. Engine work goes through postToPlayerThread, which uses a dedicated HandlerThread
 * when the player config enables it and otherwise runs inline, while listener callbacks go through
 * runOnMainThread. Steps that need a surface wait in pendingTasks until onSurfaceAvailable binds
 * one and flushes the queue. Engine state callbacks drive a WeakHandler loop that reports progress
 * every INTERVAL_BASE ms while playing and forwards pauses. setPlayerListener and
 * initStatsListener must be called before play to receive its start and load events, and release
 * ends the instance.
 */
package com.ss.android.excitingvideo.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.Surface
import android.view.View
import com.ss.android.excitingvideo.model.AdItem
import com.ss.android.excitingvideo.model.VideoInfo
import com.ss.android.excitingvideo.monitor.AdEventWhitelist
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager
import com.ss.android.excitingvideo.util.AppChannelUtils
import com.ss.android.excitingvideo.util.ExcitingLogger
import com.ss.android.excitingvideo.util.VideoResolutionUtils
import com.ss.android.excitingvideo.util.WeakHandler
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.VideoInfoListener
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.utils.Error

/**
 * Drives one TTVideoEngine for a VideoViewInterface. Engine work goes through postToPlayerThread,
 * and listener callbacks go through runOnMainThread. With no player thread configured, engine work
 * runs inline on the caller's thread.
 */
class VideoController(videoViewManager: VideoViewInterface?,
                      videoInfo: AdItem?,
                      analyticTag: String) : WeakHandler.MessageListener, IVideoController, VideoViewCallback, VideoEngineListener,
    VideoInfoListener {
    /**
     * Assigned once in init, which also registers this controller as the view's VideoViewCallback;
     * that is how onSurfaceAvailable and onSurfaceDestroyed reach this class.
     */
    private var videoView: VideoViewInterface? = null
    /**
     * Taken from the view in init; createEngine passes it to TTVideoEngine, and initStatsListener
     * does nothing while it is null.
     */
    private var appContext: Context? = null
    /**
     * Replaced by createEngine on every play or preload and set to null by release; most public
     * methods return early while it is null.
     */
    private var engine: TTVideoEngine? = null

    /**
     * Computed once by generateAnalyticTag and given to each new engine as its sub tag.
     */
    private val tag: String

    /**
     * Starts from the AdItem size; getVideoWidth and getVideoHeight overwrite these with the first
     * positive size found on the engine or the source model.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    // Surface 回调
    private var surfaceAvailable = false

    /**
     * Filled by postToCallbackThread while no surface is available, run by flushPendingTasks, and
     * dropped when the engine reports the stopped state.
     */
    private val pendingTasks = ArrayList<Runnable>()
    /**
     * Guards against reentry: a nested flushPendingTasks call during a flush returns at once
     * instead of running the copied list a second time.
     */
    private var flushing = false
    /**
     * Rebuilt for each play or preload; it feeds sources to the engine, and onError asks it first
     * whether an error was handled.
     */
    private var playerModel: VideoPlaySourceManager? = null
    private var statsListener: VideoEventReporter? = null
    private var playerListener: VideoPlaybackListener? = null
    private var handler: WeakHandler? = null

    /**
     * Incremented on each onCompletion; once it is positive, the "play" status restarts with
     * engine.play() instead of resume().
     */
    private var completionCount: Int = 0
    /**
     * Holds the last value passed to setPlayStatus; onPrepared evaluates it again, so a status set
     * before the engine was prepared still takes effect.
     */
    private var playStatus: String? = null

    /**
     * releaseAudioFocus abandons focus for audioFocusListener through this manager and then clears
     * it.
     */
    private var audioManager: AudioManager? = null

    /**
     * Set on the first rendered frame; together with completionCount it decides which branch
     * onPlayStatusChanged takes for "play".
     */
    private var prepared: Boolean = false

    // 当前音频焦点
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            // On a full or transient focus loss while playing, the engine is paused as an
            // interruption and focus is released, then pause() also queues the regular pause on
            // the player thread.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> if (isPlaying()) {
                engine?.let {
                    it.pauseByInterruption()
                    releaseAudioFocus()
                }
                pause()
            }
        }
    }

    /**
     * Wall-clock time of the last position sample; 0 means that no sample has been taken yet.
     */
    private var lastSampleTime = 0L

    /**
     * Refreshed at most once every 5000 ms while playing. With 500 ms ticks, ticks at t=0 and
     * t=5000 take a sample, and the nine ticks in between do not.
     */
    private var sampledPosition = 0

    // 只发送一次加载时间
    private var completed: Boolean = false

    /**
     * Set only while it is still 0, on the first play() call, and never reset; onRenderStart
     * measures load time from it.
     */
    private var playStartTime = 0L
    /**
     * Non-null only when the player config turned on enableRewardPlayerThread; release clears it,
     * so postToPlayerThread runs any later work inline.
     */
    private var playerThreadHandler: Handler? = null


    private var playerThread: HandlerThread? = null


    init {
        // Rejects a null view, so videoView is non-null after construction.
        if (videoViewManager == null) {
            throw IllegalArgumentException("IVideoView 不能为空")
        }

        // Created before any engine work can be posted, because onMessage, runOnMainThread and the
        // state callbacks all go through it.
        handler = WeakHandler(this)
        ExcitingVideoManager.getInstance().getPlayerConfig()?.let { config ->
            if (config.enableRewardPlayerThread) {
                playerThread = HandlerThread("reward_player_thread", 0)
                playerThread?.let { thread ->
                    thread.start()
                    // The thread is started first because a HandlerThread returns no looper until
                    // it is running.
                    playerThreadHandler = Handler(thread.looper)
                }
            }
        }

        // The tag stays unchanged unless both the tag and the ad's adFrom are on the whitelist.
        tag = generateAnalyticTag(videoInfo, analyticTag)

        videoView = videoViewManager
        videoView?.setVideoViewCallback(this)

        videoView?.let { it ->
            appContext = it.getApplicationContext()
        }

        videoInfo?.let {
            videoWidth = videoInfo.videoWidth
            videoHeight = videoInfo.videoHeight
        }
    }

    /**
     * 每隔500ms 更新视频播放进度
     *
     * @param msg
     */
    override fun onMessage(msg: Message) {
        // Code 101 is the progress tick sent when the engine reports playing, and code 102 is sent
        // when it reports paused.
        when (msg.what) {
            // update progress
            101 -> {
                if (engine != null) {
                    // seeking is true only when msg.obj is a Boolean true; the 101 messages this
                    // class sends carry no obj, so for them it is false.
                    var seeking = msg.obj != null && msg.obj as Boolean
                    val position = engine?.currentPlaybackTime ?: 0
                    val duration = engine?.duration ?: 0
                    if (duration > 0) {
                        // Progress is reported only with a positive duration and while playing; a
                        // seeking tick still reports when the position is under 500 ms.
                        if (!seeking || position < 500) {
                            if (isPlaying()) {
                                notifyProgress(position, duration)
                            }
                        }
                    }
                    if (isPlaying()) {
                        val nowTime = System.currentTimeMillis()
                        if (lastSampleTime == 0L) {
                            lastSampleTime = nowTime
                            sampledPosition = position
                        } else {
                            if (nowTime - lastSampleTime >= 5000) {
                                sampledPosition = position
                                lastSampleTime = nowTime
                            }
                        }
                    }
                }

                // 只有在播放的时候才会发送消息
                if (isPlaying()) {
                    // The loop reposts itself only while playing, so it ends after a pause;
                    // pause() also removes any tick already queued, and the next playing state
                    // starts the loop again.
                    handler?.apply {
                        val msgUpdate = obtainMessage(101)
                        sendMessageDelayed(msgUpdate, INTERVAL_BASE)
                    }
                }
            }
            // paused
            102 -> {
                runOnMainThread {
                    playerListener?.onPause()
                }
                // The pause position reported to statistics is in milliseconds.
                engine?.let { engine ->
                    statsListener?.onPlayPause(engine.currentPlaybackTime)
                }
            }
        }
    }

    /**
     * The listener is called on the main thread, but the reporter is called on whatever thread
     * delivered the tick.
     */
    private fun notifyProgress(position: Int, duration: Int) {
        runOnMainThread {
            playerListener?.onProgress(position, duration)
        }
        statsListener?.onPlayProgress(position)
    }

    private fun releaseAudioFocus() {
        audioManager?.abandonAudioFocus(audioFocusListener)
        audioManager = null
    }

    /**
     * Example: with "reward" in tagList and adFrom "feed" in adFromList, the result is
     * "reward_feed"; if either lookup fails, the input is returned as is.
     */
    private fun generateAnalyticTag(videoInfo: AdItem?, analyticTag: String): String {
        var result = analyticTag
        if (isWhitelistedTag(analyticTag) && isWhitelistedAd(videoInfo)) {
            result = "$analyticTag" + "_" + videoInfo?.timingData?.adFrom
        }
        return result
    }

    /**
     * A null whitelist counts as not listed.
     */
    private fun isWhitelistedTag(analyticTag: String) =
        AdEventWhitelist.tagList?.contains(analyticTag) ?: false

    private fun isWhitelistedAd(videoInfo: AdItem?) =
        AdEventWhitelist.adFromList?.contains(
            videoInfo?.timingData?.adFrom
        ) ?: false

    /**
     * Returns without any effect when there is no model or no source; the rest runs on the player
     * thread.
     */
    override fun play(videoModel: VideoInfo?, immersive: Boolean) {
        if (videoModel == null || !videoModel.hasSource) {
            return
        }
        videoView?.showPlaceholder()
        postToPlayerThread {
            createEngine()
            completed = false

            // engine!! holds because createEngine assigned it earlier in this same task.
            playerModel = VideoPlaySourceManager(engine!!, videoModel)
            playerModel?.prepareSources()
            playerModel?.trySetNextSource()
            engine?.setStartTime(0)
            val surface = videoView?.surface

            // With a valid surface, playback starts at once. Otherwise the surface view's
            // visibility is toggled and playback is handed to postToCallbackThread, which holds it
            // until onSurfaceAvailable.
            if (surface != null && surface.isValid) {
                engine?.setSurface(surface)
                playInnerHelper(immersive, false)
            } else {
                videoView?.setSurfaceViewVisibility(View.GONE)
                videoView?.setSurfaceViewVisibility(View.VISIBLE)

                postToCallbackThread(Runnable {
                    playInnerHelper(immersive, false)
                })
            }
        }
    }

    /**
     * Follows the same path as play, but playInnerHelper only prepares the engine; playback starts
     * later through onPrepared and playStatus.
     */
    override fun preload(videoModel: VideoInfo?, immersive: Boolean) {
        if (videoModel == null || !videoModel.hasSource) {
            return
        }
        videoView?.showPlaceholder()
        postToPlayerThread {
            createEngine()
            completed = false
            playerModel = VideoPlaySourceManager(engine!!, videoModel)
            playerModel?.prepareSources()
            playerModel?.trySetNextSource()
            engine?.setStartTime(0)
            val surface = videoView?.surface

            if (surface != null && surface.isValid) {
                engine?.setSurface(surface)
                playInnerHelper(immersive, true)
            } else {
                videoView?.setSurfaceViewVisibility(View.GONE)
                videoView?.setSurfaceViewVisibility(View.VISIBLE)
                //根据设备，此时Surface未就绪，一定要等待surface可用且已经绑定过才能播放
                postToCallbackThread(Runnable {
                    playInnerHelper(immersive, true)
                })
            }
        }
    }

    /**
     * Every start begins muted, and setMuteInternal changes that later. The video params are read
     * again for each option. An exception is only logged, so onStart is never fired for that
     * attempt.
     */
    private fun playInnerHelper(immersive: Boolean, preload: Boolean) {
        try {
            engine?.setIsMute(true)
            // Option 4 is set to 2 or 1 when immersive, depending on the app channel, and to 0
            // otherwise.
            if (immersive) {
                engine?.setIntOption(
                    4,
                    if (AppChannelUtils.isAweme()) 2 else 1
                )
            } else {
                engine?.setIntOption(4, 0)
            }
            engine?.setIntOption(204, 1)
            engine?.setIntOption(18, 1)

            ExcitingVideoManager.getInstance().getVideoParams()?.isFullScreen?.let {
                if (it) {
                    engine?.setIntOption(329, 1)
                }
            }
            ExcitingVideoManager.getInstance().getVideoParams()?.isMuted?.let {
                if (it) {
                    engine?.setIntOption(216, 1)
                }
            }
            engine?.setIntOption(
                320,
                if (ExcitingVideoManager.getInstance().isHardwareDecodeEnabled) 1 else 0
            )

            // Both flags default to false when there are no video params; asyncInit is taken from
            // isVertical.
            val loop = ExcitingVideoManager.getInstance().getVideoParams()?.isLooping ?: false
            val asyncInit =
                ExcitingVideoManager.getInstance().getVideoParams()?.isVertical ?: false

            if (loop) {
                engine?.setIntOption(7, 1)
            }
            if (asyncInit) {
                engine?.setIntOption(6, 1)
            }

            // setAsyncInit is applied only when looping and when the player config also enables
            // async init; its second argument is 1 for vertical video.
            if (loop) {
                if (ExcitingVideoManager.getInstance().getPlayerConfig()?.enableAsyncInit == true) {
                    engine?.setAsyncInit(true, if (asyncInit) 1 else 0)
                }
            }
            // Each dynamic style entry is passed to the engine as a raw option key and value;
            // entries with a null key or value are skipped, and the cast assumes Int keys and
            // values.
            val map = ExcitingVideoManager.getInstance().getDynamicStyleMap()
            if (map != null && !map.isEmpty()) {
                val iterator: Iterator<*> = map.entries.iterator()
                while (iterator.hasNext()) {
                    val (dynamicStyleKey, value) = iterator.next() as MutableMap.MutableEntry<Int?, Int?>
                    if (dynamicStyleKey != null && value != null) {
                        engine?.setIntOption(dynamicStyleKey, value)
                    }
                }
            }
            //不设置为循环播放
            engine?.setLooping(false)

            // A preload only prepares the engine. A play first marks the reporter ready and then
            // starts the engine, recording playStartTime on the first play only.
            if (preload) {
                engine?.prepare()
            } else {
                stopProgressSampling()
                engine?.play()
                if (playStartTime == 0L)
                    playStartTime = System.currentTimeMillis()
            }
            // onStart and onLoadStart fire on both paths, including the preload path.
            runOnMainThread {
                playerListener?.onStart()
            }
            statsListener?.onLoadStart()
        } catch (e: Exception) {
            ExcitingLogger.error("playVideo exception: $e")
        }
    }

    /**
     * Does nothing without an engine, or when the first frame has already rendered and the engine
     * is not playing.
     */
    override fun pause() {
        if (engine == null) {
            return
        }
        if (completed) {
            if (!isPlaying()) {
                return
            }
        }

        postToPlayerThread {
            engine?.pause()
            handler?.removeMessages(101)
            releaseAudioFocus()
        }
    }

    /**
     * Acts only from the paused state (playbackState 2); any other state is ignored.
     */
    override fun resume() {
        if (engine == null) {
            return
        }

        if (isPaused()) {
            postToPlayerThread {
                engine?.let {
                    statsListener?.onPlayContinue()
                    stopProgressSampling()
                    it.play()
                }
            }
        }
    }

    /**
     * Runs on the caller's thread instead of being posted. quitSafely lets player tasks that are
     * already due still run; they then see a null engine.
     */
    override fun release() {
        videoView?.setKeepScreenOn(false)
        engine?.let {
            statsListener?.onPlayBreak(it.currentPlaybackTime)
            it.releaseAsync()
            engine = null
        }
        playerThreadHandler = null
        playerThread?.quitSafely()
        playerThread = null
    }

    override fun getCurrentPosition(): Int {
        // Converts milliseconds to whole seconds; for example, 12345 ms becomes 12.
        val position = (engine?.currentPlaybackTime ?: 0) / 1000
        return position
    }

    override fun getDuration(): Int {
        val duration = (engine?.duration ?: 0) / 1000
        return duration
    }

    fun isPlaying(): Boolean {
        // The state codes match onPlaybackStateChanged: 1 is playing, 2 is paused and 0 is
        // stopped.
        return engine != null && engine!!.playbackState == 1
    }

    fun isPaused(): Boolean {
        return engine != null && engine!!.playbackState == 2
    }

    fun isStopped(): Boolean {
        return engine != null && engine!!.playbackState == 0
    }

    /**
     * Releases the previous engine, if any, and creates a new configured one
     */
    private fun createEngine() {
        // The previous engine is released before it is replaced, so this class never holds more
        // than one engine.
        engine?.releaseAsync()
        engine = TTVideoEngine(appContext, 0)
        engine?.setTag("reward_ad")
        engine?.setSubTag(tag)
        engine?.setListener(this)
        engine?.setVideoInfoListener(this)
        engine?.configResolution(VideoResolutionUtils.videoResolution)
        ExcitingVideoManager.getInstance().getNetClient()?.let {
            engine?.setNetworkClient(it)
        }

    }

    override fun setMuteInternal(isMute: Boolean) {
        // Posted like other engine work, so it runs after any play or preload task that is already
        // queued.
        postToPlayerThread {
            setMute(isMute)
        }
    }

    private fun setMute(isMute: Boolean) {
        engine?.setIsMute(isMute)
    }

    /**
     * Returns false and leaves surfaceAvailable set, so later postToCallbackThread calls still run
     * immediately.
     */
    override fun onSurfaceDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        return false
    }


    override fun setPlayerListener(listener: VideoPlaybackListener?) {
        playerListener = listener
    }

    override fun getCompletionCount(): Int {
        return completionCount
    }

    /**
     * Takes effect at once when an engine exists; otherwise onPrepared applies it later.
     */
    override fun setPlayStatus(playStatus: String) {
        this.playStatus = playStatus
        onPlayStatusChanged()
    }


    /**
     * For "play": after the first render and before any completion, resume() is used, and it acts
     * only from paused. Otherwise play() is posted directly, which covers a prepared preload and a
     * replay after completion. Strings other than "play" and "pause" are ignored.
     */
    private fun onPlayStatusChanged() {
        if (engine == null)
            return
        if ("play" == playStatus) {
            stopProgressSampling()
            if (prepared && completionCount <= 0) {
                this@VideoController.resume()
            } else {
                postToPlayerThread {
                    engine?.let {
                        it.play()
                        if (playStartTime == 0L)
                            playStartTime = System.currentTimeMillis()
                    }
                }

            }

        } else if ("pause" == playStatus) {
            this@VideoController.pause()
        }
    }

    /**
     * Prefers the engine's size, then the source model's, then the cached value, and saves
     * whichever positive value it finds.
     */
    override fun getVideoWidth(): Int {
        engine?.let {
            if (it.videoWidth > 0) {
                videoWidth = it.videoWidth
                return videoWidth
            }
        }

        playerModel?.let {
            if (it.model.width > 0) {
                videoWidth = it.model.width
                return videoWidth
            }
        }
        return videoWidth
    }

    override fun getVideoHeight(): Int {
        engine?.let {
            if (it.videoHeight > 0) {
                videoHeight = it.videoHeight
                return videoHeight
            }
        }

        playerModel?.let {
            if (it.model.height > 0) {
                videoHeight = it.model.height
                return videoHeight
            }
        }
        return videoHeight
    }

    // 重新绑定 Surface 并执行等待中的任务
    override fun onSurfaceAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The flag is set before flushing. The view's own Surface is preferred, and only if it has
        // none is the texture wrapped in a new one. Without an engine, queued tasks stay in
        // pendingTasks.
        surfaceAvailable = true
        var nowSurface = videoView?.surface
        if (nowSurface == null) {
            nowSurface = Surface(surface)
        }

        engine?.let {
            it.setSurface(nowSurface)
            flushPendingTasks()
        }
    }

    /**
     * Synchronized on this controller, so tasks run while holding the lock. The list is copied
     * before running and cleared only after every task has run.
     */
    @Synchronized
    private fun flushPendingTasks() {
        if (flushing) {
            return
        }
        if (pendingTasks.isEmpty()) {
            return
        }
        flushing = true
        val tasks: ArrayList<Runnable> = ArrayList(pendingTasks)
        for (r in tasks) {
            r.run()
        }

        pendingTasks.clear()
        flushing = false
    }

    @Synchronized
    fun postToCallbackThread(r: Runnable?) {
        if (r == null) {
            return
        }

        if (surfaceAvailable) {
            r.run()
        } else {
            pendingTasks.add(r)
        }
    }

    override fun onBufferingUpdate(engine: TTVideoEngine, percent: Int) {
    }

    override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
        // Playing starts the progress loop, paused sends the pause message, and stopped drops the
        // queued surface tasks.
        when (playbackState) {
            // stopped
            0 -> {
                synchronized(this) {
                    pendingTasks.clear()
                }
            }
            // playing
            1 -> handler?.sendEmptyMessage(101)
            // paused
            2 -> handler?.sendEmptyMessage(102)
        }
    }

    /**
     * The placeholder is shown and hidden on the main thread; other load states leave it
     * unchanged.
     */
    override fun onLoadStateChanged(engine: TTVideoEngine, loadState: Int) {
        runOnMainThread {
            if (loadState == 2) { // 正在缓冲中，显示 placeholder
                videoView?.showPlaceholder()
            } else if (loadState == 1) { // 可以播放，隐藏 placeholder
                videoView?.hidePlaceholder()
            }
        }
    }

    override fun onPrepare(engine: TTVideoEngine) {
        ExcitingLogger.debug("VideoControlleronPrepare: ")
    }

    override fun onPrepared(engine: TTVideoEngine) {
        ExcitingLogger.debug("VideoControlleronPrepared: $playStatus")
        // This is where a preload turns into playback, if "play" was set before preparation
        // finished.
        onPlayStatusChanged()
        statsListener?.onLoadFinish()
    }

    override fun onRenderStart(engine: TTVideoEngine) {
        // Marks the controller prepared and reports load time once per play or preload, measured
        // from the first playStartTime.
        runOnMainThread {
            // 隐藏 placeholder
            prepared = true
            videoView?.hidePlaceholder()
            playerListener?.onRenderStart()
            statsListener?.onPlay()
            if (!completed) {
                completed = true
                val time = (System.currentTimeMillis() - playStartTime).toInt()
                runOnMainThread {
                    playerListener?.onLoadSuccess(time)
                }
                statsListener?.onLoadFailed(time)
            }
        }
    }

    override fun onCompletion(engine: TTVideoEngine) {
        // The count keeps growing across repeats, so completionCount is the number of times
        // playback has finished.
        completionCount++
        runOnMainThread {
            playerListener?.onComplete()
        }
        statsListener?.onPlayOver()
    }

    override fun onError(error: Error) {
        // Before the first render, an error that playerModel reports as handled (true) is not
        // passed on to anyone.
        if (!completed) {
            playerModel?.onEngineError(error)?.let {
              if(it){
                  return
              }
            }
        }

        runOnMainThread {
            playerListener?.onError(error.code, error.description)
        }

        // The flag is true once at least one whole second has been played.
        statsListener?.onPlayFailed(getCurrentPosition() > 0, error)
    }

    override fun onVideoSizeChanged(engine: TTVideoEngine, width: Int, height: Int) {
    }

    override fun onFetchedVideoInfo(videoModel: VideoModel): Boolean {
        return false
    }

    override fun onStreamChanged(engine: TTVideoEngine, type: Int) {
    }

    override fun onVideoStatusException(status: Int) {
    }

    /**
     * Needs appContext from init; without an AdItem the reporter is left unset and all statistics
     * calls do nothing.
     */
    fun initStatsListener(adInfo: AdItem?, tag: String?, isReward: Boolean) {
        if (adInfo == null || appContext == null) {
            return
        }
        statsListener = VideoEventReporter(appContext!!, adInfo, tag, isReward)
    }

    private fun stopProgressSampling() {
        // Only marks the reporter ready; it is called just before each engine play.
        statsListener?.setReady(true)
    }

    /**
     * Without a player thread the function runs synchronously on the caller's thread.
     */
    private fun postToPlayerThread(function: () -> Unit) {
        if (hasPlayerThread()) {
            playerThreadHandler?.post(InvokeRunnable(function))
        } else {
            function()
        }
    }

    private fun hasPlayerThread(): Boolean {
        return if (playerThreadHandler != null) true else false
    }



    private fun runOnMainThread(block: () -> Unit) {
        if (isMainThread()) {
            block()
        } else {
            // Posted through the WeakHandler when the caller is not on the main looper.
            handler?.post(InvokeRunnable(block))
        }
    }

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() === Looper.myLooper()
    }

    companion object {
        /**
         * The delay in milliseconds between progress ticks.
         */
        private val INTERVAL_BASE = 500L



    }

}
