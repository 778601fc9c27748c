/*
 * Forwards a click to the adapter with the book and the position captured when the listener was
 * made; the position is not looked up again at click time.
 */
package app.comic.ui

import android.view.View
import cn.dalreria.android.comic.main.BookGridAdapter
import cn.dalreria.android.comic.main.model.Book

/**
 * A tap on a book of a book grid: hands the book and its position to the grid's click function.
 */
class BookItemClickListener(
    private val adapter: BookGridAdapter,
    private val book: Book,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(book, position)
    }
}
