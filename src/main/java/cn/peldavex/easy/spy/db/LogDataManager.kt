/*
 * Hands out the Room LogDao, building the shared "log_db" database on first access.
 */
package cn.peldavex.easy.spy.db

import androidx.room.Room
import cn.peldavex.easy.AppContext
import m.a.a.log.db.LogDao

object LogDataManager {
    // Its own JVM name, apart from getLogDao().
    @get:JvmName("lazyLogDao")
    private val logDao: LogDao by lazy {
        val app = AppContext.getApplication()
        // An instance set elsewhere is reused; lazy runs this block only once.
        if (LogDatabase.instance == null) {
            LogDatabase.instance = Room.databaseBuilder(app, LogDatabase::class.java, "log_db").build()
        }
        LogDatabase.instance!!.logDao()
    }
    fun getLogDao(): LogDao {
        return logDao
    }
}
