/*
 * Binds ImageModel pages to rows of the reader list. Each row is sized from the page's pixel
 * dimensions, labelled with its 1-based index within the chapter, and loaded through Glide. The
 * diff callback treats two pages as the same item with the same contents when their image URLs
 * match. A list update therefore rebinds only rows whose URL differs.
 */
package cn.dalreria.android.comic.reader

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.bean.BaseBean
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.ImageModel
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

class ReaderAdapter : BaseAdapter<ImageModel>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object :
            androidx.recyclerview.widget.DiffUtil.ItemCallback<ImageModel>() {
            override fun areItemsTheSame(
                oldItem: ImageModel,
                newItem: ImageModel
            ): Boolean {
                return oldItem.imageUrl == newItem.imageUrl
            }

            override fun areContentsTheSame(
                oldItem: ImageModel,
                newItem: ImageModel
            ): Boolean {
                return oldItem.imageUrl == newItem.imageUrl
            }
        }

        /**
         * Read once when the companion is initialized, so later changes to AppContext.screenWidth
         * do not reach the row heights.
         */
        val screenWidth = AppContext.screenWidth
    }

    /**
     * Made public so that ReaderScrollListener can read the page at the first visible position.
     */
    public override fun getItem(position: Int): ImageModel? = super.getItem(position)

    override fun convert(holder: BaseViewHolder, position: Int, bean: ImageModel?) {
        bean?.apply {
            // The row height scales the page to full screen width while keeping its aspect ratio.
            // For example, a 1080 px screen and an 800x1200 image give 1080*1200/800 = 1620 px. A
            // width of 0 leaves the height to the image (wrap content) and avoids division by zero.
            if (bean.width > 0) {
                holder.itemView.layoutParams.apply {
                    height = screenWidth * bean.height / bean.width
                }
            } else {
                holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // positionOfChapter counts from 0, so the first page is labelled 1.
            holder.setText(R.id.pageIndex, (bean.positionOfChapter + 1).toString())
            holder.findView<ImageView>(R.id.page).loadWithGlide(bean.imageUrl, bean.width, bean.height)
        }
    }

    private fun ImageView.loadWithGlide(url: String?, width: Int, height: Int) {
        // Glide is tied to the current activity; when AppContext has no current activity, the
        // image is not loaded.
        AppContext.currentActivity?.apply {
            // Requests the page at its own pixel size and at immediate priority.
            Glide.with(this)
                .load(url)
                .apply(
                    RequestOptions().override(width, height)
                        .priority(Priority.IMMEDIATE)
                )
                .into(this@loadWithGlide)
        }
    }

    override fun createItemView(parent: ViewGroup, type: Int): View =
        inflateView(R.layout.ics__view_reader_page, parent)
}
