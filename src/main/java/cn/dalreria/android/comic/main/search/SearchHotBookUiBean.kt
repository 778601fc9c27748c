package cn.dalreria.android.comic.main.search

import cn.dalreria.android.comic.main.search.bean.HotSearchItemBean

/** The hot word rows of the recommendation, as SearchViewModel names them. */
typealias SearchHotBookUiBean = HotSearchItemBean
