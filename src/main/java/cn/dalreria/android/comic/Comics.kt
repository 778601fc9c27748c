/*
 * Application setup: initApp touches the account manager, configures and initializes the router,
 * registers the ad session, adds an activity listener and starts crash reporting, while
 * attachBaseContext installs MultiDex. The listener times each foreground stretch: onForeground
 * stores the start time in pageStartTime, and onBackground logs a page name with the milliseconds
 * elapsed since then.
 */
package cn.dalreria.android.comic

import android.app.Activity
import android.content.Context
import androidx.multidex.MultiDex
import app.common.core.BaseApplication
import app.util.UiUtils
import app.logging.EventLogger
import app.advert.SessionHolder
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.account.AccountManager
import cn.dalreria.android.comic.main.MainActivity
import com.tencent.bugly.crashreport.CrashReport
import route.core.api.nav.launcher.RouterManager

internal class Comics : BaseApplication() {

    /**
     * Set on each onForeground; onBackground logs the time elapsed since then as "duration".
     */
    private var pageStartTime: Long = 0
    override fun initApp() {
        // Touch the account manager so it is initialized early.
        val accountManager = AccountManager.instance
        // Router logging and debug are turned on only in debug mode, and before RouterManager.init
        // runs.
        if (AppContext.instance.isDebugMode) {
            RouterManager.enableLogging()
            RouterManager.enableDebug()
        }
        RouterManager.init(this)
        SessionHolder.instance.register()
        AppContext.instance.addActivityListener(lifecycleCallbacks)
        CrashReport.initCrashReport(applicationContext)
    }
    private val lifecycleCallbacks = object : AppContext.ActivityListener {

        override fun onBackground(activity: Activity) {
            // The page name falls back in order: the activity title, then for MainActivity its
            // current tab name or a fixed string, then activity.toString() with a debug-only
            // toast.
            var name: CharSequence? = activity.title.toString()
            if (activity is MainActivity) {
                name = activity.getCurrentTabName()
                if (name.isNullOrEmpty()) name = "首页面"
            }
            if (name.isNullOrEmpty()) {
                if (AppContext.instance.isDebugMode) UiUtils.showToast(activity.toString() + "没有名字，请取一个名字")
                name = activity.toString()
            }
            // If onBackground comes before any onForeground, pageStartTime is still 0 and duration
            // is the whole current epoch time in milliseconds.
            EventLogger.instance.log("启动-单次使用时长", mapOf("pageName" to name, "duration" to System.currentTimeMillis() - pageStartTime))
        }

        override fun onForeground(activity: Activity) {
            pageStartTime = System.currentTimeMillis()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }
}
