package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Stand-in for the maker's weak handler: a main-looper Handler passing messages to an owner it holds weakly. */
public class WeakHandler extends Handler {
    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> ref;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = ref.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
