/*
 * Rebuilds a CustomerBook from a Parcel by reading values in the order CustomerBook.writeToParcel
 * wrote them, since Parcel reads are positional.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable

class CustomerBookCreator : Parcelable.Creator<CustomerBook> {
    override fun newArray(size: Int): Array<CustomerBook?> {
        return arrayOfNulls(size)
    }

    /**
     * Kotlin evaluates these arguments left to right, so each read takes the next value; both
     * string reads may return null.
     */
    override fun createFromParcel(parcel: Parcel): CustomerBook {
        return CustomerBook(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong())
    }
}
