// Stand-in for the maker's interactive easter-egg SDK manager: keeps the app's delegate; the egg
// animation itself is not rebuilt, so nothing is ever shown.
package com.ss.android.article.base.feature.egg;

import android.content.Context;

public class InteractEggManager {
    private static final InteractEggManager INSTANCE = new InteractEggManager();
    private Context context;
    private InteractEggDelegate delegate;

    public static InteractEggManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDelegate(InteractEggDelegate delegate) {
        this.delegate = delegate;
    }
}
