package com.ss.android.newmedia.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's message receiver service: an intent carrying a push message
 * (extras "type", "msg", "local_id", "extra") is handed to {@link #a}, which subclasses implement.
 */
public abstract class MessageReceiverService extends IntentService {
    public MessageReceiverService() {
        super("MessageReceiverService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        a(this, intent.getIntExtra("type", 0), intent.getStringExtra("msg"),
                intent.getIntExtra("local_id", 0), intent.getStringExtra("extra"));
    }

    public abstract void a(Context context, int msgType, String msg, int localMsgId, String extra);
}
