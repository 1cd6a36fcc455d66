/*
 * Each hook gets the PublishBean whose uniqueId names the publish; PublishServiceImpl calls start
 * and end on the main thread.
 */
package com.evsaria.android.mi.publish

import com.evsaria.android.mi.publish.bean.PublishBean

/** Told how a publish goes. */
interface PublishCallback {
    fun onPublishCancel(publishBean: PublishBean)

    fun onPublishStart(publishBean: PublishBean)

    fun onPublishProgress(publishBean: PublishBean, i: Int)

    fun onPublishEnd(publishBean: PublishBean)
}
