/*
 * Binds Book items to rows of a RecyclerView list. BaseAdapter takes the shared diffCallback and
 * uses it to decide which rows change when a new list arrives. bindItem fills the cover, text
 * fields and click handler for one row.
 */
package cn.dalreria.android.comic.main

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.Book
import comic.book.list.item.click.BookClickListener
import lib.common.android.base.utils.formatCount

class BookListAdapter : BaseAdapter<Book>(diffCallback) {
    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return inflateView(R.layout.ics__item_book_info, parent)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int, item: Book?) {
        // A null item leaves the recycled row as it is, keeping whatever it showed before.
        item?.let {
            with(holder) {
                findView<LoadedImageView>(R.id.bookLogo).loadUrl(it.coverUrl, 0)
                setText(R.id.bookName, it.name)
                setText(R.id.author, it.author)
                setText(R.id.latestChapter, it.lastChapterTitle)
                setText(R.id.bookTags, it.tagOrCategory)
                // The read count is formatted by formatCount and shown after a fixed label prefix.
                setText(R.id.readCount, "人气${formatCount(it.readCount)}")


                // A new listener is built on each bind, so a click always sends the book currently
                // bound to that row.
                itemView.setOnClickListener(BookClickListener(it))
            }
        }
    }

    companion object {
        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<Book>() {
            // Full equality means any changed field, such as a new lastChapterTitle, causes the
            // row to be rebound.
            override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
                return oldItem == newItem
            }

            // Two Books with the same id count as one row that has moved or changed, not as a
            // removal plus an insertion.
            override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
