/*
 * Small helpers for views and contexts: a per-view click throttle, the status-bar height, and
 * intent building. clickWithTrigger wraps clickEnable. clickEnable keeps the last accepted click
 * of every view in one shared weak map, so all throttled views use that map but each has its own
 * timestamp. intentOf copies typed extras into an Intent. launch, start and goActivity all end in
 * startActivity with that intent.
 */
package cn.peldavex.easy.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import java.io.Serializable
import java.util.WeakHashMap

/** The last accepted click time of each view. */
private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * Whether a click on this view is let through: not within [time] ms of the last one let through.
 */
fun View.clickEnable(time: Long = 600): Boolean {
    val now = System.currentTimeMillis()
    // No entry means this is the first click on the view, and a first click always passes.
    val last = lastClickTimes[this]
    // A refused click does not move the stored time, so the window counts from the last accepted
    // click. With a click accepted at 1000, a click at 1500 is refused (500 < 600) and one at 1650
    // passes.
    if (last != null && now - last < time) return false
    lastClickTimes[this] = now
    return true
}

/** A click listener that ignores clicks coming within [time] ms of the last one. */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    // This replaces any click listener set earlier on this view.
    setOnClickListener {
        if (clickEnable(time)) {
            // The listener is set on this view, so the clicked view is the receiver, of type T.
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

/**
 * Looks up the dimen by name in the system resources. If the name were missing, getIdentifier
 * would give 0 and getDimensionPixelSize would throw.
 */
private fun statusBarHeight() = Resources.getSystem().getDimensionPixelSize(
    Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
)

/**
 * The receiver is unused; both forms read the same system value.
 */
fun Activity.getStatusBarHeight() = statusBarHeight()

fun Fragment.getStatusBarHeight() = statusBarHeight()

/** True when the activity is gone: null, finishing or destroyed. */
fun Activity?.isDestroyedOrFinishing(): Boolean = this == null || isFinishing || isDestroyed

/**
 * An intent for [cls] with the extras, each put by its value's type; a context that is no
 * activity starts it in a new task.
 */
fun Context.intentOf(cls: Class<*>, extras: List<Pair<String, Any?>>): Intent {
    val intent = Intent(this, cls)
    // A context that is not an activity can start an activity only in a new task; without this
    // flag startActivity throws.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    for ((name, value) in extras) {
        // The first matching branch wins, so order matters: String comes before CharSequence, and
        // Parcelable before Serializable. A null value, or one of no listed type, matches nothing
        // and is left out silently.
        when (value) {
            is Int -> intent.putExtra(name, value)
            is Byte -> intent.putExtra(name, value)
            is Char -> intent.putExtra(name, value)
            is Short -> intent.putExtra(name, value)
            is Boolean -> intent.putExtra(name, value)
            is Long -> intent.putExtra(name, value)
            is Float -> intent.putExtra(name, value)
            is Double -> intent.putExtra(name, value)
            is String -> intent.putExtra(name, value)
            is CharSequence -> intent.putExtra(name, value)
            is Parcelable -> intent.putExtra(name, value)
            is Array<*> -> intent.putExtra(name, value as Serializable)
            is ArrayList<*> -> if (value.all { it is Parcelable }) {
                // all() is true for an empty list, so an empty ArrayList goes in as a Parcelable
                // list.
                @Suppress("UNCHECKED_CAST")
                intent.putParcelableArrayListExtra(name, value as ArrayList<Parcelable>)
            } else {
                intent.putExtra(name, value as Serializable)
            }
            is Serializable -> intent.putExtra(name, value)
            is BooleanArray -> intent.putExtra(name, value)
            is ByteArray -> intent.putExtra(name, value)
            is ShortArray -> intent.putExtra(name, value)
            is CharArray -> intent.putExtra(name, value)
            is IntArray -> intent.putExtra(name, value)
            is LongArray -> intent.putExtra(name, value)
            is FloatArray -> intent.putExtra(name, value)
            is DoubleArray -> intent.putExtra(name, value)
            is Bundle -> intent.putExtra(name, value)
        }
    }
    return intent
}

/**
 * start and goActivity only turn their varargs into a list and call this. The reified type gives
 * the target class.
 */
inline fun <reified T : Activity> Context.launch(extras: List<Pair<String, Any?>>) =
    startActivity(intentOf(T::class.java, extras))

inline fun <reified T : Activity> Context.start(vararg extras: Pair<String, Any?>) = launch<T>(extras.toList())

inline fun <reified T : Activity> Context.goActivity(vararg extras: Pair<String, Any?>) = launch<T>(extras.toList())
