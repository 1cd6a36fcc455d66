package com.evsaria.android.video

/** Video features of the current screen. */
object VideoFeatureHelper {
    /** Whether the playing video shows full-screen (immersive); set by the player screens. */
    @JvmStatic
    var immersiveMode = false

    @JvmStatic
    fun isImmersiveMode(): Boolean = immersiveMode
}
