/*
 * Handles a tap on a VIP product by clearing the dialog's previous selection and then selecting
 * and recording the tapped one.
 */
package app.vip.ui

import android.view.View
import cn.dalreria.android.comic.main.my.vip.Product
import cn.dalreria.android.comic.main.vip.PayVipDialog
import kotlinx.android.synthetic.main.ics__vip_item_product.view.*

class ProductClickListener(private val productView: VipProductView, private val product: Product, private val dialog: PayVipDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.selectedGoodsView?.deselect()
        // The check is read after the previous view was cleared. So tapping the product that is
        // already the dialog's selection clears it first and then selects it again.
        if (productView.checkText.isChecked) {
            productView.deselect()
        } else {
            productView.select()
            dialog.selectedGoodsView = productView
            dialog.selectedProduct = product
        }
    }
}
