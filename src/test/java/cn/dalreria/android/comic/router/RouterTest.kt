/*
 * Checks the ARouter setup: every route resolves to its activity, the degrade and serialization
 * services are the app's own, a deep link goes through SchemeFilterActivity, an interceptor logs
 * and strips event extras, and unknown paths reach RouterLostService. Navigation runs the
 * interceptors on other threads before starting the page, so the tests poll, through
 * nextStartedPage for started intents and through storedEvent for logged events.
 */
package cn.dalreria.android.comic.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import cn.dalreria.android.comic.main.BookDetailsActivity
import cn.dalreria.android.comic.main.BookListActivity
import cn.dalreria.android.comic.main.search.SearchBookActivity
import cn.dalreria.android.comic.reader.FastReadActivity
import cn.dalreria.android.comic.reader.PrepareReaderActivity
import cn.dalreria.android.comic.webview.WebViewActivity
import cn.peldavex.easy.spy.db.LogDataManager
import cn.peldavex.easy.spy.model.Log
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    /** Navigation runs the interceptors on the router's threads, then starts the page on the main thread. */
    private fun nextStartedPage(): Intent {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs the main looper each round, so a start that the router threads posted to it
            // happens.
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the first started intent of any class, and it is removed from the queue.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "no page started" }
            Thread.sleep(10)
        }
    }

    private fun storedEvent(name: String): Log {
        val end = System.currentTimeMillis() + 10_000
        val io = Executors.newSingleThreadExecutor()
        while (true) {
            // The query runs on its own single thread rather than the test thread, at most 1000
            // rows per query. The first stored event with the name wins.
            io.submit<List<Log>> { LogDataManager.getLogDao().query(1000) }.get().firstOrNull { it.event == name }?.let { return it }
            check(System.currentTimeMillis() < end) { "event $name not stored" }
            Thread.sleep(10)
        }
    }

    @Test
    fun everyRouteResolvesAndExtrasReachTheAutowiredFields() {
        val pages = mapOf(
            "/book/detail" to BookDetailsActivity::class.java, "/book/reader" to PrepareReaderActivity::class.java,
            "/book/fast-read" to FastReadActivity::class.java, "/book/list/topic" to BookListActivity::class.java,
            "/book/search" to SearchBookActivity::class.java, "/open/webview" to WebViewActivity::class.java
        )
        for ((path, page) in pages) {
            val postcard = ARouter.getInstance().build(path)
            // Fills the postcard's destination from the route table without navigating. The path
            // is the assertion message.
            LogisticsCenter.completion(postcard)
            assertEquals(path, page, postcard.destination)
        }
        assertTrue(ARouter.getInstance().navigation(DegradeService::class.java) is RouterLostService)
        assertTrue(ARouter.getInstance().navigation(SerializationService::class.java) is JsonServiceImpl)

        // create() alone runs onCreate, which is enough to check that injection copied the bookID
        // extra into bookId.
        val details = Robolectric.buildActivity(BookDetailsActivity::class.java, Intent().putExtra("bookID", 7L)).create().get()
        assertEquals(7L, details.bookId)
    }

    @Test
    fun deepLinkOpensThePageItNamesWithItsQueryAndCloses() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("comics://app/book/detail?bookID=12&other=x"))
        val filter = Robolectric.buildActivity(SchemeFilterActivity::class.java, link).setup().get()
        val started = nextStartedPage()
        assertEquals(BookDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(12L, started.getLongExtra("bookID", 0))
        // Query keys that the route does not use, such as other here, are not passed on as extras.
        assertFalse(started.hasExtra("other"))
        assertTrue(filter.isFinishing)
    }

    @Test
    fun interceptorLogsTheNamedEventStripsItAndLetsTheNavigationGoOn() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The two event extras are meant for the interceptor; searchKey is meant for the page.
        ARouter.getInstance().build("/book/search").withString("searchKey", "猫")
            .withString("ex|event_name", "路由-测试").withString("ex|event_properties", "{\"from\":\"test\"}")
            .navigation(home)
        val started = nextStartedPage()
        assertEquals("猫", started.getStringExtra("searchKey"))
        assertFalse(started.hasExtra("ex|event_name"))
        assertFalse(started.hasExtra("ex|event_properties"))
        assertEquals("{\"from\":\"test\"}", storedEvent("路由-测试").properties)
    }

    @Test
    fun aPathWithoutRouteReachesTheLostServiceWhichToasts() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build(Uri.parse("comics://app/book/nowhere")).navigation(home)
        // The toast is posted to the main looper, so it shows only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        // The message is the lost-service text followed by the full link.
        assertEquals("I miss you comics://app/book/nowhere", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun jsonServiceWritesDatesInItsFormat() {
        val json = ARouter.getInstance().navigation(SerializationService::class.java)
        // Date(0) is formatted in the local time zone, so the pattern checks only the yyyy-MM-dd
        // HH:mm:ss shape, not the value.
        val text = json.object2Json(mapOf("at" to Date(0)))
        assertTrue(text, Regex("\\{\"at\":\"\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\"}").matches(text))
        assertEquals(mapOf("a" to "b"), json.json2Object("{\"a\":\"b\"}", Map::class.java))
    }
}
