/*
 * Each test builds a view model on a FeedbackActivity through ViewModelProvider with a keyed
 * factory. It then pulls the listener that view model registered from the repository's private
 * map, calls it off the main thread and reads the posted LiveData value. Last, it destroys the
 * screen to check that the listener was taken out. The listener maps are read after each view
 * model is created and again after destroy, and the removal is checked by looking the key or
 * listener up again.
 */
package com.evsaria.android.detail.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Looper;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.feedback.FeedbackActivity;
import com.evsaria.android.detail.docker.CommentCellProvider;
import com.evsaria.android.detail.viewmodel.CommentChangeViewModel;
import com.evsaria.android.detail.viewmodel.FakeCommentViewModel;
import com.evsaria.android.detail.viewmodel.FakeVideoViewModel;
import com.evsaria.android.mi.feed.repo.CommentRepository;
import com.evsaria.android.mi.feed.repo.PublishCallbacks;
import com.evsaria.android.mi.feed.repo.bean.cell.FeedItem;
import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell;
import com.evsaria.android.mi.feed.repo.bean.cell.VideoFeedItem;
import com.evsaria.android.mi.feed.repo.data.FakeCommentData;
import com.evsaria.android.mi.feed.repo.listener.CommentListener;
import com.evsaria.android.mi.feed.repo.listener.FakeCommentListener;
import com.evsaria.android.module.feed.repo.FeedRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Nothing in the tree creates these view models or fires the repository events they listen for
 * (no detail screen, no comment publisher); so each is built the way a screen would, through
 * ViewModelProvider on an app screen, and the store's registered listener is called directly.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailViewModelsTest {

    /** The listeners the app's one feed store holds under the given field. */
    @SuppressWarnings("unchecked")
    private static <T> Map<Object, T> listeners(String field) throws Exception {
        // The field is read on the object registered as CommentRepository, so that object must be
        // a FeedRepository or the get call throws. The cast to a map of the asked type is
        // unchecked.
        Field f = FeedRepository.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Map<Object, T>) f.get(ServiceManager.getService(CommentRepository.class));
    }

    /**
     * The listener runs on a fresh thread that is joined. Idling the main looper then delivers the
     * values it posted, before any assertion reads them.
     */
    private static void offMain(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentChangeReachesTheScreenAsACommentAreaCellAndStopsWithIt() throws Exception {
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        // The factory keys the view model to "group_1", the key its comment listener is registered
        // under.
        CommentChangeViewModel model = new ViewModelProvider(screen.get(),
                new CommentChangeViewModel.Companion.Factory("group_1")).get(CommentChangeViewModel.class);
        CommentListener listener = this.<CommentListener>listeners("commentListeners").get("group_1");
        ItemFeedCell cell = new ItemFeedCell(new FeedItem(5, 1, "hi"));
        offMain(() -> listener.onCommentChanged(cell, 3));
        // The change arrives as a pair: a locator that wraps the same cell with
        // CommentCellProvider's view type, and the number 3 passed with it.
        assertSame(cell, model.getCommentChanges().getValue().getFirst().getDataCell());
        assertEquals(CommentCellProvider.VIEW_TYPE, model.getCommentChanges().getValue().getFirst().getViewType());
        assertEquals(3, (int) model.getCommentChanges().getValue().getSecond());
        // Destroying the screen clears its view model, which must remove the "group_1" entry.
        screen.pause().stop().destroy();
        assertNull(listeners("commentListeners").get("group_1"));
    }

    @Test
    public void fakeCommentEventsReachTheScreenTypedAndStopWithIt() throws Exception {
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FakeCommentViewModel model = new ViewModelProvider(screen.get(),
                new FakeCommentViewModel.Companion.Factory("group_2")).get(FakeCommentViewModel.class);
        List<FakeCommentListener> registered = this.<List<FakeCommentListener>>listeners("fakeCommentListeners").get("group_2");
        // Exactly one listener is expected for the group, so the events below reach only this view
        // model.
        assertEquals(1, registered.size());
        ItemFeedCell cell = new ItemFeedCell(new FeedItem(6, 1, "draft"));
        offMain(() -> registered.get(0).onFakeCommentFailed(cell, "too fast"));
        FakeCommentData data = model.getFakeCommentLiveData().getValue();
        // A failed fake comment is expected as type 3 carrying the failure prompt; an added one,
        // as type 1.
        assertEquals(3, data.getType());
        assertEquals("too fast", data.getPrompt());
        assertSame(cell, data.getCellLocator().getDataCell());
        offMain(() -> registered.get(0).onFakeCommentAdded(cell));
        assertEquals(1, model.getFakeCommentLiveData().getValue().getType());
        screen.pause().stop().destroy();
        // The same list instance is checked after destroy, so the listener must be removed from it
        // rather than the map entry being replaced.
        assertTrue(registered.isEmpty());
    }

    @Test
    public void fakeVideoShowsOnlyItsOwnPublishOnceTheVideoIsReady() throws Exception {
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FakeVideoViewModel model = new ViewModelProvider(screen.get(),
                new FakeVideoViewModel.Companion.ViewModelFactory(42L)).get(FakeVideoViewModel.class);
        // Publish listeners are keyed by a Long, so 42L boxes to the key the factory registered
        // under.
        List<PublishCallbacks.CellListener> registered = this.<List<PublishCallbacks.CellListener>>listeners("publishListeners").get(42L);
        PublishCallbacks.CellListener listener = registered.get(0);
        ItemFeedCell pending = new ItemFeedCell(new VideoFeedItem(1, "v", null));
        ItemFeedCell other = new ItemFeedCell(new VideoFeedItem(2, "v", "http://127.0.0.1/other.mp4"));
        ItemFeedCell ready = new ItemFeedCell(new VideoFeedItem(1, "v", "http://127.0.0.1/v.mp4"));
        offMain(() -> {
            // Neither call may publish: the first is for 42 but its video has no URL yet, and the
            // second is for publish 41.
            listener.onCellChanged(42L, pending);
            listener.onCellChanged(41L, other);
        });
        assertNull(model.getCellLiveData().getValue());
        // The same video with a URL, for publish 42, is the one change that must reach the
        // LiveData.
        offMain(() -> listener.onCellChanged(42L, ready));
        assertSame(ready, model.getCellLiveData().getValue());
        screen.pause().stop().destroy();
        assertFalse(registered.contains(listener));
    }
}
