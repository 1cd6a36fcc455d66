package com.ss.android.ad.splash;

import com.ss.android.ad.splash.c.c;
import com.ss.android.ad.splash.d.d;

import java.util.concurrent.Executor;

/** Stand-in for the splash-ad SDK's set-up: app info, executors, real-time requester, show checker. */
public class r {
    public a_2 appInfo;
    public Executor networkExecutor;
    public Executor cpuExecutor;
    public Executor otherExecutor;
    public boolean flagA;
    public boolean flagB;
    public d realTimeRequester;
    public c showChecker;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final r config = new r();

        public Builder a(a_2 appInfo) {
            config.appInfo = appInfo;
            return this;
        }

        public Builder a(Executor executor) {
            config.networkExecutor = executor;
            return this;
        }

        public Builder b(Executor executor) {
            config.cpuExecutor = executor;
            return this;
        }

        public Builder c(Executor executor) {
            config.otherExecutor = executor;
            return this;
        }

        public Builder a(boolean value) {
            config.flagA = value;
            return this;
        }

        public Builder b(boolean value) {
            config.flagB = value;
            return this;
        }

        public Builder a(d requester) {
            config.realTimeRequester = requester;
            return this;
        }

        public Builder a(c checker) {
            config.showChecker = checker;
            return this;
        }

        public r a() {
            return config;
        }
    }
}
