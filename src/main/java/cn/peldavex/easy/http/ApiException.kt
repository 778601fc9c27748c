package cn.peldavex.easy.http

import java.io.IOException

/**
 * An answer the server marked as failed (success false), with its code and message. An IOException,
 * as it is thrown inside an OkHttp interceptor.
 */
class ApiException(val code: Int, override val message: String) : IOException(message)
