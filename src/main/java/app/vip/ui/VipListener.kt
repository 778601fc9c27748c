/*
 * Declared as a fun interface, so Kotlin callers can register lambdas in VipState.
 */
package app.vip.ui

/**
 * 会员状态变化监听
 */
fun interface VipListener {
    fun onVipStateChanged()
}
