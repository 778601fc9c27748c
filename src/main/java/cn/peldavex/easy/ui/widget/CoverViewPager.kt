package cn.peldavex.easy.ui.widget

import androidx.viewpager.widget.ViewPager

class CoverViewPager : ViewPager {

    private var transformerSet = false

    @Suppress("NULL_FOR_NONNULL_TYPE")
    protected constructor() : super(null)

    /**
     * Only the first non-null transformer is applied. Later calls, including null, are ignored.
     */
    override fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: PageTransformer?) {
        if (transformer != null && !transformerSet) {
            super.setPageTransformer(reverseDrawingOrder, transformer)
            transformerSet = true
        }
    }
}
