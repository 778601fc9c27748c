/*
 * A single Retrofit client for ad spaces. instance creates it once, and service builds the
 * AdvertApi on first use through ServiceFactory with the app's base URL.
 */
package m.b.a.a.api

import app.http.ResponseInterceptor
import app.http.ServiceFactory
import app.info.ApiHost
import cn.dalreria.android.advert.bean.AdvertSpace
import cn.peldavex.easy.http.ApiResponse
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The ad module's client of the app's server: ad spaces. */
class ApiClient private constructor() : ServiceFactory() {
    /**
     * Created on first access and reused after that.
     */
    val service: AdvertApi by lazy { createService(AdvertApi::class.java, baseUrl()) }

    override fun baseUrl(): String = ApiHost.baseUrl

    /**
     * super runs first, so the shared client setup stays in place; ResponseInterceptor is then
     * added and applies to every call of this service.
     */
    override fun configureClient(builder: OkHttpClient.Builder) {
        super.configureClient(builder)
        builder.addInterceptor(ResponseInterceptor())
    }

    interface AdvertApi {
        @GET("advert/space")
        fun getAdvertSpace(@Query("spaceId") spaceId: String): Call<ApiResponse<AdvertSpace>>
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create one
         * client.
         */
        val instance: ApiClient by lazy { ApiClient() }
    }
}
