/*
 * Routes a click by the integer type to one of two actions, casting target to the class that
 * action needs. The login path checks the agreement box first, then reads the phone and code
 * fields, and stops with a toast at an empty field. Only when all checks pass does it show the
 * activity's loading dialog and call AccountManager.
 */
package unnamed

import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.fixspan.QMUISpanTouchFixCheckedTextView
import cn.dalreria.android.comic.R
import cn.dalreria.android.comic.main.my.LoginByVerifyCodeActivity

// Type 0 toggles the given checkbox, type 1 submits the verify-code login form of the given activity.
class LoginClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any type other than 0 or 1 throws NullPointerException.
        when (this.type) {
            0 -> {
                val checkBox = this.target as QMUISpanTouchFixCheckedTextView
                checkBox.isChecked = !checkBox.isChecked
            }
            1 -> {
                // This cast also smart-casts target for the later lines, so a wrong target throws
                // ClassCastException here.
                val agreement: CheckedTextView = (this.target as LoginByVerifyCodeActivity).findViewById<QMUISpanTouchFixCheckedTextView>(R.id.agreeProtocol)
                if (!agreement.isChecked) {
                    this.target.toast("请阅读并同意《用户协议》和《隐私协议》，再进行登录操作")
                    return
                }
                val phone = this.target.findViewById<EditText>(R.id.phoneNumber).text.toString()
                val verifyCode = this.target.findViewById<EditText>(R.id.verifyCode).text.toString()
                var isSendContinue = true
                // Only the first empty field is reported: with both fields empty, only the phone
                // toast shows.
                when {
                    phone.isEmpty() -> {
                        this.target.toast("请输入正确的手机号码")
                        isSendContinue = false
                    }
                    verifyCode.isEmpty() -> {
                        this.target.toast("请输入验证码")
                        isSendContinue = false
                    }
                }
                // The phone is checked only for emptiness, not for format, before the login is
                // sent.
                if (isSendContinue) {
                    this.target.getLoadingDialog().show()
                    // Launches the login coroutine while holding AccountManager's lock
                    AccountManager.loginByPhoneNumber(phone, verifyCode)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
