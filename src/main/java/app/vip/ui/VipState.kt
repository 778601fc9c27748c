/*
 * The copy-on-write list lets listeners be added or removed while the list is being iterated.
 */
package app.vip.ui

import cn.dalreria.android.comic.main.my.vip.Permission
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 当前会员权限及其变化的监听器
 */
object VipState {
    /**
     * 我的页面最近一次取得的会员权限，非会员时为 null
     */
    var permission: Permission? = null

    val listeners: MutableList<VipListener> = CopyOnWriteArrayList()
}
