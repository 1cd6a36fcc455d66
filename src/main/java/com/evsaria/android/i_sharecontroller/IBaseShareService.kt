package com.evsaria.android.i_sharecontroller

import android.app.Activity

/** The share service BaseShareModule registers; the gallery's depend shares images through it. */
interface IBaseShareService {
    fun shareImage(activity: Activity, imageUrl: String?, listener: ShareActionListener?)
}
