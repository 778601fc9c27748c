/*
 * Inflates the VIP product item layout into itself and shows a product's duration and price.
 * Selection state is held in checkText's checked flag and the mark's visibility, which select and
 * deselect always change together.
 */
package app.vip.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.my.vip.Product
import kotlinx.android.synthetic.main.ics__vip_item_product.view.*

/**
 * VIP 商品显示布局
 */
class VipProductView constructor(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.ics__vip_item_product, this)
    }

    fun select() {
        checkText.isChecked = true
        mark.visibility = View.VISIBLE
    }

    fun deselect() {
        checkText.isChecked = false
        mark.visibility = View.INVISIBLE
    }

    fun selectChanged(selected: Boolean) {
        if (selected) select() else deselect()
    }

    fun setProductInfo(product: Product) {
        vipDuration.text = "${product.durationDays}天VIP"
        this.price.text = "¥${product.yuan}"
        // A product with selected false leaves any earlier selection state of this view unchanged.
        if (product.selected) {
            select()
        }
    }
}
