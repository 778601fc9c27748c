/*
 * Checks the bookshelf screens against the stub backend. These are the shelf tab in MainActivity,
 * EditShelfActivity's selection and deletion and its restore after process death, and
 * ReadHistoryActivity. The shelf() helper resets the repository's shelf to the given book ids
 * inside call and returns them as MyBook values, which the edit page receives as a parcelable
 * list. Activities the app starts are read back with nextStarted rather than launched, so each
 * test checks the intent's target class and extras.
 */
package cn.dalreria.android.comic.main.shelf

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.MainActivity
import cn.dalreria.android.comic.main.backend
import cn.dalreria.android.comic.main.call
import cn.dalreria.android.comic.main.nextStarted
import cn.dalreria.android.comic.main.row
import cn.dalreria.android.comic.main.waitUntil
import cn.dalreria.android.comic.reader.BookManager
import cn.dalreria.android.comic.reader.PrepareReaderActivity
import cn.dalreria.android.comic.reader.model.MyBook
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.peldavex.easy.ui.widget.tablayout.CommonTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ShelfTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun shelf(vararg bookIds: Long): List<MyBook> = call {
        // Removes every book now on the shelf by a comma-joined id list, so the shelf starts empty
        // whatever earlier tests left there.
        BookRepository.removeShelf(BookRepository.listShelfBook().joinToString(",") { it.book.id.toString() })
        // Books are added in the order given.
        bookIds.forEach { BookRepository.addToShelf(it) }
        // The shelf is read back from the repository, so the returned list has the repository's
        // order, not the order of the arguments.
        BookRepository.listShelfBook().map { MyBook.from(it.book, it.customerBook) }
    }

    @Test
    fun theShelfTabListsTheShelfContinuesReadingAndWhenEmptyLeadsToTheStore() {
        backend()
        shelf(2)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Child 1 of the bottom tab bar opens the shelf tab.
        main.findViewById<CommonTabLayout>(R.id.bottomTab).getChildAt(1).performClick()
        waitUntil("the shelf") { main.supportFragmentManager.fragments.any { it is BookShelfFragment && it.view != null } }
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<BookShelfFragment>().single()
        // After shelf(2) the fragment's list must settle at exactly one book.
        waitUntil("the shelf's books") { fragment.recyclerView.adapter!!.itemCount == 1 }
        val book = fragment.recyclerView.row(0)
        assertEquals("剑与茶馆", book.findViewById<TextView>(R.id.bookName).text.toString())
        book.performClick()
        // Tapping a shelf book starts PrepareReaderActivity for that book's id, which is checked
        // below.
        val reader = nextStarted()
        assertEquals(PrepareReaderActivity::class.java.name, reader.component!!.className)
        assertEquals(2L, reader.getLongExtra("bookID", 0))

        // Empties the shelf in the repository. The fragment only reloads once listeners are told
        // of the REMOVE_SHELF action on the next line.
        shelf()
        BookManager.notifyListeners(BookManager.BooKAction.REMOVE_SHELF)
        // The safe call covers a null result from findViewById, and the wait ends once the
        // empty-state action is on screen.
        waitUntil("the empty shelf") { fragment.requireView().findViewById<View>(R.id.action)?.isShown == true }
        fragment.requireView().findViewById<View>(R.id.action).performClick()
        val store = nextStarted()
        assertEquals(MainActivity::class.java.name, store.component!!.className)
        // The empty shelf's action opens MainActivity with tab index 0; -1 as the default would
        // expose a missing extra.
        assertEquals(0, store.getIntExtra("ex|tab_index", -1))
    }

    @Test
    fun editShelfDeletesTheSelectedOnTheServerAndClosesWhenEmpty() {
        backend()
        // An ArrayList is needed because putParcelableArrayListExtra takes one.
        val books = ArrayList(shelf(1, 2, 3))
        val edit = Robolectric.buildActivity(EditShelfActivity::class.java,
            Intent(app, EditShelfActivity::class.java).putParcelableArrayListExtra("ex|book_list", books)).setup().get()
        val grid = edit.findViewById<RecyclerView>(R.id.recyclerView)
        val selectAll = edit.findViewById<TextView>(R.id.btnSelectAll)
        val delete = edit.findViewById<TextView>(R.id.btnDelete)

        // Tapping a row selects it, and the delete button's count shows 1.
        grid.row(0).performClick()
        assertEquals("删除(1)", delete.text.toString())
        delete.performClick()
        waitUntil("the first delete") { grid.adapter!!.itemCount == 2 }
        // The listing returns books newest first (3, 2, 1), so row 0 was book 3 and the shelf
        // keeps 2 and 1.
        assertEquals(listOf(2L, 1L), call { BookRepository.listShelfBook() }.map { it.book.id })

        // Select-all marks both remaining rows and turns its label into the cancel-all text.
        selectAll.performClick()
        assertEquals("取消全选", selectAll.text.toString())
        assertEquals("删除(2)", delete.text.toString())
        delete.performClick()
        // Deleting the last books closes the edit page, and the shelf is then empty on the server
        // side too.
        waitUntil("the edit page to close") { edit.isFinishing }
        assertTrue(call { BookRepository.listShelfBook() }.isEmpty())
    }

    @Test
    fun editShelfComesBackAfterTheProcessWasKilled() {
        backend()
        val intent = Intent(app, EditShelfActivity::class.java).putParcelableArrayListExtra("ex|book_list", ArrayList(shelf(1)))
        // The first activity's state is saved into a Bundle, as the system would before killing
        // the process.
        val saved = Bundle().also { Robolectric.buildActivity(EditShelfActivity::class.java, intent).setup().saveInstanceState(it) }
        // Writing the Bundle into a Parcel and reading it back flattens it the way process death
        // does, so every saved value has to survive parceling.
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        // The class loader lets the MyBook parcelables be rebuilt when the Bundle is read.
        val again = Robolectric.buildActivity(EditShelfActivity::class.java, intent).setup(parcel.readBundle(javaClass.classLoader)).get()
        assertEquals(1, again.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun readHistoryListsReadBooksContinuesAndClearsAfterConfirming() {
        backend()
        // Records a read of book 4 at chapter 4002.
        call { BookRepository.addRecord(4, 4002, 0) }
        val history = Robolectric.buildActivity(ReadHistoryActivity::class.java).setup().get()
        // The list is looked up again on every call because ViewIds.recyclerView may not be in the
        // layout right after setup.
        val list = { history.findViewById<RecyclerView>(ViewIds.recyclerView) }
        waitUntil("the history") { (list()?.adapter?.itemCount ?: 0) > 0 }
        val row = list()!!.row(0)
        assertEquals("樱花便当", row.findViewById<TextView>(R.id.bookName).text.toString())
        // The row shows the last chapter read, which the stub data titles 第2话.
        assertEquals("上次看到：第2话", row.findViewById<TextView>(R.id.lastReadChapter).text.toString())
        row.performClick()
        // Tapping the row continues at the recorded chapter 4002.
        assertEquals(4002L, nextStarted().getLongExtra("chapterID", 0))

        val titleBar = history.findViewById<ViewGroup>(ViewIds.titleBar)
        // The last child of the title bar is the clear action, and it opens a confirmation dialog.
        titleBar.getChildAt(titleBar.childCount - 1).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming clears the history and closes the page, and the repository's read history is
        // then empty.
        waitUntil("the history page to close") { history.isFinishing }
        assertTrue(call { BookRepository.listReadHistory() }.isEmpty())
    }
}
