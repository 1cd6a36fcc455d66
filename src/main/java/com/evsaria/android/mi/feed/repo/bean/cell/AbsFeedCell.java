package com.evsaria.android.mi.feed.repo.bean.cell;

import java.io.Serializable;

/** Base of every cell of a feed list. */
public abstract class AbsFeedCell implements Serializable {
    /** The kind of cell (10 = a list header). */
    private int cellType;

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }
}
