/*
 * Seeds the in-memory backend with 25 topics under id 7 and checks that RecommendViewModel pages
 * through them. The first load must succeed with 20 topics and hasMore set. A load-more call for
 * the same id must give the last 5 topics and clear hasMore. Both loads are asynchronous, so the
 * test polls the topic LiveData through AppStartupTest.await.
 */
package com.evsaria.android.base.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsaria.android.base.app.AppStartupTest;
import com.evsaria.android.base.discovery.viewmodel.RecommendViewModel;
import com.evsaria.android.base.discovery.viewmodel.TopicListInfo;
import com.evsaria.android.utils.ApiResult;
import com.evsaria.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendViewModelTest {
    @Test
    public void topicsLoadPageByPage() throws Exception {
        JSONArray topics = new JSONArray();
        for (int i = 0; i < 25; i++) {
            topics.put(new JSONObject().put("id", i).put("name", "topic" + i));
        }
        // The shared topics map is written while its lock is held, as with every other Backend
        // seed in these tests.
        synchronized (Backend.TOPICS) {
            Backend.TOPICS.put(7L, topics);
        }
        RecommendViewModel vm = new RecommendViewModel(7L);
        vm.loadTopicList(7L);
        assertTrue(AppStartupTest.await(() -> vm.getTopicListLiveData().getValue() != null));
        ApiResult<TopicListInfo> first = vm.getTopicListLiveData().getValue();
        assertTrue(first.isSuccess());
        assertEquals(20, first.getData().getTopics().size());
        assertTrue(first.getData().getHasMore());

        vm.loadMoreTopicList(7L);
        // The second page is a new ApiResult instance, so an identity check against the first
        // result detects its arrival.
        assertTrue(AppStartupTest.await(() -> vm.getTopicListLiveData().getValue() != first));
        TopicListInfo more = vm.getTopicListLiveData().getValue().getData();
        // 25 topics minus the 20 on the first page leaves 5, and the last of them, at index 4, is
        // "topic24".
        assertEquals(5, more.getTopics().size());
        assertEquals("topic24", more.getTopics().get(4).getName());
        assertFalse(more.getHasMore());
    }
}
