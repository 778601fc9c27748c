/*
 * Keeps process-wide reader state in one object: the listeners told of shelf changes, in-memory
 * shelf and read flags keyed by book id, and a per-book ad counter stored in the book_ad_type
 * shared preferences. Callers change the flag arrays directly. They call notifyListeners
 * themselves once a change is settled, as the shelf result observer does.
 */
package cn.dalreria.android.comic.reader

import android.util.LongSparseArray

import cn.peldavex.easy.AppContext

object BookManager {
    enum class BooKAction {
        ADD_SHELF,
        REMOVE_SHELF,
        READ_STATUS
    }

    interface BookListener {
        fun onAction(action: BooKAction)
        fun onAddShelf()
        fun onRemoveShelf()
        fun onBookRead(bookId: Long)
    }

    /**
     * Additions and removals lock on this list; notifyListeners walks a copy taken under the lock.
     */
    val listeners = mutableListOf<BookListener>()
    val shelfBooks = LongSparseArray<Boolean>()
    val readBooks = LongSparseArray<Boolean>()
    fun addListener(listener: BookListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: BookListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    fun notifyListeners(action: BooKAction) {
        // Each listener gets onAction first, then onAddShelf or onRemoveShelf for the matching
        // action. READ_STATUS reaches only onAction, and onBookRead is not called from here.
        synchronized(listeners) { listeners.toList() }.forEach {
            it.onAction(action)
            when (action) {
                BooKAction.ADD_SHELF -> it.onAddShelf()
                BooKAction.REMOVE_SHELF -> it.onRemoveShelf()
                else -> {}
            }
        }
    }

    fun incrementAdTimes(bookId: Long) {
        val editor = AppContext.instance.getSharedPreferences("book_ad_type").edit()
        // Stores the current count plus one, starting from 0 when the key is absent; for example,
        // the first call for book 42 writes 1 under book_ad_times_42.
        editor.putInt(
            "book_ad_times_$bookId",
            AppContext.instance.getSharedPreferences("book_ad_type").getInt(
                "book_ad_times_$bookId",
                0
            ) + 1
        )
        editor.apply()
    }

    /**
     * Drops the process-wide shelf and read flags and the listeners (MainActivity.onDestroy).
     */
    fun clear() {
        shelfBooks.clear()
        readBooks.clear()
        synchronized(listeners) {
            listeners.clear()
        }
    }

    fun getAdTimes(bookId: Long): Int {
        return AppContext.instance.getSharedPreferences("book_ad_type").getInt(
            "book_ad_times_$bookId",
            0
        )
    }

    /**
     * Null means the book was never flagged, which is different from a stored false.
     */
    fun getReadFlag(bookId: Long): Boolean? {
        return readBooks[bookId]
    }
}
