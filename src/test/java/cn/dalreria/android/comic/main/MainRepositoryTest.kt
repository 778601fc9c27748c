package cn.dalreria.android.comic.main

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MainRepositoryTest {
    @Test
    fun listChannelsReachesTheServerAndParsesTheChannels() {
        StubServer.shared()
        val channels = runBlocking { MainRepository().listChannels() }
        assertEquals(listOf("精选", "完结"), channels.map { it.channelCnName })
        val sixBooks = channels[0].moduleList!!.first { it.type == "TOPIC_SIX_BOOK" }
        assertEquals(6, sixBooks.customerBookList!!.size)
        assertTrue(sixBooks.customerBookList!![0].book.coverUrl!!.startsWith("http://api.sample-one.example:"))
    }
}
