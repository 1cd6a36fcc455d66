/*
 * Connects the rewarded-video ad module to the app: init registers this object's network, image,
 * download, page-opening, event, monitor and reward handlers with ExcitingVideoManager, and
 * startExcitingAd starts a video with a RewardAdCallback. Network work is committed as Runnables
 * to CancelableTaskManager, and results go back through the module's ResponseCallback or
 * retrofit-style Callback objects. In the reward flow, RewardAdCallback passes progress to the
 * caller and posts a coin report once progress reaches its total. RewardCheckHandler asks a
 * frequency endpoint whether one more reward is allowed, and RewardRequestImpl fetches and reports
 * that extra award. startExcitingAd sets the shared currentCoins and needOneMore fields that
 * RewardCheckHandler reads later, so it has to run before that check.
 */
package com.evsaria.android.superb.m_ad.initializer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.gson.annotations.SerializedName
import com.ss.android.download.api.download.DownloadController
import com.ss.android.download.api.download.DownloadEventConfig
import com.ss.android.download.api.download.DownloadModel
import com.ss.android.download.api.download.DownloadStatusChangeListener
import com.ss.android.download.api.model.DownloadShortInfo
import com.ss.android.downloadad.api.download.AdDownloadController
import com.ss.android.downloadad.api.download.AdDownloadEventConfig
import com.ss.android.downloadad.api.download.AdDownloadModel
import com.ss.android.downloadlib.TTDownloader
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.ttnet.INetworkApi
import com.ss.android.excitingvideo.AdEventTracker
import com.ss.android.excitingvideo.AdHttpClient
import com.ss.android.excitingvideo.AdInteractionListener
import com.ss.android.excitingvideo.AdLaunchHandler
import com.ss.android.excitingvideo.AdOpenDelegate
import com.ss.android.excitingvideo.AdRequestClient
import com.ss.android.excitingvideo.AdRequestManager
import com.ss.android.excitingvideo.AdStatusListener
import com.ss.android.excitingvideo.AdViewFactory
import com.ss.android.excitingvideo.AdViewProviderHolder
import com.ss.android.excitingvideo.AsyncRequester
import com.ss.android.excitingvideo.VideoStateListener
import com.ss.android.excitingvideo.model.AdConfigModel
import com.ss.android.excitingvideo.model.AdEventModel
import com.ss.android.excitingvideo.model.AdModel2
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel
import com.ss.android.excitingvideo.model.NetworkResponse
import com.ss.android.excitingvideo.monitor.MonitorSender
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager
import com.ss.android.excitingvideo.sdk.HostConfig
import com.ss.android.excitingvideo.util.LynxImplLoader
import com.ss.android.socialbase.appdownloader.AppDownloader
import com.ss.android.socialbase.basenetwork.HttpService
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.business_utils.network.NetworkSender
import com.evsaria.android.business_utils.parser.GsonParser
import com.evsaria.android.i_coin.bean.AwardInfo
import com.evsaria.android.superb.i_ad.bean.AdModel
import com.evsaria.android.slite.R
import com.evsaria.android.superb.i_ad.interfaces.IExcitingService
import com.evsaria.android.superb.m_ad.util.AdEventLogger
import com.evsaria.android.superb.m_ad.util.AdModelConverter
import com.evsaria.android.superb.m_ad.util.AdOpenHelper
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.CancelableTaskManager
import com.evsaria.android.utils.ContextSupplier
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import android.graphics.drawable.Animatable
import android.net.Uri
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.JvmStatic
import kotlin.jvm.functions.Function4
import org.json.JSONObject

/**
 * A singleton that is the app's IExcitingService; getInst hands Java callers this same object
 * through a static method.
 */
object ExcitingInitializer : IExcitingService {
    @JvmStatic
    fun getInst() = this

    /**
     * Copied from currentCoins by OneMoreCheckTask when the server answers that no further reward
     * is allowed.
     */
    private var lastCoins: Int = 0
    /**
     * Set from reward.first on each startExcitingAd call.
     */
    private var currentCoins: Int = 0

    /**
     * Starts true and is overwritten by each startExcitingAd. While it is false,
     * RewardCheckHandler.request answers "no more reward" without any network call.
     */
    private var needOneMore: Boolean = true

    /**
     * Queried by OneMoreCheckTask with rit, creator_id and rewarded_times parameters.
     */
    private val FREQ_API = NetworkConstants.buildHostWithSlash("i.snssdk.com") +
            "api/ad/repeatable_reward/v1/can_reward_more"
    /**
     * Read by AwardFetchTask to learn the amount and type of the extra award.
     */
    private val GET_COINS_API = NetworkConstants.buildHostWithSlash("h5-ppx-activity.snssdk.com") +
            "bds/coins/task/check/one_more/"
    /**
     * Posted to by both ReportRewardTask (is_one_more false) and ReportOneMoreTask (is_one_more
     * true).
     */
    private val REPORT_COINS_GOT = NetworkConstants.buildHostWithSlash("h5-ppx-activity.snssdk.com") +
            "bds/coins/task/done/one_more/"
    private const val EXCITING = "exciting_error"
    /**
     * removeSuffix strips the trailing slash, so the same string serves as getUrl's value and as
     * the HostConfig host.
     */
    private val AD_HOST = NetworkConstants.buildHostWithSlash("i.snssdk.com").removeSuffix("/")

    /**
     * These five handler instances are handed to ExcitingVideoManager.init in init.
     */
    private val networkListener = NetworkRequestImpl
    private val imageLoadImpl = ImageLoaderImpl
    private val downloadImpl = DownloadImpl()
    private val webImpl = DetailPageOpener
    private val adEventImpl = AdEventTrackerImpl()

    // When wrap is true the object is used as the body as is, otherwise it is put under "data".
    private fun defaultResponse(obj: JSONObject, wrap: Boolean = false): NetworkResponse {
        // The status is always 200. For example, obj {"a":1} with wrap false gives the body
        // {"data":{"a":1}}, and with wrap true it gives {"a":1}.
        val response = NetworkResponse.Builder()
                .setStatusCode(200)
                .setBody(if (wrap) obj.toString() else JSONObject().apply { put("data", obj) }.toString())
                .build()
        return response
    }


    /**
     * Gson target for the award endpoints: the object under the "award_info" key becomes
     * awardInfo, which is null when the key is absent.
     */
    class AwardInfoWrapper {
        @SerializedName("award_info")
        var awardInfo: AwardInfo? = null
    }

    object NetworkRequestImpl : AdHttpClient {
        /**
         * A GET whose JSON "code" decides success or failure; the work runs as a task on
         * CancelableTaskManager, not on the caller's thread.
         */
        override fun request(url: String, callback: AsyncRequester.ResponseCallback) {
            CancelableTaskManager.inst().commit(HttpRequestTask(url, callback))
        }

        // The page's own requests (its fetch): the body is handed back as it came. The app's
        // network sets no request headers, so the page's headers are not sent.
        override fun get(url: String, headers: Map<String, String>?, callback: AsyncRequester.ResponseCallback) =
                send(callback) { HttpService.with(url).doGet() }

        /**
         * params are sent as a form body; a null map is passed on to params unchanged.
         */
        override fun post(url: String, params: Map<String, String>?, headers: Map<String, String>?,
                          callback: AsyncRequester.ResponseCallback) =
                send(callback) { HttpService.with(url).params(params).doPost() }

        /**
         * A null params object is sent as an empty JSON object, "{}".
         */
        override fun postJson(url: String, params: JSONObject?, headers: Map<String, String>?,
                              callback: AsyncRequester.ResponseCallback) = send(callback) {
            HttpService.with(url).contentType("application/json")
                    .sendData((params ?: JSONObject()).toString().toByteArray()).doPost()
        }

        /**
         * The ad host without a trailing slash, which the module can use as its base.
         */
        override fun getUrl(): String = AD_HOST

        /**
         * Any exception thrown by call becomes a response with error code -1 and the exception
         * text, so the callback is invoked exactly once on both paths.
         */
        private fun send(callback: AsyncRequester.ResponseCallback, call: () -> String) {
            CancelableTaskManager.inst().commit(Runnable {
                val response = try {
                    NetworkResponse.Builder().setStatusCode(200).setBody(call()).build()
                } catch (e: Exception) {
                    NetworkResponse.Builder().setErrorCode(-1).setErrorMessage(e.toString()).build()
                }
                callback.onResponse(response)
            })
        }

        /**
         * Used only by request. Unlike send, it treats a 200 reply with a non-zero "code" as an
         * error and attaches the log id header as the extra.
         */
        internal class HttpRequestTask(private val url: String,
                                       private val callback: AsyncRequester.ResponseCallback) : Runnable {
            override fun run() {
                val res = try {
                    val httpRequest = HttpService.with(url)
                    val response = httpRequest.doGet()
                    val responseObj = JSONObject(response)
                    // The code is read from the body rather than from the HTTP status. A body without
                    // "code" or "message", or one that isn't JSON, is answered with an error
                    // response.
                    val code = responseObj.getInt("code")
                    // A non-zero code is passed on as the error code, with the body's "message" as
                    // the error text.
                    if (code != 0) {
                        NetworkResponse.Builder()
                                .setErrorCode(code)
                                .setErrorMessage(responseObj.getString("message"))
                                .build()
                    } else {
                        // On code 0 the raw body string is handed on unchanged, so the module
                        // parses it itself.
                        val respBuilder = NetworkResponse.Builder()
                                .setStatusCode(200)
                                .setBody(response)
                        val id = httpRequest.headerGroup.b("x-tt-logid")
                        // The extra is an empty string when the response has no x-tt-logid header.
                        respBuilder.setExtra(if (id == null) "" else id.toString()).build()
                    }
                } catch (e: Exception) {
                    // This also catches a failed getInt or getString, so a malformed body is
                    // reported as error -1.
                    NetworkResponse.Builder().setErrorCode(-1).setErrorMessage(e.toString()).build()
                }
                callback.onResponse(res)
            }
        }
    }

    /** The ad module's net client (video play info) over the app's network, on the config's base. */
    class NetworkApiImpl(private val baseUrl: String) : INetworkApi {
        /**
         * addCommonParams, maxLength, headers and extraInfo are not used; only path and query
         * shape the request.
         */
        override fun doGet(addCommonParams: Boolean, maxLength: Int, path: String, query: Map<String, String>?,
                           headers: List<Header>?, extraInfo: Any?): Call<String> =
                HttpCall { HttpService.with(url(path, query)).doGet() }

        override fun doPost(maxLength: Int, path: String, query: Map<String, String>?, form: Map<String, String>?,
                            headers: List<Header>?, extraInfo: Any?): Call<String> =
                HttpCall { HttpService.with(url(path, query)).params(form).doPost() }

        /**
         * baseUrl and path are joined by plain concatenation, so one of them must supply the
         * slash. For example, base "b/", path "p" and query {a=1} give "b/p?a=1".
         */
        private fun url(path: String, query: Map<String, String>?): String =
                Uri.parse(baseUrl + path).buildUpon().apply {
                    query?.forEach { (k, v) -> appendQueryParameter(k, v) }
                }.build().toString()

        /**
         * Runs request only when enqueue is called. cancel does not stop a request already
         * running; it only keeps the callback from being called afterwards.
         */
        private class HttpCall(private val request: () -> String) : Call<String> {
            // Volatile because cancel may be called on one thread while the enqueued task reads
            // the flag on another.
            @Volatile
            private var canceled = false

            override fun enqueue(callback: Callback<String>) {
                CancelableTaskManager.inst().commit(Runnable {
                    try {
                        val body = request()
                        // A 200 status is reported for any body returned without an exception; the
                        // server's real status code is not seen here.
                        if (!canceled) callback.onResponse(this, SsResponse(200, body))
                    } catch (e: Exception) {
                        if (!canceled) callback.onFailure(this, e)
                    }
                })
            }

            override fun isCanceled() = canceled

            override fun cancel() {
                canceled = true
            }
        }
    }

    /** The module's monitor events go to AppLog, like its ad events. */
    object MonitorSenderImpl : MonitorSender {
        /**
         * put changes the caller's category object when one is given, adding "status" before it is
         * sent.
         */
        override fun monitorStatusRate(serviceName: String, status: Int, category: JSONObject?) {
            AdEventLogger.sendEvent(serviceName, (category ?: JSONObject()).put("status", status))
        }

        override fun monitorEvent(serviceName: String, category: JSONObject?) {
            AdEventLogger.sendEvent(serviceName, category ?: JSONObject())
        }
    }

    object ImageLoaderImpl : AdViewProviderHolder {
        /**
         * Each call returns a new FrescoViewCreator, so every view factory keeps its own view.
         */
        override fun createImageLoader(): AdViewFactory {
            return createImageView()
        }

        private fun createImageView(): FrescoViewCreator {
            return FrescoViewCreator()
        }

        /**
         * Holds the last view made by createView. loadView works on that view, so it does nothing
         * until createView has been called, and a later createView replaces the target.
         */
        class FrescoViewCreator : AdViewFactory {
            override fun createView(context: Context?, roundingCorner: Float): View? {
                imageView = SimpleDraweeView(context)
                // Rounding is applied only for a positive radius; zero or negative keeps the
                // default square hierarchy.
                if (roundingCorner > 0) {
                    val roundingParams = RoundingParams.fromCornersRadius(roundingCorner)
                    val hierarchy = GenericDraweeHierarchyBuilder(context?.resources)
                            .setRoundingParams(roundingParams)
                            .build()
                    imageView?.hierarchy = hierarchy
                }
                return imageView
            }

            override fun loadView(context: Context?, url: String?, width: Int, height: Int,
                                  listener: VideoStateListener?) {
                // Float division, so width 16 and height 9 give about 1.78. A height of 0 gives
                // Infinity or NaN instead of throwing.
                imageView?.aspectRatio = width * 1.0f / height
                imageView?.controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(ImageLoadListener(listener))
                        .setUri(Uri.parse(url))
                        .build()
            }

            private class ImageLoadListener(
                    private val listener: VideoStateListener?) : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    onImageLoaded(id, imageInfo, animatable)
                }

                private fun onImageLoaded(s: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(s, imageInfo, animatable)
                    listener?.onDismiss()
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    listener?.onShow()
                }
            }

            private var imageView: SimpleDraweeView? = null
        }
    }

    class DownloadImpl : AdOpenDelegate {
        override fun bind(activity: Activity, adId: Long, downloadUrl: String?, statusListener: AdInteractionListener?, templateModel: AdModel2?) {
            // A null or empty logExtra on the template is sent as "{}".
            val model = AdDownloadModel.Builder()
                    .setAdId(adId)
                    .setIsAd(true)
                    .setLogExtra(if (TextUtils.isEmpty(templateModel?.logExtra)) "{}" else templateModel?.logExtra)
                    .setDownloadUrl(downloadUrl)
                    .setPackageName(templateModel?.packageName)
                    .setAppName(templateModel?.appName)
                    .setClickTrackUrl(templateModel?.clickTrackUrl)
                    .setDeepLink(com.ss.android.download.api.model.b(templateModel?.openUrl, templateModel?.webUrl, templateModel?.webTitle))
                    .build()

            // The bind id is the URL's hashCode, or 0 for a null URL. unbind computes the same id,
            // so both must be given the same URL.
            TTDownloader.inst(activity)
                    .bind(activity, downloadUrl?.hashCode() ?: 0,
                            DownloadStatusListener(statusListener),
                            model)
        }

        override fun download(context: Context, schema: String?, templateModel: AdModel2?) {
            // templateModel must not be null here; the !! throws a NullPointerException otherwise.
            val controller = buildController(templateModel!!.linkMode, templateModel.downloadMode, null)
            var hookEventConfig: DownloadEventConfig? = null
            // An event config is built only when the template has a downloadEventModel; otherwise
            // null is passed to action.
            if (templateModel.downloadEventModel != null) {
                hookEventConfig = AdDownloadEventConfig.Builder()
                        .setClickLabel(templateModel.downloadEventModel.clickLabel)
                        .setClickButtonTag(templateModel.downloadEventModel.clickButtonTag)
                        .setClickStartLabel(templateModel.downloadEventModel.clickStartLabel)
                        .setClickPauseLabel(templateModel.downloadEventModel.clickPauseLabel)
                        .setClickContinueLabel(templateModel.downloadEventModel.clickContinueLabel)
                        .setClickInstallLabel(templateModel.downloadEventModel.clickInstallLabel)
                        .setIsEnableClickEvent(templateModel.downloadEventModel.isEnableClickEvent)
                        .setIsEnableV3Event(templateModel.downloadEventModel.isEnableV3Event)
                        .setExtraJson(templateModel.downloadEventModel.extraJson)
                        .setExtraEventObject(templateModel.downloadEventModel.extraEventObject)
                        .setRefer(templateModel.downloadEventModel.refer)
                        .build()
            }

            TTDownloader.inst(context).action(
                    schema,
                    templateModel.id,
                    if (templateModel.downloadEventModel?.isButton == true) 2 else 1,
                    hookEventConfig,
                    controller
            )
        }

        override fun isDownloadFinished(context: Activity, schema: String?): Boolean {
            val downloadInfo = AppDownloader.getInstance().getAppDownloadInfo(context, schema)
            // Returns false when the downloader has no record for this schema.
            return downloadInfo?.isDownloaded ?: false
        }

        override fun unbind(context: Activity, downloadUrl: String?, templateModel: AdModel2?) {
            TTDownloader.inst(context).unbind(downloadUrl, downloadUrl?.hashCode() ?: 0)
        }

        private fun buildController(linkMode: Int, downloadMode: Int, extras: Any?): AdDownloadController {
            return AdDownloadController.Builder().a(extras).a(linkMode).b(downloadMode).a(true).build()
        }

        /**
         * Passes downloader state changes to the module's listener. The progress callbacks send
         * current and total bytes, each -1 when no DownloadShortInfo is given.
         */
        class DownloadStatusListener(
                private val listener: AdInteractionListener?) : DownloadStatusChangeListener {

            override fun onIdle() {
                listener?.onPlayStart()
            }

            override fun onDownloadStart(downloadModel: DownloadModel, downloadController: DownloadController?) {
                listener?.onPlayEnd()
            }

            override fun onDownloadPaused(shortInfo: DownloadShortInfo?, percent: Int) {
                listener?.onAdClick(AdEventModel(
                        shortInfo?.currentBytes ?: -1L, shortInfo?.totalBytes ?: -1L
                ))
            }

            override fun onDownloadFailed(shortInfo: DownloadShortInfo?) {
                listener?.onAdClose(AdEventModel(
                        shortInfo?.currentBytes ?: -1L, shortInfo?.totalBytes ?: -1L
                ))
            }

            override fun onDownloadActive(shortInfo: DownloadShortInfo?, percent: Int) {
                listener?.onAdShow(AdEventModel(
                        shortInfo?.currentBytes ?: -1L, shortInfo?.totalBytes ?: -1L
                ))
            }

            override fun onDownloadFinished(shortInfo: DownloadShortInfo?) {
                listener?.onAdSkip(AdEventModel(
                        shortInfo?.currentBytes ?: -1L, shortInfo?.totalBytes ?: -1L
                ))
            }

            override fun onInstalled(shortInfo: DownloadShortInfo?) {
                listener?.onAdComplete(AdEventModel(
                        shortInfo?.currentBytes ?: -1L, shortInfo?.totalBytes ?: -1L
                ))
            }
        }
    }

    class AdEventTrackerImpl : AdEventTracker {
        override fun trackEvent(context: Context, eventName: String?, creatorId: String?, adId: Long,
                       extValue: Long, logExtra: String?, extras: JSONObject?, style: Int) {
            val adUtil = AdEventLogger
            val model = AdModel()

            model.id = adId
            // The log extra is taken from extras["log_extra"] and is an empty string when extras
            // is null or lacks the key.
            model.logExtra = extras?.optString("log_extra") ?: ""
            adUtil.sendAdEvent(model, eventName, creatorId, extras?.optString("refer"), extras)
        }

        override fun trackAdEvent(context: Context, eventName: String?, extras: JSONObject?) {
            val adUtil = AdEventLogger
            // Events without a name are dropped; a null extras is sent as an empty object.
            if (eventName != null) {
                adUtil.sendEvent(eventName, extras ?: JSONObject())
            }
        }

    }

    object DetailPageOpener : AdLaunchHandler {
        /**
         * Opens the ad as a "detail_ad" through AdOpenHelper, after AdModelConverter turns the
         * template into the app's AdModel; refer falls back to an empty string.
         */
        override fun openWebUrl(context: Context, schema: String?, adId: String?, creatorId: String?, refer: String?, templateModel: AdModel2) {
            val openUtil = AdOpenHelper
            val adUtil = AdModelConverter
            openUtil.openAd(context, adUtil.toAdModel(templateModel), "detail_ad", templateModel.downloadEventModel?.refer
                    ?: "")
        }
    }

    /**
     * One instance per startExcitingAd call. It turns the module's status events into calls to the
     * caller's four-argument callback: success, current, total and reward count.
     */
    class RewardAdCallback(
            private val adFrom: String,
            private val creatorId: String,
            private val callback: Function4<Boolean, Int, Int, Int, Unit>?,
            private val reward: Pair<Int, Int>
    ) : AdStatusListener {
        /**
         * Makes sure the coin report for this video is sent at most once, even if progress keeps
         * arriving.
         */
        private var rewardReported = false

        /**
         * Posts the normal (not one-more) completion report off the UI thread, then builds the
         * toast on the UI thread. A non-empty description is shown as is. Otherwise reward.second
         * equal to 1 shows the amount as coins, and any other value shows amount/100 with two
         * decimals, so 150 becomes "1.50".
         */
        private class ReportRewardTask(private val rewardCallback: RewardAdCallback) : Runnable {
            override fun run() {
                val parser = GsonParser(AwardInfoWrapper::class.java)
                val url = REPORT_COINS_GOT
                val params = HashMap<String, String>()
                params.put("entrance", convertAdFromToQuery(rewardCallback.adFrom).toString())
                params.put("is_one_more", "false")
                val awardResponse = NetworkSender.doPost(parser, url, params)
                AppUtils.runOnUiThread {
                    // If the response has no data or no award_info, no toast is shown.
                    val awardInfo = (awardResponse.getData() as AwardInfoWrapper?)?.awardInfo
                    if (awardInfo != null) {
                        val text = if (TextUtils.isEmpty(awardInfo.getDescription())) {
                            if (rewardCallback.reward.second == 1) {
                                "你已经获得${awardInfo.getAmount()}金币"
                            } else {
                                "你已经获得${String.format("%.2f", awardInfo.getAmount() / 100.0f)}元"
                            }
                        } else {
                            awardInfo.getDescription()
                        }
                        showCoinToast(text)
                    }
                }
            }
        }

        override fun onError(errCode: Int, errMessage: String?) {
            // Any error is reported to the caller as not successful, with all counts set to 0.
            callback?.invoke(false, 0, 0, 0)
        }

        override fun onProgress(current: Int, total: Int, rewardInMany: Int) {
            // Progress is passed to the callback until a call has current >= total. That call
            // sends the coin report, and later progress calls are ignored. For example, a first
            // call of (1, 2) reports nothing, and a later (2, 2) sends the report.
            if (!rewardReported) {
                callback?.invoke(true, current, total, rewardInMany)
                if (current >= total) {
                    rewardReported = true
                    CancelableTaskManager.inst().commit(ReportRewardTask(this))
                }
            }
        }

        /**
         * Starts another video with the same adFrom and creatorId, but only when a top activity
         * exists. No RewardAdCallback is attached to that video.
         */
        override fun onComplete() {
            ContextSupplier.getTopActivity()?.let {
                ExcitingVideoManager.getInstance().startExcitingVideo(it,
                        ExcitingAdParamsModel.Builder()
                                .setAdFrom(adFrom)
                                .setCreatorId(creatorId)
                                .build(),
                        null,
                        null,
                        null)
            }
        }

    }

    /**
     * Answers the module's "can reward one more" question, over the network or at once from
     * needOneMore.
     */
    class RewardCheckHandler : AdRequestManager {
        private class OneMoreCheckTask(private val adConfig: AdConfigModel?,
                                       private val callback: AsyncRequester.ResponseCallback?) : Runnable {
            override fun run() {
                try {
                    val httpRequest = HttpService.with(FREQ_API)
                    // rewarded_times is sent as the config's rewardedTimes minus one, and a
                    // missing value counts as 1. So 3 is sent as "2", and a null config sends "0"
                    // with empty rit and creator_id.
                    val resp = httpRequest.params(hashMapOf("rit" to (adConfig?.rit ?: ""),
                            "creator_id" to (adConfig?.creatorId ?: ""),
                            "rewarded_times" to (((adConfig?.rewardedTimes
                                    ?: 1) - 1).toString()))).doGet()
                    val canRewardOneMoreObj = JSONObject(resp)
                    // getBoolean throws if the key is missing or not a boolean, which falls
                    // through to the catch and answers false.
                    val canRewardOneMore = canRewardOneMoreObj.getBoolean("can_reward_one_more")
                    if (!canRewardOneMore) {
                        lastCoins = currentCoins
                    }
                    // The success answer is sent unwrapped, with can_reward_one_more at the top
                    // level of the body.
                    callback?.onResponse(
                            defaultResponse(JSONObject().apply {
                                put("can_reward_one_more", canRewardOneMore)
                            }, true)
                    )
                } catch (e: Exception) {
                    // Any failure, whether network, JSON or a missing key, answers that no more
                    // reward is allowed.
                    callback?.onResponse(
                            defaultResponse(JSONObject().apply {
                                put("can_reward_one_more", false)
                            })
                    )
                }
            }
        }

        override fun request(adConfig: AdConfigModel?,
                             callback: AsyncRequester.ResponseCallback?) {
            // When the last startExcitingAd did not ask for one more reward, the callback is
            // answered at once on the calling thread.
            if (needOneMore) {
                CancelableTaskManager.inst().commit(OneMoreCheckTask(adConfig, callback))
            } else {
                callback?.onResponse(defaultResponse(JSONObject().apply {
                    put("can_reward_one_more", false)
                }))
            }
        }

        override fun requestAd(adConfig: AdConfigModel?,
                               callback: AsyncRequester.ResponseCallback?) {
        }

    }

    /**
     * Serves the extra ("one more") reward: requestAd fetches the award offer, and requestConfig
     * reports that it was taken and shows a toast.
     */
    internal class RewardRequestImpl : AdRequestClient {

        /**
         * Unlike ReportRewardTask, this checks isSuccess before using the award, and it picks the
         * toast format from the award type rather than from the caller's reward pair.
         */
        private class ReportOneMoreTask(private val adConfig: AdConfigModel?) : Runnable {
            override fun run() {
                val parser = GsonParser(AwardInfoWrapper::class.java)
                val url = REPORT_COINS_GOT
                val params = HashMap<String, String>()
                params.put("entrance", convertAdFromToQuery(adConfig?.adFrom).toString())
                params.put("is_one_more", "true")
                val awardResponse = NetworkSender.doPost(parser, url, params)
                val awardInfo = (awardResponse.getData() as AwardInfoWrapper?)?.awardInfo
                if (awardResponse.isSuccess() && awardInfo != null) {
                    // The description is used unless it equals "" or the literal text "null".
                    // Otherwise type 1 shows the amount as coins and any other type shows
                    // amount/100 with two decimals.
                    val text = if (awardInfo.getDescription() != "" && awardInfo.getDescription() != "null") {
                        awardInfo.getDescription()
                    } else if (awardInfo.getAwardType() == 1) {
                        "你已经获得${awardInfo.getAmount()}金币"
                    } else {
                        "你已经获得${String.format("%.2f", awardInfo.getAmount() / 100.0f)}元"
                    }
                    // Only the toast is posted to the UI thread; the network call and text
                    // building ran on the task.
                    AppUtils.runOnUiThread {
                        showCoinToast(text)
                    }
                }
            }
        }

        override fun requestAd(params: String?, adConfig: AdConfigModel?,
                               callback: AsyncRequester.ResponseCallback?) {
            CancelableTaskManager.inst().commit(AwardFetchTask(adConfig, callback))
        }

        /**
         * Used here to send the one-more award report; the params string and callback are not
         * used.
         */
        override fun requestConfig(params: String?, adConfig: AdConfigModel?,
                                   callback: AsyncRequester.ResponseCallback?) {
            CancelableTaskManager.inst().commit(ReportOneMoreTask(adConfig))
        }

        /**
         * Reads the one-more award offer and turns it into the body the module expects under
         * "data".
         */
        private class AwardFetchTask(private val adConfig: AdConfigModel?,
                                     private val callback: AsyncRequester.ResponseCallback?) : Runnable {
            override fun run() {
                val parser = GsonParser(AwardInfoWrapper::class.java)
                val url = GET_COINS_API
                val params = HashMap<String, String>()
                params.put("entrance", convertAdFromToQuery(adConfig?.adFrom).toString())
                val awardResponse = NetworkSender.doGet(parser, url, params)
                val awardInfo = (awardResponse.getData() as AwardInfoWrapper?)?.awardInfo

                if (awardResponse.isSuccess() && awardInfo != null) {
                    // Award type 0 answers with an empty data object, {"data":{}}.
                    if (awardInfo.getAwardType() == 0) {
                        callback?.onResponse(defaultResponse(JSONObject()))
                    } else {
                        // Other types give amount and amount_type. For example, type 2 with amount
                        // 50 gives {"data":{"amount":50,"amount_type":"rmb"}}, and a type other
                        // than 1 or 2 gives an empty amount_type.
                        callback?.onResponse(defaultResponse(JSONObject().apply {
                            put("amount", awardInfo.getAmount())
                            put("amount_type", when (awardInfo.getAwardType()) {
                                1 -> "gold"
                                2 -> "rmb"
                                else -> ""
                            })
                        }))
                    }
                }
            }
        }
    }

    /**
     * Registers every handler with the shared ExcitingVideoManager. The context and reward
     * handlers are set before its init, and the Lynx, monitor, host and network factories after
     * it.
     */
    override fun init() {
        ExcitingVideoManager.getInstance().setContext(ContextSupplier.applicationContext)
        ExcitingVideoManager.getInstance().setAdRequestManager(RewardCheckHandler())
        ExcitingVideoManager.getInstance().setRequestClient(RewardRequestImpl())
        ExcitingVideoManager.getInstance().init(networkListener, imageLoadImpl, downloadImpl, webImpl, adEventImpl)
        ExcitingVideoManager.getInstance().setLynxViewCreator(LynxImplLoader.getLynxViewCreator())
        ExcitingVideoManager.getInstance().setTemplateCreator(LynxImplLoader.getTemplateCreator())
        ExcitingVideoManager.getInstance().setMonitorSender(MonitorSenderImpl)
        // The host config always reports AD_HOST.
        ExcitingVideoManager.getInstance().setHostConfig(HostConfig { AD_HOST })
        // Each network API the module asks for is a NetworkApiImpl whose base URL is the name the
        // factory is given.
        ExcitingVideoManager.getInstance().setNetworkApiFactory { NetworkApiImpl(it.name) }
    }

    /**
     * Stores the reward pair's first value and the one-more flag in shared state before requesting
     * the video, so the later one-more check sees this call's values.
     */
    override fun startExcitingAd(adFrom: String, creatorId: String, rewardOneMore: Boolean,
                                 reward: Pair<Int, Int>, callback: Function4<Boolean, Int, Int, Int, Unit>?) {
        currentCoins = reward.first
        needOneMore = rewardOneMore
        ExcitingVideoManager.getInstance().requestExcitingVideo(
                ExcitingAdParamsModel.Builder().setAdFrom(adFrom).setCreatorId(creatorId).build(),
                RewardAdCallback(adFrom, creatorId, callback, reward))
    }

    /**
     * Does nothing when there is no top activity. Otherwise it shows the custom toast_ad layout
     * centred for a long duration; it must be called on the UI thread.
     */
    private fun showCoinToast(text: String?) {
        ContextSupplier.getTopActivity()?.let {
            val toastView = LayoutInflater.from(it).inflate(R.layout.toast_ad, null)
            toastView.findViewById<TextView>(R.id.toast_ad_tv).text = text
            val toast = Toast(it)
            toast.setView(toastView)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_LONG
            toast.show()
        }
    }

    /**
     * Maps the ad source to the numeric "entrance" parameter. For example, "task" gives 2, while
     * an unknown or null value gives 0.
     */
    private fun convertAdFromToQuery(adFrom: String?): Int {
        return when (adFrom) {
            "box" -> 1
            "task" -> 2
            "check_in" -> 3
            else -> 0
        }
    }

}
