/*
 * Builds an OkHttpClient with 10-second connect, read and write timeouts and a signing
 * interceptor, then builds a Retrofit proxy with a Gson converter for a given interface. Each
 * createService call builds its own client.
 */
package app.http

import androidx.annotation.CallSuper
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class ServiceFactory {

    /**
     * 创建网络框架实例
     */
    fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            // Runs after the defaults are set, so subclasses can replace them, and @CallSuper
            // keeps the SignInterceptor in place.
            configureClient(this)
        }

        val client = builder.build()
        // 设置最大连接数
        client.dispatcher.maxRequestsPerHost = 10
        return client
    }

    /**
     * 配置客户端构建器
     */
    @CallSuper
    open fun configureClient(builder: OkHttpClient.Builder) {
        // The string from baseUrl() is used as the signing key, not as the server address.
        builder.addInterceptor(SignInterceptor(baseUrl()))
    }

    /**
     * 请求签名所用的密钥
     */
    abstract fun baseUrl(): String

    /**
     * The baseUrl parameter here is the server address given to Retrofit.
     */
    fun <Service> createService(serviceClass: Class<Service>, baseUrl: String): Service {
        val client = createClient()
        // 解析并校验服务器地址 (Retrofit checks that baseUrl ends in /)
        val retrofit = Retrofit.Builder().client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson())).baseUrl(baseUrl).build()

        // 校验接口并创建动态代理
        if (!serviceClass.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        if (serviceClass.interfaces.size > 0) {
            throw IllegalArgumentException("API interfaces must not extend other interfaces.")
        }
        return retrofit.create(serviceClass)
    }
}
