/*
 * Checks each HTTP response for an application-level error before passing it on. The whole body is
 * buffered, gunzipped into a separate copy when Content-Encoding is gzip, decoded with the
 * Content-Type charset or UTF-8, and parsed as a JSON object. A false or absent success flag with
 * a non-zero code becomes an ApiException, and unparsable bodies and transport failures become an
 * IOException. Otherwise the response is returned with its buffered body still readable.
 */
package app.http

import cn.peldavex.easy.http.ApiException
import java.io.IOException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import timber.log.Timber

class ResponseInterceptor : Interceptor {

    val charset: Charset = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // 执行网络请求
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // Any failure in the rest of the chain is rethrown as an IOException with a fixed
            // message.
            throw IOException("网络连接失败")
        }

        val responseBody = response.body ?: throw IOException("网络连接失败")

        val contentLength = responseBody.contentLength()

        val source = responseBody.source()
        // Buffers the entire body, so that source.buffer holds all of it for cloning.
        source.request(Long.MAX_VALUE)

        // 支持GZIP
        // 声明一个byte对象·responseBuffer 作为response·body的缓存
        var responseBuffer = source.buffer

        /**
         * 响应经过 GZIP 压缩时先解压
         */
        if ("gzip".equals(response.header("Content-Encoding"), true)) {
            var gzipSource: GzipSource? = null
            try {
                // Decompresses a clone, so the bytes the caller reads later stay as they were
                // received.
                gzipSource = GzipSource(responseBuffer.clone())
                responseBuffer = Buffer()
                responseBuffer.writeAll(gzipSource)
            } finally {
                if (gzipSource != null) {
                    gzipSource.close()
                }
            }
        }

        // 解析出实际编码
        var charset = this.charset
        val contentType = responseBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(charset)!!
        }

        // 内容大小不为0
        if (contentLength != 0L) {
            val result = responseBuffer.clone().readString(charset)
            // Example: {"success":false,"code":401,"message":"m"} throws ApiException(401, "m").
            // Code 0 passes through. A missing code makes getInt throw a JSONException.
            try {
                // 把返回的数据转为为json
                val json = JSONObject(result)
                // 判断请求响应码是否被后台认为请求成功
                if (!json.optBoolean("success", false)) {
                    // 抛出服务器的异常
                    if (json.getInt("code") != 0) {
                        throw ApiException(json.getInt("code"), json.getString("message"))
                    }
                }
            } catch (e: JSONException) {
                // ApiException is not a JSONException, so it passes through. Bad JSON is logged,
                // then reported as an IOException.
                Timber.e(e, "数据格式不正确")
                throw IOException("网络连接失败")
            }

        }
        return response
    }
}
