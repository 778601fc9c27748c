/*
 * Shows paged ranked books for the current rankTag. Each page requests 30 books from
 * BookRepository, starting at page 0 and continuing with the key the paging library passes.
 */
package cn.dalreria.android.comic.main.rank

import androidx.paging.PageKeyedDataSource
import cn.peldavex.easy.ui.AsyncLoadListFragment
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.reader.repository.BookRepository

class RankListFragment : AsyncLoadListFragment<Book, RankViewModel>() {

    /**
     * Read on every page load, so setting it and calling refreshList reloads the list for the new
     * tag.
     */
    lateinit var rankTag: String

    override fun initData() {
        // Falls back to "all" when no arguments are supplied.
        rankTag = arguments?.getString("ex|tag") ?: "all"
    }

    override fun initView() {
        super.initView()
        recyclerView.setHasFixedSize(true)
    }

    override fun getViewModelClass() = RankViewModel::class.java

    override suspend fun loadInitialPage(params: PageKeyedDataSource.LoadInitialParams<Int>): List<Book> {
        return loadRank(0)
    }

    override suspend fun loadNextPage(params: PageKeyedDataSource.LoadParams<Int>): List<Book> {
        return loadRank(params.key)
    }

    private suspend fun loadRank(page: Int) = BookRepository.instance
        .apiCallDataList { listRank(rankTag, page, 30) }.orEmpty()

    override fun createAdapter() = RankAdapter()
}
