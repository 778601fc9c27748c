/*
 * Room DAO for the event queue. insert adds one event, query takes the oldest batch by id, and
 * delete removes that batch after use; count and clear cover the whole table.
 */
package m.a.a.log.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import cn.peldavex.easy.spy.model.Log

/**
 * Access to the stored events (table t_log of LogDatabase).
 */
@Dao
interface LogDao {
    @Insert
    fun insert(log: Log)

    @Query("SELECT COUNT(*) FROM t_log")
    fun count(): Long

    @Query("DELETE FROM t_log")
    fun clear()

    /** The oldest [limit] events, the next batch to upload. */
    @Query("SELECT * FROM t_log ORDER BY id LIMIT :limit")
    fun query(limit: Int): List<Log>

    /**
     * Room matches rows by primary key, so passing the queried batch deletes exactly those rows.
     */
    @Delete
    fun delete(logs: List<Log>)
}
