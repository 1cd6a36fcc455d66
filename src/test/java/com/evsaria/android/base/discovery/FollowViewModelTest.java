/*
 * Seeds the in-memory backend with 23 followed hashtags for user 9 and checks that FollowViewModel
 * pages through them. The first load must fill the hashtag LiveData with 20 items and set hasMore.
 * Loading more from the returned offset must give the last 3 and clear hasMore. Loads finish
 * asynchronously, so each step polls the LiveData through AppStartupTest.await.
 */
package com.evsaria.android.base.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsaria.android.base.app.AppStartupTest;
import com.evsaria.android.base.discovery.viewmodel.FollowViewModel;
import com.evsaria.android.mi.usercenter.model.FollowingHashTagListInfo;
import com.evsaria.android.utils.ApiResult;
import com.evsaria.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowViewModelTest {
    @Test
    public void followedHashTagsLoadPageByPageFromTheUserCenter() throws Exception {
        JSONArray tags = new JSONArray();
        for (int i = 0; i < 23; i++) {
            tags.put(new JSONObject().put("id_str", String.valueOf(i)).put("name", "tag" + i));
        }
        // The seed is written while holding the map's own lock, which every seeding step in these
        // tests does with the shared Backend collections.
        synchronized (Backend.FOLLOWED_HASHTAGS) {
            Backend.FOLLOWED_HASHTAGS.put(9L, tags);
        }
        FollowViewModel vm = new FollowViewModel.Factory(9L).create(FollowViewModel.class);
        vm.loadFollowingHashTags(0);
        // The LiveData starts out null, so a non-null value marks the arrival of the first page.
        assertTrue(AppStartupTest.await(() -> vm.getHashTagListLiveData().getValue() != null));
        ApiResult<FollowingHashTagListInfo> first = vm.getHashTagListLiveData().getValue();
        assertEquals(20, first.getData().getHashTags().size());
        assertTrue(first.getData().getHasMore());

        vm.loadMoreFollowingHashTags(first.getData().getOffset());
        // Each load posts a new ApiResult object, so comparing by identity with the first result
        // tells when the next page has landed.
        assertTrue(AppStartupTest.await(() -> vm.getHashTagListLiveData().getValue() != first));
        FollowingHashTagListInfo more = vm.getHashTagListLiveData().getValue().getData();
        // With 23 tags and a page size of 20, the second page holds tags 20 to 22, so index 2 is
        // "tag22".
        assertEquals("tag22", more.getHashTags().get(2).getName());
        assertFalse(more.getHasMore());
    }
}
