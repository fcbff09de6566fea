/*
 * Shows a complaint form for one task: the task id arrives as an intent extra, the user picks a
 * reason from a fixed picker list, types a description and attaches up to five pictures. Pictures
 * are uploaded through the presenter as soon as they are picked. The server paths it returns are
 * kept in picPathList and mirrored in the comma-joined imgs string. Adapter callbacks either
 * remove a path or open the gallery. Submitting passes the id, the trimmed text, the reason and
 * imgs to the presenter, whose success callback closes the screen and broadcasts the result.
 */
package com.draveno.tuiguangyi.ui.activity.task

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.ui.interfaces.IAdapterRefreshListListener as ListChangeListener
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback
import com.draveno.tuiguangyi.presenter.ComplaintPresenter
import com.draveno.tuiguangyi.ui.activity.ImageDetailActivity
import com.draveno.tuiguangyi.ui.adapter.UploadPictureAdapter
import com.draveno.tuiguangyi.ui.widget.GlideEngine
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.ui.widget.ScrollEditText
import com.draveno.tuiguangyi.utils.ArrayUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IComplaintView

class ComplaintActivity : BaseActivity<ComplaintPresenter>(), ListChangeListener<String>, IComplaintView {
    /**
     * Read from the EXTRA_ID extra in init; the submit handler dereferences it with !!.
     */
    private var taskId: String? = null
    private var pictureAdapter: UploadPictureAdapter? = null
    private var typeOptionPicker: OptionsPickerView<String>? = null
    // 选择的图片
    private var picList: List<LocalMedia> = arrayListOf()
    //上传的图片路径
    private val picPathList: MutableList<String> = mutableListOf()
    //最大图片张数
    private val maxPictureNum: Int = 5
    //上传返回的imgs
    private var imgs: String = ""
    //投诉类型
    private val mTypes: MutableList<String> = mutableListOf()
    override fun setLayoutId(): Int {
        return R.layout.complaint_activity
    }

    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_complaint)
    }

    override fun setPresenter(): ComplaintPresenter {
        return ComplaintPresenter(this)
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title_text).text = "投诉"
        taskId = intent.getStringExtra(EXTRA_ID)
        // finish() does not return from init, so the rest of the setup still runs when the id is
        // null or blank.
        if (taskId.isNullOrBlank()) {
            finish()
            ToastUtils.show("无此任务")
        }
        findViewById<RecyclerView>(R.id.gv_complaint_img).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.gv_complaint_img).addItemDecoration(GridSpacesItemDecoration(3, 18, 18, mContext))
        // The adapter receives picPathList and this activity as its listener, which is how clicks
        // and removals reach listClick and listRemove.
        pictureAdapter = UploadPictureAdapter(mContext, maxPictureNum, picPathList, this@ComplaintActivity)
        findViewById<RecyclerView>(R.id.gv_complaint_img).adapter = pictureAdapter
        //投诉类型
        mTypes.add("恶意拒审")
        mTypes.add("任务描述内容有误")
        mTypes.add("雇主言语辱骂")
        mTypes.add("任务涉嫌违规")

        // 投诉原因选择器，选中后显示在类型栏
        typeOptionPicker = OptionsPickerBuilder(this) { options1, options2, options3, v -> findViewById<TextView>(R.id.tv_complaint_type).text = mTypes[options1] }
                .setTitleText("投诉原因")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setCancelColor(ContextCompat.getColor(mContext, R.color.text_gray_999))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.theme_orange_color))
                .setTitleBgColor(ContextCompat.getColor(mContext, R.color.gray_d2))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.text_gray_98))
                .setContentTextSize(22)
                .setLineSpacingMultiplier(1.7f)
                .build()
        // The picker callback indexes mTypes with options1, so the picker must be fed this same
        // list; choosing the third row puts 雇主言语辱骂 into the type field.
        typeOptionPicker?.setPicker(mTypes)

        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_complaint_type).setOnClickListener { typeOptionPicker?.show() }
        findViewById<TextView>(R.id.tv_complaint_submit).setOnClickListener {
            // Both text fields are trimmed of every character up to and including space. imgs
            // holds whatever the last upload or removal produced, and is empty when no picture
            // remains.
            mPresenter?.submitComplaint(taskId!!, findViewById<ScrollEditText>(R.id.et_complaint_content).text.toString().trim { it <= ' ' }, findViewById<TextView>(R.id.tv_complaint_type).text.toString().trim { it <= ' ' }, imgs)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results, such as a cancelled gallery, are ignored silently. An OK result without
        // data or extras is reported as a selection error.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || data.extras == null) {
                ToastUtils.show("选择图片错误")
                return
            }
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                picList = PictureSelector.obtainMultipleResult(data)
                if (!picList.isEmpty()) {
                    // The loading dialog stays open until showUploadImgsSuccess hides it.
                    showLoading("图片上传中，确认返回？", true)
                    mPresenter?.uploadImages(picList)
                } else {
                    ToastUtils.show("选择图片错误")
                }
            }
        }
    }

    /**
     * The selection limit is whatever is left of maxPictureNum; with 3 paths already uploaded, the
     * gallery allows 2 more.
     */
    private fun openPictureSelector() {
        PictureSelector
                .create(this)
                .openGallery(SelectMimeType.ofImage())
                .selectionMode(SelectModeConfig.MULTIPLE)
                .maxSelectNum(maxPictureNum - picPathList.size)
                .isPreviewImage(true)
                .imageEngine(GlideEngine.getInstance())
                .isPreviewEggs(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun listClick(position: Int) {
        // The position just past the last picture (2 when two are listed) opens the gallery once
        // camera and storage permissions are granted, but only while fewer than maxPictureNum
        // pictures exist. Any other position opens the preview at that index.
        if (position == picPathList.size && picPathList.size < maxPictureNum) {
            checkPermissions(object : PermissionCallback {
                override fun onDenied() {}
                override fun onGranted() {
                    openPictureSelector()
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            ImageDetailActivity.start(mContext, position, "", picPathList as ArrayList<String>)
        }
    }

    override fun dataChange() {}
    override fun listAdd(position: Int, item: String) {}
    override fun listRemove(position: Int) {
        // After a removal, imgs is rebuilt from the remaining paths. With [a, b], removing
        // position 0 leaves imgs built from [b] alone, and an emptied list gives "".
        picPathList.removeAt(position)
        imgs = if (picPathList.size > 0) {
            ArrayUtils.listToString(picPathList, ",")
        } else ""
    }

    override fun listChange(position: Int, item: String) {}
    override fun showUploadImgsSuccess(data: UploadImgsBean) {
        hideLoading()
        if (!data.list.isNullOrEmpty()) {
            // Returned paths are appended, so earlier uploads are kept across several gallery
            // rounds.
            picPathList.addAll(data.list!!)
        }
        pictureAdapter?.setData(picPathList)
        pictureAdapter?.notifyDataSetChanged()
        // imgs is recomputed from the whole list, not just from this batch.
        imgs = if (picPathList.size > 0) {
            ArrayUtils.listToString(picPathList, ",")
        } else ""
    }

    override fun showComplaintsSuccess() {
        finish()
        // Observers of the is_complaint_success channel on LiveDataBus receive true after this
        // screen finishes.
        LiveDataBus.getInstance().with("is_complaint_success").value = true
        ToastUtils.show("已投诉，请等待处理。成功将直接发放奖励")
    }

    companion object {
        private const val EXTRA_ID = "id"
        @JvmStatic
        fun start(context: Context, id: String?) {
            val intent = Intent(context, ComplaintActivity::class.java)
            // The id is stored under EXTRA_ID, which init reads back; a null id makes the new
            // screen close itself.
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }
    }
}
