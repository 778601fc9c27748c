/*
 * When run, hides the second label if its right edge is past the screen width. INVISIBLE keeps its
 * layout space.
 */
package app.comic.ui

import android.view.View
import app.comic.model.ResIds
import cn.peldavex.easy.AppContext
import cn.dalreria.android.comic.main.BookDetailsFragment

class LabelHider(private val fragment: BookDetailsFragment) :
    Runnable {
    override fun run() {
        if (fragment.findCachedViewById(ResIds.label2).right > AppContext.instance.screenWidth) {
            fragment.findCachedViewById(ResIds.label2).visibility = View.INVISIBLE
        }
    }
}
