/*
 * Reconstructs a GoodsBean from a Parcel, reading long, long, int, long, string and int in the
 * order GoodsBean.writeToParcel wrote them.
 */
package cn.dalreria.android.comic.reader.model

import android.os.Parcel
import android.os.Parcelable

class GoodsBeanCreator : Parcelable.Creator<GoodsBean> {
    override fun newArray(size: Int): Array<GoodsBean?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): GoodsBean {
        return GoodsBean(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt())
    }
}
