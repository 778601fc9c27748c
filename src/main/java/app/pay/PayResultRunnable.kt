/*
 * Maps the Alipay status code to PayManager.callback as success, failure or cancel; any unlisted
 * code only shows a toast and calls no callback.
 */
package app.pay

import app.pay.alipay.PayResult
import app.util.UiUtils

class PayResultRunnable(private val result: PayResult, private val orderInfo: String?) : Runnable {

    override fun run() {
        when (result.resultStatus) {
            "9000" -> PayManager.callback?.onSuccess()
            "4000" -> PayManager.callback?.onFailure()
            "6001", "6002" -> PayManager.callback?.onCancel()
            else -> UiUtils.showToast("未知的支付状态：${result.resultStatus} $orderInfo")
        }
    }
}
