/*
 * Holds a single nullable order status string as a BaseBean.
 */
package cn.dalreria.android.comic.recharge.bean

import cn.peldavex.easy.bean.BaseBean

data class OrderStatus(
    val status: String?
) : BaseBean
