// Stand-in for the maker's game center page (com.bytedance.gamecenter.ui.gamecenter.GameCenterFragment):
// a web view that loads the page named by the "url" parameter of the hosting screen's link. The
// host is told when the web view exists (a(c)); a(chrome)/a(client) set its clients; g() is the web
// view; d()/e(): whether it can go back / go back.
package com.bytedance.gamecenter.ui.gamecenter;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.bytedance.bytewebview.BWebView;

public class GameCenterFragment extends Fragment {
    private c host;
    private WebView webView;
    private BWebView bWebView;

    public void a(c host) {
        this.host = host;
    }

    public void a(WebChromeClient client) {
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    public void a(WebViewClient client) {
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    public BWebView g() {
        return bWebView;
    }

    public boolean d() {
        return webView != null && webView.canGoBack();
    }

    public void e() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        bWebView = new BWebView(webView);
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host != null) {
            host.onWebViewCreated();
        }
        Uri link = getActivity() == null ? null : getActivity().getIntent().getData();
        String url = link == null ? null : link.getQueryParameter("url");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
