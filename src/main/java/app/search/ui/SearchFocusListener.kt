/*
 * Switches the search page to its history fragment when the box gains focus; the check sits in the
 * companion so SearchTextWatcher can reuse it.
 */
package app.search.ui

import android.view.View
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.search.SearchBookActivity
import cn.dalreria.android.comic.main.search.SearchHistoryFragment

/** When the search box gains focus, the search history is shown. */
class SearchFocusListener(private val activity: SearchBookActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) showHistory(activity)
    }

    companion object {
        /** Shows the history fragment unless it is already the one shown. */
        fun showHistory(activity: SearchBookActivity) {
            // Checking the container first keeps a shown history fragment from being replaced by a
            // new one on every focus change or keystroke.
            if (activity.supportFragmentManager.findFragmentById(R.id.frag_container) !is SearchHistoryFragment) {
                activity.showFragment(SearchHistoryFragment())
            }
        }
    }
}
