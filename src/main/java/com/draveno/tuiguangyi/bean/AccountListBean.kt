/*
 * Holds a payee-account list whose entries can be passed between screens as Parcelables. Each
 * entry writes its four strings in a fixed order, and its private constructor reads them back in
 * that same order, so the two must change together.
 */
package com.draveno.tuiguangyi.bean

import android.os.Parcel
import android.os.Parcelable

class AccountListBean {
    // Mutable: a deleted account is removed from this list in place.
    var accountList: MutableList<ListBean>? = null

    /**
     * A payee account; handed to the bind screen as "account_info" when edited.
     */
    class ListBean() : Parcelable {
        var id: String? = null
        var income_name: String? = null
        var income_account: String? = null
        var account: String? = null

        private constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            income_name = parcel.readString()
            income_account = parcel.readString()
            account = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(income_name)
            parcel.writeString(income_account)
            parcel.writeString(account)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ListBean> = object : Parcelable.Creator<ListBean> {
                override fun createFromParcel(parcel: Parcel): ListBean = ListBean(parcel)

                override fun newArray(size: Int): Array<ListBean?> = arrayOfNulls(size)
            }
        }
    }
}
