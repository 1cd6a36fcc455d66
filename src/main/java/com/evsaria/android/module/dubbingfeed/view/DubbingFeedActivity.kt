/*
 * Hosts the dubbing feed screen. It adds the feed fragment, wires the back button, and shows or
 * hides the header on request or when the video changes full-screen state. Upload runs in a chain:
 * the upload button opens ChooserService, and a successful choice builds a
 * ChooserModelImplForDubbingFeed and calls publish. publish registers publishListener with
 * PublishService and submits a builder tagged with the companion's uniqueId. The listener compares
 * each finished item with that id, showing a failure toast or closing the page. The companion also
 * stores that id, set by launch before the activity starts, so it is shared by all instances.
 * onDestroy unregisters the listener, releases the shared player controller and resets the playing
 * position that the video presenter reads.
 */
package com.evsaria.android.module.dubbingfeed.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.ies.sm.ServiceManager
import com.ss.android.girls.ui.view.ContentView
import com.evsaria.android.i_chooser.ChooserCallback
import com.evsaria.android.i_chooser.ChooserConfig
import com.evsaria.android.i_chooser.ChooserService
import com.evsaria.android.i_detail.DetailParams
import com.evsaria.android.mi.mp.common.IReeditable
import com.evsaria.android.mi.publish.PublishCallback
import com.evsaria.android.mi.publish.bean.ItemBean
import com.evsaria.android.mi.publish.bean.PublishBean
import com.evsaria.android.mi.publish.PublishService
import com.evsaria.android.module.dubbingfeed.R
import com.evsaria.android.module.dubbingfeed.helper.DubbingFeedPublisher
import com.evsaria.android.module.dubbingfeed.helper.DubbingFeedRouter
import com.evsaria.android.module.dubbingfeed.docker.ChooserModelImplForDubbingFeed
import com.evsaria.android.module.dubbingfeed.docker.DubbingFeedDependency
import com.evsaria.android.module.dubbingfeed.docker.DubbingFeedDockerHolder
import com.evsaria.android.shell.ServiceLocator
import com.evsaria.android.uikit.base.swipe.AbstractBaseActivity
import com.evsaria.android.uikit.base.ToastHelper
import com.evsaria.superb.dockerbase.context.DockerContext
import com.evsaria.superb.video.player.PlayerManager
import com.evsaria.superb.video.callback.VideoCallback
import com.evsaria.superb.video.model.VideoContext
import com.evsaria.superb.i_feedui.docker.depend.FeedUiCallback

class DubbingFeedActivity : AbstractBaseActivity(), View.OnClickListener, DubbingFeedDependency, FeedUiCallback, VideoContext, VideoCallback {

    override fun getContentView(): ContentView? {
        return createContentView() as ContentView
    }

    override fun getLayoutId(): Int {
        return R.layout.dubbing_activity_feed
    }

    private fun initFragment() {
        val fragmentManager = supportFragmentManager
        // A fragment already present under the tag, as after the activity is recreated, is reused
        // instead of a new one being added, so the container never holds two feed fragments.
        dubbingFeedFragment = fragmentManager.findFragmentByTag(DubbingFeedFragment.getFragmentTag()) as DubbingFeedFragment?
                ?: DubbingFeedFragment()
        if (!dubbingFeedFragment.isAdded) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, dubbingFeedFragment, DubbingFeedFragment.getFragmentTag()).commit()
        }
    }

    private lateinit var dubbingFeedFragment: DubbingFeedFragment

    override fun getTopVideoHolder(): FrameLayout {
        return findViewById(R.id.top_video_holder)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dubbing_iv_back -> onBackPressed()
        }
    }

    override fun hideHeader(dockerContext: DockerContext) {
        findViewById<RelativeLayout>(R.id.dubbing_feed_header).visibility = View.GONE
    }

    override fun openDetail(param: DetailParams): Boolean {
        return DubbingFeedRouter.openDetail(this, param)
    }

    override fun showHeader(dockerContext: DockerContext) {
        findViewById<RelativeLayout>(R.id.dubbing_feed_header).visibility = View.VISIBLE
    }

    override fun onVideoStateChanged(fullScreen: Boolean, extraData: Bundle?) {
        // The header is toggled only when the router reports that it handled the full-screen
        // change.
        if (DubbingFeedRouter.onFullScreenChanged(this, dubbingFeedFragment, fullScreen, extraData)) {
            findViewById<RelativeLayout>(R.id.dubbing_feed_header).visibility =
                    if (fullScreen) View.GONE
                    else View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // Back is offered first to the router and then to the player, for example to leave full
        // screen, and only if neither consumes it does the default behaviour finish the activity.
        val hasInterceptedByOthers = DubbingFeedRouter.handleBackPressed(this)
        if (!hasInterceptedByOthers && !PlayerManager.getInstance().handleBackPressed()) {
            super.onBackPressed()

        }
        // The exit transition is applied on every back press, even one that was intercepted.
        overrideTransition(R.anim.uikit_in_scale, R.anim.dubbing_feed_out_anim)
    }

    override fun onStop() {
        super.onStop()
        PlayerManager.getInstance().onStop(this)
    }

    private val publishListener = object : PublishCallback {
        override fun onPublishCancel(publishBean: PublishBean) {}

        override fun onPublishStart(publishBean: PublishBean) {}

        override fun onPublishProgress(publishBean: PublishBean, i: Int) {}

        override fun onPublishEnd(publishBean: PublishBean) {
            if (publishBean is ItemBean) {
                // A result with state 1 is a failure: the page stays open and says so for its own item.
                if (publishBean.state == 1) {
                    if (publishBean.uniqueId == DubbingFeedActivity.uniqueId) {
                        ToastHelper.showToast(this@DubbingFeedActivity, R.string.dubbing_feed_dubbing_fail)
                    }
                    return
                }
                // With no id set (-1), successful publishes never close this page.
                if (DubbingFeedActivity.uniqueId < 0) {
                    return
                }
                // Only a successful result for this page's own item finishes the activity.
                if (publishBean.uniqueId == DubbingFeedActivity.uniqueId) {

                    this@DubbingFeedActivity.finish()
                }
            }
        }
    }

    override fun onDestroy() {
        ServiceLocator.getInstance().getService(PublishService::class.java)?.removeCallback(publishListener)
        DubbingFeedDockerHolder.getPlayerController().release()
        // Resetting to -1 means a later check in the video presenter finds no holder to start.
        DubbingFeedDockerHolder.setPlayingPosition(-1)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideTransition(R.anim.dubbing_feed_in_anim, R.anim.uikit_out_scale)
        window.setBackgroundDrawableResource(android.R.color.black)
        initViews()
    }

    override fun getStatusBarBgColor(): Int {
        return resources.getColor(R.color.c2)
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.dubbing_iv_back).setOnClickListener(this)
        initFragment()
        findViewById<TextView>(R.id.tv_upload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                openChooser()
            }
        })
    }

    override fun publish(chooserModel: ChooserModelImplForDubbingFeed, content: String?, description: String?, startTime: Long, endTime: Long, dubbingDepend: IReeditable) {
        var publishService = ServiceManager.getService(PublishService::class.java)
        if (publishService != null) {
            publishService.addCallback(1, publishListener)
            val builder = PublishService.Builder(DubbingFeedActivity.uniqueId, "publish", "dubbing_material")
            builder.setChooserModel(chooserModel)
            builder.setContent(content)
            builder.setStartTime(startTime)
            builder.setEndTime(endTime)
            builder.setDescription(description)
            // The wrapper finishes this page before forwarding refuse and accept, while reedit is
            // forwarded with the page left open.
            publishService.publish(this@DubbingFeedActivity, builder, object : IReeditable {
                override fun refuse() {
                    this@DubbingFeedActivity.finish()
                    dubbingDepend.refuse()
                }

                override fun reedit() {
                    dubbingDepend.reedit()
                }

                override fun accept() {
                    this@DubbingFeedActivity.finish()
                    dubbingDepend.accept()
                }
            })
        }
    }

    private fun openChooser() {
        DubbingFeedPublisher.onUploadClick()
        val chooserService = ServiceManager.getService(ChooserService::class.java)
        chooserService?.let {
            // The material type and enter-from strings match the ones publish later puts on the
            // builder.
            val config = ChooserConfig.Builder()
                    .setMinDuration(3000L).setMaxDuration(300000L)
                    .setMaterialType("dubbing_material")
                    .setEnterFrom("publish")
                    .withDefaults()
                    .build()
            chooserService.openChooser(this, config, object : ChooserCallback {
                override fun onFail() {
                    ToastHelper.showToast(this@DubbingFeedActivity, R.string.dubbing_feed_dubbing_fail)
                }

                override fun onChosen(duration: Long, musicUrls: String?, mp3Path: String?, containerSourceParams: IReeditable?) {
                    // Both the audio path and the re-edit parameters are required, and a missing
                    // one is reported with the same message as a chooser failure.
                    if (mp3Path == null || containerSourceParams == null) {
                        ToastHelper.showToast(this@DubbingFeedActivity, R.string.dubbing_feed_dubbing_fail)
                        return
                    }

                    val chooserModel = ChooserModelImplForDubbingFeed()
                    chooserModel.duration = duration
                    chooserModel.filePath = mp3Path
                    // musicUrls becomes the publish content, and the description and time range
                    // arguments are left to their declared defaults.
                    this@DubbingFeedActivity.publish(chooserModel, musicUrls, dubbingDepend = containerSourceParams)
                }
            })
        }
    }

    /**
     * uniqueId lives here rather than in the Intent, so a second launch overwrites the id for any
     * page still open.
     */
    companion object Launcher {

        fun setUniqueId(uniqueId: Long) {
            DubbingFeedActivity.uniqueId = uniqueId
        }

        // Unique id of the item published from this page, -1 if none
        private var uniqueId: Long = -1

        /**
         * The id is stored before the start, and a call from a background thread is posted to the
         * UI thread because startActivity is done there.
         */
        fun launch(activity: Activity, uniqueId: Long, enterFrom: String) {
            setUniqueId(uniqueId)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                startActivityNow(activity)
            } else {
                activity.runOnUiThread { startActivityNow(activity) }
            }
        }

        /**
         * Start activity directly
         */
        private fun startActivityNow(activity: Activity) {
            activity.startActivity(Intent(activity, DubbingFeedActivity::class.java))
        }

        fun getUniqueId(): Long {
            return uniqueId
        }

    }


    override fun setupStatusBar() {
        // The layout draws behind the status bar, which is made transparent on Lollipop and later
        // or translucent through the window flag on older versions.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = resources.getColor(android.R.color.transparent)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    protected fun createContentView(): DubbingFeedContentView {
        return DubbingFeedContentView(this)
    }

    override fun getTypeId(): Int {
        return 3
    }
}
