/*
 * Lists trial-reading pages: every row except the last is a page image scaled to screen width, and
 * the last row holds the like toggle and next-chapter button. Every item must be an ImageModel.
 * Taps go through LikeClickListener and NextClickListener, which are given this adapter, whose
 * likeClick and nextClick hold the activity's callbacks. updateLastItemLike redraws only the
 * trailer row after a shelf result.
 */
package cn.dalreria.android.comic.reader

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import cn.peldavex.easy.AppContext
import cn.peldavex.easy.bean.BaseBean
import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.ImageModel

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

import app.reader.ui.LikeClickListener
import app.reader.ui.NextClickListener

class FastReadAdapter(
    val likeClick: (Boolean) -> Unit,
    val nextClick: (Int) -> Unit
) : BaseRecyclerAdapter<BaseBean>() {

    companion object {
        /**
         * Read once, when the companion is first used, and not refreshed afterwards, for example
         * after a rotation.
         */
        private val screenWidth = AppContext.instance.getScreenWidth()
    }

    override fun bindItem(holder: BaseViewHolder, position: Int, bean: BaseBean, viewType: Int) {
        val imageModel = bean as ImageModel
        when (viewType) {
            0 -> {
                val like: CheckedTextView = holder.findView(R.id.like)
                like.setOnClickListener(
                    LikeClickListener(
                        like,
                        this,
                        imageModel
                    )
                )
                // Shows as liked if the trailer model says so or BookManager has the book on the
                // shelf. A null bookId looks up key 0, and a missing key counts as false. Because
                // shelfBooks changes when the tap happens, a rebind shows the new state before the
                // server answers.
                like.isChecked = imageModel.like || BookManager.shelfBooks[imageModel.bookId ?: 0L] ?: false
                like.text = if (like.isChecked) "已收藏" else "收藏"
                val nextChapter: TextView = holder.findView(R.id.nextChapter)
                nextChapter.setOnClickListener(
                    NextClickListener(
                        this,
                        position
                    )
                )
            }
            1 -> {
                // Scales the row to screen width while keeping the aspect ratio, using integer
                // division. For example, an 800×1200 image on a 1080 px screen gives 1620. A width
                // of 0 leaves the height to the image (wrap content), avoiding division by zero.
                if (imageModel.width > 0) {
                    holder.itemView.layoutParams.height = screenWidth * imageModel.height / imageModel.width
                } else {
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // Page numbers start at 1 and come from the adapter position.
                holder.setText(R.id.pageIndex, (position + 1).toString())
                val pageImage: ImageView = holder.findView(R.id.page)
                // Images load only while some activity is current. Glide is asked for the image at
                // the model's stated size.
                AppContext.instance.currentActivity?.also {
                    Glide.with(it)
                        .load(imageModel.imageUrl)
                        .apply(RequestOptions().override(imageModel.width, imageModel.height).priority(Priority.IMMEDIATE))
                        .into(pageImage)
                }
            }
        }
    }

    override fun createItemView(group: ViewGroup, viewType: Int): View {
        // Every view type other than 1 inflates the like and next-chapter layout.
        return when (viewType) {
            1 -> {
                inflateView(R.layout.ics__view_reader_page, group)
            }
            else -> {
                inflateView(R.layout.ics__like_and_next_chapter, group)
            }
        }
    }


    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // The last position is always the trailer row (type 0), so with a single item that
            // item is the trailer.
            itemCount - 1 -> 0
            else -> 1
        }
    }

    fun updateLastItemLike(like: Boolean){
        (dataList[itemCount - 1] as ImageModel).like = like
        notifyItemChanged(itemCount - 1)
    }
}
