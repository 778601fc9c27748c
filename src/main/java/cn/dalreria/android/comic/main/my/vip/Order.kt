/*
 * Carries a payment order's content and order number between Android components through a Parcel.
 * writeToParcel writes both strings, and OrderCreator, exposed as CREATOR, reads them back in the
 * same order.
 */
package cn.dalreria.android.comic.main.my.vip

import android.os.Parcel
import android.os.Parcelable

import cn.peldavex.easy.bean.BaseBean

/**
 * @description 支付
 */
data class Order(
    val content: String?,
    val orderNumber: String?
) : Parcelable, BaseBean {

    class OrderCreator : Parcelable.Creator<Order> {
        override fun createFromParcel(source: Parcel): Order {
            return Order(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = OrderCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // Parcel reads go by position, so this write order must match createFromParcel; swapping
        // the two would mix up content and orderNumber.
        writeString(content)
        writeString(orderNumber)
    }
}
