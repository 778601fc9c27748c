/*
 * Holds payment parameters sent by the server and copies them one to one into a fresh PayReq for
 * the WeChat SDK; nulls are copied as they are and nothing is checked here.
 */
package app.pay.wechat

import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 服务端下发的微信 App 支付参数
 */
class PayOrderResponse(
    val appId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val packageValue: String? = null,
    val sign: String? = null
) {
    fun payOrder(): PayReq = PayReq().also {
        it.appId = appId
        it.partnerId = partnerId
        it.prepayId = prepayId
        it.nonceStr = nonceStr
        it.timeStamp = timeStamp
        it.packageValue = packageValue
        it.sign = sign
    }
}
