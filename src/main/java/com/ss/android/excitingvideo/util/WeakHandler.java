package com.ss.android.excitingvideo.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler object that does not maintain implicit references to a containing object to prevent
 * memory leak. A WeakReference to the containing object is used internally.
 */
public class WeakHandler extends Handler {
    /**
     * A weak reference, so messages queued on this handler do not keep the listener alive. Once
     * the listener is collected, messages are dropped silently.
     */
    WeakReference<MessageListener> listenerRef;

    /**
     * The caller must hold the listener strongly elsewhere. The handler uses the Looper of the
     * thread that creates it.
     */
    public WeakHandler(final MessageListener messageListener) {

        listenerRef = new WeakReference<>(messageListener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener messageListener = listenerRef.get();

        if (null != messageListener && msg != null) {
            messageListener.onMessage(msg);
        }
    }

    public interface MessageListener {
        public void onMessage(Message msg);
    }
}
