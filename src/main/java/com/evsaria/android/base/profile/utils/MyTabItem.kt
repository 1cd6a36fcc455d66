/*
 * A Gson-mapped tab entry holding its order, name, image URL and schema. Serializable lets it be
 * passed between components.
 */
package com.evsaria.android.base.profile.utils

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MyTabItem : Serializable {

    @SerializedName("order")
    var order: Int = 0
    @SerializedName("name")
    var tabName: String? = null
    @SerializedName("image_url")
    var tabImageUrl: String? = null
    @SerializedName("schema")
    var tabSchema: String? = null
}
