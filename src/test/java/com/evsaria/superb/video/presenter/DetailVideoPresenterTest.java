/*
 * Checks the detail page's presenter against a test activity that plays every host role the
 * presenter asks for. Constructing the presenter posts the attachment of the shared player from
 * VideoPlayHelper to the page's holder, so each test drains the main looper before looking at it.
 * refreshPlayerLayout asks the host whether it is full screen, tells it to enter or exit, and
 * shows or hides the inline container to match. Destroying the page releases the shared player
 * view. A last test checks that an unchanged global layout requests no new layout, and that a
 * sticky scroll writes the resized height into the background view's layout params.
 */
package com.evsaria.superb.video.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsaria.android.superb.i_ad.bean.AdFeedCell;
import com.evsaria.android.superb.i_ad.bean.AdInfo;
import com.evsaria.android.superb.i_ad.bean.AdModel;
import com.evsaria.android.superb.i_ad.bean.AdVideoModel;
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.uikit.widget.FlingStickyLayout;
import com.evsaria.superb.dockerbase.cell.DockerCellLocator;
import com.evsaria.superb.dockerbase.context.DockerContext;
import com.evsaria.superb.video.VideoSize;
import com.evsaria.superb.video.callback.VideoCallback2;
import com.evsaria.superb.video.content.DetailVideoContentView;
import com.evsaria.superb.video.detail.VideoDetailView;
import com.evsaria.superb.video.helper.VideoPlayHelper;
import com.evsaria.superb.video.model.VideoContext;
import com.evsaria.superb.video.presenter.DetailVideoPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The detail page's shared player: attached on resume, inline or full screen as the page asks. */
@RunWith(RobolectricTestRunner.class)
public class DetailVideoPresenterTest {

    /**
     * Passed as all four constructor arguments; holder is both the content view and the top video
     * holder, and also the video view until a test replaces videoView.
     */
    public static class Page extends FragmentActivity implements VideoContext, DetailVideoPresenter.DetailVideoHost {
        FrameLayout holder;
        View videoView;
        RecyclerView list;
        /**
         * Returned by isFullscreen, so flipping it steers the next refreshPlayerLayout.
         */
        boolean fullscreen;
        /**
         * Set by enterFullscreen or exitFullscreen, whichever ran last; empty before either is
         * called.
         */
        String last = "";

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            holder = new FrameLayout(this);
            list = new RecyclerView(this);
            videoView = holder;
            setContentView(holder);
        }

        @Override
        public FrameLayout getTopVideoHolder() {
            return holder;
        }

        @Override
        public RecyclerView getRecyclerView() {
            return list;
        }

        @Override
        public Object getPlayData() {
            return "data";
        }

        @Override
        public VideoCallback2 getVideoHolder() {
            // Builds a new callback on each call that reads videoView at call time, so a view
            // swapped in after onCreate is what the presenter sees; it reports no model and never
            // playing.
            return new VideoCallback2() {
                @Override
                public View getVideoView() {
                    return videoView;
                }

                @Override
                public VideoModel getVideoModel() {
                    return null;
                }

                @Override
                public boolean isVideoPlaying() {
                    return false;
                }
            };
        }

        @Override
        public boolean isVideoAvailable() {
            return true;
        }

        @Override
        public boolean isFullscreen() {
            return fullscreen;
        }

        @Override
        public boolean isHidden() {
            return false;
        }

        @Override
        public void enterFullscreen() {
            last = "enter";
        }

        @Override
        public void exitFullscreen() {
            last = "exit";
        }

        @Override
        public void setPlaying(boolean playing) {
        }
    }

    @Test
    public void attachesPlayerOnResumeAndSwitchesInlineAndFullscreen() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        AdVideoModel adVideo = new AdVideoModel();
        adVideo.setVideoId("vd");
        adVideo.setWidth(640);
        adVideo.setHeight(360);
        AdModel ad = new AdModel();
        ad.setVideoModel(adVideo);
        AdInfo info = new AdInfo();
        info.setAdModel(ad);
        // Nesting the presenter reads through: video in ad model, ad model in info, info in feed
        // cell.
        AdFeedCell cell = new AdFeedCell();
        cell.setAdInfo(info);
        FrameLayout videoContainer = new FrameLayout(page);

        DetailVideoPresenter presenter = new DetailVideoPresenter(page, page, page, page);
        presenter.setItemView(new DockerContext(page));
        presenter.setVideoView(new VideoDetailView(videoContainer));
        presenter.setFeedCellLocation(new DockerCellLocator<AbsFeedCell>(cell, 0));
        // Player attachment is posted, so the queue is drained before checking the parent and play
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page.holder, VideoPlayHelper.getInstance().getPlayerView().getParent());
        assertEquals("data", VideoPlayHelper.getInstance().getPlayData());

        // Not full screen: the page is told to exit, the player becomes the inline container's
        // only child, and its model uri is the ad video's id "vd".
        presenter.refreshPlayerLayout(false);
        assertEquals("exit", page.last);
        assertEquals(View.VISIBLE, videoContainer.getVisibility());
        assertTrue(videoContainer.getChildCount() == 1);
        assertEquals("vd", VideoPlayHelper.getInstance().getVideoModel().getUri());

        page.fullscreen = true;
        // Full screen: the page is told to enter and the inline container is set to GONE.
        presenter.refreshPlayerLayout(false);
        assertEquals("enter", page.last);
        assertEquals(View.GONE, videoContainer.getVisibility());
    }

    @Test
    public void theSharedPlayerViewGoesWithTheDestroyedPage() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        // Constructing the presenter is enough for the player to be attached once the looper runs.
        new DetailVideoPresenter(page, page, page, page);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page.holder, VideoPlayHelper.getInstance().getPlayerView().getParent());
        // Tearing the page down should drop the helper's player view and leave the holder with no
        // children.
        controller.pause().stop().destroy();
        assertNull(VideoPlayHelper.getInstance().getPlayerView());
        assertEquals(0, page.holder.getChildCount());
    }

    @Test
    public void unchangedPageIsNotLaidOutAgainAndStickyResizeKeepsTheNewSize() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        DetailVideoContentView content = new DetailVideoContentView(page);
        page.videoView = content;
        DetailVideoPresenter presenter = new DetailVideoPresenter(page, page, page, page);
        // One second of posted work is drained so the first layout settles before pending layout
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View player = VideoPlayHelper.getInstance().getPlayerView();
        assertFalse(player.isLayoutRequested());
        // A global layout of the list with nothing changed must leave the player without a layout
        // request.
        page.list.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(player.isLayoutRequested());

        // the sticky layout shrinks a 700x500 video area by 140: it stays 700 wide, 360 high
        VideoModel video = new VideoModel();
        video.setWidth(1280);
        video.setHeight(720);
        presenter.setVideoModel(video);
        // Mini gives width 700 and height 300, max height 800; the 500 px area minus the 140
        // scrolled is 360, between 300 and 800.
        VideoSize mini = new VideoSize();
        mini.totalWidth = 700;
        mini.maxHeight = 300;
        VideoSize max = new VideoSize();
        max.maxHeight = 800;
        presenter.setSizeRange(mini, max, new FlingStickyLayout.OnScrollListener() {
            public void onStickyStateChanged(int position) {
            }

            public void onStickyScrolled(int position) {
            }
        });
        // Applied size recorded before the scroll; the area's params are then set by hand so the
        // scroll starts from 700x500.
        presenter.setAppliedSize(new VideoSize(640, 360));
        ViewGroup.LayoutParams area = content.getBackgroundView().getLayoutParams();
        area.width = 700;
        area.height = 500;
        presenter.getStickyScrollListener().onScrollBy(140);
        assertEquals(700, content.getBackgroundView().getLayoutParams().width);
        assertEquals(360, content.getBackgroundView().getLayoutParams().height);
    }
}
