/*
 * Counts started activities in one static counter: the start that lifts it from zero reports a
 * move to the foreground, the stop that brings it back to zero reports the background, and a stop
 * at zero is ignored. The init hook runs once, inside install, before the callbacks are
 * registered.
 */
package com.bytedance.ies.uikit.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the maker's uikit AppHooks (served by no registry): the app hands it its hooks, and
 * once installed on the Application it calls them as the app's activities resume and pause and as
 * the app moves between foreground and background.
 */
public class AppHooks {
    public interface ActivityLifeCycleHook {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    public interface ActivityResultHook {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    public interface AppBackgroundHook {
        void onAppBackgoundSwitch(boolean toBackground);
    }

    public interface InitHook {
        void tryInit(Context context);
    }

    private static ActivityLifeCycleHook activityLifeCycleHook;
    private static AppBackgroundHook appBackgroundHook;
    private static InitHook initHook;
    private static int startedCount;

    public static void setActivityLifeCycleHook(ActivityLifeCycleHook hook) {
        activityLifeCycleHook = hook;
    }

    public static void setAppBackgroundHook(AppBackgroundHook hook) {
        appBackgroundHook = hook;
    }

    public static void setInitHook(InitHook hook) {
        initHook = hook;
    }

    public static void install(Application application) {
        if (initHook != null) {
            initHook.tryInit(application);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount++ == 0 && appBackgroundHook != null) {
                    appBackgroundHook.onAppBackgoundSwitch(false);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activityLifeCycleHook != null) {
                    activityLifeCycleHook.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activityLifeCycleHook != null) {
                    activityLifeCycleHook.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0 && --startedCount == 0 && appBackgroundHook != null) {
                    appBackgroundHook.onAppBackgoundSwitch(true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
