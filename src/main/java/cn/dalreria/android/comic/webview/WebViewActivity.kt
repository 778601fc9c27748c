/*
 * Web page screen routed at /open/webview. It reads the url and title from the intent, passes the
 * url to a WebViewFragment and shows the title.
 */
package cn.dalreria.android.comic.webview

import android.os.Bundle
import cn.peldavex.easy.ui.BaseTitleActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/open/webview")
class WebViewActivity : BaseTitleActivity() {

    @JvmField
    @Autowired(name = "url")
    var url: String? = null

    @JvmField
    @Autowired(name = "title")
    var title: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read straight from the intent here, and a missing title ends up as an
        // empty heading.
        this.title = intent.getStringExtra("title")
        this.url = intent.getStringExtra("url")
        val fragment = WebViewFragment()
        // The key "ex|url" must match the one WebViewFragment reads in onViewCreated.
        fragment.arguments = Bundle().apply { putString("ex|url", url) }
        loadFragment(fragment)
        setTitleText(title ?: "")
    }


}
