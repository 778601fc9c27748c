/*
 * Carries a book's purchase state for one customer, including the unlock string and its size. It
 * writes these to a Parcel in declaration order for GoodsBeanCreator to read back.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.BaseBean

data class GoodsBean(
        val bookId: Long,
        val customerId: Long,
        val credit: Int,
        val id: Long,
        val unlock: String?,
        val unlockSize: Int
) : BaseBean, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bookId)
        parcel.writeLong(customerId)
        parcel.writeInt(credit)
        parcel.writeLong(id)
        // A null unlock is recorded by writeString, so the creator's readString gives back null.
        parcel.writeString(unlock)
        parcel.writeInt(unlockSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = GoodsBeanCreator()
    }
}
