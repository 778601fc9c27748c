package app.comic.client.feature.recharge

import android.content.DialogInterface

/**
 * 充值页对话框按钮
 */
object DialogListeners {
    /**
     * 关闭对话框
     */
    val cancelListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}
