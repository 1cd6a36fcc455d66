/*
 * Checks video parts that the app's start sets up: the feed-UI service, the preload service and
 * the play log recorder. It also checks the HTTP char buffer. The preload and log tests poll for
 * up to 5 s, yielding the thread, because their results may not be there as soon as the call
 * returns.
 */
package com.evsaria.superb.feedui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.evsaria.superb.feedui.FeedTabFragment;
import com.evsaria.superb.i_feedui.IFeedUIService;
import com.ss.android.http.legacy.util.GrowableCharBuffer;
import com.ss.android.i_videoplay.model.VideoPlayInfo;
import com.ss.android.i_videoplay.model.VideoStatInfo;
import com.ss.android.i_videoplay.service.IVideoPreloadService;
import com.ss.android.m_videoplay.videolog.VideoLogRecorder;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The video parts reached from the app's start: feed-UI service, preload, play log; the HTTP buffers. */
@RunWith(RobolectricTestRunner.class)
public class VideoAppStartTest {

    @Test
    public void feedUiModuleRegisteredAtStartAnswersIFeedUIService() {
        IFeedUIService service = ServiceManager.getService(IFeedUIService.class);
        assertNotNull(service);
        assertEquals(FeedTabFragment.class, service.getFeedTabFragmentClass());
    }

    @Test
    public void preloadServiceFromStartMakesCacheDirAndKeepsTasks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IVideoPreloadService preload = ServiceManager.getService(IVideoPreloadService.class);
        preload.start();
        assertTrue(new File(app.getExternalCacheDir(), "ttpreloader").isDirectory());
        // An empty key with 0 has no task and gets -1.
        assertEquals(-1, preload.getTaskHandle("", 0));
        // The handle may appear only after addTask returns, hence the bounded poll below.
        preload.addTask("v1", "http://127.0.0.1/v1.mp4", 2);
        long deadline = System.currentTimeMillis() + 5000;
        while (preload.getTaskHandle("v1", 2) == -1 && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        assertNotEquals(-1, preload.getTaskHandle("v1", 2));
    }

    @Test
    public void playLogRecorderKeepsTheLastTenLogsInPrefs() throws Exception {
        VideoLogRecorder recorder = VideoLogRecorder.RECORDER;
        // Twelve logs are recorded against the ten the recorder keeps, so the two oldest, v0 and
        // v1, must drop out.
        for (int i = 0; i < 12; i++) {
            recorder.startRecord(null, null, new VideoPlayInfo("v" + i, "u" + i), new VideoStatInfo(1));
            recorder.addTrace("t" + i);
            recorder.addEvent(new JSONArray().put(i));
        }
        recorder.saveToPref();
        long deadline = System.currentTimeMillis() + 5000;
        // The save may land later, so the loop waits until the newest id, v11, shows in the saved
        // string.
        while (!recorder.getSavedVideoLogStr().contains("v11") && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        JSONArray saved = new JSONArray(recorder.getSavedVideoLogStr());
        assertEquals(10, saved.length());
        // Logs are kept oldest first: index 9 holds v11 and index 0 holds v2.
        assertEquals("v11", saved.getJSONObject(9).getJSONObject("endMeta").getString("videoId"));
        assertEquals("v2", saved.getJSONObject(0).getJSONObject("endMeta").getString("videoId"));
    }

    @Test
    public void charBufferTrimsHttpWhitespaceAndGrows() {
        // With a capacity of 0, the first append has to grow the buffer.
        GrowableCharBuffer buffer = new GrowableCharBuffer(0);
        buffer.append(" \tkey: v \r\n");
        // A null String is appended as the text null, as the toString check below shows.
        buffer.append((String) null);
        // The 11 chars span the whole first append; trimming drops the leading space and tab and
        // the trailing space, CR and LF.
        assertEquals("key: v", buffer.trimmedSubstring(0, 11));
        assertEquals(" \tkey: v \r\nnull", buffer.toString());
        // clear empties the buffer, so the old text no longer appears.
        buffer.clear();
        assertFalse(buffer.toString().contains("key"));
    }
}
