/*
 * Keeps the last location fix in memory and in shared preferences as JSON. A read checks memory,
 * then preferences. When neither has a fix, it starts one background locate with a ten-second wait
 * and returns null at once instead of waiting. The locating flag keeps further reads from starting
 * another task while one is running.
 */
package app.location

import androidx.core.content.edit
import cn.peldavex.easy.AppContext
import com.baidu.location.LocationClient
import com.google.gson.Gson
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The last location fix, which SdkConfig adds to every whitelisted request. While none is known,
 * reading it starts one LocationTask in the background.
 */
object LocationCache {
    private const val KEY = "sp|location"

    @Volatile
    private var location: LocationInfo? = null

    @Volatile
    private var locating = false

    /** Keeps the fix; with [save] it is also stored for the next launch. */
    fun updateCache(info: LocationInfo, save: Boolean) {
        location = info
        // Without save, the fix lives only in memory until the process ends.
        if (save) AppContext.instance.getSharedPreferences("sp_comic").edit { putString(KEY, Gson().toJson(info)) }
    }

    fun getCachedLocation(): LocationInfo? {
        // A fix read from preferences is also put in memory, so later reads skip the parse.
        val info = location ?: AppContext.instance.getSharedPreferences("sp_comic").getString(KEY, null)
            ?.let { Gson().fromJson(it, LocationInfo::class.java) }?.also { location = it }
        if (info == null && !locating) {
            locating = true
            AppContext.instance.execute(Runnable {
                try {
                    locate(10_000L)
                } finally {
                    // Reset in finally, so a locate that fails or times out lets a later read try
                    // again.
                    locating = false
                }
            })
        }
        return info
    }

    /** Runs a LocationTask and waits up to [timeoutMs] for it; a client still running then is stopped. */
    fun locate(timeoutMs: Long): LocationInfo? {
        // One-slot arrays let LocationTask hand back its client and its fix; both are read after
        // the wait.
        val clients = arrayOfNulls<LocationClient>(1)
        val results = arrayOfNulls<LocationInfo>(1)
        val latch = CountDownLatch(1)
        LocationTask(clients, results, latch).run()
        // The wait's outcome is not checked: after a timeout, results[0] is still null unless the
        // task filled it, and that null is returned.
        latch.await(timeoutMs, TimeUnit.MILLISECONDS)
        clients[0]?.stop()
        return results[0]
    }
}
