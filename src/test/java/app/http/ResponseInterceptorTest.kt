/*
 * Checks both failure paths of the response handling. An answer carrying an error code must
 * surface as an ApiException with that code and message. A body that cannot be read as the
 * expected object must surface as an IOException with a fixed message.
 */
package app.http

import cn.dalreria.android.comic.main.MainRepository
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.peldavex.easy.http.ApiException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ResponseInterceptorTest {
    @Test
    fun errorAnswerBecomesApiExceptionAndMalformedBodyANetworkError() {
        val server = StubServer.shared()
        try {
            runBlocking { BookRepository.getBookDetails(99999) }
            fail()
        } catch (e: ApiException) {
            assertEquals(404, e.code)
            assertEquals("书籍不存在", e.message)
        }
        // A top-level JSON array is passed so the next body cannot be read as the object the
        // channel call expects.
        server.breakNext("[1, 2]")
        try {
            runBlocking { MainRepository().listChannels() }
            fail()
        } catch (e: IOException) {
            assertEquals("网络连接失败", e.message)
        }
    }
}
