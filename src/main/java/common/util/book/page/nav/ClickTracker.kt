/*
 * A static entry for Java callers that forwards to the library ClickTracker with no extra event
 * properties.
 */
package common.util.book.page.nav

/** Opens a book's details page; see [lib.book.app.base.util.ClickTracker]. */
object ClickTracker {
    @JvmStatic
    fun openBook(id: Long, name: String?, source: String) =
        lib.book.app.base.util.ClickTracker.openBookById(id, name, source)
}
