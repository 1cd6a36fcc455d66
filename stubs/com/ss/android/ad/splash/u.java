package com.ss.android.ad.splash;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the splash-ad SDK's ad manager and its set-up. e() tells whether a splash ad can be
 * shown now: one a(q) put in, or the ad of the splash list it asked for through the network
 * delegate when the app last went to the back.
 */
public class u {
    private final Context context;
    public w noSkipCondition;
    public com.ss.android.ad.splash.core.g.b trackListener;
    public l eventLogger;
    public x imageLoader;
    public aa networkDelegate;
    public int logLevel;
    public long showTimeMs = 3000;
    private q ad;
    private q fetched;
    private long leaveIntervalMs;
    private boolean inBack;
    private long leftAt;
    private long stayedInBack;
    private m nativeSplash;

    u(Context context) {
        this.context = context;
    }

    public u a(w condition) {
        noSkipCondition = condition;
        return this;
    }

    public u a(com.ss.android.ad.splash.core.g.b listener) {
        trackListener = listener;
        return this;
    }

    public u a(l logger) {
        eventLogger = logger;
        return this;
    }

    public u a(x loader) {
        imageLoader = loader;
        return this;
    }

    public u a(aa delegate) {
        networkDelegate = delegate;
        return this;
    }

    public u a(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public u a(boolean value) {
        return this;
    }

    public u b(boolean value) {
        return this;
    }

    public u c(boolean value) {
        return this;
    }

    public u d(boolean value) {
        return this;
    }

    public u e(boolean value) {
        return this;
    }

    public u f(boolean value) {
        return this;
    }

    public u g(boolean value) {
        return this;
    }

    /** Puts the splash ad to show next, in place of any fetched one. */
    public synchronized void a(q ad) {
        this.ad = ad;
        fetched = null;
    }

    synchronized void onEnter() {
        stayedInBack = inBack ? SystemClock.elapsedRealtime() - leftAt : 0;
        inBack = false;
    }

    /**
     * The app went to the back: asks for the splash list on the SDK's network executor and keeps
     * its first ad once the ad's image is downloaded.
     */
    synchronized void onLeave() {
        inBack = true;
        leftAt = SystemClock.elapsedRealtime();
        r config = SplashAdFactory.getConfig();
        aa delegate = networkDelegate;
        if (config == null || config.networkExecutor == null || delegate == null) {
            return;
        }
        config.networkExecutor.execute(() -> {
            y list = delegate.a("/api/ad/splash/" + config.appInfo.c() + "/v14/", null);
            if (list == null || list.body == null) {
                return;
            }
            try {
                JSONObject data = list.body.getJSONObject("data");
                JSONObject item = data.getJSONArray("splash").getJSONObject(0);
                String image = item.getJSONObject("image_info").getJSONArray("url_list").getJSONObject(0).getString("url");
                File file = new File(context.getCacheDir(), "splash_ad_" + item.getLong("id"));
                if (delegate.a(image, file.getPath(), new h())) {
                    q next = new q(item.getLong("id"), item.optString("log_extra"), item.optString("open_url", null),
                            item.optString("web_url", null), item.optString("web_title", null));
                    next.imagePath = file.getPath();
                    synchronized (this) {
                        fetched = next;
                        leaveIntervalMs = data.optLong("leave_interval") * 1000;
                    }
                }
            } catch (JSONException e) {
                // a list without an ad and its image: nothing to show
            }
        });
    }

    synchronized q current() {
        return ad != null ? ad : e() ? fetched : null;
    }

    /**
     * An ad put in shows at once; a fetched one once the app stayed in the back (or, still there,
     * has been in the back) the list's leave interval.
     */
    public synchronized boolean e() {
        long stay = inBack ? SystemClock.elapsedRealtime() - leftAt : stayedInBack;
        return ad != null || (fetched != null && stay >= leaveIntervalMs);
    }

    public synchronized m d() {
        if (nativeSplash == null) {
            nativeSplash = new m(this);
        }
        return nativeSplash;
    }
}
