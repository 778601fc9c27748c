/*
 * Shows one channel's modules in a list, keeping a latest-read module that has no book yet out of
 * the list until its book details arrive. initData reads the channel from the arguments; initView
 * removes that pending module, sets up the adapter and scroll listener, and registers with
 * BookManager. observeViewModel then fills in or inserts the module when ShelfViewModel publishes
 * a book detail. Reading a book triggers a delayed reload of its details, which comes back through
 * that observer, while scrolling near the top reports an offset to the parent ChannelTabFragment
 * to tint its tabs.
 */
package cn.dalreria.android.comic.main

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.ui.BaseVMFragment
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.ChannelModel
import cn.dalreria.android.comic.main.model.ChannelModelType
import cn.dalreria.android.comic.main.model.StoreModel
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.main.shelf.ShelfViewModel
import cn.dalreria.android.comic.reader.BookManager

class ChannelFragment : BaseVMFragment<ShelfViewModel>() {
    private lateinit var channelModel: ChannelModel

    private lateinit var channelAdapter: ChannelAdapter

    private lateinit var recyclerView: RecyclerView

    var isSpecialBanner = false

    var scrollOffset = 0f
    /**
     * Only a special-banner channel exposes the live offset; other channels always report 100, the
     * same value used once the list has scrolled past its first row.
     */
    val scrollOffsetRatio: Float
        get() = if (isSpecialBanner)scrollOffset else 100f

    // 当前Channel最近阅读信息的位置
    private var latestReadIndex = -1
    // 当前Channel最近阅读一项信息
    private var latestReadModel: StoreModel? = null

    override fun getViewModelClass(): Class<ShelfViewModel> =
        ShelfViewModel::class.java

    override fun initData() {
        arguments?.let {
            channelModel = it.getParcelable("ex|channel_model")!!
            // Only the first module decides the banner style, and first() throws if the module
            // list is empty.
            isSpecialBanner = ChannelModelType.fromName(channelModel.moduleList.first().type) == ChannelModelType.SPECIAL_BANNER
        }
    }

    override fun initView() {
        var index = 0

        // 从moduleList中找到最近阅读
        for (model in channelModel.moduleList) {
            // The index is overwritten on each match, so if several empty latest-read modules
            // exist, only the last one is held back.
            if (ChannelModelType.fromName(model.type) == ChannelModelType.LATEST_READ_BOOK && model.latestReadBook == null) {
                latestReadIndex = index
            }
            index++
        }

        if (latestReadIndex != -1) {
            // The module is removed before the adapter gets the list, so an empty latest-read row
            // is never shown, and the saved index lets it return to the same spot later.
            latestReadModel = channelModel.moduleList.removeAt(latestReadIndex)
        }

        recyclerView = contentView.findViewById(R.id.recyclerView)
        channelAdapter = ChannelAdapter().apply {
            replaceData(channelModel.moduleList)
        }
        recyclerView.adapter = channelAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Once the first row scrolls away, the value is pinned at 100; otherwise it is 250
                // times the hidden fraction of that row, so a top of -40 and a height of 200 gives
                // 50.
                scrollOffset =
                    if (firstItemPosition > 0) 100f else layoutManager.findViewByPosition(
                        firstItemPosition
                    ).let { 250 * ((-(it?.top ?: 0)).toFloat() / (it?.height ?: 0)) }
                val tab = parentFragment as ChannelTabFragment
                val curText = tab.tabDarkTextArray[tab.currentTabPos]
                // The tint is only pushed while the current tab uses light text and this fragment
                // is the page being shown.
                if (!curText && this@ChannelFragment == tab.currentFragment()) {
                    tab.updateTabTint(scrollOffset)
                }
            }
        })
        BookManager.addListener(bookListener)
    }

    override fun onDestroy() {
        recyclerView.clearOnScrollListeners()
        super.onDestroy()
        // Unregisters the listener so BookManager stops calling into a destroyed fragment.
        BookManager.removeListener(bookListener)
    }

    override fun onPause()  {
        super.onPause()
        // The banner auto-scroll runs only while the fragment is resumed.
        channelAdapter.bannerPager?.stopLoop()
    }

    override fun onResume() {
        super.onResume()
        channelAdapter.bannerPager?.startLoop()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.bookDetail.observe(this, Observer { bookDetail ->
            channelAdapter.dataList.find {
                ChannelModelType.fromName(it.type) == ChannelModelType.LATEST_READ_BOOK
            }?.let {
                // A latest-read row already in the list just gets its book replaced and the whole
                // list redrawn.
                it.latestReadBook = BookWithRecord(bookDetail.book, bookDetail.customerBook)
                channelAdapter.notifyDataSetChanged()
            } ?: latestReadModel?.let {
                it.latestReadBook = BookWithRecord(bookDetail.book, bookDetail.customerBook)
                // 最近阅读
                channelAdapter.apply {
                    if (latestReadIndex == -1) {
                        dataList.add(it)
                        notifyItemInserted(dataList.size - 1)
                    } else {
                        dataList.add(latestReadIndex, it)
                        notifyItemInserted(latestReadIndex)
                    }
                }
            }
        })
    }

    private val bookListener: BookManager.BookListener = object :
        BookManager.BookListener {

        override fun onAddShelf() {}

        override fun onBookRead(bookId: Long) {
            val latestReadModel = channelAdapter.dataList.find {
                ChannelModelType.fromName(it.type) == ChannelModelType.LATEST_READ_BOOK
            }
            // Refreshes only if this channel has a latest-read module, shown or held back; the
            // detail request waits 500 ms, and its result arrives through the bookDetail observer.
            if (latestReadModel != null || this@ChannelFragment.latestReadModel != null) {
                // 延迟500毫秒后重新获取书籍详情
                contentView.postDelayed({
                    viewModel.getBookDetails(bookId)
                }, 500)
            }
        }

        override fun onRemoveShelf() {}
        override fun onAction(action: BookManager.BooKAction) {}
    }

    override fun layoutResId2(): Int {
        return R.layout.ics__f_channel
    }

    override fun clearViews() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
