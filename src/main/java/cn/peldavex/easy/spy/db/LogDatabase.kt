/*
 * Room database at schema version 1 for Log rows; instance holds the shared copy that
 * LogDataManager builds.
 */
package cn.peldavex.easy.spy.db

import androidx.room.Database
import androidx.room.RoomDatabase

import cn.peldavex.easy.spy.model.Log

import m.a.a.log.db.LogDao

@Database(entities = [Log::class], version = 1)
abstract class LogDatabase : RoomDatabase() {
    abstract fun logDao(): LogDao

    companion object {
        var instance: LogDatabase? = null
    }
}
