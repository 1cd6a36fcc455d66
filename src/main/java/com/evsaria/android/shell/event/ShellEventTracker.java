package com.evsaria.android.shell.event;

import com.evsaria.android.business_utils.applog.AppLogEvent;

/** App-log events of the app shell: which page the user went to. */
public class ShellEventTracker {
    public static void trackPage(String page) {
        AppLogEvent.Builder.obtain("page_show").setPage(page).post();
    }
}
