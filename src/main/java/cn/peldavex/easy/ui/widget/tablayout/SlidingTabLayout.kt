/*
 * Shows one title per page in a horizontally scrolling row and recolours the titles when the
 * ViewPager2's page changes. setViewPager builds the tabs and registers pageChangeCallback, which
 * calls updateTabs with the new position. Tab clicks go to a SlidingTabClickListener that is given
 * this layout.
 */
package cn.peldavex.easy.ui.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.res.ViewIds
import app.ui.tabs.SlidingTabClickListener
import app.ui.tabs.model.OnTabSelectListener
import cn.peldavex.easy.R

/**
 * Titles of a ViewPager2's pages in a scrollable row; the title of the shown page is marked.
 */
class SlidingTabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    /** The tab views; a tab's index here is its page. */
    @JvmField
    val tabContainer = LinearLayout(context)

    /**
     * setViewPager moves the page callback from the old pager to the new one. Assigning this field
     * directly moves nothing.
     */
    @JvmField
    var viewPager: ViewPager2? = null

    /** Switch pages without the smooth scroll on a tab click. */
    @JvmField
    var snapOnTabClick = false

    /**
     * This class only stores it and never calls it.
     */
    @JvmField
    var tabSelectListener: OnTabSelectListener? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateTabs(position)
        }
    }

    init {
        isHorizontalScrollBarEnabled = false
        // A wrap-content width lets the row grow wider than the view, so it can scroll.
        addView(tabContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(vp: ViewPager2?, titles: Array<String>) {
        // Unregister first; otherwise the old pager would keep recolouring these tabs.
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager = vp
        tabContainer.removeAllViews()
        titles.forEach { title ->
            val tabView = LayoutInflater.from(context).inflate(R.layout.easy__ui_tab_item, tabContainer, false)
            tabView.findViewById<TextView>(ViewIds.tv_tab_title).text = title
            // The shared tab item has an icon, but these tabs show only text.
            tabView.findViewById<View>(ViewIds.iv_tab_icon).visibility = View.GONE
            tabView.setOnClickListener(SlidingTabClickListener(this))
            tabContainer.addView(tabView)
        }
        vp?.registerOnPageChangeCallback(pageChangeCallback)
        // With no pager the first tab is marked. The number of titles is not checked against the
        // number of pages.
        updateTabs(vp?.currentItem ?: 0)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        tabSelectListener = listener
    }

    private fun updateTabs(current: Int) {
        // A position with no tab leaves every title unselected, for example position 5 with three
        // titles.
        for (i in 0 until tabContainer.childCount) {
            tabContainer.getChildAt(i).findViewById<TextView>(ViewIds.tv_tab_title).setTextColor(
                ContextCompat.getColor(context, if (i == current) R.color.easy__tab_selected else R.color.easy__tab_unselected)
            )
        }
    }
}
