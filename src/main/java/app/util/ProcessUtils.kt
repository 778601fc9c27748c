/*
 * Finds this pid among ActivityManager's running processes on first access and caches the answer
 * for the life of the process; AppContext.application must be set before then.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import cn.peldavex.easy.AppContext

/**
 * Whether this is the app's main process (process name = package name). Unknown counts as main.
 */
object ProcessUtils {
    @JvmStatic
    val isMainProcess: Boolean by lazy {
        val app = AppContext.application
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        name == null || name == app.packageName
    }
}
