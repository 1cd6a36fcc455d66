package com.evsaria.android.supvideoview.manager

import com.evsaria.android.supvideoview.listener.OnPlayStateChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The video view that plays now, as the player reports it: its controls, the item it plays and
 * its state changes, which go to every registered listener.
 */
object PlayingVideoViewManager {
    /** The controls of the playing view. */
    interface PlayingVideoView {
        fun isPlaying(): Boolean
        fun pause()
        fun resume()
    }

    /** The item the playing view shows. */
    interface PlayingVideoBean {
        fun getSchemaUrl(): String?
    }

    private val listeners = CopyOnWriteArrayList<OnPlayStateChangeListener>()
    private var currentView: PlayingVideoView? = null
    private var currentBean: PlayingVideoBean? = null

    @JvmStatic
    fun getCurrentVideoView(): PlayingVideoView? = currentView

    @JvmStatic
    fun getCurrentVideoBean(): PlayingVideoBean? = currentBean

    @JvmStatic
    fun setCurrent(view: PlayingVideoView?, bean: PlayingVideoBean?) {
        currentView = view
        currentBean = bean
    }

    @JvmStatic
    fun registerPlayStateChangeListener(listener: OnPlayStateChangeListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun notifyPlayStateChanged(playerState: Int) {
        for (listener in listeners) {
            listener.onPlayerStateChanged(playerState)
        }
    }
}
