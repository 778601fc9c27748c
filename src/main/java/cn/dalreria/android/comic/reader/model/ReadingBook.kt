/*
 * Bundles a book, its chapters and its goods. On construction it marks each chapter's lock from
 * the goods unlock mask, then parcels the three parts in order.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.BaseBean
import l.a.a.b.g.AppHelpers

data class ReadingBook(
        val book: MyBook,
        val chapterList: List<Chapter>,
        val goods: GoodsBean
) : BaseBean, Parcelable {
    init {
        // a chapter is locked unless its bit is set in the unlock mask
        val unlockList = AppHelpers.decodeUnlockMask(goods.unlock)
        // Locks are set by chapter index, so the decoded list needs at least as many entries as
        // chapterList has chapters.
        chapterList.forEachIndexed { index, chapter ->
            chapter.lock = !unlockList[index]
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        book.writeToParcel(parcel, 0)
        // The chapter count precedes the chapters, so ReadingBookCreator can read exactly that
        // many back before the goods.
        parcel.writeInt(chapterList.size)
        chapterList.forEach {
            it.writeToParcel(parcel, 0)
        }
        goods.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR = ReadingBookCreator()
    }
}
