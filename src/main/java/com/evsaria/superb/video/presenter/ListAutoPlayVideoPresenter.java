package com.evsaria.superb.video.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.RecyclerView;

import com.evsaria.superb.video.model.VideoContext;

/** A presenter that plays videos of a list; its host hands it the list and the data to play. */
public abstract class ListAutoPlayVideoPresenter extends AbsVideoPresenter {
    public ListAutoPlayVideoPresenter(Activity activity, LifecycleOwner lifecycleOwner, VideoContext videoContext) {
        super(activity, lifecycleOwner, videoContext);
    }

    public interface Host {
        RecyclerView getRecyclerView();

        Object getPlayData();
    }
}
