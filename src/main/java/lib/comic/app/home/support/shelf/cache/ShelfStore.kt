/*
 * Clears BookManager's in-memory shelf flags. Nothing is sent to the server, and the set stays
 * empty until something fills it again.
 */
package lib.comic.app.home.support.shelf.cache

import cn.dalreria.android.comic.reader.BookManager

/**
 * The shelf state kept for the process. The shelf itself lives on the server; what the app keeps
 * between screens is BookManager's per-book shelf flags, which clear() drops on leaving.
 */
object ShelfStore {
    fun clear() {
        BookManager.shelfBooks.clear()
    }
}
