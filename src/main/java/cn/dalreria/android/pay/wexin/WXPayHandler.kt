/*
 * Activity that receives WeChat SDK callbacks, turns a payment response's errCode into a call on
 * PayManager.callback, and closes itself after every response.
 */
package cn.dalreria.android.pay.wexin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.pay.PayManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

open class WXPayHandler : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * The activity is only a relay: the incoming intent goes to PayManager.wxApi, which reports
     * back through onReq() and onResp().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (PayManager.wxApi as IWXAPI?)?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent() calls see the new one.
        setIntent(intent)
        (PayManager.wxApi as IWXAPI?)?.handleIntent(intent, this)
    }

    /**
     * Incoming requests are ignored, and only responses are handled.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        Log.d("WXPayBridgeActivity", "onPayFinish, errCode = ${resp.errCode}")
        // Responses that are not a PayResp reach finish() without any callback.
        if (resp is PayResp) {
            PayManager.let {
                try {
                    // errCode 0 calls onSuccess, -2 calls onCancel, and any other value calls
                    // onFail. A null callback is skipped.
                    when (resp.errCode) {
                        0 -> {
                            it.callback?.onSuccess()
                        }
                        -2 -> {
                            it.callback?.onCancel()
                        }
                        else -> it.callback?.onFail()
                    }
                } catch (e: Exception) {
                    // An exception from the callback is only printed, so finish() still runs.
                    e.printStackTrace()
                }
            }
        }
        finish()
    }
}
