package com.evsaria.superb.dockerbase.cell;

/** A data cell placed in a docker list: the cell and the view type that shows it. */
public class DockerCellLocator<T> {
    protected T dataCell;
    private final int viewType;

    public DockerCellLocator(T dataCell, int viewType) {
        this.dataCell = dataCell;
        this.viewType = viewType;
    }

    public T getDataCell() {
        return dataCell;
    }

    public int getViewType() {
        return viewType;
    }
}
