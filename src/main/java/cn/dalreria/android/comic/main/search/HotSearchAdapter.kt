/*
 * Binds hot-search entries into a list: each row shows the entry's order number on a rank badge
 * tinted according to that order, shows its name beside it, and hands a row tap to
 * HotSearchClickListener with the whole entry.
 */
package cn.dalreria.android.comic.main.search

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.search.bean.HotSearchItemBean

import app.search.ui.HotSearchClickListener

class HotSearchAdapter : BaseRecyclerAdapter<HotSearchItemBean>() {
    override fun bindItem(
        holder: BaseViewHolder,
        position: Int,
        model: HotSearchItemBean,
        type: Int
    ) {
        with(model) {
            // Resolves the colour resource through the view's context and sets it as the
            // background tint list, so the badge's background drawable is tinted rather than
            // replaced.
            fun rankColor(view: View, @ColorRes colorRes: Int) {
                val color = ContextCompat.getColor(view.context, colorRes)
                ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
            }

            // Orders 1, 2 and 3 each get their own tint, and any other value, including 0 or a
            // negative, falls to the default colour. For example, order 7 is tinted with the
            // default.
            when (order) {
                1 -> rankColor(holder.findView(R.id.rank), R.color.bg_color_rank_1)
                2 -> rankColor(holder.findView(R.id.rank), R.color.bg_color_rank_2)
                3 -> rankColor(holder.findView(R.id.rank), R.color.bg_color_rank_3)
                else -> rankColor(holder.findView(R.id.rank), R.color.bg_color_rank_default)
            }
            (holder.findView(R.id.rank) as TextView).text = order.toString()
            (holder.findView(R.id.name) as TextView).text = name
            holder.itemView.setOnClickListener(HotSearchClickListener(this))
        }
    }

    override fun createItemView(root: ViewGroup, type: Int): View {
        return inflateView(R.layout.item_hot_search_text, root)
    }
}
