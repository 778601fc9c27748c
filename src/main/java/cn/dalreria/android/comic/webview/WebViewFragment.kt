/*
 * Builds a ComicWebView in code and adds it at full size into the layout's container. It then
 * loads the url passed in its arguments under the key "ex|url".
 */
package cn.dalreria.android.comic.webview

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.comic.model.web.view.ComicWebView
import cn.peldavex.easy.ui.BaseFragment
import com.google.android.material.R

class WebViewFragment : BaseFragment() {


    override fun clearViews() {
        // 不用处理
    }

    override fun layoutResId2() = cn.dalreria.android.comic.free.R.layout.ics__f_webview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If building with the fragment's context throws Resources.NotFoundException, it retries
        // with the application context. The !! there throws if the fragment has no context.
        val webView = try {
            ComicWebView(context)
        } catch (e: Resources.NotFoundException) {
            // 资源找不到时改用 applicationContext 创建
            ComicWebView(context!!.applicationContext)
        }
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // If no container is found, the web view is not attached, but the url below is still
        // loaded into it.
        view.findViewById<ConstraintLayout>(R.id.container)?.addView(webView)
        // With no arguments, nothing is loaded.
        arguments?.let {
            webView.loadUrl(it.getString("ex|url"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
