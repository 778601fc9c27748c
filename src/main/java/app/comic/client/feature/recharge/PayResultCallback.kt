/*
 * Handles the payment outcome on the recharge page. Success queries the order status under a
 * loading dialog; failure and cancel toast and report false.
 */
package app.comic.client.feature.recharge

import app.pay.PayCallback
import cn.dalreria.android.comic.recharge.RechargeFragment
import cn.dalreria.android.comic.recharge.bean.RechargeResultBean
import cn.peldavex.easy.ktx.toast

/**
 * 充值页的支付结果：成功时向服务端查询订单状态（状态为 PAID 才算充值成功）
 */
class PayResultCallback(
    private val fragment: RechargeFragment,
    private val result: RechargeResultBean
) : PayCallback {
    override fun onSuccess() {
        // With no payId there is nothing to query, so success then does nothing at all.
        result.payId?.let {
            fragment.loadingDialog.show()
            fragment.viewModel.queryOrderStatus(it)
        }
    }

    override fun onFailure() {
        fragment.toast("支付失败")
        fragment.reportResult(false)
    }

    override fun onCancel() {
        fragment.toast("支付被取消")
        fragment.reportResult(false)
    }
}
