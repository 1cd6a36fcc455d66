/*
 * Drives the call-to-action button of an ad feed cell. bindData picks a click behavior from the ad
 * model's type and URLs; for "app" ads with a download URL, it also registers this holder with a
 * download controller whose callbacks repaint the button. The button has three visual modes
 * (NORMAL, ACTIVE, PROGRESS), and only setButtonMode changes them; it also runs the highlight
 * animation and the progress ring. A separate DownloadState keeps repeated download callbacks from
 * resetting text and icons each time. Callers bind each cell with bindData, may call
 * scheduleActivation to highlight after a delay, and call unbind so the download registration is
 * dropped.
 */
package com.evsaria.android.superb.m_ad.docker.part

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.common.utility.Logger
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell
import com.evsaria.android.superb.i_ad.bean.AdFeedCell
import com.evsaria.android.superb.i_ad.bean.AdModel
import com.evsaria.android.superb.m_ad.R
import com.evsaria.android.superb.m_ad.util.AdEventLogger
import com.evsaria.android.superb.m_ad.util.AdFormStatus
import com.evsaria.android.superb.m_ad.util.AdLandingPageHelper
import com.evsaria.android.superb.m_ad.util.AdPhoneHelper
import com.evsaria.android.superb.m_ad.view.AdBrowserActivity
import com.evsaria.android.superb.m_ad.view.AdFormDialog
import com.evsaria.android.uikit.animation.InterpolatorHelper
import com.evsaria.android.uikit.base.ToastHelper
import com.evsaria.android.uikit.widget.ProgressLayout
import com.evsaria.android.utils.DependencyCenter
import com.evsaria.superb.dockerbase.context.DockerContext
import com.evsaria.superb.m_feedui_common.listener.FeedCellClickListener
import com.evsaria.superb.video.player.PlayerManager

/**
 * 点子广告按钮主体.
 */
class AdIdeaButtonPartViewHolder(itemView: View, dependencyCenter: DependencyCenter) : com.ss.android.download.api.c.a,
    com.ss.android.download.api.c.f {

    // 按钮的不同的状态
    private enum class ButtonMode {
        NORMAL, //初始状态
        ACTIVE, //高亮状态
        PROGRESS//下载圆环状态
    }

    /**
     * Tracks the last download callback handled, so each handler rewrites text and icons only when
     * the state actually changes, not on every repeated progress or pause event.
     */
    private enum class DownloadState {
        IDLE, START, PAUSE, ACTIVE, FINISH, INSTALLED, FAILED
    }

    /**
     * The clickable root of the button; hidden entirely when the cell has no ad model, and also
     * the target of the progress animator.
     */
    private val progressLayout: ProgressLayout =
        itemView.findViewById(R.id.ad_feed_cell_idea_btn)
    private val buttonTextView: TextView =
        progressLayout.findViewById(R.id.ad_tv_feed_cell_idea_btn_text)
    private val goDetailIcon: ImageView =
        progressLayout.findViewById(R.id.ad_iv_feed_cell_idea_btn_go_detail)
    /**
     * Highlight background, shown only in ACTIVE mode and faded in over 150 ms when leaving
     * NORMAL.
     */
    private val bgView: View =
        progressLayout.findViewById(R.id.ad_iv_feed_cell_idea_btn_bg_view)

    /**
     * The cell last passed to bindData; updateDownloadListening reads its ad model, so it must be
     * set before registering or unregistering.
     */
    private var adFeedCell: AdFeedCell? = null

    private var buttonMode = ButtonMode.NORMAL

    private var downloadState = DownloadState.IDLE
    /**
     * Uptime of the previous active-progress callback, or 0 when none has arrived since the last
     * bind; it sets the length of the next progress animation.
     */
    private var lastProgressTime = 0L

    /**
     * Animates the layout's "progress" property toward a target set per callback; the 200 ms
     * duration applies to the first update and is then replaced by the measured gap between
     * updates.
     */
    private val progressAnimator: ObjectAnimator =
        ObjectAnimator.ofFloat(progressLayout, "progress", 1f).apply {
            duration = 200L
            interpolator = InterpolatorHelper.getLinearInterpolator()
        }

    /**
     * Runs after progressLayout, the views and progressAnimator are initialized, but before
     * animatorSet and activateRunnable, since Kotlin initializes properties and init blocks in
     * declaration order.
     */
    init {
        dependencyCenter.register(AdIdeaButtonPartViewHolder::class.java, this)
    }

    /**
     * Highlight transition played when moving from NORMAL to ACTIVE: 75 ms fade-out plus 75 ms
     * fade-in, totalling the same 150 ms as the background fade.
     */
    private val animatorSet = AnimatorSet().apply {
        // Fades text and icon from full to 0.1 alpha while switching them to the inactive color
        // and normal weight, so the color swap happens while they are nearly invisible.
        val animator1 = ValueAnimator.ofFloat(1f, 0.1f).apply {
            duration = 75L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    buttonTextView.setTypeface(null, Typeface.NORMAL)
                    val colorInactive = buttonTextView.resources.getColor(
                        R.color.ad_idea_btn_content_color_inactive
                    )
                    buttonTextView.setTextColor(colorInactive)
                    goDetailIcon.setColorFilter(colorInactive)
                }
            })
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                buttonTextView.alpha = value
                goDetailIcon.alpha = value
            }
        }

        // Brings text and icon back to full alpha in bold with the reverse color, which is the
        // final ACTIVE look that setButtonMode applies directly when no animation is played.
        val animator2 = ValueAnimator.ofFloat(0.1f, 1f).apply {
            duration = 75L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    buttonTextView.setTypeface(null, Typeface.BOLD)
                    val colorReverse = buttonTextView.resources.getColor(
                        R.color.ad_idea_btn_content_color_reverse
                    )
                    buttonTextView.setTextColor(colorReverse)
                    goDetailIcon.setColorFilter(colorReverse)
                }
            })
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                buttonTextView.alpha = value
                goDetailIcon.alpha = value
            }
        }

        playSequentially(animator1, animator2)
    }

    /**
     * Posted by scheduleActivation; it checks the mode again when it fires, so a button that
     * entered PROGRESS or ACTIVE in the meantime is left unchanged.
     */
    private val activateRunnable = Runnable {
        if (buttonMode == ButtonMode.NORMAL) {
            setButtonMode(ButtonMode.ACTIVE)
        }
    }

    /**
     * Resets the button for a newly shown cell and installs exactly one click behavior chosen from
     * the ad model.
     */
    fun bindData(context: DockerContext, cell: AdFeedCell?) {
        adFeedCell = cell
        // With no ad model the button is hidden and no listener is installed; adFeedCell is still
        // replaced, so a later unbind finds no ad and unregisters nothing.
        val ad = cell?.adInfo?.adModel ?: let {
            progressLayout.visibility = View.GONE
            return
        }
        progressLayout.visibility = View.VISIBLE
        // Returns the button to NORMAL so a recycled view does not keep the previous cell's
        // highlight or progress ring.
        setButtonMode(ButtonMode.NORMAL)
        // Falls back to the string resource when buttonText is null or empty.
        val buttonText = cell.adInfo?.adModel?.buttonText?.takeIf { it.isNotEmpty() }
            ?: context.getText(R.string.ad_idea_button_fallback_text)
        buttonTextView.text = buttonText

        //将 progressLayout 和 goDetailIcon 之前的点击事件进行重置
        progressLayout.setOnClickListener(null)
        // Only the download action sets a listener on the icon, so clearing it keeps an icon click
        // from reaching an older download listener.
        goDetailIcon.setOnClickListener(null)

        // Checks run in order and the first match wins. For example, type "form" with an empty
        // formUrl but a webUrl falls through to bindMoreAction, and an ad with no usable URLs gets
        // the unsupported listener.
        if (ad.type == "app" && !ad.downloadUrl.isNullOrEmpty()) {
            bindDownloadAction(context, ad)
        } else if (ad.type == "action" && !ad.phoneNumber.isNullOrEmpty()) {
            bindCallAction(context, ad)
        } else if (ad.type == "form" && !ad.formUrl.isNullOrEmpty()) {
            bindReserveAction(context, ad)
        } else if (ad.type == "counsel" && !ad.formUrl.isNullOrEmpty()) {
            bindConsultAction(context, ad)
        } else if (!ad.webUrl.isNullOrEmpty() || !ad.openUrl.isNullOrEmpty()) {
            bindMoreAction(context, ad)
        } else {
            progressLayout.setOnClickListener(
                UnsupportedAdClickListener(
                    ad,
                    cell,
                    cell
                )
            )
        }
    }

    /**
     * Drops the download registration for the currently bound ad; it does nothing when that ad is
     * not a downloadable "app".
     */
    fun unbind() {
        updateDownloadListening(false)
    }

    /**
     * Sets buttonMode and repaints; with toggleButtonMode false, only the visuals of value are
     * applied and buttonMode is left alone. The PROGRESS branch uses this to reuse the NORMAL
     * reset.
     */
    private fun setButtonMode(value: ButtonMode, toggleButtonMode: Boolean = true) {
        if (buttonMode == value) {
            return
        }
        val oldMode = buttonMode
        if (toggleButtonMode) {
            // Leaving NORMAL cancels any pending delayed activation; this runs before buttonMode
            // changes because cancelActivation acts only while the mode is still NORMAL.
            if (oldMode == ButtonMode.NORMAL) {
                cancelActivation()
            }
            buttonMode = value
        }
        when (value) {
            ButtonMode.NORMAL -> { //buttonMode = NORMAL
                progressLayout.setEnableProgress(false)
                // Stops a running background fade and highlight animation first, so their
                // remaining frames cannot overwrite the values set below.
                bgView.animate().cancel()
                if (animatorSet.isStarted) {
                    animatorSet.cancel()
                }
                bgView.visibility = View.GONE
                buttonTextView.setTypeface(null, Typeface.NORMAL)
                val colorInactive = buttonTextView.resources.getColor(
                    R.color.ad_idea_btn_content_color_inactive
                )
                buttonTextView.setTextColor(colorInactive)
                buttonTextView.alpha = 1f
                goDetailIcon.colorFilter = null
                goDetailIcon.alpha = 1f
            }
            ButtonMode.ACTIVE -> { //buttonMode = ACTIVE
                progressLayout.setEnableProgress(false)
                bgView.animate().cancel()
                if (animatorSet.isStarted) {
                    animatorSet.cancel()
                }
                bgView.visibility = View.VISIBLE
                // oldMode is NORMAL only when coming from the plain look, so the animated
                // transition plays then. From PROGRESS, the highlighted values are set at once.
                if (oldMode == ButtonMode.NORMAL) { //播放按钮高亮状态动画
                    bgView.alpha = 0f
                    bgView.animate().alpha(1f).setDuration(150L).start()
                    animatorSet.start()
                } else { //设置与高亮状态相关的属性
                    goDetailIcon.alpha = 1f
                    bgView.alpha = 1f
                    buttonTextView.alpha = 1f
                    buttonTextView.setTypeface(null, Typeface.BOLD)
                    val colorReverse = buttonTextView.resources.getColor(
                        R.color.ad_idea_btn_content_color_reverse
                    )
                    buttonTextView.setTextColor(colorReverse)
                    goDetailIcon.setColorFilter(colorReverse)
                }
            }
            ButtonMode.PROGRESS-> { //buttonMode = PROGRESS
                // Trace: buttonMode is already PROGRESS, so the NORMAL call passes the equality
                // check. Because toggleButtonMode is false, it only resets visuals (hides bgView,
                // cancels animations, resets alpha) before the ring is enabled from 0.
                setButtonMode(ButtonMode.NORMAL, false)
                buttonTextView.setTypeface(null, Typeface.BOLD)
                val colorActive = buttonTextView.resources.getColor(
                    R.color.ad_idea_btn_content_color_active
                )
                buttonTextView.setTextColor(colorActive)
                //设置进度布局进度为0
                progressLayout.setProgress(0f)
                //设置进度布局显示进度
                progressLayout.setEnableProgress(true)
            }
        }
    }

    /**
     * Highlights the button 3000 ms later if it is still NORMAL; removing first keeps repeated
     * calls from stacking several pending runnables.
     */
    fun scheduleActivation() {
        if (buttonMode == ButtonMode.NORMAL) {
            buttonTextView.removeCallbacks(activateRunnable)
            buttonTextView.postDelayed(activateRunnable, 3000)
        }
    }

    fun cancelActivation() {
        if (buttonMode == ButtonMode.NORMAL) {
            buttonTextView.removeCallbacks(activateRunnable)
        }
    }

    /**
     * Logs the click, then logs "click_call" only when AdPhoneHelper.call returns true.
     */
    private fun bindCallAction(context: DockerContext, ad: AdModel) {
        progressLayout.setOnClickListener(object : FeedCellClickListener(adFeedCell) {
            override fun doClick(v: View) {
                AdEventLogger.logClick(ad, "call_button")
                if (AdPhoneHelper.call(
                        context,
                        ad.phoneNumber
                    )
                ) {
                    AdEventLogger.logEvent(
                        ad,
                        "click_call",
                        "call_button"
                    )
                }
            }
        })
    }

    /**
     * Shows the form dialog; while it is open the form-showing flag is set and playback is paused,
     * and closing reverses both.
     */
    private fun bindReserveAction(context: DockerContext, ad: AdModel) {
        progressLayout.setOnClickListener(object : FeedCellClickListener(adFeedCell) {
            override fun doClick(v: View) {
                AdEventLogger.logClick(ad, "reserve_button")
                AdFormDialog.show(
                    context.getActivity(), ad,
                    object : AdFormDialog.FormCallback {
                        override fun onShow() {
                            AdEventLogger.logEvent(
                                ad,
                                "othershow",
                                "form"
                            )
                            AdFormStatus.setFormShowing(true)
                            PlayerManager.getInstance().pausePlayback()
                        }

                        override fun onClose() {
                            AdFormStatus.setFormShowing(false)
                            PlayerManager.getInstance().resumePlayback(context.getActivity())
                        }

                        override fun onCancel() {
                            AdEventLogger.logEvent(
                                ad,
                                "form_cancel",
                                "form"
                            )
                        }

                        override fun onButtonClick(formShowType: Int) {
                            // Every other show type logs "otherclick"; type 2 is the only one
                            // skipped.
                            if (formShowType != 2) {
                                AdEventLogger.logEvent(
                                    ad,
                                    "otherclick",
                                    "form_button"
                                )
                            }
                        }
                    }
                )
            }
        })
    }

    /**
     * Opens the ad's formUrl in AdBrowserActivity, tagged with the "feed_ad" source.
     */
    private fun bindConsultAction(context: DockerContext, ad: AdModel) {
        progressLayout.setOnClickListener(object : FeedCellClickListener(adFeedCell) {
            override fun doClick(v: View) {
                AdEventLogger.logClick(ad, "consult_button")
                AdBrowserActivity.start(
                    context,
                    ad,
                    "feed_ad",
                    url = ad.formUrl
                )
            }
        })
    }

    private fun bindMoreAction(context: DockerContext, ad: AdModel) {
        progressLayout.setOnClickListener(object : FeedCellClickListener(adFeedCell) {
            override fun doClick(v: View) {
                //广告更多按钮点击上报
                AdEventLogger.logClick(ad, "more_button")
                AdLandingPageHelper.open(context, ad, "more_button")
            }
        })
    }

    /**
     * Resets download state before registering, so the first callback for this ad passes every
     * state guard and repaints the button.
     */
    private fun bindDownloadAction(context: DockerContext, ad: AdModel) {
        downloadState = DownloadState.IDLE
        lastProgressTime = 0L
        updateDownloadListening(true)
        //listener 变量指向新创建的实例类对象
        val listener = object : FeedCellClickListener(adFeedCell) {
            override fun doClick(v: View) {
                val downloadController = com.ss.android.downloadlib.a_2.a()
                // In PAUSE the icon shows the cancel drawable, so an icon click calls b with the
                // URL. A click anywhere else, or on the icon in any other state, goes through the
                // storage-permission check and then calls a with URL, id and link settings.
                if (v == goDetailIcon && downloadState == DownloadState.PAUSE) {
                    downloadController.b(ad.downloadUrl)
                } else {
                    // With no activity available the click does nothing.
                    context.getActivity()?.let {
                        checkAndRequestStoragePermission(it, Runnable {
                            val linkMode = com.ss.android.download.api.a.a.b.a().c(false)
                                .d("feed_ad")
                                .a("feed_ad")
                                .c("feed_ad")
                                .a()
                            downloadController.a(
                                ad.downloadUrl, ad.id,
                                2,
                                linkMode
                            )
                        })
                    }
                }
            }
        }
        progressLayout.setOnClickListener(listener)
        //监听  下载图标 点击行为
        goDetailIcon.setOnClickListener(listener)
    }

    /**
     * Registers or unregisters this holder with the download controller for the ad currently in
     * adFeedCell. Only "app" ads with a non-empty download URL are affected; any other ad returns
     * without a call.
     */
    private fun updateDownloadListening(register: Boolean) {
        //获取最新的广告信息块
        val ad = adFeedCell?.adInfo?.adModel ?: return

        if (ad.type == "app" && !ad.downloadUrl.isNullOrEmpty()) {
            val downloadController = com.ss.android.downloadlib.a_2.a()
            if (register) {

                downloadController.a(this as com.ss.android.download.api.c.a)
                // The key is this instance's hashCode, so each holder registers separately.
                // Unregistering below must use the same key.
                downloadController.a(
                    hashCode(),
                    this,
                    com.ss.android.download.api.a.a.c.a()
                        .a(ad.id)
                        .d(ad.downloadUrl)
                        .a(true)
                        .b(ad.appPackage)
                        .a(ad.logExtra)
                        .c(true)
                        .e(ad.source)
                        .a(ad.clickTrackUrlList)
                        .a(
                            com.ss.android.download.api.model.b(
                                ad.openUrl,
                                ad.webUrl,
                                ad.webTitle
                            )
                        )
                        .a()
                )
            } else {
                // Removal mirrors the two registration calls: the holder itself, then the URL
                // paired with hashCode().
                downloadController.b(this as com.ss.android.download.api.c.a)
                ad.downloadUrl?.takeIf { it.isNotEmpty() }?.let {
                    downloadController.a(it, hashCode())
                }
            }
        }
    }

    /**
     * Bridges the permission request result: b shows the denied-permission toast, and a runs the
     * pending download action.
     */
    private class PermissionResultCallback(
        private val activity: Activity,
        private val runnable: Runnable
    ) : com.ss.android.socialbase.permission.b.c {

        override fun b(vararg permissions: String) {
            ToastHelper.show(
                activity,
                R.string.ad_download_permission_denied
            )
        }

        override fun a(vararg permissions: String) {
            runnable.run()
        }
    }

    /**
     * Runs the action right away if WRITE_EXTERNAL_STORAGE is already held; otherwise the action
     * runs only after the request succeeds through PermissionResultCallback.
     */
    private fun checkAndRequestStoragePermission(activity: Activity, runnable: Runnable) {
        val storagePermission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hasPermission = com.ss.android.socialbase.permission.g.c(activity, *storagePermission)
        if (!hasPermission) {
            com.ss.android.socialbase.permission.h.a(activity)
                .a(
                    PermissionResultCallback(
                        activity,
                        runnable
                    ), *storagePermission
                )
        } else {
            runnable.run()
        }
    }

    //下载任务空闲时被回调
    override fun a() {
        Logger.d(TAG, "zhangsanlog.onIdle: holder=${hashCode()}")
        // The button is repainted as NORMAL on every idle callback; text and icon are restored
        // only when the state was not already IDLE, using an empty string if the ad has no button
        // text.
        setButtonMode(ButtonMode.NORMAL)
        if (downloadState != DownloadState.IDLE) {
            downloadState = DownloadState.IDLE
            buttonTextView.text = adFeedCell?.adInfo?.adModel?.buttonText ?: ""
            goDetailIcon.setImageResource(R.drawable.ad_ic_goto_detail_array)
            goDetailIcon.visibility = View.VISIBLE
        }
    }

    //下载发起时初始化UI
    //按钮样式改变如下
    override fun a(
        downloadModel: com.ss.android.download.api.c.e,
        extra: com.ss.android.download.api.c.c?
    ) {
        Logger.d(TAG, "zhangsanlog.onDownloadStart: holder=${hashCode()}")
        // PROGRESS resets the ring to 0; setButtonMode returns early when the mode is unchanged,
        // so repeated start callbacks do not zero it again.
        setButtonMode(ButtonMode.PROGRESS)
        if (downloadState != DownloadState.START) {
            downloadState = DownloadState.START
            buttonTextView.setText(R.string.ad_download_pause)
            goDetailIcon.visibility = View.GONE
        }
    }

    //下载暂停
    override fun b(
        downloadModel: com.ss.android.download.api.model.e?,
        percent: Int
    ) {
        Logger.d(
            TAG,
            "zhangsanlog.onDownloadPaused: holder=${hashCode()}, percent=$percent"
        )
        setButtonMode(ButtonMode.PROGRESS)
        if (downloadState != DownloadState.PAUSE) {
            downloadState = DownloadState.PAUSE
            buttonTextView.setText(R.string.ad_download_resume)
            goDetailIcon.visibility = View.VISIBLE
            // The cancel drawable marks the paused state that doClick checks before calling b on
            // an icon click.
            goDetailIcon.setImageResource(R.drawable.ad_ic_cancel)
        }
        // Percent is mapped to the 0..1 range, for example 45 becomes 0.45f, and set directly
        // without animation.
        progressLayout.setProgress(percent.toFloat() / 100f)
    }

    //下载失败
    override fun a(downloadModel: com.ss.android.download.api.model.e?) {
        Logger.d(TAG, "zhangsanlog.onDownloadFailed: holder=${hashCode()}")
        // Failure leaves the ring mode and shows the highlighted look with the failure text, so
        // the next click restarts through the permission path.
        setButtonMode(ButtonMode.ACTIVE)
        if (downloadState != DownloadState.FAILED) {
            downloadState = DownloadState.FAILED
            goDetailIcon.visibility = View.VISIBLE
            goDetailIcon.setImageResource(R.drawable.ad_ic_goto_detail_array)
            buttonTextView.setText(R.string.ad_download_failed)
        }
    }

    //下载中
    override fun a(
        downloadModel: com.ss.android.download.api.model.e?,
        percent: Int
    ) {
        Logger.d(
            TAG,
            "zhangsanlog.onDownloadActive: holder=${hashCode()}, percent=$percent"
        )
        setButtonMode(ButtonMode.PROGRESS)
        if (downloadState != DownloadState.ACTIVE) {
            downloadState = DownloadState.ACTIVE
            //下载状态改变时，下载按钮内容的更新
            buttonTextView.setText(R.string.ad_download_pause)
            goDetailIcon.visibility = View.GONE
        }
        // Cancels the previous tween so the new one starts from the current animated value instead
        // of queuing behind it.
        progressAnimator.cancel()

        val currentTime = SystemClock.uptimeMillis()
        // The animation lasts as long as the gap between updates, so the ring moves continuously.
        // For example, updates at uptime 1000 and 1600 give a 600 ms glide to the new percent; the
        // first update after binding uses 200 ms.
        progressAnimator.duration =
            if (lastProgressTime == 0L) 200L else currentTime - lastProgressTime
        lastProgressTime = currentTime
        progressAnimator.setFloatValues(percent.toFloat() / 100f)

        progressAnimator.start()
    }

    //下载完成
    override fun c(downloadModel: com.ss.android.download.api.model.e?) {
        Logger.d(TAG, "zhangsanlog.onDownloadFinished: holder=${hashCode()}")
        setButtonMode(ButtonMode.ACTIVE)
        if (downloadState != DownloadState.FINISH) {
            downloadState = DownloadState.FINISH
            // Stops a progress tween still running from the last active update so it cannot
            // animate after the finished look is applied.
            progressAnimator.cancel()
            goDetailIcon.visibility = View.VISIBLE
            goDetailIcon.setImageResource(R.drawable.ad_ic_goto_detail_array)
            buttonTextView.setText(R.string.ad_download_install)
        }
    }

    //安装完成
    override fun b(downloadModel: com.ss.android.download.api.model.e?) {
        Logger.d(TAG, "zhangsanlog.onInstalled: holder=${hashCode()}")
        setButtonMode(ButtonMode.ACTIVE)
        if (downloadState != DownloadState.INSTALLED) {
            downloadState = DownloadState.INSTALLED
            goDetailIcon.visibility = View.VISIBLE
            goDetailIcon.setImageResource(R.drawable.ad_ic_goto_detail_array)
            buttonTextView.setText(R.string.ad_download_open_app)
        }
    }

    override fun a(
        downloadInfo: DownloadInfo,
        baseException: BaseException?,
        path: String?
    ) {
        Logger.d(
            TAG,
            "zhangsanlog.onDownloadFailed: 2 holder=${hashCode()}"
        )
        // This variant receives a DownloadInfo; it wraps it in a new model object and posts to the
        // view's UI thread so the failure handler runs there.
        progressLayout.post { a(com.ss.android.download.api.model.e().apply { a(downloadInfo) }) }
    }

    override fun a(downloadInfo: DownloadInfo, path: String?) {
        Logger.d(
            TAG,
            "zhangsanlog.onDownloadFinished: 2 holder=${hashCode()}"
        )
        // Posted to the UI thread and sent to the finished handler c with a model built from the
        // DownloadInfo.
        progressLayout.post { c(com.ss.android.download.api.model.e().apply { a(downloadInfo) }) }
    }

    override fun b(downloadInfo: DownloadInfo?, path: String?) {
        Logger.d(
            TAG,
            "zhangsanlog.onInstalled: 2 holder=${hashCode()}"
        )
        // Posted to the UI thread and sent to the installed handler b with a model built from the
        // DownloadInfo.
        progressLayout.post { b(com.ss.android.download.api.model.e().apply { a(downloadInfo) }) }
    }

    override fun a(downloadInfo: DownloadInfo) {
        Logger.d(
            TAG,
            "zhangsanlog.onCanceled: 2 holder=${hashCode()}"
        )
        //下载任务被取消
        progressLayout.post {
            // Unregisters and registers again for the same ad, then applies the idle handler so
            // the button returns to its initial text and icon.
            updateDownloadListening(false)
            updateDownloadListening(true)
            a()
        }
    }

    /**
     * Fallback for ads with no usable action: a click only logs "more_button" and an error. The
     * feed cell is passed both as the stored cell and to the base listener.
     */
    private class UnsupportedAdClickListener(
        private val ad: AdModel,
        private val cell: AdFeedCell,
        cell1: AbsFeedCell
    ) : FeedCellClickListener(cell1) {
        override fun doClick(v: View) {
            AdEventLogger.logClick(ad, "more_button")
            Logger.e(
                TAG,
                "unsupported ad data"
            )
        }
    }

    companion object {
        /**
         * Log tag shared by the download callbacks and the unsupported-click listener.
         */
        private val TAG = "AdIdeaButtonPartViewHolder"
    }
}
