/*
 * A ViewPager that keeps only the first non-null page transformer it is given, ignoring nulls and
 * every later call so the initial transformer stays in place.
 */
package cn.peldavex.easy.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class CoverViewPager : ViewPager {

    private var transformerSet = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: PageTransformer?) {
        if (transformer != null && !transformerSet) {
            super.setPageTransformer(reverseDrawingOrder, transformer)
            transformerSet = true
        }
    }
}
