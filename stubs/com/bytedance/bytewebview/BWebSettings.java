// Stand-in for the maker's bytewebview settings: a() reads and a(String) sets the user agent.
package com.bytedance.bytewebview;

import android.webkit.WebSettings;

public class BWebSettings {
    private final WebSettings settings;

    BWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public String a() {
        return settings.getUserAgentString();
    }

    public void a(String userAgent) {
        settings.setUserAgentString(userAgent);
    }
}
