/*
 * Shows the shelf books in edit mode, binding each row's cover, name and author and always showing
 * a check mark that mirrors the book's isChecked flag. A click passes the bound book to the
 * callback, so toggling and refreshing stay with the caller.
 */
package cn.dalreria.android.comic.main.shelf

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.MyBook

internal class EditShelfAdapter(private val onItemClick: (MyBook) -> Unit) : BaseRecyclerAdapter<@JvmSuppressWildcards MyBook>() {
    override fun createItemView(parent: ViewGroup, viewType: Int) = inflateView(R.layout.ics__item_shelf_book, parent)

    override fun bindItem(holder: BaseViewHolder, position: Int, item: MyBook, viewType: Int) {
        holder.getView<LoadedImageView>(R.id.bookLogo).loadUrl(item.coverUrl, 0)
        holder.getView<TextView>(R.id.bookName).text = item.name
        holder.getView<TextView>(R.id.bookLabel).text = item.author
        val check = holder.getView<CheckedTextView>(R.id.check)
        // Visibility is set on every bind, so a recycled row never keeps a hidden check.
        check.visibility = View.VISIBLE
        check.isChecked = item.isChecked
        // The listener captures this row's item, and a recycled holder gets its new book on the
        // next bind.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
