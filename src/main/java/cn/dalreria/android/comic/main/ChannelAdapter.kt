/*
 * Builds the rows of a store channel list, where each StoreModel becomes one RecyclerView row.
 * getItemViewType maps the model's type string to a ChannelModelType ordinal. createItemView
 * inflates the layout for that ordinal or makes a blank spacer, and bindItem fills it: a looping
 * banner, icon shortcuts, book topic blocks or the latest-read card. Taps on a book in any topic
 * block open the reader if the book has a record or a read flag, and open fast read otherwise. The
 * adapter keeps the last bound banner pager and shares one grid decoration across all six-book
 * rows.
 */
package cn.dalreria.android.comic.main

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.peldavex.easy.AppContext
import cn.peldavex.easy.bean.BaseBean
import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.ktx.getStatusBarHeight
import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.GridSpacesItemDecoration
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.peldavex.easy.ui.widget.RoundedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.ChannelModelType
import cn.dalreria.android.comic.main.model.StoreItemModel
import cn.dalreria.android.comic.main.model.StoreModel
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.reader.BookManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.constants.IndicatorGravity
import com.zhpan.indicator.enums.IndicatorStyle

import app.comic.ui.BookClickListener
import app.comic.ui.ItemClickListener
import app.comic.ui.LatestReadClickListener
import app.comic.ui.MoreClickListener
import app.comic.ui.ReadHistoryClickListener
import app.comic.ui.TopicOneThreeMoreClickListener
import app.comic.ui.TopicTinWordMoreClickListener

import lib.common.core.util.ext.BookNavigator

class ChannelAdapter : BaseRecyclerAdapter<StoreModel>() {

    /**
     * Null until a banner row is bound. Each banner bind overwrites it, so with several banner
     * rows only the most recently bound pager is kept here.
     */
    var bannerPager: BannerViewPager<StoreItemModel, BannerHolder>? = null
    /**
     * A single instance shared by every six-book grid. Its spacing values are given in dp and
     * converted to pixels once, when the adapter is created.
     */
    val spacesDecoration = GridSpacesItemDecoration(dpToPx(15), dpToPx(20), 0, false)

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            // Both banner types use the same layout, and bindItem binds them in the same branch.
            ChannelModelType.BANNER.ordinal, ChannelModelType.SPECIAL_BANNER.ordinal -> {
                inflateView(R.layout.ics__shop_model_banner, parent)
            }
            ChannelModelType.FOUR_ICON.ordinal -> {
                inflateView(R.layout.ics__shop_model_4_icon, parent)
            }
            ChannelModelType.TOPIC_SIX_BOOK.ordinal -> {
                inflateView(R.layout.ics__model_book_grid, parent)
            }
            ChannelModelType.TOPIC_ONE_THREE.ordinal -> {
                inflateView(R.layout.ics__shop_model_book_1_3, parent)
            }
            ChannelModelType.TOPIC_TIN_WORD_FORMAT.ordinal -> {
                inflateView(R.layout.ics__shop_model_book_4, parent)
            }
            ChannelModelType.LATEST_READ_BOOK.ordinal -> {
                inflateView(R.layout.ics__shop_model_latest_read_book, parent)
            }
            // Blank row of 100dp plus the status bar height. With no current activity the status
            // bar part is 0. For example, 100dp at density 3 is 300px, so a 24px status bar gives
            // 324px.
            ChannelModelType.PLACEHOLDER.ordinal -> {
                View(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(100) + (AppContext.instance.currentActivity?.getStatusBarHeight() ?: 0))
                }
            }
            else -> {
                // Any type with no branch above gets a blank 20dp spacer. bindItem has no branch
                // for such types, so the spacer stays empty.
                View(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(20))
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the enum ordinal, so createItemView and bindItem must match on the same
        // ChannelModelType constants.
        val item = dataList[position]
        return ChannelModelType.fromName(item.type).ordinal
    }

    override fun bindItem(holder: BaseViewHolder, position: Int, model: StoreModel, viewType: Int) {
        when (viewType) {
            ChannelModelType.BANNER.ordinal, ChannelModelType.SPECIAL_BANNER.ordinal -> {
                val bannerPager = holder.findView<BannerViewPager<StoreItemModel, BannerHolder>>(R.id.loopPager)
                // Keep the banner's aspect ratio when the model provides its size
                val height = if (model.width > 0 && model.height > 0) {
                    // Multiplying before dividing keeps integer truncation to one step. For a
                    // 750x400 model on a 1080px-wide screen: 400 * 1080 / 750 = 576px.
                    model.height * AppContext.instance.screenWidth / model.width
                } else {
                    // Used when either dimension is zero or negative, which also avoids dividing
                    // by zero above.
                    dpToPx(258)
                }
                // The height is set on the existing layout params before the pager is created, so
                // the new pages use it.
                bannerPager.layoutParams.height = height

                bannerPager.setIndicatorGravity(IndicatorGravity.CENTER)
                bannerPager.setIndicatorStyle(IndicatorStyle.DASH)
                val sliderGap = dpToPx(SLIDER_GAP)
                bannerPager.setIndicatorSliderGap(sliderGap)

                val sliderWidth = dpToPx(7)
                // The same width is passed for the normal and checked slider, so only colour tells
                // them apart.
                bannerPager.setIndicatorSliderWidth(sliderWidth, sliderWidth)

                val strokeWidth = dpToPx(STROKE_WIDTH)
                bannerPager.setIndicatorHeight(strokeWidth)

                // The colour strings are parsed on every banner bind. An invalid string would make
                // Color.parseColor throw.
                val normalColor = Color.parseColor(NORMAL_COLOR)
                val checkedColor = Color.parseColor(CHECKED_COLOR)
                bannerPager.setIndicatorSliderColor(normalColor, checkedColor)

                bannerPager.setIndicatorVisibility(View.VISIBLE)
                bannerPager.setCanLoop(true)
                bannerPager.setAdapter(BannerAdapter())
                // create builds the pages from model.itemList through the adapter set just above,
                // so all indicator and loop settings are applied first.
                bannerPager.create(model.itemList)

                // The field is assigned only after the pager is fully set up and created.
                this.bannerPager = bannerPager
            }
            ChannelModelType.FOUR_ICON.ordinal -> {
                val container = holder.findView<ViewGroup>(R.id.root)
                // A null or empty list leaves the icon row unbound.
                if (model.itemList.isNullOrEmpty()) {
                    return
                }

                (0 until minOf(container.childCount, model.itemList.size)).forEach { index ->
                    val childView = container.getChildAt(index)
                    // The loop stops at the smaller of child count and item count. With 4 slots
                    // and 6 items only the first 4 items show. With 2 items, slots 3 and 4 are
                    // left untouched.
                    val item = model.itemList[index]
                    val icon = childView.findViewById<ImageView>(R.id.icon)
                    val url = item.imgUrl
                    // The icon image is loaded only while a current activity exists, and Glide is
                    // bound to that activity's lifecycle.
                    val activity = AppContext.instance.currentActivity
                    if (activity != null) {
                        Glide.with(activity).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(icon)
                    }

                    childView.findViewById<TextView>(R.id.name).text = item.name
                    // Each slot gets a listener built from its own item, replacing any listener
                    // left from a recycled row.
                    childView.setOnClickListener(ItemClickListener(item))
                }
            }
            ChannelModelType.TOPIC_SIX_BOOK.ordinal -> {
                holder.setText(R.id.title, model.title)
                holder.setText(R.id.more, "查看更多")
                holder.findView<View>(R.id.more).setOnClickListener(MoreClickListener(model))

                val bookGrid = holder.findView<RecyclerView>(R.id.bookGrid)
                // Removing the shared decoration before adding it stops a recycled grid from
                // collecting duplicate spacing.
                bookGrid.removeItemDecoration(spacesDecoration)
                bookGrid.addItemDecoration(spacesDecoration)
                // The callback's index points into the same customerBookList the grid data was
                // mapped from (see below), so book and record line up. If the list is null, the
                // tap does nothing.
                val bookAdapter = BookGridAdapter { book, index ->
                    val customerBookList = model.customerBookList ?: return@BookGridAdapter
                    val customerBook = customerBookList[index].customerBook

                    // A null record or a null read flag counts as false, because both are compared
                    // with == true.
                    if (customerBook?.onRecord == true || BookManager.getReadFlag(book.id) == true) {
                        BookNavigator.openReader(book.id, book.name, "书城-点击topic", 0L, "moduleId" to model.moduleId, "topicId" to model.topicId)
                    } else {
                        // Fast read gets the book together with its customer record, which may be
                        // null.
                        BookNavigator.openFastRead(BookWithRecord(book, customerBookList[index].customerBook), "书城-点击快速阅读 ", "moduleId" to model.moduleId, "topicId" to model.topicId)
                    }
                }
                // A null list gives an empty grid, not an error.
                bookAdapter.replaceData(model.customerBookList?.map { it.book } ?: emptyList())
                // A new adapter is made on every bind, so the click lambda always captures the
                // current model.
                bookGrid.adapter = bookAdapter
            }
            ChannelModelType.TOPIC_ONE_THREE.ordinal -> {
                // Nothing is bound for an empty or null list, so title and slots keep their layout
                // defaults.
                if (model.customerBookList == null || model.customerBookList.isEmpty()) return
                holder.setText(R.id.title, model.title)
                holder.setText(R.id.more, "查看更多")
                holder.findView<View>(R.id.more).setOnClickListener(TopicOneThreeMoreClickListener(model))
                // Index 0 fills the large first slot, and indexes 1 to 3 fill book1 to book3.
                // Later indexes match no branch, so with 6 books the 5th and 6th are not shown.
                model.customerBookList.forEachIndexed { index, bookRecord ->
                    when (index) {
                        0 -> {
                            holder.findView<LoadedImageView>(R.id.bookLogo).loadUrl(bookRecord.book.coverUrl, 0)
                            holder.setText(R.id.bookName, bookRecord.book.name)
                            holder.setText(R.id.author, "${bookRecord.book.author} | ${bookRecord.book.tagOrCategory}")
                            holder.setText(R.id.bookInfo, bookRecord.book.intro)
                            // The first slot hands its tap to BookClickListener, which gets the
                            // index, the holder and the model.
                            holder.findView<View>(R.id.firstBook).setOnClickListener(BookClickListener(index, holder, model))
                        }
                        1, 2, 3 -> {
                            // The else value is never reached, because the outer branch admits
                            // only 1, 2 and 3.
                            val bookViewId = when (index) {
                                1 -> R.id.book1
                                2 -> R.id.book2
                                3 -> R.id.book3
                                else -> 0
                            }
                            holder.findView<ViewGroup>(bookViewId).let {
                                it.findViewById<LoadedImageView>(R.id.bookLogo).loadUrl(bookRecord.book.coverUrl, 0)
                                it.findViewById<TextView>(R.id.bookName).text = bookRecord.book.name
                                it.findViewById<TextView>(R.id.bookLabel).text = bookRecord.book.tagOrCategory

                                it.setOnClickListener {
                                    // The record is looked up from the model when the tap happens,
                                    // not when the row is bound.
                                    val customerBook = model.customerBookList[index].customerBook

                                    // Same open rule as the six-book grid: a record on record or a
                                    // set read flag opens the reader, otherwise fast read.
                                    if (customerBook?.onRecord == true || BookManager.getReadFlag(model.customerBookList[index].book.id) == true) {
                                        BookNavigator.openReader(
                                            model.customerBookList[index].book.id,
                                            model.customerBookList[index].book.name,
                                            "书城-点击topic",
                                            0L,
                                            "moduleId" to model.moduleId,
                                            "topicId" to model.topicId
                                        )
                                    } else {
                                        BookNavigator.openFastRead(
                                            BookWithRecord(model.customerBookList[index].book, model.customerBookList[index].customerBook),
                                            "书城-点击快速阅读",
                                            "moduleId" to model.moduleId,
                                            "topicId" to model.topicId
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ChannelModelType.TOPIC_TIN_WORD_FORMAT.ordinal -> {
                if (model.customerBookList == null || model.customerBookList.isEmpty()) return
                holder.setText(R.id.title, model.title)
                holder.setText(R.id.more, "查看更多")
                holder.findView<View>(R.id.more).setOnClickListener(TopicTinWordMoreClickListener(model))
                model.customerBookList.forEachIndexed { index, bookRecord ->
                    val bookViewId = when (index) {
                        0 -> R.id.item1
                        1 -> R.id.item2
                        2 -> R.id.item3
                        3 -> R.id.item4
                        else -> return@forEachIndexed
                    }
                    holder.findView<ViewGroup>(bookViewId).let {
                        it.findViewById<LoadedImageView>(R.id.bookLogo).loadUrl(bookRecord.book.coverUrl, 0)
                        it.findViewById<TextView>(R.id.bookName).text = bookRecord.book.name
                        it.findViewById<TextView>(R.id.bookLabel).text = bookRecord.book.tagOrCategory

                        it.setOnClickListener {
                            val customerBook = model.customerBookList[index].customerBook

                            // Same reader or fast-read rule as the other topic blocks, keyed by
                            // the index captured when the row was bound.
                            if (customerBook?.onRecord == true || BookManager.getReadFlag(model.customerBookList[index].book.id) == true) {
                                BookNavigator.openReader(
                                    model.customerBookList[index].book.id,
                                    model.customerBookList[index].book.name,
                                    "书城-点击topic",
                                    0L,
                                    "moduleId" to model.moduleId,
                                    "topicId" to model.topicId
                                )
                            } else {
                                BookNavigator.openFastRead(
                                    BookWithRecord(model.customerBookList[index].book, model.customerBookList[index].customerBook),
                                    "书城-点击快速阅读",
                                    "moduleId" to model.moduleId,
                                    "topicId" to model.topicId
                                )
                            }
                        }
                    }
                }
            }
            ChannelModelType.LATEST_READ_BOOK.ordinal -> {
                val latestReadBook = model.latestReadBook
                // With no latest-read book, the whole row is hidden, not left empty.
                if (latestReadBook == null) {
                    holder.itemView.visibility = View.GONE
                    return
                }
                // The row is made visible again because a recycled holder may have been hidden by
                // an earlier bind.
                holder.itemView.visibility = View.VISIBLE
                holder.setText(R.id.bookName, latestReadBook.book.name)
                // The chapter serial comes from the customer record, not from the book.
                holder.setText(
                    R.id.lastChapter,
                    "上次阅读至第${latestReadBook.customerBook?.curChapterSerial}话"
                )
                holder.findView<RoundedImageView>(R.id.bookLogo).loadUrl(latestReadBook.book.coverUrl)
                // The history button and the rest of the row have separate listeners.
                // ReadHistoryClickListener is passed as a single shared object, while the row
                // listener is built from the current book.
                holder.findView<View>(R.id.readHistory).setOnClickListener(ReadHistoryClickListener)
                holder.itemView.setOnClickListener(LatestReadClickListener(latestReadBook))
            }
        }
    }

    /**
     * The gap and stroke values are in dp and go through dpToPx where they are used. The two
     * colours are the unselected and selected indicator slider colours.
     */
    companion object {
        private const val SLIDER_GAP = 5
        private const val STROKE_WIDTH = 3
        private const val NORMAL_COLOR = "#FFFFFFFF"
        private const val CHECKED_COLOR = "#FFFA6400"
    }
}
