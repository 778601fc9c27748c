/*
 * A WebView with JavaScript and DOM storage on. Its plain WebViewClient keeps links inside the
 * view, and a null URL or context is not loaded.
 */
package app.comic.model.web.view

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 网页页面：链接在本视图内打开
 */
@SuppressLint("SetJavaScriptEnabled")
class ComicWebView(context: Context?) : WebView(context!!) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }

    override fun loadUrl(url: String?) {
        url?.let { super.loadUrl(it) }
    }
}
