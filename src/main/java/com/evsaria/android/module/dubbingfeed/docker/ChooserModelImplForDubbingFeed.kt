/*
 * An IChooserModel in which every numeric property starts at -1 and every text property at an
 * empty string.
 */
package com.evsaria.android.module.dubbingfeed.docker

import com.evsaria.android.i_chooser.IChooserModel

class ChooserModelImplForDubbingFeed : IChooserModel {

    override val id: Long = -1
    override val date: Long = -1
    override val type: Int = -1
    /**
     * Only duration and filePath are var, so these two are the only properties callers can change
     * after construction.
     */
    override var duration: Long = -1
    override var filePath: String? = ""
    override val thumbnail: String = ""
    override val width: Int = -1
    override val height: Int = -1
    override val fileSize: Long = -1
    override val mimeType: String = ""
}
