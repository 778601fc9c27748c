package app.comic.core.common.ui.listener

/** The rank list's row click; the same as the book list's. */
typealias BookClickListener = comic.book.list.item.click.BookClickListener
