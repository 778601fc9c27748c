/*
 * Serializable payment request that holds content and the chosen channel.
 */
package cn.dalreria.android.pay

import java.io.Serializable

data class PayRequest(
    val content: String?,

    /**
     * 支付渠道
     */
    var payPlatform: PayPlatform? = null,

    ) : Serializable {
    /**
     * It is declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var clickUrl: String? = null
}
