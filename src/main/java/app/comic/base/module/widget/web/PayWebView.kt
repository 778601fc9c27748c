/*
 * A WebView with JavaScript on. Its client keeps http and https loads inside the view and hands
 * every other scheme to the system as a view intent. A null context throws at construction.
 */
package app.comic.base.module.widget.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 不显示的 H5 支付页：http(s) 页面在本视图中打开，其他协议（如 weixin://）交给对应应用
 */
@SuppressLint("SetJavaScriptEnabled")
open class PayWebView(context: Context?) : WebView(context!!) {

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                try {
                    // NEW_TASK lets the intent start from a context that need not be an activity.
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    // When no app takes the link the error is only printed, and the page stays
                    // where it is.
                    e.printStackTrace()
                }
                // True tells the WebView not to load the non-http URL itself, whether or not an
                // app opened it.
                return true
            }
        }
    }
}
