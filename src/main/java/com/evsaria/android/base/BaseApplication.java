package com.evsaria.android.base;

import android.app.Application;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.sm.service.IModule;
import com.evsaria.android.m_accuse.AccuseModule;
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
        com.ss.android.socialbase.mediamanager.c.a(this); // g5: the media manager the video chooser reads
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this); // g5 (g1 has the same): the gallery's images
        registerModules();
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
        };
        for (IModule module : modules) {
            ServiceManager.registerModule(module);
        }
    }
}
