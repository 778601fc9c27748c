/*
 * Checks the splash ad shown when the user returns to the app. The app is marked as away, with a
 * last pause 181 seconds ago, so starting any activity must launch SActivity. SActivity must show
 * the ad, hide its loading view, and finish after six seconds of fake time.
 */
package cn.dalreria.android.advert.ad

import android.app.Activity
import android.os.Looper
import android.view.View
import app.AdvertIds
import stubs.server.StubServer
import app.advert.waitUntil
import cn.peldavex.easy.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SActivityTest {

    @Test
    fun afterThreeMinutesAwayTheSplashAdShowsOverTheAppAndClosesWhenItEnds() {
        StubServer.shared()
        AppContext.refCount = 0 // no page of an earlier test is still started: the app is away
        AppContext.inBackground = true
        val now = System.currentTimeMillis()
        // lastPauseTime is 181 000 ms back, just over three minutes, and lastATime is now;
        // lastSplashAdId is set to 18.
        AppContext.getSharedPreferences("sp|advert").edit()
            .putString("lastSplashAdId", "18").putLong("lastATime", now)
            .putLong("lastPauseTime", now - 181_000).apply()
        Robolectric.buildActivity(Activity::class.java).setup()
        // The captured intent is built into a real SActivity so its ad and timer actually run.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SActivity::class.java.name, intent.component!!.className)

        val ad = Robolectric.buildActivity(SActivity::class.java, intent).setup().get()
        val adView = ad.findViewById<AdView>(AdvertIds.adView)
        waitUntil("the splash ad") { adView.childCount > 0 }
        assertEquals(View.GONE, ad.findViewById<View>(AdvertIds.loading).visibility)
        assertFalse(ad.isFinishing)
        // Six seconds of fake time let the ad end; the activity must be finishing afterwards and
        // must not be finishing before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(ad.isFinishing)
    }
}
