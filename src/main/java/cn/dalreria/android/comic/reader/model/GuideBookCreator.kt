/*
 * Rebuilds a GuideBook in the order GuideBook.writeToParcel wrote it: book id, chapter id, image
 * count, then that many serialized images.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable

class GuideBookCreator : Parcelable.Creator<GuideBook> {
    override fun newArray(size: Int): Array<GuideBook?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): GuideBook {
        val bookId = parcel.readInt()
        val chapterId = parcel.readLong()
        val size = parcel.readInt()
        val list = ArrayList<ImageModel>(size)
        // Counting down from size to 1 just runs the loop size times; a size of 0 reads nothing
        // and gives an empty list.
        for (i in size downTo 1) {
            val image = parcel.readSerializable() as ImageModel
            list.add(image)
        }
        return GuideBook(bookId, chapterId, list)
    }
}
