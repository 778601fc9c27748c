package cn.dalreria.android.comic.main.search.bean

import cn.peldavex.easy.bean.BaseBean

/**
 * A hot search word and its rank.
 */
data class HotSearchItemBean(val order: Int = 0, val name: String? = null) : BaseBean
