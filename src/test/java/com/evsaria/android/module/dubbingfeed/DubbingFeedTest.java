/*
 * Robolectric tests of the dubbing feed. They cover how the view model pages the
 * "list_type_dubbing" feed from Backend.FEEDS, how the screen lists it, the upload button,
 * autoplay on Wi-Fi, and the upload path from ChooserServiceImpl.videoCallback into
 * Backend.PUBLISHED. The load helper waits until the model allows a request, sends one, and
 * returns the newest result delivered to its LiveData. Each test calls Backend.start and writes
 * the stores while holding their locks.
 */
package com.evsaria.android.module.dubbingfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell;
import com.evsaria.android.m_chooser.impl.video.VideoChooserActivity;
import com.evsaria.android.module.dubbingfeed.R;
import com.evsaria.android.module.dubbingfeed.cell.FooterLoadMoreCell;
import com.evsaria.android.module.dubbingfeed.docker.DubbingFeedDockerHolder;
import com.evsaria.superb.video.player.PlayerManager;
import com.evsaria.android.module.dubbingfeed.view.DubbingFeedActivity;
import com.evsaria.android.module.dubbingfeed.viewmodel.DubbingFeedViewModel;
import com.evsaria.android.utils.ApiResult;
import com.evsaria.backend.Backend;
import com.evsaria.superb.dockerbase.cell.DockerCellLocator;
import com.evsaria.superb.i_feedui_common.model.FeedRequest;
import com.evsaria.superb.i_feedui_common.model.FeedUiData;
import com.evsaria.superb.m_feedui_common.docker.LoadMoreViewCellProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DubbingFeedTest {

    /**
     * The same requestType fills both FeedRequest arguments; the tests pass 2 for the first page
     * and 3 for the next one. The helper records the number of results seen before the request so
     * it can tell when a new one arrives.
     */
    private static FeedUiData load(DubbingFeedViewModel model, List<ApiResult<FeedUiData>> seen, int requestType) throws Exception {
        int before = seen.size();
        // a new request is allowed 200 ms after the last result (the loader schedules that reopening
        // itself, just after posting the result)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        // Polls up to 1000 times, each round sleeping 5 ms and advancing the looper 250 ms, until
        // getRequestAllowed turns true.
        for (int i = 0; i < 1000 && !model.getRequestAllowed(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
        // loadFeed reports whether the request was accepted, so a false here means the wait above
        // did not reopen requests.
        assertTrue(model.loadFeed(new FeedRequest(requestType, requestType)));
        // Waits until the observer has added at least one new result. The method then returns the
        // data of the last one.
        for (int i = 0; i < 1000 && seen.size() == before; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return seen.get(seen.size() - 1).getData();
    }

    @Test
    public void dubbingFeedPagesTheServerListWithHeaderAndLoadMoreCells() throws Exception {
        Backend.start();
        // One header cell (cell_type 10, id 100), followed by 24 video items with ids 1 to 24.
        JSONArray feed = new JSONArray().put(new JSONObject().put("id", 100).put("cell_type", 10).put("text", "header"));
        for (int i = 1; i <= 24; i++) {
            feed.put(new JSONObject().put("id", i).put("item_type", 2).put("video_url", "http://v/" + i));
        }
        synchronized (Backend.FEEDS) {
            Backend.FEEDS.put("list_type_dubbing", feed);
        }
        DubbingFeedViewModel model = new DubbingFeedViewModel();
        List<ApiResult<FeedUiData>> seen = new ArrayList<>();
        model.getLiveData().observeForever(seen::add);

        FeedUiData first = load(model, seen, 2);
        List<DockerCellLocator<?>> cells = new ArrayList<>(first.getCells());
        // header, the footer cell kept with the headers, 19 items, then the load-more cell
        assertEquals(22, cells.size());
        assertEquals(100, ((ItemFeedCell) cells.get(0).getDataCell()).getFeedItem().getId());
        assertTrue(cells.get(1).getDataCell() instanceof FooterLoadMoreCell.Provider);
        // Item id 1 is at position 2, so this page's 19 items fill positions 2 to 20, leaving
        // position 21 for the load-more cell.
        assertEquals(1, ((ItemFeedCell) cells.get(2).getDataCell()).getFeedItem().getId());
        assertTrue(cells.get(21).getDataCell() instanceof LoadMoreViewCellProvider.LoadMoreViewCellData);
        // 24 − 19 = 5 items are still on the server, so hasMore is true.
        assertTrue(first.getHasMore());

        FeedUiData more = load(model, seen, 3);
        // The header and footer plus all 24 items take positions 0 to 25, with item n at n + 1
        // (item 24 at 25). One trailing cell stays after them even though hasMore is now false.
        assertEquals(27, more.getCells().size());
        assertEquals(24, ((ItemFeedCell) more.getCells().get(25).getDataCell()).getFeedItem().getId());
        assertFalse(more.getHasMore());
    }

    @Test
    public void dubbingFeedScreenListsTheFeedAndUploadOpensTheVideoChooser() throws Exception {
        Backend.start();
        JSONArray feed = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            feed.put(new JSONObject().put("id", i).put("item_type", 2).put("text", "clip " + i));
        }
        synchronized (Backend.FEEDS) {
            Backend.FEEDS.put("list_type_dubbing", feed);
        }
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Launches with unique id 7. The screen is then built from the intent this call starts.
        DubbingFeedActivity.Launcher.launch(host, 7L, "test");
        android.content.Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DubbingFeedActivity.class.getName(), started.getComponent().getClassName());

        DubbingFeedActivity screen = org.robolectric.Robolectric.buildActivity(DubbingFeedActivity.class, started).setup().get();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.dubbing_feed_list);
        // Polls until the adapter holds any rows, since the feed arrives asynchronously.
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the three clips, the footer cell and the load-more cell
        assertEquals(5, list.getAdapter().getItemCount());

        // The upload button opens the video chooser.
        screen.findViewById(R.id.tv_upload).performClick();
        assertEquals(VideoChooserActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dubbingFeedAutoPlaysTheVisibleVideoOnWifi() throws Exception {
        Backend.start();
        JSONArray feed = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            feed.put(new JSONObject().put("id", i).put("item_type", 2).put("video_url", "http://127.0.0.1/d" + i + ".mp4")
                    .put("width", 720).put("height", 1280).put("duration", 12.5));
        }
        synchronized (Backend.FEEDS) {
            Backend.FEEDS.put("list_type_dubbing", feed);
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network. The test name ties autoplay to this network state.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));

        DubbingFeedActivity screen = org.robolectric.Robolectric.buildActivity(DubbingFeedActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.dubbing_feed_list);
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the list fills, so playback of the visible row can start before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // the first clip, fully in view, plays through the engine
        com.evsaria.android.base.model.VideoModel current = PlayerManager.getInstance().getCurrentVideo();
        // The current video's uri is the item id "1", not its video_url.
        assertEquals("1", current.getUri());
        assertTrue(PlayerManager.getInstance().isPlaying());
        // row 0 is the footer cell the feed keeps with its headers
        assertEquals(1, DubbingFeedDockerHolder.getPlayingPosition());
    }

    @Test
    public void aChosenDubbingIsUploadedThroughThePublishServiceAndTheScreenAndTheChooserCloseWhenItEnds() throws Exception {
        Backend.start();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DubbingFeedActivity.Launcher.launch(host, 7L, "test");
        DubbingFeedActivity screen = org.robolectric.Robolectric.buildActivity(DubbingFeedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Opens the chooser. The test then answers through ChooserServiceImpl.videoCallback as the
        // chooser would.
        screen.findViewById(R.id.tv_upload).performClick();

        java.io.File audio = new java.io.File(screen.getCacheDir(), "dub.mp3");
        // Writes four bytes, which the publish record below reports as size "4".
        java.nio.file.Files.write(audio.toPath(), new byte[]{1, 2, 3, 4});
        // the video chooser's dubbing path hands back the processed dubbing
        com.evsaria.android.m_chooser.ChooserServiceImpl.videoCallback.onSuccess(5000L, "clip-url", audio.getPath(), null);
        // A success with a null IReeditable leaves the screen open.
        assertFalse(screen.isFinishing());
        // the chooser under the page closes when its dubbing is accepted
        boolean[] chooserAccepted = {false};
        com.evsaria.android.m_chooser.ChooserServiceImpl.videoCallback.onSuccess(5000L, "clip-url", audio.getPath(),
                new com.evsaria.android.mi.mp.common.IReeditable() {
                    public void refuse() { }
                    public void reedit() { }
                    public void accept() { chooserAccepted[0] = true; }
                });
        // CoinTest.await polls until accept runs, meaning the upload finished and the chooser was
        // accepted.
        assertTrue(com.evsaria.android.m_coin.CoinTest.await(() -> chooserAccepted[0]));
        assertTrue(screen.isFinishing());
        synchronized (Backend.PUBLISHED) {
            assertEquals(1, Backend.PUBLISHED.size());
            // The publish record takes unique_id from the launch id 7, content from the clip url,
            // and size from the file's 4 bytes.
            assertEquals("7", Backend.PUBLISHED.get(0).get("unique_id"));
            assertEquals("clip-url", Backend.PUBLISHED.get(0).get("content"));
            assertEquals("4", Backend.PUBLISHED.get(0).get("size"));
        }
    }

    @Test
    public void aFailedPublishKeepsTheScreenOpenAndSaysSo() throws Exception {
        Backend.start();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DubbingFeedActivity.Launcher.launch(host, 8L, "test");
        org.robolectric.android.controller.ActivityController<DubbingFeedActivity> controller =
                org.robolectric.Robolectric.buildActivity(DubbingFeedActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        DubbingFeedActivity screen = controller.get();
        screen.findViewById(R.id.tv_upload).performClick();
        // the dubbing's file is gone by the time it is uploaded
        com.evsaria.android.m_chooser.ChooserServiceImpl.videoCallback.onSuccess(5000L, "clip-url",
                new java.io.File(screen.getCacheDir(), "gone.mp3").getPath(), new com.evsaria.android.mi.mp.common.IReeditable() {
                    public void refuse() { }
                    public void reedit() { }
                    public void accept() { throw new AssertionError("a failed upload accepted the dubbing"); }
                });
        String fail = screen.getString(R.string.dubbing_feed_dubbing_fail);
        // The failure is shown as the dubbing_feed_dubbing_fail toast.
        assertTrue(com.evsaria.android.m_coin.CoinTest.await(() -> fail.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // Destroys the screen through its controller once the checks are done.
        controller.destroy();
    }
}
