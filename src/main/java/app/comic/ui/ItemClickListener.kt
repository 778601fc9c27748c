/*
 * Routes a store item's tap by the scheme of its clickUrl, and ends early when the URL is null or
 * empty.
 */
package app.comic.ui

import android.net.Uri
import android.view.View
import cn.dalreria.android.comic.main.model.StoreItemModel
import com.alibaba.android.arouter.launcher.ARouter

/**
 * A tap on one of the four store icons (or a banner page): goes where the item's clickUrl says.
 * An http(s) address opens in the web page; a route path (such as /book/rank, /book/category)
 * or a scheme link goes to the router.
 */
class ItemClickListener(private val item: StoreItemModel) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = item.clickUrl
        if (url.isNullOrEmpty()) return
        val uri = Uri.parse(url)
        // Example: /book/rank has no scheme, so it takes the else branch and goes to the router as
        // it is. Only a scheme of exactly http or https reaches the web view route, with the item
        // name as its title.
        when {
            uri.scheme == "http" || uri.scheme == "https" ->
                ARouter.getInstance().build("/open/webview")
                    .withString("url", url)
                    .withString("title", item.name)
                    .navigation(v.context)
            // the router takes a link's query parameters into the page's extras
            else -> ARouter.getInstance().build(uri).navigation(v.context)
        }
    }
}
