/*
 * Keeps one process-wide manager that binds an activity's FragmentTabHost and TabWidget, builds an
 * indicator view for each TabItem and spreads the visible tabs across the screen width. init must
 * run first: it stores the inflater, host and widget that addTab, createTabView and
 * updateTabWidths read. Before init, or after reset, addTab does nothing and the queries for the
 * current fragment, fragment by tag and current tag return null. Tab views are kept in a map from
 * tag to weak reference, and each view carries a TabViewHolder under R.id.bgb, so callers can
 * reach its icon, title and badge views by tag. A switch listener set before init is applied to
 * the host inside init.
 */
package com.evsaria.android.base.main.bottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.i_coin.ICoinService;
import com.evsaria.android.slite.R;
import com.evsaria.android.uikit.base.FragmentTabHost;
import com.evsaria.android.utils.SLiteHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部 TabWidget 管理器
 * <p>
 * 职责：
 * 1. 封装 FragmentTabHost 和 TabWidget 的创建与配置
 * 2. 管理 TabItem 的添加与宽度布局
 * <p>
 * 使用单例模式，通过 getInstance() 获取实例
 */
public class BottomTabManager {

    /**
     * Each method that passes this field, with its own number, to PatchProxy.isSupport returns
     * PatchProxy.accessDispatch's result when that check is true, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The instance holds the activity's views and inflater in a static field, and reset clears
     * them.
     */
    @SuppressLint({"CI_StaticFieldLeak", "StaticFieldLeak"})
    private static volatile BottomTabManager instance; // 单例模式，使用 volatile 确保线程安全

    private FragmentTabHost tabHost;
    private TabWidget tabWidget;
    private LayoutInflater inflater;
    /**
     * Keyed by tab tag, so adding a second tab with the same tag replaces the earlier entry. The
     * weak references let a view be collected once nothing else holds it, and lookups for that tag
     * then give null. countVisibleTabs and getTabTags read this map, not the widget.
     */
    private final Map<String, WeakReference<View>> tabViews = new HashMap<>();
    private FragmentTabHost.OnTabSwitchListener tabSwitchListener;
    /**
     * It is only read in init, where it is handed to the host.
     */
    private TabHost.OnTabChangeListener tabChangeListener;

    private BottomTabManager() {
    }

    /**
     * 获取 BottomTabManager 实例
     */
    public static BottomTabManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 565, new Class[0], BottomTabManager.class)) {
            return (BottomTabManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 565, new Class[0], BottomTabManager.class);
        }
        // The outer test skips the lock once the instance exists. The inner test, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BottomTabManager.class) {
                if (instance == null) {
                    instance = new BottomTabManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重置管理器状态
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 566, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 566, new Class[0], Void.TYPE);
            return;
        }
        // Drops every reference that init and addTab took, so a later init starts with an empty
        // map. Listeners must be set again after this.
        inflater = null;
        tabHost = null;
        tabWidget = null;
        tabViews.clear();
        tabSwitchListener = null;
        tabChangeListener = null;
    }

    /**
     * 设置 Tab 切换监听器
     *
     * @param listener Tab 切换事件监听器
     */
    public void setTabSwitchListener(FragmentTabHost.OnTabSwitchListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 567, new Class[]{FragmentTabHost.OnTabSwitchListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 567, new Class[]{FragmentTabHost.OnTabSwitchListener.class}, Void.TYPE);
            return;
        }
        // Stored even before init so that init can apply it. If the host already exists, it takes
        // the listener at once.
        this.tabSwitchListener = listener;
        if (tabHost != null) {
            tabHost.setOnTabSwitchListener(tabSwitchListener);
        }
    }

    /**
     * 获取当前显示的 Fragment
     *
     * @return 当前 Fragment，如果 tabHost 未初始化则返回 null
     */
    @Nullable
    public Fragment getCurrentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 569, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 569, new Class[0], Fragment.class);
        }
        // Before init this returns null instead of asking the host.
        if (tabHost != null) {
            return tabHost.getCurrentFragment();
        }
        return null;
    }

    /**
     * 根据标签获取对应的 Fragment
     *
     * @param tag 标签标识符
     * @return 对应标签的 Fragment，不存在则返回 null
     */
    @Nullable
    public Fragment getFragment(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 570, new Class[]{String.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 570, new Class[]{String.class}, Fragment.class);
        }
        if (tabHost != null) {
            return tabHost.getFragmentByTag(tag);
        }
        return null;
    }

    /**
     * 初始化 FragmentTabHost 并添加底部 Tab
     *
     * @param activity 主Activity
     * @param tabItems 要添加的Tab列表
     */
    public void init(FragmentActivity activity, List<TabItem> tabItems) {
        if (PatchProxy.isSupport(new Object[]{activity, tabItems}, this, changeQuickRedirect, false, 571, new Class[]{FragmentActivity.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, tabItems}, this, changeQuickRedirect, false, 571, new Class[]{FragmentActivity.class, List.class}, Void.TYPE);
            return;
        }
        // The inflater is kept because createTabView inflates from it, including during later
        // addTab calls that pass some other context.
        this.inflater = LayoutInflater.from(activity);
        
        // The activity layout must contain android.R.id.tabhost and android.R.id.tabs. Without
        // them findViewById returns null, and the next call on tabHost throws.
        tabHost = activity.findViewById(android.R.id.tabhost);
        tabHost.setHideWhenTabChanged(true);
        tabHost.setOnTabSwitchListener(tabSwitchListener);
        tabHost.setOnTabChangedListener(tabChangeListener);
        // setup gets the activity, its support fragment manager and the container id R.id.b80. It
        // runs after the listeners are set and before any tab is added.
        tabHost.setup(activity, activity.getSupportFragmentManager(), R.id.b80);
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);

        // Assigned before the loop because createTabView inflates against tabWidget.
        tabWidget = activity.findViewById(android.R.id.tabs);
        // Tabs are added in list order. An empty list adds nothing, and updateTabWidths then finds
        // no visible tabs.
        for (TabItem item : tabItems) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(item.tag);
            String title = item.title;
            // A TabItem built with a resource id has an empty title, so its text is read from
            // titleResId here. A non-empty title is used as given.
            if (TextUtils.isEmpty(title)) {
                title = activity.getString(item.titleResId);
            }
            View tabView = createTabView(activity, item.tag, title, item.iconResId);
            tabSpec.setIndicator(tabView);
            tabHost.addTab(tabSpec, item.fragmentClass, item.args);
            tabViews.put(item.tag, new WeakReference<>(tabView));
        }
        // Widths are set once, after every tab exists, because each width depends on how many tabs
        // are visible.
        updateTabWidths();
    }

    /**
     * 根据索引动态添加 Tab
     *
     * @param context Context
     * @param index   插入位置索引（0-based）
     * @param item    要添加的 TabItem
     */
    public void addTab(@NonNull Context context, int index, @NonNull TabItem item) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(index), item}, this, changeQuickRedirect, false, 572, new Class[]{Context.class, Integer.TYPE, TabItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(index), item}, this, changeQuickRedirect, false, 572, new Class[]{Context.class, Integer.TYPE, TabItem.class}, Void.TYPE);
            return;
        }
        // Returns without adding the tab until init has added at least one tab, because the
        // inflater and widget are only set by init.
        if (tabHost == null || tabViews.isEmpty()) {
            return;
        }
        
        // 创建 TabSpec
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(item.tag);
        String title = item.title;
        if (TextUtils.isEmpty(title)) {
            title = context.getString(item.titleResId);
        }
        
        // 创建自定义 View
        View tabView = createTabView(context, item.tag, title, item.iconResId);
        tabSpec.setIndicator(tabView);
        
        // 添加到 FragmentTabHost
        tabHost.addTab(tabSpec, item.fragmentClass, item.args);
        
        // 保存引用
        tabViews.put(item.tag, new WeakReference<>(tabView));
        
        // When the new indicator is not already at index (for example, four tabs exist and the new
        // one sits at child 4 while index is 2), it is removed and put back at index 2. The old
        // children 2 and 3 then move to 3 and 4.
        if (tabWidget.getChildAt(index) != tabView) {
            tabWidget.removeView(tabView);
            tabWidget.addView(tabView, index);
        }
        updateTabWidths();
    }

    /**
     * 创建 Tab 的自定义 View
     *
     * @param context   Context
     * @param tag       标签标识符
     * @param title     标题文本
     * @param iconResId 图标资源ID
     * @return 自定义的 Tab 视图
     */
    private View createTabView(Context context, String tag, String title, int iconResId) {
        if (PatchProxy.isSupport(new Object[]{context, tag, title, new Integer(iconResId)}, this, changeQuickRedirect, false, 574, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, tag, title, new Integer(iconResId)}, this, changeQuickRedirect, false, 574, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, View.class);
        }
        // Inflated with tabWidget as the parent but not attached, so its layout params are of the
        // widget's kind. updateTabWidths later casts them to MarginLayoutParams.
        View tabView = inflater.inflate(R.layout.oy, tabWidget, false);
        
        TextView tvName = tabView.findViewById(R.id.akw);
        // Views that the layout lacks are skipped, and the holder keeps null for them.
        if (tvName != null) {
            tvName.setText(title);
        }
        
        LottieAnimationView dotView = tabView.findViewById(R.id.aks);
        if (dotView != null) {
            // The icon resource is shown in the Lottie view as a plain image, and the same view
            // becomes the holder's iconView.
            dotView.setImageResource(iconResId);
        }
        
        TabViewHolder holder = new TabViewHolder();
        holder.iconView = dotView;
        holder.titleView = tvName;
        holder.badgeView = tabView.findViewById(R.id.akr);
        holder.badgeImageView = tabView.findViewById(R.id.ako);
        holder.extraAnimationView = tabView.findViewById(R.id.akp);
        // Stored on the view under R.id.bgb so that getTabViewHolder can read it back from the
        // view alone.
        tabView.setTag(R.id.bgb, holder);
        
        return tabView;
    }

    /**
     * 更新所有 Tab 的宽度
     */
    private void updateTabWidths() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 575, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 575, new Class[0], Void.TYPE);
            return;
        }
        // 超级精简模式下存在金币跳转时不调整宽度
        if (SLiteHelper.isSuperLite()) {
            ICoinService coinService = ServiceManager.getService(ICoinService.class);
            if (coinService != null && !TextUtils.isEmpty(coinService.getCoinJumpSchema())) {
                return;
            }
        }

        int screenWidth = tabWidget.getResources().getDisplayMetrics().widthPixels;
        // 中间两个 Tab 之间预留的间距
        int padding = (int) UIUtils.dip2Px(tabWidget.getContext(), 68.0f);
        // Counted from tabViews, so a view whose reference has been cleared does not count even if
        // it is still a child of the widget.
        int visibleCount = countVisibleTabs();
        // Example: a 1080px screen, a 204px gap (68dp at density 3) and four visible tabs give
        // (1080 - 204) / 4 = 219px each, and integer division drops any remainder. With no visible
        // tabs the width is 0 and no division takes place.
        int tabWidth = visibleCount == 0 ? 0 : (screenWidth - padding) / visibleCount;
        int tabCount = tabWidget.getChildCount();
        
        // index counts visible tabs only, so hidden tabs do not shift which pair gets the gap.
        int index = 0;
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabWidget.getChildAt(i);
            if (tabView.getVisibility() != View.VISIBLE) {
                // Hidden tabs get zero width in place, and their margins are left as they were.
                tabView.getLayoutParams().width = 0;
            } else {
                // 设置每个Tab的宽度
                tabView.getLayoutParams().width = tabWidth;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                // 默认左右边距为 0
                lp.setMargins(0, lp.topMargin, 0, lp.bottomMargin);
                // 中间的两个可见 Tab 各预留一半间距
                if (visibleCount > 1 && index == (visibleCount / 2 - 1)) {
                    lp.setMargins(0, lp.topMargin, padding / 2, lp.bottomMargin);
                } else if (visibleCount > 1 && index == (visibleCount / 2)) {
                    lp.setMargins(padding / 2, lp.topMargin, 0, lp.bottomMargin);
                }
                tabView.setLayoutParams(lp);
                index++;
            }
        }
        // One layout request after the loop also covers the hidden tabs, whose params were changed
        // in place without setLayoutParams.
        tabWidget.requestLayout();
    }

    /**
     * 根据标签获取 Tab 视图
     *
     * @param tag 标签标识符
     * @return 对应的 Tab 视图，不存在则返回 null
     */
    @Nullable
    public View getTabView(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 576, new Class[]{String.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 576, new Class[]{String.class}, View.class);
        }
        // Returns null both for an unknown tag and for a view that has been collected.
        WeakReference<View> reference = tabViews.get(tag);
        return reference == null ? null : reference.get();
    }

    /**
     * Returns the holder that createTabView stored on the view, or null when getTabView finds no
     * view.
     */
    @Nullable
    public TabViewHolder getTabViewHolder(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 577, new Class[]{String.class}, TabViewHolder.class)) {
            return (TabViewHolder) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 577, new Class[]{String.class}, TabViewHolder.class);
        }
        View view = getTabView(tag);
        if (view != null) {
            return (TabViewHolder) view.getTag(R.id.bgb);
        }
        return null;
    }

    /**
     * 获取当前选中的 Tab 标签
     *
     * @return 当前 Tab 标签，如果 tabHost 未初始化则返回 null
     */
    @Nullable
    public String getCurrentTabTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 578, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 578, new Class[0], String.class);
        }
        if (tabHost == null) {
            return null;
        }
        return tabHost.getCurrentTabTag();
    }

    /**
     * 切换到指定标签的 Tab
     *
     * @param tag 标签标识符
     */
    public void setCurrentTab(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 579, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 579, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (tabHost != null) {
            // Before init this does nothing.
            tabHost.setCurrentTabByTag(tag);
        }
    }

    /**
     * 统计当前可见的 Tab 数量
     *
     * @return 可见 Tab 的数量
     */
    private int countVisibleTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 580, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 580, new Class[0], Integer.TYPE)).intValue();
        }
        int count = 0;
        // Cleared references are skipped, and so are views that are invisible or gone.
        for (WeakReference<View> reference : tabViews.values()) {
            View view = reference.get();
            if (view != null && view.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取所有已添加的 Tab 标签列表
     *
     * @return 包含所有 Tab 标签的列表
     */
    @NonNull
    public List<String> getTabTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 581, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 581, new Class[0], List.class);
        }
        // A new list of the keys in HashMap order, which need not match the order of the tabs on
        // screen. Changing the list does not affect the manager.
        return new ArrayList<>(tabViews.keySet());
    }

    /**
     * Tab 配置项，用于描述一个底部 Tab 的基本信息
     */
    public static class TabItem {
        public final String tag; // 标签标识符，用于唯一标识 Tab
        public final String title; // Tab 的标题文本
        public final int titleResId; // 标题的字符串资源ID
        public final int iconResId; // Tab 的图标资源ID
        public final Class<? extends Fragment> fragmentClass; // Tab 对应的 Fragment 类
        public final Bundle args; // 传递给 Fragment 的参数

        /**
         * The title is set to the empty string so that init and addTab look up titleResId.
         */
        public TabItem(String tag, int titleResId, int iconResId, Class<? extends Fragment> fragmentClass, Bundle args) {
            this.tag = tag;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.title = "";
        }

        /**
         * titleResId is 0 here, so init and addTab rely on title being non-empty.
         */
        public TabItem(String tag, String title, int iconResId, Class<? extends Fragment> fragmentClass, Bundle args) {
            this.tag = tag;
            this.title = title;
            this.iconResId = iconResId;
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.titleResId = 0;
        }
    }

    /**
     * Tab 视图持有者，用于缓存 Tab 中的各个 View 引用
     */
    public static class TabViewHolder {
        /**
         * createTabView fills these from R.id.aks, R.id.akp, R.id.akw, R.id.akr and R.id.ako. Any
         * of them is null when the inflated layout lacks that id.
         */
        public LottieAnimationView iconView;
        public LottieAnimationView extraAnimationView;
        public TextView titleView;
        public View badgeView;
        public ImageView badgeImageView;
    }
}
