/*
 * Handles clicks in a login dialog by type. Type 0 flips a checkable text view, types 1 and 2
 * start AccountManager.wxLogin or the verify-code login screen, and type 3 dismisses the dialog.
 * For types 1 and 2, an unchecked agreement box shows a toast and keeps the dialog open; the
 * dialog is dismissed only after a login starts. Any other type throws NullPointerException.
 */
package unnamed

import android.view.View
import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.fixspan.QMUISpanTouchFixCheckedTextView
import cn.dalreria.android.comic.main.my.LoginByVerifyCodeActivity
import cn.dalreria.android.comic.main.my.LoginDialog

class LoginDialogClickListener(
    val type: Int,
    val dialog: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // For type 0 the dialog argument is the checkable view itself, not a LoginDialog.
            0 -> with(dialog as QMUISpanTouchFixCheckedTextView) {
                isChecked = !isChecked
            }
            1 -> with(dialog as LoginDialog) {
                if (!agreementProtocol.isChecked) {
                    toast("请阅读并同意《用户协议》和《隐私协议》，再进行登录操作")
                } else {
                    AccountManager.wxLogin()
                    dismiss()
                }
            }
            2 -> with(dialog as LoginDialog) {
                if (!agreementProtocol.isChecked) {
                    toast("请阅读并同意《用户协议》和《隐私协议》，再进行登录操作")
                } else {
                    // The verify-code screen is started from the dialog's own context before the
                    // dialog is dismissed.
                    LoginByVerifyCodeActivity.start(this.context)
                    dismiss()
                }
            }
            3 -> with(dialog as LoginDialog) { dismiss() }
            else -> throw NullPointerException()
        }
    }
}
