package app.comic.ui

import android.view.View
import app.comic.model.ResIds
import cn.peldavex.easy.AppContext
import cn.dalreria.android.comic.main.BookDetailsFragment
import com.noober.background.view.BLTextView

class LabelHider(private val fragment: BookDetailsFragment) :
    Runnable {
    override fun run() {
        if ((fragment.findCachedViewById(ResIds.label2) as BLTextView).right > AppContext.instance.screenWidth) {
            (fragment.findCachedViewById(ResIds.label2) as BLTextView).visibility = View.INVISIBLE
        }
    }
}
