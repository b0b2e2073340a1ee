/*
 * Parcelable holder for a snapshot's path and add time, written as a string and then a long.
 */
package com.cyvenor.newbee.utils.snapshot.bean

import android.os.Parcel
import android.os.Parcelable

data class SnapshotEntity(
    var path: String? = null,
    var addTime: Long = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeLong(addTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SnapshotEntity> {
        /**
         * Reads must follow writeToParcel's order; a null path is written and read back as null.
         */
        override fun createFromParcel(parcel: Parcel): SnapshotEntity {
            return SnapshotEntity(parcel.readString(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<SnapshotEntity?> {
            return arrayOfNulls(size)
        }
    }
}
