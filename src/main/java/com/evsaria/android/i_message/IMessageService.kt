package com.evsaria.android.i_message

import android.app.Activity

interface IMessageService {
    fun notifyActivityOnResume(activity: Activity)

    // g4: the message tab's fragment
    fun getTab(): Class<out androidx.fragment.app.Fragment>

    // g4
    fun notifyBackgroundStateChanged(context: android.content.Context, inBackground: Boolean)
}
