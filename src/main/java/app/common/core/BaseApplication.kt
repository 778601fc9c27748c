/*
 * Runs start-up in a fixed order. AppContext is initialised first, so initApp and anything it
 * starts can use AppContext.instance. The foreground tracker is registered before initApp runs.
 */
package app.common.core

import android.app.Application
import app.res.ForegroundTracker
import cn.peldavex.easy.AppContext

/**
 * The Application base: sets AppContext up and registers the foreground tracker before the
 * app's own start-up (initApp) runs.
 */
abstract class BaseApplication : Application() {

    abstract fun initApp()

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        registerActivityLifecycleCallbacks(ForegroundTracker())
        initApp()
    }
}
