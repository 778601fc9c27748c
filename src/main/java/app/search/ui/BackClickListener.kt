/*
 * Finishes the search activity it was built with, whichever view is tapped.
 */
package app.search.ui

import android.view.View
import cn.dalreria.android.comic.main.search.SearchBookActivity

/** The search page's back button: closes the page. */
class BackClickListener(private val activity: SearchBookActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
