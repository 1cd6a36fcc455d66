package com.evsaria.superb.dockerbase;

import android.content.Context;

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;

/** Keeps only the cells a docker list can show: feed cells. */
public class CellFilter {
    private CellFilter() {
    }

    public static CellFilter create(Context context) {
        return new CellFilter();
    }

    public boolean filter(Object data) {
        return data instanceof AbsFeedCell;
    }
}
