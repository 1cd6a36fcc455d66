/*
 * Binds a short video model to four kinds of video content view on a Robolectric activity and
 * checks the duration label, play-button visibility and the sizes each view derives from the video
 * and its box. One test works through the views in turn. Each view is bound before its sizes are
 * read. The comment view is laid out before its pinned rect is adjusted.
 */
package com.evsaria.superb.video.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.superb.video.R;
import com.evsaria.superb.video.content.BlackLightVideoContentView;
import com.evsaria.superb.video.content.CommentVideoContentView;
import com.evsaria.superb.video.content.DetailVideoContentView;
import com.evsaria.superb.video.content.FeedVideoContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video content views: duration text, the sizes they compute and the comment cover's rect. */
@RunWith(RobolectricTestRunner.class)
public class VideoContentViewsTest {

    /**
     * Only duration in seconds and pixel size vary between calls; the uri is always "v".
     */
    private static VideoModel video(double seconds, int width, int height) {
        VideoModel model = new VideoModel();
        model.setUri("v");
        model.setDuration(seconds);
        model.setWidth(width);
        model.setHeight(height);
        return model;
    }

    @Test
    public void viewsBindDurationAndSizeTheVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FeedVideoContentView feed = new FeedVideoContentView(activity);
        // 75.5 s is shown as 01:15, so the half second is dropped: 75 s is 1 min 15 s, whereas
        // rounding would give 01:16.
        feed.bindVideo(video(75.5, 640, 360), 320, 640);
        assertEquals("01:15", ((TextView) feed.findViewById(R.id.feedcell_video_content_tv_duration)).getText().toString());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.video_content_play).getVisibility());

        CommentVideoContentView comment = new CommentVideoContentView(activity);
        comment.bindVideo(video(5, 640, 360), 320, 640);
        assertEquals("00:05", ((TextView) comment.findViewById(R.id.video_content_tv_duration)).getText().toString());
        // A 640x360 video fitted to the 320 px width gives 320 × 360 / 640 = 180 px high, the
        // height also given to the cover layout.
        assertEquals(320, comment.getPinnedViewWidth());
        assertEquals(180, comment.getPinnedViewHeight());
        assertEquals(180, comment.findViewById(R.id.video_cover_layout).getLayoutParams().height);
        comment.layout(0, 0, 320, 640);
        // Only left and top are set; left should stay 100 and bottom become top plus the cover's
        // laid-out height.
        Rect rect = new Rect(100, 200, 0, 0);
        comment.adjustPinnedRect(rect);
        assertEquals(100, rect.left);
        assertEquals(200 + comment.findViewById(R.id.video_cover_layout).getHeight(), rect.bottom);

        DetailVideoContentView detail = new DetailVideoContentView(activity);
        detail.bindVideoWithSize(video(5, 640, 360), 300, 200, 320, 640);
        // With an explicit 300x200 size bound, computeSize returns it even with both arguments
        // null.
        assertArrayEquals(new int[]{300, 200}, detail.computeSize(null, null));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.video_content_play).getVisibility());

        BlackLightVideoContentView black = new BlackLightVideoContentView(activity);
        black.bindVideo(video(5, 360, 640), 1080, 1000);
        // A 360x640 portrait video in a 1080x1000 box is bound by height: 1000 × 360 / 640 =
        // 562.5, truncated to 562 wide.
        assertArrayEquals(new int[]{562, 1000}, black.computeSize(new int[]{360, 640}, new int[]{1080, 1000}));
        assertEquals(1000, black.computeWidth(0, 0, 720, 1000));
    }
}
