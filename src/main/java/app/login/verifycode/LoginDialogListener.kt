/*
 * Closes the prompt first, then shows a new login dialog as a child of the given fragment under
 * the tag "login".
 */
package app.login.verifycode

import android.content.DialogInterface
import cn.dalreria.android.comic.main.my.LoginDialog
import cn.dalreria.android.comic.main.my.MyFragment

/**
 * 提示框的“登录”：打开登录对话框
 */
class LoginDialogListener(private val fragment: MyFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        LoginDialog().show(fragment.childFragmentManager, "login")
    }
}
