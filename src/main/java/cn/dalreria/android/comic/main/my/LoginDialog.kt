/*
 * Shows a login choice dialog as a DialogFragment. It has a checkable agreement text with two
 * colored protocol spans, plus WeChat login, phone login and close buttons. Every control routes
 * to LoginDialogClickListener with a code from 0 to 3: the agreement text passes itself and the
 * buttons pass the fragment. The dialog window is made transparent, as wide as the screen and only
 * as tall as its content.
 */
package cn.dalreria.android.comic.main.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cn.peldavex.easy.ktx.toColorful
import cn.peldavex.easy.ui.fixspan.QMUISpanTouchFixCheckedTextView
import cn.dalreria.android.comic.free.R
import app.comic.shared.module.main.login.LoginDialogPrivacyProtocolSpan
import app.comic.shared.module.main.login.LoginDialogUserProtocolSpan
import unnamed.LoginDialogClickListener

class LoginDialog : DialogFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var agreementProtocol: QMUISpanTouchFixCheckedTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(STYLE_NO_TITLE, R.style.easy__dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.ics__dialog_login, container)
        agreementProtocol = view.findViewById(R.id.agreeProtocol)

        val spanResId = R.string.text_login_dialog_user_protocol
        val userProtocol = "《用户协议》"
        val privacyProtocol = "《隐私协议》"
        // Uses the same phrases and color as the phone login screen, but with spans specific to
        // this dialog.
        val span = getString(spanResId).toColorful(
            arrayOf(userProtocol, privacyProtocol),
            "#009FF9",
            14,
            arrayOf(LoginDialogUserProtocolSpan(), LoginDialogPrivacyProtocolSpan())
        )
        agreementProtocol.text = span
        agreementProtocol.setOnClickListener(LoginDialogClickListener(0, agreementProtocol))

        view.findViewById<View>(R.id.loginByWechat).setOnClickListener(LoginDialogClickListener(1, this))
        view.findViewById<View>(R.id.loginByPhone).setOnClickListener(LoginDialogClickListener(2, this))
        view.findViewById<View>(R.id.close).setOnClickListener(LoginDialogClickListener(3, this))
        // The window may be null, and then the sizing is skipped. The attributes object is
        // assigned back so the window applies the new width and height.
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = params
        }
        return view
    }

    /**
     * Adds nothing beyond the base behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
