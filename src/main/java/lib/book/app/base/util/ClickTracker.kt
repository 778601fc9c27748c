/*
 * Each call builds one ARouter postcard, adds the event extras when a source is given, and
 * navigates.
 */
package lib.book.app.base.util

import cn.dalreria.android.comic.main.model.Book
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson

/**
 * Opens a book's details page (/book/detail) from the search pages. The event named [source] and
 * its properties ride along as "ex|event_name" / "ex|event_properties", which the router's
 * LogInterceptor logs and removes; an empty source logs nothing.
 */
object ClickTracker {

    @JvmStatic
    fun openBookById(id: Long, name: String?, source: String, vararg properties: Pair<String, Any?>) {
        val postcard = ARouter.getInstance().build("/book/detail")
            .withLong("bookID", id)
            .withString("bookName", name)
        if (source.isNotEmpty()) {
            // The properties come after bookId and bookName, so a property with one of those keys
            // replaces it. Gson writes the map as one JSON object.
            val map = mapOf("bookId" to id, "bookName" to (name ?: "")) + properties
            postcard.withString("ex|event_name", source).withString("ex|event_properties", Gson().toJson(map))
        }
        postcard.navigation()
    }

    /**
     * The same as openBookById, with the book's id and name.
     */
    @JvmStatic
    fun openBook(book: Book, source: String, vararg properties: Pair<String, Any?>) =
        openBookById(book.id, book.name, source, *properties)

    /** A count for display (12345 → "1.2万"). */
    @JvmStatic
    fun formatCount(count: Int): String = lib.common.android.base.utils.formatCount(count)
}
