/*
 * Loads comments for one group through CommentListViewModel against the in-process Backend. The
 * first page is read from one LiveData and the next page from another. Each read polls until a
 * value is posted.
 */
package com.evsaria.android.detail.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import com.evsaria.android.detail.viewmodel.CommentListViewModel;
import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell;
import com.evsaria.android.mi.feed.repo.data.CommentListData;
import com.evsaria.android.utils.ApiResult;
import com.evsaria.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    /**
     * Polls up to 1000 times, about 5 ms apart, idling the main looper each time so posted values
     * land. On timeout it returns null, and the caller then fails when it dereferences the result.
     */
    private static <T> T await(MutableLiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 1000 && data.getValue() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void commentsLoadFromTheServerStuckFirstThenPageOn() throws Exception {
        Backend.start();
        JSONArray comments = new JSONArray();
        // 25 comments with ids 1 to 25, enough for one full page of 20 and a second page of 5.
        for (int i = 1; i <= 25; i++) {
            comments.put(new JSONObject().put("id", i).put("text", "c" + i).put("item_type", 1));
        }
        synchronized (Backend.COMMENTS) {
            Backend.COMMENTS.put("group_7", comments);
        }
        CommentListViewModel model = new CommentListViewModel();

        // The second argument "9" is expected to put comment 9 at the head of the first page,
        // ahead of the server order.
        model.loadComments("group_7", "9");
        ApiResult<CommentListData> first = await(model.getCommentsLiveData());
        assertTrue(first.isSuccess());
        assertEquals(20, first.getData().getCells().size());
        assertEquals(9, ((ItemFeedCell) first.getData().getCells().get(0)).getFeedItem().getId());
        assertTrue(first.getData().getHasMore());
        assertEquals(20, first.getData().getCellLocators().size());

        // Offset 20 skips the first page, leaving 25 - 20 = 5 comments, so hasMore must be false.
        model.loadMoreComments("group_7", 20);
        ApiResult<CommentListData> more = await(model.getMoreCommentsLiveData());
        assertEquals(5, more.getData().getCells().size());
        assertFalse(more.getData().getHasMore());
        // later pages are placed in the same comment list as the first
        assertEquals(first.getData().getCellLocators().get(0).getViewType(), more.getData().getCellLocators().get(4).getViewType());
    }
}
