/*
 * Checks the application class's activity tracking and its splash-ad rule on return. Comics must
 * be the running application and AppContext's reference. The current activity and the value stored
 * under lc must follow activity starts. An old lastATime must send the first started page on to
 * SActivity.
 */
package cn.dalreria.android.comic

import android.app.Activity
import cn.dalreria.android.advert.ad.SActivity
import cn.peldavex.easy.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComicsTest {

    @Test
    fun applicationStartsAndTracksActivities() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Comics)
        assertSame(app, AppContext.application)

        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), AppContext.currentActivity)
        assertEquals(1, AppContext.prefs.getInt("lc", 0))
        // The first activity is destroyed before the second starts, yet the value under lc still
        // rises to 2.
        first.pause().stop().destroy()
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(2, AppContext.prefs.getInt("lc", 0))
    }

    @Test
    fun returningAfterTheIntervalShowsTheSplashAdAndLeavingStampsTheTime() {
        val prefs = AppContext.getSharedPreferences("sp|advert")
        // A lastATime of 0 puts the last ad as far back as possible, so the next start must show
        // one.
        prefs.edit().putString("lastSplashAdId", "18").putLong("lastATime", 0).apply()
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SActivity::class.java.name, started.component!!.className)
        // lastPauseTime must still be unset right after the start; leaving the page must stamp it
        // and start no further activity.
        assertEquals(-1L, prefs.getLong("lastPauseTime", -1))

        page.pause().stop()
        assertTrue(prefs.getLong("lastPauseTime", -1) > 0)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
