package com.bytedance.ies.outertest;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.ies.outertest.cn.j;
import com.bytedance.ies.outertest.cn.l;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the beta-test SDK's entry (not served by any registry). The app installs its
 * delegate; a version check asks the beta server (host from the app info, or the system property
 * "slite.api.host" where set) through the delegate's HTTP, shows the app's update dialog on the top
 * activity when a newer beta exists, and hands a confirmed beta to the delegate's download.
 */
public class i {
    public static final i a = new i();

    private final Handler main = new Handler(Looper.getMainLooper());
    private d delegate;
    private Activity top;

    public i a() {
        return this;
    }

    public void a(d delegate) {
        this.delegate = delegate;
        Context context = delegate.a().e();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new TopTracker());
        }
    }

    /** Checks for a newer beta; the listener hears a() once the update dialog is shown, else a(e). */
    public void a(final b listener) {
        final d delegate = this.delegate;
        if (delegate == null) {
            if (listener != null) listener.a(new IllegalStateException("outer test not initialised"));
            return;
        }
        a_2 info = delegate.a();
        String host = System.getProperty("slite.api.host", "https://" + info.g());
        String url = host + "/outer_test/check_version/?aid=" + Uri.encode(info.a())
                + "&version_code=" + Uri.encode(info.c()) + "&version_name=" + Uri.encode(info.b())
                + "&device_id=" + Uri.encode(info.h());
        delegate.a(url, new h() {
            @Override
            public void a(String body) {
                try {
                    final JSONObject data = new JSONObject(body).getJSONObject("data");
                    if (!data.optBoolean("has_update")) {
                        fail(listener, new Exception("no newer beta"));
                        return;
                    }
                    main.post(() -> show(delegate, data, listener));
                } catch (Exception e) {
                    fail(listener, e);
                }
            }

            @Override
            public void a(Throwable error) {
                fail(listener, error);
            }
        });
    }

    /** Handles the SDK's own scheme (host "outer_test"): runs a version check. */
    public boolean a(Context context, Uri uri) {
        if (uri == null || !"outer_test".equals(uri.getHost())) {
            return false;
        }
        a((b) null);
        return true;
    }

    private void fail(b listener, Throwable e) {
        if (listener != null) listener.a(e);
    }

    private void show(final d delegate, JSONObject data, b listener) {
        Activity activity = top;
        if (activity == null || activity.isFinishing()) {
            fail(listener, new IllegalStateException("no activity"));
            return;
        }
        final com.bytedance.ies.outertest.cn.c beta = new com.bytedance.ies.outertest.cn.c(
                data.optString("download_url"), data.optString("version_name"), data.optString("real_version_code"));
        j look = delegate.d();
        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(look.layoutId, null);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(look.backgroundColor));
        }
        look.binder.a(view, new l(data.optString("title", null), data.optString("content", null)),
                new com.bytedance.ies.outertest.cn.f() {
                    @Override
                    public void a() {
                        dialog.dismiss();
                        log(delegate, "outer_test_popup_confirm", beta);
                        delegate.a(beta);
                    }

                    @Override
                    public void b() {
                        dialog.dismiss();
                        log(delegate, "outer_test_popup_cancel", beta);
                    }
                });
        dialog.show();
        log(delegate, "outer_test_popup_show", beta);
        if (listener != null) listener.a();
    }

    private static void log(d delegate, String event, com.bytedance.ies.outertest.cn.c beta) {
        Map<String, String> params = new HashMap<>();
        params.put("version_name", beta.b());
        delegate.b().a(event, params);
    }

    private class TopTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            top = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            top = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (top == activity) top = null;
        }
    }
}
