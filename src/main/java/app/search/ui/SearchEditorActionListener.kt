/*
 * Starts a search from the keyboard's search action using the search box text. Returning true
 * marks the action as consumed, while any other action returns false so the default handling still
 * happens.
 */
package app.search.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import cn.dalreria.android.comic.main.search.SearchBookActivity
import kotlinx.android.synthetic.main.ics__a_search_book.*

class SearchEditorActionListener(private val activity: SearchBookActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var modified = true
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                val keyword = activity.searchBox.text.toString()
                activity.performSearch(keyword)
            }
            else -> {
                modified = false
            }
        }
        return modified
    }
}
