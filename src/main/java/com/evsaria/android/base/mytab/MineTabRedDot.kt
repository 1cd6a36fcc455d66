/*
 * Decides whether the badge on the bottom bar's "mine" tab shows, combining three sources:
 * insert-eye data, the creation-center status from IMineService, and AppDownloadRedDot.
 * bindLifecycle attaches the LiveData observers and starts the loads. Each observer updates shared
 * flags and calls updateRedDot, which sets the badge and stores the show time. Observers are
 * removed before being added again, so repeated binding keeps one registration per source.
 */
package com.evsaria.android.base.mytab

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.news.common.service.manager.ServiceManager
import com.evsaria.android.base.download.AppDownloadRedDot
import com.evsaria.android.base.inserteye.MyNewFragmentManager
import com.evsaria.android.base.main.bottom.BottomTabManager
import com.evsaria.android.base.utils.TabSwitchReporter
import com.evsaria.android.i_mine.IMineService
import com.evsaria.android.i_mine.fragment.MineFragment
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.utils.TimeUtil

/**
 * 我的 Tab 红点统一管理
 *
 * 红点显示条件（满足任一即显示）：
 * 1. 插眼红点（当天未展示过）
 * 2. 创作中心红点
 * 3. 应用下载红点
 */
object MineTabRedDot {
    /**
     * Holds the last time the badge was shown; insert-eye updates are ignored while this time
     * falls on today.
     */
    private const val LAST_SHOW_TIME_KEY = "__local__bds_mine_tab_red_dot_show_time"

    private var insertEyeShown: Boolean = false

    private var creationCenterShown: Boolean = false

    private var redDotReported: Boolean = false

    private var tabSelected: Boolean = false

    /**
     * bindLifecycle sets this false, and the next insert-eye callback sets it back to true; the
     * show report requires it to be true.
     */
    private var firstLoad: Boolean = true

    // Looked up at each use: this object is made with the first main screen, which can come before
    // the module that supplies the service.
    private val mineService: IMineService?
        get() = ServiceManager.getService(IMineService::class.java)

    fun reset() {
        mineService?.clearMyTabRedDot()
        insertEyeShown = false
        creationCenterShown = false
        redDotReported = false
        AppDownloadRedDot.markRedDotHidden()
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        firstLoad = false
        MyNewFragmentManager.mInsertEye
            .removeObserver(mInsertEyeOb)
        MyNewFragmentManager.mInsertEye
            .observe(owner, mInsertEyeOb)
        MyNewFragmentManager.loadEye()
        mineService?.observableMyTabRedDotStatus()
            ?.removeObserver(creationCenterOb)
        mineService?.observableMyTabRedDotStatus()
            ?.observe(owner, creationCenterOb)
        mineService?.loadMyTabRedDot()
        mCheckInOb.let {
            com.evsaria.android.utils.AppCheckHelper.getLastCheckInResponse().removeObserver(it)
            com.evsaria.android.utils.AppCheckHelper.getLastCheckInResponse().observe(owner, it)
        }
        if (AppDownloadRedDot.isRedDotShown()) {
            updateRedDot()
        }
        AppDownloadRedDot.getLiveData().removeObserver(AppDownloRedDotOB)
        AppDownloadRedDot.getLiveData().observe(owner, AppDownloRedDotOB)
    }



    private val mInsertEyeOb = Observer<Boolean?> { visible ->
        if (visible == null) {
            return@Observer
        }
        val lastShowTime = SettingService.getInstance().getValue(LAST_SHOW_TIME_KEY, 0L)
        val isShowToday = TimeUtil.isToday(lastShowTime)
        if (!firstLoad) {
            firstLoad = true
        }
        // Once the badge has shown today, insert-eye changes are dropped, so insertEyeShown keeps
        // its previous value.
        if (isShowToday) {
            return@Observer
        }
        insertEyeShown = visible
        updateRedDot()
    }

    private val AppDownloRedDotOB = Observer<Boolean?> { visible ->
        if (visible == null) {
            return@Observer
        }
        val curFragment = BottomTabManager.getInstance().getCurrentFragment()
        // While the mine tab is open, the download signal is ignored and is not marked shown.
        if (curFragment is MineFragment) {
            return@Observer
        }
        if (visible) {
            AppDownloadRedDot.markRedDotShown()
        }
        updateRedDot()
    }

    private val creationCenterOb = Observer<Boolean?> { visible ->
        if (visible == null) {
            return@Observer
        }
        // tabSelected only turns true here, so no show report happens before the first
        // creation-center status arrives.
        if (!tabSelected) {
            tabSelected = true
        }
        creationCenterShown = visible
        updateRedDot()
    }

    private val mCheckInOb = Observer<String?> {
        mineService?.loadMyTabRedDot()
    }

    private fun updateRedDot() {
        val redDotVisible = insertEyeShown || creationCenterShown || AppDownloadRedDot.isRedDotShown()
        // Without the mine tab view holder, nothing changes; with the mine tab open, the badge is
        // left as is and no time is stored.
        val personalTab = BottomTabManager.getInstance().getTabViewHolder("mine") ?: return
        val currentFragment = BottomTabManager.getInstance().getCurrentFragment()
        if (currentFragment is MineFragment) {
            return
        }
        // Reports once until reset. The badge only has to be visible already, so a stale visible
        // badge with no active source is still reported just before it is hidden.
        if (firstLoad && tabSelected && (redDotVisible || personalTab.badgeView.visibility == View.VISIBLE)) {
            if (!redDotReported) {
                TabSwitchReporter.reportMineTabRedDotShow(getRedDotSources())
                redDotReported = true
            }
        }
        personalTab.badgeView.visibility = if (redDotVisible) View.VISIBLE else View.GONE
        if (redDotVisible) {
            // Storing the time makes mInsertEyeOb skip the rest of today's insert-eye updates.
            SettingService.getInstance().setValue(LAST_SHOW_TIME_KEY, System.currentTimeMillis())
        }
    }
    fun getRedDotSources(): String {
        // Only insert eye and creation center are named, so a badge caused only by the download
        // source reports an empty string.
        return when {
            insertEyeShown && creationCenterShown -> "insert_eye,creation_center"
            insertEyeShown -> "insert_eye"
            creationCenterShown -> "creation_center"
            else -> ""
        }
    }

}
