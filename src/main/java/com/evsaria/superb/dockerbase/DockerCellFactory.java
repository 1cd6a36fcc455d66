package com.evsaria.superb.dockerbase;

import android.content.Context;

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.superb.dockerbase.cell.DockerCellLocator;

/** Places cells in a docker list: each kind of cell gets its own view type. */
public class DockerCellFactory {
    private final Context context;

    private DockerCellFactory(Context context) {
        this.context = context;
    }

    public static DockerCellFactory create(Context context) {
        return new DockerCellFactory(context);
    }

    /** The cell's place in the list; null for what is not a feed cell. */
    public DockerCellLocator<?> create(Object data) {
        if (!(data instanceof AbsFeedCell)) {
            return null;
        }
        return DockerCellManager.getLocator(data.getClass().getName()).locate((AbsFeedCell) data);
    }
}
