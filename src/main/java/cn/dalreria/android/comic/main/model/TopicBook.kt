/*
 * Pairs an optional topic name with an optional book list.
 */
package cn.dalreria.android.comic.main.model

import cn.peldavex.easy.bean.PagingBean

data class TopicBook(val topicName: String? = null, val bookList: List<Book>? = null) : PagingBean {
    override fun initPage(): Int {
        return 0
    }
}
