/*
 * Opens the splash screen against the shared StubServer and checks that its ad reports one view
 * and, after a tap, one click, each counted as a tracking hit ad=1801&e=<event>.
 */
package m.b.a.a.track

import android.view.ViewGroup
import app.advert.waitUntil
import app.comic.model.ResIds
import cn.dalreria.android.advert.ad.AdView
import cn.dalreria.android.comic.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackReporterTest {

    @Test
    fun aViewAndAClickOfTheSplashAdAreReportedToItsTrackingUrls() {
        val server = StubServer.shared()
        fun hits(event: String) = server.trackHits().count { it == "ad=1801&e=$event" }
        // The server is shared between tests, so its old hits are counted first and the test
        // expects exactly one more of each.
        val views = hits("view")
        val clicks = hits("click")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val adView = splash.findViewById<AdView>(ResIds.adView)
        waitUntil("the view report") { hits("view") == views + 1 }

        (adView.getChildAt(0) as ViewGroup).performClick()
        waitUntil("the click report") { hits("click") == clicks + 1 }
    }
}
