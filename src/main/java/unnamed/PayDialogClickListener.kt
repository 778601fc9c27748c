/*
 * Handles clicks in the VIP payment dialog by type. Types 1 and 2 pick a pay platform by passing
 * true or false to selectPayPlatform, type 3 creates an order for the selected product, and type 0
 * dismisses the dialog. Any other type throws NullPointerException.
 */
package unnamed

import android.view.View
import app.logging.EventLogger
import cn.peldavex.easy.ktx.toast
import cn.dalreria.android.comic.main.vip.PayVipDialog

class PayDialogClickListener(
    val type: Int,
    val dialog: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            1 -> {
                with(dialog as PayVipDialog) {
                    selectPayPlatform(rootView, true)
                }
            }
            2 -> {
                with(dialog as PayVipDialog) {
                    selectPayPlatform(rootView, false)
                }    
            }
            3 -> {
                with(dialog as PayVipDialog) {
                    val product = selectedProduct
                    // With no product selected yet, no order is created and a toast is shown
                    // instead.
                    if (product != null) {
                        val payPlatform = payPlatform
                        val productIdentity = product.identity
                        // The loading dialog appears before the order request starts.
                        loadingDialog.show()
                        this.payPlatform = payPlatform
                        with(viewModel) {
                            // The order is built from the platform's mode and the product
                            // identity.
                            createOrder(payPlatform.mode, productIdentity ?: "")
                        }
                        EventLogger.logEvent("", null)
                    } else {
                        toast("正在获取商品")
                    }
                }
            }
            0 -> (dialog as PayVipDialog).dismiss()
            else -> throw NullPointerException()
        }
    }
}
