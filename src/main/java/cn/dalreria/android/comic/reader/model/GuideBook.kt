/*
 * Pairs a book id and chapter id with a list of images and parcels them. The list length is
 * written first, so GuideBookCreator knows how many images follow.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.BaseBean

data class GuideBook(
        val bookId: Int,
        val chapterId: Long,
        val imageList: MutableList<ImageModel>
) : Parcelable, BaseBean {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bookId)
        parcel.writeLong(chapterId)
        parcel.writeInt(imageList.size)
        imageList.forEach {
            // Java serialization writes every field of ImageModel, including bookId, chapterId,
            // positionOfChapter and like, which its constructor does not carry.
            parcel.writeSerializable(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = GuideBookCreator()
    }
}
