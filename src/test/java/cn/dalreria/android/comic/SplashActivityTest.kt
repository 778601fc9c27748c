/*
 * Times SplashActivity against the main looper's fake clock in three cases: an ad that loads and
 * holds the screen, a failed ad-space call, and an answer that arrives only after the timeout.
 * Each case checks when the splash finishes and that MainActivity is started. The last case also
 * checks that MainActivity is started exactly once.
 */
package cn.dalreria.android.comic

import android.os.Looper
import stubs.server.StubServer
import app.advert.waitUntil
import app.comic.model.ResIds
import cn.dalreria.android.advert.ad.AdView
import cn.dalreria.android.comic.main.MainActivity
import cn.peldavex.easy.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun theSplashAdHoldsTheScreenUntilItsTimeIsOverThenMainOpens() {
        StubServer.shared()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val adView = splash.findViewById<AdView>(ResIds.adView)
        waitUntil("the splash ad") { adView.childCount > 0 }
        // Showing the ad stores space id 18 as lastSplashAdId, the value that the return checks in
        // the other tests read.
        assertEquals("18", AppContext.getSharedPreferences("sp|advert").getString("lastSplashAdId", null))

        // Back is pressed while the ad runs; the splash must ignore it and neither finish nor
        // start anything within 3.5 s.
        splash.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)

        // Two more seconds, 5.5 s in total, end the ad's time, after which MainActivity must be
        // the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNoAdMainOpensAfterThreeSeconds() {
        val server = StubServer.shared()
        // Counts the space-18 requests before the start so the wait can tell the splash's own
        // request apart from earlier ones.
        val asked = server.requests().count { it["spaceId"] == "18" }
        server.breakNext("{\"success\":false,\"code\":500,\"message\":\"down\",\"data\":null}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil("the failed ad-space call") { server.requests().count { it["spaceId"] == "18" } > asked }
        // The real sleep lets the failed answer be handled. The fake clock then places the
        // three-second fallback between 2900 and 3100 ms of looper time.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(0, splash.findViewById<AdView>(ResIds.adView).childCount)
    }

    @Test
    fun anAdThatFinishesAfterTheTimeoutOpensMainNoSecondTime() {
        val server = StubServer.shared()
        // a slow network: the server answers the ad-space call only once the timeout has fired
        val splash = synchronized(server) {
            Robolectric.buildActivity(SplashActivity::class.java).setup().get()
                .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000)) }
        }
        // The lock is released only after 3000 ms of fake time, so the splash must already be
        // finishing when the block ends.
        assertTrue(splash.isFinishing)
        waitUntil("the late splash ad") { splash.findViewById<AdView>(ResIds.adView).childCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Drains every pending start until null, so a second MainActivity start would show up as a
        // second entry.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component!!.className })
    }
}
