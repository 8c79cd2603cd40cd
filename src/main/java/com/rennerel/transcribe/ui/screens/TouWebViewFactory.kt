/*
 * Builds a JavaScript-enabled WebView that shows the bundled tou.html asset, for use wherever a
 * Context-to-WebView function is expected.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

internal class TouWebViewFactory(private val mContext: Context) : (Context) -> WebView {

    /**
     * The passed Context is ignored; the view is always built from the constructor's Context.
     */
    override fun invoke(it: Context): WebView {
        return WebView(mContext).apply {
            WebView.enableSlowWholeDocumentDraw()
            settings.javaScriptEnabled = true

            webChromeClient = TouWebChromeClient()
            loadUrl("file:///android_asset/tou.html")
            webViewClient = TouWebViewClient()
        }
    }

}

private class TouWebChromeClient : WebChromeClient()

/**
 * Keeps default WebViewClient behaviour.
 */
private class TouWebViewClient : WebViewClient()
