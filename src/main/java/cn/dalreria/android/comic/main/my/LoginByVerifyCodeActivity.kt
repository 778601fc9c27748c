/*
 * Runs a phone verification-code login screen. The static start opens it from any context.
 * onCreate builds the agreement text with tappable protocol spans and wires the agreement, login
 * and send-code controls to their listeners. It then focuses the phone field, forces the keyboard
 * open and registers loginListener with AccountManager. That listener closes the loading dialog
 * when a login ends and closes the screen once the account's user changes. onDestroy cancels any
 * countdown and unregisters the listener, mirroring the setup in onCreate.
 */
package cn.dalreria.android.comic.main.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.account.User
import cn.peldavex.easy.ktx.toColorful
import cn.peldavex.easy.ui.BaseTitleActivity
import cn.peldavex.easy.ui.fixspan.QMUISpanTouchFixCheckedTextView
import cn.dalreria.android.comic.free.R
import app.comic.model.ResIds
import app.comic.shared.module.main.login.PrivacyProtocolSpan
import app.login.verifycode.SendCodeClickListener
import app.comic.shared.module.main.login.UserProtocolSpan
import m.a.a.account.callback.AccountCallback
import unnamed.LoginClickListener

class LoginByVerifyCodeActivity : BaseTitleActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context does nothing.
            context?.let {
                val intent = Intent(context, LoginByVerifyCodeActivity::class.java)
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, because such a context has no task to join.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Cancelled in onDestroy, so a countdown still running does not tick after the screen is gone.
     */
    var countDownTimer: CountDownTimer? = null

    override fun getInnerLayoutResId(): Int = R.layout.ics__a_login_by_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val spanResId = R.string.text_login_dialog_user_protocol
        val userProtocol = "《用户协议》"
        val privacyProtocol = "《隐私协议》"
        // The bracketed phrases and the spans go in the same order, so the first phrase pairs with
        // UserProtocolSpan and the second with PrivacyProtocolSpan.
        val span = getString(spanResId).toColorful(
            arrayOf(userProtocol, privacyProtocol),
            "#009FF9",
                14,
            arrayOf(UserProtocolSpan(), PrivacyProtocolSpan())
        )
        val agreeProtocol: QMUISpanTouchFixCheckedTextView = findViewById(ResIds.agreeProtocol)
        agreeProtocol.text = span
        // Code 0 gets the checkable text view itself, while code 1 on the next button gets the
        // whole activity.
        agreeProtocol.setOnClickListener(LoginClickListener(0, agreeProtocol))

        val login: Button = findViewById(ResIds.login)
        login.setOnClickListener(LoginClickListener(1, this))

        val sendVerifyCode: TextView = findViewById(ResIds.sendVerifyCode)
        sendVerifyCode.setOnClickListener(SendCodeClickListener(this))

        val phoneNumber: EditText = findViewById(ResIds.phoneNumber)
        phoneNumber.requestFocus()

        // With focus already on the phone field, the keyboard opens straight into it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // loginListener is a property initializer, so it already exists when the constructor
        // finishes, before onCreate registers it here.
        AccountManager.addAccountListener(loginListener)
    }

    override fun getTitleText(): CharSequence = "登录"

    val loginListener: AccountCallback = object : AccountCallback {
        override fun onSuccess(user: User?) {
            /* ignore */
        }

        override fun onFailure(msg: String?) {
            dismissLoading()
        }

        override fun onDismiss() {
            /* ignore */
        }

        // A changed user means the login took effect, so the screen closes.
        override fun onUserChanged(user: User?) {
            dismissLoading()
            this@LoginByVerifyCodeActivity.finish()
        }

        override fun onStart() {
            /* ignore */
        }

        override fun onComplete() {
            dismissLoading()
        }

        // getLoadingDialog comes from the base activity. Failure, completion and a user change all
        // end here.
        private fun dismissLoading() {
            getLoadingDialog().dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // Removing the listener stops AccountManager from calling back into a destroyed activity.
        AccountManager.removeAccountListener(loginListener)
    }
}
