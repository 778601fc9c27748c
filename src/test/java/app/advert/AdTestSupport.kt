/*
 * Polling helper shared by the ad tests. It rechecks the condition every 10 ms and idles the main
 * looper between checks. It fails with the given label after ten seconds.
 */
package app.advert

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Waits for what the ad-space answer starts (it arrives on the HTTP client's thread), running the main looper meanwhile. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
