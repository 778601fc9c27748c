/*
 * Periodically uploads stored log events on one background thread. CheckerTask loops forever on
 * the single-thread checkerExecutor, sleeping two seconds in debug mode or sixty otherwise. Each
 * pass calls flushLogs once that interval has passed since lastCheckTime, and flushLogs uploads
 * through LogUploader while the Room log table holds rows.
 */
package cn.peldavex.easy.spy.checker

import cn.peldavex.easy.AppContext
import cn.peldavex.easy.spy.db.LogDataManager
import app.upload.LogUploader
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class OortChecker {
    val checkerExecutor: ThreadPoolExecutor by lazy { ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue()) }
    private val sender: LogUploader by lazy { LogUploader() }
    private var lastCheckTime: Long = 0

    inner class CheckerTask() : Runnable {

        override fun run() {
            try {
                while (true) {
                    // lastCheckTime starts at 0, so the first pass always flushes; later passes
                    // need 2000 ms (debug) or 60000 ms since the last flush.
                    val due = if (AppContext.isDebugMode) System.currentTimeMillis() >= lastCheckTime + 2 * 1000 else System.currentTimeMillis() >= lastCheckTime + 60 * 1000
                    if (due) {
                        flushLogs()
                    }
                    if (AppContext.isDebugMode) {
                        try {
                            Thread.sleep(2 * 1000.toLong())
                        } catch (ignored: InterruptedException) {
                        }
                    } else {
                        try {
                            Thread.sleep(60 * 1000.toLong())
                        } catch (ignored: InterruptedException) {
                        }
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    @Synchronized
    private fun flushLogs() {
        try {
            if (LogDataManager.getLogDao().count() > 0) {
                // keep uploading while at least a full batch is still stored
                do {
                    sender.uploadLogs()
                } while (LogDataManager.getLogDao().count() >= 100)
            }
        } catch (ignored: Throwable) {
        }
        // Set even when the upload throws, so a failure waits a full interval before retrying.
        lastCheckTime = System.currentTimeMillis()
    }
}
