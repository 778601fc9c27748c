/*
 * Runs the synchronous Alipay payV2 call on the executor PayManager hands it to, then posts the
 * parsed result to the main thread as a PayResultRunnable.
 */
package app.pay

import android.app.Activity
import app.pay.alipay.PayResult
import cn.dalreria.android.pay.PayRequest
import com.alipay.sdk.app.PayTask
import app.util.UiUtils

class PayTaskRunnable(
    private val activity: Activity,
    private val request: PayRequest
) : Runnable {

    override fun run() {
        val alipay = PayTask(activity)
        val result = alipay.payV2(request.content, true)
        try {
            val payResult = PayResult(result)
            val orderInfo = payResult.memo
            UiUtils.runOnMainThread(PayResultRunnable(payResult, orderInfo))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
