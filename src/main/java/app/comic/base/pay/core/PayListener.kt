/*
 * A plain onFailure becomes onFailed(-1, null), a failure without a reason.
 */
package app.comic.base.pay.core

import app.pay.PayCallback

/**
 * 带失败原因的支付结果回调
 */
interface PayListener : PayCallback {
    fun onFailed(code: Int, message: String?)

    override fun onFailure() = onFailed(-1, null)
}
