/*
 * Tracks activity lifecycles in shared AppContext state. The counter field counts activities
 * created but not destroyed, refCount counts those started but not stopped, and activityRef holds
 * the latest created or resumed activity. Changes in refCount drive foreground and background
 * notifications to each registered ActivityListener.
 */
package app.res

import android.app.Activity
import android.os.Bundle
import androidx.core.content.edit
import m.a.a.lifecycle.ActivityLifecycleAdapter
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.AppContext.ActivityListener
import java.lang.ref.WeakReference

class ForegroundTracker : ActivityLifecycleAdapter() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Zero live activities means a fresh launch. Example: a stored lc of 4 becomes 5.
        if (AppContext.counter == 0) {
            val count: Int = AppContext.instance.getPrefs().getInt("lc", 0) + 1
            AppContext.instance.getPrefs().edit { putInt("lc", count) }
        }
        AppContext.counter++
        AppContext.activityRef = WeakReference<Activity>(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppContext.counter--
    }

    override fun onActivityStarted(activity: Activity) {
        // refCount counts started activities not yet stopped. inBackground marks the background state,
        // so listeners hear onForeground once per return.
        AppContext.refCount++
        if (AppContext.inBackground) {
            AppContext.inBackground = false
            for (l: ActivityListener in AppContext.activityListeners) {
                l.onForeground(activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Holds a weak reference, so a finished activity can still be garbage collected.
        AppContext.activityRef = WeakReference<Activity>(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement: only the stop that takes refCount from 1 to 0 reports the move to
        // background.
        if (--AppContext.refCount == 0) {
            AppContext.inBackground = true
            for (l: ActivityListener in AppContext.activityListeners) {
                l.onBackground(activity)
            }
        }
    }
}
