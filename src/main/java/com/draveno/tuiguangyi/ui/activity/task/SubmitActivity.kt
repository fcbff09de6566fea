/*
 * Collects a submission for one task: trimmed text, up to nine uploaded pictures and files picked
 * from a folder browser dialog, all sent through SubmitPresenter. init reads the task from intent
 * extras and wires the adapters. Pictures go from the gallery picker in onActivityResult to
 * uploadMultiImgs, and come back in showUploadImgsSuccess, which appends server paths to
 * picPathList and rebuilds imagesString. The file dialog is built once, and folderId, page,
 * noMoreData and the topFolders stack are shared between its listeners, loadFileData requests and
 * the showFileData/onFileError callbacks. Confirmed files collect in fileSelectAdapter until
 * submit joins their ids and sends everything.
 */
package com.draveno.tuiguangyi.ui.activity.task

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.FileBean
import com.draveno.tuiguangyi.bean.MyFolderBean
import com.draveno.tuiguangyi.bean.SubmitSuccessBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.ui.interfaces.IAdapterRefreshListListener as ListChangeListener
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback
import com.draveno.tuiguangyi.view.ISubmitView
import com.draveno.tuiguangyi.presenter.SubmitPresenter
import com.draveno.tuiguangyi.ui.activity.ImageDetailActivity
import com.draveno.tuiguangyi.ui.adapter.FileDialogAdapter
import com.draveno.tuiguangyi.ui.adapter.FileSelectAdapter
import com.draveno.tuiguangyi.ui.adapter.ImageViewAdapter
import com.draveno.tuiguangyi.ui.adapter.UploadPictureAdapter
import com.draveno.tuiguangyi.ui.widget.ClearEditText
import com.draveno.tuiguangyi.ui.widget.GlideEngine
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.ui.widget.ScrollEditText
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ArrayUtils
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.hide.HideIMEUtil
import com.draveno.tuiguangyi.utils.statusbar.StatusbarUtil

/**
 * @desc 投稿页
 */
class SubmitActivity : BaseActivity<SubmitPresenter>(), ListChangeListener<String>, ISubmitView {
    /**
     * Caps the total number of pictures; openGallery2 asks the picker only for the free slots,
     * e.g. 4 uploaded leaves 9 - 4 = 5.
     */
    private val maxPictureNum = 9
    private var taskId: String? = null
    private var content: String? = null//任务要求
    private var time: String? = null
    private var submitImages: ArrayList<String>? = null//任务图片
    private var fileNum: String? = null//要求文件数量
    /**
     * Server paths of uploaded pictures. The same list is handed to uploadPictureAdapter, and
     * every change here is followed by rebuilding imagesString.
     */
    private var picPathList = arrayListOf<String>()
    /**
     * Comma-joined picPathList sent with the submission; empty string when there are no pictures.
     */
    private var imagesString = ""
    /**
     * Latest picker result, kept only to pass to uploadMultiImgs.
     */
    private var picList: MutableList<LocalMedia> = mutableListOf()
    private var fileDialog: AlertDialog? = null//文件选择弹框
    private var dialogRecyclerView: RecyclerView? = null
    private var lastPathView: TextView? = null//上级目录
    private var pathGapView: TextView? = null
    private var currentPathView: TextView? = null//当前目录
    private var confirmView: TextView? = null
    private var searchEdit: ClearEditText? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var emptyLayout: LinearLayout? = null
    private var emptyTextView: TextView? = null
    private var fileDialogAdapter: FileDialogAdapter? = null//文件选择弹框Adapter
    private var fileSelectAdapter: FileSelectAdapter? = null
    private var imageViewAdapter: ImageViewAdapter? = null
    private var uploadPictureAdapter: UploadPictureAdapter? = null
    /**
     * Paging state of the file dialog. Every folder change or new search resets it to page 1 with
     * noMoreData false, and onLoadMore requests nothing once noMoreData is true.
     */
    private var noMoreData = false
    private var page = 1
    private var folderId: String = "0"//当前文件夹（0为根目录）
    /**
     * Breadcrumb stack: the last entry is the folder being listed and the one before it is the
     * parent shown in lastPathView.
     */
    private var topFolders: MutableList<MyFolderBean> = mutableListOf()//目录路径
    /**
     * Pending choice in the dialog; it is only added to the file list when confirm is tapped.
     */
    private var selectFileId: String = ""
    private var selectFileName: String = ""

    override fun init() {
        val tvTitle = findViewById<TextView>(R.id.tv_title_text)
        tvTitle.text = "投稿"
        taskId = intent.getStringExtra(TASK_ID_KEY)
        content = intent.getStringExtra(CONTENT_KEY)
        time = intent.getStringExtra(TIME_KEY)
        submitImages = intent.getStringArrayListExtra(IMGS_KEY)
        val nums = intent.getStringExtra(FILE_NUM_KEY)
        // A missing or blank extra falls back to a limit of "3" files; onClick parses this string
        // with toInt.
        fileNum = if (nums.isNullOrBlank()) "3" else intent.getStringExtra(FILE_NUM_KEY)

        // finish() only schedules closing, so the rest of init still runs for a missing task id.
        if (taskId.isNullOrBlank()) {
            finish()
            ToastUtils.show("无此任务")
        }
        // The deadline is appended to the submit button label, e.g. time "12:00" gives "立即投稿
        // (截止12:00)".
        if (!time.isNullOrBlank()) {
            val tvSubmit = findViewById<TextView>(R.id.tv_submit_submit)
            tvSubmit.text = "立即投稿 (截止$time)"
        }

        //配图
        findViewById<RecyclerView>(R.id.recyclerview_submit).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.recyclerview_submit).addItemDecoration(GridSpacesItemDecoration(3, 17, 15, mContext))
        //文件
        findViewById<RecyclerView>(R.id.recyclerview_file).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        fileSelectAdapter = FileSelectAdapter()
        findViewById<RecyclerView>(R.id.recyclerview_file).adapter = fileSelectAdapter
        //设置点击监听文件删除
        fileSelectAdapter?.addChildClickViewIds(R.id.tv_file_delete)
        // Only the delete view of a row triggers this. The row is removed, and when the last one
        // goes the list is hidden until confirm shows it again.
        fileSelectAdapter?.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            fileSelectAdapter?.removeAt(position)
            val list = fileSelectAdapter?.data
            if (list.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.recyclerview_file).visibility = View.GONE
            }
        })
        //投稿
        findViewById<RecyclerView>(R.id.gv_submit_content).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.gv_submit_content).addItemDecoration(GridSpacesItemDecoration(3, 18, 18, mContext))
        // The adapter receives picPathList and this activity as its listener, so taps and removals
        // come back through listClick and listRemove.
        uploadPictureAdapter = UploadPictureAdapter(mContext, maxPictureNum, picPathList, this)
        findViewById<RecyclerView>(R.id.gv_submit_content).adapter = uploadPictureAdapter

        findViewById<TextView>(R.id.tv_submit_request).text = content
        // The task's reference pictures are shown only when the extra holds at least one; a tap
        // opens the viewer at that position.
        if (submitImages != null && submitImages!!.size > 0) {
            findViewById<RecyclerView>(R.id.recyclerview_submit).visibility = View.VISIBLE
            imageViewAdapter = ImageViewAdapter()
            findViewById<RecyclerView>(R.id.recyclerview_submit).adapter = imageViewAdapter
            imageViewAdapter?.addData(submitImages!!)
            imageViewAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Clicks that ClickUtils.isFastClick rejects are ignored.
                    if (!ClickUtils.isFastClick()) return
                    ImageDetailActivity.start(mContext, position, "", submitImages!!)
                }

            })
        }
        // All three views route to onClick, which tells them apart by comparing the clicked view.
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_submit_add_file).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit_submit).setOnClickListener(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.task_submit_activity
    }

    override fun setPresenter(): SubmitPresenter {
        return SubmitPresenter(this)
    }

    @SuppressLint("SetTextI18n")
    override fun showFileData(bean: FileBean) {
        // A result that arrives after the dialog was closed or hidden is dropped, so the adapter
        // and the paging state stay as they were.
        if (fileDialog == null || fileDialog?.isShowing == false) {
            return
        }
        // Page 1 means a new folder or search. An all-empty answer shows the empty layout.
        // Otherwise the old rows are cleared and load-more is re-enabled, since an earlier
        // finishLoadMoreWithNoMoreData may have switched it off.
        if (page == 1) {
            //如果是第一页需要清空的话，就清空数据
            //收到返回的目录和文件数据都为空，显示空页面
            val folders = bean.folder
            val files = bean.files
            if (folders.isNullOrEmpty() && files.isNullOrEmpty()) {
                dialogRecyclerView?.visibility = View.GONE
                emptyLayout?.visibility = View.VISIBLE
            } else {
                dialogRecyclerView?.visibility = View.VISIBLE
                emptyLayout?.visibility = View.GONE
                refreshLayout?.setEnableLoadMore(true)
                refreshLayout?.setNoMoreData(false)
                //先清空在添加
                if (fileDialogAdapter == null) {
                    fileDialogAdapter = FileDialogAdapter()
                } else {
                    fileDialogAdapter?.data?.clear()
                    fileDialogAdapter?.notifyDataSetChanged()
                }
            }
        }
        // Folders are added before files, so within each page folders come first.
        val folders = bean.folder
        if (!folders.isNullOrEmpty()) {
            //获取到返回的目录
            fileDialogAdapter?.addData(folders)
        }
        refreshLayout?.finishLoadMore()
        val files = bean.files
        // A page without files is treated as the last page even if it held folders; noMoreData
        // then stops onLoadMore from asking for more.
        if (!files.isNullOrEmpty()) {
            //获取到返回的文件
            fileDialogAdapter?.addData(files)
        } else {
            //没有数据了，就显示出没有更多数据
            noMoreData = true
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }

    }

    /**
     * Hides the loading shown in onActivityResult. New paths are appended, e.g. 2 existing plus 3
     * returned gives 5 entries and imagesString "a,b,c,d,e". An empty answer changes nothing.
     */
    override fun showUploadImgsSuccess(bean: UploadImgsBean) {
        hideLoading()
        val list = bean.list
        if (list.isNullOrEmpty()) {
            return
        }
        picPathList?.addAll(list)
        uploadPictureAdapter?.setData(picPathList)
        uploadPictureAdapter?.notifyDataSetChanged()
        imagesString =
            if (picPathList.isNotEmpty()) ArrayUtils.listToString(picPathList, ",") else ""
    }

    /**
     * Posts two LiveDataBus flags for any screen observing those keys, then opens the success page
     * with the server time and closes this one.
     */
    override fun showSubmitSuccess(bean: SubmitSuccessBean) {
        LiveDataBus.get().with("is_submit_task_success").value = true
        //需要重新获取任务数量
        LiveDataBus.get().with("is_need_get_task_number").value = true
        ToastUtils.show("提交成功，请耐心等待审核")
        SubmitSuccessActivity.start(mContext, bean.time)
        finish()
    }

    /**
     * When a later page fails, page is stepped back so the next load-more asks for the same page
     * again; a failed first page shows the empty layout.
     */
    override fun onFileError() {
        refreshLayout?.finishLoadMore()
        if (page > 1) {
            page--
        } else {
            dialogRecyclerView?.visibility = View.GONE
            emptyLayout?.visibility = View.VISIBLE
        }
    }


    /**
     * One handler serves back, add file and submit.
     */
    override fun onClick(v: View?) {
        if (!ClickUtils.isFastClick()) return
        when (v) {
            findViewById<ImageView>(R.id.iv_title_back) -> {
                finish()
            }
            // Adding is refused once the selected count reaches fileNum, e.g. fileNum "3" with 3
            // rows shows the toast; a non-numeric fileNum makes toInt throw.
            findViewById<LinearLayout>(R.id.ll_submit_add_file) -> {
                //添加文件
                if (fileSelectAdapter!!.data.size >= fileNum!!.toInt()) {
                    ToastUtils.show("最多选择${fileNum}个文件")
                    return
                }
                showFileSelectDialog()
            }
            findViewById<TextView>(R.id.tv_submit_submit) -> {

                //提交投稿
                val content = findViewById<ScrollEditText>(R.id.et_submit_content).getText().toString()
                //去掉左右空格
                val s = content.trim { it <= ' ' }
                // The trim drops leading and trailing characters up to space, which covers control
                // characters as well. File ids are taken from each row's folderid and joined with
                // commas, or sent as "" when none are chosen.
                val selectFileList: MutableList<String> = mutableListOf()
                val fileIds: String
                if (fileSelectAdapter!!.data.isNullOrEmpty()) {
                    //没有选择文件
                    fileIds = ""
                } else {
                    //选择了文件
                    for (index in 0 until fileSelectAdapter!!.data.size) {
                        selectFileList.add(fileSelectAdapter!!.data[index].folderid!!)
                    }
                    fileIds = ArrayUtils.listToString(selectFileList, ",")
                }
                // taskId!! depends on init having received a task id.
                mPresenter?.submitTask(taskId!!, s, fileIds, imagesString)
            }
        }
    }

    /**
     * Dismissing the dialog keeps its window from outliving the activity, since confirm only hides
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        fileDialog?.dismiss()
    }

    override fun setPaddingView(): View {
        return findViewById<FrameLayout>(R.id.fl_task_submit)
    }


    /**
     * Multi-select image picker limited to the free slots; the result comes back in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private fun openGallery2() {
        PictureSelector.create(this)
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful picker results are handled. The upload runs behind a cancellable loading
        // screen, and showUploadImgsSuccess hides it.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            //相册
            if (data == null || data.extras == null) {
                ToastUtils.show("选择图片错误")
                return
            }
            picList = PictureSelector.obtainMultipleResult(data)
            if (picList.size > 0) {
                showLoading("图片上传中，确认返回？", true)
                mPresenter?.uploadMultiImgs(picList)
            } else ToastUtils.show("选择图片错误")
        }
    }

    /**
     * Additions and edits are not mirrored here; picPathList is only changed by uploads and
     * removals.
     */
    override fun listAdd(position: Int, t: String) {
    }

    override fun listChange(position: Int, t: String) {
    }

    /**
     * The adapter reports a removal. The same index is removed from picPathList and imagesString
     * is rebuilt so the submission matches what is on screen.
     */
    override fun listRemove(position: Int) {
        picPathList.removeAt(position)
        imagesString = if (picPathList.isNotEmpty()) ArrayUtils.listToString(
            picPathList,
            ","
        ) else ""
    }

    override fun dataChange() {
    }

    /**
     * A position equal to the list size is the trailing add cell, e.g. with 3 pictures a tap at
     * position 3 opens the gallery after camera and storage permission are granted. Any other
     * position opens the viewer. A denial does nothing.
     */
    override fun listClick(position: Int) {
        if (position == picPathList.size && picPathList.size < maxPictureNum) {
            //添加
            checkPermissions(
                object : PermissionCallback {
                    override fun onDenied() {

                    }

                    override fun onGranted() {
                        openGallery2()
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else ImageDetailActivity.start(mContext, position, "", picPathList)
    }

    // 更新目录路径显示
    @SuppressLint("SetTextI18n")
    private fun updatePathLabels() {
        // With one entry only the current name shows. With two or more, the parent name appears in
        // lastPathView, which is then the only way back up.
        if (!topFolders.isNullOrEmpty()) {
            if (topFolders.size > 1) {
                lastPathView?.text = topFolders[topFolders.size - 2].foldername
                lastPathView?.visibility = View.VISIBLE
                pathGapView?.visibility = View.VISIBLE
            } else {
                lastPathView?.text = ""
                lastPathView?.visibility = View.GONE
                pathGapView?.visibility = View.GONE
            }
            currentPathView?.text = topFolders[topFolders.size - 1].foldername
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showFileSelectDialog() {
        // The dialog is built once and reused; later calls just show it again, keeping the folder,
        // page and list as they were left.
        if (fileDialog != null) {
            fileDialog?.show()
            return
        }

        // The content view is set after show(), so it replaces the layout AlertDialog installs
        // when first shown. Clearing FLAG_ALT_FOCUSABLE_IM lets the search field bring up the soft
        // keyboard.
        fileDialog = AlertDialog.Builder(mContext).create()
        fileDialog?.show()
        val window: Window = fileDialog!!.window!!
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val params: WindowManager.LayoutParams = window.attributes
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width and 5/8 of the screen height, using integer division, e.g. 1920 / 8 * 5 =
        // 1200.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置弹框宽高
        params.height = ActivityUtils.getScreenHeight(mContext) / 8 * 5
        //alpha范围为0~1.0 意味着完全透明到不透明, 0为完全透明
        //当 FLAG_DIM_BEHIND 设置后生效, 该变量指示后面的窗口变暗的程度. 1.0 表示完全不透明, 0.0 表示没有变暗.
        params.alpha = 1f
        params.dimAmount = 0.4f
        window.attributes = params
        //适配底部虚拟按键
        if (StatusbarUtil.getNavigationBarHeight() < 80) {
            // When StatusbarUtil reports a navigation bar height under 80, the window draws its
            // own system bar backgrounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        window.setGravity(Gravity.BOTTOM) //底部显示
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_file_select, null)
        window.setContentView(view)
        //初始化控件和数据
        dialogRecyclerView = view.findViewById(R.id.recyclerView_file)
        dialogRecyclerView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        lastPathView = view.findViewById(R.id.tv_lastpath)
        pathGapView = view.findViewById(R.id.tv_path_gap)
        currentPathView = view.findViewById(R.id.tv_currentpath)
        confirmView = view.findViewById(R.id.tv_confirm)
        searchEdit = view.findViewById(R.id.et_search_file)
        refreshLayout = view.findViewById(R.id.smartRefreshLayout_file)
        emptyLayout = view.findViewById(R.id.ll_file_none)
        emptyTextView = view.findViewById(R.id.empty_text)
        emptyTextView?.setText("暂无文件~")

        fileDialogAdapter = FileDialogAdapter()
        dialogRecyclerView?.adapter = fileDialogAdapter
        // Load-more requests the next page of the current folder; pull-to-refresh is switched off
        // just below.
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!noMoreData) {
                    page++
                    mPresenter?.loadFileData(folderId, page.toString() + "", "")
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

        })
        refreshLayout?.setEnableRefresh(false)

        // First listing of the root folder; the answer arrives in showFileData, which needs the
        // dialog to be showing.
        mPresenter?.loadFileData(folderId, page.toString() + "", "")
        
        //设置里面的初始值
        selectFileId = ""
        selectFileName = ""
        // The breadcrumb starts over with a single root entry holding the current folderId.
        topFolders.clear()
        //添加顶级目录
        topFolders.add(MyFolderBean(folderId, "飞猫盘"))
        updatePathLabels()

        // isDir "1" means a folder: it is pushed onto the stack, paging resets and its contents
        // load. Otherwise the file becomes the single pending selection, replacing any earlier
        // one, and confirm is enabled with a count of 1.
        fileDialogAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = fileDialogAdapter!!.data[position]
                var folderId = item.folderid
                var foldername = item.foldername
                var isdir = item.isDir
                if ("1" == isdir) {
                    //文件夹，再次请求这个列表
                    topFolders.add(MyFolderBean(folderId, foldername))
                    updatePathLabels()
                    this@SubmitActivity.folderId = folderId!!
                    page = 1
                    noMoreData = false
                    mPresenter?.loadFileData(this@SubmitActivity.folderId, page.toString() + "", "")
                } else {
                    //设置被选中的文件
                    selectFileId = folderId!!
                    selectFileName = foldername!!
                    fileDialogAdapter?.setSelectId(selectFileId)
                    confirmView?.isClickable = true
                    confirmView?.setTextColor(ContextCompat.getColor(mContext!!, R.color.theme_orange_color))
                    confirmView?.setText("确认(1)")
                }
            }

        })


        // Pops the current folder and reloads the new top. The view is only visible with two or
        // more entries, so the root entry stays.
        lastPathView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                topFolders.removeAt(topFolders.size - 1)
                updatePathLabels()
                folderId = topFolders[topFolders.size - 1].folderid!!
                page = 1
                noMoreData = false
                //再次请求
                mPresenter?.loadFileData(folderId, page.toString() + "", "")
            }

        })
        //点击确认之后，将这个item添加到列表显示
        confirmView?.setOnClickListener(object : View.OnClickListener {
            // Confirm stays unclickable until a file is picked. It appends that file to the
            // submission list, resets the confirm button and the highlight, and hides the dialog
            // so it can be reused.
            override fun onClick(v: View?) {
                fileSelectAdapter!!.addData(MyFolderBean(selectFileId, selectFileName))
                if (findViewById<RecyclerView>(R.id.recyclerview_file).visibility != View.VISIBLE) {
                    findViewById<RecyclerView>(R.id.recyclerview_file).visibility = View.VISIBLE
                }

                confirmView?.isClickable = false
                confirmView?.setTextColor(ContextCompat.getColor(mContext!!, R.color.text_gray_999))
                confirmView?.setText("确认")
                fileDialogAdapter?.setSelectId("")
                fileDialog?.hide()
            }

        })
        confirmView?.isClickable = false

        // Every edit restarts paging. Non-blank text searches from folder "0" with the keyword;
        // clearing the text lists the current folder again.
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                page = 1
                noMoreData = false
                if (s.toString().isNotBlank()) {
                    mPresenter?.loadFileData("0", page.toString(), s.toString())
                } else {
                    mPresenter?.loadFileData(folderId, page.toString(), "")
                }
            }
        })
        // The search key hides the keyboard and repeats the root search; it consumes the action
        // even for blank text so the IME keeps its state.
        searchEdit?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit?.text.toString().isNotBlank()) {
                        HideIMEUtil.hideIme(this@SubmitActivity)
                        page = 1
                        noMoreData = false
                        mPresenter?.loadFileData("0", page.toString(), searchEdit?.text.toString())
                    }

                    return true
                }
                return false
            }
        })
    }

    /**
     * Extra keys shared by start and init.
     */
    companion object LAUNCHER {
        private const val TASK_ID_KEY = "task_id"
        private const val CONTENT_KEY = "submit_content"
        private const val TIME_KEY = "submit_time"
        private const val IMGS_KEY = "submit_imgs"
        private const val FILE_NUM_KEY = "submit_file_num"


        /**
         * Packs every value init reads; fileNum travels as a string and is parsed in onClick.
         */
        @JvmStatic
        fun start(context: Context, taskId: String, content: String, time: String, imgs: ArrayList<String>, fileNum: String) {
            val intent = Intent(context, SubmitActivity::class.java)
            intent.putExtra(TASK_ID_KEY, taskId)
            intent.putExtra(CONTENT_KEY, content)
            intent.putExtra(TIME_KEY, time)
            intent.putStringArrayListExtra(IMGS_KEY, imgs)
            intent.putExtra(FILE_NUM_KEY, fileNum)
            context.startActivity(intent)
        }
    }
}
