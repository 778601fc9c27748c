/*
 * Rebuilds a ReadingBook by reading the book, then a chapter count with that many chapters, then
 * the goods, matching writeToParcel's order.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable

class ReadingBookCreator : Parcelable.Creator<ReadingBook> {
    override fun newArray(size: Int): Array<ReadingBook?> {
        return arrayOfNulls(size)
    }

    /**
     * Building through the constructor reruns ReadingBook's init, so chapter locks are recomputed
     * from the parceled goods, overriding any lock value read with the chapters.
     */
    override fun createFromParcel(parcel: Parcel): ReadingBook {
        return ReadingBook(
                MyBook.CREATOR.createFromParcel(parcel),
                parcel.let {
                    val size = it.readInt()
                    val list = ArrayList<Chapter>(size)
                    repeat(size) {
                        list.add(Chapter.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                GoodsBean.CREATOR.createFromParcel(parcel)
        )
    }
}
