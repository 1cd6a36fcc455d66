package com.evsaria.android.video

/** Video features of the current screen. */
object VideoFeatureHelper {
    /** Whether the playing video shows full-screen (immersive); set by the player screens. */
    @JvmStatic
    var immersiveMode = false

    @JvmStatic
    fun isImmersiveMode(): Boolean = immersiveMode

    /** Whether a playing video must not be covered by a dialog: while it shows full-screen. */
    @JvmStatic
    fun isBlockingDialog(): Boolean = immersiveMode
}
