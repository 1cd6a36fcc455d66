package com.evsaria.android.mi.publish

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.mi.mp.common.IReeditable
import com.evsaria.android.mi.publish.bean.ItemBean
import com.evsaria.android.mi.publish.bean.PublishBean
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Publishes off the main thread: the picked file is posted to `publish/` with the builder's text
 * and range; the callbacks hear the start (state 1, running) and the end (state 0 done, 1 failed)
 * on the main thread, and a finished upload's reeditable is then accepted there.
 */
class PublishServiceImpl : PublishService, IPublishService {
    private val callbacks = LinkedHashMap<PublishCallback, Int>()
    private val oneShot = HashMap<PublishService.Builder, PublishCallback>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var promotionPickerSchema: String? = null

    // Uploads run on their own thread and go on while the app is in the background.
    override fun onAppBackgroundSwitch(inBackground: Boolean) {
    }

    override fun setPromotionPickerSchema(schema: String?) {
        promotionPickerSchema = schema
    }

    /** The media steps' result video goes up as the same upload; the callback hears it like the others. */
    override fun publish(activity: Activity, params: IPublishService.PublishParams, callback: PublishCallback?) {
        val builder = PublishService.Builder(System.currentTimeMillis(), params.enterFrom, "video").setChooserModel(params.getVideoModel())
        callback?.let { addCallback(0, it); synchronized(callbacks) { oneShot[builder] = it } }
        publish(activity, builder, null)
    }

    override fun addCallback(type: Int, callback: PublishCallback) {
        synchronized(callbacks) { callbacks[callback] = type }
    }

    override fun removeCallback(callback: PublishCallback) {
        synchronized(callbacks) { callbacks.remove(callback) }
    }

    override fun publish(activity: Activity, builder: PublishService.Builder, reeditable: IReeditable?) {
        notify(ItemBean(builder.uniqueId, 1)) { cb, bean -> cb.onPublishStart(bean) }
        Thread {
            val ok = try {
                upload(builder)
            } catch (e: Exception) {
                false
            }
            notify(ItemBean(builder.uniqueId, if (ok) 0 else 1)) { cb, bean -> cb.onPublishEnd(bean) }
            mainHandler.post { synchronized(callbacks) { oneShot.remove(builder)?.let { callbacks.remove(it) } } }
            if (ok) reeditable?.let { mainHandler.post { it.accept() } }
        }.start()
    }

    private fun notify(bean: PublishBean, call: (PublishCallback, PublishBean) -> Unit) {
        mainHandler.post {
            val targets = synchronized(callbacks) { ArrayList(callbacks.keys) }
            targets.forEach { call(it, bean) }
        }
    }

    private fun upload(builder: PublishService.Builder): Boolean {
        val file = File(builder.getChooserModel()?.filePath ?: return false)
        val query = listOf(
                "unique_id" to builder.uniqueId.toString(),
                "enter_from" to builder.enterFrom,
                "material_type" to builder.materialType,
                "content" to (builder.getContent() ?: ""),
                "description" to (builder.getDescription() ?: ""),
                "duration" to (builder.getChooserModel()?.duration ?: 0L).toString(),
                "start_time" to builder.getStartTime().toString(),
                "end_time" to builder.getEndTime().toString())
                .joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        val conn = URL(NetworkConstants.getApiHostWithSlash() + "publish/?" + query).openConnection() as HttpURLConnection
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        conn.requestMethod = "POST"
        conn.doOutput = true
        try {
            conn.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
            return conn.responseCode == 200
        } finally {
            conn.disconnect()
        }
    }
}
