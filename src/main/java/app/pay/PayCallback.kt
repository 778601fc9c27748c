/*
 * Receives the outcome of a payment: success, failure or cancellation.
 */
package app.pay

/**
 * 支付结果回调（PayManager 保存最近一次支付的回调）
 */
interface PayCallback {
    fun onSuccess()

    fun onFailure()

    fun onCancel()

    /**
     * 微信支付失败，同 onFailure
     */
    fun onFail() = onFailure()
}
