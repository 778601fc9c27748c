/*
 * Serializable server reply carrying message, status code, typed data payload and success flag.
 */
package cn.peldavex.easy.http

import java.io.Serializable

data class ApiResponse<out T>(
        val message: String?,
        val code: Int,
        val data: T,
        val success: Boolean) : Serializable
