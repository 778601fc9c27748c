/*
 * Checks that a load started by message 1 passes its result on to the listener. The manager's
 * slot, request, stage and listener are set by hand, and handleMessage(1) starts the load. A
 * LoadResult built with 2, 40001 and "no ad" must then reach the AdFinishListener as THIRD_ERROR.
 */
package app.splash.cache

import ads.bridge.AdLoadCallbacks
import ads.bridge.AdSlot
import ads.bridge.core.AdModels
import ads.bridge.event.model.LoadStage
import android.os.Message
import app.advert.AdFinishListener
import app.advert.AdvertLoader
import app.advert.VideoAdListener
import cn.dalreria.android.advert.ad.AdError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashAdLoadManagerTest {

    @Test
    fun theLoadThatMessageOneStartsDeliversItsResult() {
        var error = 0
        val callback = object : AdFinishListener {
            override fun onShow() {}
            override fun onClick() {}
            override fun onError(code: Int, msg: String?) { error = code }
            override fun onFinish() {}
        }
        val manager = SplashAdLoadManager(RuntimeEnvironment.getApplication()).apply {
            adSlot = AdSlot()
            adRequest = AdModels.AdRequest()
            loadStat = LoadStage()
            // This VideoAdListener also implements the interaction callback and wraps the
            // AdFinishListener above; the test expects the wrapped listener's onError to receive
            // the code.
            listener = object : VideoAdListener(AdvertLoader(), callback, null, null), AdLoadCallbacks.InteractionCallback {}
        }
        manager.handleMessage(Message.obtain(null, 1))
        manager.notifyListener(manager.LoadResult(2, 40001, "no ad", null))
        assertEquals(AdError.THIRD_ERROR.code, error)
    }
}
