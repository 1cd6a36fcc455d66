package com.evsaria.android.mi.publish

import android.app.Activity
import com.evsaria.android.i_chooser.IChooserModel
import com.evsaria.android.mi.mp.common.IReeditable

/** The publish service: uploads a picked media with its text and tells the callbacks how it went. */
interface PublishService {
    fun addCallback(type: Int, callback: PublishCallback)

    fun removeCallback(callback: PublishCallback)

    fun publish(activity: Activity, builder: Builder, reeditable: IReeditable?)

    /** What to publish: the picked media, its text and the cut range. */
    class Builder(val uniqueId: Long, val enterFrom: String, val materialType: String) {
        private var chooserModel: IChooserModel? = null
        private var content: String? = null
        private var description: String? = null
        private var startTime = 0L
        private var endTime = 0L

        fun setChooserModel(model: IChooserModel?) = apply { chooserModel = model }

        fun setContent(content: String?) = apply { this.content = content }

        fun setDescription(description: String?) = apply { this.description = description }

        fun setStartTime(time: Long) = apply { startTime = time }

        fun setEndTime(time: Long) = apply { endTime = time }

        fun getChooserModel(): IChooserModel? = chooserModel

        fun getContent(): String? = content

        fun getDescription(): String? = description

        fun getStartTime(): Long = startTime

        fun getEndTime(): Long = endTime
    }
}
