/*
 * Makes a shelf entry (a book plus an optional customer book) passable through a Parcel.
 * writeToParcel writes the book, then an int flag (1 when a customer book is present, 0 when it is
 * not), then the customer book only if the flag is 1. CREATOR reads back in exactly that order, so
 * both sides must change together.
 */
package cn.dalreria.android.comic.main.shelf

import android.os.Parcel
import android.os.Parcelable

import cn.peldavex.easy.bean.BaseBean
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.reader.model.CustomerBook

/**
 * 书架实体类
 */
data class ShelfModel(
    val book: Book,
    val customerBook: CustomerBook? = null
): BaseBean, Parcelable {
    /**
     * Declared in the body, so it is never written to the Parcel and is left out of the data-class
     * equals and hashCode. An unparcelled copy always starts unchecked.
     */
    var checked = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            book.writeToParcel(this, 0)
            if (customerBook != null) {
                writeInt(1)
                customerBook.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ShelfModel> {
        override fun createFromParcel(parcel: Parcel): ShelfModel {
            return ShelfModel(
                Book.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0)
                    CustomerBook.CREATOR.createFromParcel(parcel)
                else
                    null,
            )
        }

        override fun newArray(size: Int): Array<ShelfModel?> = arrayOfNulls(size)
    }
}
