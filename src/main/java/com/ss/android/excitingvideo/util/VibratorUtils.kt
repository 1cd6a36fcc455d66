/*
 * Wraps the system Vibrator with API-level branches for a short tick and a timed vibration. Each
 * does nothing when no Vibrator service is obtained, and callers need the VIBRATE permission.
 */
package com.ss.android.excitingvideo.util

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.RequiresPermission

object VibratorUtils {

    @JvmStatic
    @RequiresPermission(Manifest.permission.VIBRATE)
    fun vibrate(context: Context?) {
        val vibrator = getVibrator(context) ?: return
        // Android Q and later use the predefined tick effect; older versions vibrate for 10 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
        } else {
            vibrator.vibrate(10L)
        }
    }

    @JvmStatic
    @RequiresPermission(Manifest.permission.VIBRATE)
    fun vibrateFor(context: Context?, durationMillis: Long) {
        val vibrator = getVibrator(context) ?: return
        // Zero or negative durations are ignored.
        if (durationMillis <= 0) {
            return
        }
        // VibrationEffect exists from Android O; earlier versions use the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(durationMillis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(durationMillis)
        }
    }

    @JvmStatic
    @RequiresPermission(Manifest.permission.VIBRATE)
    private fun getVibrator(context: Context?): Vibrator? {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE)
        // A null context, or a service that is not a Vibrator, gives null.
        return if (vibrator is Vibrator) vibrator else null
    }
}
