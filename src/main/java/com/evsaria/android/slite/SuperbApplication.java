/*
 * Application entry point. Before the base class initializes, it calls
 * ShellManager.instance.onMainProcessCreate() only when c.b(this) returns true. It then starts
 * Crashlytics through Fabric and builds two tasks via com.ss.android.socialbase.launcher.a.b.o()
 * in TaskThreadMode.MAIN_RIGHT_NOW: one registers SplashActivity and MainActivity with
 * BaseActivity, and one calls Fabric.with again.
 */
package com.evsaria.android.slite;

import com.crashlytics.android.Crashlytics;
import com.ss.android.common.util.c;
import com.ss.android.socialbase.launcher.a.e;
import com.ss.android.socialbase.launcher.b.d;
import com.ss.android.socialbase.launcher.constants.TaskThreadMode;
import com.evsaria.android.base.BaseApplication;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.shell.manager.ShellManager;
import com.evsaria.android.uikit.base.BaseActivity;

import io.fabric.sdk.android.Fabric;

/**
 * 入口
 */
public class SuperbApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // This check comes before super.onCreate(), so the shell hook runs ahead of
        // BaseApplication's own setup.
        if (c.b(this)) {
            ShellManager.instance.onMainProcessCreate();
        }
        super.onCreate();
        // Fabric
        Fabric.with(this, new Crashlytics());

        // 1. 处理activity的Stack
        initActivityStack();

        // 2. 初始化 CrashReporting
        initCrashReporting();

        e.a(this).a(false).b();
    }

    // 1. 处理activity的Stack
    private void initActivityStack() {
        com.ss.android.socialbase.launcher.a.b.o().a(TaskThreadMode.MAIN_RIGHT_NOW).a(new d() {
            @Override
            public void a() {
                // Names the concrete splash and main classes to BaseActivity; SplashActivity
                // itself still starts MainActivity directly.
                BaseActivity.setSplashActivityClass(SplashActivity.class);
                BaseActivity.setMainActivityClass(MainActivity.class);
            }
        }).l();
    }

    // 2. 初始化 CrashReporting
    private void initCrashReporting() {
        com.ss.android.socialbase.launcher.a.b.o().a(TaskThreadMode.MAIN_RIGHT_NOW).a(new d() {
            @Override
            public void a() {
                // Fabric
                Fabric.with(SuperbApplication.this, new Crashlytics());
            }
        }).l();
    }
}
