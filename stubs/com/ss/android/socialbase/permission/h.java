package com.ss.android.socialbase.permission;

import android.app.Activity;

import com.ss.android.socialbase.permission.b.c;

/**
 * Stand-in for the maker's permission requester: asks the system for the permissions and answers
 * the listener at once with what is granted now (granted → a, else b).
 */
public class h {
    private final Activity activity;

    private h(Activity activity) {
        this.activity = activity;
    }

    public static h a(Activity activity) {
        return new h(activity);
    }

    public void a(c listener, String... permissions) {
        for (String permission : permissions) {
            if (!g.c(activity, permission)) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(permissions, 0);
                }
                listener.b(permissions);
                return;
            }
        }
        listener.a(permissions);
    }
}
