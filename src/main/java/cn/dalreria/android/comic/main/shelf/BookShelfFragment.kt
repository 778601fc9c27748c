/*
 * Shows the user's shelf as a three-column grid fed by BookRepository, turning each stored record
 * into a MyBook. The base list fragment gets the whole shelf from loadInitialPage, since
 * loadNextPage returns nothing, and onPageLoaded then shows or hides the edit button. A
 * BookManager listener is registered in initView, reloads the list on any book action and is
 * removed in onDestroy. Tapping a book opens the reader, and tapping edit passes the current list
 * to EditShelfActivity.
 */
package cn.dalreria.android.comic.main.shelf

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PageKeyedDataSource
import androidx.recyclerview.widget.GridLayoutManager
import app.logging.EventLogger
import app.comic.core.base.main.shelf.EmptyActionListener
import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.ktx.getStatusBarHeight
import cn.peldavex.easy.ktx.goActivity
import cn.peldavex.easy.ui.AsyncLoadListFragment
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.page_state.PageStatusLayout
import cn.peldavex.easy.ui.widget.GridSpacesItemDecoration
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.BookManager
import cn.dalreria.android.comic.reader.model.MyBook
import cn.dalreria.android.comic.reader.repository.BookRepository
import lib.common.core.util.ext.BookNavigator

class BookShelfFragment : AsyncLoadListFragment<MyBook, ShelfViewModel>() {

    /**
     * Opens the reader at the saved chapter, or 0 when none is recorded. The recommend flag is
     * true only when the book was added to the shelf with source "SYSTEM".
     */
    private val shelfAdapter = BookShelfAdapter(onItemClick = {
        BookNavigator.openReader(
            it.bookId,
            it.name,
            "",
            it.curChapterId ?: 0L,
            "recommend" to (it.addShelfSource == "SYSTEM")
        )
    })

    /**
     * Loads the whole shelf at once and merges each Book with its optional CustomerBook into one
     * MyBook.
     */
    suspend fun listShelfBook(): List<MyBook> {
        val data = BookRepository.listShelfBook()
        return data.map {
            MyBook.fromBookRecord(it.book, it.customerBook)
        }
    }

    private val shelfListener = object : BookManager.BookListener {
        // Every action reloads the shelf; the add, remove and read callbacks below do nothing.
        override fun onAction(action: BookManager.BooKAction) {
            refreshShelf()
        }

        override fun onAddShelf() {

        }

        override fun onRemoveShelf() {
        }

        override fun onBookRead(bookId: Long) {

        }
    }

    override fun initView() {
        super.initView()
        // Sets the shelf title's top margin to the status bar height so the title sits below the
        // status bar.
        requireView().findViewById<TextView>(R.id.shelf).run {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                requireActivity().getStatusBarHeight()
        }
        recyclerView.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            // Puts 15dp gaps between cells and, with includeEdge, along the outer edges too.
            addItemDecoration(
                GridSpacesItemDecoration(
                    15.dpToPx(),
                    includeEdge = true
                )
            )
        }
        requireView().findViewById<TextView>(R.id.edit).setOnClickListener {
            val itemList = shelfAdapter.currentList
            // The list can be null before anything is loaded. In that case no screen opens, but
            // the event below is still logged.
            if (itemList != null) {
                // Copies the list into an ArrayList so it can travel as a parcelable list extra
                // under the key that EditShelfActivity reads.
                itemList.toCollection(ArrayList())?.let { items ->
                    context?.goActivity<EditShelfActivity>(
                        "ex|book_list" to items
                    )
                }
            }
            EventLogger.instance.log("", null)
        }

        val emptyView = View.inflate(requireContext(), R.layout.ics__layout_empty, null)
        emptyView.findViewById<View>(R.id.action).setOnClickListener(
            EmptyActionListener(this)
        )
        requireView().findViewById<PageStatusLayout>(R.id.statusLayout).setEmptyView(emptyView)
        // Paired with removeListener in onDestroy so that BookManager stops calling this fragment
        // once it is destroyed.
        BookManager.addListener(shelfListener)
    }

    override suspend fun loadNextPage(params: PageKeyedDataSource.LoadParams<Int>): List<MyBook> {
        // The shelf is loaded as a single page, so there is never a next page.
        return listOf()
    }

    override suspend fun loadInitialPage(params: PageKeyedDataSource.LoadInitialParams<Int>): List<MyBook> {
        return listShelfBook()
    }

    override fun onPageLoaded(items: List<MyBook>?) {
        // INVISIBLE hides the edit button for a null or empty shelf while keeping its space in the
        // layout.
        requireView().findViewById<TextView>(R.id.edit).visibility =
            if (items.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

    }

    override fun layoutResId2(): Int = R.layout.ics__f_shelf


    override fun createAdapter(): BaseAdapter<MyBook> = shelfAdapter

    override fun getViewModelClass(): Class<ShelfViewModel> = ShelfViewModel::class.java

    override fun onDestroy() {
        super.onDestroy()
        BookManager.removeListener(shelfListener)
    }

    private fun refreshShelf() {
        refreshList()
    }

}
