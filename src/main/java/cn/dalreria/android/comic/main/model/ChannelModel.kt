/*
 * Groups a channel's name fields with its list of StoreModel modules and parcels the whole group,
 * handing each module to StoreModel's own write and read.
 */
package cn.dalreria.android.comic.main.model

import android.os.Parcel
import android.os.Parcelable
import cn.peldavex.easy.bean.PagingBean

data class ChannelModel(
        val channel: String?,
        val channelCnName: String?,
        val moduleList: MutableList<StoreModel>
) : PagingBean, Parcelable {
    override fun initPage(): Int {
        return 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
        parcel.writeString(channelCnName)
        // The list is written as its size followed by each module in order. The list is non-null,
        // so no presence flag is needed.
        moduleList.let {
            parcel.writeInt(it.size)
            for (model in it) {
                model.writeToParcel(parcel, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChannelModel> {
        override fun createFromParcel(parcel: Parcel): ChannelModel {
            val channel = parcel.readString()
            val channelCnName = parcel.readString()
            val moduleList = mutableListOf<StoreModel>().apply {
                // Reads exactly the written count: 3 gives three StoreModel reads in list order,
                // and 0 gives an empty list.
                var count = parcel.readInt()
                while (count != 0) {
                    add(StoreModel.createFromParcel(parcel))
                    count--
                }
            }
            return ChannelModel(channel, channelCnName, moduleList)
        }

        override fun newArray(size: Int): Array<ChannelModel?> {
            return arrayOfNulls(size)
        }
    }
}
