package app.http

import androidx.annotation.CallSuper
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import n.f.a.e
import p.x
import t.a0
import t.e0
import t.v
import t.z

abstract class ServiceFactory {

    /**
     * 创建网络框架实例
     */
    fun createClient(): x {
        // The three 10-second timeouts are set first, so configureClient can override them.
        val builder = x.b().apply {
            b(10, TimeUnit.SECONDS)
            d(10, TimeUnit.SECONDS)
            e(10, TimeUnit.SECONDS)
            configureClient(this)
        }

        val client = x(builder)
        // 设置最大连接数
        val dispatcher = client.d
        // The dispatcher field is written while holding its monitor, and b() is called after the
        // lock is released.
        synchronized(dispatcher) {
            dispatcher.b = 10
        }
        dispatcher.b()
        return client
    }

    /**
     * 配置客户端构建器
     */
    @CallSuper
    open fun configureClient(builder: x.b) {
        // Overrides must call super, or the signing interceptor is left out. An empty baseUrl()
        // here leaves URLs unsigned.
        builder.a(SignInterceptor(baseUrl()))
    }

    /**
     * 请求签名所用的密钥
     */
    abstract fun baseUrl(): String

    @Suppress("UNCHECKED_CAST")
    fun <Service> createService(serviceClass: Class<Service>, baseUrl: String): Service {
        val platform = v.a
        val converterFactories = ArrayList<Any?>()
        val callAdapterFactories = ArrayList<Any?>()
        // Each call builds its own client, so services share no connection pool.
        val client = createClient()
        e0.b(client, "client == null")
        e0.b(client, "factory == null")
        val gson = e()
        val gsonFactory = t.f0.a.a(gson)
        e0.b(gsonFactory, "factory == null")
        converterFactories.add(gsonFactory)

        // 解析并校验服务器地址
        e0.b(baseUrl, "baseUrl == null")
        val urlBuilder = p.t.a()
        urlBuilder.d(null, baseUrl)
        val url = urlBuilder.a()
        e0.b(url, "baseUrl == null")
        val pathSegments = url.f
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $url")
        }

        val executor = platform.b()
        val adapterFactories = ArrayList<Any?>(callAdapterFactories)
        adapterFactories.addAll(platform.a(executor))
        // Converter order is t.a() first, then Gson, then the platform entries. capacity counts
        // all three groups.
        val size = converterFactories.size + 1
        val capacity = platform.d() + size
        val allConverters = ArrayList<Any?>(capacity)
        allConverters.add(t.a())
        allConverters.addAll(converterFactories)
        allConverters.addAll(platform.c())
        val converters = Collections.unmodifiableList(allConverters)
        val adapters = Collections.unmodifiableList(adapterFactories)
        val retrofit = a0(client, url, converters, adapters, executor, false)

        // 校验接口并创建动态代理
        if (!serviceClass.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        if (serviceClass.interfaces.size > 0) {
            throw IllegalArgumentException("API interfaces must not extend other interfaces.")
        }
        // Walks the declared methods up front, skipping static ones and those platform.f excludes.
        if (retrofit.f) {
            val currentPlatform = v.a
            for (method in serviceClass.declaredMethods) {
                if (!currentPlatform.f(method) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.b(method)
                }
            }
        }
        // Every call on the returned service goes to z.
        return Proxy.newProxyInstance(
            serviceClass.classLoader,
            arrayOf<Class<*>>(serviceClass),
            z(retrofit, serviceClass)
        ) as Service
    }
}
