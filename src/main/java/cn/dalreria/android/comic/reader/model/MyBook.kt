/*
 * Combines a Book with the user's CustomerBook and can travel through a Parcel. from copies the
 * book's own fields and takes the progress and shelf fields from the record, each null when there
 * is no record, while addShelfSource falls back to the book's value. fromBookRecord and of are the
 * same function under other names.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.PagingBean
import cn.dalreria.android.comic.main.model.Book

/**
 * A book as the user holds it: the book's own fields with the user's progress and shelf state
 * (null when there is no record). isChecked is the edit-shelf selection and stays out of equals.
 */
data class MyBook(
    val bookId: Long,
    val name: String?,
    val coverUrl: String?,
    val author: String?,
    val chapterLength: Int,
    var curChapterId: Long?,
    val curChapterOffset: Int?,
    val curChapterSerial: Int?,
    val onShelf: Boolean?,
    val addShelfSource: String?
) : PagingBean, Parcelable {
    /**
     * A body property, so copy() resets it to false, equals ignores it, and only the parcel code
     * carries it.
     */
    var isChecked = false

    /**
     * Reports 0 as the starting page to PagingBean users.
     */
    override fun initPage(): Int = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bookId)
        parcel.writeString(name)
        parcel.writeString(coverUrl)
        parcel.writeString(author)
        parcel.writeInt(chapterLength)
        // The nullable Long, Int and Boolean fields go through writeValue, which writes a type tag
        // first so that null survives the round trip.
        parcel.writeValue(curChapterId)
        parcel.writeValue(curChapterOffset)
        parcel.writeValue(curChapterSerial)
        parcel.writeValue(onShelf)
        parcel.writeString(addShelfSource)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MyBook> {
        override fun createFromParcel(parcel: Parcel): MyBook {
            val loader = MyBook::class.java.classLoader
            // Must mirror writeToParcel field for field, with isChecked read last after the
            // constructor values.
            return MyBook(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readValue(loader) as Long?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readString()
            ).apply { isChecked = parcel.readInt() != 0 }
        }

        override fun newArray(size: Int): Array<MyBook?> = arrayOfNulls(size)

        /** Builds the entry from a book and the user's record of it. */
        @JvmStatic
        fun from(book: Book, customerBook: CustomerBook?): MyBook = MyBook(
            book.id,
            book.name,
            book.coverUrl,
            book.author,
            book.chapterLength,
            customerBook?.curChapterId,
            customerBook?.curChapterOffset,
            customerBook?.curChapterSerial,
            customerBook?.onShelf,
            customerBook?.addShelfSource ?: book.addShelfSource
        )

        /** Same as [from]. */
        @JvmStatic
        fun fromBookRecord(book: Book, customerBook: CustomerBook?) = from(book, customerBook)

        /** Same as [from]. */
        @JvmStatic
        fun of(book: Book, customerBook: CustomerBook?) = from(book, customerBook)
    }
}
