/*
 * Counts today's ad unlocks in the comic preferences using a count and the time of the last
 * update. A calendar-day comparison in the device's default time zone decides when the count
 * restarts from zero.
 */
package app.comic.ui

import android.content.SharedPreferences
import androidx.core.content.edit
import cn.peldavex.easy.AppContext
import java.util.Calendar

val prefs: SharedPreferences
    get() = AppContext.instance.getSharedPreferences("sp_comic")

/** 今日通过广告解锁的次数，跨天时先清零。 */
val todayUnlockCount: Int get() {
    val today = System.currentTimeMillis()
    val lastDate = prefs.getLong("sp|last_unlock_by_ad_date", 0L)
    val todayCal = Calendar.getInstance().apply { timeInMillis = today }
    val lastCal = Calendar.getInstance().apply { timeInMillis = lastDate }
    // A stored 0 maps to the epoch date, so the first read on a new install always takes the reset
    // branch.
    val sameDay = todayCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) &&
            todayCal.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH) &&
            todayCal.get(Calendar.DAY_OF_MONTH) == lastCal.get(Calendar.DAY_OF_MONTH)

    if (!sameDay) {
        // The reset also stamps the current time, so later reads on the same day skip the reset
        // and return the stored count.
        prefs.edit {
            putInt("sp|today_unlock_by_ad_times", 0)
            putLong("sp|last_unlock_by_ad_date", System.currentTimeMillis())
        }
    }
    return prefs.getInt("sp|today_unlock_by_ad_times", 0)
}

/** 记录一次广告解锁，每日次数最多记到 10。 */
fun recordUnlockByAd() {
    val todayCount = todayUnlockCount
    val today = System.currentTimeMillis()
    val lastDate = prefs.getLong("sp|last_unlock_by_ad_date", 0L)
    val todayCal = Calendar.getInstance().apply { timeInMillis = today }
    val lastCal = Calendar.getInstance().apply { timeInMillis = lastDate }
    val sameDay = todayCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) &&
            todayCal.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH) &&
            todayCal.get(Calendar.DAY_OF_MONTH) == lastCal.get(Calendar.DAY_OF_MONTH)

    // todayUnlockCount has just stamped today when the day changed, so this check normally sees
    // the same day.
    val count = if (sameDay) todayCount else 0
    prefs.edit {
        // With a count of 3 this writes 4. Once 10 is reached, further calls keep writing 10, and
        // each call refreshes the date.
        putInt("sp|today_unlock_by_ad_times", minOf(count + 1, 10))
        putLong("sp|last_unlock_by_ad_date", System.currentTimeMillis())
    }
}
