/*
 * Entry point for payments. pay validates the activity and request and stores the callback in the
 * shared callback field. It then hands Alipay work to AppContext.execute and WeChat requests to
 * the main thread. Alipay results reach the caller through that field, which PayResultRunnable
 * reads, so a later pay call replaces the callback of an earlier one.
 */
package app.pay

import android.app.Activity
import cn.peldavex.easy.AppContext
import cn.dalreria.android.pay.PayPlatform
import cn.dalreria.android.pay.PayRequest
import app.util.UiUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object PayManager {

    /**
     * Created when the object is first used; the WeChat branch of pay throws if it is null.
     */
    var wxApi: IWXAPI? = WXAPIFactory.createWXAPI(AppContext.instance.application, "YOUR_WX_APP_ID", true)

    var callback: PayCallback? = null

    fun pay(activity: Activity?, request: PayRequest, payCallback: PayCallback) {
        if (activity == null) {
            UiUtils.showToast("activity和payRequest都不能为空")
            return
        }
        if (request.content.isNullOrEmpty()) {
            UiUtils.showToast("支付内容不能为空")
            return
        }
        if (request.payPlatform == null) {
            UiUtils.showToast("支付平台不能为空")
            return
        }
        callback = payCallback
        when (request.payPlatform) {
            PayPlatform.ALIPAY -> AppContext.instance.execute(PayTaskRunnable(activity, request))
            PayPlatform.WECHAT_SCAN, PayPlatform.WECHAT_APP -> {
                if (wxApi == null) throw RuntimeException("如果要使用微信支付，请先设置wxAppId。")
                if (!(wxApi as IWXAPI).isWXAppInstalled()) {
                    UiUtils.showToast("您还未安装微信客户端！")
                    return
                }
                UiUtils.runOnMainThread(PayRequestRunnable(request, payCallback))
            }
            else -> {
            }
        }
    }
}
