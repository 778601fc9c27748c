/*
 * Loads the whole reading history in the first page and shows it through ReadHistoryAdapter. Each
 * repository record becomes a MyBook built from its book and customerBook parts. When the view
 * model reports a clean result, the loading dialog closes and the activity ends.
 */
package cn.dalreria.android.comic.main.shelf

import androidx.lifecycle.Observer
import androidx.paging.PageKeyedDataSource
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.AsyncLoadListFragment
import cn.peldavex.easy.ui.BaseAdapter
import cn.dalreria.android.comic.reader.model.MyBook
import cn.dalreria.android.comic.reader.repository.BookRepository

class ReadHistoryFragment : AsyncLoadListFragment<MyBook, ShelfViewModel>() {

    override fun initView() {
        super.initView()
        recyclerView.setHasFixedSize(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The emitted value is not checked, so any emission closes the dialog and finishes the
        // activity.
        viewModel.cleanResult.observe(this, Observer {
            loadingDialog.dismiss()
            toast("")
            activity?.finish()
        })
    }

    override fun createAdapter(): BaseAdapter<MyBook> = ReadHistoryAdapter()

    /**
     * Always empty, so paging ends after the initial load.
     */
    override suspend fun loadNextPage(params: PageKeyedDataSource.LoadParams<Int>) = emptyList<MyBook>()

    override suspend fun loadInitialPage(params: PageKeyedDataSource.LoadInitialParams<Int>): List<MyBook> {
        return BookRepository.listReadHistory().map {
            MyBook.of(it.book, it.customerBook)
        }
    }

    override fun getViewModelClass(): Class<ShelfViewModel> =
        ShelfViewModel::class.java
}
