package m.a.a.account.callback

import cn.peldavex.easy.account.User

/**
 * 账户事件回调（AccountManager 分发），各方法默认不做任何事
 */
interface AccountCallback {
    /**
     * 退出登录（Action.LOGOUT）
     */
    fun onStart() {}

    /**
     * 登录开始（Action.START）
     */
    fun onDismiss() {}

    /**
     * 操作失败
     */
    fun onFailure(msg: String?) {}

    /**
     * 用户信息已更新
     */
    fun onSuccess(user: User?) {}

    /**
     * 操作取消（Action.CANCEL）
     */
    fun onComplete() {}

    /**
     * 登录用户已变更
     */
    fun onUserChanged(user: User?) {}
}
