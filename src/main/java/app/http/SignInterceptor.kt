/*
 * Rewrites requests whose URL passes UrlWhitelist by adding a random _r value and the SdkConfig
 * parameters, then signs the result when signKey is non-empty. Signing works on the encoded path
 * and query: any existing sign parameter is removed, the rest is signed, sign= is appended, and
 * the scheme, host and port are put back in front. An exception while signing leaves the URL with
 * its parameters but unsigned. Other requests pass through unchanged.
 */
package app.http

import android.net.Uri
import java.util.HashMap
import java.util.UUID
import kotlin.text.replace
import kotlin.text.indexOf
import l.a.a.b.g.AppHelpers
import okhttp3.Interceptor
import okhttp3.Response
import app.info.SdkConfig
import app.info.UrlWhitelist

class SignInterceptor(val signKey: String?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (UrlWhitelist.isWhitelisted(request.url.toString())) {
            val url = request.url.toString()

            val sb = StringBuilder(url)
            // The map starts with _r, a fresh per-request UUID with its dashes removed.
            val map = HashMap<String, String>()
            // 随机参数
            map["_r"] = UUID.randomUUID().toString().replace("-", "")
            // 公共参数
            SdkConfig.appendParams(sb, map)

            var finalUrl = sb.toString()
            if (!signKey.isNullOrEmpty()) {
                try {
                    val uri = Uri.parse(finalUrl)
                    // A null path throws here and is caught, which leaves finalUrl unsigned.
                    val urlExceptHost = uri.encodedPath!!
                    val query = uri.encodedQuery
                    // 参数中的+替换为%20
                    val encodedQuery: String = if (query == null) urlExceptHost else urlExceptHost + "?" + query.replace("+", "%20")

                    var indexOfSign: Int = encodedQuery.indexOf("sign=")
                    var signStartEnd = -1
                    // 有sign参数
                    if (indexOfSign != -1) {
                        // Scans from just after sign= to the next &, and signStartEnd stays -1
                        // when sign is the last parameter.
                        for (i in indexOfSign + 5 until encodedQuery.length) {
                            if (encodedQuery[i] == '&') {
                                signStartEnd = i
                                break
                            }
                        }
                    }
                    val signedSb = StringBuilder(encodedQuery)
                    if (indexOfSign != -1) {
                        // 截取掉sign
                        if (signStartEnd != -1) {
                            signedSb.delete(indexOfSign, signStartEnd)
                        } else {
                            signedSb.delete(indexOfSign, encodedQuery.length)
                        }
                        // Steps back to the character before the removed sign, which is its
                        // separator.
                        indexOfSign -= 1
                        // 前一位是&或者?，连带都删除
                        if (signedSb[indexOfSign] == '&' || signedSb[indexOfSign] == '?') {
                            signedSb.deleteCharAt(indexOfSign)
                        }
                    }

                    val signTarget: String = signedSb.toString()
                    val indexOfQuestionMark: Int = signTarget.indexOf('?')
                    // 有?参数
                    if (indexOfQuestionMark != -1) {
                        // A path ending in a bare ?, such as /a?, gets sign= directly after it.
                        if (indexOfQuestionMark < signTarget.length - 1) {
                            // ?不是最后一位，拼接sign用&
                            signedSb.append("&")
                        }
                        // ?是最后一位，直接拼接
                    } else {
                        // 没有参数，sign用?
                        signedSb.append("?")
                    }

                    // The signature covers only the path and query, without the scheme, host or
                    // port.
                    signedSb.append("sign=").append(AppHelpers.sign(signKey, signTarget))
                    // 自己重新拼装域名
                    if (uri.port > 0) {
                        signedSb.insert(0, ":" + uri.port)
                    }
                    if (uri.host != null) {
                        signedSb.insert(0, uri.host)
                    }
                    if (uri.scheme != null) {
                        signedSb.insert(0, uri.scheme + "://")
                    }
                    finalUrl = signedSb.toString()
                } catch (e: Exception) {
                    // do nothing
                }
            }

            // 创建signUrl
            val builder = request.newBuilder()
            builder.url(finalUrl)
            val signRequest = builder.build()
            return chain.proceed(signRequest)
        } else {
            return chain.proceed(request)
        }
    }
}
