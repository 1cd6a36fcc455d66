package com.evsaria.android.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** A web page with JavaScript on, into which bridge calls typed by hand are run. */
class JsBridgeFragment : Fragment() {
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.settings.javaScriptEnabled = true
        webView = view
        return view
    }

    /** Runs [script] in the page; nothing happens before the page view exists. */
    fun callJsBridge(script: String) {
        webView?.evaluateJavascript(script, null)
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }
}
