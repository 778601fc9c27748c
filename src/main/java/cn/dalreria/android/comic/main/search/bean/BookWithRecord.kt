/*
 * Pairs a Book with an optional CustomerBook and makes the pair Parcelable. writeToParcel writes
 * the Book, then an int flag that is 1 when customerBook is present and 0 otherwise, and then the
 * CustomerBook only when present. The Parcel constructor reads these back in the same order.
 */
package cn.dalreria.android.comic.main.search.bean

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.PagingBean
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.reader.model.CustomerBook

data class BookWithRecord(var book: Book, var customerBook: CustomerBook?) : PagingBean, Parcelable {

    /**
     * Must read in exactly the order writeToParcel wrote. A nonzero flag means a CustomerBook
     * follows; zero leaves customerBook null and reads nothing more.
     */
    constructor(parcel: Parcel) : this(
        Book.CREATOR.createFromParcel(parcel),
        parcel.readInt().takeIf { it != 0 }?.run {
            CustomerBook.CREATOR.createFromParcel(parcel)
        }
    )

    override fun initPage(): Int {
        return 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        book.writeToParcel(parcel, 0)
        parcel.writeInt(1.takeIf { customerBook != null } ?: 0)
        customerBook?.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<BookWithRecord> {
        override fun createFromParcel(parcel: Parcel): BookWithRecord {
            return BookWithRecord(parcel)
        }

        override fun newArray(size: Int): Array<BookWithRecord?> {
            return arrayOfNulls(size)
        }
    }

}
