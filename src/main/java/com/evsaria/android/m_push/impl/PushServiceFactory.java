/*
 * Gives the service manager a single PushService whose methods only record what the host tells
 * them: the activity now in front and the latest settings. create() hands out that same object
 * each time, so every caller shares its state.
 */
package com.evsaria.android.m_push.impl;

import android.app.Activity;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.i_push.PushService;

import org.json.JSONObject;

/** Makes the one push service. The push SDK is not part of the app: the service only keeps what it is told. */
public class PushServiceFactory implements ICreator<PushService> {
    /**
     * The factory is one static instance and holds one service, so the state below lives for the
     * whole process.
     */
    private static final PushServiceFactory INSTANCE = new PushServiceFactory();
    private final PushServiceImpl service = new PushServiceImpl();

    public static PushServiceFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Class<PushService> getServiceClass() {
        return PushService.class;
    }

    @Override
    public PushService create() {
        return service;
    }

    static class PushServiceImpl implements PushService {
        private Activity resumedActivity;
        private JSONObject settings;

        @Override
        public void notifyActivityOnResume(Activity activity) {
            resumedActivity = activity;
        }

        @Override
        public void notifyActivityOnPause(Activity activity) {
            // A pause clears the field only when it comes from the activity recorded last. If A
            // pauses after B has already resumed, B stays recorded.
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
        }

        @Override
        public void updateSettings(JSONObject setting) {
            settings = setting;
        }
    }
}
