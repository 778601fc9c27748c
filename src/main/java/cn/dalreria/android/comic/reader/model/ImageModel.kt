/*
 * Describes one comic page image by URL and size, with book, chapter, position and like state
 * assigned after construction.
 */
package cn.dalreria.android.comic.reader.model

import cn.peldavex.easy.bean.BaseBean

data class ImageModel(
        val imageUrl: String?,
        val height: Int,
        val width: Int
) : BaseBean {
    /**
     * These body properties sit outside the primary constructor, so copy() resets them to their
     * defaults.
     */
    var bookId: Long? = null
    var chapterId: Long? = null
    var positionOfChapter: Int = 0
    var like: Boolean = false

    /**
     * Equality uses only imageUrl, chapterId and bookId, ignoring size, position and like, so the
     * same URL in the same chapter counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageModel

        if (imageUrl != other.imageUrl) return false
        if (chapterId != other.chapterId) return false
        if (bookId != other.bookId) return false

        return true
    }

    /**
     * The hash uses the same three fields as equals, so equal images hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        var result = imageUrl?.hashCode() ?: 0
        result = 31 * result + (chapterId?.hashCode() ?: 0)
        result = 31 * result + (bookId?.hashCode() ?: 0)
        return result
    }
}
