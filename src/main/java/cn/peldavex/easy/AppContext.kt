/*
 * Holds process-wide state in one object: the Application set by init, activity counters and a
 * weak reference updated from activity callbacks, and the foreground and background listener list.
 * init must run before any member that reads application, since the lateinit property throws until
 * it is assigned. Every named preference lookup ends in the same private-mode call, and execute
 * hands blocking work to a shared cached thread pool.
 */
package cn.peldavex.easy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * App-wide state: the Application, preferences by name, the current activity, screen facts and
 * the foreground/background listeners that app.res.ForegroundTracker tells. BaseApplication sets it up.
 */
object AppContext {
    /**
     * Lets Java reach the object as AppContext.instance as well as AppContext.INSTANCE.
     */
    @JvmField
    val instance = this

    lateinit var application: Application

    /** The newest created or resumed activity (ForegroundTracker keeps it). */
    @JvmField
    var activityRef: WeakReference<Activity>? = null

    /** Created activities not yet destroyed. */
    @JvmField
    var counter = 0

    /** Started activities not yet stopped. */
    @JvmField
    var refCount = 0

    /** True while the app is in the background. */
    @JvmField
    var inBackground = true

    /**
     * Copy-on-write, so listeners may be added or removed during notification without a
     * ConcurrentModificationException.
     */
    @JvmField
    val listeners: MutableList<ActivityListener> = CopyOnWriteArrayList()

    /**
     * Another name for the same list, not a copy.
     */
    @JvmField
    val activityListeners = listeners

    /**
     * Created on the first execute call; the cached pool reuses idle threads and grows without a
     * cap.
     */
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    interface ActivityListener {
        fun onForeground(activity: Activity)
        fun onBackground(activity: Activity)
    }

    /** Sets the state up for a new Application: no activities yet, in the background, no listeners. */
    fun init(app: Application) {
        application = app
        activityRef = null
        counter = 0
        refCount = 0
        inBackground = true
        // Clearing here drops any listener registered before init, so listeners must be added
        // after it.
        listeners.clear()
    }

    /**
     * The JvmName renames avoid a JVM clash with the property getter of the same name;
     * currentActivityFn, prefsFn and screenWidthFn exist for the same reason.
     */
    @JvmName("applicationFn")
    fun getApplication(): Application = application

    /**
     * Null when nothing has been recorded or the activity has been garbage-collected; the weak
     * reference does not keep a destroyed activity alive.
     */
    val currentActivity: Activity?
        get() = activityRef?.get()

    @JvmName("currentActivityFn")
    fun currentActivity(): Activity? = currentActivity

    fun addActivityListener(listener: ActivityListener) {
        listeners.add(listener)
    }

    /**
     * Always uses private mode; sp, getSp, sharedPreferences and getPreferences are aliases for
     * it.
     */
    fun getSharedPreferences(name: String): SharedPreferences =
        application.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun sp(name: String) = getSharedPreferences(name)

    fun getSp(name: String) = getSharedPreferences(name)

    fun sharedPreferences(name: String) = getSharedPreferences(name)

    fun getPreferences(name: String) = getSharedPreferences(name)

    /** The default preferences (the launch count "lc"). */
    val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(application)

    @JvmName("prefsFn")
    fun getPrefs(): SharedPreferences = prefs

    val displayMetrics: DisplayMetrics
        get() = application.resources.displayMetrics

    val screenWidth: Int
        get() = displayMetrics.widthPixels

    @JvmName("screenWidthFn")
    fun getScreenWidth(): Int = screenWidth

    /**
     * Queried from the package manager on every access, not cached.
     */
    val versionName: String?
        get() = application.packageManager.getPackageInfo(application.packageName, 0).versionName

    /** The first install time, as yyyy-MM-dd HH:mm:ss. */
    val installDate: String?
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(
            Date(application.packageManager.getPackageInfo(application.packageName, 0).firstInstallTime)
        )

    /**
     * Reads the debuggable flag from the installed application info, so it reflects the package as
     * built.
     */
    val isDebugMode: Boolean
        get() = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun getResString(id: Int): String = application.getString(id)

    /**
     * Nothing here catches exceptions, so one thrown by the task goes to the worker thread's
     * uncaught exception handler.
     */
    fun execute(runnable: Runnable) = executor.execute(runnable)
}
