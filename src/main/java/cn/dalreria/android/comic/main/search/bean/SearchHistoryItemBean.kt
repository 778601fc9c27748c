package cn.dalreria.android.comic.main.search.bean

import cn.peldavex.easy.bean.BaseBean

/**
 * One search history entry; equal names are the same entry.
 */
data class SearchHistoryItemBean(val name: String) : BaseBean
