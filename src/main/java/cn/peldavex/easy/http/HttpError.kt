package cn.peldavex.easy.http

/**
 * An error as the UI sees it: the server's code and message, or -1 for a failed connection.
 */
data class HttpError(val code: Int, val message: String)
