package app.comic.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.comic.model.ResIds
import cn.dalreria.android.comic.main.BookDetailsFragment

class ExpandBriefListener(private val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.loadedFlag) return
        else fragment.loadedFlag = true
        (fragment.findCachedViewById(ResIds.brief) as TextView).let {
            val fh = it.height
            val lines = it.lineCount
            val nh = fh / 3 * lines
            it.maxLines = 100
            val lp = it.layoutParams
            (fragment.findCachedViewById(ResIds.expandHandle) as ImageView).visibility =
                View.INVISIBLE
            ValueAnimator.ofInt(fh, nh).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    lp.height = it.animatedValue as Int
                    (fragment.findCachedViewById(ResIds.brief) as TextView).layoutParams =
                        lp
                }
                start()
            }
        }
    }
}
