/*
 * Binds shelf books into grid cells. Each cell shows a cover, a name and a progress label, and a
 * click hands the bound MyBook to the owner's onItemClick callback. The shared diffCallback lets
 * the base adapter match items across list updates: books with the same bookId count as one item,
 * which is redrawn only when the old and new objects are not equal.
 */
package cn.dalreria.android.comic.main.shelf

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.LoadedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.MyBook

class BookShelfAdapter(val onItemClick: (book: MyBook) -> Unit) :
    BaseAdapter<MyBook>(diffCallback) {

    //adapter绑定完Item View后，再对View进行数据绑定
    override fun bindItem(helper: BaseViewHolder, position: Int, bean: MyBook?) {
        // A null bean binds nothing, so the recycled view keeps whatever it showed before.
        bean?.run {
            with(helper) {
                findView<LoadedImageView>(R.id.bookLogo).loadUrl(coverUrl, 0)
                findView<TextView>(R.id.bookName).text = name
                // A null curChapterSerial counts as 0, so a book counts as read only from serial 1
                // upward.
                val isReaded = (curChapterSerial ?: 0) > 0
                findView<TextView>(R.id.bookLabel).let {
                    // A read book shows its progress: serial 3 of 20 gives "3/20" followed by a
                    // suffix. An unread book shows only its chapter count, such as "20".
                    it.text = StringBuilder().also { it ->
                        it.append(
                            if (isReaded) {
                                "${curChapterSerial}/${chapterLength}\u8bdd"
                            } else {
                                "${chapterLength}"
                            }
                        )
                    }.toString()
                }
                // this@run is the bound MyBook, not the view holder, so the callback receives the
                // item bound at this position.
                itemView.setOnClickListener { onItemClick(this@run) }
            }
        }
    }

    companion object {
        val diffCallback =
            object : DiffUtil.ItemCallback<MyBook>() {

                override fun areItemsTheSame(oldItem: MyBook, newItem: MyBook): Boolean {
                    return oldItem.bookId == newItem.bookId
                }

                override fun areContentsTheSame(oldItem: MyBook, newItem: MyBook): Boolean {
                    return oldItem == newItem
                }
            }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return inflateView(R.layout.ics__item_shelf_book, parent)
    }


}
