package cn.dalreria.android.comic.main

import android.view.View
import cn.dalreria.android.comic.main.model.StoreItemModel
import com.zhpan.bannerview.BaseViewHolder

class BannerHolder(view: View) :
    BaseViewHolder<StoreItemModel>(view) {
    override fun bindData(data: StoreItemModel?, position: Int, pageSize: Int) {
    }
}
