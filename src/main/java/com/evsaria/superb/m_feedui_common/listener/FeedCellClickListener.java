package com.evsaria.superb.m_feedui_common.listener;

import android.view.View;

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;

/** A click on a part of a feed cell; does nothing without a cell. */
public abstract class FeedCellClickListener implements View.OnClickListener {
    protected final AbsFeedCell cell;

    public FeedCellClickListener(AbsFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (cell != null) {
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
