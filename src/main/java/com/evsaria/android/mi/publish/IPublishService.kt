package com.evsaria.android.mi.publish

interface IPublishService {
    fun onAppBackgroundSwitch(inBackground: Boolean)

    fun setPromotionPickerSchema(schema: String?)

    // The publish screen for a video made by the media steps
    fun publish(activity: android.app.Activity, params: PublishParams, callback: PublishCallback?)

    /** What to publish: the list it goes to, where it came from, the video and its origin. */
    class PublishParams(val listId: String, val source: String, val enterFrom: String) {
        var originVideoPath: String? = null
        var originVid: String? = null
        var enterFromPage = 0
        private var videoModel: com.evsaria.android.i_chooser.IChooserModel? = null
        var ancestorId = 0L
        var relatedId = 0L
        var publishInfo: com.evsaria.android.mi.mp.template.PublishInfo? = null
        var extraMap: HashMap<String, String>? = null
        var isSimilarStyle = false

        fun setVideoModel(model: com.evsaria.android.i_chooser.IChooserModel?) {
            videoModel = model
        }

        fun getVideoModel(): com.evsaria.android.i_chooser.IChooserModel? = videoModel
    }
}
