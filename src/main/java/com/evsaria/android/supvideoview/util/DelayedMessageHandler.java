/*
 * Delivers messages on the given looper to a callback held only through a weak reference, so
 * queued or delayed messages do not keep the callback alive.
 */
package com.evsaria.android.supvideoview.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A handler that passes its messages to a callback it holds weakly. */
public class DelayedMessageHandler extends Handler {
    private final WeakReference<MessageHandlerCallback> callback;

    public DelayedMessageHandler(Looper looper, MessageHandlerCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandlerCallback target = callback.get();
        // Once the callback has been collected, the message is dropped.
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    public interface MessageHandlerCallback {
        void handleMessage(Message msg);
    }
}
