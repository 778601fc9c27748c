/*
 * Shown when a search finds nothing. It fills a "maybe like" grid from the shared SearchViewModel.
 * initListener only calls listMaybeLike. The screen is filled only when topicBookData emits to the
 * observer set up in observeViewModel.
 */
package cn.dalreria.android.comic.main.search

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.ui.BaseVMFragment
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.BookGridAdapter
import cn.dalreria.android.comic.main.model.TopicBook
import lib.book.app.base.util.ClickTracker

class SearchNoResultFragment : BaseVMFragment<SearchViewModel>() {

    override fun getViewModelClass(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun initListener() {
        viewModel.run {
            listMaybeLike()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // On each emission, the title is set and "more" is hidden. INVISIBLE still keeps its
        // layout space.
        viewModel.topicBookData.observe(this, Observer<TopicBook> {
            requireView().findViewById<TextView>(R.id.title).text = it.topicName
            requireView().findViewById<TextView>(R.id.more).visibility = View.INVISIBLE
            // If bookList is null, the grid keeps whatever it showed before. Otherwise a new
            // adapter replaces the old one and is filled with the full list.
            it.bookList?.let { bookList ->
                requireView().findViewById<RecyclerView>(R.id.bookGrid).run {
                    adapter = BookGridAdapter { book, _ ->
                        ClickTracker.openBookById(book.id, book.name, "")
                    }.also {
                        it.dataList.clear()
                        it.dataList.addAll(bookList)
                        it.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.ics__f_book_search_no_result
    }
}
