/*
 * Exposes ARouter's log, debug and initialisation switches as one-line calls, each returning
 * whatever the matching ARouter call returns.
 */
package route.core.api.nav.launcher

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/** The app's entry to the router (ARouter). */
object RouterManager {
    fun enableLogging() = ARouter.openLog()

    fun enableDebug() = ARouter.openDebug()

    fun init(application: Application) = ARouter.init(application)
}
