/*
 * Serializable event record like Log, but without an id and with properties as a map.
 */
package cn.peldavex.easy.spy.model

import java.io.Serializable

data class LogSend(
        val group: String?,
        val event: String?,
        val properties: Map<String, Any>?,
        val timestamp: Long,
        val duration: Long) : Serializable
