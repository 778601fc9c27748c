/*
 * Dialog button action that stores true for the user protocol dialog flag in the comic
 * preferences.
 */
package app.comic.ui

import androidx.core.content.edit
import cn.peldavex.easy.AppContext
import cn.dalreria.android.comic.dialog.CommAlertDialog

class ProtocolAgreeListener : CommAlertDialog.ButtonListener {
    override fun onClick() {
        AppContext.instance.getSharedPreferences("sp_comic").edit { putBoolean("sp|show_user_protocol_dialog", true) }
    }
}
