package com.evsaria.android.mi.publish

interface IPublishService {
    fun onAppBackgroundSwitch(inBackground: Boolean)

    fun setPromotionPickerSchema(schema: String?)
}
