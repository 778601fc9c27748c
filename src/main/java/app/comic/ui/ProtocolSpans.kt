/*
 * Two clickable spans that pass their clicks to ProtocolPages: the user agreement span to
 * onUserProtocolClick, and the privacy span to onProtocolClick. The login package reuses both
 * through type aliases.
 */
package app.comic.ui

import android.view.View
import lib.common.core.util.track.ProtocolPages
import m.a.a.ui.span.ClickableTextSpan

/** 《用户协议》 in the first-run agreement dialog: opens the user agreement page. */
class UserAgreementSpan : ClickableTextSpan() {
    override fun onClick(widget: View) {
        ProtocolPages.onUserProtocolClick()
    }
}

/** 《隐私协议》 in the first-run agreement dialog: opens the privacy policy page. */
class PrivacyPolicySpan : ClickableTextSpan() {
    override fun onClick(widget: View) {
        ProtocolPages.onProtocolClick()
    }
}
