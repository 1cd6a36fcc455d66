package com.evsaria.android.m_account.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web sign-in page (intent data). When the page redirects to the app's bds callback, the
 * callback URL is returned in the extra "callback" with RESULT_OK.
 */
public class WebAuthActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
        setContentView(webView);
        Uri data = getIntent().getData();
        if (data != null) {
            webView.loadUrl(data.toString());
        }
    }

    private boolean handleUrl(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || !scheme.startsWith("bds")) {
            return false;
        }
        setResult(RESULT_OK, new Intent().putExtra("callback", url));
        finish();
        return true;
    }
}
