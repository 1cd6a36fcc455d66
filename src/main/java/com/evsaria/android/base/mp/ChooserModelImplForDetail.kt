/*
 * Supplies an IChooserModel whose members return fixed values (-1, empty strings or null), except
 * for three. filePath and duration can be set by callers. fileSize is read from the file at
 * filePath on each access.
 */
package com.evsaria.android.base.mp

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.i_chooser.IChooserModel
import java.io.File

class ChooserModelImplForDetail : IChooserModel {

    override val id: Long
        get() = -1L

    override val imageInfo: ImageModel?
        get() = null

    override val date: Long
        get() = -1L

    override val postUri: String
        get() = ""

    override val thumbnail: String
        get() = ""

    override val editorFilePath: String
        get() = ""

    override val mimeType: String
        get() = ""

    override val width: Int
        get() = -1

    override val height: Int
        get() = -1

    override val type: Int
        get() = -1

    override val thumbImageInfo: ImageModel?
        get() = null

    override var filePath: String = ""

    override val fileSize: Long
        get() {
            // When PatchProxy reports support for this call through changeQuickRedirect, the
            // result comes from accessDispatch and the local code below is skipped.
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 719, arrayOf<Class<*>>(), Long::class.javaPrimitiveType)) {
                return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 719, arrayOf<Class<*>>(), Long::class.javaPrimitiveType) as Long
            } else {
                // An empty path gives -1; otherwise File.length() is returned, which is 0 for a
                // path that does not exist.
                if (!TextUtils.isEmpty(filePath)) {
                    val file = File(filePath)
                    return file.length()
                }
                return -1L
            }
        }

    override var duration: Long = -1L
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
