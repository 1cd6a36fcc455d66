/*
 * Opens the comment video screen from intent extras and drives it through Robolectric's main
 * looper and clock. Playback goes through PlayerManager. Analytics are read back from log lines
 * under the AppLog tag, each holding an event name and a JSON payload, so the tests can check ids,
 * counts and replay flags. The first test follows one play from cover to pause, resume, completion
 * and replay. The others check that the picture surface sits under the other views, and that
 * saving waits for storage permission before queueing a download.
 */
package com.evsaria.superb.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.evsaria.android.base.model.ImageModel;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.superb.video.PlayStateHelper;
import com.evsaria.superb.video.R;
import com.evsaria.superb.video.content.VideoContentView;
import com.evsaria.superb.video.player.PlayerManager;
import com.evsaria.superb.video.view.CommentVideoActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The comment video screen: plays its video through PlayerManager and logs with the real ids. */
@RunWith(RobolectricTestRunner.class)
public class CommentVideoActivityTest {

    /**
     * Each call builds a new model with one playable URL, a 10 s duration, 1280x720 and a cover
     * image, so tests share no instance.
     */
    private static VideoModel video() {
        VideoModel model = new VideoModel();
        model.setUri("v1");
        VideoModel.VideoUrl url = new VideoModel.VideoUrl();
        url.setUrl("http://127.0.0.1/v1.mp4");
        model.setUrlList(Collections.singletonList(url));
        model.setDuration(10.0);
        model.setWidth(1280);
        model.setHeight(720);
        model.setCoverImage(new ImageModel("http://127.0.0.1/v1.jpg", 1280, 720));
        return model;
    }

    /**
     * Returns the JSON after "name " in each AppLog line, in log order; requiring the space stops
     * longer event names that begin with the same text from matching.
     */
    private static List<JSONObject> events(String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            if (item.msg.startsWith(name + " ")) {
                found.add(new JSONObject(item.msg.substring(name.length() + 1)));
            }
        }
        return found;
    }

    @Test
    public void showsTheCoverPlaysOnClickResumesWhereItPausedEndsAndReplays() throws Exception {
        // Comment, item and request ids given here come back in the play event's fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentVideoActivity.class)
                .putExtra("bundle_from", 500)
                .putExtra("bundle_comment_id", 77L)
                .putExtra("bundle_item_id", 42L)
                .putExtra("bundle_request_id", "req-1")
                .putExtra("bundle_comment_content_detail", "nice")
                .putExtra("bundle_video", video());
        ActivityController<CommentVideoActivity> controller =
                Robolectric.buildActivity(CommentVideoActivity.class, intent).setup();
        CommentVideoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // no download model: save is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.video_toolbar_save).getVisibility());
        // the cover is asked of Fresco
        SimpleDraweeView cover = activity.findViewById(R.id.video_content_cover);
        // Matches the cover controller's request against one freshly built for the cover URL.
        assertTrue(((PipelineDraweeController) cover.getController())
                .isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri("http://127.0.0.1/v1.jpg").build()));

        activity.findViewById(R.id.video_content_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isVideoPlaying());
        // The item id is logged as the string "42", while the comment id appears as the number
        // reply_id.
        JSONObject play = events("video_play").get(0);
        assertEquals("42", play.getString("item_id"));
        assertEquals("req-1", play.getString("request_id"));
        assertEquals(77L, play.getLong("reply_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.video_content_cover).getVisibility());

        // after 2 s the screen pauses; it resumes the same play at 2 s, logging no new play
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pausing the activity pauses the video and logs exactly one pause.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isVideoPlaying());
        assertEquals(1, events("video_pause").size());
        // Playback resumes within 250 ms, and because it continues the same play the video_play
        // count stays at 1.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(activity.isVideoPlaying());
        assertEquals(1, events("video_play").size());

        // 2 s before the pause, 0.25 s after resuming and 8 s more cover the 10 s video, so it is
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(activity.isVideoComplete());
        assertEquals(PlayStateHelper.VideoState.STATE_COMPLETE, PlayStateHelper.getVideoState("v1"));
        assertEquals(1, events("end_view_show").size());
        // the time played counts both sides of the pause
        assertEquals(10000, events("video_duration").get(0).getInt("duration"), 300);

        // a replay from the end view is logged as a replay
        ((VideoContentView) activity.getVideoView()).getEndView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isVideoPlaying());
        // The second video_play entry belongs to the replay started from the end view.
        assertEquals(1, events("video_play").get(1).getInt("is_replay"));

        controller.stop();
        // After stop, the manager's current video no longer matches a model built with the same
        // fields.
        assertFalse(PlayerManager.getInstance().isCurrentVideo(video()));
    }

    @Test
    public void playShowsThePictureUnderTheLoadingAndErrorViews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentVideoActivity.class)
                .putExtra("bundle_item_id", 42L)
                .putExtra("bundle_video", video());
        ActivityController<CommentVideoActivity> controller =
                Robolectric.buildActivity(CommentVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.video_content_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup background = (ViewGroup) ((VideoContentView) controller.get().getVideoView()).getBackgroundView();
        // Later children draw over earlier ones, so the SurfaceView at index 0 lies under the
        // loading and error views.
        assertTrue(background.getChildAt(0) instanceof SurfaceView);
        controller.stop();
    }

    @Test
    public void saveAsksForStorageThenQueuesTheDownloadVideo() {
        // Storage starts denied, so the first save click must queue no download.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentVideoActivity.class)
                .putExtra("bundle_item_id", 42L)
                .putExtra("bundle_video", video())
                .putExtra("bundle_video_download", video());
        CommentVideoActivity activity = Robolectric.buildActivity(CommentVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        View save = activity.findViewById(R.id.video_toolbar_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals(0, shadowOf(manager).getRequestCount());

        // Granting the permission and draining 600 ms of posted work let the second click go
        // through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        save.performClick();
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The request uses the first URL of the download model, not the played one.
        assertEquals("http://127.0.0.1/v1.mp4", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }
}
