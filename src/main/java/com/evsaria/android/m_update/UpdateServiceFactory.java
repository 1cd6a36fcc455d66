/*
 * Gives the service manager a single UpdateService that checks the server for a newer build.
 * check() fetches and compares on a TaskExecutor thread, keeps the result in newVersion, then on
 * the main thread tells the listeners and, for the automatic check, queues showUpdateDialog(). The
 * dialog reads only newVersion, so it shows nothing until a check has found a newer version. Any
 * failed or older answer clears newVersion.
 */
package com.evsaria.android.m_update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.business_utils.constants.NetworkConstants;
import com.evsaria.android.i_update.UpdateService;
import com.evsaria.android.slite.R;
import com.evsaria.android.i_update.UpdateVersionListener;
import com.evsaria.android.utils.TaskExecutor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the one update service: it asks the server for the newest version, tells its listeners
 * when that is newer than the installed one, and shows the update dialog for it (on its own after
 * the automatic check).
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
        /**
         * The copy-on-write list lets the main thread iterate listeners while others are added
         * from elsewhere.
         */
        private final List<UpdateVersionListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        /** The newer version the server named: version_name, update_url, description, delay; null if none. */
        private volatile JSONObject newVersion;

        @Override
        public void checkUpdate(Activity activity) {
            // A manual check tells the listeners but does not open the dialog itself.
            check(activity, false);
        }

        /** Asks the server; a newer version tells the listeners and, when showDialog, shows its dialog after its delay. */
        private void check(Activity activity, boolean showDialog) {
            if (activity == null) {
                return;
            }
            // The background work uses the application context for the package lookup and the
            // request.
            final Context context = activity.getApplicationContext();
            TaskExecutor.getInstance().execute(() -> {
                JSONObject latest = fetchLatest(context);
                // Installed 118 and a server answer of 120 counts as newer. An answer of 118 or
                // lower, a missing version_code (read as 0) or no answer clears newVersion.
                if (latest == null || latest.optInt("version_code") <= installedVersion(context)) {
                    newVersion = null;
                    return;
                }
                newVersion = latest;
                // Listeners and the dialog must run on the main thread, so both are posted to it.
                main.post(() -> {
                    for (UpdateVersionListener listener : listeners) {
                        listener.onVersionRefresh(latest.optInt("delay"));
                    }
                    if (showDialog) {
                        // The delay is in seconds; a delay of 3 opens the dialog 3000 ms after the
                        // listeners were told.
                        main.postDelayed(() -> showUpdateDialog(activity), latest.optInt("delay") * 1000L);
                    }
                });
            });
        }

        @Override
        public void checkUpdateByAutomatic(Activity activity) {
            check(activity, true);
        }

        @Override
        public void addUpdateListener(UpdateVersionListener listener) {
            // A null or duplicate listener is ignored, so a listener is told only once per check.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void showUpdateDialog(Activity activity) {
            // newVersion is read once into a local, so a check finishing on another thread cannot
            // change the dialog while it is built.
            final JSONObject version = newVersion;
            // A finishing activity cannot show a dialog, so the call is dropped.
            if (activity == null || version == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(version.optString("version_name"))
                    .setMessage(version.optString("description"))
                    .setPositiveButton(R.string.update_dialog_update, (dialog, which) -> activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(version.optString("update_url")))))
                    .setNegativeButton(R.string.update_dialog_later, null)
                    .show();
        }

        @Override
        public void release() {
            // Only the listeners are dropped; a found version stays, and showUpdateDialog can
            // still show it.
            listeners.clear();
        }

        @Override
        public void exit() {
            release();
        }

        private static int installedVersion(Context context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionCode;
            } catch (Exception e) {
                // If the lookup fails, the installed version counts as 0, so any version the
                // server names is newer.
                return 0;
            }
        }

        private static JSONObject fetchLatest(Context context) {
            try {
                // The request sends the installed version code to the API host's check_version
                // path.
                HttpURLConnection conn = (HttpURLConnection) new URL(NetworkConstants.getApiHostWithSlash()
                        + "check_version/?version_code=" + installedVersion(context)).openConnection();
                // Connecting and reading may each take up to 15 seconds on the background thread.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    // The loop reads until read() returns -1 at the end of the stream, collecting
                    // every chunk.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    // Only a body whose message is "success" yields its data object; any other
                    // answer means no update.
                    return "success".equals(json.optString("message")) ? json.optJSONObject("data") : null;
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                // A network, HTTP or JSON error returns null, which check() treats as no newer
                // version.
                return null;
            }
        }
    }
}
