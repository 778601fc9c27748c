/*
 * runOnMainThread runs work inline when already on the main looper and otherwise posts it to the
 * shared handler; showToast sends a ToastRunnable down that same path.
 */
package app.util

import android.os.Handler
import android.os.Looper

/**
 * The main thread: its handler, a check for it, and toasts from any thread.
 */
object UiUtils {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (isMainThread()) runnable.run() else mainHandler.post(runnable)
    }

    @JvmStatic
    fun showToast(message: String) = runOnMainThread(ToastRunnable(message, false))
}
