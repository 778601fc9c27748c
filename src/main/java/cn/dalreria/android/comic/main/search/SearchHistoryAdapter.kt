/*
 * Binds saved search keywords into rows. A tap on the row passes its name to viewClickCallback,
 * and a tap on its close view passes the name to closeClickCallback.
 */
package cn.dalreria.android.comic.main.search

import android.view.View
import android.view.ViewGroup

import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.search.bean.SearchHistoryItemBean

class SearchHistoryAdapter(
    val viewClickCallback: (String) -> Unit,
    val closeClickCallback: (String) -> Unit
) : BaseRecyclerAdapter<SearchHistoryItemBean>() {
    override fun bindItem(
        holder: BaseViewHolder,
        position: Int,
        model: SearchHistoryItemBean,
        type: Int
    ) {
        holder.setText(R.id.name, model.name)
        // Listeners are set again on every bind, so a recycled row reports the name of the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            viewClickCallback(model.name)
        }
        holder.findView<View>(R.id.close).setOnClickListener {
            closeClickCallback(model.name)
        }
    }

    override fun createItemView(root: ViewGroup, type: Int): View =
        inflateView(R.layout.item_search_history, root)
}
