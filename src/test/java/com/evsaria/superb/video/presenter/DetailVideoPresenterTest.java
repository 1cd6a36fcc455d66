package com.evsaria.superb.video.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.evsaria.android.superb.i_ad.bean.AdFeedCell;
import com.evsaria.android.superb.i_ad.bean.AdInfo;
import com.evsaria.android.superb.i_ad.bean.AdModel;
import com.evsaria.android.superb.i_ad.bean.AdVideoModel;
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.superb.dockerbase.cell.DockerCellLocator;
import com.evsaria.superb.dockerbase.context.DockerContext;
import com.evsaria.superb.video.callback.VideoCallback2;
import com.evsaria.superb.video.detail.VideoDetailView;
import com.evsaria.superb.video.helper.VideoPlayHelper;
import com.evsaria.superb.video.model.VideoContext;
import com.evsaria.superb.video.presenter.DetailVideoPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The detail page's shared player: attached on resume, inline or full screen as the page asks. */
@RunWith(RobolectricTestRunner.class)
public class DetailVideoPresenterTest {

    public static class Page extends FragmentActivity implements VideoContext, DetailVideoPresenter.DetailVideoHost {
        FrameLayout holder;
        RecyclerView list;
        boolean fullscreen;
        String last = "";

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            holder = new FrameLayout(this);
            list = new RecyclerView(this);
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
            return new VideoCallback2() {
                @Override
                public View getVideoView() {
                    return holder;
                }

                @Override
                public com.evsaria.android.base.model.VideoModel getVideoModel() {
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
        AdFeedCell cell = new AdFeedCell();
        cell.setAdInfo(info);
        FrameLayout videoContainer = new FrameLayout(page);

        DetailVideoPresenter presenter = new DetailVideoPresenter(page, page, page, page);
        presenter.setItemView(new DockerContext(page));
        presenter.setVideoView(new VideoDetailView(videoContainer));
        presenter.setFeedCellLocation(new DockerCellLocator<AbsFeedCell>(cell, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page.holder, VideoPlayHelper.getInstance().getPlayerView().getParent());
        assertEquals("data", VideoPlayHelper.getInstance().getPlayData());

        presenter.refreshPlayerLayout(false);
        assertEquals("exit", page.last);
        assertEquals(View.VISIBLE, videoContainer.getVisibility());
        assertTrue(videoContainer.getChildCount() == 1);
        assertEquals("vd", VideoPlayHelper.getInstance().getVideoModel().getUri());

        page.fullscreen = true;
        presenter.refreshPlayerLayout(false);
        assertEquals("enter", page.last);
        assertEquals(View.GONE, videoContainer.getVisibility());
    }
}
