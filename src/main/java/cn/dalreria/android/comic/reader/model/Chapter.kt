/*
 * Because lock and reading are body properties, the data class's equals, hashCode and copy ignore
 * them, while the hand-written parcel code carries them after the four constructor fields.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.BaseBean

/**
 * One chapter of a book's chapter list. lock is derived from the unlock mask on the client and
 * reading marks the chapter being read; both stay out of equals.
 */
data class Chapter(
    val id: Long = 0L,
    val bookId: Long = 0L,
    val title: String? = null,
    val serial: Int = 0
) : BaseBean, Parcelable {
    var lock: Boolean = false
    var reading: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(bookId)
        parcel.writeString(title)
        parcel.writeInt(serial)
        parcel.writeInt(if (lock) 1 else 0)
        parcel.writeInt(if (reading) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            // Reads in exactly the order written: id, bookId, title, serial, then lock and reading
            // as ints, where any nonzero value means true; changing one side without the other
            // scrambles the fields.
            return Chapter(parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readInt()).apply {
                lock = parcel.readInt() != 0
                reading = parcel.readInt() != 0
            }
        }

        override fun newArray(size: Int): Array<Chapter?> = arrayOfNulls(size)
    }
}
