package com.evsaria.android.module.dubbingfeed.docker

import com.evsaria.superb.video.player.PlayerManager

/** The dubbing feed's shared player state: the player and the list position playing (-1 none). */
object DubbingFeedDockerHolder {
    private var playingPosition = -1

    @JvmStatic
    fun getPlayingPosition(): Int = playingPosition

    @JvmStatic
    fun setPlayingPosition(position: Int) {
        playingPosition = position
    }

    @JvmStatic
    fun getPlayerController(): PlayerController = PlayerController

    /** Controls the shared player for the dubbing feed. */
    object PlayerController {
        fun release() {
            PlayerManager.getInstance().pause()
        }
    }
}
