/*
 * Binds Book items into rank rows. The first three positions show one of three medal images, and
 * later positions show a two-digit rank number. Each row opens its book through BookClickListener.
 * The shared diffCallback decides item identity by id and content by full equality.
 */
package cn.dalreria.android.comic.main.rank

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import cn.peldavex.easy.ktx.toColorful
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.Book
import app.comic.core.common.ui.listener.BookClickListener

class RankAdapter : BaseAdapter<Book>(diffCallback) {
    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return inflateView(R.layout.ics__item_rank_list, parent)
    }

    override fun convertItem(holder: BaseViewHolder, position: Int, bean: Book?) {
        // A null bean leaves the recycled row's views as they were.
        bean ?: return
        holder.findView<LoadedImageView>(R.id.bookLogo).loadUrl(bean.coverUrl, 0)
        holder.setText(R.id.bookName, bean.name)
        holder.setText(R.id.bookTags, bean.tagOrCategory)
        holder.setText(R.id.author, bean.author)
        holder.setText(R.id.latestChapter, "更新到${bean.chapterLength}话")
        holder.setText(R.id.score, "${bean.score}分".toColorful("分", "#FFFF613D", 12))
        // Positions are zero-based, so positions 0 to 2 are ranks 1 to 3 and also index the
        // drawable list directly.
        if (position < 3) {
            holder.findView<View>(R.id.rank).visibility = View.VISIBLE
            holder.findView<View>(R.id.textRank).visibility = View.INVISIBLE
            holder.setImageResource(R.id.rank, listOf(R.drawable.ics__ic_rank_1, R.drawable.ics__ic_rank_2, R.drawable.ics__ic_rank_3)[position])
        } else {
            // Pads ranks below 10 to two digits. Position 3 gives rank 4, shown as "04", and
            // position 9 gives "10".
            val formatted: (Int) -> String = {
                if (it < 10) {
                    "0$it"
                } else {
                    "$it"
                }
            }
            // INVISIBLE hides the medal but keeps its space in the layout.
            holder.findView<View>(R.id.rank).visibility = View.INVISIBLE
            holder.findView<View>(R.id.textRank).visibility = View.VISIBLE
            holder.setText(R.id.textRank, formatted(position + 1))
        }
        // A new listener is set on each bind, so a recycled row opens the book it currently shows.
        holder.itemView.setOnClickListener(BookClickListener(bean))
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Book>() {
            // Rows with the same id count as the same item even if their fields change.
            override fun areItemsTheSame(oldItem: Book, newItem: Book) = oldItem.id == newItem.id

            // Uses Book's equals, so any difference it compares triggers a rebind.
            override fun areContentsTheSame(oldItem: Book, newItem: Book) = oldItem == newItem
        }
    }
}
