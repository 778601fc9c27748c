/*
 * A purchase record that can be sent through a Parcel and used as a PagingBean. writeToParcel and
 * OrderInfoCreator must keep one field sequence (long, int, string, int, then four strings)
 * because Parcel reads go by position. yuan turns the stored cents into an amount for display.
 */
package cn.dalreria.android.comic.main.my.vip

import android.os.Parcel
import android.os.Parcelable

import cn.peldavex.easy.bean.PagingBean

import java.text.DecimalFormat

data class OrderInfo(
    val createTime: Long,
    val duration: Int,
    val orderNo: String?,
    val payCent: Int,
    val payMode: String?,
    val payTime: String?,
    val productDescription: String?,
    val productTitle: String?
) : Parcelable, PagingBean {
    class OrderInfoCreator : Parcelable.Creator<OrderInfo> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Arguments follow constructor order, which is the same order writeToParcel writes in;
            // the nullable String fields accept a null from readString.
            OrderInfo(
                readLong(),
                readInt(),
                readString(),
                readInt(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<OrderInfo?> {
            return arrayOfNulls<OrderInfo?>(size)

        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderInfo> = OrderInfoCreator()
    }

    /**
     * Divides cents by 100 as a Float and formats to at most two decimals, dropping trailing
     * zeros: 1990 gives "19.9" and 2000 gives "20".
     */
    val yuan: String
        get() = DecimalFormat("0.##").format(payCent / 100f)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns 0 as the starting page value for PagingBean.
     */
    override fun initPage(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(createTime)
            writeInt(duration)
            writeString(orderNo)
            writeInt(payCent)
            writeString(payMode)
            writeString(payTime)
            writeString(productDescription)
            writeString(productTitle)
        }
    }
}
