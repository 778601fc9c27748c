/*
 * Same as PayWebView, except that a null URL passed to loadUrl with headers is dropped instead of
 * loaded.
 */
package app.comic.client.feature.recharge.view

import android.content.Context
import app.comic.base.module.widget.web.PayWebView

/**
 * 充值页的 H5 支付页（同 PayWebView）
 */
class RechargeWebView(context: Context) : PayWebView(context) {
    override fun loadUrl(url: String?, additionalHttpHeaders: Map<String, String>) {
        url?.let { super.loadUrl(it, additionalHttpHeaders) }
    }
}
