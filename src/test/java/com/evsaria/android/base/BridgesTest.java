/*
 * Robolectric tests checking that values and callbacks from the base module reach the modules that
 * use them: check-in data, boost config, a clipboard link, the coin host and player, impression
 * config, and RecreateMetaInfo parsing. Several tests write process-wide static state, such as
 * Backend.CHECK_IN, so later tests in the same run see those values.
 */
package com.evsaria.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.evsaria.android.base.bean.RecreateMetaInfo;
import com.evsaria.android.base.boostconfig.BoostConfigManager;
import com.evsaria.android.base.chooser.ChooserAppConfig;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.i_coin.CoinHost;
import com.evsaria.android.i_coin.channel.VideoPlaybackControl;
import com.evsaria.android.m_coin.CoinService;
import com.evsaria.android.m_gallery.ImageGalleryActivity;
import com.evsaria.superb.video.view.CommentVideoActivity;
import com.evsaria.android.base.impression.ImpressionConfigImpl;
import com.bytedance.article.common.impression.api.IImpressionConfig;
import com.evsaria.android.i_accuse.IAccuseService;
import com.evsaria.android.i_boostconfig.BoostConfData;
import com.evsaria.android.reaction.ReactionTypeStore;
import com.evsaria.android.utils.AppCheckHelper;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bridges the base hands to other modules and SDKs. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    @Test
    public void chooserVideoLimitComesFromTheCheckIn() throws Exception {
        // The put is made while holding the lock on the map itself, so it does not interleave with
        // code that reads or writes the map under the same lock.
        synchronized (Backend.CHECK_IN) {
            // A limit of 15 here is expected to come out of ChooserAppConfig as 15000
            // milliseconds.
            Backend.CHECK_IN.put("user_lab", new JSONObject().put("video_duration", 15));
        }
        // The start's own check-in may answer after this one with the earlier data: check in again
        // each half second until the new value holds.
        long deadline = System.currentTimeMillis() + 20_000;
        // Each pass drains the main looper and then waits 20 ms, so the check-in at every 25th
        // pass recurs every 25 × 20 = 500 ms. It starts at once when i is 0. The 20 s deadline
        // caps the loop at roughly 1000 passes, after which the assert reports the value still
        // held.
        for (int i = 0; new ChooserAppConfig().getVideoDurationMs() != 15000 && System.currentTimeMillis() < deadline; i++) {
            if (i % 25 == 0) {
                AppCheckHelper.checkIn(1);
            }
            // Runs tasks posted to the main looper, so check-in results delivered on the main
            // thread apply before the loop condition is read again.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                // wait needs the monitor of this object, hence the synchronized block. It gives up
                // the lock while it pauses.
                wait(20);
            }
        }
        assertEquals(15000, new ChooserAppConfig().getVideoDurationMs());
    }

    @Test
    public void boostConfigReachesAccuseAndReactionTypes() {
        BoostConfData data = new BoostConfData();
        data.setItemTypes(Arrays.asList("spam", "abuse"));
        data.setDiggTypeList(Arrays.asList(1, 2));
        // The data sets item types and digg types but no diss list.
        new BoostConfigManager().configure(data, 1);
        // The digg types reach ReactionTypeStore unchanged and in order. dissTypes stays empty
        // because the data sets no diss list.
        assertEquals(Arrays.asList(1, 2), ReactionTypeStore.digTypes);
        assertTrue(ReactionTypeStore.dissTypes.isEmpty());
        // The same item types reach the accuse service's data, read back through the
        // ServiceManager lookup.
        assertEquals(Arrays.asList("spam", "abuse"), ServiceManager.getService(IAccuseService.class).getAccuseData().getItemTypes());
    }

    @Test
    public void aClipboardLinkOfTheAppsSchemeOpensItsScreenWhenTheAppComesToTheFront() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds a link of the app's own scheme, placed before MainActivity starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "bds1411://image/gallery"));
        // The try block closes the controller even if an assertion fails.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Advances the main looper by 500 ms, so tasks posted with delays up to that long run
            // before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // getNextStartedActivity gives null when nothing was started, so a missing launch
            // fails here with an exception rather than a mismatch.
            assertEquals(ImageGalleryActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theCoinHostAnswersFromTheVideoThePlayerPlays() {
        CoinHost host = CoinService.INSTANCE.getCoinDepend();
        List<Integer> states = new ArrayList<>();
        // Records every channel notification the host sends, in order.
        host.addChannelListener(states::add);
        VideoModel video = new VideoModel();
        // This uri is what getSchemaUrl must return later, which shows the host reads from the
        // video the player is playing.
        video.setUri("v7");
        video.setDuration(10.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentVideoActivity.class).putExtra("bundle_video", video);
        try (ActivityController<CommentVideoActivity> c = Robolectric.buildActivity(CommentVideoActivity.class, intent).setup()) {
            // Taps the play button. The idle that follows runs the work the click posted to the
            // main looper.
            c.get().findViewById(com.evsaria.superb.video.R.id.video_content_play).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            VideoPlaybackControl panel = host.obtainPanel(c.get());
            assertTrue(panel.isPlaying());
            assertEquals("v7", host.getSchemaUrl());
            panel.pause();
            shadowOf(Looper.getMainLooper()).idle();
            // The pause is checked through the activity's own player state, not the panel, so the
            // panel call is shown to reach the player.
            assertFalse(c.get().isVideoPlaying());
            panel.play();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(panel.isPlaying());
            // Exactly three notifications are expected, for the click, the pause and the play,
            // with the values shown and in that order.
            assertEquals(Arrays.asList(3, 4, 3), states);
        }
    }

    @Test
    public void impressionBatchesAreLeftToTheSdkOutsideLocalTest() {
        IImpressionConfig impression = ServiceManager.getService(IImpressionConfig.class);
        // The registered service must be the base module's own implementation.
        assertTrue(impression instanceof ImpressionConfigImpl);
        assertFalse(impression.getConfig().localTest);
        // Outside local test, the batch callback answers false for a one-item batch, leaving it to
        // the SDK.
        assertFalse(impression.getConfig().batchCallback.a(new org.json.JSONArray().put(1), null));
    }

    @Test
    public void recreateMetaInfoParsesOneOrAList() throws Exception {
        // A single object yields its type value directly.
        assertEquals(2, RecreateMetaInfo.Companion.fromJsonObject(new JSONObject().put("recreate_meta_type", 2)).getRecreateMetaType());
        List<RecreateMetaInfo> list = RecreateMetaInfo.Companion.parseList("[{\"recreate_meta_type\":1},{\"recreate_meta_type\":3}]");
        // The list keeps the array's order, so index 1 is the second object, whose type is 3.
        assertEquals(3, list.get(1).getRecreateMetaType());
        // A null object yields null instead of throwing.
        assertNull(RecreateMetaInfo.Companion.fromJsonObject(null));
    }
}
