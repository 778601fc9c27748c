/*
 * Checks the event-log store and its upload loop against StubServer. An event logged through
 * EventLogger must be stored with its group, properties and timestamp. It must stay stored when an
 * upload fails and be gone once an upload succeeds. Leaving an activity must store a usage event.
 * Rows are read through LogDataManager's DAO on one background thread, and this waitUntil polls
 * without running the main looper.
 */
package app.logging

import android.app.Activity
import cn.peldavex.easy.spy.Spy
import cn.peldavex.easy.spy.checker.OortChecker
import cn.peldavex.easy.spy.db.LogDataManager
import cn.peldavex.easy.spy.model.Log
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class EventLoggerTest {
    /**
     * Every DAO read runs on this single thread while the caller blocks on the Future, keeping
     * database access off the test thread.
     */
    private val io = Executors.newSingleThreadExecutor()

    /**
     * Reads at most 1000 stored logs and blocks until the query returns.
     */
    private fun stored(): List<Log> = io.submit<List<Log>> { LogDataManager.getLogDao().query(1000) }.get()

    /**
     * Unlike the shared helper, this never idles the main looper, so it only suits waits on
     * background work.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** One pass of the upload loop, as the app's checker thread runs it (later passes wait 60 s). */
    private fun runUploadLoop() = Thread(OortChecker().CheckerTask()).apply { isDaemon = true }.start()

    @Test
    fun eventsAreStoredThenUploadedAndDeletedAndAFailedUploadKeepsThem() {
        val server = StubServer.shared()
        Spy.logReporter.logClient // its checker's first pass runs at once; the next waits 60 s
        // The pause gives that first pass time to finish before the event exists, so the pass
        // cannot upload the event early.
        Thread.sleep(300)
        EventLogger.instance.logEvent("测试-保存", mapOf("bookId" to 3))
        waitUntil("the stored event") { stored().any { it.event == "测试-保存" } }
        val log = stored().first { it.event == "测试-保存" }
        assertEquals("comic", log.group)
        assertEquals(3, JSONObject(log.properties!!).getInt("bookId"))
        assertTrue(log.timestamp > 0)

        val uploads = { server.requests().count { it["path"] == "log/upload" } }
        // Counts upload requests before the failure so the wait can tell when a new one has
        // arrived.
        val tried = uploads()
        server.breakNext("not json")
        runUploadLoop()
        waitUntil("the failed upload") { uploads() > tried }
        // The failed upload must leave the event in the store.
        assertTrue(stored().any { it.event == "测试-保存" })

        runUploadLoop()
        // Success needs both sides: the server holds the event and the store no longer does.
        waitUntil("the upload") { server.events().any { it.get("event").asString == "测试-保存" } && stored().none { it.event == "测试-保存" } }
        assertEquals(3, server.events().first { it.get("event").asString == "测试-保存" }.getAsJsonObject("properties").get("bookId").asInt)
    }

    @Test
    fun leavingTheAppLogsTheTimeSpentInIt() {
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        // About 300 ms pass before leaving, so the stored duration must be at least 300, with up
        // to 10 000 allowed for slow runs.
        Thread.sleep(300)
        page.pause().stop()
        waitUntil("the usage event") { stored().any { it.event == "启动-单次使用时长" } }
        val duration = JSONObject(stored().last { it.event == "启动-单次使用时长" }.properties!!).getLong("duration")
        assertTrue("duration $duration", duration in 300..10_000)
    }
}
