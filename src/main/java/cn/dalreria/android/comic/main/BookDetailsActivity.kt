/*
 * Routed at "/book/detail", this activity hosts a BookDetailsFragment in the root view. It passes
 * the book id to the fragment under "ex|book_id".
 */
package cn.dalreria.android.comic.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.res.ViewIds
import cn.peldavex.easy.ui.BaseImmerseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import kotlin.jvm.JvmField

@Route(path = "/book/detail")
class BookDetailsActivity : BaseImmerseActivity() {

    @Autowired(name = "bookID")
    @JvmField
    var bookId: Long? = null

    override fun initContent(savedInstanceState: Bundle?) {
        // Reads the id straight from the intent rather than from bookId, so a missing extra gives
        // 0.
        val bookID = intent.getLongExtra("bookID", 0)
        val contentFragment: Fragment = BookDetailsFragment()
        val args = Bundle()
        args.putLong("ex|book_id", bookID)
        contentFragment.arguments = args
        // Replacing puts the fragment into the root container in place of any fragment already
        // there.
        supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.root, contentFragment)
            .commit()

    }
}
