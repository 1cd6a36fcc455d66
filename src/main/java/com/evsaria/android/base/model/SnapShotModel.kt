/*
 * Keeps a snapshot's file path, time stamp, edited flag, width, height and cell id as mutable
 * properties copied from the constructor, and is Serializable. Only filePath has a
 * PatchProxy-guarded setter. Its initializer writes the backing field directly, so construction
 * never reaches the patch check.
 */
package com.evsaria.android.base.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class SnapShotModel(filePath: String, timeStamp: Long, isEdited: Boolean, width: Int, height: Int, cellId: Long) : Serializable {

    var filePath = filePath
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, 707, arrayOf(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, 707, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    var timeStamp = timeStamp

    var isEdited = isEdited

    var width = width

    var height = height

    var cellId = cellId

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
