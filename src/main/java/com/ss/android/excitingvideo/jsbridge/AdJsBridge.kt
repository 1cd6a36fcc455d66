/*
 * Serves native handlers for JS bridge calls from the ad landing page. Each handler finds the
 * fragment registered under R.id.a46 through the FragmentManager carried in AdJs2NativeParams, and
 * from it reaches the VideoPageController and its AdConfigModel. The reward flow starts in
 * requestRewardOnceMore. Its network callback feeds handleRewardOnceMoreResponse, which either
 * resolves the IPromise with the page title through resolveRewardTitle or falls through to
 * requestReward for a further coin or score reward. The reward paths answer JS by resolving with a
 * JSON object or by rejecting with code "-1" and message "error data". Other helpers pass H5 ad
 * events on to tracking and pick a video creative by its download URL.
 */
package com.ss.android.excitingvideo.jsbridge

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.ss.android.ad.lynx.api.IPromise
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams
import com.ss.android.excitingvideo.AsyncRequester
import com.ss.android.excitingvideo.VideoAdReceiver
import com.ss.android.excitingvideo.VideoPageController
import com.ss.android.excitingvideo.VideoPlayerProvider
import com.ss.android.excitingvideo.dynamicad.ExcitingVideoDynamicAdFragment
import com.ss.android.excitingvideo.model.AdConfigModel
import com.ss.android.excitingvideo.model.AdItem
import com.ss.android.excitingvideo.model.AdModel2
import com.ss.android.excitingvideo.model.CoinUnitHelper
import com.ss.android.excitingvideo.model.NetworkResponse
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager
import com.ss.android.excitingvideo.util.AppChannelUtils
import com.ss.android.excitingvideo.util.ChannelUtils
import com.ss.android.excitingvideo.util.ExcitingLogger
import com.ss.android.excitingvideo.util.JsonUtils
import com.evsaria.android.slite.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 广告落地页JSB
 */
object AdJsBridge {

    @JvmStatic
    fun getRewardAdParams(params: AdJs2NativeParams): AdConfigModel? {
        val videoPageController = getAdController(params) // 获取videoPage实例
        // Null when the landing-page fragment or its controller is absent.
        return videoPageController?.adInfo
    }

    /**
     * Returns the video page only when the fragment under R.id.a46 is an
     * ExcitingVideoDynamicAdFragment; a missing FragmentManager, a missing fragment or any other
     * fragment type gives null.
     */
    @JvmStatic
    fun getAdController(params: AdJs2NativeParams): VideoPageController? {
        var videoPageController: VideoPageController? = null
        // 获取FragmentManager
        val fragmentManager = params.fragmentManager
        // 广告落地页实例
        val adFragment = fragmentManager?.findFragmentById(R.id.a46)
        if (adFragment is ExcitingVideoDynamicAdFragment) {
            videoPageController = adFragment.getVideoPage() // 获取videoPage实例
        }
        return videoPageController
    }

    /**
     * Same lookup as getAdController, but it checks for VideoPlayerProvider instead, so it can
     * match fragments of other types; it returns null otherwise.
     */
    @JvmStatic
    fun getDynamicAdFragment(params: AdJs2NativeParams): VideoPlayerProvider? {
        var adFragment: VideoPlayerProvider? = null
        val fragmentManager = params.fragmentManager
        val fragment = fragmentManager?.findFragmentById(R.id.a46)
        if (fragment is VideoPlayerProvider) adFragment = fragment
        return adFragment
    }

    /**
     * 关闭广告落地页
     */
    @JvmStatic
    fun closeRewardAd(params: AdJs2NativeParams) {
        // Does nothing when no ad config is reachable.
        val rewardAdParams = getRewardAdParams(params)
        rewardAdParams?.onClose()
    }

    // 展示激励视频沉浸卡片
    @JvmStatic
    fun resolveRewardTitle(
        params: AdJs2NativeParams,
        promiseCall: IPromise,
        hasNextReward: Boolean,
        readHasNextReward: Boolean
    ): Boolean {
        val videoPageController = getAdController(params) // 获取videoPage实例
        // Returns false without touching the promise when there is no controller or its controller
        // field is null; handleRewardOnceMoreResponse uses that result to take another route.
        if (videoPageController != null) {
            val webView = videoPageController.controller
            if (webView != null) {
                try {
                    // The promise gets, for example,
                    // {"title":"...","read_has_next_reward":true,"has_next_reward":false};
                    // has_next_reward is left out when readHasNextReward is false.
                    val title = webView.title
                    val rewardParams = JSONObject()
                    rewardParams.put("title", title)
                    rewardParams.put("read_has_next_reward", readHasNextReward) //hasNextReward字段是否可以读取
                    if (readHasNextReward) {
                        rewardParams.put("has_next_reward", hasNextReward) //并且如果可以读取,需要带下字段的值
                    }
                    promiseCall.resolve(rewardParams) //返回给JS结果
                } catch (e: JSONException) {
                    ExcitingLogger.debug(e.message)
                }
                // A true result tells handleRewardOnceMoreResponse to stop, because the web view
                // branch was taken.
                return true
            }
        }
        return false
    }

    // 获取videoAd
    @JvmStatic
    @Throws(JSONException::class)
    fun findVideoAdByUrl(
        params: AdJs2NativeParams,
        currentVideoDownloadUrl: String,
        videoList: JSONArray?,
        baseAd: AdModel2
    ): AdItem? {
        // A null list yields null and sends no creative notifications.
        if (videoList == null) {
            return null
        }
        var videoAd: AdItem? = null
        // Each entry is turned into a string and parsed as a JSON object; a malformed entry throws
        // JSONException out of the method, and creatives already notified stay notified.
        val videoUrlList = JsonUtils.toStringList(videoList)
        for (url in videoUrlList) {
            val videoJson = JSONObject(url)
            val tempVideoAd = AdItem(videoJson)


            // 获取需要播放的广告
            if (TextUtils.equals(currentVideoDownloadUrl, tempVideoAd.downloadUrl)) {
                videoAd = tempVideoAd
            }

            // The base ad's own creative is skipped only for the notification, after the match
            // check, so it can still be returned. Example: entries A, B, C with base A and current
            // B return B and notify the receiver of B and C.
            if (TextUtils.equals(tempVideoAd.downloadUrl, baseAd.downloadUrl)) {
                continue
            }
            // The fragment is looked up again for every entry, and only a VideoAdReceiver gets
            // onCreativeChanged.
            val fragment = params.fragmentManager?.findFragmentById(R.id.a46)
            if (fragment is VideoAdReceiver) {
                fragment.onCreativeChanged(tempVideoAd)
            }
        }
        return videoAd
    }

    @JvmStatic
    fun reportAdEvent(context: Context, event: Int, videoAd: AdItem) {
        // 透传H5的广告事件
        when (event) {
            // Event 16 is tracked as othershow and 17 as otherclick, both with "detail_ad",
            // "loading", the item's ad id and its log extra; any other event value is ignored.
            16 -> ExcitingVideoManager.getInstance().trackEvent(
                context,
                "detail_ad",
                "othershow",
                videoAd.adId,
                "loading",
                videoAd.logExtra
            )
            17 -> ExcitingVideoManager.getInstance().trackEvent(
                context,
                "detail_ad",
                "otherclick",
                videoAd.adId,
                "loading",
                videoAd.logExtra
            )
        }
    }

    // 请求下一次奖励
    @JvmStatic
    fun requestRewardOnceMore(
        promiseCall: IPromise,
        params: AdJs2NativeParams,
        context: Context,
        adConfig: AdConfigModel
    ) {
        // The counter sent is rewardedTimes minus one, e.g. 3 becomes 2; ad_from and creator_id
        // come straight from the config.
        val builder = Uri.parse(AdConfigModel.serverBase() + "/api/ad/repeatable_reward/v1/can_reward_more").buildUpon()
        builder.appendQueryParameter("rewarded_times", (adConfig.rewardedTimes - 1).toString())
            .appendQueryParameter("ad_from", adConfig.adFrom)
            .appendQueryParameter("creator_id", adConfig.creatorId).build()
        // 值为 0 时不带该参数
        val rewardAgainTimes = adConfig.extraParams?.get("reward_again_times") ?: 0
        // A missing key and a stored 0 both leave reward_again_times out of the query.
        if (rewardAgainTimes != 0) {
            builder.appendQueryParameter("reward_again_times", rewardAgainTimes.toString()).build()
        }
        val requester: AsyncRequester = ExcitingVideoManager.getInstance().asyncRequester
        // The promise is settled later, inside this callback, by handleRewardOnceMoreResponse.
        requester.request(builder.toString(), object : AsyncRequester.ResponseCallback {
            override fun onResponse(response: NetworkResponse) {
                handleRewardOnceMoreResponse(response, promiseCall, params, context)
            }
        })
    }

    @JvmStatic
    fun handleRewardOnceMoreResponse(
        response: NetworkResponse?,
        promiseCall: IPromise?,
        params: AdJs2NativeParams?,
        context: Context
    ) {
        // Without a promise or params there is nothing to answer, so the response is dropped.
        if (promiseCall == null || params == null) {
            return
        }
        if (response != null && response.isSuccess) {
            try {
                val responseBody = response.body
                val res = JSONObject(responseBody)
                // A missing can_reward_one_more field reads as false.
                val hasNextReward = res.optBoolean("can_reward_one_more")
                // resolveRewardTitle resolves the promise itself when a web view exists, and then
                // returns true.
                val hasReward: Boolean = resolveRewardTitle(params, promiseCall, hasNextReward, true)
                if (hasReward) { //返回了可以继续领奖的信息,直接返回
                    return
                }
                // Reached when no web view was found. With a further reward, requestReward settles
                // the promise instead.
                if (hasNextReward) { //再走一次金币领奖流程
                    // hasNextReward is true on this branch, so outside the special channel the
                    // result carries has_next_reward true.
                    requestReward(promiseCall, params, context, hasNextReward)
                } else {
                    promiseCall.reject("-1", "error data")
                }
            } catch (e: JSONException) {
                ExcitingLogger.debug(e.message)
                promiseCall.reject("-1", "error data")
            }
        } else {
            // A null or unsuccessful response rejects with the same code and message as a parse
            // failure.
            promiseCall.reject("-1", "error data")
        }
    }

    /**
     * 请求获得奖励
     */
    @JvmStatic
    fun requestReward(
        promiseCall: IPromise,
        params: AdJs2NativeParams,
        context: Context,
        hasNextReward: Boolean
    ) {
        // Nothing is requested when the manager has no request client.
        val adRequestClient = ExcitingVideoManager.getInstance().requestClient
        if (adRequestClient != null) {
            adRequestClient.requestAd(
                AdConfigModel.getAdRequestUrl(), getRewardAdParams(params),
                object : AsyncRequester.ResponseCallback {
                    override fun onResponse(response: NetworkResponse) {
                        if (response.isSuccess) {
                            val responseBody = response.body
                            try {
                                val res = JSONObject(responseBody)
                                val data = res.optJSONObject("data")
                                if (data != null) {
                                    // The config is read again at response time, so it reflects
                                    // the fragment present then; a null value only skips setExtra
                                    // and reward_time.
                                    val adConfigModel = getRewardAdParams(params)
                                    val number: Int
                                    val unitType: String
                                    // Score channels read score_amount and keep the returned extra
                                    // on the config; other apps read amount and turn amount_type
                                    // into a unit label.
                                    if (AppChannelUtils.isScoreRewardChannel()) {
                                        number = data.optInt("score_amount")
                                        // 领取奖励时保存 extra 字段
                                        val extra = data.optString("extra")
                                        adConfigModel?.setExtra(extra)
                                        unitType = context.getString(R.string.w2)
                                    } else {
                                        number = data.optInt("amount")
                                        val amountType = data.optString("amount_type")
                                        unitType = CoinUnitHelper.getCoinUnitText(context, amountType)
                                    }
                                    val rewardParams = JSONObject()
                                    rewardParams.put("number", number)
                                    rewardParams.put("reward_text", unitType)
                                    // For the special channel the result holds only number and
                                    // reward_text.
                                    if (!ChannelUtils.isSpecialChannel()) {
                                        rewardParams.put("has_next_reward", hasNextReward)
                                        if (adConfigModel != null) {
                                            // reward_time is rewardedTimes minus one, e.g. 1 gives
                                            // 0.
                                            rewardParams.put("reward_time", adConfigModel.rewardedTimes - 1)
                                        }
                                    }

                                    promiseCall.resolve(rewardParams) //返回给JS给定结果
                                } else {
                                    // A successful body without a data object is treated as an
                                    // error.
                                    promiseCall.reject("-1", "error data")
                                }
                            } catch (e: JSONException) {
                                ExcitingLogger.debug(e.message)
                                promiseCall.reject("-1", "error data")
                            }
                        } else {
                            promiseCall.reject("-1", "error data")
                        }
                    }
                })
        }
    }
}
