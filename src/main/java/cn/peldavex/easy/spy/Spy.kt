/*
 * Process-wide entry point that lazily creates a single LogReporter.
 */
package cn.peldavex.easy.spy

object Spy {
    val logReporter: LogReporter by lazy { LogReporter() }
}
