package com.evsaria.superb.dockerbase.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** The context a feed cell (docker) is bound in: the hosting screen's context and its activity. */
public class DockerContext extends ContextWrapper {
    private final Activity activity;

    public DockerContext(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public DockerContext(Context base, Activity activity) {
        super(base);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
