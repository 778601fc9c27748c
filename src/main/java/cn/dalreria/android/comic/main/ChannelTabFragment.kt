/*
 * Requests the channel list through its view model when loading shows, builds one tab per channel,
 * and keeps a 0 to 100 darkPercent that drives the tint. onDataLoaded records which channels are
 * always dark, onCurrentTabChanged sets the percent for the new page, and updateTabTint or
 * setTabDarkPercent follow its scroll. Every path ends in applyTint, which fades the title
 * background and blends each tab's text color. The status bar text changes only while the fragment
 * is resumed, or when the store tab is selected.
 */
package cn.dalreria.android.comic.main

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.paging.FragmentInfo
import app.res.ViewIds
import cn.peldavex.easy.ktx.getStatusBarHeight
import cn.peldavex.easy.ui.AsyncLoadTabFragment
import cn.peldavex.easy.ui.BaseActivity
import cn.peldavex.easy.ui.widget.tablayout.SlidingTabLayout
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.ChannelModel
import cn.dalreria.android.comic.main.model.ChannelModelType
import cn.dalreria.android.comic.main.vm.ChannelTabViewModel
import lib.common.android.base.utils.blendColors
import kotlin.math.roundToInt

/**
 * The store (书城): one tab per channel from the server, each page a ChannelFragment. The tab bar
 * lies over the pages; over a channel that opens with a special banner it starts clear with light
 * text and turns white with dark text as the list scrolls (percent 0 = light, 100 = dark).
 */
class ChannelTabFragment : AsyncLoadTabFragment<List<ChannelModel>, ChannelTabViewModel>() {

    /** Per channel: true when its tab bar is always dark-on-white (no special banner on top). */
    var tabDarkTextArray = BooleanArray(0)

    /** The page shown (the base's currentPosition). */
    val currentTabPos: Int
        get() = currentPosition

    /**
     * Starts at 100 and stays within 0..100, because every write clamps it.
     */
    private var darkPercent = 100

    override fun getViewModelClass() = ChannelTabViewModel::class.java

    override fun getContentLayoutId() = R.layout.ics__f_channel_tab

    override fun initView() {
        super.initView()
        // Pads the top bar by the status bar height so the overlaid tabs sit below the status bar.
        findCachedView(R.id.topBar)?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    override fun showLoading() {
        super.showLoading()
        // Asks for the channel list each time the loading state is shown, after the base class has
        // shown it.
        viewModel.listChannel()
    }

    override fun onDataLoaded(data: List<ChannelModel>) {
        // A channel is always dark unless its first module has type SPECIAL_BANNER; for example,
        // modules that start with SPECIAL_BANNER give false, so that tab's tint follows scrolling.
        tabDarkTextArray = BooleanArray(data.size) {
            ChannelModelType.fromName(data[it].moduleList.firstOrNull()?.type) != ChannelModelType.SPECIAL_BANNER
        }
        setTabs(data.map {
            // A missing channel name becomes an empty tab title; each page gets its ChannelModel
            // under the key ex|channel_model.
            FragmentInfo(it.channelCnName ?: "", ChannelFragment::class.java, bundleOf("ex|channel_model" to it))
        })
        // Applies the tint for the current page now that the dark array matches the new tabs.
        onCurrentTabChanged()
    }

    fun currentFragment(): Fragment? = getCurrentFragment()

    /** The bottom tab of the store was selected: the bar and status bar take this page's tint. */
    fun onTabSelected() {
        applyTint(true)
    }

    /** Another channel is shown: its tint is taken once the tab strip has marked it. */
    fun onCurrentTabChanged() {
        val current = currentPosition
        // A position outside the array counts as dark. A scroll-tinted page reuses its fragment's
        // scrollOffsetRatio, clamped and rounded: 37.6 gives 38, while a fragment that is missing
        // or of another type gives 0.
        darkPercent = if (tabDarkTextArray.getOrElse(current) { true }) 100
        else ((currentFragment() as? ChannelFragment)?.scrollOffsetRatio ?: 0f).coerceIn(0f, 100f).roundToInt()
        // The posted applyTint uses the default statusBar argument, so the status bar changes only
        // if the fragment is resumed when it runs; a view that is already gone skips the tint.
        view?.post { applyTint() }
    }

    /** The shown channel's list scrolled to [scrollOffset] (0 at the top, 100 and more below the banner). */
    fun updateTabTint(scrollOffset: Float) {
        // Example: 250 clamps to 100, -3 clamps to 0, and 49.5 rounds to 50.
        setTabDarkPercent(scrollOffset.coerceIn(0f, 100f).roundToInt())
    }

    fun setTabDarkPercent(percent: Int) {
        darkPercent = percent.coerceIn(0, 100)
        applyTint()
    }

    /**
     * statusBar defaults to isResumed, so a fragment that is not resumed leaves the status bar
     * alone; onTabSelected forces it to true.
     */
    private fun applyTint(statusBar: Boolean = isResumed) {
        // Returns without tinting when detached, since colors cannot be resolved without a
        // context.
        val context = context ?: return
        // ratio runs from 0 to 1 and is both the title background's alpha and the blend weight
        // between white and each tab's base color.
        val ratio = darkPercent / 100f
        findCachedView(R.id.titleBg)?.alpha = ratio
        (findCachedView(ViewIds.tabLayout) as? SlidingTabLayout)?.tabContainer?.let { tabs ->
            for (i in 0 until tabs.childCount) {
                // Every tab is recolored because the selection may have moved: the tab at
                // currentPosition uses ics__color_orange as its base, the others
                // ics__text_color_33.
                val base = ContextCompat.getColor(
                    context,
                    if (i == currentPosition) R.color.ics__color_orange else R.color.ics__text_color_33
                )
                tabs.getChildAt(i).findViewById<TextView>(ViewIds.tv_tab_title)
                    ?.setTextColor(blendColors(ratio, Color.WHITE, base) as Int)
            }
        }
        // Example: a darkPercent of 50 or more asks for dark status bar text, and 49 or less for
        // light.
        if (statusBar) {
            (activity as? BaseActivity)?.setStatusBarTextDark(darkPercent >= 50)
        }
    }
}
