/*
 * Shows the search screen's default content from a RecommendSearchBean passed in its arguments: a
 * hot-search list fed to HotSearchAdapter and, when present, a grid of topic books whose taps open
 * the book through ClickTracker. onCreate must find the bean under "extra|model" before
 * onViewCreated reads recommendModel; SearchBookActivity stores it under that key when it builds
 * this fragment.
 */
package cn.dalreria.android.comic.main.search

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.ui.BaseFragment
import cn.peldavex.easy.ui.widget.GridSpacesItemDecoration
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.BookGridAdapter
import cn.dalreria.android.comic.main.TitleView
import cn.dalreria.android.comic.main.search.bean.RecommendSearchBean

import app.comic.model.ResIds
import common.util.book.page.nav.ClickTracker

class RecommendSearchFragment : BaseFragment() {
    lateinit var recommendModel: RecommendSearchBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, and the cast fails if the stored
        // value is not a RecommendSearchBean.
        recommendModel = arguments!!.getSerializable("extra|model") as RecommendSearchBean
    }

    override fun getLayoutResId(): Int =
        R.layout.ics__f_book_search_default

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            // A null or empty hot list hides the whole hot-search title. Otherwise the title is
            // set and its right-hand text area is made invisible, which keeps its space in the
            // layout.
            recommendModel.itemList.isNullOrEmpty() -> {
                requireView().findViewById<TitleView>(ResIds.hotSearchTitle).visibility = View.GONE
            }
            else -> {
                requireView().findViewById<TitleView>(ResIds.hotSearchTitle).setTitle("热门搜索")
                requireView().findViewById<TitleView>(ResIds.hotSearchTitle).findViewById<LinearLayout>(ResIds.right_text_layout)
                    .visibility = View.INVISIBLE
            }
        }
        val searchRecyclerView = requireView().findViewById<RecyclerView>(ResIds.hotSearch)

        // The adapter is attached even when itemList is null, which leaves an empty list.
        searchRecyclerView.adapter = HotSearchAdapter().apply {
            recommendModel.itemList?.let {
                items.clear()
                items.addAll(it)
                notifyDataSetChanged()
            }
        }
        requireView().findViewById<View>(ResIds.hotBook).findViewById<TitleView>(ResIds.titleView)
            .setTitle("人气热书")
        requireView().findViewById<View>(ResIds.hotBook).findViewById<TitleView>(ResIds.titleView)
            .findViewById<LinearLayout>(ResIds.right_text_layout)
            .visibility = View.INVISIBLE
        // The book grid is filled only when both topicBook and its bookList are non-null.
        // Otherwise the grid gets neither spacing nor an adapter.
        recommendModel.topicBook?.let { topicBook ->
            topicBook.bookList?.let { books ->
                requireView().findViewById<RecyclerView>(ResIds.bookGrid)
                    .addItemDecoration(
                        GridSpacesItemDecoration(10.dpToPx(), false)
                    )
                requireView().findViewById<RecyclerView>(ResIds.bookGrid).adapter =
                    BookGridAdapter { model, _ ->
                        ClickTracker.openBook(
                            model.id,
                            model.name,
                            "搜索-推荐-点击书籍"
                        )
                    }.apply {
                        items.clear()
                        items.addAll(books)
                        notifyDataSetChanged()
                    }
            }
        }
    }
}
