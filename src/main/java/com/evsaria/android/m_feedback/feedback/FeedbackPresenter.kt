/*
 * Sends a feedback message, with optional images, to the API host. submitWithImages hands one task
 * to commitTask, which uploads each readable image, collects the returned URIs, and then sends the
 * text through postFeedback. When at least one image uploads, the request goes through
 * submitFeedback with a JSON image_list; otherwise submitFeedbackWithImage sends the text alone.
 * postFeedback parses the JSON reply and posts onSuccess or onFail to the main-looper handler, so
 * view callbacks run on the main thread and are dropped once detach has cleared the view. Outcomes
 * are also reported to MonitorHelper as status 0, 1 or 3.
 */
package com.evsaria.android.m_feedback.feedback

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.socialbase.basenetwork.HttpService
import com.ss.android.socialbase.basenetwork.model.b
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.business_utils.monitor.MonitorHelper
import com.evsaria.android.i_chooser.IChooserModel
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class FeedbackPresenter : BasePresenter<FeedbackView>() {
    companion object {
        @JvmField
        var patchRedirect2: ChangeQuickRedirect? = null
    }

    /**
     * Read only by postFeedback when it builds the query params, and changed only through
     * setQrEnabled.
     */
    private var qrEnabled = false

    /**
     * Both endpoint strings are built once, when the presenter is constructed, from the API host.
     */
    private val uploadImageUrl: String = NetworkConstants.getApiHostWithSlash() + "2/data/upload_image/"
    private val postMessageUrl: String = NetworkConstants.getApiHostWithSlash() + "feedback/1/post_message/"

    /**
     * A null images list and an empty list both end in a text-only submission; networkType and
     * contact may be null, but content may not.
     */
    fun submitWithImages(networkType: String?, content: String, contact: String?, images: List<IChooserModel>?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(networkType, content, contact, images), this, patchRedirect2, false, 11112,
                arrayOf<Class<*>?>(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java
                ), Void.TYPE)
        ) {
            PatchProxy.accessDispatch(arrayOf<Any?>(networkType, content, contact, images), this, patchRedirect2, false, 11112,
                arrayOf<Class<*>?>(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java
                ), Void.TYPE)
        } else {
            // Everything below runs inside the task committed under this presenter's key, so
            // detach can cancel it together with the presenter's other work.
            commitTask(object : Runnable {
                private val patchRedirect: ChangeQuickRedirect? = null

                override fun run() {
                    if (PatchProxy.isSupport(arrayOf<Any?>(), this, patchRedirect, false, 11122, arrayOf<Class<*>?>(), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(), this, patchRedirect, false, 11122, arrayOf<Class<*>?>(), Void.TYPE)
                    } else {
                        // A single try covers every upload and the final post, so an exception
                        // from any one image stops the whole submission and goes to the catch, and
                        // no feedback is sent.
                        try {
                            if (images == null) {
                                submitFeedbackWithImage(networkType, content, contact)
                            } else {
                                val array = JSONArray()
                                for (item in images) {
                                    // An item is skipped silently when its filePath is null or the
                                    // file does not exist, and the loop moves on to the next one.
                                    val path = item.filePath
                                    if (path != null) {
                                        var file: File? = File(path)
                                        if (file?.exists() == false) file = null
                                        if (file != null) {
                                            val params = HashMap<String, String>()
                                            // The local file path is placed under the key image in
                                            // the file params of the upload request.
                                            params["image"] = path
                                            // The reply must be JSON, because a non-JSON body
                                            // makes this constructor throw and ends the loop
                                            // through the catch; maxLength is given 20 * 1024 =
                                            // 20480.
                                            var result: JSONObject? = JSONObject(HttpService.with(uploadImageUrl).maxLength(20 * 1024).fileParams(params).doPost())
                                            // A reply whose message is anything other than success
                                            // is discarded, so that image adds no entry to the
                                            // array.
                                            if (result?.optString("message") != "success") {
                                                result = null
                                            }

                                            if (result != null) {
                                                val data = result.optJSONObject("data")
                                                if (data != null) {
                                                    val uri = data.optString("web_uri")
                                                    if (uri != null) {
                                                        // Server values take priority, and the chooser's
                                                        // size is used only when a key is absent or not a
                                                        // number; for example, data with width 800 and no
                                                        // height and an item of 640x480 give w = 800 and h =
                                                        // 480.
                                                        val w = data.optInt("width", item.width)
                                                        val h = data.optInt("height", item.height)
                                                        addImageEntry(uri, w, h, array)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // For example, with three items where one has a null path, one is
                                // a missing file and one uploads, the array holds one entry and
                                // submitFeedback sends it; with no successful upload, only the
                                // text is sent.
                                if (array.length() > 0) {
                                    val uriList = array.toString()
                                    submitFeedback(networkType, content, contact, uriList)
                                } else {
                                    // no image was uploaded, send the text only
                                    submitFeedbackWithImage(networkType, content, contact)
                                }
                            }
                        } catch (e: Exception) {
                            // onFail is posted to the main-looper handler so it runs on the main
                            // thread; if detach has already cleared the view, nothing is called.
                            getHandler().post(object : Runnable {
                                private val patchRedirect: ChangeQuickRedirect? = null

                                override fun run() {
                                    if (PatchProxy.isSupport(arrayOf<Any?>(), this, patchRedirect, false, 11123, arrayOf<Class<*>?>(), Void.TYPE)) {
                                        PatchProxy.accessDispatch(arrayOf<Any?>(), this, patchRedirect, false, 11123, arrayOf<Class<*>?>(), Void.TYPE)
                                    } else {
                                        getView()?.onFail()
                                    }
                                }
                            })
                            // Status 3 marks an exception, and the exception's message is the only
                            // detail attached.
                            val json = JSONObject()
                            json.put("exception", e.message)
                            MonitorHelper.monitorStatusRate("feedback_monitor", 3, json)
                        }
                    }
                }
            })
        }
    }

    /**
     * Builds one image_list entry, storing width and height as strings and leaving each one out
     * when it is not positive; for example, (uri, 0, 480) gives image_uri plus image_height "480".
     */
    private fun addImageEntry(imageUri: String, w: Int, h: Int, array: JSONArray) {
        if (PatchProxy.isSupport(arrayOf<Any?>(imageUri, w, h, array), this, patchRedirect2, false, 11113,
                arrayOf<Class<*>?>(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JSONArray::class.java
                ), Void.TYPE)
        ) {
            PatchProxy.accessDispatch(arrayOf<Any?>(imageUri, w, h, array), this, patchRedirect2, false, 11113,
                arrayOf<Class<*>?>(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JSONArray::class.java
                ), Void.TYPE)
        } else {
            val json = JSONObject()
            json.put("image_uri", imageUri)
            if (w > 0) json.put("image_width", w.toString())
            if (h > 0) json.put("image_height", h.toString())
            array.put(json)
        }
    }

    private fun submitFeedback(networkType: String?, content: String, contact: String?, imageList: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(networkType, content, contact, imageList), this, patchRedirect2, false, 11114,
                arrayOf<Class<*>?>(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java
                ), Void.TYPE)
        ) {
            PatchProxy.accessDispatch(arrayOf<Any?>(networkType, content, contact, imageList), this, patchRedirect2, false, 11114,
                arrayOf<Class<*>?>(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java
                ), Void.TYPE)
        } else {
            // params starts empty, and postFeedback may add qr_id to it before sending.
            val params = hashMapOf<String, String>()
            val body = b()
            body.a("content", content)
            body.a("network_type", networkType)
            body.a("appkey", AppConfig.getFeedbackAppkey())
            // imageList is the JSON array text built in submitWithImages; multi_image is always
            // sent as 1 here and is never sent by submitFeedbackWithImage.
            body.a("image_list", imageList)
            // contact is added only when it is non-null, while networkType is passed even when it
            // is null.
            contact?.let { body.a("contact", contact) }
            body.a("multi_image", "1")

            postFeedback(params, body)
        }
    }

    /**
     * submitWithImages calls this with only three arguments, so the defaults (no imageUri, w = h =
     * 0) reduce the body to content, network_type, appkey and, if present, contact.
     */
    private fun submitFeedbackWithImage(networkType: String?, content: String, contact: String?, imageUri: String? = null, w: Int = 0, h: Int = 0) {
        if (PatchProxy.isSupport(arrayOf<Any?>(networkType, content, contact, imageUri, w, h), this, patchRedirect2, false, 11115,
                arrayOf<Class<*>?>(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ), Void.TYPE)
        ) {
            PatchProxy.accessDispatch(arrayOf<Any?>(networkType, content, contact, imageUri, w, h), this, patchRedirect2, false, 11115,
                arrayOf<Class<*>?>(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ), Void.TYPE)
        } else {
            val params = hashMapOf<String, String>()
            val body = b()
            body.a("content", content)
            body.a("network_type", networkType)
            body.a("appkey", AppConfig.getFeedbackAppkey())
            // Dimensions are sent only when positive, so the default of 0 leaves them out.
            if (w > 0) body.a("image_width", w.toString())
            if (h > 0) body.a("image_height", h.toString())
            contact?.let { body.a("contact", contact) }
            imageUri?.let { body.a("image_uri", imageUri) }

            postFeedback(params, body)
        }
    }

    private fun postFeedback(params: HashMap<String, String>, body: b) {
        if (PatchProxy.isSupport(arrayOf<Any?>(params, body), this, patchRedirect2, false, 11117,
                arrayOf<Class<*>?>(
                    HashMap::class.java,
                    b::class.java
                ), Void.TYPE)
        ) {
            PatchProxy.accessDispatch(arrayOf<Any?>(params, body), this, patchRedirect2, false, 11117,
                arrayOf<Class<*>?>(
                    HashMap::class.java,
                    b::class.java
                ), Void.TYPE)
        } else {
            // A fixed qr_id is added to the query params only while qrEnabled is true at the
            // moment of sending.
            if (qrEnabled) {
                params["qr_id"] = "16574"
            }

            // This runs on the thread that runs the submit task; a non-JSON reply throws here and
            // is caught in submitWithImages, which reports status 3 rather than 1.
            val result = JSONObject(HttpService.with(postMessageUrl).maxLength(20 * 1024).params(params).httpMutiPartEntity(body).doPost())
            // Only a message exactly equal to success counts as success; any other reply,
            // including one with no message, takes the failure branch.
            if (result.optString("message") == "success") {
                getHandler().post(object : Runnable {
                    private val patchRedirect: ChangeQuickRedirect? = null

                    override fun run() {
                        if (PatchProxy.isSupport(arrayOf<Any?>(), this, patchRedirect, false, 11120, arrayOf<Class<*>?>(), Void.TYPE)) {
                            PatchProxy.accessDispatch(arrayOf<Any?>(), this, patchRedirect, false, 11120, arrayOf<Class<*>?>(), Void.TYPE)
                        } else {
                            getView()?.onSuccess()
                        }
                    }
                })
                // Status 0 is reported immediately on the calling thread, while onSuccess waits
                // for the main thread.
                MonitorHelper.monitorStatusRate("feedback_monitor", 0, null)
            } else {
                getHandler().post(object : Runnable {
                    private val patchRedirect: ChangeQuickRedirect? = null

                    override fun run() {
                        if (PatchProxy.isSupport(arrayOf<Any?>(), this, patchRedirect, false, 11121, arrayOf<Class<*>?>(), Void.TYPE)) {
                            PatchProxy.accessDispatch(arrayOf<Any?>(), this, patchRedirect, false, 11121, arrayOf<Class<*>?>(), Void.TYPE)
                        } else {
                            // Both onFail and the status 1 report, which carries the whole reply,
                            // run together on the main thread.
                            getView()?.onFail()
                            MonitorHelper.monitorStatusRate("feedback_monitor", 1, result)
                        }
                    }
                })
            }
        }
    }

    /**
     * Takes effect for any submission whose postFeedback runs after this call, including one
     * already in progress.
     */
    fun setQrEnabled(qrEnabled: Boolean) {
        this.qrEnabled = qrEnabled
    }
}
