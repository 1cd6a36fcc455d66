package com.evsaria.android.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One banner of a BannerModel: its id, its picture and the schema a tap opens. */
class Banner : Serializable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("image")
    var image: ImageModel? = null

    @SerializedName("schema")
    var schema: String? = null
}
