package com.evsaria.android.uikit.pagerindicator;

/** A tab title of a pager indicator: told when it is selected or scrolled past, and where its content sits. */
public interface IMeasurablePagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
