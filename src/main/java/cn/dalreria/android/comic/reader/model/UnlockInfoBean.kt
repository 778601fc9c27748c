/*
 * Carries a book and chapter pair, the user's credit balance and the chapter's unlock price
 * between Android components as a Parcelable. writeToParcel and ParcelCreator must use the same
 * field order: two longs, two ints, then the two nullable names.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable

import cn.peldavex.easy.bean.BaseBean

data class UnlockInfoBean(
    var bookId: Long,
    var chapterId: Long,
    var credit: Int,
    var unlockCredit: Int
) : BaseBean, Parcelable {

    /**
     * 剩余信用币足够解锁章节付费
     */
    fun canUnlock(): Boolean = credit >= unlockCredit
    /**
     * The names are declared in the body, not the constructor, so the data-class equals, hashCode
     * and copy ignore them, and parceling restores them separately after construction.
     */
    var bookName: String? = null
    var chapterName: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(bookId)
        writeLong(chapterId)
        writeInt(credit)
        writeInt(unlockCredit)
        writeString(bookName)
        writeString(chapterName)
    }

    class ParcelCreator : Parcelable.Creator<UnlockInfoBean> {
        override fun createFromParcel(parcel: Parcel): UnlockInfoBean {
            // The reads follow the write order exactly, so bookId, chapterId, credit and
            // unlockCredit line up with the constructor parameters.
            return UnlockInfoBean(parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt()).apply {
                bookName = parcel.readString()
                chapterName = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<UnlockInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnlockInfoBean> = ParcelCreator()
    }
}
