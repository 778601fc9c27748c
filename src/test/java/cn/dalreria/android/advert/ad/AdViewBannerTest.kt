/*
 * Tests the banner side of AdView. A BannerAdLoader given two proxy-banner beans must turn them
 * into carousel pages that advance every showSecond. A hidden AdView must stop refreshing until it
 * is visible again. A StaticViewPager must not consume touches. Time runs on the main looper's
 * fake clock, and each AdView is added to the activity's content so visibility changes reach it.
 */
package cn.dalreria.android.advert.ad

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.advert.AdConfig
import app.advert.BannerAdListener
import app.advert.BannerAdLoader
import cn.dalreria.android.advert.bean.AdvertSpace
import cn.dalreria.android.advert.looperview.StaticViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdViewBannerTest {

    /**
     * Each bean is a proxy banner shown for 2 seconds, which is exactly how long the carousel test
     * waits to see one step.
     */
    private fun bean(slot: String) = AdvertSpace.AdvertBean().apply {
        type = "PROXY_BANNER"
        showSecond = 2
        content = AdvertSpace.AdvertBean.ContentBean().setKey("toutiao").setAppId("5001").setSlotId(slot)
    }

    @Test
    fun bannerAdsBecomeCarouselPagesThatAdvanceByThemselves() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adView = AdView(activity, null)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(adView)
        val config = AdConfig().apply { spaceId = "9"; expectWidthDp = 360; expectHeightDp = 100 }
        var shows = 0
        val loader = BannerAdLoader(config, adView, object : BannerAdListener {
            override fun onShow() { shows++ }
            override fun onClick() {}
            override fun onError(code: Int, msg: String?) {}
        })
        // The 30-second fetch interval is well above the two seconds the test waits.
        loader.load(AdvertSpace().apply { autoFetchIntervalSecond = 30; list = listOf(bean("b1"), bean("b2")) })
        shadowOf(Looper.getMainLooper()).idle()

        val banner = adView.bannerViewPager
        banner.onVisibilityAggregated(true) // the window shows (Robolectric leaves activity windows GONE)
        // Each of the two beans must report one show.
        assertEquals(2, shows)
        assertEquals(2, banner.pageViews.size)
        assertTrue(adView.tag is AdConfig)
        // The start page is read rather than assumed, because only the step of one matters. The
        // pager index rises to first + 1, while the indicator counts the two real pages, so it
        // compares modulo 2.
        val first = banner.pager.currentItem
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(first + 1, banner.pager.currentItem)
        assertEquals((first + 1) % 2, (banner.indicator as com.rd.PageIndicatorView).selection)
    }

    @Test
    fun aHiddenBannerStopsRefreshingUntilItShowsAgain() {
        StubServer.shared()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val adView = AdView(controller.get(), null)
        controller.get().findViewById<ViewGroup>(android.R.id.content).addView(adView)
        // Setting the tag, type and a 30-second interval by hand readies the AdView for auto
        // refresh without a loader.
        adView.tag = AdConfig().apply { spaceId = "9"; expectWidthDp = 360; expectHeightDp = 100 }
        adView.setAdvertType(AdvertType.BANNER)
        adView.setAutoRefreshInterval(30)
        // The window gains focus first, so once the view is hidden its visibility is what governs
        // refreshing.
        controller.windowFocusChanged(true)
        adView.visibility = View.GONE
        // 31 seconds covers one 30-second interval with a second to spare. requesting must stay
        // false while the view is hidden and be true after the same wait once it is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertFalse(adView.requesting)

        adView.visibility = View.VISIBLE
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(adView.requesting)
    }

    @Test
    fun aStaticPagerOfTwoPagesOrFewerLeavesTouchesAlone() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // An anonymous subclass with no pages; a DOWN touch must return false.
        val pager = object : StaticViewPager(activity) {}
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)))
    }
}
