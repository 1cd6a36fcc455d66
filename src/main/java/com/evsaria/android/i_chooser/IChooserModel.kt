/*
 * Implementations must supply the ten core fields, such as size, dimensions and MIME type;
 * postUri, editorFilePath and both image infos default to null unless an implementation overrides
 * them.
 */
package com.evsaria.android.i_chooser

/** One picked media file as the chooser hands it back. */
interface IChooserModel {
    val id: Long
    val date: Long
    val type: Int
    val duration: Long
    val filePath: String?
    val thumbnail: String?
    val width: Int
    val height: Int
    val fileSize: Long
    val mimeType: String?

    val postUri: String?
        get() = null

    val editorFilePath: String?
        get() = null

    val imageInfo: com.evsaria.android.base.model.ImageModel?
        get() = null

    val thumbImageInfo: com.evsaria.android.base.model.ImageModel?
        get() = null
}
