/*
 * Turns StoreItemModel entries into banner pages. The banner library inflates layout_banner_item
 * for each page and wraps the view in a BannerHolder, and every bind call is passed on to that
 * holder.
 */
package cn.dalreria.android.comic.main

import android.view.View
import android.view.ViewGroup
import cn.dalreria.android.comic.main.model.StoreItemModel
import com.zhpan.bannerview.BaseBannerAdapter

class BannerAdapter :
    BaseBannerAdapter<StoreItemModel, BannerHolder>() {

    override fun createViewHolder(
        parent: ViewGroup?,
        itemView: View?,
        viewType: Int
    ): BannerHolder {
        // The library must supply an inflated view here, because a null itemView throws at the
        // non-null assertion.
        return BannerHolder(itemView!!)
    }

    override fun onBind(
        holder: BannerHolder,
        data: StoreItemModel?,
        position: Int,
        pageSize: Int
    ) {
        holder.bindData(data, position, pageSize)
    }

    /**
     * The view type is ignored, so every page uses the same layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return cn.dalreria.android.comic.free.R.layout.layout_banner_item
    }
}
