/*
 * Receives push messages through the five-argument a callback, logs every argument, and forwards
 * the same values to the PushMessageHandler instance returned by d.a.
 */
package com.evsaria.android.m_push;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.sm.d;
import com.ss.android.newmedia.message.MessageReceiverService;
import com.evsaria.android.i_push.PushMessageHandler;

public class MessageHandler extends MessageReceiverService {

    public MessageHandler() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void a(Context context, int msgType, String msg, int localMsgId, String extra) {
        Logger.e("MessageHandler", "onHandMessage() called with: context = [" + context + "], type = [" + msgType + "], obj = [" + msg + "], from = [" + localMsgId + "], extra = [" + extra + "]");
        PushMessageHandler handler = d.a(PushMessageHandler.class);
        // When d.a yields null, the message is only logged and then dropped; the trailing false
        // passed below is fixed for every message on this path.
        if (handler != null) {
            handler.handleMessage(context, msgType, msg, localMsgId, extra, false);
        }
    }

}
