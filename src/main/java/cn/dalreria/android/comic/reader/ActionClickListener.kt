/*
 * Handles taps on the trial-reading screen's header buttons according to the index it was built
 * with. Indices 0 to 2 all finish the activity. Index 0 first opens the detail page for the
 * activity's book and logs the tap with the book's id and name, using an empty name when the name
 * is null.
 */
package cn.dalreria.android.comic.reader

import android.view.View

import app.logging.EventLogger
import app.util.BookOpener

// index 0 opens the book details, 1 closes, 2 goes back
internal class ActionClickListener(
    private val activity: FastReadActivity,
    private val index: Int = 0
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                activity.book?.also {
                    BookOpener.openBookDetail(it)
                    EventLogger.instance.log(
                        "书城-试看-点击作品详情",
                        mapOf(
                            "bookId" to it.id,
                            "bookName" to (it.name ?: "")
                        )
                    )
                }
                activity.finish()
            }
            1 -> {
                activity.finish()
            }
            2 -> activity.finish()
        }
    }
}
