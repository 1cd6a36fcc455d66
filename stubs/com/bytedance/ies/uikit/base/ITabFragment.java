// Stand-in for the maker's UI kit tab page contract (com.bytedance.ies.uikit.base.ITabFragment):
// a page told when its bottom tab is selected or left.
package com.bytedance.ies.uikit.base;

public interface ITabFragment {
    void onTabSelected();

    void onTabUnSelected();
}
