package com.evsaria.android.m_update;

import android.app.Activity;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.i_update.UpdateService;
import com.evsaria.android.i_update.UpdateVersionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the one update service. The update SDK is not part of the app: no newer version is ever
 * known, so a check finds nothing and the update dialog is never shown.
 */
public class UpdateServiceFactory implements ICreator<UpdateService> {
    private static final UpdateServiceFactory INSTANCE = new UpdateServiceFactory();
    private final UpdateServiceImpl service = new UpdateServiceImpl();

    public static UpdateServiceFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Class<UpdateService> getServiceClass() {
        return UpdateService.class;
    }

    @Override
    public UpdateService create() {
        return service;
    }

    static class UpdateServiceImpl implements UpdateService {
        private final List<UpdateVersionListener> listeners = new ArrayList<>();

        @Override
        public void checkUpdate(Activity activity) {
        }

        @Override
        public void checkUpdateByAutomatic(Activity activity) {
        }

        @Override
        public void addUpdateListener(UpdateVersionListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void showUpdateDialog(Activity activity) {
        }

        @Override
        public void release() {
            listeners.clear();
        }

        @Override
        public void exit() {
            release();
        }
    }
}
