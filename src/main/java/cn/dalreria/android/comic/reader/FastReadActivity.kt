/*
 * Runs the trial-reading screen for one book. It takes a BookWithRecord from the intent, fills a
 * collapsing header with the name, tags, intro and chapter count, and asks ReaderViewModel for the
 * guide pages. The first guide entry's images become the list, followed by one extra ImageModel
 * that FastReadAdapter draws as the like and next-chapter row. The second entry's chapterId, when
 * present, is where the next-chapter button opens the full reader. Shelf taps change
 * BookManager.shelfBooks at once, and FavoriteObserver settles the result; the content view is
 * wrapped in a SwipeBackLayout.
 */
package cn.dalreria.android.comic.reader

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.peldavex.easy.ui.BaseVMImmerseActivity
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.reader.model.ImageModel
import cn.dalreria.android.comic.reader.vm.ReaderViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.noober.background.view.BLTextView

import app.logging.EventLogger
import app.util.BookOpener

import kotlin.jvm.JvmField

@Route(path = "/book/fast-read")
class FastReadActivity : BaseVMImmerseActivity<ReaderViewModel>(), SwipeBackLayout.SwipeCondition {

    override fun canSwipeBack(): Boolean {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Swiping back is allowed only while the first list item is at least partly visible. The
        // cast throws if the recycler view has a layout manager other than a LinearLayoutManager,
        // or none.
        return layoutManager.findFirstVisibleItemPosition() == 0
    }

    @Autowired(name = "book")
    @JvmField
    var bookRecord: BookWithRecord? = null
    var adapter: FastReadAdapter? = null
    var book: Book? = null
    private var chapterId: Long? = null

    companion object {
        // Gives the shelf result observers access to the protected loading dialog
        @JvmStatic
        fun getLoadingDialog(activity: FastReadActivity) = activity.loadingDialog
    }

    override fun getContentLayoutId() = R.layout.ics__a_fast_read

    /**
     * Does nothing while book is null, so it only requests guide pages after initViews has read
     * the intent.
     */
    override fun loadData() {
        book?.also {
            getViewModel().getBookGuide(it.id)
        }
    }

    override fun initViews() {
        // Reads the book straight from the intent under the same key the router injector uses, so
        // book is set either way.
        bookRecord = intent.getParcelableExtra("book")
        book = bookRecord?.book
    }

    /**
     * Moves the decor view's first child into SwipeBackLayout and puts the layout in that child's
     * place. The child must be removed first because a view can have only one parent.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val swipeBackLayout = SwipeBackLayout(
            this, this
        )

        swipeBackLayout.activity = this
        val decorView = window.decorView as ViewGroup
        val rootView = decorView.getChildAt(0)
        decorView.removeView(rootView)
        swipeBackLayout.contentView = rootView
        swipeBackLayout.addView(rootView)
        decorView.addView(swipeBackLayout)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        book?.also { book ->
            findViewById<TextView>(R.id.bookName).text = book.name
            // Up to two tags are shown. With no tag list, the category name fills the first label;
            // with neither, the label is hidden but keeps its space.
            book.tagNameList?.also {
                if (it.isNotEmpty())
                    findViewById<BLTextView>(R.id.label1).text = it[0]
                if (it.size > 1) {
                    findViewById<BLTextView>(R.id.label2).visibility = View.VISIBLE
                    findViewById<BLTextView>(R.id.label2).text = it[1]
                }
            } ?: run {
                book.bookCategory?.name?.also {
                    findViewById<BLTextView>(R.id.label1).text = it
                } ?: run {
                    findViewById<BLTextView>(R.id.label1).visibility = View.INVISIBLE
                }
            }
            findViewById<TextView>(R.id.brief).text = book.intro
            // The status text always names chapter 1 alongside the book's chapterLength.
            findViewById<TextView>(R.id.status).text = "第1话/更新至${book.chapterLength}话"
            findViewById<TextView>(R.id.bookDetails).setOnClickListener(ActionClickListener(this@FastReadActivity, 0))
            findViewById<ImageView>(R.id.close).setOnClickListener(ActionClickListener(this@FastReadActivity, 1))
        }
        adapter = FastReadAdapter(
            { like ->
                book?.also { book ->
                    loadingDialog.show()
                    // shelfBooks changes as soon as the request is sent. The dialog is dismissed,
                    // and a failed change undone, in FavoriteObserver once the result arrives.
                    if (like) {
                        getViewModel().addToShelf(book.id)
                        BookManager.shelfBooks.put(book.id, true)
                        EventLogger.instance.log(
                            "书城-试看-点击收藏",
                            mapOf("bookId" to book.id, "bookName" to (book.name ?: ""))
                        )
                    } else {
                        getViewModel().removeShelf(book.id.toString())
                        BookManager.shelfBooks.remove(book.id)
                    }
                }
            },
            { position ->
                bookRecord?.also {
                    // Falls back to chapter id 0 when the guide had no second entry. The book is
                    // flagged as read in BookManager before the screen closes.
                    book?.also { book ->
                        BookOpener.openChapter(book.id, chapterId ?: 0L)
                        BookManager.readBooks.put(book.id, true)
                        EventLogger.instance.log(
                            "书城-试看-点击下一章",
                            mapOf("bookId" to book.id, "bookName" to (book.name ?: ""))
                        )
                        finish()
                    }
                }

            })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // verticalOffset runs from 0 down to minus the app bar height, so the back arrow appears
        // near full collapse. For example, with a 600 px bar and a 60 px status line, it shows at
        // an offset of -540 or below.
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            findViewById<ImageView>(R.id.back).visibility = if (verticalOffset <= findViewById<TextView>(R.id.status).height - appBarLayout.height) View.VISIBLE else View.GONE
        })
        findViewById<ImageView>(R.id.back).setOnClickListener(ActionClickListener(this@FastReadActivity, 2))
    }

    override fun getViewModelClass(): Class<ReaderViewModel> {
        return ReaderViewModel::class.java
    }

    override fun observeError() {
        super.observeError()
        // LiveData ties these observers to the activity lifecycle, so emissions stop reaching them
        // once it is destroyed.
        getViewModel().guideBooks.observe(this, Observer { books ->
            books?.takeIf { it.isNotEmpty() }?.also {
                // Only the second entry's chapterId is used. With a single entry chapterId stays
                // null, and next chapter opens chapter 0.
                if (it.size > 1) {
                    chapterId = it[1].chapterId
                }
                adapter?.also { adapter ->
                    val images = it[0].imageList.toMutableList()
                    // The trailer has no URL or size and must be last, since FastReadAdapter draws
                    // the last position as the like and next-chapter row. Its like flag starts
                    // from the server record, or false when that is absent.
                    val imageModel = ImageModel("", 0, 0)
                    imageModel.like = bookRecord?.customerBook?.onShelf ?: false
                    imageModel.bookId = book?.id
                    images.add(imageModel)
                    // Replaces the list rather than appending to it, so a repeated emission does
                    // not duplicate pages.
                    adapter.dataList.clear()
                    adapter.dataList.addAll(images)
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // Index 0 handles add results and index 1 handles remove results. Both dismiss the dialog
        // shown when the like row is tapped.
        getViewModel().addShelfResultLive.observe(this, FavoriteObserver(this, 0))
        getViewModel().removeShelfResultLive.observe(this, FavoriteObserver(this, 1))
    }
}
