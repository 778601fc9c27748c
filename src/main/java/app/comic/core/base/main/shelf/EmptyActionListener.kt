/*
 * On click, starts MainActivity from the shelf fragment's context and passes 0 as its tab
 * argument.
 */
package app.comic.core.base.main.shelf

import android.view.View
import cn.dalreria.android.comic.main.MainActivity
import cn.dalreria.android.comic.main.shelf.BookShelfFragment

/**
 * The empty shelf's action: goes to the store tab.
 */
class EmptyActionListener(private val fragment: BookShelfFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        MainActivity.start(fragment.context, 0)
    }
}
