/*
 * A purchasable product with its price in cents, a duration in days and a selected flag, which can
 * be passed through a Parcel. ProductCreator rebuilds it by reading fields in exactly the order
 * writeToParcel writes them. yuan gives the price for display.
 */
package cn.dalreria.android.comic.main.my.vip

import android.os.Parcel
import android.os.Parcelable

import cn.peldavex.easy.bean.BaseBean

import java.text.DecimalFormat

data class Product(
    val conditions: String?,
    val description: String?,
    val durationDays: Int,
    val identity: String?,
    val permissions: String?,
    val priceCent: Int,
    val selected: Boolean,
    val title: String?
) : Parcelable, BaseBean {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(conditions)
        writeString(description)
        writeInt(durationDays)
        writeString(identity)
        writeString(permissions)
        writeInt(priceCent)
        // Parcel has no boolean write here, so the flag is stored as an int: 1 means true and 0
        // means false. The reader treats any non-zero value as true.
        writeInt(if (selected) 1 else 0)
        writeString(title)
    }

    class ProductCreator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product = parcel.run {
            Product(
                readString(),
                readString(),
                readInt(),
                readString(),
                readString(),
                readInt(),
                readInt() != 0,
                readString()
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Divides by 100 as a Double and formats to at most two decimals: 2990 gives "29.9" and 3000
     * gives "30".
     */
    val yuan: String
        get() = DecimalFormat("0.##").format(priceCent / 100f.toDouble())

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = ProductCreator()
    }
}
