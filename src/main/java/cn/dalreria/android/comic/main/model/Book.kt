/*
 * Holds one book's listing data and flattens it into an Android Parcel so it can be passed between
 * components. Derived properties turn the raw finish code and the tag and category fields into
 * display text. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order. The optional category is nested after a presence flag and uses CategoryModel's own
 * parceling.
 */
package cn.dalreria.android.comic.main.model

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.PagingBean
import cn.peldavex.easy.ktx.linkWith
import cn.dalreria.android.comic.main.category.CategoryModel

data class Book(
        val id: Long = 0L,
        val author: String?,
        val authorId: Long = 0L,
        val bookCategoryId: Long = 0L,
        val chapterLength: Int,
        val contentLength: Int,
        val coverUrl: String?,
        val finish: String?,
        val intro: String?,
        val level: Int,
        val name: String?,
        val score: Float,
        val addShelfSource: String?,
        val contentProviderCnName: String?,
        val createTime: Long,
        val updateTime: Long,
        val contentUpdateTime: Long,
        val recordUpdateTime: Long,
        val readCount: Int,
        val lastChapterTitle: String?,
        val tagNameList: List<String>?,
        val bookCategory: CategoryModel?
) : PagingBean, Parcelable {
    /**
     * Shows 完结 only when isFinish holds, so a null or unrecognised finish value, for example,
     * shows 连载中.
     */
    val statusDesc get() = if (isFinish) "完结" else "连载中"
    val tagOrCategory: String
        get() {
            // Only a non-null empty tag list falls back to the category name, or to an empty
            // string when there is no category. A null list makes isEmpty() == true false, so it
            // reaches linkWith just as a non-empty list does.
            return if (tagNameList?.isEmpty() == true) {
                bookCategory?.name ?: ""
            } else {
                tagNameList linkWith " "
            }
        }
    /**
     * The match is exact and case-sensitive, so "finish" or null gives false.
     */
    val isFinish get() = finish == "FINISH"

    override fun initPage(): Int {
        return 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format. createFromParcel reads the same types in the same
     * sequence, so adding, removing or reordering a field here needs the same change there, or
     * every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(author)
        parcel.writeLong(authorId)
        parcel.writeLong(bookCategoryId)
        parcel.writeInt(chapterLength)
        parcel.writeInt(contentLength)
        parcel.writeString(coverUrl)
        parcel.writeString(finish)
        parcel.writeString(intro)
        parcel.writeInt(level)
        parcel.writeString(name)
        parcel.writeFloat(score)
        parcel.writeString(addShelfSource)
        parcel.writeString(contentProviderCnName)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeLong(contentUpdateTime)
        parcel.writeLong(recordUpdateTime)
        parcel.writeInt(readCount)
        parcel.writeString(lastChapterTitle)
        // writeStringList records null separately from an empty list, so createStringArrayList
        // gives back null for a null list.
        parcel.writeStringList(tagNameList)
        // A flag int comes before the nested category: 1 followed by the CategoryModel fields, or
        // just 0 when there is no category.
        bookCategory?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Book> {
        override fun createFromParcel(parcel: Parcel): Book {
            val id = parcel.readLong()
            val author = parcel.readString()
            val authorId = parcel.readLong()
            val bookCategoryId = parcel.readLong()
            val chapterLength = parcel.readInt()
            val contentLength = parcel.readInt()
            val coverUrl = parcel.readString()
            val finish = parcel.readString()
            val intro = parcel.readString()
            val level = parcel.readInt()
            val name = parcel.readString()
            val score = parcel.readFloat()
            val addShelfSource = parcel.readString()
            val contentProviderCnName = parcel.readString()
            val createTime = parcel.readLong()
            val updateTime = parcel.readLong()
            val contentUpdateTime = parcel.readLong()
            val recordUpdateTime = parcel.readLong()
            val readCount = parcel.readInt()
            val lastChapterTitle = parcel.readString()
            val tagNameList = parcel.createStringArrayList()
            // A non-zero flag means a category follows. A 0 flag gives null and reads no more
            // data.
            val bookCategory = if (parcel.readInt() == 0) null else CategoryModel.createFromParcel(parcel)
            return Book(
                    id, author, authorId, bookCategoryId, chapterLength, contentLength, coverUrl, finish, intro,
                    level, name, score, addShelfSource, contentProviderCnName, createTime, updateTime,
                    contentUpdateTime, recordUpdateTime, readCount, lastChapterTitle, tagNameList, bookCategory
            )
        }

        override fun newArray(size: Int): Array<Book?> {
            return arrayOfNulls(size)
        }
    }
}
