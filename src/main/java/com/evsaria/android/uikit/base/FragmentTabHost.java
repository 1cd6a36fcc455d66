/*
 * Keeps one fragment per tab in a single container. setup() must run before addTab(), because
 * adding a tab uses the context and fragment manager it stores, and setup() registers the host for
 * its own tab changes. Each TabInfo keeps its fragment once created, and lastTab points to the one
 * on screen. The hide-or-detach flag applies both to fragments found while adding tabs and to
 * switches.
 */
package com.evsaria.android.uikit.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments shown in one container. Switching a tab hides (or detaches)
 * the old tab's fragment and shows (or attaches, creating it the first time) the new one, then
 * tells the {@link OnTabSwitchListener} the new tag with the fragment shown and the one hidden.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /** Told after each switch: the new tab's tag, the fragment now shown and the one hidden. */
    public interface OnTabSwitchListener {
        void onTabSwitched(String tag, Fragment shownFragment, Fragment hiddenFragment);
    }

    /**
     * The fragment stays null until its tab is first shown, or until addTab finds an existing
     * fragment with its tag.
     */
    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private static final class DummyTabFactory implements TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // TabHost needs content for each tab. This is an empty view, because the page itself
            // is the fragment in the container.
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabInfo lastTab;
    private boolean hideWhenTabChanged;
    private OnTabSwitchListener onTabSwitchListener;
    private OnTabChangeListener onTabChangeListener;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    /** true: a tab switch hides the old fragment; false: it detaches it. */
    public void setHideWhenTabChanged(boolean hide) {
        this.hideWhenTabChanged = hide;
    }

    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
        this.onTabSwitchListener = listener;
    }

    /**
     * Stores the caller's listener instead of replacing the host's own, which setup() registered
     * through super. onTabChanged forwards each change to it.
     */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        // A fragment with this tag may already exist, for example after the screen is recreated.
        // It is hidden or detached at once, so only the selected tab's fragment shows.
        info.fragment = fragmentManager.findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (hideWhenTabChanged) {
                ft.hide(info.fragment);
            } else {
                ft.detach(info.fragment);
            }
            ft.commitNowAllowingStateLoss();
        }
        // This must come before addTab(tabSpec). Adding the first tab makes TabHost select it and
        // call onTabChanged, which looks the tab up in this list.
        tabs.add(info);
        addTab(tabSpec);
    }

    public Fragment getCurrentFragment() {
        return lastTab == null ? null : lastTab.fragment;
    }

    public Fragment getFragmentByTag(String tag) {
        for (TabInfo info : tabs) {
            if (info.tag.equals(tag)) {
                return info.fragment;
            }
        }
        return null;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The loop does not break, so with a repeated tag the last match wins, while
        // getFragmentByTag returns the first.
        TabInfo newTab = null;
        for (TabInfo info : tabs) {
            if (info.tag.equals(tabId)) {
                newTab = info;
            }
        }
        // An unknown tag, or a call before setup(), changes nothing and notifies no one.
        if (newTab == null || fragmentManager == null) {
            return;
        }
        // This is read before lastTab moves. Reselecting the current tab skips the transaction but
        // still notifies, with the same fragment given as both shown and hidden.
        Fragment hidden = lastTab == null ? null : lastTab.fragment;
        if (lastTab != newTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (lastTab != null && lastTab.fragment != null) {
                if (hideWhenTabChanged) {
                    ft.hide(lastTab.fragment);
                } else {
                    ft.detach(lastTab.fragment);
                }
            }
            if (newTab.fragment == null) {
                // On a tab's first visit, its fragment is built from the tab's class and arguments
                // and added under its tag.
                newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else if (hideWhenTabChanged) {
                ft.show(newTab.fragment);
            } else {
                ft.attach(newTab.fragment);
            }
            // The transaction is committed now, so the new fragment is in place before the
            // listeners run, and it does not throw after state is saved. For example, switching
            // from "home" to "mine" for the first time hides or detaches home, creates mine, and
            // reports ("mine", mine, home).
            ft.commitNowAllowingStateLoss();
            lastTab = newTab;
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
        if (onTabSwitchListener != null) {
            onTabSwitchListener.onTabSwitched(tabId, newTab.fragment, hidden);
        }
    }
}
