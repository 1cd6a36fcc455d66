/*
 * Gives the platform's account sync framework a sync adapter through a bound service. The adapter
 * accepts sync requests, but its sync callback only writes one log line, so no data is moved.
 */
package com.evsaria.android.m_push.account;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import com.evsaria.android.utils.log.LogUtils;

public class AccountSyncService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // A new adapter is built for each bind from the application context, so it never holds
        // this Service instance; true turns on the base class's automatic initialization handling.
        SyncAdapter syncAdapter = new SyncAdapter(getApplicationContext(), true);
        return syncAdapter.getSyncAdapterBinder();
    }

    private static class SyncAdapter extends AbstractThreadedSyncAdapter {
        private static final String TAG = "AccountSyncService$a";

        SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                                  ContentProviderClient provider, SyncResult syncResult) {
            // AbstractThreadedSyncAdapter runs this on its own worker thread, so any real sync
            // work added here must not touch the UI directly.
            LogUtils.log(TAG, "onSync");
        }
    }
}
