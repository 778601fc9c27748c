/*
 * Shows paged search results for the keyword passed in the fragment arguments. Pages come from
 * BookRepository.search through AsyncLoadListFragment's paging hooks. When nothing is found, the
 * host activity switches to SearchNoResultFragment.
 */
package cn.dalreria.android.comic.main.search

import android.os.Bundle
import androidx.paging.PageKeyedDataSource
import cn.peldavex.easy.ui.AsyncLoadListFragment
import cn.peldavex.easy.ui.BaseAdapter
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.reader.repository.BookRepository
import lib.book.app.base.util.ClickTracker
import app.logging.EventLogger

class SearchResultFragment : AsyncLoadListFragment<BookWithRecord, SearchViewModel>() {
    lateinit var keyWord: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if no arguments are set. A missing key yields an empty keyword.
        arguments!!.run {
            keyWord = getString("ex|key_word", "")
        }
    }

    override fun getViewModelClass(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    /**
     * Lazy, so keyWord must already be set in onCreate before createAdapter first reads this.
     */
    val resultAdapter: SearchResultAdapter by lazy {
        SearchResultAdapter(keyWord) { book ->
            ClickTracker.openBook(book, "", Pair("query", keyWord))
        }
    }

    override fun createAdapter(): BaseAdapter<BookWithRecord> {
        return resultAdapter
    }

    override suspend fun loadNextPage(params: PageKeyedDataSource.LoadParams<Int>): List<BookWithRecord> {
        // The page key from the paging library is passed straight through as the search page.
        return BookRepository.instance.search(keyWord, params.key)
    }

    override suspend fun loadInitialPage(params: PageKeyedDataSource.LoadInitialParams<Int>): List<BookWithRecord> {
        // The first page always requests key 0.
        return BookRepository.instance.search(keyWord, 0)
    }

    override fun showEmptyState() {
        // The cast is not null-safe, so this throws unless the host is SearchBookActivity.
        EventLogger.instance.log("搜索-未搜到结果", mapOf("query" to keyWord))
        (activity as SearchBookActivity).showFragment(SearchNoResultFragment())
    }
}
