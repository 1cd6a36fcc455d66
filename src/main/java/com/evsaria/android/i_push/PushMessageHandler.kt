package com.evsaria.android.i_push

import android.content.Context

/** The name PushUIModule registers the push UI service under: MessageHandler hands it each message. */
interface PushMessageHandler : IPushUIService {
    fun handleMessage(context: Context?, msgType: Int, msg: String?, localMsgId: Int, extra: String?, fromNotification: Boolean)
}
