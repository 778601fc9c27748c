/*
 * Shows a tab strip over a ViewPager2 whose pages come from getTabs. initView configures the
 * pager, hooks a page callback that forwards scroll and selection to overridable methods, and
 * loads the tabs into a lazily built adapter. setTabs refills the adapter and rebinds the tab
 * strip to the titles, and view lookups go through a cache that is emptied when the view is
 * destroyed.
 */
package cn.peldavex.easy.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.res.LayoutIds
import app.res.ViewIds
import app.paging.FragmentInfo
import cn.peldavex.easy.ui.widget.tablayout.SlidingTabLayout
import cn.peldavex.easy.vm.BaseViewModel

abstract class TabFragment<VM : BaseViewModel> : BaseVMFragment<VM>() {

    abstract fun getTabs(): List<FragmentInfo>

    open fun onTabPageScrolled() {
    }

    open fun onTabPageSelected(position: Int) {
    }

    open fun isTabDividerVisible(): Boolean = true

    override fun layoutResId2() = LayoutIds.easy__ui_f_tab

    override fun initView() {
        if (!isTabDividerVisible()) {
            findViewCached<View>(ViewIds.tabDivider)!!.visibility = View.INVISIBLE
        }
        // Keeps one page on each side of the current one alive.
        findViewCached<ViewPager2>(ViewIds.viewPager)!!.offscreenPageLimit = 1
        findViewCached<ViewPager2>(ViewIds.viewPager)!!.adapter = adapter
        findViewCached<ViewPager2>(ViewIds.viewPager)!!.registerOnPageChangeCallback(onPageChangeCallback)
        setTabs(getTabs())
    }

    override fun onDestroyView() {
        // Done before super.onDestroyView, which empties the cache through clearViews.
        findViewCached<ViewPager2>(ViewIds.viewPager)!!.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()
        clearViews()
    }

    fun setTabs(tabs: List<FragmentInfo>) {
        // An empty list leaves the current tabs in place.
        if (tabs.isEmpty()) {
            return
        }
        // Titles follow the list order, so tab n names page n.
        val titles = tabs.map {
            it.title
        }.toTypedArray()
        adapter.items.clear()
        adapter.items.addAll(tabs)
        adapter.notifyDataSetChanged()
        findViewCached<SlidingTabLayout>(ViewIds.tabLayout)!!.setViewPager(findViewCached(ViewIds.viewPager), titles)
    }


    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            onTabPageScrolled()
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onTabPageSelected(position)
        }
    }

    override fun clearViews() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View>? = null

    open fun <T : View> findViewCached(viewId: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cache = viewCache!!
        var cachedView = cache[viewId]
        if (cachedView == null) {
            // Returns null without caching when the fragment has no view or the id is missing.
            cachedView = view?.findViewById<View>(viewId)?.also {
                cache[viewId] = it
            } ?: return null
        }
        @Suppress("UNCHECKED_CAST")
        return cachedView as T?
    }

    val adapter by lazy {
        // Built on first use from initView; context!! throws if the fragment is not attached by
        // then, and the same adapter is kept across view re-creation.
        TabFragmentAdapter(context!!, this)
    }
}
