/*
 * Checks the reward video of space 21 end to end. SessionHolder loads it through a RewardAdLoader,
 * and the listener records each callback as a string so the test can compare their order.
 */
package app.advert

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardAdLoaderTest {

    @Test
    fun theRewardVideoOfSpace21PlaysThenRewardsAndCloses() {
        StubServer.shared()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val heard = mutableListOf<String>()
        val listener = object : RewardAdListener {
            override fun onShow() { heard += "show" }
            override fun onClick() {}
            override fun onError(code: Int, msg: String?) { heard += "error $code" }
            override fun onVideoReady() {}
            override fun onVideoClose() { heard += "close" }
            override fun onReward() { heard += "reward" }
        }
        val config = AdConfig().apply { spaceId = "21"; expectWidthDp = 360; expectHeightDp = 360 }
        SessionHolder.instance.loadAd(config, RewardAdLoader(config, listener), listener)
        // Waits for any callback at all; the assert that follows then requires that callback to be
        // show alone, not an error.
        waitUntil("the reward video") { heard.isNotEmpty() }
        assertEquals(listOf("show"), heard)

        // Six seconds of fake time let the video run its course; reward must then come before
        // close, with no error in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("show", "reward", "close"), heard)
    }
}
