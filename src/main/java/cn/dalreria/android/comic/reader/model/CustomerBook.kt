/*
 * Holds one customer's record of a book (its shelf state, reading position and timestamps) and
 * flattens it into an Android Parcel. writeToParcel writes the fields in declaration order, and
 * CustomerBookCreator reads them back in exactly that order, so the two must change together.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.BaseBean

data class CustomerBook(
        val bookId: Long,
        val addShelfSource: String?,
        val curChapterId: Long,
        val curChapterTitle: String?,
        val curChapterOffset: Int,
        val curChapterSerial: Int,
        val onRecord: Boolean,
        val onShelf: Boolean,
        val recordUpdateTime: Long,
        val createTime: Long,
        val customerId: Long,
        val shelfUpdateTime: Long
) : BaseBean, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bookId)
        parcel.writeString(addShelfSource)
        parcel.writeLong(curChapterId)
        parcel.writeString(curChapterTitle)
        parcel.writeInt(curChapterOffset)
        parcel.writeInt(curChapterSerial)
        // Booleans go out as ints, 1 for true and 0 for false; the creator treats any nonzero
        // value as true.
        parcel.writeInt(if (onRecord) 1 else 0)
        parcel.writeInt(if (onShelf) 1 else 0)
        parcel.writeLong(recordUpdateTime)
        parcel.writeLong(createTime)
        parcel.writeLong(customerId)
        parcel.writeLong(shelfUpdateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is exposed as a static field through JvmField, where the Android Parcelable
     * framework looks it up.
     */
    companion object {
        @JvmField
        val CREATOR = CustomerBookCreator()
    }
}
