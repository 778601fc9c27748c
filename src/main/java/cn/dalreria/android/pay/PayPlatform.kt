/*
 * Payment channels, each holding the mode string for that channel.
 */
package cn.dalreria.android.pay

enum class PayPlatform(val mode: String) {
    ALI_MOBILE_PAY("ALIPAY_MOBILE"), WEIXIN_MOBILE_PAY("WEIXIN_MOBILE"), WEIXIN_WAP_PAY("WEIXIN_WAP");

    /**
     * These aliases point to the same constants, so ALIPAY == ALI_MOBILE_PAY.
     */
    companion object {
        // The names PayManager uses for the same platforms
        val ALIPAY = ALI_MOBILE_PAY
        val WECHAT_APP = WEIXIN_MOBILE_PAY
        val WECHAT_SCAN = WEIXIN_WAP_PAY
    }

}
