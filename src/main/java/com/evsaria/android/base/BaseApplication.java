package com.evsaria.android.base;

import android.app.Application;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.uikit.base.AppHooks;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evsaria.android.base.app.AppLifeCycle;
import com.evsaria.android.lifecycle.AppLifecycleRegistry;
import com.evsaria.android.base.app.DeviceInfoUploader;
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
import com.evsaria.android.shell.network.InterceptorRegistry;
import com.evsaria.android.utils.ContextSupplier;
import com.evsaria.superb.feedui.FeedUIModule;
import com.ss.android.i_videoplay.service.IVideoPreloadService;
import com.ss.android.m_ttvideoplay.preload.VideoPreloadServiceImpl;
import com.ss.android.m_videoplay.videolog.VideoLogRecorder;
import com.evsaria.android.i_account.depend.AccountDepend;
import com.evsaria.android.base.account.AccountProvider;
import com.evsaria.android.social.base.location.LocationSdkConfig;
import com.evsaria.android.base.location.LocationReportConfig;
import com.bytedance.article.common.impression.api.IImpressionConfig;
import com.evsaria.android.base.impression.ImpressionConfigImpl;
import com.evsaria.android.i_feedback.IFeedbackService;
import com.evsaria.android.m_feedback.FeedbackService;
import com.evsaria.android.base.feedback.FeedbackInitializer;
import com.evsaria.android.base.feedback.FeedbackDialogHelper;
import com.ss.android.socialbase.mediamanager.c;
import com.evsaria.android.base.plugin.PatchManager;
import com.evsaria.android.base.plugin.PluginRouterHelper;
import com.evsaria.android.base.outertest.OuterTestService;
import com.evsaria.android.base.outertest.IOuterTestService;
import com.evsaria.android.i_mine.IMineService;
import com.evsaria.android.base.profile.MineService;
import com.evsaria.superb.i_teenager.service.ITeenagerService;
import com.evsaria.android.base.teenager.TeenagerManager;
import com.evsaria.android.business_utils.network.NetworkSender;
import com.evsaria.android.base.network.NonOfficialPackageDialog;
import com.evsaria.android.mi.publish.PublishService;
import com.evsaria.android.mi.publish.PublishServiceImpl;
import com.evsaria.android.i_gallery.IGalleryDepend;
import com.evsaria.android.m_gallery.GalleryShareDepend;
import com.evsaria.android.i_chooser.IChooserConfig;
import com.evsaria.android.base.chooser.ChooserAppConfig;
import com.evsaria.android.mi.publish.IPublishService;
import com.evsaria.android.i_video.IVideoService;
import com.evsaria.superb.video.player.VideoStatsTracker;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.evsaria.android.base.deeplink.ZlinkHandler;

/**
 * The app's own start: keeps the application for the code that needs a context, hands the route
 * table to the router and registers every module with the one service registry.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The application for the code that needs a context, the setting keys, the route table.
        ContextSupplier.setApplication(this);
        SettingKeysInitializer.initSettings(this);
        AppRoutes.register();
        // The lifecycle hub gets the activities' resume/pause and the background switch, and
        // AppLog's session starts; AppLog registers the device.
        AppLifeCycle appLifeCycle = AppLifeCycle.getInstance();
        AppHooks.setInitHook(appLifeCycle);
        AppHooks.setActivityLifeCycleHook(appLifeCycle);
        AppHooks.setAppBackgroundHook(appLifeCycle);
        AppHooks.install(this);
        AppLog.addSessionHook(appLifeCycle);
        // The UG device info goes up once AppLog's device registration is ready.
        AppLifecycleRegistry.install(this);
        AppLog.addConfigUpdateListener(DeviceInfoUploader.INSTANCE);
        AppLogService.get().init(this);
        // Image views (the feedback form's picked image) load through Fresco.
        Fresco.initialize(this);
        // Offline resources, the easter egg and slide-finish monitoring, the live plugin.
        GeckoInitializer.INSTANCE.initGecko(this);
        AppInitializer.INSTANCE.initialize(this);
        LiveInitHelper.INSTANCE.initLive();
        // The account module's, location SDK's and impression SDK's app parts, and the feedback
        // module with its depend (the feedback dialog), initialised once the device id is known.
        ServiceManager.registerService(AccountDepend.class, AccountProvider.INSTANCE);
        ServiceManager.registerService(LocationSdkConfig.class, new LocationReportConfig());
        ServiceManager.registerService(IImpressionConfig.class, new ImpressionConfigImpl());
        ServiceManager.registerService(IFeedbackService.class, FeedbackService.INSTANCE);
        FeedbackInitializer.initFeedback(this, FeedbackDialogHelper.INSTANCE);
        // The game center SDK gets the app's info, settings and router.
        GameCenterHelper.Companion.getInstance().init(this);
        // The deep-link SDK opens a clipboard link of the app's schemes when the app comes to the front.
        DeepLinkApi.init(this, new ZlinkHandler());
        initCoin();
        // The network: its setup, the response listener, the offline toast, and the dialog that
        // error code 11303 (non-official package) shows.
        NetworkInitializer.INSTANCE.initNetwork(this);
        InterceptorRegistry.addResponseListener(NetworkResponseListener.INSTANCE);
        NetworkToastListener.INSTANCE.register();
        NetworkSender.addErrorCodeHandler(new NonOfficialPackageDialog());
        // The share panel's texts and pictures.
        ServiceManager.registerService(ShareResourceProvider.class, new ShareIconProvider());
        // The media manager the video chooser reads.
        c.a(this);
        // Video play log and preload.
        VideoLogRecorder.RECORDER.setup(this);
        VideoPreloadServiceImpl.init(this);
        ServiceManager.registerService(IVideoPreloadService.class, VideoPreloadServiceImpl.getInstance());
        // The splash ad SDK, its activity hooks and the front/back dispatch the hot-start splash needs.
        SplashAdInitializer.INSTANCE.init(this);
        registerActivityLifecycleCallbacks(SplashAdInitializer.INSTANCE.getLifeCycleCallbacks());
        registerActivityLifecycleCallbacks(AdAppStateHelper.INSTANCE);
        ServiceManager.registerService(IAdService.class, new AdService());
        // Fission video play reports follow the check-in, which runs at start.
        ServiceManager.registerService(IVideoService.class, VideoStatsTracker.VIDEO_SERVICE);
        VideoPlayReporter.INSTANCE.registerCheckInListener();
        AppCheckHelper.checkIn(0);
        registerModules();
        // Foreground/background switches reach the services through SystemLifeCycleListener, which
        // looks the account service up when it is first used: after the modules are registered.
        registerActivityLifecycleCallbacks(SystemLifeCycleListener.INSTANCE);
        // The reward-video SDK.
        ExcitingInitializer.getInst().init();
        // Hot patch (listener, patch network) and the plugin state relay.
        PatchManager.initPatch(this);
        PatchManager.initPatchNetwork(this);
        PatchManager.registerMorpheusListener(this);
        // Plugin routes (preload on a plugin's URL) and the home/channel route flags.
        PluginRouterHelper.setupPluginCallback();
        PluginRouterHelper.setupRouteInterceptor();
        // The beta upgrade SDK and its service.
        OuterTestService.INSTANCE.init();
        ServiceManager.registerService(IOuterTestService.class, OuterTestService.INSTANCE);
        // The mine tab (the user's own profile, the beta entrance) and the teenager-mode bridge.
        ServiceManager.registerService(IMineService.class, MineService.INSTANCE);
        ServiceManager.registerService(ITeenagerService.class, TeenagerManager.INSTANCE);
    }

    // The coin module is a service object of its own; its settings are fetched off the main thread.
    private void initCoin() {
        ServiceManager.registerService(ICoinService.class, CoinService.getInst());
        CoinService.getInst().init(this, CoinBridgeImpl.INSTANCE);
        CancelableTaskManager.inst().commit(() -> CoinService.getInst().fetchSettings());
    }

    // The modules of the tree and the services that are objects of their own.
    private void registerModules() {
        IModule[] modules = {
                new AccuseModule(),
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
                new AccountModule(),
                new UserCenterModule(), // login and follow need the user center
                new FeedUIModule(),
                new MessageModule(),
        };
        for (IModule module : modules) {
            ServiceManager.registerModule(module);
        }
        ServiceManager.registerService(IExcitingService.class, ExcitingInitializer.getInst());
        // The publish service the dubbing feed uploads through.
        // The MP template's result goes up through the same service.
        PublishServiceImpl publishService = new PublishServiceImpl();
        ServiceManager.registerService(PublishService.class, publishService);
        ServiceManager.registerService(IPublishService.class, publishService);
        // The gallery shares through the share service; the chooser takes the app's chooser settings.
        ServiceManager.registerService(IGalleryDepend.class, new GalleryShareDepend());
        ServiceManager.registerService(IChooserConfig.class, new ChooserAppConfig());
    }
}
