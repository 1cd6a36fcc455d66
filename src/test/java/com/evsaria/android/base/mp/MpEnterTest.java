/*
 * Drives MpEnterHelper's enterVideoCut and enterRemake inside a Robolectric activity against the
 * local Backend. Media services go into ServiceManager as dynamic proxies or lambdas that record
 * or answer calls, so each test can inspect what the helper passed on. In the first test the steps
 * run in order: the login screen appears before any user is saved, and the no-plugin checks run
 * before any service is registered.
 */
package com.evsaria.android.base.mp;

import static com.evsaria.android.m_coin.CoinTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.bean.RecreateMetaInfo;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.base.mp.MpEnterHelper;
import com.evsaria.android.m_account.AccountSession;
import com.evsaria.android.m_account.mobile.LoginActivity;
import com.evsaria.android.m_account.model.UserInfo2;
import com.evsaria.android.mi.mp.IMPService;
import com.evsaria.android.mi.mp.cut.IVideoCutService;
import com.evsaria.android.mi.mp.cut.VideoCutParam;
import com.evsaria.android.mi.mp.template.ITemplateService;
import com.evsaria.android.mi.mp.template.PublishInfo;
import com.evsaria.android.slite.R;
import com.evsaria.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The cut and remake entries log in first, then check the feed video and go to the media plugin (or find it absent). */
@RunWith(RobolectricTestRunner.class)
public class MpEnterTest {
    /**
     * Only the video and the recreate meta vary; the other arguments are fixed, and "cell_detail"
     * is what the publish test later finds as enter_from.
     */
    private static MpEnterHelper.MpEnterParams params(VideoModel video, RecreateMetaInfo meta) {
        return new MpEnterHelper.MpEnterParams(video, "1", "v1", "0", 7L, null, "feed", "cell_detail", null, meta);
    }

    /**
     * Builds a video with one download URL; duration is given in seconds, and the cut test expects
     * 600 to reach the cut service as 600000.
     */
    private static VideoModel video(int w, int h, double seconds) {
        VideoModel.VideoUrl url = new VideoModel.VideoUrl();
        url.setUrl("http://127.0.0.1/v.mp4");
        VideoModel v = new VideoModel();
        v.setUrlList(Collections.singletonList(url));
        v.setWidth(w);
        v.setHeight(h);
        v.setDuration(seconds);
        return v;
    }

    @SuppressWarnings("unchecked")
    private static <T> T service(Class<T> type, List<Object[]> calls) {
        // Each call on the proxy records its argument array and returns null, so the proxied
        // methods must return void or an object type, since null can't be unboxed to a primitive.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            calls.add(args);
            return null;
        });
    }

    @Test
    public void cutLogsInFirstThenChecksTheVideoAndReachesTheCutService() throws Exception {
        Backend.start();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // With no user logged in, the cut opens the login screen first and shows no toast, even
        // though the video is null.
        new MpEnterHelper(act, params(null, null)).enterVideoCut();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getLatestToast());

        // Logged in: the cut resumes; this feed video has no download URL.
        AccountSession.saveUserInfo(new UserInfo2(42, "u", "13800000000", "sk", Collections.<String>emptyList()));
        // Idling the main looper lets the pending cut go on after the login is saved; with the
        // null video it ends on the R.string.t8 toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(act.getString(R.string.t8), ShadowToast.getTextOfLatestToast());

        new MpEnterHelper(act, params(video(1920, 1200, 10), null)).enterVideoCut();
        assertEquals(act.getString(R.string.th), ShadowToast.getTextOfLatestToast());

        // A long video without the media plugin, and a remake without it: nothing opens.
        ShadowToast.reset();
        // Without IMPService registered, neither the 600-second cut nor the remake shows a toast
        // or starts a screen.
        new MpEnterHelper(act, params(video(720, 1280, 600), null)).enterVideoCut();
        new MpEnterHelper(act, params(video(720, 1280, 10), new RecreateMetaInfo())).enterRemake();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        // With the plugin there, the long video goes to the cut service with its download info.
        List<Object[]> cuts = new ArrayList<>();
        ServiceManager.registerService(IMPService.class, service(IMPService.class, new ArrayList<>()));
        ServiceManager.registerService(IVideoCutService.class, service(IVideoCutService.class, cuts));
        new MpEnterHelper(act, params(video(720, 1280, 600), null)).enterVideoCut();
        assertEquals(1, cuts.size());
        // The proxy keeps the raw arguments: index 1 is the VideoCutParam and index 0 the
        // activity, which is compared by identity.
        VideoCutParam cut = (VideoCutParam) cuts.get(0)[1];
        assertEquals("video_select", cut.getEnterFrom());
        assertEquals(600000, cut.getVideoDownloadInfo().getVideoDuration());
        assertEquals(Collections.singletonList("http://127.0.0.1/v.mp4"), cut.getVideoDownloadInfo().getUrls());
        assertTrue(cuts.get(0)[0] == act);
    }

    /** A short video goes to the template step; its result video is uploaded by the publish service the start registers. */
    @Test
    public void templateResultIsPublished() throws Exception {
        Backend.start();
        AccountSession.saveUserInfo(new UserInfo2(42, "u", "13800000000", "sk", Collections.<String>emptyList()));
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        java.io.File made = new java.io.File(act.getFilesDir(), "template.mp4");
        java.nio.file.Files.write(made.toPath(), new byte[]{1, 2, 3});
        // The template service answers at once with success, a 5000 duration and the path of a
        // three-byte file; these become the published size "3" and duration "5000".
        ServiceManager.registerService(ITemplateService.class, (a, p, type, callback) ->
                callback.onHandleSuccess(5000L, "", made.getPath(), new PublishInfo(), null));
        int before;
        // Every access to Backend.PUBLISHED holds its lock, because the upload completes after
        // enterVideoCut returns and await polls the list.
        synchronized (Backend.PUBLISHED) {
            before = Backend.PUBLISHED.size();
        }
        new MpEnterHelper(act, params(video(720, 1280, 10), null)).enterVideoCut();
        assertTrue(await(() -> {
            synchronized (Backend.PUBLISHED) {
                return Backend.PUBLISHED.size() > before;
            }
        }));
        synchronized (Backend.PUBLISHED) {
            // Index before is the first entry added since this test started.
            assertEquals("cell_detail", Backend.PUBLISHED.get(before).get("enter_from"));
            assertEquals("3", Backend.PUBLISHED.get(before).get("size"));
            assertEquals("5000", Backend.PUBLISHED.get(before).get("duration"));
        }
    }
}
