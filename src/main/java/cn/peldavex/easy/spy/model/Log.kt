/*
 * Room entity for one logged event in the t_log table; an id of 0 lets Room generate the key on
 * insert. The class can also travel by Java serialization or in an Android Parcel.
 */
package cn.peldavex.easy.spy.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "t_log")
data class Log(
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        val group: String?,
        val event: String?,
        val properties: String?,
        val timestamp: Long,
        val duration: Long) : Serializable, Parcelable {

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(group)
        parcel.writeString(event)
        parcel.writeString(properties)
        parcel.writeLong(timestamp)
        parcel.writeLong(duration)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Log> {
        override fun createFromParcel(parcel: Parcel): Log {
            return Log(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<Log?> {
            return arrayOfNulls(size)
        }
    }
}
