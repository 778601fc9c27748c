/*
 * Screen opened through the router path that shows the category tab fragment below a title bar set
 * by the base activity.
 */
package cn.dalreria.android.comic.main.category

import android.os.Bundle
import cn.peldavex.easy.ui.BaseTitleActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/book/category")
class CategoryActivity : BaseTitleActivity() {

    override fun initTitleBar(savedInstanceState: Bundle?) {
        super.initTitleBar(savedInstanceState)
        loadFragment(CategoryTabFragment())
    }

    override fun getTitleText(): CharSequence = "分类"
}
