/*
 * Binds Book items into grid cells, showing the cover, name and a tag-or-category label. Cell
 * clicks go through BookItemClickListener, which gets the adapter, the item and its position,
 * while onItemClick is kept on the adapter as a public property.
 */
package cn.dalreria.android.comic.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.peldavex.easy.bean.BaseBean
import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.Book
import app.comic.ui.BookItemClickListener

class BookGridAdapter(val onItemClick: (Book,Int) -> Unit) : BaseRecyclerAdapter<BaseBean>() {

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return inflateView(R.layout.ics__item_book, parent)
    }

    /**
     * Every item must be a Book, because the cast throws on any other BaseBean.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int, data: BaseBean, viewType: Int) {
        data as Book
        holder.itemView.findViewById<LoadedImageView>(R.id.bookLogo)
            .loadUrl(data.coverUrl, 0)
        holder.itemView.findViewById<TextView>(R.id.bookName).text =
            data.name
        holder.itemView.findViewById<TextView>(R.id.bookLabel).text =
            data.tagOrCategory
        // The listener is rebuilt on every bind, so it carries the position as of that bind.
        holder.itemView.setOnClickListener(
            BookItemClickListener(
                this,
                data,
                position
            )
        )
    }
}
