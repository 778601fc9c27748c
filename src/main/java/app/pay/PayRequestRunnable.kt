/*
 * Parses the request's JSON content into a WeChat pay order via PayOrderResponse.payOrder and
 * sends it through PayManager.wxApi. Any exception while parsing or sending ends in
 * callback.onFailure instead.
 */
package app.pay

import app.pay.wechat.PayOrderResponse
import cn.dalreria.android.pay.PayRequest
import com.google.gson.GsonBuilder

class PayRequestRunnable(private val request: PayRequest, private val callback: PayCallback?) : Runnable {

    override fun run() {
        try {
            val json = request.content
            val response = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, PayOrderResponse::class.java)
            val wx = response.payOrder()
            // The whole request is serialised as JSON into the order's extData field.
            wx.extData = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(request)
            PayManager.wxApi!!.sendReq(wx)
            // Returning here skips the failure callback below, which runs only after an exception.
            return
        } catch (e: Exception) {
            // ignored
        }
        callback?.onFailure()
    }
}
