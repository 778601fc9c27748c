/*
 * Routed screen that fetches the book named by the intent, hands it to ReaderActivity and closes.
 * initContent reads the ids and asks the view model for the book while a loading dialog shows. The
 * readingBook observer, registered in observeError, then either launches the reader or shows a
 * failure toast. onError closes the screen when the request fails over HTTP, so each outcome of
 * the load ends in finish.
 */
package cn.dalreria.android.comic.reader

import android.os.Bundle
import androidx.lifecycle.Observer
import app.util.UiUtils
import cn.peldavex.easy.http.HttpError
import cn.peldavex.easy.ktx.launch
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.BaseVMActivity
import cn.dalreria.android.comic.reader.vm.ReaderViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import kotlin.jvm.JvmField

@Route(path = "/book/reader")
class PrepareReaderActivity : BaseVMActivity<ReaderViewModel>() {
    @Autowired(name = "bookID")
    @JvmField
    var bookId: Long? = null

    @Autowired(name = "chapterID")
    @JvmField
    var chapterId: Long? = null

    @Autowired(name = "addToShelf")
    @JvmField
    var addToShelf: Boolean = false

    override fun getViewModelClass(): Class<ReaderViewModel> =
        ReaderViewModel::class.java

    override fun getLayoutResId(): Int =
        0

    override fun initContent(bundle: Bundle?) {
        // Reads the extras again with 0 as the default, so a missing id becomes 0 and is caught by
        // the check below.
        bookId = intent.getLongExtra("bookID", 0)
        chapterId = intent.getLongExtra("chapterID", 0)
        addToShelf = intent.getBooleanExtra("addToShelf", false)
        if (bookId!! <= 0) {
            UiUtils.showToast("打开书籍失败：(")
            finish()
            return
        }
        loadingDialog.show()

        bookId?.let {
            viewModel.getOpeningBook(it)
        } ?: run {
            toast("你想打开什么")
        }
    }

    override fun observeError() {
        super.observeError()
        viewModel.readingBook.observe(this, Observer {
            it?.let { bean ->
                if (bean.chapterList.isNullOrEmpty()) {
                    showOpenError(this)
                } else {
                    // A positive chapter id from the intent replaces the book's curChapterId, so
                    // the reader opens at that chapter; 0 keeps the book's own value.
                    if ((chapterId ?: 0L) > 0)
                        bean.book.curChapterId = chapterId ?: 0L
                    // Passes the book under the same extra key that ReaderActivity reads in
                    // onCreate.
                    launch<ReaderActivity>(arrayListOf("ex|coll_book" to bean))
                    finish()
                }
            } ?: showOpenError(this)
        })
    }

    override fun onError(t: HttpError) {
        toast("打开失败")
        finish()
    }

    companion object {
        private fun showOpenError(activity: PrepareReaderActivity) {
            activity.toast("打开失败")
            activity.finish()
        }
    }
}
