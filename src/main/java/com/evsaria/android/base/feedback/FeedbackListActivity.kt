/*
 * Shows the user's feedback items in a RecyclerView, with a FeedbackListPresenter loading the data
 * and calling back through the FeedbackListView interface. onCreate builds the views, pads the
 * root, attaches the presenter and then either starts a load behind a progress bar or shows items
 * parsed from an empty JSONObject. Tapping the toolbar opens FeedbackActivity for a result, and an
 * OK result triggers a reload. onDestroy detaches the presenter and shuts down
 * FeedbackDataManager's requests and cache.
 */
package com.evsaria.android.base.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import com.bytedance.common.utility.UIUtils
import com.ss.android.common.util.NetworkUtils
import com.ss.android.girls.widget.swipeback.BaseSwipeBackLayout
import com.evsaria.android.base.R
import com.evsaria.android.uikit.base.ActivityStyleUtils
import com.evsaria.android.uikit.base.swipe.AbstractBaseActivity
import com.evsaria.android.uikit.base.swipe.SwipeBackLayout
import com.evsaria.android.utils.StatusBarHelper
import com.evsaria.superb.video.callback.VideoCallback
import kotlinx.android.synthetic.main.feedback_list_activity.*
import org.json.JSONObject

class FeedbackListActivity : AbstractBaseActivity(), FeedbackListView, VideoCallback {

    /**
     * Ties the launch in openFeedbackPage to the check in onActivityResult, so other results fall
     * through to super.
     */
    private val feedbackRequestCode: Int = 10001
    private val presenter = FeedbackListPresenter()

    override fun createSwipeBackLayout(): BaseSwipeBackLayout {
        // The cast throws ClassCastException unless the SwipeBackLayout from createTitleBar is
        // also a BaseSwipeBackLayout.
        return createTitleBar() as BaseSwipeBackLayout
    }

    fun createTitleBar(): SwipeBackLayout {
        val swipeBackLayout = SwipeBackLayout(this)
        swipeBackLayout.setEnableFullScreenDrag(true)
        return swipeBackLayout
    }

    override fun showFeedbackList(result: List<FeedbackItem>) {
        hideProgress()
        // Despite its name, this holds the adapter. The cast assumes initViews has already
        // installed a FeedbackListAdapter.
        val recyclerView = recycler_view.adapter as FeedbackListAdapter
        recyclerView.setItems(result)
        // Jumps to the last item, so with 5 items it scrolls to position 4.
        recycler_view.scrollToPosition(recyclerView.itemCount - 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.feedback_list_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        if (!StatusBarHelper.isFullScreen(this)) {
            // Adds 25dp of top padding so content clears the status bar, which setupStatusBar lets
            // the layout draw under.
            getRootView()?.setPadding(0, UIUtils.dip2Px(this, 25f).toInt(), 0, 0)
        }
        presenter.attachView(this)
        if (NetworkUtils.b(this)) {
            presenter.loadFeedbackList()
            // The progress bar stays up until the presenter delivers a result to showFeedbackList,
            // which hides it.
            showProgress()
        } else {
            // When NetworkUtils.b returns false, the list is filled from an empty JSONObject
            // without going through the presenter.
            showFeedbackList(FeedbackDataManager.parseFeedbackItems(JSONObject()))
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching first stops the presenter from calling back into this destroyed activity.
        presenter.detachView()
        FeedbackDataManager.setRequestEnabled(false)
        FeedbackDataManager.clearCache()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the feedback page reloads the list, and super is skipped in that
        // case.
        if (requestCode == feedbackRequestCode && resultCode == Activity.RESULT_OK) {
            presenter.loadFeedbackList()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showProgress() {
        progressbar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressbar.visibility = View.GONE
    }

    private fun initViews() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = FeedbackListAdapter(this)
        profile_tx_feedback_commit.visibility = View.GONE
        profile_iv_back_feedback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        feedback_toolbar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openFeedbackPage()
            }
        })
        profile_tx_feedback_title.setText(R.string.feedback_list_title)
    }

    private fun openFeedbackPage() {
        val intent = Intent(this, FeedbackActivity::class.java)
        startActivityForResult(intent, feedbackRequestCode)
    }

    override fun setupStatusBar() {
        val window = window
        val decor = window.decorView
        // Starts from no flags, so any earlier systemUiVisibility bits on the decor view are
        // replaced.
        var ui = 0
        ui = ui or View.SYSTEM_UI_FLAG_LAYOUT_STABLE//SDK 16及以上，配合下面的设置顶部状态栏为透明色才能生效
        ui = ui or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decor.systemUiVisibility = ui
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            //SDK 21以上可以直接设置顶部状态栏为透明色
            window.statusBarColor = resources.getColor(android.R.color.transparent)
        } else {
            //SDK < 21可以设置FLAG_TRANSLUCENT_STATUS来使顶部状态栏为透明色，但是后续的所有view会占了状态栏位置，需要自己给根view设置一个marginTop
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // For a non-translucent activity, swiping back is turned off, but the swipe-back layout is
        // still attached.
        if (!ActivityStyleUtils.isTranslucent(this)) {
            swipeBackEnabled = false
            attachSwipeBackLayout(getSwipeBackLayout())
        }
    }

    override fun getRootView(): View? {
        return findViewById(getRootViewId())
    }
}
