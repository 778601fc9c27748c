/*
 * Writes log events off the caller's thread: save queues a task, and the one worker runs each task
 * in order, clearing the table at the limit before inserting.
 */
package cn.peldavex.easy.spy.storage

import cn.peldavex.easy.spy.db.LogDataManager
import cn.peldavex.easy.spy.model.Log
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LogStorage {
    // 单线程写入
    private val writerExecutor by lazy {
        ThreadPoolExecutor(
            1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue()
        )
    }

    /** Queues the event for the writer thread. */
    fun save(log: Log) = writerExecutor.execute(WriteLogTask(log))

    class WriteLogTask(private val log: Log) : Runnable {
        override fun run() {
            // 日志条数达到上限时先清理
            if (LogDataManager.getLogDao().count() >= 100000L) {
                LogDataManager.getLogDao().clear()
            }
            LogDataManager.getLogDao().insert(log)
        }
    }
}
