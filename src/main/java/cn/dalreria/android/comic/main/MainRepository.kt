/*
 * Uses the shared comics client's BookApi as the repository service and runs the channel list
 * request through the base execute wrapper.
 */
package cn.dalreria.android.comic.main

import cn.peldavex.easy.http.BaseRepository
import cn.dalreria.android.comic.reader.http.ComicsClient
import lib.comic.app.home.data.api.BookApi

class MainRepository : BaseRepository<BookApi>() {

    private val api: BookApi by lazy { ComicsClient.api }
    override val service get() = api

    suspend fun listChannels() = execute { api.listChannels() }
}
