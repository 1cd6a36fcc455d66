package com.evsaria.android.i_message

import android.app.Activity

interface IMessageService {
    fun notifyActivityOnResume(activity: Activity)
}
