/*
 * Parcelable holder for sign_url and part_number, so the pair can be passed between Android
 * components.
 */
package com.draveno.tuiguangyi.bean

import android.os.Parcel
import android.os.Parcelable

class UploadChunkBean(
        var sign_url: String? = null,
        val part_number: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order that createFromParcel reads them; changing one order
     * without the other swaps the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sign_url)
        parcel.writeString(part_number)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadChunkBean> = object : Parcelable.Creator<UploadChunkBean> {
            override fun createFromParcel(parcel: Parcel): UploadChunkBean =
                    UploadChunkBean(parcel.readString(), parcel.readString())


            override fun newArray(size: Int): Array<UploadChunkBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
