/*
 * Dismisses the dialog whose button was clicked; having no state, one shared instance serves every
 * dialog.
 */
package app.login.verifycode

import android.content.DialogInterface

/**
 * 关闭对话框的按钮监听
 */
class DialogListeners : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val INSTANCE = DialogListeners()

        val instance get() = INSTANCE
    }
}
