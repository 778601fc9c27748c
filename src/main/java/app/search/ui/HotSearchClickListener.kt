/*
 * Builds a fresh navigation on each tap from the bean bound at construction, starting it from the
 * tapped view's context; the word travels as the searchKey string extra and is null when the bean
 * has no name.
 */
package app.search.ui

import android.content.Intent
import android.view.View
import cn.dalreria.android.comic.main.search.bean.HotSearchItemBean
import com.alibaba.android.arouter.launcher.ARouter

/**
 * A tap on a hot word searches it: the search route is opened with the word as searchKey, and the
 * search page already on top receives it in onNewIntent.
 */
class HotSearchClickListener(private val bean: HotSearchItemBean) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/book/search")
            .withString("searchKey", bean.name)
            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(v.context)
    }
}
