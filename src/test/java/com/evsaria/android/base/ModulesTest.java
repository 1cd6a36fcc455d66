/*
 * Checks that modules registered at start are wired as their callers expect. Lookups by interface
 * must return an instance, and several interfaces must share one instance. A push message must
 * become a notification whose tap goes through SplashActivity to MainActivity, and push
 * notifications must sit on a channel that exists. The sync adapter service must be declared and
 * must bind.
 */
package com.evsaria.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.i_detail.IDetailService;
import com.evsaria.android.i_gallery.GalleryService;
import com.evsaria.android.mi.dubbingfeed.a;
import com.evsaria.android.mi.feed.repo.CommentRepository;
import com.evsaria.android.mi.feed.repo.FakeCommentRepository;
import com.evsaria.android.mi.feed.repo.FeedActionRepo;
import com.evsaria.android.mi.feed.repo.FeedCacheRepo;
import com.evsaria.android.mi.feed.repo.FeedDetailRepo;
import com.evsaria.android.mi.feed.repo.FeedPostRepo;
import com.evsaria.android.i_push.IPushService;
import com.evsaria.android.i_push.IPushUIService;
import com.evsaria.android.i_push.PushMessageHandler;
import com.evsaria.android.i_search.SearchService;
import com.evsaria.android.i_sharecontroller.IBaseShareService;
import com.evsaria.android.i_update.IUpdateService;
import com.evsaria.android.i_update.UpdateService;
import com.evsaria.android.m_push.MessageHandler;
import com.evsaria.android.m_push.account.AccountSyncService;
import com.evsaria.android.mi.profile.IProfileService;
import com.evsaria.android.slite.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    @Test
    public void modulesRegisteredAtStartAnswerTheNamesTheirCallersAsk() {
        for (Class<?> type : new Class<?>[]{IPushService.class, IPushUIService.class, IBaseShareService.class,
                IUpdateService.class, SearchService.class, IDetailService.class, IProfileService.class,
                ChooserService.class, GalleryService.class, a.class, CommentRepository.class, FakeCommentRepository.class,
                FeedActionRepo.class, FeedCacheRepo.class, FeedDetailRepo.class, FeedPostRepo.class}) {
            // This loop asks the fully named ServiceManager class, not the imported one used
            // below, and the failure message names the type whose lookup gave null.
            assertNotNull(type.getSimpleName(), com.bytedance.news.common.service.manager.ServiceManager.getService(type));
        }
        // UpdateService and IUpdateService must resolve to one instance, as must
        // PushMessageHandler and IPushUIService.
        assertSame(ServiceManager.getService(UpdateService.class), ServiceManager.getService(IUpdateService.class));
        assertSame(ServiceManager.getService(PushMessageHandler.class), ServiceManager.getService(IPushUIService.class));
        // the feed repositories are one store: comments and feed lists read the same state
        assertSame(ServiceManager.getService(CommentRepository.class), ServiceManager.getService(FeedCacheRepo.class));
    }

    @Test
    public void pushMessageReachesTheRegisteredHandlerAndItsTapOpensTheLinkThroughTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created but not started, so the call below runs directly on the test
        // thread.
        MessageHandler service = Robolectric.buildIntentService(MessageHandler.class).create().get();
        // After this call the test expects notification id 7 with text hello. The tab=video in
        // open_url is what later reaches MainActivity as the tab extra.
        service.a(app, 1, "{\"title\":\"T\",\"text\":\"hello\",\"open_url\":\"bds1411://main/home?tab=video\"}", 7, null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertNotNull(n);
        assertEquals("hello", shadowOf(n).getContentText().toString());

        // Sending the content intent records the started activity on the shadow application, and
        // resolving that intent must name SplashActivity.
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // The splash, built with the tap intent, must go on to start MainActivity with tab set to
        // video.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class, tap).setup().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("tab"));
    }

    @Test
    public void pushNotificationIsPostedOnARegisteredChannel() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceManager.getService(PushMessageHandler.class).handleMessage(app, 1, "hi", 8, null, false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(8);
        // The notification must name a channel, and NotificationManager must already hold that
        // channel, since on API 26 and up a notification without a created channel is not shown.
        assertNotNull(n.getChannelId());
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
    }

    @Test
    public void accountSyncServiceIsTheDeclaredSyncAdapterAndBindsOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the standard sync adapter action, limited to this package, to find the service
        // that declares it.
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(
                new android.content.Intent("android.content.SyncAdapter").setPackage(app.getPackageName()), 0);
        assertEquals(AccountSyncService.class.getName(), info.serviceInfo.name);
        // onBind must return a binder even for an empty intent.
        assertNotNull(Robolectric.buildService(AccountSyncService.class).create().get().onBind(new android.content.Intent()));
    }
}
