/*
 * Category tree node that writes and reads its own parcel format, so category arrays can travel in
 * fragment arguments. writeToParcel and ParcelCreator.createFromParcel must handle the same fields
 * in the same order. Children nest by recursion, and each child is written in full before its next
 * sibling.
 */
package cn.dalreria.android.comic.main.category

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.BaseBean

data class CategoryModel(
    val alias: String? = null,
    val bookCount: Int = 0,
    val description: String? = null,
    val id: Long = 0,
    val imgUrl: String? = null,
    val level: Int = 0,
    val name: String? = null,
    val order: Int = 0,
    val parentId: Long = 0,
    val childList: List<CategoryModel>? = null,
) : BaseBean, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(alias)
            it.writeInt(bookCount)
            it.writeString(description)
            it.writeLong(id)
            it.writeString(imgUrl)
            it.writeInt(level)
            it.writeString(name)
            it.writeInt(order)
            it.writeLong(parentId)
            // A flag int tells a null list from an empty one: either 1, then the size, then each
            // child, or just 0. For example, two leaf children write 1 and 2, then child A's
            // fields ending in its own 0, then child B's.
            childList.let { list ->
                if (list != null) {
                    it.writeInt(1)
                    it.writeInt(list.size)
                    list.forEach { child ->
                        child.writeToParcel(dest, 0)
                    }
                } else {
                    it.writeInt(0)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()

        fun createFromParcel(parcel: Parcel): CategoryModel = CREATOR.createFromParcel(parcel)
    }

    class ParcelCreator : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel {
            val alias = parcel.readString()
            val bookCount = parcel.readInt()
            val description = parcel.readString()
            val id = parcel.readLong()
            val imgUrl = parcel.readString()
            val level = parcel.readInt()
            val name = parcel.readString()
            val order = parcel.readInt()
            val parentId = parcel.readLong()
            val childList: ArrayList<CategoryModel>? =
                if (parcel.readInt() != 0) {
                    val childSize = parcel.readInt()
                    ArrayList<CategoryModel>(childSize).also {
                        for (i in 0 until childSize) {
                            // Each recursive read uses up exactly what one nested writeToParcel
                            // wrote, so the parcel position lines up for the next sibling.
                            val childItem = CREATOR.createFromParcel(parcel)
                            it.add(childItem)
                        }
                    }
                } else {
                    null
                }
            return CategoryModel(
                alias,
                bookCount,
                description,
                id,
                imgUrl,
                level,
                name,
                order,
                parentId,
                childList,
            )
        }

        /**
         * Returns a null-filled array of the requested size, as the Parcelable array contract
         * expects.
         */
        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
