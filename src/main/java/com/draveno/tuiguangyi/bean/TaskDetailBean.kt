/*
 * Carries a task's detail, its steps and the viewer's own submission, and can travel between
 * screens as a single Parcelable. writeToParcel writes every field in declaration order, and the
 * private constructor reads them back in that same order, because a Parcel is a flat stream with
 * no field names. String lists go through writeStringList. Steps and the submission are nested
 * Parcelables rebuilt through their own CREATORs, and the submission in turn nests CloudFileBean
 * entries, so the full layout spans four classes.
 */
package com.draveno.tuiguangyi.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A task's detail; also handed to the release screen as "task_info" to edit or re-publish it.
 */
class TaskDetailBean() : Parcelable {
    var id: String? = null
    var uid: String? = null
    var name: String? = null
    var t_name: String? = null
    var tid: String? = null
    var reward: String? = null
    var price: String? = null
    var mnum: String? = null
    var custom_flag: String? = null
    var custom_value: String? = null
    var tcycle: String? = null
    var completion_time: String? = null
    var audit_cycle: String? = null
    var logo: String? = null
    var nickname: String? = null
    var in_time: String? = null
    var pass: String? = null
    var qlf: String? = null
    var is_employers: String? = null
    var surplus_num: String? = null
    var wait_submit: String? = null
    var end_time: String? = null
    var astd: String? = null
    var astd_pic: List<String>? = null
    var uploadCountLimit: String? = null
    var step: List<StepBean>? = null
    // The viewer's own submission, absent until the task is taken.
    var submitBean: SubmitBean? = null

    /**
     * Each read must sit at the same position as its write. If the mnum read were removed,
     * custom_flag would receive mnum's value, each later string would land one field late, and the
     * list reads would then consume string data.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        uid = parcel.readString()
        name = parcel.readString()
        t_name = parcel.readString()
        tid = parcel.readString()
        reward = parcel.readString()
        price = parcel.readString()
        mnum = parcel.readString()
        custom_flag = parcel.readString()
        custom_value = parcel.readString()
        tcycle = parcel.readString()
        completion_time = parcel.readString()
        audit_cycle = parcel.readString()
        logo = parcel.readString()
        nickname = parcel.readString()
        in_time = parcel.readString()
        pass = parcel.readString()
        qlf = parcel.readString()
        is_employers = parcel.readString()
        surplus_num = parcel.readString()
        wait_submit = parcel.readString()
        end_time = parcel.readString()
        astd = parcel.readString()
        // createStringArrayList pairs with the writeStringList call at the same position; a null
        // list written there is read back as null.
        astd_pic = parcel.createStringArrayList()
        uploadCountLimit = parcel.readString()
        // Rebuilds each step through StepBean.CREATOR, so StepBean's own read and write order is
        // part of this parcel's layout.
        step = parcel.createTypedArrayList(StepBean.CREATOR)
        // readParcelable needs a class loader that can see SubmitBean; when the submission was
        // null on the writing side, this yields null.
        submitBean = parcel.readParcelable(SubmitBean::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(t_name)
        parcel.writeString(tid)
        parcel.writeString(reward)
        parcel.writeString(price)
        parcel.writeString(mnum)
        parcel.writeString(custom_flag)
        parcel.writeString(custom_value)
        parcel.writeString(tcycle)
        parcel.writeString(completion_time)
        parcel.writeString(audit_cycle)
        parcel.writeString(logo)
        parcel.writeString(nickname)
        parcel.writeString(in_time)
        parcel.writeString(pass)
        parcel.writeString(qlf)
        parcel.writeString(is_employers)
        parcel.writeString(surplus_num)
        parcel.writeString(wait_submit)
        parcel.writeString(end_time)
        parcel.writeString(astd)
        // Sits between the astd and uploadCountLimit strings, matching where the constructor calls
        // createStringArrayList.
        parcel.writeStringList(astd_pic)
        parcel.writeString(uploadCountLimit)
        parcel.writeTypedList(step)
        // writeParcelable writes the class name before the object's fields, which lets
        // readParcelable find SubmitBean's CREATOR on the other side.
        parcel.writeParcelable(submitBean, flags)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskDetailBean> = object : Parcelable.Creator<TaskDetailBean> {
            override fun createFromParcel(parcel: Parcel): TaskDetailBean = TaskDetailBean(parcel)

            override fun newArray(size: Int): Array<TaskDetailBean?> = arrayOfNulls(size)
        }
    }

    /**
     * One step of the task; its two strings are written and read in the same order, and
     * TaskDetailBean rebuilds its step list from these via CREATOR.
     */
    class StepBean() : Parcelable {
        var description: String? = null
        var pic: String? = null

        private constructor(parcel: Parcel) : this() {
            description = parcel.readString()
            pic = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
            parcel.writeString(pic)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StepBean> = object : Parcelable.Creator<StepBean> {
                override fun createFromParcel(parcel: Parcel): StepBean = StepBean(parcel)

                override fun newArray(size: Int): Array<StepBean?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The submission nested in the task detail; TaskDetailBean.writeToParcel writes it with
     * writeParcelable, so it travels along with the detail.
     */
    class SubmitBean() : Parcelable {
        var id: String? = null
        var tstatus: String? = null
        var taskReward: String? = null
        var comment: String? = null
        var is_complaint: String? = null
        var logo: String? = null
        var nickname: String? = null
        var in_time: String? = null
        var desc: String? = null
        var img: List<String>? = null
        /**
         * Each CloudFileBean is parcelled through its own CREATOR, so changing that class's field
         * order changes this layout as well.
         */
        var cloud: List<CloudFileBean>? = null

        /**
         * Reads nine strings, then the image list, then the cloud list, exactly in the order
         * writeToParcel writes them.
         */
        private constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            tstatus = parcel.readString()
            taskReward = parcel.readString()
            comment = parcel.readString()
            is_complaint = parcel.readString()
            logo = parcel.readString()
            nickname = parcel.readString()
            in_time = parcel.readString()
            desc = parcel.readString()
            img = parcel.createStringArrayList()
            // A null cloud list round-trips as null rather than empty, because writeTypedList
            // marks a null list with a length of -1.
            cloud = parcel.createTypedArrayList(CloudFileBean.CREATOR)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(tstatus)
            parcel.writeString(taskReward)
            parcel.writeString(comment)
            parcel.writeString(is_complaint)
            parcel.writeString(logo)
            parcel.writeString(nickname)
            parcel.writeString(in_time)
            parcel.writeString(desc)
            parcel.writeStringList(img)
            parcel.writeTypedList(cloud)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubmitBean> = object : Parcelable.Creator<SubmitBean> {
                override fun createFromParcel(parcel: Parcel): SubmitBean = SubmitBean(parcel)

                override fun newArray(size: Int): Array<SubmitBean?> = arrayOfNulls(size)
            }
        }
    }
}
