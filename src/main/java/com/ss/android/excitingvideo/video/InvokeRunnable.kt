/*
 * Wraps a Kotlin lambda as a Runnable; run calls the lambda and drops its return value.
 */
package com.ss.android.excitingvideo.video

class InvokeRunnable internal constructor(private val action: () -> Any?) : Runnable {

    override fun run() {
        action.invoke()
    }
}
