/*
 * Opens the reader at the saved chapter, or at 0 when there is no customer record or chapter, then
 * marks the details fragment for a reload.
 */
package app.comic.ui

import android.view.View
import cn.dalreria.android.comic.main.BookDetailsFragment
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.reader.model.CustomerBook
import lib.common.core.util.ext.BookNavigator

/**
 * "Start reading" on the details page: opens the reader where the user stopped (the first chapter
 * without a record) and has the details reload when the page shows again.
 */
class StartReadClickListener(
    private val fragment: BookDetailsFragment,
    private val book: Book,
    private val customerBook: CustomerBook?
) : View.OnClickListener {
    override fun onClick(v: View) {
        BookNavigator.openReader(book.id, book.name, "", customerBook?.curChapterId ?: 0L)
        // Set on every click, after the reader is asked to open; the fragment decides when to act
        // on it.
        fragment.pendingLoad = true
    }
}
