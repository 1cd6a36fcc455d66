// Stand-in for the maker's bytewebview web view: wraps the platform WebView the game center shows.
package com.bytedance.bytewebview;

import android.webkit.WebView;

public class BWebView {
    private final WebView webView;

    public BWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public BWebSettings getSettings() {
        return new BWebSettings(webView.getSettings());
    }
}
