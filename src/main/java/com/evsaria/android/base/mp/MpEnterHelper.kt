/*
 * Takes a user from a video into the MP editing flows, either cut-then-template or remake, and
 * then on to publishing. The public entry methods first ask the launcher to finish its pre-launch
 * tasks. If the user is logged out, they start login and store the requested action in
 * pendingAction, and the two inner listeners later resume or drop that action. The cut path builds
 * a VideoDownloadInfo from MpEnterParams, sends over-long videos through the cut service first,
 * and then opens the template service; the remake path opens the same-copy service instead. Both
 * services report a final file path and a PublishInfo, which launchPublish2 passes to the publish
 * service. Most methods first offer their call to PatchProxy and return early when a
 * ChangeQuickRedirect handles it.
 */
package com.evsaria.android.base.mp

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.socialbase.launcher.core.Launcher
import com.evsaria.android.base.bean.RecreateMetaInfo
import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.i_account.IAccountService
import com.evsaria.android.i_account.callback.ILoginActionListener
import com.evsaria.android.i_account.callback.ILoginCallback
import com.evsaria.android.i_account.callback.LoginAction
import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell
import com.evsaria.android.mi.feed.repo.bean.cell.VideoFeedItem
import com.evsaria.android.mi.mp.IMPDepend
import com.evsaria.android.mi.mp.MPDurationHelper
import com.evsaria.android.mi.mp.MPStatusHelper
import com.evsaria.android.mi.mp.common.CommonAppLogParams
import com.evsaria.android.mi.mp.common.CommonMPParams
import com.evsaria.android.mi.mp.common.IReeditable
import com.evsaria.android.mi.mp.common.IVideoHandleCallback
import com.evsaria.android.mi.mp.common.ProjectVideoModel
import com.evsaria.android.mi.mp.common.VideoDownloadInfo
import com.evsaria.android.mi.mp.stitch.VideoModel
import com.evsaria.android.mi.mp.cut.VideoCutParam
import com.evsaria.android.mi.mp.samecopy.SameCopyParams
import com.evsaria.android.mi.mp.template.PublishInfo
import com.evsaria.android.mi.publish.IPublishService
import com.evsaria.android.mi.usercenter.IUserCenterService
import com.evsaria.android.mi.usercenter.IUserDataChangedListener
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.module.feed.repo.network.FeedCellFetcher
import com.evsaria.android.mi.mp.IMPService
import com.evsaria.android.mi.mp.cut.IVideoCutService
import com.evsaria.android.mi.mp.samecopy.ISameCopyService
import com.evsaria.android.mi.mp.template.ITemplateService
import com.evsaria.android.slite.R
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.LocalVideoUtil
import java.io.Serializable

/**
 * Holds one entry attempt for one activity and one set of params. It is stateful: pendingAction
 * and downloadInfo carry values between the login flow, the cut flow and the template flow.
 */
class MpEnterHelper(private val activity: Activity,
                    private val params: MpEnterParams) {

    /**
     * With LazyThreadSafetyMode.NONE the lookup is unsynchronised, so these lazies must only be
     * read from one thread. Kotlin lazy caches whatever the first lookup returns, including null,
     * so a service missing at first access stays null for this helper.
     */
    private val mpServiceLazy = lazy(LazyThreadSafetyMode.NONE) { ServiceManager.getService(IMPService::class.java) }
    private val templateServiceLazy = lazy(LazyThreadSafetyMode.NONE) { ServiceManager.getService(ITemplateService::class.java) }
    private val sameCopyServiceLazy = lazy(LazyThreadSafetyMode.NONE) { ServiceManager.getService(ISameCopyService::class.java) }
    private val publishServiceLazy = lazy(LazyThreadSafetyMode.NONE) { ServiceManager.getService(IPublishService::class.java) }
    /**
     * Holds 0 when nothing is waiting, 1 for cut and 2 for remake. It is set only by loginFirst
     * and reset to 0 by handlePendingAction2.
     */
    private var pendingAction = 0
    /**
     * Both listener instances are kept as fields so that unregisterListeners2 removes the very
     * objects loginFirst registered.
     */
    private val myselfChangedListener = MyselfChangedListener()
    private val loginActionListener = LoginActionListener()
    /**
     * Written by prepareDownloadInfo and read later by enterTemplate2. It keeps its previous value
     * when prepareDownloadInfo returns null early.
     */
    private var downloadInfo: VideoDownloadInfo? = null

    companion object {

        /**
         * Read by every PatchProxy.isSupport check in this class, including the checks inside
         * inner and anonymous classes. While it is null, each method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Lives in the companion, so it is shared by all helper instances. It remembers the URL
         * list last prepared, so that prepareDownloadInfo can delete the download of a list that
         * has since changed.
         */
        private var cachedUrlList: List<String>? = null

        /**
         * The static dispatchers below forward to private instance methods. This lets listeners
         * and anonymous callbacks reach those methods through a redirectable static entry point.
         */
        @JvmStatic
        fun releaseListeners(helper: MpEnterHelper) {
            if (PatchProxy.isSupport(arrayOf<Any?>(helper), null, changeQuickRedirect, true, 742, arrayOf<Class<*>>(MpEnterHelper::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(helper), null, changeQuickRedirect, true, 742, arrayOf<Class<*>>(MpEnterHelper::class.java), Void.TYPE)
                return
            }
            helper.unregisterListeners2()
        }

        @JvmStatic
        fun dispatchLaunchPublish(helper: MpEnterHelper, activity: Activity, originVideoPath: String?, filePath: String?, duration: Long, publishInfo: PublishInfo?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(helper, activity, originVideoPath, filePath, duration, publishInfo), null, changeQuickRedirect, true, 744, arrayOf<Class<*>>(MpEnterHelper::class.java, Activity::class.java, String::class.java, String::class.java, Long::class.java, PublishInfo::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(helper, activity, originVideoPath, filePath, duration, publishInfo), null, changeQuickRedirect, true, 744, arrayOf<Class<*>>(MpEnterHelper::class.java, Activity::class.java, String::class.java, String::class.java, Long::class.java, PublishInfo::class.java), Void.TYPE)
                return
            }
            helper.launchPublish2(activity, originVideoPath, filePath, duration, publishInfo)
        }

        @JvmStatic
        fun dispatchEnterTemplate(helper: MpEnterHelper, model: VideoModel?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(helper, model), null, changeQuickRedirect, true, 743, arrayOf<Class<*>>(MpEnterHelper::class.java, VideoModel::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(helper, model), null, changeQuickRedirect, true, 743, arrayOf<Class<*>>(MpEnterHelper::class.java, VideoModel::class.java), Void.TYPE)
                return
            }
            helper.enterTemplate2(model)
        }

        /**
         * Called with true from MyselfChangedListener once a logged-in user appears.
         */
        @JvmStatic
        fun dispatchPendingAction(helper: MpEnterHelper, loggedIn: Boolean) {
            if (PatchProxy.isSupport(arrayOf<Any?>(helper, loggedIn), null, changeQuickRedirect, true, 741, arrayOf<Class<*>>(MpEnterHelper::class.java, Boolean::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(helper, loggedIn), null, changeQuickRedirect, true, 741, arrayOf<Class<*>>(MpEnterHelper::class.java, Boolean::class.java), Void.TYPE)
                return
            }
            helper.handlePendingAction2(loggedIn)
        }

        /**
         * Has no PatchProxy check; it only exposes the private activity to the callbacks.
         */
        @JvmStatic
        fun getActivity(helper: MpEnterHelper): Activity {
            return helper.activity
        }
    }

    /**
     * Starts the cut flow right away when the user is logged in, or when no account service
     * exists. Otherwise it defers the flow to the login listeners.
     */
    fun enterVideoCut() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 724, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 724, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Runs before the login check, so launch tasks are required even when the action ends up
        // waiting for login.
        Launcher.get(activity).requireAllPreLaunchTaskCompleted(R.string.init_mp)
        if (loginFirst(1)) {
            return
        }
        startVideoCut()
    }

    /**
     * Follows the same login gating as enterVideoCut, but resumes into startRemake.
     */
    fun enterRemake() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 725, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 725, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        Launcher.get(activity).requireAllPreLaunchTaskCompleted(R.string.init_mp)
        if (loginFirst(2)) {
            return
        }
        startRemake()
    }

    /**
     * Logged out: opens the login screen and keeps the action (1 cut, 2 remake), which the
     * listeners resume once the user is logged in. False when already logged in.
     */
    private fun loginFirst(action: Int): Boolean {
        // No account service counts as "proceed now", so the action runs immediately without
        // login.
        val accountService = ServiceManager.getService(IAccountService::class.java)
        if (accountService == null || accountService.hasLogin()) {
            return false
        }
        pendingAction = action
        // Both listeners are registered before login starts, so a login that completes quickly is
        // still observed.
        ServiceManager.getService(IUserCenterService::class.java).registerMyselfChangedListener(myselfChangedListener)
        accountService.registerLoginActionListener(loginActionListener)
        accountService.login(activity, object : ILoginCallback {
            // Returning true from onExecuteShow lets the login UI be shown.
            override fun onExecuteShow(loginResult: Int) = true

            // If the login UI cannot be shown, the listeners are removed. pendingAction is left as
            // it is.
            override fun onExecuteShowFail(loginResult: Int) {
                releaseListeners(this@MpEnterHelper)
            }
        })
        return true
    }

    /**
     * Needs a usable download info taken from params; without one it shows a toast and stops.
     */
    private fun startVideoCut() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 726, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 726, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val downloadInfo = prepareDownloadInfo()?: run {
            ToastManager.showSystemToast(activity, R.string.t8)
            return
        }
        // 视频像素数超出上限时提示错误
        if (downloadInfo.videoWidth * downloadInfo.videoHeight > 2088960) {
            val activity = activity
            ToastManager.showErrorToast(activity, activity.resources.getString(R.string.th))
            return
        }
        // Only videos longer than the MP maximum go through the cut service first. Shorter videos
        // go straight to the template.
        if (downloadInfo.videoDuration > MPDurationHelper.getMaxDuration()) {
            val videoCutService = ServiceManager.getService(IVideoCutService::class.java)
            // When MP is unavailable or no cut service exists, this returns silently with no
            // toast.
            if (!MPStatusHelper.available() || videoCutService == null) {
                return
            }
            val callback = object : IVideoHandleCallback {
                override fun onHandleSuccess(duration: Long, originPath: String, finalPath: String?, extra: Any?, reeditable: IReeditable?) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(duration, originPath, finalPath, extra, reeditable), this, changeQuickRedirect, false, 761, arrayOf<Class<*>>(Long::class.java, String::class.java, String::class.java, Any::class.java, IReeditable::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(duration, originPath, finalPath, extra, reeditable), this, changeQuickRedirect, false, 761, arrayOf<Class<*>>(Long::class.java, String::class.java, String::class.java, Any::class.java, IReeditable::class.java), Void.TYPE)
                        return
                    }
                    if (finalPath != null) {
                        // The returned array is read as width at [0], height at [1] and duration
                        // at [2], and these values describe the cut output file.
                        val outProperties = LocalVideoUtil.getLocalVideoWidthAndHeight(finalPath)
                        dispatchEnterTemplate(this@MpEnterHelper, VideoModel(filePath = finalPath, duration = outProperties[2].toLong(), width = outProperties[0], height = outProperties[1]))
                    }
                }

                // A failed cut does nothing here; no toast is shown.
                override fun onHandleFailed() {
                }
            }
            val videoCutParams = VideoCutParam.Builder().setEnterFrom("video_select").setSource(this.params.source).setVideoDownloadInfo(downloadInfo).build()
            videoCutService.cut(activity, videoCutParams, callback)
        } else {
            // A null model makes enterTemplate2 fall back to the downloadInfo field that
            // prepareDownloadInfo just set.
            enterTemplate2(null as VideoModel?)
        }
    }

    /**
     * Opens the template editor either with a cut local file (model) or with the remote download
     * info. Without either, there is nothing to edit and it returns.
     */
    private fun enterTemplate2(model: VideoModel?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(model), this, changeQuickRedirect, false, 727, arrayOf<Class<*>>(VideoModel::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(model), this, changeQuickRedirect, false, 727, arrayOf<Class<*>>(VideoModel::class.java), Void.TYPE)
            return
        }
        if (model == null && downloadInfo == null) {
            return
        }
        ensureFeedCellDepend()
        val callback = object : IVideoHandleCallback {
            override fun onHandleSuccess(duration: Long, originPath: String, finalPath: String?, extra: Any?, reeditable: IReeditable?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(duration, originPath, finalPath, extra, reeditable), this, changeQuickRedirect, false, 751, arrayOf<Class<*>>(Long::class.java, String::class.java, String::class.java, Any::class.java, IReeditable::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(duration, originPath, finalPath, extra, reeditable), this, changeQuickRedirect, false, 751, arrayOf<Class<*>>(Long::class.java, String::class.java, String::class.java, Any::class.java, IReeditable::class.java), Void.TYPE)
                    return
                }
                // Success requires both a final path and a PublishInfo in extra; any other result
                // is treated as a failure and shows a toast. A null origin path is passed, so
                // launchPublish2 falls back to params.originVideoId.
                if (finalPath != null && extra is PublishInfo) {
                    dispatchLaunchPublish(this@MpEnterHelper, getActivity(this@MpEnterHelper), null, finalPath, duration, extra)
                } else {
                    onHandleFailed()
                }
            }

            override fun onHandleFailed() {
                if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 752, arrayOf<Class<*>>(), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 752, arrayOf<Class<*>>(), Void.TYPE)
                    return
                }
                ToastManager.showSystemToast(getActivity(this@MpEnterHelper), R.string.ss)
            }
        }
        // Null enterFrom and source values are replaced by empty strings.
        val appLogParams = CommonAppLogParams(params.enterFrom?: "", params.source?: "", null)
        if (model != null) {
            val videoModels = ArrayList<VideoModel>()
            videoModels.add(model)
            // With a model, the project is built from that single cut clip. This is the only
            // branch that passes the trailing 2 to CommonMPParams.
            val value = CommonMPParams(buildProjectModel(model.duration, model.width, model.height, videoModels), downloadInfo, null, appLogParams, 2)
            getTemplateService2()?.let { it.enter(activity, value, 1, callback) }
        } else {
            // Without a model, only the download info is passed and the template service handles
            // the remote video itself.
            val obj = CommonMPParams(null, downloadInfo, null, appLogParams)
            getTemplateService2()?.let { it.enter(activity, obj, 1, callback) }
        }
    }

    /**
     * Derives the project's path list and clip list from the same videoModels, so both keep the
     * same order and length.
     */
    private fun buildProjectModel(duration: Long, width: Int, height: Int, videoModels: List<VideoModel>): ProjectVideoModel {
        if (PatchProxy.isSupport(arrayOf<Any?>(duration, width, height, videoModels), this, changeQuickRedirect, false, 729, arrayOf<Class<*>>(Long::class.java, Int::class.java, Int::class.java, List::class.java), ProjectVideoModel::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(duration, width, height, videoModels), this, changeQuickRedirect, false, 729, arrayOf<Class<*>>(Long::class.java, Int::class.java, Int::class.java, List::class.java), ProjectVideoModel::class.java) as ProjectVideoModel
        }
        return ProjectVideoModel(duration, width, height, extractFilePaths(videoModels), copyVideoModels2(videoModels))
    }

    private fun extractFilePaths(videoModels: List<VideoModel>): List<String> {
        if (PatchProxy.isSupport(arrayOf<Any?>(videoModels), this, changeQuickRedirect, false, 730, arrayOf<Class<*>>(List::class.java), List::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(videoModels), this, changeQuickRedirect, false, 730, arrayOf<Class<*>>(List::class.java), List::class.java) as List<String>
        }
        val arrayList = ArrayList<String>()
        val videoModelIterator = videoModels.iterator()
        while (videoModelIterator.hasNext()) {
            // A null filePath becomes "", so the list keeps one entry per model.
            arrayList.add(videoModelIterator.next().filePath ?: "")
        }
        return arrayList as List<String>
    }

    private fun copyVideoModels2(videoModels: List<VideoModel>): List<VideoModel> {
        if (PatchProxy.isSupport(arrayOf<Any?>(videoModels), this, changeQuickRedirect, false, 731, arrayOf<Class<*>>(List::class.java), List::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(videoModels), this, changeQuickRedirect, false, 731, arrayOf<Class<*>>(List::class.java), List::class.java) as List<VideoModel>
        }
        val arrayList = ArrayList<VideoModel>()
        val videoModelIterator = videoModels.iterator()
        while (videoModelIterator.hasNext()) {
            arrayList.add(copyVideoModel2(videoModelIterator.next()))
        }
        return arrayList as List<VideoModel>
    }

    private fun copyVideoModel2(model: VideoModel): VideoModel {
        if (PatchProxy.isSupport(arrayOf<Any?>(model), this, changeQuickRedirect, false, 732, arrayOf<Class<*>>(VideoModel::class.java), VideoModel::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(model), this, changeQuickRedirect, false, 732, arrayOf<Class<*>>(VideoModel::class.java), VideoModel::class.java) as VideoModel
        }
        // Creates a new VideoModel from the seven fields id, filePath, date, type, duration, width
        // and height, so the project does not hold the caller's instances.
        val videoModel = VideoModel(model.id, model.filePath, model.date, model.type, model.duration, model.width, model.height)
        return videoModel
    }

    private fun startRemake() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 733, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 733, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Remake needs recreateMetaInfo; when it is null this method does nothing and shows no
        // message.
        val recreateMetaInfo = params.recreateMetaInfo

        if (recreateMetaInfo != null) {
            ensureFeedCellDepend()
            val callback = object : IVideoHandleCallback {
                override fun onHandleSuccess(duration: Long, originPath: String, finalPath: String?, extra: Any?, reeditable: IReeditable?) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(duration, originPath, finalPath, extra, reeditable), this, changeQuickRedirect, false, 749, arrayOf<Class<*>>(Long::class.java, String::class.java, String::class.java, Any::class.java, IReeditable::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(duration, originPath, finalPath, extra, reeditable), this, changeQuickRedirect, false, 749, arrayOf<Class<*>>(Long::class.java, String::class.java, String::class.java, Any::class.java, IReeditable::class.java), Void.TYPE)
                        return
                    }
                    if (finalPath != null && extra is PublishInfo) {
                        // Unlike the template path, the remake result passes its originPath, so
                        // launchPublish2 sets originVideoPath instead of originVid.
                        dispatchLaunchPublish(this@MpEnterHelper, getActivity(this@MpEnterHelper), originPath, finalPath, duration, extra)
                    } else {
                        onHandleFailed()
                    }
                }

                override fun onHandleFailed() {
                    if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 750, arrayOf<Class<*>>(), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 750, arrayOf<Class<*>>(), Void.TYPE)
                        return
                    }
                    ToastManager.showSystemToast(getActivity(this@MpEnterHelper), R.string.ss)
                }
            }
            // The source is fixed to "remake", whatever params.source holds.
            val param = CommonAppLogParams(params.enterFrom?: "", "remake", null)
            val value = SameCopyParams(null, param, recreateMetaInfo)

            getSameCopyService2()?.let { it.enter(activity, value, callback) }
        }
    }

    /**
     * 确保信息流中的下载地址刷新实现已注入到 MP 模块。
     */
    private fun ensureFeedCellDepend() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 734, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 734, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val mpService = ServiceManager.getService(IMPService::class.java)
        // Sets the provider only when no depend is set yet, so an existing depend is never
        // replaced.
        if (mpService != null && mpService.getDepend() == null) {
            mpService.setDepend(FeedDownloadUrlProvider())
        }
    }

    private fun prepareDownloadInfo(): VideoDownloadInfo? {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 735, arrayOf<Class<*>>(), VideoDownloadInfo::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 735, arrayOf<Class<*>>(), VideoDownloadInfo::class.java) as VideoDownloadInfo?
        }
        val videoForDownload = params.videoModelForDownload
        // Fails when there are no params, no URLs, or when the first URL entry is null. Callers
        // treat null as "cannot enter".
        if (videoForDownload == null || CollectionUtils.isEmpty(videoForDownload.urlList) || videoForDownload.urlList[0] == null) {
            return null
        }
        val relatedId = params.relatedId
        val cover = params.cover
        // Null URLs inside the list become "", so the URL list keeps the same size as urlList.
        val urls = videoForDownload.urlList?.map { it.url?: "" }
        downloadInfo = VideoDownloadInfo(
            urls,
            cover,
            videoForDownload.width, videoForDownload.height,
            (videoForDownload.duration * 1000).toInt(),
            relatedId
        )
        urls?.let {
            val oldUrlList: List<String>? = cachedUrlList
            if (oldUrlList != null) {
                // The check ignores order. Example: cached [a,b] with new [b,a] keeps the cache.
                // New [a,c], or new [a], deletes the download for [a,b] and caches the new list.
                if (oldUrlList.size != it.size || !oldUrlList.containsAll(it)) {
                    getMpService2()?.deleteDownloadVideo(activity, oldUrlList)
                    // The cache is replaced even when no MP service exists to delete the old
                    // download.
                    cachedUrlList = it
                }
            } else {
                cachedUrlList = it
            }
        }
        return downloadInfo
    }

    /**
     * Builds the publish request from the editing result and MpEnterParams, then hands it to the
     * publish service. If there is no publish service, nothing is published.
     */
    private fun launchPublish2(activity: Activity,
                              originVideoPath: String?,
                              filePath: String?,
                              duration: Long,
                              publishInfo: PublishInfo?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(activity, originVideoPath, filePath, duration, publishInfo), this, changeQuickRedirect, false, 736,
                        arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java, Long::class.java, PublishInfo::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(activity, originVideoPath, filePath, duration, publishInfo), this, changeQuickRedirect, false, 736, arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java, Long::class.java, PublishInfo::class.java), Void.TYPE)
            return
        }
        val chooserVideoModel = ChooserModelImplForDetail()
        chooserVideoModel.duration = duration
        // A null filePath is stored as "".
        chooserVideoModel.filePath = filePath ?: ""
        getPublishService2()?.let {
            // A null source becomes "publish" and a null enterFrom becomes "cell_detail" before
            // both are passed to PublishParams.
            val originVideoPath2 = params.source?: "publish"
            val enterFrom2 = params.enterFrom?: "cell_detail"
            val publishParams = IPublishService.PublishParams(params.listId, originVideoPath2, enterFrom2)
            // Exactly one origin is set. A local origin path is used when a result provides one
            // (remake); otherwise the original video id is used.
            if (originVideoPath != null) {
                publishParams.originVideoPath = originVideoPath
            } else {
                publishParams.originVid = params.originVideoId
            }
            publishParams.enterFromPage = 2
            publishParams.setVideoModel(chooserVideoModel)
            // A non-numeric ancestorId falls back to 0. Example: "123" gives 123, and "" or "abc"
            // gives 0.
            publishParams.ancestorId = params.ancestorId.toLongOrNull() ?: 0
            publishParams.relatedId = params.relatedId
            publishParams.publishInfo = publishInfo
            publishParams.extraMap = params.extraMap
            // True exactly when MpEnterParams carries recreateMetaInfo, which is the remake path.
            publishParams.isSimilarStyle = params.recreateMetaInfo != null

            it.publish(activity, publishParams, null)
        }
    }

    /**
     * Runs the stored action only when loggedIn is true. It always resets pendingAction, so a
     * repeated call does nothing, because 0 matches no branch.
     */
    private fun handlePendingAction2(loggedIn: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(loggedIn), this, changeQuickRedirect, false, 737, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(loggedIn), this, changeQuickRedirect, false, 737, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
            return
        }
        when (pendingAction) {
            1 -> {
                if (loggedIn) {
                    startVideoCut()
                }
            }
            2 -> {
                if (loggedIn) {
                    startRemake()
                }
            }
        }
        pendingAction = 0
    }

    /**
     * Reverses both registrations made in loginFirst. It is reached through releaseListeners on
     * login success, on cancel, or when the login UI fails to show.
     */
    private fun unregisterListeners2() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 740, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 740, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        ServiceManager.getService(IUserCenterService::class.java).unRegisterMyselfChangedListener(myselfChangedListener)
        ServiceManager.getService(IAccountService::class.java).unregisterLoginActionListener(loginActionListener)
    }

    private fun getMpService2(): IMPService? {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 720, arrayOf<Class<*>>(), IMPService::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 720, arrayOf<Class<*>>(), IMPService::class.java) as IMPService?
        }
        return mpServiceLazy.value
    }

    private fun getTemplateService2(): ITemplateService? {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 721, arrayOf<Class<*>>(), ITemplateService::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 721, arrayOf<Class<*>>(), ITemplateService::class.java) as ITemplateService?
        }
        return templateServiceLazy.value
    }

    private fun getSameCopyService2(): ISameCopyService? {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 722, arrayOf<Class<*>>(), ISameCopyService::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 722, arrayOf<Class<*>>(), ISameCopyService::class.java) as ISameCopyService?
        }
        return sameCopyServiceLazy.value
    }

    private fun getPublishService2(): IPublishService? {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 723, arrayOf<Class<*>>(), IPublishService::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 723, arrayOf<Class<*>>(), IPublishService::class.java) as IPublishService?
        }
        return publishServiceLazy.value
    }

    /**
     * Everything the entry flows read: the download source, publish identifiers and logging
     * fields. A non-null recreateMetaInfo enables remake and marks the publish as similar style.
     */
    @SuppressLint("TooManyMethodParam")
    class MpEnterParams(
            val videoModelForDownload: com.evsaria.android.base.model.VideoModel?,
            val listId: String,
            val originVideoId: String,
            val ancestorId: String,
            val relatedId: Long,
            val cover: ImageModel?,
            val source: String?,
            val enterFrom: String?,
            val extraMap: HashMap<String, String>? = null,
            var recreateMetaInfo: RecreateMetaInfo? = null) : Serializable

    inner class MyselfChangedListener : IUserDataChangedListener {
        override fun onChanged(userInfo: UserInfo) {
            if (PatchProxy.isSupport(arrayOf<Any?>(userInfo), this, changeQuickRedirect, false, 747, arrayOf<Class<*>>(UserInfo::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(userInfo), this, changeQuickRedirect, false, 747, arrayOf<Class<*>>(UserInfo::class.java), Void.TYPE)
                return
            }
            // Only a user id above 0 counts as logged in; other user changes leave the listeners
            // registered.
            if (userInfo.id > 0) {
                dispatchPendingAction(this@MpEnterHelper, true)
                // The unregister is posted to the main looper, so it runs after this onChanged
                // call returns rather than while the user-center is still delivering it.
                Handler(Looper.getMainLooper()).post { 
                    if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 748, arrayOf<Class<*>>(), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 748, arrayOf<Class<*>>(), Void.TYPE)
                        return@post
                    }
                    releaseListeners(this@MpEnterHelper)
                }
            }
        }
    }

    /**
     * Reacts only to LOGIN_CANCEL, which removes the listeners. Other login actions are ignored
     * here.
     */
    inner class LoginActionListener : ILoginActionListener {
        override fun onLoginAction(action: LoginAction) {
            if (PatchProxy.isSupport(arrayOf<Any?>(action), this, changeQuickRedirect, false, 745, arrayOf<Class<*>>(LoginAction::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(action), this, changeQuickRedirect, false, 745, arrayOf<Class<*>>(LoginAction::class.java), Void.TYPE)
                return
            }
            if (action == LoginAction.LOGIN_CANCEL) {
                releaseListeners(this@MpEnterHelper)
            }
        }
    }

    /**
     * Registered into the MP service by ensureFeedCellDepend. It fetches a fresh feed cell for an
     * item id and returns its download URLs.
     */
    class FeedDownloadUrlProvider : IMPDepend {
        override fun refreshDownloadUrl(itemId: Long): List<String>? {
            if (PatchProxy.isSupport(arrayOf<Any?>(itemId), this, changeQuickRedirect, false, 746, arrayOf<Class<*>>(Long::class.java), List::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(itemId), this, changeQuickRedirect, false, 746, arrayOf<Class<*>>(Long::class.java), List::class.java) as List<String>?
            }
            // This call runs synchronously, so refreshDownloadUrl returns only after the fetch
            // completes.
            val response = FeedCellFetcher.fetchCell(1, itemId)
            val data = response.data
            if (data is ItemFeedCell) {
                val feedItem = data.feedItem
                if (feedItem is VideoFeedItem) {
                    val downloadModel = feedItem.originDownloadVideoModel
                    // Null URLs become "". The method returns null when the cell is not an
                    // ItemFeedCell, its item is not a VideoFeedItem, or it has no download model.
                    return downloadModel?.urlList?.map { it.url?: "" }
                }
            }
            return null
        }
    }
}
