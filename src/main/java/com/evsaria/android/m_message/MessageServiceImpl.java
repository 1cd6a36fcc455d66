package com.evsaria.android.m_message;

import android.app.Activity;
import android.content.Context;

import android.support.v4.app.Fragment;

import com.evsaria.android.i_message.MessageService;
import com.evsaria.android.m_message.list.MessageFragment;
import com.evsaria.android.m_message.list.MessageRepository;

/**
 * The message service: the message tab, and the inbox reloaded when the app comes back from the
 * background (on the first screen resumed after it).
 */
public class MessageServiceImpl implements MessageService {
    private boolean stale;

    @Override
    public Class<? extends Fragment> getTab() {
        return MessageFragment.class;
    }

    @Override
    public void notifyActivityOnResume(Activity activity) {
        if (stale) {
            stale = false;
            if (MessageRepository.getInbox().isLoaded()) {
                MessageRepository.getInbox().refresh();
            }
        }
    }

    @Override
    public void notifyBackgroundStateChanged(Context context, boolean inBackground) {
        if (inBackground) {
            stale = true;
        }
    }
}
