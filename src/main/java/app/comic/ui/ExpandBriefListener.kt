/*
 * On click, expands the book brief once per fragment and hides the expand handle. The TextView's
 * height is animated over 300 ms from its folded height to an estimated full height.
 */
package app.comic.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import app.comic.model.ResIds
import cn.dalreria.android.comic.main.BookDetailsFragment

class ExpandBriefListener(private val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // loadedFlag makes later clicks do nothing, so the animation never restarts from an
        // already expanded height.
        if (fragment.loadedFlag) return
        else fragment.loadedFlag = true
        (fragment.findCachedViewById(ResIds.brief) as TextView).let {
            val foldedHeight = it.height
            val lines = it.lineCount
            // Assumes the folded view shows three lines. Integer maths: a height of 90 with 10
            // lines gives 90 / 3 * 10 = 300.
            val fullHeight = foldedHeight / 3 * lines
            // Lifting the line cap lets the text fill the height as it grows.
            it.maxLines = 100
            val params = it.layoutParams
            fragment.findCachedViewById(ResIds.expandHandle).visibility =
                View.INVISIBLE
            ValueAnimator.ofInt(foldedHeight, fullHeight).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    params.height = it.animatedValue as Int
                    // The params are assigned back on each frame so the new height triggers a
                    // relayout.
                    fragment.findCachedViewById(ResIds.brief).layoutParams =
                        params
                }
                start()
            }
        }
    }
}
