package com.ss.android.m_videoplay.videolog;

import java.util.ArrayDeque;

/** A FIFO queue of at most max entries: offering to a full queue drops the oldest entry. */
public class LogQueue<T> extends ArrayDeque<T> {
    private final int max;

    public LogQueue(int max) {
        super(max);
        this.max = max;
    }

    @Override
    public boolean offer(T t) {
        while (size() >= max) {
            poll();
        }
        return super.offer(t);
    }
}
