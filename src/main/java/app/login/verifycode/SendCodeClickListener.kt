/*
 * Handles the send-code button on the verify-code login screen. An empty phone field only shows a
 * toast; otherwise a loading dialog covers the asynchronous AccountManager request. On success the
 * send button is swapped for a 60-second countdown, the code field takes focus and the keyboard is
 * forced open.
 */
package app.login.verifycode

import android.view.View
import android.view.WindowManager
import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.ktx.toast
import cn.dalreria.android.comic.main.my.LoginByVerifyCodeActivity
import kotlinx.android.synthetic.main.ics__activity_login_by_verify_code.*

class SendCodeClickListener(private val activity: LoginByVerifyCodeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val phone = activity.phoneNumber.text.toString()
        // Only emptiness is checked, so any non-empty text is sent as typed.
        if (phone.isEmpty()) {
            activity.toast("请输入正确的手机号码")
            return
        }
        activity.loadingDialog.show()
        AccountManager.getPhoneVerifyCode(phone, object : AccountManager.ResultCallback {
            override fun onResult(success: Boolean) {
                // Without a sent code there is nothing to wait for: no countdown.
                if (!success) {
                    activity.loadingDialog.dismiss()
                    return
                }
                activity.toast("已发送")
                activity.loadingDialog.dismiss()
                activity.retryCountdown.visibility = View.VISIBLE
                activity.sendVerifyCode.visibility = View.INVISIBLE
                // The timer is kept in the activity's countDownTimer field. 60000 ms in 1000 ms
                // steps gives ticks from about 60s down to 1s, then onFinish restores the send
                // button.
                activity.countDownTimer = VerifyCodeCountDownTimer(activity, activity.retryCountdown, 60000, 1000).apply { start() }
                activity.verifyCode.requestFocus()
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        })
    }
}
