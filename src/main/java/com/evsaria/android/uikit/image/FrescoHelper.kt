package com.evsaria.android.uikit.image

import com.evsaria.android.base.model.ImageModel
import com.facebook.drawee.view.SimpleDraweeView

object FrescoHelper {
    /** Shows the first url of the image in the view; a missing image clears it. */
    @JvmStatic
    fun load(view: SimpleDraweeView?, image: ImageModel?) {
        view ?: return
        val url = image?.let { ImageModel.getUrlFromImageModel(it, false) }
        if (url.isNullOrEmpty()) {
            view.setImageURI(null as String?)
        } else {
            view.setImageURI(url)
        }
    }
}
