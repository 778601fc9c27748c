/*
 * Handles clicks on the book details screen, and the integer type given at construction picks the
 * action. Type 0 opens the chapter activity for the book, copying each extra into the intent
 * according to its runtime type, and then logs an event. Type 1 adds the book to the shelf or
 * removes it, depending on whether the like view is checked, and then logs the book id and name.
 * The fragment and book are held as Any and cast inside each branch, so a wrong argument fails
 * with ClassCastException only when the view is clicked.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckedTextView
import app.comic.model.ResIds
import app.logging.EventLogger
import cn.dalreria.android.comic.main.BookChapterActivity
import cn.dalreria.android.comic.main.BookDetailsFragment
import cn.dalreria.android.comic.main.model.Book
import java.io.Serializable

/**
 * Any type other than 0 or 1 throws NullPointerException on click.
 */
class BookClickListener(
    val type: Int,
    val fragment: Any,
    val book: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The context is null when the fragment is not attached; then no activity starts,
                // but the event is still logged.
                val context = (fragment as BookDetailsFragment).context
                val collBook = book as Book
                if (context != null) {
                    // The list holds a single extra, the book under the key "ex|coll_book", and it
                    // reaches the intent only if Book matches one of the branches below.
                    val extras = arrayListOf<Pair<String, Any?>>("ex|coll_book" to collBook)
                    val intent = Intent(context, BookChapterActivity::class.java)
                    // Only a context outside an activity needs a new task
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // Each extra goes through the putExtra overload matching its value type
                    for ((name, value) in extras) {
                        // Branch order decides the overload: String is tested before CharSequence,
                        // and Parcelable before ArrayList and Serializable, so a value of several
                        // types takes the first match; a value matching none is dropped without
                        // error.
                        when (value) {
                            is Int -> intent.putExtra(name, value)
                            is Byte -> intent.putExtra(name, value)
                            is Char -> intent.putExtra(name, value)
                            is Short -> intent.putExtra(name, value)
                            is Boolean -> intent.putExtra(name, value)
                            is Long -> intent.putExtra(name, value)
                            is Float -> intent.putExtra(name, value)
                            is Double -> intent.putExtra(name, value)
                            is String -> intent.putExtra(name, value)
                            is CharSequence -> intent.putExtra(name, value)
                            is Parcelable -> intent.putExtra(name, value)
                            is Array<*> -> intent.putExtra(name, value as Serializable)
                            is ArrayList<*> -> intent.putExtra(name, value)
                            is Serializable -> intent.putExtra(name, value)
                            is BooleanArray -> intent.putExtra(name, value)
                            is ByteArray -> intent.putExtra(name, value)
                            is ShortArray -> intent.putExtra(name, value)
                            is CharArray -> intent.putExtra(name, value)
                            is IntArray -> intent.putExtra(name, value)
                            is LongArray -> intent.putExtra(name, value)
                            is FloatArray -> intent.putExtra(name, value)
                            is DoubleArray -> intent.putExtra(name, value)
                            is Bundle -> intent.putExtra(name, value)
                            is Intent -> intent.putExtra(name, value)
                            else -> Unit
                        }
                    }
                    context.startActivity(intent)
                }
                EventLogger.logEvent("", null)
            }
            1 -> {
                with(fragment as BookDetailsFragment) {
                    val isAdd = findCachedViewById(ResIds.like) as CheckedTextView
                    // An unchecked like view means the book is not on the shelf yet, so the click
                    // adds it; removeShelf takes the id as a string, while addToShelf takes it as
                    // is.
                    if (!isAdd.isChecked) {
                        with(viewModel) { addToShelf(bookId) }
                    } else {
                        with(viewModel) { removeShelf(bookId.toString()) }
                    }
                }
                // The logged bookId comes from the fragment, and only the name comes from the book
                // argument.
                EventLogger.logEvent("", mapOf("bookId" to fragment.bookId, "bookName" to ((book as Book).name ?: "")))
            }
            else -> throw NullPointerException()
        }
    }
}
