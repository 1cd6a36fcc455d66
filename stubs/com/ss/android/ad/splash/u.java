package com.ss.android.ad.splash;

/**
 * Stand-in for the splash-ad SDK's ad manager and its set-up. e() tells whether a splash ad can be
 * shown now; the stand-in has one only after a(q) put it in (it fetches no creatives).
 */
public class u {
    public w noSkipCondition;
    public com.ss.android.ad.splash.core.g.b trackListener;
    public l eventLogger;
    public x imageLoader;
    public aa networkDelegate;
    public int logLevel;
    public long showTimeMs = 3000;
    private q ad;
    private m nativeSplash;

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

    /** Puts the splash ad to show next. */
    public synchronized void a(q ad) {
        this.ad = ad;
    }

    synchronized q current() {
        return ad;
    }

    public synchronized boolean e() {
        return ad != null;
    }

    public synchronized m d() {
        if (nativeSplash == null) {
            nativeSplash = new m(this);
        }
        return nativeSplash;
    }
}
