package cn.dalreria.android.comic.reader.model

import cn.peldavex.easy.bean.BaseBean
import cn.dalreria.android.comic.main.model.Book

/**
 * Answer of getBookDetails: the book, the user's record of it (null when never read or shelved)
 * and books of the same category ("guess you like").
 */
data class BookDetail(
    val book: Book,
    val customerBook: CustomerBook? = null,
    val categoryBookList: List<Book>? = null
) : BaseBean
