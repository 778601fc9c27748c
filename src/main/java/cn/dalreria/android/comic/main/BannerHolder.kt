/*
 * Binds one banner page: it loads the item's image URL into the image view and sends taps on the
 * page to an ItemClickListener built from that item.
 */
package cn.dalreria.android.comic.main

import android.view.View
import app.comic.ui.ItemClickListener
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.model.StoreItemModel
import cn.peldavex.easy.ui.widget.LoadedImageView
import com.zhpan.bannerview.BaseViewHolder

class BannerHolder(view: View) :
    BaseViewHolder<StoreItemModel>(view) {
    override fun bindData(data: StoreItemModel?, position: Int, pageSize: Int) {
        // A null item leaves the view with whatever image and click listener it already had.
        data ?: return
        itemView.findViewById<LoadedImageView>(R.id.image).loadUrl(data.imgUrl, 0)
        itemView.setOnClickListener(ItemClickListener(data))
    }
}
