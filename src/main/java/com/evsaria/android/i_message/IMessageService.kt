package com.evsaria.android.i_message

import android.app.Activity

interface IMessageService {
    fun notifyActivityOnResume(activity: Activity)

    // g2
    fun getTab(): Class<out android.support.v4.app.Fragment>

    // g1
    fun notifyBackgroundStateChanged(context: android.content.Context, inBackground: Boolean)
}
