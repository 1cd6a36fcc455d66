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
import com.evsaria.android.base.bridge.CoinBridgeImpl;
import com.evsaria.android.i_coin.ICoinService;
import com.evsaria.android.m_accuse.AccuseModule;
import com.evsaria.android.m_coin.CoinService;
import com.evsaria.android.utils.CancelableTaskManager;
import com.evsaria.android.detail.DetailModule;
import com.evsaria.android.m_chooser.ChooserModule;
import com.evsaria.android.m_gallery.ImageGalleryModule;
import com.evsaria.android.module.dubbingfeed.DubbingFeedModule;
import com.evsaria.android.module.feed.repo.FeedRepoModule;
import com.evsaria.android.m_push.impl.PushModule;
import com.evsaria.android.m_pushui.impl.PushUIModule;
import com.evsaria.android.m_sharecontroller.service.BaseShareModule;
import com.evsaria.android.m_update.UpdateModule;
import com.evsaria.android.module.profile.ProfileModule;
import com.evsaria.android.search.service.SearchModule;
import com.evsaria.android.m_account.AccountModule;
import com.evsaria.android.module.usercenter.UserCenterModule;
import com.evsaria.android.superb.i_ad.IAdService;
import com.evsaria.android.superb.m_ad.AdService;
import com.evsaria.android.superb.m_ad.initializer.SplashAdInitializer;
import com.evsaria.android.superb.m_ad.util.AdAppStateHelper;
import com.evsaria.android.m_message.MessageModule;
import com.evsaria.android.superb.i_ad.interfaces.IExcitingService;
import com.evsaria.android.superb.m_ad.initializer.ExcitingInitializer;
import com.evsaria.android.base.network.NetworkInitializer;
import com.evsaria.android.base.network.NetworkResponseListener;
import com.evsaria.android.base.settings.SettingKeysInitializer;
import com.evsaria.android.base.share.ShareIconProvider;
import com.evsaria.android.i_sharecontroller.config.ShareResourceProvider;
import com.evsaria.android.base.network.NetworkToastListener;
import com.evsaria.android.m_accuse.AccuseModule;
import com.evsaria.android.shell.network.InterceptorRegistry;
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
        SettingKeysInitializer.initSettings(this); // g2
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
        // wave3-g1: the account module's, location SDK's and impression SDK's app parts, and the
        // feedback module with its depend (the feedback dialog), initialised once the device id is known.
        ServiceManager.registerService(com.evsaria.android.i_account.depend.AccountDepend.class, com.evsaria.android.base.account.AccountProvider.INSTANCE);
        ServiceManager.registerService(com.evsaria.android.social.base.location.LocationSdkConfig.class, new com.evsaria.android.base.location.LocationReportConfig());
        ServiceManager.registerService(com.bytedance.article.common.impression.api.IImpressionConfig.class, new com.evsaria.android.base.impression.ImpressionConfigImpl());
        ServiceManager.registerService(com.evsaria.android.i_feedback.IFeedbackService.class, com.evsaria.android.m_feedback.FeedbackService.INSTANCE);
        com.evsaria.android.base.feedback.FeedbackInitializer.initFeedback(this, com.evsaria.android.base.feedback.FeedbackDialogHelper.INSTANCE);
        // g1: the game center SDK gets the app's info, settings and router.
        GameCenterHelper.Companion.getInstance().init(this);
        com.bytedance.ug.sdk.deeplink.DeepLinkApi.init(this, new com.evsaria.android.base.deeplink.ZlinkHandler());
        initCoin(); // g3
        com.ss.android.socialbase.mediamanager.c.a(this); // g5: the media manager the video chooser reads
        // g6: video play log and preload
        VideoLogRecorder.RECORDER.setup(this);
        VideoPreloadServiceImpl.init(this);
        ServiceManager.registerService(IVideoPreloadService.class, VideoPreloadServiceImpl.getInstance());
        // g6: splash ad SDK, its activity hooks and the front/back dispatch the hot-start splash needs
        SplashAdInitializer.INSTANCE.init(this);
        registerActivityLifecycleCallbacks(SplashAdInitializer.INSTANCE.getLifeCycleCallbacks());
        registerActivityLifecycleCallbacks(AdAppStateHelper.INSTANCE);
        ServiceManager.registerService(IAdService.class, new AdService());
        // g1: fission video play reports follow the check-in, which runs at start.
        ServiceManager.registerService(com.evsaria.android.i_video.IVideoService.class, com.evsaria.superb.video.player.VideoStatsTracker.VIDEO_SERVICE);
        VideoPlayReporter.INSTANCE.registerCheckInListener();
        AppCheckHelper.checkIn(0);
        registerModules();
        ExcitingInitializer.getInst().init(); // g7
        // wave2-g2: hot patch (listener, patch network) and the plugin state relay
        com.evsaria.android.base.plugin.PatchManager.initPatch(this);
        com.evsaria.android.base.plugin.PatchManager.initPatchNetwork(this);
        com.evsaria.android.base.plugin.PatchManager.registerMorpheusListener(this);
        // wave3-g2b: plugin routes (preload on a plugin's URL) and the home/channel route flags
        com.evsaria.android.base.plugin.PluginRouterHelper.setupPluginCallback();
        com.evsaria.android.base.plugin.PluginRouterHelper.setupRouteInterceptor();
        // wave2-g2: the beta upgrade SDK and its service
        com.evsaria.android.base.outertest.OuterTestService.INSTANCE.init();
        ServiceManager.registerService(com.evsaria.android.base.outertest.IOuterTestService.class,
                com.evsaria.android.base.outertest.OuterTestService.INSTANCE);
        // wave3-g2a: the mine tab (the user's own profile, the beta entrance) and the teenager-mode bridge
        ServiceManager.registerService(com.evsaria.android.i_mine.IMineService.class, com.evsaria.android.base.profile.MineService.INSTANCE);
        ServiceManager.registerService(com.evsaria.superb.i_teenager.service.ITeenagerService.class, com.evsaria.android.base.teenager.TeenagerManager.INSTANCE);
    }

    // g3: the coin module is a service object of its own; its settings are fetched off the main thread.
    private void initCoin() {
        ServiceManager.registerService(ICoinService.class, CoinService.getInst());
        CoinService.getInst().init(this, CoinBridgeImpl.INSTANCE);
        CancelableTaskManager.inst().commit(() -> CoinService.getInst().fetchSettings());
        // g2: the network setup, the response listener and the offline toast.
        NetworkInitializer.INSTANCE.initNetwork(this);
        InterceptorRegistry.addResponseListener(NetworkResponseListener.INSTANCE);
        NetworkToastListener.INSTANCE.register();
        // wave3-g2b: error code 11303 (non-official package) shows its dialog
        com.evsaria.android.business_utils.network.NetworkSender.addErrorCodeHandler(
                new com.evsaria.android.base.network.NonOfficialPackageDialog());
        ServiceManager.registerService(ShareResourceProvider.class, new ShareIconProvider());
    }

    private void registerModules() {
        IModule[] modules = {
                new AccuseModule(),
                // g5
                new PushModule(),
                new PushUIModule(),
                new BaseShareModule(),
                new UpdateModule(),
                new SearchModule(),
                new DetailModule(),
                new ProfileModule(),
                new ChooserModule(),
                new FeedRepoModule(),
                new ImageGalleryModule(),
                new DubbingFeedModule(),
                new AccountModule(), // g4
                new UserCenterModule(), // g4 (g5's module: login and follow need the user center)
                new FeedUIModule(),
                new MessageModule(), // g4
        };
        for (IModule module : modules) {
            ServiceManager.registerModule(module);
        }
        ServiceManager.registerService(IExcitingService.class, ExcitingInitializer.getInst()); // g7
        // wave2-g56: the publish service the dubbing feed uploads through
        ServiceManager.registerService(com.evsaria.android.mi.publish.PublishService.class, new com.evsaria.android.mi.publish.PublishServiceImpl());
        ServiceManager.registerService(com.evsaria.android.mi.publish.IPublishService.class, (com.evsaria.android.mi.publish.IPublishService) ServiceManager.getService(com.evsaria.android.mi.publish.PublishService.class));
        // wave3-g5: the gallery shares through the share service; the chooser takes the app's chooser settings
        ServiceManager.registerService(com.evsaria.android.i_gallery.IGalleryDepend.class, new com.evsaria.android.m_gallery.GalleryShareDepend());
        ServiceManager.registerService(com.evsaria.android.i_chooser.IChooserConfig.class, new com.evsaria.android.base.chooser.ChooserAppConfig());
    }
}
