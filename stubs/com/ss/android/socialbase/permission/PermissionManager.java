package com.ss.android.socialbase.permission;

import android.app.Activity;

import com.ss.android.socialbase.permission.callback.PermissionCallback;

/**
 * Stand-in for the maker's permission manager: answers onGranted at once when the permissions are
 * held, else asks the system (through a headless fragment of the screen) and answers from its result.
 */
public class PermissionManager {
    private final Activity activity;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public void request(PermissionCallback callback, String... permissions) {
        for (String permission : permissions) {
            if (!g.c(activity, permission)) {
                ResultFragment fragment = new ResultFragment();
                fragment.callback = callback;
                activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
                fragment.requestPermissions(permissions, 0);
                return;
            }
        }
        callback.onGranted(permissions);
    }

    /** Receives the system's answer for the screen: all granted → onGranted, else onDenied. */
    public static class ResultFragment extends android.app.Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.onGranted(permissions);
            } else {
                callback.onDenied(permissions);
            }
        }
    }

    /** The same request, answered through the listener form of the callback. */
    public void request(com.ss.android.socialbase.permission.listener.PermissionCallback callback, String[] permissions) {
        request(new PermissionCallback() {
            @Override
            public void onGranted(String... granted) {
                callback.onPermissionsGranted(granted);
            }

            @Override
            public void onDenied(String... denied) {
                callback.onPermissionsDenied(denied);
            }
        }, permissions);
    }
}
