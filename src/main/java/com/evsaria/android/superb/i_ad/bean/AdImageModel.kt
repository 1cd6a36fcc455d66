/*
 * Holds an ad image that Gson parses from the uri, url_list, width and height keys, and turns it
 * into the app's general image model.
 */
package com.evsaria.android.superb.i_ad.bean

import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.base.model.ImageUrlModel
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/** An ad's image: its addresses and size. */
class AdImageModel : Serializable {

    @SerializedName("uri")
    var uri: String? = null

    @SerializedName("url_list")
    var urlList: List<ImageUrlModel>? = null

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    /**
     * Copies all four fields into a new ImageModel; sizes missing from the JSON stay 0.
     */
    fun toImageModel(): ImageModel {
        val imageModel = ImageModel()
        imageModel.uri = uri
        imageModel.urlList = urlList
        imageModel.width = width
        imageModel.height = height
        return imageModel
    }
}
