/*
 * Presents a media-store MediaModel as an IChooserModel by reading each property from the wrapped
 * model on every access. wrapper maps a whole list this way and turns a null list into an empty
 * one.
 */
package com.evsaria.android.m_chooser.impl.image

import com.evsaria.android.i_chooser.IChooserModel
import com.ss.android.socialbase.mediamanager.MediaModel

/** A picked media-store file as the chooser hands it back. */
class ChooserModelImpl(private val media: MediaModel) : IChooserModel {
    override val id: Long get() = media.id
    override val date: Long get() = media.date
    override val type: Int get() = media.type
    override val duration: Long get() = media.duration
    override val filePath: String? get() = media.filePath
    override val thumbnail: String? get() = media.thumbnail
    override val width: Int get() = media.width
    override val height: Int get() = media.height
    override val fileSize: Long get() = media.fileSize
    override val mimeType: String? get() = media.mimeType

    companion object {
        /**
         * Being static on the class, wrapper can be called from Java as ChooserModelImpl.wrapper,
         * as the image chooser page does.
         */
        @JvmStatic
        fun wrapper(medias: List<MediaModel>?): List<IChooserModel> = medias?.map { ChooserModelImpl(it) } ?: emptyList()
    }
}
