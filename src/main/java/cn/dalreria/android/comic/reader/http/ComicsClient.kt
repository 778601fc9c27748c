/*
 * Gives the shared ServiceFactory this app's base URL, reread from ApiHost on every call, plus one
 * extra response interceptor; other clients here pass the same baseUrl() to createService.
 */
package cn.dalreria.android.comic.reader.http

import app.comic.reader.data.remote.api.BookApi
import app.http.ResponseInterceptor
import app.http.ServiceFactory
import app.info.ApiHost
import okhttp3.OkHttpClient

/**
 * The app's API client. Its base URL is also the signing key. The service is made on first use,
 * from the base URL set at that time.
 */
object ComicsClient : ServiceFactory() {
    val api: BookApi by lazy { createService(BookApi::class.java, baseUrl()) }

    override fun baseUrl(): String = ApiHost.baseUrl

    override fun configureClient(builder: OkHttpClient.Builder) {
        super.configureClient(builder)
        // Added after whatever super.configureClient adds, so among the application interceptors
        // it gets the request last and the response first.
        builder.addInterceptor(ResponseInterceptor())
    }
}
