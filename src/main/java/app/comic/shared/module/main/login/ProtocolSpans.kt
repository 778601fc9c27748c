package app.comic.shared.module.main.login

import android.view.View
import lib.common.core.util.track.ClickTracker
import m.a.a.ui.span.ClickableTextSpan

/** 《用户协议》 on the verify-code login page: opens the user agreement page. */
class UserProtocolSpan : ClickableTextSpan() {
    override fun onClick(widget: View) {
        ClickTracker.onUserProtocolClick()
    }
}

/** 《隐私协议》 on the verify-code login page: opens the privacy policy page. */
class PrivacyProtocolSpan : ClickableTextSpan() {
    override fun onClick(widget: View) {
        ClickTracker.onProtocolClick()
    }
}

/** 《用户协议》 in the login dialog: opens the user agreement page. */
class LoginDialogUserProtocolSpan : ClickableTextSpan() {
    override fun onClick(widget: View) {
        ClickTracker.onUserProtocolClick()
    }
}

/** 《隐私协议》 in the login dialog: opens the privacy policy page. */
class LoginDialogPrivacyProtocolSpan : ClickableTextSpan() {
    override fun onClick(widget: View) {
        ClickTracker.onProtocolClick()
    }
}
