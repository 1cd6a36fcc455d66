package com.evsaria.android.i_gallery

import android.app.Activity
import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.i_sharecontroller.ShareActionListener

/** What the host gives the gallery: sharing an image. */
interface IGalleryDepend {
    fun shareImage(activity: Activity, image: ImageModel, listener: ShareActionListener?)
}
