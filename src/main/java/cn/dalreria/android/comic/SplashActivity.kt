/*
 * Splash screen that shows a splash ad and then opens MainActivity through a single path,
 * jumpToMain. Three triggers reach it: a three-second timeout message on the weak handler, the
 * ad's onFinish callback, and resuming after the activity was stopped. Clicking the ad cancels the
 * pending timeout. An ad error does nothing, so the timeout still fires in that case.
 */
package cn.dalreria.android.comic

import android.os.Bundle
import android.os.Message
import app.paging.Marker
import app.util.WeakMessageHandler
import app.comic.model.ResIds
import app.advert.AdConfig
import app.feature.shared.sdk.advert.FinishAdListener
import app.advert.ScreenAdProxy
import app.advert.SessionHolder
import app.advert.SplashAdPolicy
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ui.BaseActivity
import cn.dalreria.android.advert.ad.AdView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.MainActivity

class SplashActivity : BaseActivity(), WeakMessageHandler.MessageListener, Marker {
    /**
     * Set in onStop, so the next onResume skips the splash and goes straight to MainActivity.
     */
    private var stopped = false
    private val handler: WeakMessageHandler = WeakMessageHandler(this)
    override fun onMessage(message: Message) {
        if (message.what == 1) jumpToMain()
    }

    private fun jumpToMain() {
        // Once the splash is finishing, a late timeout or ad finish does not start MainActivity
        // again.
        if (isFinishing) return
        handler.removeCallbacksAndMessages(null)
        MainActivity.start(this, 0)
        finish()
    }

    /**
     * The back press is swallowed, so it does not close the splash.
     */
    override fun onBackPressed() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        handler.sendEmptyMessageDelayed(1, 3000)
        val appContext = AppContext.instance
        val dm = appContext.displayMetrics
        // Fills the shared displayMetrics object in place with this display's values.
        windowManager.defaultDisplay.getMetrics(dm)
        // Ad size in dp is pixels divided by density; for example, 1080x2340 px at density 3.0
        // gives 360x780 dp.
        val widthPx = dm.widthPixels.toFloat()
        val density = dm.density
        val heightDp = (dm.heightPixels / density).toInt()
        val adConfig = AdConfig()
        adConfig.spaceId = "18"
        adConfig.params = null
        adConfig.expectWidthDp = (widthPx / density).toInt()
        adConfig.expectHeightDp = heightDp
        adConfig.splashPlaceholderResId = 0
        val session = SessionHolder.instance
        val adView = findViewById<AdView>(ResIds.adView)
        val listener: FinishAdListener = object : FinishAdListener {
            override fun onClick() {
                handler.removeCallbacksAndMessages(null)
            }

            override fun onFinish() {
                jumpToMain()
            }

            override fun onError(code: Int, message: String?) {}
        }
        // The config is checked before the ad loads, and the same listener goes to both the proxy
        // and loadAd.
        session.checkConfig(adConfig)
        session.loadAd(adConfig, ScreenAdProxy(adConfig, adView, listener), listener)
        SplashAdPolicy.saveSplashAdId(adConfig.spaceId)
    }

    override fun getLayoutResId(): Int =
        R.layout.a_splash

    override fun onResume() {
        if (stopped) {
            handler.removeCallbacksAndMessages(null)
            jumpToMain()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }
}
