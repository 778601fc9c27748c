/*
 * Returns the stored id; on the first call it makes a random UUID, saves it with apply
 * (asynchronous) and returns it, so clearing app data yields a new id.
 */
package app.util

import android.content.Context
import java.util.UUID

/**
 * A stable id for this install: made once and kept in the app's preferences.
 */
object DeviceIdentifier {
    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences("sp|device", Context.MODE_PRIVATE)
        return prefs.getString("deviceId", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("deviceId", it).apply()
        }
    }
}
