/*
 * Binds read history rows from MyBook items, with list updates diffed through DiffUtil. A row
 * counts as the same book when bookId matches, and as unchanged when the whole objects are equal.
 * Each row shows the cover, the name, the last read chapter and the chapter count. A click goes to
 * a ReadHistoryItemClickListener that holds that book.
 */
package cn.dalreria.android.comic.main.shelf

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.comic.core.base.ui.listener.ReadHistoryItemClickListener
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.MyBook

internal class ReadHistoryAdapter : BaseAdapter<@JvmSuppressWildcards MyBook>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MyBook>() {
            override fun areContentsTheSame(oldItem: MyBook, newItem: MyBook) = oldItem == newItem
            override fun areItemsTheSame(oldItem: MyBook, newItem: MyBook) = oldItem.bookId == newItem.bookId
        }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int) = inflateView(R.layout.ics__item_read_history, parent)

    override fun bindItem(holder: BaseViewHolder, position: Int, item: MyBook?) {
        // A null item binds nothing, so the holder keeps whatever it showed before.
        item?.apply {
            holder.getView<LoadedImageView>(R.id.bookLogo).loadUrl(coverUrl, 0)
            holder.setText(R.id.bookName, name)
            // A missing serial leaves the number blank instead of printing null.
            holder.setText(R.id.lastReadChapter, "上次看到：第${curChapterSerial ?: ""}话")
            holder.setText(R.id.latestChapter, "${chapterLength}")
            holder.itemView.setOnClickListener(ReadHistoryItemClickListener(this))
        }
    }
}
