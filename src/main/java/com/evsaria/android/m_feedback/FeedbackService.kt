package com.evsaria.android.m_feedback

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import com.evsaria.android.i_feedback.FeedbackManager
import com.evsaria.android.i_feedback.IFeedbackService
import com.evsaria.android.i_feedback.depend.FeedbackDepend

/**
 * The feedback module's service: it keeps the app's depend, and its manager, once initialised,
 * asks the app for the feedback dialog when the phone is shaken.
 */
object FeedbackService : IFeedbackService {
    @Volatile
    private var depend: FeedbackDepend? = null

    private val manager = object : FeedbackManager, SensorEventListener {
        private val handler = Handler(Looper.getMainLooper())
        private var lastShake: Long? = null

        override fun init(context: Context) {
            val sensors = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        }

        /** A shake is an acceleration over 2.5 g; the readings of the next 2 s belong to the same shake. */
        override fun onSensorChanged(event: SensorEvent) {
            val v = event.values
            val g = Math.sqrt((v[0] * v[0] + v[1] * v[1] + v[2] * v[2]).toDouble()) / SensorManager.GRAVITY_EARTH
            val last = lastShake
            if (g > 2.5 && (last == null || event.timestamp - last > 2_000_000_000L)) {
                lastShake = event.timestamp
                handler.post { depend?.showFeedbackDialog() }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    override fun initDepend(depend: FeedbackDepend) {
        this.depend = depend
    }

    override fun getFeedBackManager(): FeedbackManager = manager
}
