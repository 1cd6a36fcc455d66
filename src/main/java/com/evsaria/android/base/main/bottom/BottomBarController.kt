/*
 * Builds and drives the main screen's bottom tab bar: it collects tabs from whichever feature
 * services are registered, hands them to BottomTabManager, and in super-lite mode adds a coin
 * entry point. Tab taps go through handleTabClick to BottomTabManager, which calls back
 * onTabSwitched; that callback reports the switch, updates fragment visibility, and reapplies the
 * bar's visibility and colour style. The bottomBarVisible flag is the home tab's wanted visibility
 * and is shared by setHomeTabVisible, showBottomBar and onTabSwitched. Colour changes keep
 * tabBgView, tabWidget, the divider, the navigation bar and BottomBarBgController in step.
 */
package com.evsaria.android.base.main.bottom

import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TabWidget
import androidx.core.content.ContextCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.bytedance.ies.uikit.base.ITabFragment
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import com.evsaria.android.base.main.bottom.BottomTabManager.TabItem
import com.evsaria.android.i_coin.ICoinService
import com.evsaria.android.i_discovery.IDiscoverService
import com.evsaria.android.i_message.IMessageService
import com.evsaria.android.i_mine.IMineService
import com.evsaria.android.main.BottomBarController as MainBottomBarController
import com.evsaria.android.main.BottomBarStyle
import com.evsaria.android.base.mytab.MineTabRedDot
import com.evsaria.android.base.utils.TabSwitchReporter
import com.evsaria.android.slite.R
import com.evsaria.android.uikit.base.FragmentTabHost
import com.evsaria.android.uikit.widget.FreqLimitClickListener
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.DeviceInfoUtil
import com.evsaria.android.utils.SLiteHelper
import com.evsaria.android.utils.log.Logger
import com.evsaria.superb.i_feedui.IFeedUIService
import com.evsaria.superb.i_feedui.interfaces.FeedTabProvider

class BottomBarController(
    private val activity: FragmentActivity,
    private val depend: BottomBarDepend,
    private val bottomBarView: View
) : MainBottomBarController, FragmentTabHost.OnTabSwitchListener {

    private val tabWidget: TabWidget = bottomBarView.findViewById(android.R.id.tabs)

    private val tabBgView: View = bottomBarView.findViewById(R.id.bfr)
    private val dividerView: View = bottomBarView.findViewById(R.id.a28)
    private val coinView: View = bottomBarView.findViewById(R.id.bat)

    /**
     * Last chest status pushed by the coin service; it is only read when reporting a coin click.
     */
    private var canOpenCoin = false

    private val tabBgController = BottomBarBgController(activity)
    private val dividerController = BottomBarVisibilityAnimator(bottomBarView)

    /**
     * Starts from the view's actual visibility; afterwards it holds the visibility wanted while
     * the home tab is current, even when another tab is showing.
     */
    private var bottomBarVisible = isBottomBarVisible()

    companion object {
        // Resolved once per process from the application context and shared by every controller
        // instance.
        private val bottomBarHeightLazy: Lazy<Int> = lazy {
            ContextSupplier.applicationContext.resources.getDimensionPixelSize(R.dimen.s0)
        }

        private fun computeBottomBarHeight(): Int {
            return bottomBarHeightLazy.value
        }

        // Both colour maps are resolved once, when the companion is first used; a style missing
        // from a map falls back at the call sites.
        private val bottomBarBgColors: Map<BottomBarStyle, Int> = mapOf(
            BottomBarStyle.LIGHT to
                    ContextCompat.getColor(ContextSupplier.applicationContext, R.color.c7),
            BottomBarStyle.DARK to
                    ContextCompat.getColor(ContextSupplier.applicationContext, R.color.c14)
        )

        private val dividerColors: Map<BottomBarStyle, Int> = mapOf(
            BottomBarStyle.LIGHT to
                    ContextCompat.getColor(ContextSupplier.applicationContext, R.color.d0),
            BottomBarStyle.DARK to
                    ContextCompat.getColor(ContextSupplier.applicationContext, R.color.al)
        )
    }

    /**
     * Call once after construction: the switch listener must be set before init, and click
     * listeners can only be bound once init has created the tab views.
     */
    fun setupTabs() {
        val tabs = arrayListOf<TabItem>()

        // A tab is added only when its service is registered, so the tab count and order can vary
        // between builds.
        val feedTab =
            ServiceManager.getService(IFeedUIService::class.java)
                ?.let {
                    TabItem(
                        "home",
                        R.string.asp,
                        R.drawable.aas,
                        it.getFeedTabFragmentClass(),
                        null
                    )
                }

        feedTab?.let { tabs.add(it) }

        val discoveryTab =
            ServiceManager.getService(IDiscoverService::class.java)
                ?.let {
                    TabItem(
                        "discovery",
                        it.getTabName(),
                        R.drawable.aaq,
                        it.getTab(),
                        null
                    )
                }

        discoveryTab?.let { tabs.add(discoveryTab) }

        val messageTab =
            ServiceManager.getService(IMessageService::class.java)
                ?.let {
                    TabItem(
                        "message",
                        R.string.ass,
                        R.drawable.aax,
                        it.getTab(),
                        null
                    )
                }

        messageTab?.let { tabs.add(messageTab) }

        val mineTab =
            ServiceManager.getService(IMineService::class.java)
                ?.let {
                    TabItem(
                        "mine",
                        R.string.ast,
                        R.drawable.aav,
                        it.getTab(),
                        null
                    )
                }

        mineTab?.let { tabs.add(it) }

        // Registered before init so that any switch raised during init already reaches
        // onTabSwitched.
        BottomTabManager.getInstance().setTabSwitchListener(this)
        BottomTabManager.getInstance().init(activity, tabs)

        bindTabClickListeners()

        // Applies the light style to whatever tab init left current; with tabTag set, the colours
        // are painted only if that tag is current.
        setBottomBarStyle(BottomBarStyle.LIGHT, true, getCurrentTabTag())

        if (SLiteHelper.isSuperLite()) {
            val coinService = ServiceManager.getService(ICoinService::class.java)
            val schema = coinService?.getCoinJumpSchema()
            // An empty or null schema, including a missing coin service, leaves out the coin tab
            // and coinView.
            if (!TextUtils.isEmpty(schema)) {
                // Inserted at index 2, after bindTabClickListeners has run, so this tab gets no
                // tab click listener from it; taps on coinView open the coin route.
                BottomTabManager.getInstance().addTab(
                    activity,
                    2,
                    TabItem(
                        "coin",
                        R.string.asn,
                        R.drawable.aap,
                        Fragment::class.java,
                        null
                    )
                )

                coinView.visibility = View.VISIBLE
                coinView.setOnClickListener(FreqLimitClickListener.create {
                    TabSwitchReporter.reportCoinClick(getCurrentTabTag(), canOpenCoin)
                    // The schema is read again at click time instead of reusing the value checked
                    // above.
                    SmartRouter.buildRoute(coinView.context, coinService?.getCoinJumpSchema()).open()
                    BottomTabManager.getInstance().getTabViewHolder("coin")?.badgeImageView?.visibility = View.GONE
                })

                val layoutParams = coinView.layoutParams
                // tabs.size counts only the tabs built above, so one is added for the coin tab.
                // For example, 1080 px wide with 4 tabs plus the coin tab gives 216 px.
                layoutParams.width = DeviceInfoUtil.getRealScreenWidth(activity) / (tabs.size + 1)
                coinView.layoutParams = layoutParams

                // The callback hands its work to AppUtils.post before changing canOpenCoin or the
                // badge view.
                coinService?.registerChestStatusListener {
                    AppUtils.post {
                        canOpenCoin = it
                        val coinTab = BottomTabManager.getInstance().getTabViewHolder("coin")
                        if (it) {
                            coinTab?.badgeImageView?.visibility = View.VISIBLE
                        } else {
                            coinTab?.badgeImageView?.visibility = View.GONE
                        }
                    }
                }

                coinService?.registerFloatViewCloseListener {
                    val coinTab = BottomTabManager.getInstance().getTabViewHolder("coin")
                    // Scales from 1.0 to 1.1 around the view's centre; with REVERSE and a repeat
                    // count of 1 it grows and then shrinks back, 600 ms each way.
                    val animation = ScaleAnimation(
                        1.0F,
                        1.1F,
                        1.0F,
                        1.1F,
                        Animation.RELATIVE_TO_SELF,
                        0.5F,
                        Animation.RELATIVE_TO_SELF,
                        0.5F
                    )
                    animation.repeatMode = Animation.REVERSE
                    animation.repeatCount = 1
                    animation.duration = 600
                    coinTab?.extraAnimationView?.startAnimation(animation)
                }
            }
        }
    }

    /**
     * Reselecting the current tab runs onTabSwitched again, which shows the bar now that the home
     * flag is true.
     */
    fun showBottomBar() {
        bottomBarVisible = true
        selectTab(getCurrentTabTag())
    }

    /**
     * Cancels any running visibility animation before releasing the background controller.
     */
    fun release() {
        dividerController.cancelAnimation()
        tabBgController.release()
    }

    private fun bindTabClickListeners() {
        val clickListener = object : FreqLimitClickListener() {
            override fun doClick(v: View) {
                handleTabClick(v)
            }
        }
        // mapNotNull only skips tags that have no view; the resulting list is discarded, and only
        // the tag and listener set on each view matter.
        BottomTabManager.getInstance().getTabTags().mapNotNull {
            BottomTabManager.getInstance().getTabView(it)?.apply {
                // Stores the tab tag on the view so handleTabClick can tell which tab was tapped.
                setTag(R.id.bg_, it)
                setOnClickListener(clickListener)
            }
        }
    }

    private fun handleTabClick(view: View) {
        val oldTag = BottomTabManager.getInstance().getCurrentTabTag() ?: return
        val newTag = view.getTag(R.id.bg_) as? String ?: return
        // The dependency is asked before the same-tab check, so it also sees taps on the tab that
        // is already current and can consume them.
        if (depend.interceptTabClick(oldTag, newTag)) {
            return
        }
        if (oldTag == newTag) {
            return
        }

        BottomTabManager.getInstance().setCurrentTab(newTag)
    }

    // FragmentTabHost.OnTabSwitchListener

    override fun onTabSwitched(oldTag: String?, oldFragment: Fragment?, newFragment: Fragment?) {
        // A null tag cannot be matched to a tab, so nothing is reported or restyled.
        if (oldTag == null) {
            return
        }

        val viewHolder = BottomTabManager.getInstance().getTabViewHolder(oldTag)

        // When selectTab passes the same fragment twice, this is false (unless that fragment is
        // null), so reporting and visibility hints are skipped while style and visibility are
        // still reapplied.
        val isChanged = oldFragment == null || oldFragment != newFragment
        if (isChanged) {
            // A fragment without a tag, or with an empty one, is reported as "unknown".
            val target = newFragment?.tag?.takeIf { it.isNotEmpty() } ?: "unknown"
            TabSwitchReporter.reportTabSwitch(
                target,
                oldTag,
                viewHolder?.badgeView?.visibility == View.VISIBLE,
                MineTabRedDot.getRedDotSources()
            )
        }

        if (isChanged) {
            // newFragment is marked hidden and unselected, while oldFragment, the one belonging to
            // oldTag, is marked visible and selected.
            newFragment?.userVisibleHint = false
            (newFragment as? ITabFragment)?.onTabUnSelected()
            oldFragment?.userVisibleHint = true
            (oldFragment as? ITabFragment)?.onTabSelected()
        }

        // Every tab except home always shows the bar; home follows bottomBarVisible, so a hide
        // requested by setHomeTabVisible is applied on the next switch to home.
        val showBottomBar = oldTag != "home" || bottomBarVisible
        setBottomBarVisible(showBottomBar, false)
        // The home tab keeps the style stored in tabBgController; every other tab is forced to
        // LIGHT.
        setBottomBarStyle(
            if (oldTag == "home") tabBgController.getStyle() else BottomBarStyle.LIGHT,
            false,
            oldTag
        )

        ((oldFragment as? FeedTabProvider)?.getTabStyle()?.getStyleType() ?: 0).let {
            // A missing provider or style yields 0, which counts as light; any non-zero type
            // counts as dark, and type 2 also turns on the accent divider.
            val isDark = it != 0
            val isAccent = it == 2
            tabBgController.updateDivider(isDark, isAccent)
        }

        viewHolder?.badgeView?.visibility = View.GONE

        // Leaving the badge hidden and the mine red-dot sources reset once the mine tab has been
        // handled.
        if (oldTag == "mine") {
            MineTabRedDot.reset()
        }

        depend.onTabSwitched(oldTag, oldFragment, newFragment)
        Logger.d("MainBottomBarController", "onTabSwitched $oldTag")
    }

    // region MainBottomBarController

    override fun getCurrentTabTag(): String {
        // Returns an empty string when BottomTabManager has no current tab, so callers never
        // receive null.
        return BottomTabManager.getInstance().getCurrentTabTag() ?: ""
    }

    override fun isCurrentTab(tag: String?): Boolean {
        return getCurrentTabTag() == tag
    }

    override fun setActiveTabIndex(index: Int) {
        tabBgController.setActiveIndex(index)
    }

    override fun selectTab(tabTag: String?) {
        if (tabTag != null) {
            // The click runs through handleTabClick like a user tap, so the dependency can still
            // intercept it.
            BottomTabManager.getInstance().getTabView(tabTag)?.performClick()
            val currentTag = getCurrentTabTag()
            // If the tab is current after the click, onTabSwitched is run directly with the
            // current fragment as both arguments, which reapplies visibility and style.
            if (currentTag == tabTag) {
                BottomTabManager.getInstance().getCurrentFragment().let {
                    onTabSwitched(currentTag, it, it)
                }
            }
        }
    }

    override fun setHomeTabVisible(visible: Boolean, animate: Boolean) {
        // Repeated calls with the same value do nothing, including any animation.
        if (bottomBarVisible == visible) {
            return
        }
        bottomBarVisible = visible
        // When another tab is showing, only the flag changes; onTabSwitched applies it once home
        // is selected again.
        if (BottomTabManager.getInstance().getCurrentTabTag() == "home") {
            setBottomBarVisible(bottomBarVisible, animate)
        }
    }

    override fun isBottomBarVisible(): Boolean {
        return bottomBarView.visibility == View.VISIBLE
    }

    override fun setBottomBarVisible(visible: Boolean, animate: Boolean) {
        // Any running animation is cancelled first, so a new request replaces it rather than
        // racing it.
        dividerController.cancelAnimation()

        if (isBottomBarVisible() != visible) {
            // The second argument is the inverse of animate.
            dividerController.animateVisibility(visible, !animate)
        }
    }

    override fun getBottomBarHeight(): Int {
        return computeBottomBarHeight()
    }

    override fun isTabAreaVisible(r: Rect): Boolean {
        // Fills r with the visible part of the tab widget in screen coordinates and returns false
        // when no part is on screen.
        return tabWidget.getGlobalVisibleRect(r)
    }

    override fun setBottomBarStyle(style: BottomBarStyle, animate: Boolean, tabTag: String?) {
        // The home style is stored even when home is not current, so it is ready when home is
        // selected.
        if (tabTag == "home") {
            tabBgController.setStyle(style)
        }

        if (tabTag == null || isCurrentTab(tabTag)) {
            // -1 is opaque white as an ARGB int.
            val bgColor = bottomBarBgColors[style] ?: -1
            val dividerColor = dividerColors[style] ?: -1

            tabBgView.setBackgroundColor(bgColor)
            tabWidget.setBackgroundColor(bgColor)
            dividerView.setBackgroundColor(dividerColor)

            // Undoes the partial alpha and hidden divider that switchBottomBarStyle may have left.
            tabWidget.alpha = 1.0f
            dividerView.alpha = 1.0f
            if (dividerView.visibility != View.VISIBLE) {
                dividerView.visibility = View.VISIBLE
            }

            activity.window?.let {
                AppUtils.setNavigationBarColor(
                    it,
                    bgColor
                )
            }

            tabBgController.updateBg(BottomTabManager.getInstance().getCurrentTabTag(), animate)

            Logger.d(
                "MainBottomBarController",
                "setBottomBarStyle $style, $animate, $tabTag, $bgColor"
            )
        }
    }

    override fun switchBottomBarStyle(
        fromStyle: BottomBarStyle,
        toStyle: BottomBarStyle,
        oldAlpha: Float,
        newAlpha: Float
    ) {
        // Only the home tab takes part in the scroll-driven blend; calls made while another tab is
        // current are ignored.
        if (!isCurrentTab("home")) {
            return
        }

        val oldColor = bottomBarBgColors[fromStyle] ?: Color.WHITE
        val newColor = bottomBarBgColors[toStyle] ?: Color.WHITE

        val oldDividerColor = dividerColors[fromStyle] ?: Color.WHITE
        val newDividerColor = dividerColors[toStyle] ?: Color.WHITE

        // The background view jumps straight to the target colour, while the tab widget and
        // navigation bar get the blended colour.
        tabBgView.setBackgroundColor(newColor)
        tabWidget.setBackgroundColor(blendColor(oldColor, newColor, newAlpha))
        activity.window?.let {
            AppUtils.setNavigationBarColor(
                it,
                blendColor(oldColor, newColor, newAlpha)
            )
        }

        dividerView.setBackgroundColor(blendColor(oldDividerColor, newDividerColor, newAlpha))
        if (dividerView.visibility != View.GONE) {
            dividerView.visibility = View.GONE
        }

        // The alpha value past its midpoint decides which style tabBgController keeps; for
        // example, oldAlpha 0.7 sets the widget alpha to 0.7 and keeps fromStyle, while oldAlpha
        // 0.3 uses newAlpha and toStyle.
        if (oldAlpha > 0.5f) {
            tabWidget.alpha = oldAlpha
            dividerView.alpha = oldAlpha
            if (tabBgController.getStyle() != fromStyle) {
                tabBgController.setStyle(fromStyle)
                tabBgController.updateBg(BottomTabManager.getInstance().getCurrentTabTag(), true)
            }
        } else {
            tabWidget.alpha = newAlpha
            dividerView.alpha = newAlpha
            if (tabBgController.getStyle() != toStyle) {
                tabBgController.setStyle(toStyle)
                tabBgController.updateBg(BottomTabManager.getInstance().getCurrentTabTag(), true)
            }
        }

        Logger.d(
            "MainBottomBarController",
            "switchBottomBarStyle $fromStyle -> $toStyle, $oldAlpha -> $newAlpha"
        )
    }

    // endregion

    // region BottomBar Style Utils

    private fun blendColor(color1: Int, color2: Int, value: Float): Int {
        // Each channel is interpolated on its own and the alpha channel is dropped, since
        // Color.rgb returns an opaque colour.
        val r = lerp(Color.red(color1) / 1f, Color.red(color2) / 1f, value)
        val g = lerp(Color.green(color1) / 1f, Color.green(color2) / 1f, value)
        val b = lerp(Color.blue(color1) / 1f, Color.blue(color2) / 1f, value)
        // Adding 0.5 before truncation rounds to the nearest value; for example, red 0 and 255 at
        // 0.5 gives 127.5, which becomes 128.
        return Color.rgb(
            (r + .5f).toInt(),
            (g + .5f).toInt(),
            (b + .5f).toInt()
        )
    }

    private fun lerp(a: Float, b: Float, t: Float): Float {
        // t is not clamped, so a value outside 0 to 1 extrapolates past either end.
        return a + (b - a) * t
    }

    // endregion
}
