package com.evsaria.superb.dockerbase.cell;

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;

/** A data cell placed in a docker list: the cell and the view type that shows it. */
public class DockerCellLocator<T extends AbsFeedCell> {
    protected T dataCell;
    private final int viewType;

    public DockerCellLocator(T dataCell, int viewType) {
        this.dataCell = dataCell;
        this.viewType = viewType;
    }

    public T getDataCell() {
        return dataCell;
    }

    /** The data the cell's view shows: the cell itself. */
    public T getData() {
        return dataCell;
    }

    public int getViewType() {
        return viewType;
    }
}
