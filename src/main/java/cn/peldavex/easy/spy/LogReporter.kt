/*
 * Holds one LogClient, created on first access to logClient.
 */
package cn.peldavex.easy.spy

import cn.peldavex.easy.spy.client.LogClient

class LogReporter {
    val logClient: LogClient by lazy { LogClient() }
}
