/*
 * Holds one store module's settings, optional lists of books and entries, and an optional
 * last-read book, and converts it to and from a Parcel. writeToParcel writes the scalars first,
 * then each nullable list as a presence int, a count and its elements, and then the last-read book
 * behind its own flag. CREATOR reads the same sequence, so both sides must change together.
 */
package cn.dalreria.android.comic.main.model

import android.os.Parcel
import android.os.Parcelable

import cn.peldavex.easy.bean.PagingBean
import cn.dalreria.android.comic.main.search.bean.BookWithRecord

data class StoreModel(
        var moduleId: Long,
        var title: String?,
        var topicId: Long,
        var type: String?,
        var channel: String?,
        var width: Int,
        var height: Int,
        val customerBookList: List<BookWithRecord>?,
        val itemList: List<StoreItemModel>?,
        var latestReadBook: BookWithRecord?) : PagingBean, Parcelable {

    /**
     * Computed once from type when the object is constructed, so assigning type later leaves it
     * unchanged. It is not written to the Parcel, but it is rebuilt when CREATOR constructs the
     * object.
     */
    var itemType = ChannelModelType.fromName(type)

    /**
     * Reports 0 as the starting page.
     */
    override fun initPage(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(moduleId)
        parcel.writeString(title)
        parcel.writeLong(topicId)
        parcel.writeString(type)
        parcel.writeString(channel)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // Lists are written as a presence flag, the size, then each element in place
        if (customerBookList != null) {
            parcel.writeInt(1)
            parcel.writeInt(customerBookList.size)
            for (record in customerBookList) {
                record.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (itemList != null) {
            parcel.writeInt(1)
            parcel.writeInt(itemList.size)
            for (model in itemList) {
                model.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // Copied into a local so the null check smart-casts, because Kotlin cannot smart-cast a
        // mutable var property.
        val latestReadBook = this.latestReadBook
        if (latestReadBook != null) {
            parcel.writeInt(1)
            latestReadBook.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Shortcut to CREATOR for Kotlin callers.
         */
        fun createFromParcel(parcel: Parcel): StoreModel = CREATOR.createFromParcel(parcel)

        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreModel> {
            override fun createFromParcel(parcel: Parcel): StoreModel {
                val moduleId = parcel.readLong()
                val title = parcel.readString()
                val topicId = parcel.readLong()
                val type = parcel.readString()
                val channel = parcel.readString()
                val width = parcel.readInt()
                val height = parcel.readInt()
                // A nonzero flag means a list follows. For example, a flag of 1 and a count of 2
                // reads two BookWithRecord records. A flag of 0 yields null rather than an empty
                // list, which matches a null on the writing side.
                val customerBookList = if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    val list = ArrayList<BookWithRecord>(count)
                    // Counting down reads exactly count elements, and a count of 0 gives an empty
                    // list.
                    while (count != 0) {
                        list.add(BookWithRecord.CREATOR.createFromParcel(parcel))
                        count--
                    }
                    list
                } else null
                val itemList = if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    val list = ArrayList<StoreItemModel>(count)
                    while (count != 0) {
                        list.add(StoreItemModel.CREATOR.createFromParcel(parcel))
                        count--
                    }
                    list
                } else null
                val latestReadBook = if (parcel.readInt() != 0) {
                    BookWithRecord.CREATOR.createFromParcel(parcel)
                } else null
                return StoreModel(moduleId, title, topicId, type, channel, width, height,
                        customerBookList, itemList, latestReadBook)
            }

            override fun newArray(size: Int): Array<StoreModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
