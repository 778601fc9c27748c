/*
 * Refreshes the coin balance only while the fragment is still added; a late run does nothing.
 */
package app.comic.client.feature.recharge

import cn.dalreria.android.comic.recharge.RechargeFragment

/**
 * 充值成功后刷新余额（余额返回时关闭加载框）
 */
class PaySuccessChecker(private val fragment: RechargeFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.viewModel.getUserBookCoin()
        }
    }
}
