/*
 * Drives the host-side coin hooks of the reward video through the shared ExcitingVideoManager
 * singleton and the Backend test server. The tests check three things: the "one more" eligibility
 * answer, the extra award that answer grants, and which award reports reach Backend.AD_AWARDS. The
 * helper answer turns a callback-style request into a blocking JSONObject. awaitAward polls the
 * backend's award record until a given entry appears. The one-more tests first start an ad through
 * IExcitingService, with the one-more flag set or cleared, before asking the request manager.
 */
package com.ss.android.excitingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.superb.i_ad.interfaces.IExcitingService;
import com.evsaria.backend.Backend;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.NetworkResponse;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;

import android.content.Context;
import com.ss.android.ad.lynx.api.IPromise;
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams;
import com.ss.android.excitingvideo.jsbridge.AdJsBridge;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's coin hooks of the reward video: "one more" check, its award, and the award reports. */
@RunWith(RobolectricTestRunner.class)
public class ExcitingCoinTest {
    private final ExcitingVideoManager manager = ExcitingVideoManager.getInstance();

    /**
     * Bridges a callback request to a blocking call: the ResponseCallback completes a future via
     * method reference, and the body is then parsed as JSON. No response within 10 seconds fails
     * with a TimeoutException, and a body that is not JSON throws a JSONException.
     */
    private static JSONObject answer(Consumer<AsyncRequester.ResponseCallback> call) throws Exception {
        CompletableFuture<NetworkResponse> result = new CompletableFuture<>();
        call.accept(result::complete);
        return new JSONObject(result.get(10, TimeUnit.SECONDS).getBody());
    }

    /**
     * Busy-waits up to 10 seconds because awards reach Backend.AD_AWARDS on another thread. The
     * final assert fails the test if the entry, a string such as "2:true" as callers pass it,
     * never shows up.
     */
    private static void awaitAward(String award) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!Backend.AD_AWARDS.contains(award) && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        assertTrue(Backend.AD_AWARDS.contains(award));
    }

    @Test
    public void oneMoreIsAskedOfTheServerAndItsAwardsAreReported() throws Exception {
        IExcitingService service = ServiceManager.getService(IExcitingService.class);
        // Starts an ad for "task" and creator "c1" with the third argument true. The test
        // withoutOneMoreTheCheckAnswersNoWithoutAsking passes false there and gets a refusal.
        service.startExcitingAd("task", "c1", true, new kotlin.Pair<>(100, 1), null);
        AdConfigModel config = new AdConfigModel();
        config.bindAdParams(new ExcitingAdParamsModel.Builder().setAdFrom("task").setCreatorId("c1").build());
        assertTrue(answer(cb -> manager.getAdRequestManager().request(config, cb)).getBoolean("can_reward_one_more"));
        // Raising the rewarded count to Backend.adRewardLimit turns the server's answer to no, so
        // eligibility depends on that count.
        config.setRewardedTimes(Backend.adRewardLimit);
        assertFalse(answer(cb -> manager.getAdRequestManager().request(config, cb)).getBoolean("can_reward_one_more"));

        // requestAd with a null URL on the same config returns the one-more award itself, nested
        // under data, as a gold amount of Backend.ONE_MORE_COINS.
        JSONObject award = answer(cb -> manager.getRequestClient().requestAd(null, config, cb)).getJSONObject("data");
        assertEquals(Backend.ONE_MORE_COINS, award.getInt("amount"));
        assertEquals("gold", award.getString("amount_type"));

        // The callback is null, so the report is seen only through Backend.AD_AWARDS, where
        // "2:true" must appear.
        manager.getRequestClient().requestConfig(null, config, null);
        awaitAward("2:true");
    }

    @Test
    public void aRewardEarnedInFullIsReportedAndAnEarlyOneNot() throws Exception {
        // A callback stopped at 5 of 15 seconds must not report, while one driven to 15 of 15
        // must. The test expects "3:false" present and "1:false" absent.
        new com.evsaria.android.superb.m_ad.initializer.ExcitingInitializer.RewardAdCallback(
                "box", "c1", null, new kotlin.Pair<>(100, 1)).onProgress(5, 15, 1);
        AdStatusListener full = new com.evsaria.android.superb.m_ad.initializer.ExcitingInitializer.RewardAdCallback(
                "check_in", "c1", null, new kotlin.Pair<>(100, 1));
        full.onProgress(15, 15, 1);
        awaitAward("3:false");
        assertFalse(Backend.AD_AWARDS.contains("1:false"));
    }

    @Test
    public void aRewardEarnedOverTwoProgressCallsIsReported() {
        AdStatusListener reward = new com.evsaria.android.superb.m_ad.initializer.ExcitingInitializer.RewardAdCallback(
                "task", "c1", null, new kotlin.Pair<>(100, 1));
        // Progress arrives in two calls on one callback: the first stops short of the reward
        // seconds and the second reaches them, so "2:false" is expected.
        reward.onProgress(5, 15, 1);
        reward.onProgress(15, 15, 1);
        awaitAward("2:false");
    }

    @Test
    public void withoutOneMoreTheCheckAnswersNoWithoutAsking() throws Exception {
        ServiceManager.getService(IExcitingService.class).startExcitingAd("task", "c1", false, new kotlin.Pair<>(100, 1), null);
        // Here the answer wraps the flag under data, unlike the top-level can_reward_one_more read
        // in the first test.
        JSONObject body = answer(cb -> manager.getAdRequestManager().request(new AdConfigModel(), cb));
        assertFalse(body.getJSONObject("data").getBoolean("can_reward_one_more"));
    }

    @Test
    public void pageAskingForOneMoreGetsTheServersAwardOrARefusal() throws Exception {
        List<String> rejected = new ArrayList<>();
        CompletableFuture<Object> resolved = new CompletableFuture<>();
        // ExcitingBridgeTest.promise sends resolved values into the future and rejection messages
        // into the list, so both outcomes of handleRewardOnceMoreResponse can be asserted.
        IPromise promise = ExcitingBridgeTest.promise(resolved, rejected);
        AdJs2NativeParams page = new AdJs2NativeParams(null, null);
        Context context = RuntimeEnvironment.getApplication();
        // A 200 answer that says no is still rejected to the page with "error data". Only true
        // resolves the promise, with a reward object carrying number and has_next_reward.
        AdJsBridge.handleRewardOnceMoreResponse(new NetworkResponse.Builder().setStatusCode(200)
                .setBody("{\"can_reward_one_more\":false}").build(), promise, page, context);
        assertEquals(List.of("error data"), rejected);
        AdJsBridge.handleRewardOnceMoreResponse(new NetworkResponse.Builder().setStatusCode(200)
                .setBody("{\"can_reward_one_more\":true}").build(), promise, page, context);
        JSONObject reward = (JSONObject) resolved.get(10, TimeUnit.SECONDS);
        assertEquals(Backend.ONE_MORE_COINS, reward.getInt("number"));
        assertTrue(reward.getBoolean("has_next_reward"));
    }

    @Test
    public void aOneMoreAnswerThatIsNoJsonIsRefusedToThePage() {
        List<String> rejected = new ArrayList<>();
        IPromise promise = ExcitingBridgeTest.promise(new CompletableFuture<>(), rejected);
        // A body that is not JSON takes the same rejection path as a refusal, with the same "error
        // data" message.
        AdJsBridge.handleRewardOnceMoreResponse(new NetworkResponse.Builder().setStatusCode(200)
                .setBody("<html>busy</html>").build(), promise, new AdJs2NativeParams(null, null),
                RuntimeEnvironment.getApplication());
        assertEquals(List.of("error data"), rejected);
    }
}
