/*
 * UI tests of the book details page and the chapter list. The details page must show book 3's
 * fields, put the book on the shelf and notify BookManager listeners, then open the chapter list
 * and the reader. A long brief must expand on tap. The chapter list must mark locked and current
 * chapters, reverse its order on the sort control, and open the reader.
 */
package cn.dalreria.android.comic.main

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comic.model.ResIds
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.reader.BookManager
import cn.dalreria.android.comic.reader.ChapterListAdapter
import cn.dalreria.android.comic.reader.PrepareReaderActivity
import cn.dalreria.android.comic.reader.model.Chapter
import cn.dalreria.android.comic.reader.repository.BookRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookDetailsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun detailsShowTheBookAndItsButtonsLikeOpenChaptersAndRead() {
        val server = backend()
        // Taking book 3 off the shelf first makes the like button start unchecked, so the click
        // must add it.
        call { BookRepository.removeShelf("3") }
        val actions = mutableListOf<BookManager.BooKAction>()
        val listener = object : BookManager.BookListener {
            override fun onAction(action: BookManager.BooKAction) { actions += action }
            override fun onAddShelf() {}
            override fun onRemoveShelf() {}
            override fun onBookRead(bookId: Long) {}
        }
        BookManager.addListener(listener)
        val controller = Robolectric.buildActivity(BookDetailsActivity::class.java,
            Intent(app, BookDetailsActivity::class.java).putExtra("bookID", 3L)).setup()
        val page = controller.get().window.decorView
        // Waits until the name matches the expected title, since the fields fill only once the
        // details call answers.
        waitUntil("the details") { page.findViewById<TextView>(ResIds.bookName)?.text?.toString() == "猫咪侦探社" }
        assertEquals("小柚", text(page, ResIds.readProgress))
        assertEquals("8.7万", text(page, ResIds.hot))
        assertEquals(listOf("搞笑", "推理"), listOf(text(page, ResIds.label1), text(page, ResIds.label2)))
        assertEquals("连载中", text(page, ResIds.status))
        assertEquals(View.VISIBLE, page.findViewById<View>(ResIds.guessLike).visibility)
        assertEquals(2, page.findViewById<RecyclerView>(ResIds.bookGrid).adapter!!.itemCount)

        val like = page.findViewById<CheckedTextView>(ResIds.like)
        like.performClick()
        // Polled because the shelf call answers asynchronously. The shelf listing then confirms
        // the server side, and exactly one ADD_SHELF action must have been sent.
        waitUntil("the book on the shelf") { like.isChecked }
        assertTrue(call { BookRepository.listShelfBook() }.any { it.book.id == 3L })
        assertEquals(listOf(BookManager.BooKAction.ADD_SHELF), actions)
        // Removed after the shelf step so the listener does not outlive this test in BookManager.
        BookManager.removeListener(listener)

        page.findViewById<View>(ResIds.chapterBg).performClick()
        val chapters = nextStarted()
        assertEquals(BookChapterActivity::class.java.name, chapters.component!!.className)
        // The chapter page receives the whole Book under ex|coll_book, while the reader receives
        // only the id under bookID.
        assertEquals(3L, chapters.getParcelableExtra<Book>("ex|coll_book")!!.id)

        page.findViewById<View>(ResIds.startRead).performClick()
        assertEquals(3L, nextStarted().getLongExtra("bookID", 0))
        // Pausing and resuming must fetch the details again, which shows up as one more
        // book/detail request on the server.
        val loads = server.requests().count { it["path"] == "book/detail" }
        controller.pause().resume()
        waitUntil("the details to reload") { server.requests().count { it["path"] == "book/detail" } > loads }
    }

    @Test
    fun aLongBriefShowsTheHandleAndATapShowsItWholeWhileAShortOneHasNone() {
        backend()
        // Opens a fresh details activity for each call and returns its brief view once that view
        // has text.
        fun brief(bookId: Long): TextView {
            val page = Robolectric.buildActivity(BookDetailsActivity::class.java,
                Intent(app, BookDetailsActivity::class.java).putExtra("bookID", bookId)).setup().get().window.decorView
            waitUntil("the brief") { page.findViewById<TextView>(ResIds.brief)?.text?.isNotEmpty() == true }
            return page.findViewById(ResIds.brief)
        }
        val long = brief(3)
        val handle = (long.parent as View).findViewById<View>(ResIds.expandHandle)
        assertEquals(View.VISIBLE, handle.visibility)
        // The collapsed height holds three lines, so the expanded height must be a third of it
        // times the line count. For example, 90 px collapsed with 5 lines must expand to 150 px,
        // and the handle then hides.
        val collapsed = long.height
        long.performClick()
        waitUntil("the whole brief") { long.height == collapsed / 3 * long.lineCount }
        assertTrue(long.lineCount > 3 && long.maxLines >= long.lineCount)
        assertEquals(View.INVISIBLE, handle.visibility)

        val short = brief(1)
        // Book 1's brief is expected to be short enough to need no handle.
        assertEquals(View.INVISIBLE, (short.parent as View).findViewById<View>(ResIds.expandHandle).visibility)
    }

    @Test
    fun theChapterListShowsLocksAndTheCurrentChapterSortsAndOpensTheReader() {
        backend()
        // Recording chapter 1002 as read makes it the current chapter that the list marks.
        call { BookRepository.addRecord(1, 1002, 0) }
        val book = call { BookRepository.getBookDetails(1) }.book
        val activity = Robolectric.buildActivity(BookChapterActivity::class.java,
            Intent(app, BookChapterActivity::class.java).putExtra("ex|coll_book", book as Parcelable)).setup().get()
        val list = activity.findViewById<RecyclerView>(ResIds.chapterListView)
        // Book 1 has 6 chapters. The first two are expected unlocked and the other four locked,
        // with only 1002 marked as reading.
        waitUntil("the chapters") { list.adapter!!.itemCount == 6 }
        val chapters = (list.adapter as ChapterListAdapter).dataList.map { it as Chapter }
        assertEquals(listOf(false, false, true, true, true, true), chapters.map { it.lock })
        assertEquals(listOf(1002L), chapters.filter { it.reading }.map { it.id })
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.lock).visibility)

        // The sort control reverses the order, so the top row becomes the sixth chapter, id 1006,
        // and tapping it must open PrepareReaderActivity.
        activity.findViewById<View>(ResIds.sortType).performClick()
        assertEquals("第6话", text(list.row(0), R.id.chapterName))
        list.row(0).performClick()
        val reader = nextStarted()
        assertEquals(PrepareReaderActivity::class.java.name, reader.component!!.className)
        assertEquals(1006L, reader.getLongExtra("chapterID", 0))
    }
}
