/*
 * Each method builds one ARouter postcard for a route in the app's route table, puts in the extras
 * that target reads, attaches the event through withEvent and navigates. The reader and quick-read
 * paths share eventProperties and withEvent; openDetail attaches no event.
 */
package lib.common.core.util.ext

import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson

/**
 * Opens a book: the reader (/book/reader) at a chapter, the quick read (/book/fast-read) or the
 * book details (/book/detail). An event name and its properties ride along as the extras
 * "ex|event_name" / "ex|event_properties" that the router's LogInterceptor logs and removes.
 */
object BookNavigator {

    /**
     * Opens the reader at [chapterId] (0: where the user stopped, or the first chapter).
     */
    @JvmStatic
    fun openReader(
        bookId: Long,
        bookName: String?,
        eventName: String,
        chapterId: Long,
        vararg properties: Pair<String, Any>
    ) {
        // bookID and chapterID are the long extras the reader route declares. The book name goes
        // only into the event properties.
        ARouter.getInstance().build("/book/reader")
            .withLong("bookID", bookId)
            .withLong("chapterID", chapterId)
            .withEvent(eventName, eventProperties(bookId, bookName, properties))
            .navigation()
    }

    /**
     * Opens the quick read of a book, which takes the book with the user's record.
     */
    @JvmStatic
    fun openFastRead(record: BookWithRecord, eventName: String, vararg properties: Pair<String, Any>) {
        // The whole record goes in as a Parcelable under "book". The event uses the id and name of
        // its book.
        ARouter.getInstance().build("/book/fast-read")
            .withParcelable("book", record)
            .withEvent(eventName, eventProperties(record.book.id, record.book.name, properties))
            .navigation()
    }

    /**
     * Opens the details page of a book.
     */
    @JvmStatic
    fun openDetail(bookId: Long, bookName: String?) {
        ARouter.getInstance().build("/book/detail")
            .withLong("bookID", bookId)
            .withString("bookName", bookName)
            .navigation()
    }

    /**
     * The JSON is built even when the event name is empty, and then dropped. Later pairs replace
     * earlier keys, so a property named bookId overrides the id.
     */
    private fun eventProperties(bookId: Long, bookName: String?, properties: Array<out Pair<String, Any>>): String =
        Gson().toJson(mapOf("bookId" to bookId, "bookName" to (bookName ?: "")) + properties)

    /**
     * An empty event name returns the postcard unchanged, so no ex| extras reach the target.
     */
    private fun Postcard.withEvent(eventName: String, properties: String) =
        if (eventName.isEmpty()) this
        else withString("ex|event_name", eventName).withString("ex|event_properties", properties)
}
