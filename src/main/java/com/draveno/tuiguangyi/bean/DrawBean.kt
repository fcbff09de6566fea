/*
 * Carries withdrawal info and its list of verification methods between screens as one Parcelable.
 * writeToParcel emits four strings and then the typed list, and the private constructor reads them
 * in that exact order. The nested WdTypeBean follows the same pattern with three strings, and the
 * outer list is rebuilt element by element through WdTypeBean.CREATOR.
 */
package com.draveno.tuiguangyi.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Withdrawal info; handed between the draw screens as "draw_info".
 */
class DrawBean() : Parcelable {
    var wealth: String? = null
    var min_amount: String? = null
    var phone: String? = null
    var pcode: String? = null
    var wdType: List<WdTypeBean>? = null

    private constructor(parcel: Parcel) : this() {
        wealth = parcel.readString()
        min_amount = parcel.readString()
        phone = parcel.readString()
        pcode = parcel.readString()
        // createTypedArrayList builds each element with WdTypeBean.CREATOR; a null list written by
        // writeTypedList comes back as null, not empty.
        wdType = parcel.createTypedArrayList(WdTypeBean.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wealth)
        parcel.writeString(min_amount)
        parcel.writeString(phone)
        parcel.writeString(pcode)
        // writeTypedList calls each element's writeToParcel, so WdTypeBean's field order is part
        // of this bean's parcel layout too.
        parcel.writeTypedList(wdType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawBean> = object : Parcelable.Creator<DrawBean> {
            override fun createFromParcel(parcel: Parcel): DrawBean = DrawBean(parcel)

            override fun newArray(size: Int): Array<DrawBean?> = arrayOfNulls(size)
        }
    }

    /**
     * A verification method: wd is sent with the request ("phone" means an SMS code), label is
     * shown in the picker and placeholder becomes the input hint.
     */
    class WdTypeBean() : Parcelable {
        var wd: String? = null
        var label: String? = null
        var placeholder: String? = null

        private constructor(parcel: Parcel) : this() {
            wd = parcel.readString()
            label = parcel.readString()
            placeholder = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(wd)
            parcel.writeString(label)
            parcel.writeString(placeholder)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WdTypeBean> = object : Parcelable.Creator<WdTypeBean> {
                override fun createFromParcel(parcel: Parcel): WdTypeBean = WdTypeBean(parcel)

                override fun newArray(size: Int): Array<WdTypeBean?> = arrayOfNulls(size)
            }
        }
    }
}
