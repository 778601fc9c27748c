/*
 * Routes event reports to the Spy log client, and every public entry point forwards to log. log
 * drops events from non-main processes or with empty names, then turns the optional map into JSON.
 * It sends one Log record tagged "comic" with the current time.
 */
package app.logging

import app.util.ProcessUtils
import cn.peldavex.easy.spy.Spy
import cn.peldavex.easy.spy.model.Log
import com.google.gson.GsonBuilder

object EventLogger {

    /** The logger itself, for the callers that reach it as EventLogger.instance. */
    val instance: EventLogger
        get() = this

    /** Other names of [log] that callers use. */
    fun logEvent(event: String, map: Map<String, Any?>? = null) = log(event, map)

    fun onEvent(event: String, map: Map<String, Any?>? = null) = log(event, map)

    fun reportChangeChapterOrderEvent(event: String, map: Map<String, Any?>? = null) = log(event, map)

    @JvmOverloads
    fun log(event: String, map: Map<String, Any?>? = null) {
        // Filtering runs before any JSON work, so a dropped event costs no serialisation.
        if (!shouldLog(event)) return
        val client = Spy.logReporter.logClient
        // A null map leaves extra null instead of serialising it; any dates in the map are written
        // in the yyyy-MM-dd HH:mm:ss pattern.
        val extra: String? = if (map != null) GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(map) else null
        val log = Log(0L, "comic", event, extra, System.currentTimeMillis(), 0L)
        client.log(log)
    }

    /**
     * 仅在主进程且事件名非空时上报
     */
    private fun shouldLog(event: String) :Boolean {
        if (!ProcessUtils.isMainProcess) return false
        if (event.isEmpty()) return false
        return true
    }
}
