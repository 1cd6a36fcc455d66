package com.evsaria.android.base;

import android.app.Application;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.uikit.base.AppHooks;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evsaria.android.base.app.AppLifeCycle;
import com.evsaria.android.lifecycle.AppLifecycleRegistry;
import com.evsaria.android.base.app.DeviceInfoUploader;
import com.evsaria.android.base.AppInitializer;
import com.evsaria.android.base.app.SystemLifeCycleListener;
import com.evsaria.android.base.fission.VideoPlayReporter;
import com.evsaria.android.base.game.GameCenterHelper;
import com.evsaria.android.base.gecko.GeckoInitializer;
import com.evsaria.android.base.live.LiveInitHelper;
import com.evsaria.android.utils.AppCheckHelper;
import com.evsaria.android.social.base.applog.AppLogService;
import com.ss.android.common.applog.AppLog;
import com.bytedance.ies.sm.service.IModule;
import com.evsaria.android.m_accuse.AccuseModule;
import com.evsaria.android.utils.ContextSupplier;

/**
 * The app's own start: keeps the application for the code that needs a context, hands the route
 * table to the router and registers every module with the one service registry.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextSupplier.setApplication(this);
        AppRoutes.register();
        // g1: foreground/background switches reach the services through SystemLifeCycleListener.
        registerActivityLifecycleCallbacks(SystemLifeCycleListener.INSTANCE);
        // g1: the lifecycle hub gets the activities' resume/pause and the background switch, and
        // AppLog's session starts; AppLog registers the device.
        AppLifeCycle appLifeCycle = AppLifeCycle.getInstance();
        AppHooks.setInitHook(appLifeCycle);
        AppHooks.setActivityLifeCycleHook(appLifeCycle);
        AppHooks.setAppBackgroundHook(appLifeCycle);
        AppHooks.install(this);
        AppLog.addSessionHook(appLifeCycle);
        // g1: the UG device info goes up once AppLog's device registration is ready.
        AppLifecycleRegistry.install(this);
        AppLog.addConfigUpdateListener(DeviceInfoUploader.INSTANCE);
        AppLogService.get().init(this);
        // g1: image views (the feedback form's picked image) load through Fresco.
        Fresco.initialize(this);
        // g1: offline resources, the easter egg and slide-finish monitoring, the live plugin.
        GeckoInitializer.INSTANCE.initGecko(this);
        AppInitializer.INSTANCE.initialize(this);
        LiveInitHelper.INSTANCE.initLive();
        // g1: the game center SDK gets the app's info, settings and router.
        GameCenterHelper.Companion.getInstance().init(this);
        // g1: fission video play reports follow the check-in, which runs at start.
        VideoPlayReporter.INSTANCE.registerCheckInListener();
        AppCheckHelper.checkIn(0);
        registerModules();
    }

    private void registerModules() {
        IModule[] modules = {
                new AccuseModule(),
        };
        for (IModule module : modules) {
            ServiceManager.registerModule(module);
        }
    }
}
