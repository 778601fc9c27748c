/*
 * Receives WeChat's callback intent, lets the SDK dispatch it to onReq or onResp, and closes
 * itself on every path. Only SendAuth responses reach AccountManager.wechatListener, split by
 * error code into success with the app id and code, cancellation, or an error with its code and
 * text.
 */
package cn.peldavex.easy.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信授权登录回调页（子类放在 <包名>.wxapi.WXEntryActivity），把授权结果交给 AccountManager.wechatListener
 */
open class WXBridgeActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the SDK cannot handle the intent, no callback will come, so the page finishes at
        // once.
        if (!AccountManager.wxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent from now on.
        setIntent(intent)
        if (!AccountManager.wxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        // Requests started by WeChat are not handled here; the page just closes.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            when (resp.errCode) {
                // A null code or errStr is passed on as an empty string so the listener always
                // gets a non-null value.
                BaseResp.ErrCode.ERR_OK -> AccountManager.wechatListener.onAuthSuccess(AccountManager.WX_APP_ID, resp.code ?: "")
                BaseResp.ErrCode.ERR_USER_CANCEL -> AccountManager.wechatListener.onCancel()
                else -> AccountManager.wechatListener.onAuthError(resp.errCode, resp.errStr ?: "")
            }
        }
        // Runs for every response type, so the page never stays open after a callback.
        finish()
    }
}
