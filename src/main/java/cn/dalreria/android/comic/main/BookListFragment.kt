/*
 * Shows a paged list of books for a topic or category id. The activity fills the arguments. The
 * base class asks for the view model, adapter and pages. Each load picks the topic or category
 * repository call by comparing listType with the enum name.
 */
package cn.dalreria.android.comic.main

import androidx.paging.PageKeyedDataSource
import cn.peldavex.easy.ui.AsyncLoadListFragment
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseTitleActivity
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.main.vm.TopicBookViewModel
import cn.dalreria.android.comic.reader.repository.BookRepository

class BookListFragment : AsyncLoadListFragment<Book, TopicBookViewModel>() {

    /**
     * Missing arguments give id 0.
     */
    val topicId: Long
        get() = arguments?.getLong("ex|topic_id", 0L) ?: 0

    val listName: String
        get() = arguments?.getString("name", "") ?: ""

    /**
     * Any stored value other than "TOPIC" takes the category branch in both loaders.
     */
    val listType: String
        get() = arguments?.getString("ex|book_list_type") ?: BookListType.TOPIC.name

    /**
     * The cast requires the host activity to be a BaseTitleActivity.
     */
    override fun initData() {
        (activity as BaseTitleActivity).setTitleText(listName)
    }

    override fun initView() {
        super.initView()
        recyclerView.setHasFixedSize(true)
        contentView.setBackgroundResource(R.color.ics__color_white)
    }

    override fun getViewModelClass(): Class<TopicBookViewModel> {
        return TopicBookViewModel::class.java
    }

    override fun createAdapter(): BaseAdapter<Book> {
        return BookListAdapter()
    }

    /**
     * The paging key is passed through unchanged as the page number. The elvis wraps the whole if,
     * so a null list from either branch becomes an empty page.
     */
    override suspend fun loadNextPage(params: PageKeyedDataSource.LoadParams<Int>): List<Book> {
        return if (listType == BookListType.TOPIC.name) {
            BookRepository.instance.listTopicBook(topicId, params.key).bookList
        } else {
            BookRepository.instance.listCategoryBook(topicId, params.key)?.bookList
        } ?: emptyList()
    }

    /**
     * The first load always asks for page 0 and ignores the initial params.
     */
    override suspend fun loadInitialPage(params: PageKeyedDataSource.LoadInitialParams<Int>): List<Book> {
        return if (listType == BookListType.TOPIC.name) {
            BookRepository.instance.listTopicBook(topicId, 0).bookList
        } else {
            BookRepository.instance.listCategoryBook(topicId, 0)?.bookList
        } ?: emptyList()
    }

}
