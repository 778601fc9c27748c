/*
 * Saves events through LogStorage; when constructed in the main process it also starts the
 * OortChecker upload loop.
 */
package cn.peldavex.easy.spy.client

import app.util.ProcessUtils
import cn.peldavex.easy.spy.checker.OortChecker
import cn.peldavex.easy.spy.model.Log
import cn.peldavex.easy.spy.storage.LogStorage

class LogClient {
    private val storage: LogStorage by lazy { LogStorage() }
    private val checker: OortChecker by lazy { OortChecker() }

    init {
        // Reading checker creates the lazy OortChecker at construction, even outside the main
        // process.
        val value = checker
        if (ProcessUtils.isMainProcess) {
            value.checkerExecutor.execute(value.CheckerTask())
        }
    }

    /** Hands the event to storage; the checker uploads it later. */
    fun log(log: Log) = storage.save(log)
}
