/*
 * Builds one tab view per TabEntity and keeps the icons and title colours in step with currentTab.
 * setTabData copies the entities, inflates the views and redraws; setting currentTab redraws as
 * well. Clicks go to a CommonTabClickListener that is given this layout.
 */
package cn.peldavex.easy.ui.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ViewIds
import app.ui.tabs.CommonTabClickListener
import app.ui.tabs.model.OnTabSelectListener
import app.ui.tabs.model.TabEntity
import cn.peldavex.easy.R

/**
 * A row of tabs, each an icon over a title; the current one shows its selected icon and colour.
 */
class CommonTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * A copy of the data, so later changes to the caller's list don't shift the tabs.
     */
    private val tabs = ArrayList<TabEntity>()

    @JvmField
    var tabSelectListener: OnTabSelectListener? = null

    /**
     * Not checked against the tab count: an index with no tab marks no tab as selected.
     */
    var currentTab = 0
        set(value) {
            field = value
            updateTabs()
        }

    /**
     * Throws when there are no tabs or currentTab is out of range.
     */
    val currentTabName: String
        get() = tabs[currentTab].tabTitle

    init {
        orientation = HORIZONTAL
    }

    fun setTabData(tabData: ArrayList<out TabEntity>) {
        tabs.clear()
        tabs.addAll(tabData)
        removeAllViews()
        tabs.indices.forEach { position ->
            val tabView = LayoutInflater.from(context).inflate(R.layout.easy__ui_tab_item, this, false)
            // The tag carries the tab's index.
            tabView.tag = position
            tabView.setOnClickListener(CommonTabClickListener(this))
            // Width 0 with weight 1 shares the row evenly among the tabs.
            addView(tabView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        updateTabs()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        tabSelectListener = listener
    }

    private fun updateTabs() {
        tabs.forEachIndexed { position, tab ->
            val tabView = getChildAt(position) ?: return
            val selected = position == currentTab
            tabView.findViewById<ImageView>(ViewIds.iv_tab_icon)
                .setImageResource(if (selected) tab.tabSelectedIcon else tab.tabUnselectedIcon)
            tabView.findViewById<TextView>(ViewIds.tv_tab_title).apply {
                text = tab.tabTitle
                setTextColor(ContextCompat.getColor(context, if (selected) R.color.easy__tab_selected else R.color.easy__tab_unselected))
            }
        }
    }
}
