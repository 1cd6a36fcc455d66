/*
 * Shows a url in a full-screen WebView. start() puts the url, title, ad id and source into the
 * intent, and onCreate reads back the url and title to load the page.
 */
package com.evsaria.android.superb.m_ad.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evsaria.android.superb.i_ad.bean.AdModel

/** Shows an ad's web page (landing page, counsel form). */
class AdBrowserActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // With a WebViewClient set, links open inside this view instead of being handed to another
        // app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        // With no url extra the page stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "ad_browser_url"
        const val EXTRA_TITLE = "ad_browser_title"
        const val EXTRA_AD_ID = "ad_browser_ad_id"
        const val EXTRA_SOURCE = "ad_browser_source"

        @JvmStatic
        fun start(context: Context, ad: AdModel, source: String, url: String? = ad.webUrl) {
            if (url.isNullOrEmpty()) {
                return
            }
            // The title is webTitle, or the ad's title when webTitle is null.
            val intent = Intent(context, AdBrowserActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, ad.webTitle ?: ad.title)
                .putExtra(EXTRA_AD_ID, ad.id)
                .putExtra(EXTRA_SOURCE, source)
            // A context that is not an Activity has no task to start into, so the new screen gets
            // a task of its own.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
