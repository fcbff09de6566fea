/*
 * Lets the user file a complaint against a task by picking a reason, typing text and attaching up
 * to five uploaded images. The task id comes from the fragment arguments, and an empty id makes it
 * navigate back. Images chosen in the picker go to the view model for upload. The returned paths
 * arrive through imagesData, are appended to picPathList and are joined into imgs. Submitting
 * sends taskId, the content, the selected reason label and imgs to the view model, while the
 * picture adapter reports taps and removals back through the IAdapterRefreshListListener
 * callbacks.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.ui.adapter.UploadPictureAdapter
import com.draveno.tuiguangyi.ui.dialog.TypeSelectDialog
import com.draveno.tuiguangyi.ui.interfaces.IAdapterRefreshListListener
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getTypeSelectDialog
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.jumpToImageDetail
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.selectPicture
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.utils.ext.toColonString
import com.draveno.tuiguangyi.viewmodel.ComplaintViewModel
import kotlinx.android.synthetic.main.fragment_complaint.*

/**
 * 任务投诉
 */
class ComplaintFragment : BaseVmFragment<ComplaintViewModel>(), IAdapterRefreshListListener<String> {

    // Read in init; the submit handler dereferences it with !!, so it must be set before submit.
    private var taskId: String? = null

    private lateinit var pictureAdapter: UploadPictureAdapter
    private var picList: List<LocalMedia> = arrayListOf()
    // Paths of images already uploaded, in display order; the same list is given to the adapter
    // and the image detail screen.
    private val picPathList = mutableListOf<String>()
    private val maxPictureNum = 5
    // picPathList joined with commas, rebuilt after every add or remove so submit always sends the
    // current set.
    private var imgs = ""

    private lateinit var mTypeOption: TypeSelectDialog
    private val mTypes = listOf<String>("恶意拒审", "任务描述内容有误", "雇主言语辱骂", "任务涉嫌违规")

    override fun setLayoutId(): Int = R.layout.fragment_complaint

    companion object {
        const val TASK_ID_KEY = "task_id"
    }

    override fun createObserver() {
        // A null upload result is ignored, leaving the current images unchanged.
        mViewModel.imagesData.observe(viewLifecycleOwner, Observer { if (it != null) addUploadedImgs(it) })
    }

    override fun init() {
        tv_title_text.text = "投诉"

        arguments?.run { taskId = getString(TASK_ID_KEY) }
        // Covers both a missing argument and a blank id.
        if (taskId.isNullOrBlank())
            nav().navigateUp()
                .also { ToastUtils.show("无此任务") }

        pictureAdapter = UploadPictureAdapter(mContext, maxPictureNum, picPathList, this)
        init(
            gv_complaint_img,
            GridLayoutManager(mContext, 3),
            pictureAdapter,
            GridSpacesItemDecoration(3, 18, 18, mContext)
        )

        // The callback receives an index into mTypes; the label text, not the index, is what
        // submit later sends.
        mTypeOption = getTypeSelectDialog(mContext, "投诉原因", mTypes) {
            mTypeOption.dismiss()
            tv_complaint_type.text = mTypes[it]
        }
    }

    override fun lazyLoadData() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored silently, while OK results without data or extras show an
        // error toast.
        if (resultCode == RESULT_OK) {
            if (null == data || null == data.extras) {
                ToastUtils.show("选择图片错误")
                return
            }
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    picList = PictureSelector.obtainSelectorList(data)
                    if (picList.isNullOrEmpty()) {
                        ToastUtils.show("选择图片错误")

                    } else {
                        // Upload is asynchronous, and its result comes back through the imagesData
                        // observer.
                        mViewModel.uploadImgs(picList, "12")
                    }
                }
            }
        }
    }

    override fun setPaddingView(): View = ll_complaint

    override fun setViewsOnclick() {
        iv_title_back.click { nav().navigateUp() }

        tv_complaint_type.click { mTypeOption.show() }

        tv_complaint_submit.click {
            mViewModel.complaint(
                taskId!!,
                et_complaint_content.textString(),
                tv_complaint_type.textString(),
                imgs
            )
        }
    }

    override fun listClick(position: Int) {
        // A position equal to the list size is the tile after the last image; with 3 images,
        // tapping position 3 opens the picker limited to 5 - 3 = 2 more.
        if (position == picPathList.size && picPathList.size < maxPictureNum) {
            selectPicture(this, maxPictureNum - picPathList.size)
            return
        }

        // Any other position opens the viewer on that image with the full path list.
        nav().jumpToImageDetail(position, "", picPathList as ArrayList<String>)
    }

    override fun listRemove(position: Int) {
        picPathList.removeAt(position)
        // Rebuilt here so a removed image is no longer sent on submit.
        imgs = toColonString(picPathList, ",")
    }

    override fun listAdd(position: Int, t: String) {}

    override fun listChange(position: Int, t: String) {}

    override fun dataChange() {}

    /**
     * 添加已上传图片
     */
    private fun addUploadedImgs(bean: UploadImgsBean) {
        bean.apply {
            // New paths are appended after earlier uploads, then the adapter is reset to the whole
            // list.
            if (!list.isNullOrEmpty()) picPathList.addAll(list!!)
            pictureAdapter.setData(picPathList)
            pictureAdapter.notifyDataSetChanged()
            imgs = toColonString(picPathList, ",")
        }
    }

}
