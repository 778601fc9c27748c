/*
 * Holds one book. A tap anywhere on the row opens that book's details page through
 * BookNavigator.openDetail with its id and name, and no event is logged.
 */
package comic.book.list.item.click

import android.view.View
import cn.dalreria.android.comic.main.model.Book
import lib.common.core.util.ext.BookNavigator

/**
 * A tap on a row of a book list (topic, category, rank): opens the book's details page.
 */
class BookClickListener(private val book: Book) : View.OnClickListener {
    override fun onClick(v: View) {
        BookNavigator.openDetail(book.id, book.name)
    }
}
