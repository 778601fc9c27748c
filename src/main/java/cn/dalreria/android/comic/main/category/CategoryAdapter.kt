/*
 * Binds each CategoryModel to one list row. The row shows the logo image, the name, a summary
 * built from up to two child names, and a click listener that receives the whole model.
 */
package cn.dalreria.android.comic.main.category

import android.view.ViewGroup
import app.comic.shared.module.feature.category.CategoryClickListener
import cn.peldavex.easy.bean.BaseBean
import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.peldavex.easy.ui.widget.RoundedImageView
import cn.dalreria.android.comic.free.R

class CategoryAdapter : BaseRecyclerAdapter<CategoryModel>() {

    override fun createItemView(parent: ViewGroup, viewType: Int) = inflateView(
        R.layout.ics__item_category,
        parent
    )

    override fun bindItem(holder: BaseViewHolder, position: Int, model: CategoryModel, viewType: Int) {
        holder.findViewTyped<RoundedImageView>(R.id.categoryLogo).loadUrl(model.imgUrl)
        holder.setText(R.id.category, model.name)
        // Summary line with the names of the first two sub-categories
        var str = ""
        // Only indexes 0 and 1 add text, though the loop visits every child. A null childList
        // leaves str empty.
        model.childList?.forEachIndexed { index, item ->
            if (index <= 1) {
                str += "${item.name} | "
            }
        }
        // Cuts the last two characters. For children A, B and C the text "A | B | " becomes "A | B
        // ". With no children, str stays empty and this check skips it.
        if (str.length >= 2) {
            str = str.substring(0, str.length - 2)
        }
        holder.setText(R.id.lastReadChapter, str)
        holder.itemView.setOnClickListener(CategoryClickListener(model))
    }
}
