/*
 * Both public calls go through openWebPage with a string resource and a fixed title.
 */
package lib.common.core.util.track

import cn.dalreria.android.comic.free.R
import cn.peldavex.easy.AppContext
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the agreement pages in the web view page (/open/webview, url and title).
 */
object ProtocolPages {

    /** Opens the privacy policy. */
    @JvmStatic
    fun onProtocolClick() = openWebPage(R.string.url_privacy_protocol, "隐私协议")

    /** Opens the user agreement. */
    @JvmStatic
    fun onUserProtocolClick() = openWebPage(R.string.url_user_protocol, "用户协议")

    /**
     * The URL is read from the application's resources at call time, so it follows the current
     * configuration. AppContext.instance must already hold the application.
     */
    private fun openWebPage(urlResId: Int, title: String) {
        ARouter.getInstance().build("/open/webview")
            .withString("url", AppContext.instance.application.getString(urlResId))
            .withString("title", title)
            .navigation()
    }
}
