/*
 * Checks that requests to whitelisted URLs gain signing parameters while other requests pass
 * through unchanged, judged from what StubServer recorded for each call. The first call goes
 * through BookRepository. The second builds a raw OkHttp request to the same path and sends it on
 * a client from ComicsClient.createClient().
 */
package app.http

import app.info.UrlWhitelist
import cn.dalreria.android.comic.reader.http.ComicsClient
import cn.dalreria.android.comic.reader.repository.BookRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInterceptorTest {
    @Test
    fun whitelistedRequestsAreSignedOthersGoUntouched() {
        val server = StubServer.shared()
        // the server refuses a whitelisted request without a valid sign, so an answer proves it
        assertEquals(6, runBlocking { BookRepository.listChapter(1) }.itemList.size)
        // Each recorded request is a map of its parameters plus its path, so the added keys can be
        // checked by name.
        val signed = server.requests().last()
        assertEquals("book/chapters", signed["path"])
        assertEquals("android", signed["_platform"])
        assertTrue(signed.containsKey("_r") && signed.containsKey("_appUser") && signed.containsKey("sign"))

        val other = Request.Builder().url("http://127.0.0.1:${server.port()}/book/chapters?bookId=1").build()
        ComicsClient.createClient().newCall(other).execute().use { assertTrue(it.body!!.string().contains("\"success\":true")) }
        assertEquals(mapOf("bookId" to "1", "path" to "book/chapters"), server.requests().last())
        assertFalse(server.requests().last().containsKey("sign"))
    }

    @Test
    fun aLocalFileUrlIsNotWhitelisted() {
        // A file URL inside the app's own data folder must not count as whitelisted.
        assertFalse(UrlWhitelist.isWhitelisted("file:///data/data/cn.dalreria.android.comic.free/shared_prefs/a.xml"))
    }
}
