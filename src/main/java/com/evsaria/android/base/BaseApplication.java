package com.evsaria.android.base;

import android.app.Application;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.sm.service.IModule;
import com.evsaria.android.m_accuse.AccuseModule;
import com.evsaria.android.superb.i_ad.IAdService;
import com.evsaria.android.superb.m_ad.AdService;
import com.evsaria.android.superb.m_ad.initializer.SplashAdInitializer;
import com.evsaria.android.superb.m_ad.util.AdAppStateHelper;
import com.evsaria.android.utils.ContextSupplier;
import com.evsaria.superb.feedui.FeedUIModule;
import com.ss.android.i_videoplay.service.IVideoPreloadService;
import com.ss.android.m_ttvideoplay.preload.VideoPreloadServiceImpl;
import com.ss.android.m_videoplay.videolog.VideoLogRecorder;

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
        // g6: video play log and preload
        VideoLogRecorder.RECORDER.setup(this);
        VideoPreloadServiceImpl.init(this);
        ServiceManager.registerService(IVideoPreloadService.class, VideoPreloadServiceImpl.getInstance());
        // g6: splash ad SDK, its activity hooks and the front/back dispatch the hot-start splash needs
        SplashAdInitializer.INSTANCE.init(this);
        registerActivityLifecycleCallbacks(SplashAdInitializer.INSTANCE.getLifeCycleCallbacks());
        registerActivityLifecycleCallbacks(AdAppStateHelper.INSTANCE);
        ServiceManager.registerService(IAdService.class, new AdService());
        registerModules();
    }

    private void registerModules() {
        IModule[] modules = {
                new AccuseModule(),
                new FeedUIModule(),
        };
        for (IModule module : modules) {
            ServiceManager.registerModule(module);
        }
    }
}
