/*
 * Forwards to BookNavigator and adds no logic of its own; openChapter fills openReader's two
 * middle parameters with null and an empty string, and onChapterClick makes the same call.
 */
package app.util

import cn.dalreria.android.comic.main.model.Book
import lib.common.core.util.ext.BookNavigator

/**
 * The reader and details openers under the names the chapter list and the quick read use; the
 * work is done by [BookNavigator].
 */
object BookOpener {

    /** Opens the reader at a chapter. */
    @JvmStatic
    fun openChapter(bookId: Long, chapterId: Long) {
        BookNavigator.openReader(bookId, null, "", chapterId)
    }

    /** Same as [openChapter]: a tap in the chapter list. */
    @JvmStatic
    fun onChapterClick(bookId: Long, chapterId: Long) = openChapter(bookId, chapterId)

    /** Opens the details page of a book. */
    @JvmStatic
    fun openBookDetail(book: Book) {
        // Only the book's id and name are passed on.
        BookNavigator.openDetail(book.id, book.name)
    }
}
