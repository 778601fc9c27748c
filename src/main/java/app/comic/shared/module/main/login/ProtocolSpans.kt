/*
 * Gives the login page and the login dialog their own names for the two first-run spans. Changing
 * either span class changes all of these.
 */
package app.comic.shared.module.main.login

import app.comic.ui.PrivacyPolicySpan
import app.comic.ui.UserAgreementSpan

/*
 * 《用户协议》 and 《隐私协议》 on the verify-code login page and in the login dialog: the same links
 * as the first-run dialog's, opening the user agreement and the privacy policy pages.
 */
typealias UserProtocolSpan = UserAgreementSpan
typealias PrivacyProtocolSpan = PrivacyPolicySpan
typealias LoginDialogUserProtocolSpan = UserAgreementSpan
typealias LoginDialogPrivacyProtocolSpan = PrivacyPolicySpan
