/*
 * Callback that SoundPoolHelper fires when a registered sample finishes loading.
 */
package com.evsaria.android.m_coin.dialog.sound

interface OnSoundLoadedListener {
    /**
     * SoundPoolHelper calls this only when the load status is 0.
     */
    fun onLoaded()
}
