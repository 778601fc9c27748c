package cn.dalreria.android.pay.wexin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.pay.PayManager
import n.k.b.a.f.c

class WXPayHandler : AppCompatActivity(), c {

    /**
     * The activity is only a relay: the incoming intent goes to PayManager.wxApi, which reports
     * back through d() and f().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (PayManager.wxApi as n.k.b.a.f.a?)?.b(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() calls see the newest one rather than the
        // first.
        setIntent(intent)
        (PayManager.wxApi as n.k.b.a.f.a?)?.b(intent, this)
    }

    override fun d(req: n.k.b.a.b.a) {}

    /**
     * errCode 0 means success, -2 cancel, anything else failure. finish() runs for every response
     * type.
     */
    override fun f(resp: n.k.b.a.b.b) {
        Log.d("WXPayBridgeActivity", "onPayFinish, errCode = ${resp.a}")
        if (resp is n.k.b.a.e.c) {
            PayManager.let {
                try {
                    when (resp.a) {
                        0 -> {
                            it.callback?.onSuccess()
                        }
                        -2 -> {
                            it.callback?.onCancel()
                        }
                        else -> it.callback?.onFail()
                    }
                } catch (e: Exception) {
                    // A throwing callback is only logged, so finish() is still reached.
                    e.printStackTrace()
                }
            }
        }
        finish()
    }
}
