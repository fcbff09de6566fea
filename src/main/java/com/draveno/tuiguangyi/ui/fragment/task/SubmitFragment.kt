/*
 * Runs a task submission screen. It reads the task id, request text, deadline, sample images and
 * file limit from the fragment arguments, and lets the user type content, attach uploaded pictures
 * and pick files from a cloud-disk folder browser, then sends everything through
 * SubmitViewModel.submitTask. Picked pictures are uploaded first through uploadImgs, and the
 * returned paths are collected in picPathList and joined into imagePaths, which is what submission
 * sends. The file browser is a bottom dialog built once on first use: its folder trail lives in
 * topFolders, each navigation reloads through loadFiles, and the results come back through the
 * fileData observer into showFileData. A successful submission arrives as a non-blank time on
 * submitTimeData and opens the success screen.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.FileBean
import com.draveno.tuiguangyi.bean.MyFolderBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.ui.adapter.FileDialogAdapter
import com.draveno.tuiguangyi.ui.adapter.FileSelectAdapter
import com.draveno.tuiguangyi.ui.adapter.ImageViewAdapter
import com.draveno.tuiguangyi.ui.adapter.UploadPictureAdapter
import com.draveno.tuiguangyi.ui.interfaces.IAdapterRefreshListListener
import com.draveno.tuiguangyi.ui.widget.ClearEditText
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.afterTextChange
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.itemChildClick
import com.draveno.tuiguangyi.utils.ext.itemClick
import com.draveno.tuiguangyi.utils.ext.jumpHasOptions
import com.draveno.tuiguangyi.utils.ext.jumpToImageDetail
import com.draveno.tuiguangyi.utils.ext.listDataError
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.onSearchAction
import com.draveno.tuiguangyi.utils.ext.selectPicture
import com.draveno.tuiguangyi.utils.ext.setColor
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.utils.ext.toColonString
import com.draveno.tuiguangyi.utils.ext.toIntNum
import com.draveno.tuiguangyi.utils.ext.visible
import com.draveno.tuiguangyi.utils.hide.HideIMEUtil
import com.draveno.tuiguangyi.utils.statusbar.StatusbarUtil
import com.draveno.tuiguangyi.viewmodel.SubmitViewModel
import kotlinx.android.synthetic.main.fragment_task_submit.*

class SubmitFragment : BaseVmFragment<SubmitViewModel>(), IAdapterRefreshListListener<String> {

    // Filled from arguments in init; a blank taskId makes init navigate back and show a toast.
    private var taskId: String? = null
    private var submitContent: String? = null
    private var submitTime: String? = null
    // Sample images shown read-only. The image detail screen takes an ArrayList, which is why this
    // is cast when tapped.
    private var imgList: MutableList<String>? = null

    // Attachment limit kept as a string; it defaults to "3" when missing or blank and is parsed
    // with toIntNum each time the add-file button is pressed.
    private var fileNum: String? = null
    private lateinit var pictureAdapter: UploadPictureAdapter

    // Built on the first showFileSelectDialog call and reused after that; the dialog views below
    // stay null until that first build.
    private var fileDialog: AlertDialog? = null
    private var recyclerViewDialog: RecyclerView? = null

    private var tvLastPath: TextView? = null
    private var tvPathGap: TextView? = null
    private var tvCurrentPath: TextView? = null
    private var tvConfirm: TextView? = null
    private var etSearch: ClearEditText? = null
    private var refreshView: SmartRefreshLayout? = null

    private var llEmpty: LinearLayout? = null
    private var tvEmpty: TextView? = null


    // Adapters are created on first access, without synchronization.
    private val fileDialogAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FileDialogAdapter()
    }
    // Holds the MyFolderBean entries confirmed in the dialog; their folderid values are what
    // submission sends.
    private val fileSelectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FileSelectAdapter()
    }
    private val imageViewAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ImageViewAdapter()
    }

    // Also bounds how many more pictures listClick lets the picker return.
    private val maxPictureNum = 9 //投稿图片最大数量
    // Paths returned by image uploads, in order. The same list instance is handed to
    // pictureAdapter, so changes here are what it shows.
    private var picPathList: MutableList<String> = mutableListOf()
    // Comma-joined form of picPathList, rebuilt after every add and every remove so that submit
    // sends the current set.
    private var imagePaths: String = ""


    // The last selection returned by the picture selector, before upload.
    private var picList: MutableList<LocalMedia> = mutableListOf()

    private var folderId = "0"   //默认0为云盘根目录

    // Breadcrumb stack for the dialog: the first entry is the root and the last is the folder on
    // screen. After root, A, B it holds three entries, and tapping the parent link pops B and
    // reloads A.
    private var topFolders = mutableListOf<MyFolderBean>()
    // The file tapped in the dialog, held until confirm copies it into fileSelectAdapter.
    private var selectFileId = ""
    private var selectFileName = ""


    // Argument keys read in init.
    companion object {
        const val TASK_ID_KEY = "task_id"
        const val SUBMIT_CONTENT_KEY = "submit_content"
        const val SUBMIT_TIME_KEY = "submit_time"
        const val SUBMIT_IMGS_KEY = "submit_imgs"
        const val SUBMIT_FILE_NUM_KEY = "submit_file_num"
    }


    override fun init() {

        tv_title_text.text = "投稿"

        arguments?.let {
            taskId = it.getString(TASK_ID_KEY)
            submitContent = it.getString(SUBMIT_CONTENT_KEY)
            submitTime = it.getString(SUBMIT_TIME_KEY)
            imgList = it.getStringArrayList(SUBMIT_IMGS_KEY)
            fileNum = it.getString(SUBMIT_FILE_NUM_KEY)
        }

        // Without a usable limit, adding files is capped at 3.
        if (fileNum.isNullOrBlank()) {
            fileNum = "3"
        }

        // The rest of init still runs after this, so the later code must tolerate a null taskId.
        if (taskId.isNullOrBlank()){
            nav().navigateUp()
            ToastUtils.show("无此任务")
        }

        // The deadline only appears in the button label when one was passed.
        if (!submitTime.isNullOrBlank()) {
            tv_submit_submit.text = "立即投稿 (截止${submitTime})"
        }

        // The sample grid is only set up when images exist; tapping one opens the viewer at that
        // index.
        if (!imgList.isNullOrEmpty()) {
            if (imgList!!.size > 0) {
                recyclerview_submit.run {
                    this.init(
                        GridLayoutManager(mContext, 3),
                        imageViewAdapter,
                        GridSpacesItemDecoration(3, 17, 15, mContext)
                    )
                }
                recyclerview_submit.visible()
                imageViewAdapter.addData(imgList!!)
                imageViewAdapter.itemClick { _, _, position ->
                    nav().jumpToImageDetail(position, "", imgList as ArrayList<String>)
                }
            }
        }

        recyclerview_file.run {
            this.init(
                LinearLayoutManager(mContext),
                fileSelectAdapter
            )
        }
        // Only the delete view in a row fires the child click. Removing the last row hides the
        // list again.
        fileSelectAdapter.addChildClickViewIds(R.id.tv_file_delete)
        fileSelectAdapter.itemChildClick { _, _, position ->
            fileSelectAdapter.removeAt(position)
            if (fileSelectAdapter.data.isNullOrEmpty()) {
                recyclerview_file.gone()
            }
        }


        // pictureAdapter shares picPathList and calls back into this fragment through
        // IAdapterRefreshListListener, which is how listClick and listRemove are reached.
        pictureAdapter = UploadPictureAdapter(mContext, maxPictureNum, picPathList, this)
        gv_submit_content.run {
            this.init(
                GridLayoutManager(mContext, 3),
                pictureAdapter,
                GridSpacesItemDecoration(3, 18, 18, mContext)
            )
        }

        // A null submitContent leaves the request text empty.
        tv_submit_request.text = submitContent

    }

    override fun setPaddingView(): View {
        return fl_task_submit
    }

    override fun setViewsOnclick() {

        iv_title_back.click {
            nav().navigateUp()
        }

        // Refuses to open the browser once the attached count reaches the limit; with a limit of
        // "3", a fourth attempt only shows the toast.
        ll_submit_add_file.click {
            if (fileSelectAdapter.data.size >= toIntNum(fileNum)) {
                ToastUtils.show("最多选择${fileNum}个文件")
                return@click
            }

            showFileSelectDialog()

        }

        // Collects each attached entry's folderid and joins them with commas, then submits them
        // along with the typed content and imagePaths. taskId!! throws if no task id was passed.
        tv_submit_submit.click {
            val list = arrayListOf<String>()
            if (!fileSelectAdapter.data.isNullOrEmpty()) {
                fileSelectAdapter.data.forEach {
                    list.add(it.folderid!!)
                }
            }

            mViewModel.submitTask(taskId!!, et_submit_content.textString(), list.toColonString(","), imagePaths)

        }

    }


    override fun createObserver() {
        // Every file listing, whether from browsing, paging or searching, lands in showFileData.
        mViewModel.fileData.observe(viewLifecycleOwner, {
            it?.let { it1 ->
                showFileData(it1)
            }
        })

        // The dialog views are passed with !!, so this assumes the dialog has already been built.
        mViewModel.refreshError.observe(viewLifecycleOwner, {
            if (it){
                listDataError(refreshView!!,mViewModel.page,recyclerViewDialog!!,llEmpty!!)
            }
        })

        // A non-blank time is the sign of a successful submission.
        mViewModel.submitTimeData.observe(viewLifecycleOwner, {
            if (!it.isNullOrBlank()) {
                showSubmitSuccess(it)
            }

        })

        // Upload results extend the picture list.
        mViewModel.imagesData.observe(viewLifecycleOwner, {
            it?.let { resultBean ->
                showUploadImgsData(resultBean)
            }
        })
    }


    // Shows the last breadcrumb as the current path. When the depth is above one, it also shows
    // the entry before it as a parent link with a separator. With [root, A] both root and A
    // appear; with [root] only root does.
    private fun setFilePathText() {

        if (topFolders.isNotEmpty()) {
            if (topFolders.size > 1) {
                tvLastPath?.text = topFolders[topFolders.size - 2].foldername
                tvLastPath?.visible()
                tvPathGap?.visible()
            } else {
                tvLastPath?.text = ""
                tvLastPath?.gone()
                tvPathGap?.gone()
            }
            tvCurrentPath?.text = topFolders[topFolders.size - 1].foldername
        }

    }


    // The first call builds and wires the whole dialog; later calls just show it again with its
    // previous folder and list state.
    private fun showFileSelectDialog() {
        if (null == fileDialog) {
            fileDialog = AlertDialog.Builder(mContext).create()
            // The window content is set after show(), because an AlertDialog installs its own
            // layout when first shown and would replace content set earlier.
            fileDialog?.show()
            fileDialog?.window!!.run {
                // Without clearing this flag, the search field in a custom AlertDialog view would
                // not get the soft keyboard.
                clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                // 设置dialog在最下面
                val wlp = this.attributes
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                // Height is 5/8 of the screen, divided first in integers: a 2000 px screen gives
                // 2000 / 8 * 5 = 1250.
                wlp.height = ActivityUtils.getScreenHeight(mContext) / 8 * 5
                wlp.alpha = 1.0f//设置透明度
                wlp.dimAmount = 0.4f
                attributes = wlp

                //导航栏高度小于80时由窗口绘制系统栏背景
                if (StatusbarUtil.getNavigationBarHeight() < 80) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
                setGravity(Gravity.BOTTOM)
                val fileRootView =
                    LayoutInflater.from(mContext).inflate(R.layout.dialog_file_select, null)
                this.setContentView(fileRootView)
                recyclerViewDialog =
                    fileRootView.findViewById<RecyclerView>(R.id.recyclerView_file)
                tvLastPath = fileRootView.findViewById<TextView>(R.id.tv_lastpath)
                tvPathGap = fileRootView.findViewById<TextView>(R.id.tv_path_gap)
                tvCurrentPath = fileRootView.findViewById<TextView>(R.id.tv_currentpath)
                tvConfirm = fileRootView.findViewById<TextView>(R.id.tv_confirm)
                etSearch = fileRootView.findViewById<ClearEditText>(R.id.et_search_file)
                refreshView = fileRootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_file)
                llEmpty = fileRootView.findViewById<LinearLayout>(R.id.ll_file_none)
                tvEmpty = fileRootView.findViewById<TextView>(R.id.empty_text)
                tvEmpty?.text = "还未上传飞猫盘文件"

                recyclerViewDialog?.run {
                    this.init(
                        LinearLayoutManager(mContext),
                        fileDialogAdapter
                    )
                }

                // Rows whose component10 equals "1" are opened: pushed onto topFolders and
                // reloaded from the first page. Any other row becomes the single pending
                // selection, which highlights it and enables confirm.
                fileDialogAdapter.itemClick { _, _, position ->
                    val item = fileDialogAdapter.data[position]
                    if ("1" == item.component10()) {
                        topFolders.add(MyFolderBean(item.component1(), item.component2()))
                        setFilePathText()
                        folderId = item.component1()!!
                        mViewModel.loadFiles(folderId, "", true)
                    } else {
                        selectFileId = item.component1()!!
                        selectFileName = item.component2()!!
                        fileDialogAdapter.setSelectedId(selectFileId)

                        tvConfirm?.isClickable = true
                        tvConfirm?.setColor(R.color.theme_orange)
                        tvConfirm?.text = "确认(1)"
                    }

                }

                //上拉加载更多
                refreshView?.run {
                    // Only load-more is wired, and it continues the current folder;
                    // pull-to-refresh is turned off.
                    setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                        override fun onLoadMore(refreshLayout: RefreshLayout) {
                            mViewModel.loadFiles(folderId, "", false)
                        }

                        override fun onRefresh(refreshLayout: RefreshLayout) {
                        }
                    })
                    setEnableRefresh(false)
                }

                // The first listing starts at folderId, which is still "0" here. The selection and
                // breadcrumb are reset to a single root entry.
                mViewModel.loadFiles(folderId, "", true)
                selectFileId = ""
                selectFileName = ""
                topFolders.clear()
                topFolders.add(MyFolderBean(folderId, "飞猫盘"))
                setFilePathText()

                // The link is only visible at depth two or more, so popping here always leaves at
                // least the root.
                tvLastPath?.setOnClickListener {
                    topFolders.removeAt(topFolders.size - 1)
                    setFilePathText()
                    folderId = topFolders[topFolders.size - 1].folderid!!
                    mViewModel.loadFiles(folderId, "", true)

                }

                // Appends the pending file to the attached list, then disables and clears confirm.
                // hide() keeps the dialog alive, so reopening returns to the same folder.
                tvConfirm?.setOnClickListener {
                    fileSelectAdapter.addData(MyFolderBean(selectFileId, selectFileName))
                    if (recyclerview_file.visibility != View.VISIBLE) {
                        recyclerview_file.visible()
                    }
                    tvConfirm?.isClickable = false
                    tvConfirm?.setColor(R.color.gray)
                    tvConfirm?.text = "确认"
                    fileDialogAdapter.setSelectedId("")
                    fileDialog?.hide()
                }

                // Confirm stays disabled until a file row is tapped.
                tvConfirm?.isClickable = false

                etSearch?.run {
                    // Non-blank text searches from folder "0", whatever folder is open. Clearing
                    // the text reloads the current folder.
                    afterTextChange {
                        if (it.isNotBlank()) {
                            mViewModel.loadFiles("0", it, true)
                        } else {
                            mViewModel.loadFiles(folderId, "", true)
                        }

                    }

                    // The keyboard search action repeats the same search and closes the keyboard;
                    // blank text does nothing.
                    onSearchAction {
                        if (etSearch?.textString()!!.isNotBlank()) {
                            HideIMEUtil.hideIme(requireActivity())
                            mViewModel.loadFiles("0", etSearch?.textString()!!, true)
                        }
                    }
                }

            }

        } else {
            fileDialog?.show()

        }
    }


    // The index equal to the picture count is the add tile while under the limit. It asks for only
    // the remaining slots, so 4 pictures allow 5 more. Any other index opens the viewer at that
    // picture.
    override fun listClick(position: Int) {
        //加号
        if (position == picPathList.size && picPathList.size < maxPictureNum) {
            selectPicture(maxPictureNum - picPathList.size)
            return
        }
        //图片点击浏览
        nav().jumpToImageDetail(position, "", picPathList as ArrayList<String>)

    }

    override fun listAdd(position: Int, t: String) {
    }

    override fun listChange(position: Int, t: String) {
    }

    // Keeps imagePaths in step with the removed picture.
    override fun listRemove(position: Int) {
        picPathList.removeAt(position)
        imagePaths = picPathList.toColonString(",")

    }
    override fun dataChange() {
    }

    override fun lazyLoadData() {
    }

    // Picker results come back under request code 188. A non-empty selection is uploaded through
    // uploadImgs with "13", and the resulting paths reach showUploadImgsData.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    if (data != null&&data.extras!=null) {
                        picList = PictureSelector.obtainSelectorList(data)
                        if (picList.size > 0) {
                            mViewModel.uploadImgs(picList, "13")
                        }else{
                            ToastUtils.show("选择图片错误")
                        }
                    }else{
                        ToastUtils.show("选择图片错误")
                    }
                }
            }
        }
    }


    // Ignored while the dialog is hidden. Page 1 starts a fresh listing: an empty result shows the
    // empty view, otherwise the old rows are cleared. Folders are appended before files, and a
    // page with no files ends load-more.
    private fun showFileData(data: FileBean) {

        fileDialog?.run {
            if (this.isShowing) {
                if (mViewModel.page == 1) {
                    if (data.folder.isNullOrEmpty() && data.files.isNullOrEmpty()) {
                        recyclerViewDialog?.gone()
                        llEmpty?.visible()
                    } else {
                        recyclerViewDialog?.visible()
                        llEmpty?.gone()
                        refreshView?.setEnableLoadMore(true)
                        fileDialogAdapter.data.clear()
                        fileDialogAdapter.notifyDataSetChanged()
                    }
                }

                if (!data.folder.isNullOrEmpty()) {
                    fileDialogAdapter.addData(data.folder!!)
                }

                refreshView?.finishLoadMore()

                if (!data.files.isNullOrEmpty()) {
                    fileDialogAdapter.addData(data.files!!)
                } else {
                    refreshView?.finishLoadMoreWithNoMoreData()
                }
            }

        }

    }

    // Opens the success screen and passes it the returned time under "time".
    private fun showSubmitSuccess(time: String) {
        nav().jumpHasOptions(R.id.submitSuccessFragment, Bundle().apply {
            putString("time", time)
        })
    }

    // Appends the uploaded paths, refreshes the grid and rebuilds imagePaths; an empty result
    // changes nothing.
    private fun showUploadImgsData(data: UploadImgsBean) {
        if (data.list.isNullOrEmpty()) return
        picPathList.addAll(data.list!!)
        pictureAdapter.setData(picPathList)
        pictureAdapter.notifyDataSetChanged()

        imagePaths = picPathList.toColonString(",")

    }


    // Dismisses the dialog so that it does not outlive the fragment.
    override fun onDestroy() {
        super.onDestroy()
        fileDialog?.dismiss()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_task_submit
    }
}
