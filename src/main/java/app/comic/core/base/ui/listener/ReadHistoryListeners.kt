/*
 * Click handlers of the read-history page. A row opens the reader at the book's saved chapter. The
 * clear dialog's confirm button shows the loading dialog and asks the shelf view model to clear
 * all history.
 */
package app.comic.core.base.ui.listener

import android.content.DialogInterface
import android.view.View
import cn.dalreria.android.comic.main.shelf.ReadHistoryFragment
import cn.dalreria.android.comic.main.shelf.ShelfViewModel
import cn.dalreria.android.comic.reader.model.MyBook
import lib.common.core.util.ext.BookNavigator

/**
 * A tap on a read-history row: continues reading where the user stopped.
 */
class ReadHistoryItemClickListener(private val book: MyBook) : View.OnClickListener {
    override fun onClick(v: View) {
        // A book with no saved chapter passes 0.
        BookNavigator.openReader(book.bookId, book.name, "", book.curChapterId ?: 0L)
    }
}

/**
 * The confirm button of "clear read history": clears the history on the server.
 */
class ReadHistoryConfirmListener(private val fragment: ReadHistoryFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The loading dialog is shown first; the cast below requires the fragment's view model to
        // be a ShelfViewModel.
        fragment.loadingDialog.show()
        (fragment.viewModel as ShelfViewModel).cleanAllReadHistory()
    }
}

/** A dialog button that only closes the dialog. */
typealias DialogDismissListener = app.login.verifycode.DialogListeners
