/*
 * Holds one entry's module id, click and image links, name and description, and moves it through
 * Android Parcels. writeToParcel writes the five fields in a fixed order, and CREATOR rebuilds the
 * object by reading them back in that same order.
 */
package cn.dalreria.android.comic.main.model

import android.os.Parcel
import android.os.Parcelable

import cn.peldavex.easy.bean.BaseBean

data class StoreItemModel(
    val moduleId: Long,
    val clickUrl: String?,
    val imgUrl: String?,
    val name: String?,
    val description: String?) : BaseBean, Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(moduleId)
        parcel.writeString(clickUrl)
        parcel.writeString(imgUrl)
        parcel.writeString(name)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreItemModel> {
            override fun createFromParcel(parcel: Parcel): StoreItemModel {
                return StoreItemModel(parcel)
            }

            override fun newArray(size: Int): Array<StoreItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
