/*
 * Packs one account event together with its listener, so the delivery can be posted to a thread
 * and run later.
 */
package m.a.a.account

import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.account.User
import m.a.a.account.callback.AccountCallback

/**
 * 在UI主线程上把账户事件分发给一个监听器
 */
class AccountActionRunnable(
    private val action: AccountManager.Action,
    private val user: User?,
    private val err: String?,
    private val listener: AccountCallback
) : Runnable {
    /**
     * All the work is done by AccountManager.dispatchToListener with the captured values.
     */
    override fun run() {
        AccountManager.dispatchToListener(action, user, err, listener)
    }
}
