/*
 * The three outcomes of an authorization, each its own method; an implementer must provide all
 * three.
 */
package m.a.a.account.callback

/**
 * 第三方（微信）授权结果回调
 */
interface AuthCallback {
    fun onAuthSuccess(appId: String, code: String)

    fun onAuthError(code: Int, message: String)

    fun onCancel()
}
