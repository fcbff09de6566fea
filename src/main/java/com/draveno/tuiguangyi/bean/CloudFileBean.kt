package com.draveno.tuiguangyi.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A cloud-drive file attached to a submission (the `cloud` lists of SubmitListBean.ListBean and
 * TaskDetailBean.SubmitBean); id opens it in the cloud-drive app.
 */
class CloudFileBean() : Parcelable {
    var id: String? = null
    var name: String? = null

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudFileBean> = object : Parcelable.Creator<CloudFileBean> {
            override fun createFromParcel(parcel: Parcel): CloudFileBean = CloudFileBean(parcel)

            override fun newArray(size: Int): Array<CloudFileBean?> = arrayOfNulls(size)
        }
    }
}
