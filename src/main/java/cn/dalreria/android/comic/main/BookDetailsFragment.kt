/*
 * Shows the details screen for a single book, identified by bookId. initData reads the id from the
 * fragment arguments, and showLoading asks BookViewModel for the details. onDataLoaded then fills
 * in the header, tags, brief, chapter info, related-book grid and shelf state from a BookDetail.
 * initView offsets the header for the status bar and links toolbar fading and colour blending to
 * the scroll position. observeViewModel routes add-to-shelf and remove-from-shelf results into
 * ResultObserver, which closes the loading dialog, shows a toast, updates the like toggle and
 * notifies BookManager.
 */
package cn.dalreria.android.comic.main

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.ktx.getStatusBarHeight
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.AsyncLoadFragment
import cn.peldavex.easy.ui.BaseActivity
import cn.peldavex.easy.ui.widget.GridSpacesItemDecoration
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.peldavex.easy.ui.widget.RoundedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.main.vm.BookViewModel
import cn.dalreria.android.comic.reader.BookManager
import cn.dalreria.android.comic.reader.model.BookDetail
import app.comic.model.ResIds
import app.comic.ui.ExpandBriefListener
import app.comic.ui.LabelHider
import app.comic.ui.StartReadClickListener
import app.logging.EventLogger
import m.a.a.ui.dialog.LoadingDialog
import com.noober.background.view.BLTextView
import lib.common.android.base.utils.blendColors
import lib.common.android.base.utils.formatCount
import lib.common.android.base.utils.openBookReader
import unnamed.BookClickListener

class BookDetailsFragment : AsyncLoadFragment<BookDetail, BookViewModel>() {


    /**
     * When true, the next onResume calls showLoading and clears the flag, so a deferred load runs
     * once the fragment is visible again.
     */
    var pendingLoad = false

    /**
     * 图书id
     */
    var bookId: Long = 0

    var loadedFlag = false

    /**
     * Handles a shelf-operation result: kind 0 is add-to-shelf and kind 1 is removal, and any
     * other kind is ignored. The value must be a non-null Boolean, otherwise the cast throws.
     */
    class ResultObserver<T>(private val kind: Int, private val fragment: BookDetailsFragment) :
        Observer<Any?> {

        override fun onChanged(value: Any?) {
            when (kind) {
                0 -> {
                    val result = value as Boolean
                    // The dialog is dismissed before checking the outcome, so it closes on both
                    // success and failure.
                    dialogOf(fragment).dismiss()
                    if (result) {
                        fragment.toast("")
                        setLikeState(fragment, true)
                        // Only on success are BookManager listeners told, so other screens refresh
                        // their shelf state.
                        BookManager.notifyListeners(BookManager.BooKAction.ADD_SHELF)

                    } else {
                        fragment.toast("")
                    }
                }

                1 -> {
                    val result = value as Boolean
                    dialogOf(fragment).dismiss()
                    if (result) {
                        fragment.toast("\u79fb\u9664\u6536\u85cf\u6210\u529f")
                        setLikeState(fragment, false)
                        // Mirrors the add branch, but unchecks the toggle and broadcasts
                        // REMOVE_SHELF.
                        BookManager.notifyListeners(BookManager.BooKAction.REMOVE_SHELF)
                    } else {
                        fragment.toast("")
                    }
                }
            }
        }

        companion object {
            /**
             * Uses the fragment's loadingDialog, which is provided by the base class.
             */
            private fun dialogOf(fragment: BookDetailsFragment): LoadingDialog {
                return fragment.loadingDialog
            }

            /**
             * Keeps the like toggle's checked state equal to shelf membership. This calls
             * requireView, so it only works while the fragment's view exists.
             */
            private fun setLikeState(fragment: BookDetailsFragment, isLike: Boolean) {
                val like = fragment.requireView()
                    .findViewById<CheckedTextView>(ResIds.like)
                like.isChecked = isLike
                fragment.requireView()
                    .findViewById<CheckedTextView>(ResIds.like)
                    .text = if (isLike) "" else ""
            }
        }
    }

    override fun initData() {
        arguments?.let {
            // Bundle.getLong returns 0 when the key is absent, and without arguments bookId also
            // stays 0.
            this.bookId = it.getLong("ex|book_id")
        }
    }

    override fun initView(){
        super.initView()
        // 添加 margin 状态栏 高度
        val back = requireView().findViewById<ImageView>(ResIds.back)
        // The cast assumes the back button's parent uses margin layout params.
        val backMarginTop = back.layoutParams as ViewGroup.MarginLayoutParams
        backMarginTop.topMargin = getStatusBarHeight()

        // 同上
        val toolBar = requireView().findViewById<FrameLayout>(ResIds.toolBar)
        val layoutParams = toolBar.layoutParams
        // This adds the status bar height on each call, so the toolbar should only be set up once
        // per view.
        layoutParams.height += getStatusBarHeight()

        // 同上
        val title = requireView().findViewById<TextView>(ResIds.title)
        title.setPadding(0, getStatusBarHeight(), 0, 0)

        // 返回按钮点击
        requireView().findViewById<ImageView>(ResIds.back)
            .setOnClickListener { activity?.finish() }

        // 相关书籍列表
        val bookGrid = requireView().findViewById<RecyclerView>(ResIds.bookGrid)
        bookGrid.addItemDecoration(
            GridSpacesItemDecoration(
                9.dpToPx(), 20.dpToPx(), 0,
                false
            )
        )

        // 监听scrollview滑动，监听深色、浅色文字切换
        requireView().findViewById<NestedScrollView>(ResIds.scrollView)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
                val ratio = (scrollY / 200f).coerceAtMost(1f)
                val toolBarView = requireView().findViewById<FrameLayout>(ResIds.toolBar)
                toolBarView.alpha = ratio;
                val start = ContextCompat.getColor(context!!, R.color.ics__color_white)
                val end = ContextCompat.getColor(context!!, R.color.ics__text_color_33)
                // Moves from white at ratio 0 to the dark text colour at ratio 1, so the title and
                // back icon stay readable as the toolbar becomes opaque.
                val blend = blendColors(ratio, start, end) as Int
                requireView().findViewById<TextView>(ResIds.title).setTextColor(blend)
                requireView().findViewById<ImageView>(ResIds.back).setColorFilter(blend)
                // 浅色转深色模式
                val activity = this@BookDetailsFragment.activity as BaseActivity
                // Dark status bar text is used only once the toolbar is fully opaque. This
                // requires the host activity to be a BaseActivity.
                activity.setStatusBarTextDark(ratio >= 1)
            })

        EventLogger.instance.log("", null)
    }

    override fun onResume() {
        super.onResume()
        // Runs a deferred load at most once, because the flag is cleared right after.
        if (pendingLoad) {
            showLoading()
            pendingLoad = false
        }
    }

    /**
     * Tells the base class which view model type to create for this fragment.
     */
    override fun getViewModelClass(): Class<BookViewModel> {
        return BookViewModel::class.java
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The kind passed here must match the branch in ResultObserver: 0 for addShelf and 1 for
        // removeShelf.
        getViewModel().addShelf.observe(this, ResultObserver<Any?>(0, this))
        getViewModel().removeShelf.observe(this, ResultObserver<Any?>(1, this))
    }

    /**
     * Fills every section of the screen from one BookDetail, where customerBook and
     * categoryBookList may be null.
     */
    override fun onDataLoaded(data: BookDetail) {
        val book = data.book
        val customerBook = data.customerBook
        val categoryBookList = data.categoryBookList

        requireView().findViewById<TextView>(ResIds.title).text = book.name
        requireView().findViewById<LoadedImageView>(ResIds.headerImage).loadUrl(book.coverUrl, 0)
        requireView().findViewById<RoundedImageView>(ResIds.bookLogo).loadUrl(book.coverUrl, 0)
        requireView().findViewById<TextView>(ResIds.bookName).text = book.name
        requireView().findViewById<TextView>(ResIds.readProgress).text = book.author
        requireView().findViewById<TextView>(ResIds.hot).text = "" + formatCount(book.readCount)
        requireView().findViewById<TextView>(ResIds.score).text = "" + book.score
        // 标签
        val tagNameList = book.tagNameList
        // With no tags, label1 shows the category name, or is hidden if there is none, and label2
        // is hidden. With one tag only label1 is used. With two or more tags, only the first two
        // are shown.
        if (tagNameList == null || tagNameList.isEmpty()) {
            val bookCategory = book.bookCategory
            val name = bookCategory?.name
            if (name != null) {
                requireView().findViewById<BLTextView>(ResIds.label1).text = name
            } else {
                requireView().findViewById<BLTextView>(ResIds.label1).visibility = View.INVISIBLE
            }
            requireView().findViewById<BLTextView>(ResIds.label2).visibility = View.INVISIBLE
        } else {
            if (tagNameList.size <= 1) {
                requireView().findViewById<BLTextView>(ResIds.label2).visibility = View.INVISIBLE
            }
            tagNameList.forEachIndexed { index: Int, name: String ->
                if (index == 0) {
                    requireView().findViewById<BLTextView>(ResIds.label1).text =
                        name
                }
                if (index == 1) {
                    requireView().findViewById<BLTextView>(ResIds.label2).text = name
                }
            }
            // Posting runs LabelHider after the current UI message, once the new label text has
            // been applied.
            requireView().findViewById<BLTextView>(ResIds.label2)
                .post(LabelHider(this))
        }
        requireView().findViewById<TextView>(ResIds.brief).text = book.intro
        // 显示箭头，点击展开简介
        if (requireView().findViewById<TextView>(ResIds.brief).lineCount > 3) {
            requireView().findViewById<ImageView>(ResIds.expandHandle)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResIds.brief)
                .setOnClickListener(ExpandBriefListener(this))
        }
        requireView().findViewById<TextView>(ResIds.totalChapter).text =
            "" + book.chapterLength + ""
        requireView().findViewById<TextView>(ResIds.newestChapter)
            .text =
            "" + book.chapterLength + "" + book.lastChapterTitle + ""
        requireView().findViewById<TextView>(ResIds.status).text = book.statusDesc
        // The grid adapter is attached even for an empty list, but the heading appears only when
        // there are books to show.
        if (categoryBookList != null) {
            if (!categoryBookList.isEmpty()) {
                requireView().findViewById<TextView>(ResIds.guessLike)
                    .visibility = View.VISIBLE
            }
            val recyclerView = requireView().findViewById<RecyclerView>(ResIds.bookGrid)
            val adapter = BookGridAdapter(
                onItemClick = { book: Book, _: Int ->
                    openBookReader(book.id, 0L)
                }
            ).apply {
                // Replaces rather than appends, so a repeated load does not duplicate items.
                dataList.clear()
                dataList.addAll(categoryBookList)
                notifyDataSetChanged()
            }
            recyclerView.adapter = adapter
        }
        if (customerBook != null) {
            // Both flags are evaluated, and the start button shows the current chapter serial if
            // either is true.
            if (customerBook.onShelf or customerBook.onRecord) {
                // 继续阅读已读章节
                requireView().findViewById<TextView>(ResIds.startRead).text =
                    "" + customerBook.curChapterSerial + ""
            }
            if (customerBook.onShelf) {
                requireView().findViewById<CheckedTextView>(ResIds.like)
                    .isChecked = true
                requireView().findViewById<CheckedTextView>(ResIds.like)
                    .text = ""
            }
        }
        // The same BookClickListener type is built with 0 for the chapter area and 1 for the like
        // toggle, each bound to this book.
        requireView().findViewById<View>(ResIds.chapterBg)
            .setOnClickListener(BookClickListener(0, this, book))
        requireView().findViewById<CheckedTextView>(ResIds.like)
            .setOnClickListener(
                BookClickListener(
                    1,
                    this,
                    book
                )
            )

        // 开始阅读
        requireView().findViewById<TextView>(ResIds.startRead)
            .setOnClickListener(
                StartReadClickListener(
                    this,
                    book,
                    customerBook
                )
            )

    }

    /**
     * Requests details for bookId after the base loading state is shown, so initData must have run
     * first or the id is 0.
     */
    override fun showLoading() {
        super.showLoading()
        val viewModel = getViewModel()
        // 拉取图书详情（获取详情 & 猜你喜欢）
        viewModel.getBookDetails(bookId)
    }


    /**
     * Layout inflated by the base fragment as the content view.
     */
    override fun getContentLayoutId(): Int = R.layout.ics__f_book_details

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
