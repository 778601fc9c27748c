/*
 * Binds paged BookWithRecord search results to book rows. The keyword that was searched is
 * highlighted in each title. The diffCallback in the companion is passed to BaseAdapter to compare
 * old and new page data. bindItem fills each row from the wrapped Book. A tap hands that Book, not
 * the record wrapper, to onItemClick.
 */
package cn.dalreria.android.comic.main.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import cn.peldavex.easy.ktx.linkWith
import cn.peldavex.easy.ktx.toColorful
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import lib.book.app.base.util.ClickTracker

class SearchResultAdapter(
    private val keyWord: String,
    val onItemClick: (book: Book) -> Unit
) : BaseAdapter<BookWithRecord>(diffCallback) {

    companion object {

        val diffCallback = object : DiffUtil.ItemCallback<BookWithRecord>() {

            override fun areItemsTheSame(
                oldItem: BookWithRecord,
                newItem: BookWithRecord
            ): Boolean {
                // Rows are treated as the same item when their book ids match, even if other
                // fields have changed.
                return oldItem.book.id == newItem.book.id
            }

            override fun areContentsTheSame(
                oldItem: BookWithRecord,
                newItem: BookWithRecord
            ): Boolean {
                // Content changes are detected with BookWithRecord's equals.
                return oldItem == newItem
            }
        }
    }

    override fun bindItem(holder: BaseViewHolder, position: Int, bean: BookWithRecord?) {
        // A null bean leaves the holder as it was.
        bean?.run {
            book.run {
                (holder.getView(R.id.bookLogo) as LoadedImageView)
                    .loadUrl(coverUrl, 0)
                // keyWord and the highlight color are passed to toColorful to build the styled
                // title.
                holder.setText(R.id.bookName, name?.toColorful(keyWord, "#EB5D2A", 0))
                holder.setText(R.id.author, author)
                holder.setText(R.id.latestChapter, lastChapterTitle)
                // Tag names are joined with single spaces.
                holder.setText(R.id.bookTags, tagNameList?.linkWith(" "))
                holder.setText(R.id.readCount, "${ClickTracker.formatCount(readCount)}")
                // The listener is set again on every bind, so a recycled row always reports the
                // book it currently shows.
                holder.itemView.setOnClickListener { onItemClick(book) }
            }
        }
    }

    override fun createItemView(group: ViewGroup, viewType: Int): View {
        return inflateView(R.layout.ics__item_book_info, group)
    }


}
