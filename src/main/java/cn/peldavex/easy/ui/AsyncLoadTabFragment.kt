/*
 * A base fragment that shows tab pages in a ViewPager2 with a SlidingTabLayout strip above them,
 * inside the async-load layout. initView sets up the pager with the lazily built adapter and
 * registers onPageChangeCallback. setTabs fills the adapter's items and binds the strip to the
 * pager. While a swipe is in progress, the callback blends the tab text darkness between two
 * neighbouring ChannelFragment pages. Views are looked up through a per-id cache that
 * onDestroyView clears after unregistering the callback.
 */
package cn.peldavex.easy.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.res.LayoutIds
import app.res.ViewIds
import app.paging.FragmentInfo
import cn.peldavex.easy.ui.widget.tablayout.SlidingTabLayout
import cn.peldavex.easy.vm.SingleDataViewModel
import cn.dalreria.android.comic.main.ChannelFragment
import cn.dalreria.android.comic.main.ChannelTabFragment
import kotlin.math.roundToInt

/**
 * 带tab的异步加载Fragment超类
 */
abstract class AsyncLoadTabFragment<Data : Any, VM : SingleDataViewModel<Data>> : AsyncLoadFragment<Data, VM>() {

    /**
     * Built on first getAdapter(); context!! throws if that first call comes while the fragment is
     * not attached.
     */
    private val adapterLazy = lazy { TabFragmentAdapter(context!!, this) }

    final override fun layoutResId() = LayoutIds.easy__ui_f_async_load

    override fun getContentLayoutId() = LayoutIds.easy__ui_f_tab

    var currentPosition: Int = 0

    override fun initView() {
        super.initView()
        // Hides the divider for every tab fragment of this type.
        findCachedView(ViewIds.tabDivider)!!.visibility = View.INVISIBLE
        (findCachedView(ViewIds.viewPager) as ViewPager2).apply {
            // Keeps up to three pages on each side of the current one alive, so getFragment can
            // reach the neighbours during a swipe.
            offscreenPageLimit = 3
            adapter = this@AsyncLoadTabFragment.getAdapter()
        }.registerOnPageChangeCallback(onPageChangeCallback)
        setTabs(listOf())
    }

    /**
     * Both overrides cast this fragment to ChannelTabFragment, so any subclass that uses this
     * callback must be one.
     */
    val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // A positionOffset above 0 means the view sits between position and position + 1, so
            // both pages exist; at rest nothing is changed.
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // 滑动时按相邻两页的状态渐变tab文字颜色
            (this@AsyncLoadTabFragment as ChannelTabFragment).let { channelTabs ->
                if (positionOffset > 0.0) {
                    val currentPage = channelTabs.getFragment(position) as ChannelFragment
                    val nextPage = channelTabs.getFragment(position + 1) as ChannelFragment
                    val currentRatio = currentPage.scrollOffsetRatio
                    val nextRatio = nextPage.scrollOffsetRatio


                    // Darkness follows the page with the larger scroll ratio. With offset 0.25, a
                    // darker current page gives round(0.75 * 100) = 75, and a darker next page
                    // gives 25.
                    if (currentRatio != nextRatio) {
                        if (currentRatio > nextRatio) {
                            channelTabs.setTabDarkPercent(((1 - positionOffset) * 100).roundToInt())
                        } else {
                            channelTabs.setTabDarkPercent((positionOffset * 100).roundToInt())
                        }
                    } else if (channelTabs.tabDarkTextArray[position] != channelTabs.tabDarkTextArray[position + 1]) {
                        if (currentPage.scrollOffsetRatio == 0f || nextPage.scrollOffsetRatio == 0f) {
                            if (channelTabs.tabDarkTextArray[position]) {
                                channelTabs.setTabDarkPercent(((1 - positionOffset) * 100).roundToInt())
                            } else {
                                channelTabs.setTabDarkPercent((positionOffset * 100).roundToInt())
                            }
                        }
                    }
                }
            }
        }

        // Records the settled page and lets the subclass update its tabs.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            (this@AsyncLoadTabFragment as ChannelTabFragment).let { channelTabs ->
                channelTabs.currentPosition = position
                channelTabs.onCurrentTabChanged()
            }
        }
    }

    /**
     * Unregisters before super while the cached view can still be found, then drops the cache so
     * the next view is looked up fresh.
     */
    override fun onDestroyView() {
        (findCachedView(ViewIds.viewPager) as ViewPager2).unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()
        clearViews()
    }

    fun getCurrentFragment(): Fragment? = getFragment(currentPosition)

    /**
     * Returns null for any position outside 0 until itemCount.
     */
    fun getFragment(position: Int): Fragment? =
        if (position < getAdapter().itemCount && position >= 0) getAdapter().fragments[position] else null

    /**
     * An empty list is ignored and the current tabs stay. Otherwise the items are replaced, and
     * the strip is rebound with the titles in the same order.
     */
    fun setTabs(tabs: List<FragmentInfo>) {
        if (tabs.isEmpty()) return
        val tabTitles = tabs.map { it.title }
        getAdapter().apply {
            items.clear()
            items.addAll(tabs)
            notifyDataSetChanged()
        }
        (findCachedView(ViewIds.tabLayout) as SlidingTabLayout).setViewPager(
            findCachedView(ViewIds.viewPager) as ViewPager2,
            tabTitles.toTypedArray()
        )
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViews() {
        viewCache?.clear()
    }

    /**
     * Only found views are stored. An id that is not found is looked up again on each call, and
     * null is returned before the view exists.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = this.view?.findViewById<View>(id) ?: return null
            viewCache!![id] = v
        }
        return v
    }

    fun getAdapter() = adapterLazy.value
}
