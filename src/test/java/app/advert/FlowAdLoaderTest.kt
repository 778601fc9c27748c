/*
 * Robolectric tests of the feed ad on the unlock page and of FlowAdLoader on its own. Two tests
 * call StubServer.shared(), mount an UnlockFragment in a bare activity, each with its own book id,
 * and poll with the shared waitUntil while the ad-space answer arrives. The third test drives the
 * loader directly with a space whose single bean has no content, then reads the error code the
 * listener received.
 */
package app.advert

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import cn.dalreria.android.advert.ad.AdError
import cn.dalreria.android.advert.ad.AdView
import cn.dalreria.android.advert.bean.AdvertSpace
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.UnlockFragment
import cn.dalreria.android.comic.reader.model.UnlockInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlowAdLoaderTest {

    /**
     * Returns the fragment's root view right away, because commitNow attaches the fragment
     * synchronously before requireView is called. The UnlockInfoBean argument carries the given
     * book id.
     */
    private fun unlockPage(bookId: Long): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = UnlockFragment().apply {
            arguments = bundleOf(UnlockFragment.KEY_TITLE to "1", UnlockFragment.KEY_U to UnlockInfoBean(bookId, 1, 0, 10))
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page.requireView()
    }

    @Test
    fun theFeedAdOfSpace20ShowsOnTheUnlockPageAndHidesTheSpinner() {
        StubServer.shared()
        val page = unlockPage(7001)
        val spinner = page.findViewById<View>(R.id.loadingProgressBar)
        assertEquals(View.VISIBLE, spinner.visibility)
        // An AdView with at least one child is the sign the feed ad was added; after that the
        // spinner must be INVISIBLE, not GONE.
        waitUntil("the feed ad") { page.findViewById<AdView>(R.id.adView).childCount > 0 }
        assertEquals(View.INVISIBLE, spinner.visibility)
    }

    @Test
    fun aFeedAdErrorHidesTheSpinnerAndStopsTheCountdown() {
        // The error body is handed to breakNext before the page opens, so the page's ad-space
        // request is the one expected to fail.
        StubServer.shared().breakNext("{\"success\":false,\"code\":500,\"message\":\"down\",\"data\":null}")
        val page = unlockPage(7002)
        waitUntil("the ad error") { page.findViewById<View>(R.id.loadingProgressBar).visibility == View.INVISIBLE }
        // Five seconds of fake main-looper time would let any countdown run out; a still-disabled
        // continue button and an empty AdView show the error stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(page.findViewById<Button>(R.id.continueRead).isEnabled)
        assertEquals(0, page.findViewById<AdView>(R.id.adView).childCount)
    }

    @Test
    fun aBeanWithoutContentIsAnErrorNotACrash() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = AdConfig().apply { spaceId = "20"; expectWidthDp = 360; expectHeightDp = 279 }
        var error = 0
        FlowAdLoader(config, AdView(activity, null), object : FlowAdListener {
            override fun onShow() {}
            override fun onClick() {}
            override fun onError(code: Int, msg: String?) { error = code }
        }).load(AdvertSpace().apply { list = listOf(AdvertSpace.AdvertBean()) })
        assertEquals(AdError.THIRD_ERROR.code, error)
    }
}
