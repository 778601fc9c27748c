/*
 * Runs the shared history check after every text change, so any edit brings the history fragment
 * back if another fragment is shown.
 */
package app.search.ui

import android.text.Editable
import app.common.widget.text.SimpleTextWatcher
import cn.dalreria.android.comic.main.search.SearchBookActivity

/** Typing in the search box shows the search history. */
class SearchTextWatcher(private val activity: SearchBookActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        SearchFocusListener.showHistory(activity)
    }
}
