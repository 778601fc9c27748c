/*
 * Shows the chapter list of the book passed in the intent and lets the user sort it, jump to the
 * current chapter, or open a chapter. loadData asks ReaderViewModel for the book, and the
 * readingBook observer fills the adapter and scrolls to the chapter being read. Tapping a chapter
 * opens it through BookOpener and sets a flag, so the list is fetched again in onResume. The sort
 * state lives in the tag of the sortType view, where true means the list is shown reversed. The
 * observer reads that tag so a reload keeps the order the user chose.
 */
package cn.dalreria.android.comic.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.comic.model.ResIds
import app.logging.EventLogger
import app.res.ViewIds
import app.util.BookOpener
import cn.peldavex.easy.ui.BaseVMTitleActivity
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.reader.ChapterListAdapter
import cn.dalreria.android.comic.reader.model.Chapter
import cn.dalreria.android.comic.reader.vm.ReaderViewModel

class BookChapterActivity : BaseVMTitleActivity<ReaderViewModel>() {

    /**
     * Set in initViews from the intent, and it must be set before initContent, loadData or a
     * chapter tap reads it, because lateinit throws if read earlier.
     */
    lateinit var book: Book
    /**
     * Holds the chapter to scroll to, taken from the book's curChapterId or from the last tapped
     * chapter.
     */
    private var currentChapter: Chapter? = null
    /**
     * Set only by a chapter tap, so returning from the reader refetches the list once.
     */
    private var needsReload = false

    override fun loadData() {
        loadingDialog.show()
        viewModel.getOpeningBook(book.id)
    }

    override fun initViews() {
        // Throws if the intent carries no "ex|coll_book" parcelable.
        book = intent.getParcelableExtra("ex|coll_book")!!
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            loadData()
            needsReload = false
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        book.name?.let {
            findViewById<TextView>(ViewIds.titleView).text = it
        }
        // Joins the chapter count and the book's status text after a leading label character.
        findViewById<TextView>(ResIds.lastReadChapter).text = "共${book.chapterLength}${book.statusDesc}"
        findViewById<RecyclerView>(ResIds.chapterListView).let {
            it.adapter = chapterAdapter
        }
        // Both controls share one listener class, and the constant picks which action it runs.
        findViewById<TextView>(ResIds.sortType).setOnClickListener(ChapterClickListener(SORT_ORDER, this))
        findViewById<ImageView>(ResIds.locate).setOnClickListener(ChapterClickListener(LOCATE_CURRENT_CHAPTER, this))
    }

    override fun getViewModelClass(): Class<ReaderViewModel> {
        return ReaderViewModel::class.java
    }

    override fun observeError() {
        super.observeError()
        viewModel.apply {
            readingBook.observe(this@BookChapterActivity) { readingBook ->
                loadingDialog.dismiss()
                // 默认选中正在阅读的章节
                readingBook.chapterList.firstOrNull {
                    // Picks the first chapter whose id matches the saved current chapter id. If
                    // none matches, currentChapter keeps its earlier value.
                    it.id == readingBook.book.curChapterId
                }?.apply {
                    currentChapter = this
                    reading = true
                }
                // A reload keeps the order the sort indicator shows.
                chapterAdapter.replaceData(if (findViewById<TextView>(ResIds.sortType).tag == true) readingBook.chapterList.reversed() else readingBook.chapterList)
                // The index is a position in the displayed order. With 10 chapters and the current
                // one at position 2, a reversed list puts it at position 7.
                val index = currentChapter?.let {
                    chapterAdapter.dataList.indexOf(it)
                } ?: -1
                if (index != -1) {
                    findViewById<RecyclerView>(ResIds.chapterListView).scrollToPosition(index)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return cn.dalreria.android.comic.free.R.layout.ics__a_book_chapter
    }

    /**
     * Opens the tapped chapter, remembers it for locating, and flags a reload so the next onResume
     * picks up the new reading position.
     */
    private val chapterAdapter: ChapterListAdapter = ChapterListAdapter { chapter ->
        BookOpener.onChapterClick(book.id, chapter.id)
        currentChapter = chapter
        needsReload = true
    }

    private class ChapterClickListener(private val type: Int, private val activity: BookChapterActivity): View.OnClickListener {

        override fun onClick(v: View) {
            when (type) {
                SORT_ORDER -> {
                    toggleSortOrder(activity)
                }
                LOCATE_CURRENT_CHAPTER -> {
                    activity.let {
                        val chapterListView = it.findViewById<RecyclerView>(ResIds.chapterListView)
                        // Looks the chapter up in the adapter's list as it is currently ordered,
                        // reversed or not.
                        val index = it.currentChapter?.let { chapter ->
                            it.chapterAdapter.dataList.indexOf(chapter)
                        } ?: -1
                        chapterListView.scrollToPosition(index)
                    }
                }
            }
        }

        private fun toggleSortOrder(activity: BookChapterActivity) {
            val currentOrder = activity.findViewById<TextView>(ResIds.sortType)
            // A null tag means the order has never been toggled, so it is treated the same as
            // false, the original order.
            if (currentOrder.tag == null || currentOrder.tag == false) {
                // asc
                activity.findViewById<TextView>(ResIds.sortType).tag = true
                activity.findViewById<TextView>(ResIds.sortType).text = ""
                activity.findViewById<TextView>(ResIds.sortType).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(activity, cn.dalreria.android.comic.free.R.drawable.ics__ic_category_sort_asc),
                    null, null, null
                )
                // Reports a chapter order change event, with the same arguments in either
                // direction.
                EventLogger.reportChangeChapterOrderEvent("", null)
            } else {
                // desc
                activity.findViewById<TextView>(ResIds.sortType).tag = false
                activity.findViewById<TextView>(ResIds.sortType).text = ""
                activity.findViewById<TextView>(ResIds.sortType).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(activity, cn.dalreria.android.comic.free.R.drawable.ics__ic_category_sort_desc),
                    null, null, null
                )
                EventLogger.reportChangeChapterOrderEvent("", null)
            }
            // Reverses the adapter's own list in place instead of fetching it again. The full
            // notify is needed because every position changes, and the list then scrolls back to
            // the top.
            activity.chapterAdapter.dataList.reverse()
            activity.chapterAdapter.notifyDataSetChanged()
            activity.findViewById<RecyclerView>(ResIds.chapterListView).scrollToPosition(0)
        }
    }

    companion object {
        /**
         * These values pick the action a ChapterClickListener runs.
         */
        const val SORT_ORDER = 0
        const val LOCATE_CURRENT_CHAPTER = 1
    }
}
