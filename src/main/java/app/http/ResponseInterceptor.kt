package app.http

import cn.peldavex.easy.http.ApiException
import java.io.IOException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject
import p.d0
import p.h0.f.f
import p.u
import q.l
import u.a.a

class ResponseInterceptor : u {

    val charset: Charset = Charset.forName("UTF-8")

    override fun a(chain: u.a): d0 {
        val c = chain as f
        val request = c.f

        // 执行网络请求
        val response = try {
            // Any exception from the call becomes an IOException with a fixed message.
            c.a(request)
        } catch (e: Exception) {
            throw IOException("网络连接失败")
        }

        val responseBody = response.j ?: throw IOException("网络连接失败")

        val contentLength = responseBody.d()

        val source = responseBody.n()
        // Buffers the whole body so it can be inspected without consuming it.
        source.j(Long.MAX_VALUE)

        // 支持GZIP
        // 声明一个byte对象·responseBuffer 作为response·body的缓存
        var responseBuffer = source.a()

        /**
         * 响应经过 GZIP 压缩时先解压
         */
        if ("gzip".equals(response.i.c("Content-Encoding"), true)) {
            var mGzippedResponse: l? = null
            try {
                // The gzip reader works on a clone, and the result goes into a new buffer. The
                // response itself is returned unchanged.
                mGzippedResponse = l(responseBuffer.clone())
                responseBuffer = q.f()
                responseBuffer.Y(mGzippedResponse)
            } finally {
                if (mGzippedResponse != null) {
                    // Closed even when decompression fails.
                    mGzippedResponse.g.close()
                }
            }
        }

        // 解析出实际编码
        var charset = this.charset
        val contentType = responseBody.l()
        if (contentType != null) {
            // The content type's charset wins. Otherwise UTF-8 is used.
            charset = contentType.a(charset)!!
        }

        // 内容大小不为0
        if (contentLength != 0L) {
            // Reads from a clone so the original buffer stays intact for the caller.
            val result = responseBuffer.clone().Q(charset)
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
                // ApiException is not a JSONException, so it passes through. Bad JSON is logged to
                // each tree, then reported as an IOException.
                for (tree in a.b) {
                    tree.c(e, "数据格式不正确")
                }
                throw IOException("网络连接失败")
            }

        }
        return response
    }
}
