/*
 * Pairs a permission string with its endTime and startTime, both Longs, so it can travel through a
 * Parcel. writeToParcel writes endTime, permission and startTime, and PermissionCreator, exposed
 * as CREATOR, reads them back in that order.
 */
package cn.dalreria.android.comic.main.my.vip

import android.os.Parcel
import android.os.Parcelable

import cn.peldavex.easy.bean.BaseBean

data class Permission(
    val endTime: Long,
    val permission: String?,
    val startTime: Long
) : Parcelable, BaseBean {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(endTime)
        writeString(permission)
        writeLong(startTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Permission> = PermissionCreator()
    }

    class PermissionCreator : Parcelable.Creator<Permission> {
        override fun createFromParcel(parcel: Parcel): Permission {
            // The constructor's argument order (endTime, permission, startTime) matches the write
            // order, so the values can be read straight into it.
            return Permission(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Permission?> {
            return arrayOfNulls(size)
        }

    }
}
