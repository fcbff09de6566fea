package com.draveno.tuiguangyi.ui.activity.task

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.google.gson.JsonSyntaxException
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.alipay.PayLauncher
import com.draveno.tuiguangyi.alipay.PayResultListener
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.AmountBean
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.bean.TaskOrdBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.bean.UserInfoBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.interfaces.IAdapterRefreshListListener as ListChangeListener
import com.draveno.tuiguangyi.presenter.ReleaseTaskPresenter
import com.draveno.tuiguangyi.ui.activity.ImageDetailActivity
import com.draveno.tuiguangyi.ui.activity.money.ChargeActivity
import com.draveno.tuiguangyi.ui.adapter.UploadPictureAdapter
import com.draveno.tuiguangyi.ui.dialog.ChargeDialog
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback
import com.draveno.tuiguangyi.ui.widget.GlideEngine
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.ui.widget.ScrollEditText
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ArrayUtils
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.GsonUtils
import com.draveno.tuiguangyi.utils.PreUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.filter.MoneyValueFilter
import com.draveno.tuiguangyi.view.IReleaseTaskView
import de.hdodenhof.circleimageview.CircleImageView

class TaskReleaseActivity : BaseActivity<ReleaseTaskPresenter>(), ListChangeListener<String>, IReleaseTaskView, PayResultListener {

    /**
     * Extra keys that start writes and init reads back, plus the cap on audit-standard pictures.
     */
    companion object {
        /**
         * Limits the audit-standard grid and the picker. With 4 pictures already chosen,
         * openPicker allows 9 - 4 = 5 more.
         */
        private const val maxPictureNum = 9
        private const val EXTRA_TASK_TYPE = "task_type"
        private const val EXTRA_TASK_TYPE_ID = "task_type_id"
        private const val EXTRA_IS_EDIT = "isEdit"
        private const val EXTRA_IS_AGAIN = "isAgain"
        private const val EXTRA_FROM_MESSAGE = "is_from_message"
        private const val EXTRA_TASK_INFO = "task_info"

        @JvmStatic
        fun start(
            context: Context,
            taskType: String,
            taskTypeId: String,
            isEdit: Boolean,
            isAgain: Boolean,
            isFromMessage: Boolean,
            bean: TaskDetailBean?
        ) {
            val intent = Intent(context, TaskReleaseActivity::class.java).apply {
                putExtra(EXTRA_TASK_TYPE, taskType)
                putExtra(EXTRA_TASK_TYPE_ID, taskTypeId)
                putExtra(EXTRA_IS_EDIT, isEdit)
                putExtra(EXTRA_IS_AGAIN, isAgain)
                putExtra(EXTRA_FROM_MESSAGE, isFromMessage)
                putExtra(EXTRA_TASK_INFO, bean)
            }
            context.startActivity(intent)
        }
    }

    /**
     * One confirmation dialog reused for leaving the screen and for confirming a release. It is
     * built lazily, without locking, on the first UI callback that needs it.
     */
    private val dialog by lazy(LazyThreadSafetyMode.NONE) { IOSDialog(mContext).builder() }
    private val chargeDialog by lazy(LazyThreadSafetyMode.NONE) { ChargeDialog(mContext).builder() }
    /**
     * Acts as a debounce: updateTotalPrice cancels and restarts it on every edit, so the ranking
     * request goes out only after one second with no further change.
     */
    private val countDownTime by lazy(LazyThreadSafetyMode.NONE) { CountDownTime(1000, 2000) }
    /**
     * Picker index options1 is used directly as an index into this list, so the picker rows and
     * these entries are expected to stay aligned.
     */
    private var taskTypes: MutableList<TaskTypeListBean.ListBean> = ArrayList()
    private var taskTypeNames: MutableList<String> = ArrayList()
    /**
     * Set when the incoming tid matches a cached type; if no type matches, init falls back to the
     * first cached type.
     */
    private var haveTid = false
    /**
     * Defaults used until a task type supplies its own minimums. Both are strings that validation
     * parses with toFloat.
     */
    private var minimumPrice = "0.2"
    private var minimumPeople = "1"
    /**
     * appendTypes, appendTypeLabels, appendTypeNames and appendTypeIds are parallel lists. The
     * picker shows the labels, the tv_appendtype row shows the name, and the id at the same index
     * becomes customType.
     */
    private var appendTypes: MutableList<AppendTypeListBean.ConfigBean> = ArrayList()
    private var appendTypeLabels: MutableList<String> = ArrayList()
    private var appendTypeNames: MutableList<String> = ArrayList()
    private var appendTypeIds: MutableList<String> = ArrayList()
    /**
     * URLs of the audit-standard pictures. The same list instance is given to
     * UploadPictureAdapter.
     */
    private val imageList: MutableList<String> = ArrayList()
    /**
     * Comma-joined form of imageList that is sent to releaseTask. listRemove and
     * showUploadPhotosSuccess rebuild it, and it becomes "" when the list is empty.
     */
    private var pictureListString = ""
    /**
     * Step texts and image paths, rebuilt from the step views on each submit; during prefill they
     * temporarily hold the saved steps.
     */
    private var descList: MutableList<String> = ArrayList()
    private var descImgList: MutableList<String> = ArrayList()
    /**
     * Scratch references to the step currently being read or updated.
     */
    private var mStepLayout: LinearLayout? = null
    private var servicePath: TextView? = null
    /**
     * Display labels for the pickers. Each list is index-aligned with the matching ids array
     * below.
     */
    private var auditPeriods: MutableList<String> = ArrayList()
    private var finishTimes: MutableList<String> = ArrayList()
    private var taskCycles: MutableList<String> = ArrayList()
    private var auditCycle = ""
    private var completionTime = ""
    private var taskCycle = ""
    /**
     * Values sent to the server. Picking index 1 in the audit picker shows "12小时" and stores
     * "12h".
     */
    private var auditPeriodsIds = arrayOf("2h", "12h", "24h", "48h")
    private var finishTimesIds = arrayOf("20min", "1h", "2h", "24h")
    private var taskCyclesIds = arrayOf("7", "14", "30")
    /**
     * Id of the task being edited; it stays "" for a new release or a release-again, and it is the
     * first argument to releaseTask.
     */
    private var mTid = ""
    private var title = ""
    private var typeName = ""
    /**
     * Id of the selected task type; typeName is its display name.
     */
    private var tid = ""
    private var standardText = ""
    /**
     * Number of step views, capped at 5 by the add handler. The loops in onClick and showPreview
     * read this many children of ll_release_steps.
     */
    private var stepCount = 1
    private var descEmpty = false
    /**
     * customType is the selected benefit id, customUnit its unit text for the bonus line,
     * customValue the quantity typed, and customPrice the per-unit cost that updateTotalPrice
     * parses as a float.
     */
    private var customType = ""
    private var customUnit = ""
    private var customValue = ""
    private var customPrice = "0"
    /**
     * Refreshed from their fields by updateTotalPrice and then read by validation, preview,
     * ranking and submit.
     */
    private var mNum = ""
    private var price = ""
    /**
     * totalPriceTemp holds the account balance from showAmount; totalPrice is the computed cost.
     * The charge button prefills the gap between them.
     */
    private var totalPriceTemp = 0f
    private var totalPrice = 0f
    private var picSelector: PictureSelector? = null
    private var picModel: PictureSelectionModel? = null
    private var selectedList: MutableList<LocalMedia> = ArrayList()
    private var selectedCompressList: MutableList<LocalMedia>? = null
    /**
     * Request code of the pending single-photo pick, which equals the 1-based step number;
     * showUploadPhotoSuccess uses viewId - 1 as the child index.
     */
    private var viewId = -1
    private var task: TaskDetailBean? = null
    private var isEdit = false
    private var isAgain = false
    private var isFromMessage = false
    private var imageAdapter: UploadPictureAdapter? = null
    /**
     * Built once in init by initOptions and shown from onClick.
     */
    private var pvTaskType: OptionsPickerView<String>? = null
    private var pvAuditPeriods: OptionsPickerView<String>? = null
    private var pvFinishTimes: OptionsPickerView<String>? = null
    private var pvTaskCycles: OptionsPickerView<String>? = null
    private var pvAppendTypes: OptionsPickerView<String>? = null

    override fun setLayoutId(): Int {
        return R.layout.task_release_activity
    }

    /**
     * Builds the whole form. The watchers are attached before the extras are applied, so the later
     * setText calls during prefill run the same bonus, total and preview logic as user typing.
     */
    @SuppressLint("CheckResult")
    override fun init() {
        findViewById<TextView>(R.id.tv_task_title).hint = "请输入您的任务标题"
        // Registers the timer so its ON_DESTROY handler cancels a pending ranking request.
        lifecycle.addObserver(countDownTime)
        // 初始化审核周期
        auditPeriods.add("2小时")
        auditPeriods.add("12小时")
        auditPeriods.add("24小时")
        auditPeriods.add("48小时")
        // 初始化完成时限
        finishTimes.add("20分钟")
        finishTimes.add("1小时")
        finishTimes.add("2小时")
        finishTimes.add("24小时")
        // 初始化任务周期
        taskCycles.add("7天")
        taskCycles.add("14天")
        taskCycles.add("30天")
        // 初始化任务数值变化监听
        val etPrice = findViewById<EditText>(R.id.et_release_unit_price)
        etPrice.filters = arrayOf<InputFilter>(MoneyValueFilter(1))
        // textChanges runs the action once right away with the current text and then on every
        // change. This watcher updates the bonus line first, and updateTotalPrice then reads the
        // same field again.
        textChanges(findViewById<EditText>(R.id.et_release_unit_price)) { charSequence ->
            unitPriceInputChanged(charSequence)
            updateTotalPrice()
        }
        // Mirrors the participant count into tv_task_remain and shows "0" when the field is blank.
        textChanges(findViewById<EditText>(R.id.et_release_submit_num)) { charSequence ->
            updateTotalPrice()
            val tv = findViewById<TextView>(R.id.tv_task_remain)
            if (charSequence.isNullOrBlank()) {
                tv.text = "0"
            } else {
                tv.text = charSequence
            }
        }
        // Mirrors the title into tv_task_title in the preview card.
        textChanges(findViewById<EditText>(R.id.et_release_title)) { charSequence ->
            val tv = findViewById<TextView>(R.id.tv_task_title)
            if (charSequence.isNullOrBlank()) {
                tv.text = ""
            } else {
                tv.text = charSequence
            }
            showPreview()
        }
        textChanges(findViewById<ScrollEditText>(R.id.et_release_standard)) { charSequence ->
            showPreview()
        }
        // appendInputChanged may rewrite the field, for example by stripping a leading zero. That
        // rewrite fires this watcher again before updateTotalPrice runs in the outer call.
        textChanges(findViewById<EditText>(R.id.et_append_num)) { charSequence ->
            appendInputChanged(charSequence)
            updateTotalPrice()
        }
        // 初始化任务类型
        val taskTypeStr = MmkvCache.get("cache_task_type", "")
        if (!taskTypeStr.isNullOrBlank()) {
            try {
                val taskTypeBean = GsonUtils.j2O(taskTypeStr, TaskTypeListBean::class.java)
                taskTypes = taskTypeBean.list!!
                if (!taskTypes.isNullOrEmpty()) {
                    for (type in taskTypes.indices) {
                        val name = taskTypes[type].name
                        // Types with a blank name are left out of the picker rows.
                        if (!name.isNullOrBlank()) {
                            taskTypeNames.add(taskTypes[type].name!!)
                        }
                    }
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                LiveDataBus.get().with("is_task_type_error")
                    .setValue(true)
                ToastUtils.show("任务类型获取失败，请检查网络设置")
                finish()
            }
        } else {
            LiveDataBus.get().with("is_task_type_error")
                .setValue(true)
            ToastUtils.show("任务类型获取失败，请检查网络设置")
            finish()
        }

        // 初始化附加福利
        val appendTypeStr = MmkvCache.get("cache_append_type", "")
        if (!appendTypeStr.isNullOrBlank()) {
            try {
                val appendTypeBean = GsonUtils.j2O(appendTypeStr, AppendTypeListBean::class.java)
                appendTypes = appendTypeBean.config!!
                if (!appendTypes.isNullOrEmpty()) {
                    for (type in appendTypes.indices) {
                        appendTypeIds.add(appendTypes[type].id!!)
                        appendTypeLabels.add(appendTypes[type].label!!)
                        appendTypeNames.add(appendTypes[type].name!!)
                    }
                }
            } catch (e: JsonSyntaxException) {
                mPresenter?.getAppendType()
            }
        } else {
            mPresenter?.getAppendType()
        }
        findViewById<TextView>(R.id.tv_title_text).text = "发布任务"
        isEdit = intent.getBooleanExtra(EXTRA_IS_EDIT, false)
        isAgain = intent.getBooleanExtra(EXTRA_IS_AGAIN, false)
        isFromMessage = intent.getBooleanExtra(EXTRA_FROM_MESSAGE, false)
        // Edit and release-again both prefill from the passed task; only edit keeps the task id in
        // mTid.
        if (isEdit || isAgain) { // 编辑或再次发布
            task = intent.getParcelableExtra(EXTRA_TASK_INFO)
            if (task != null) {
                findViewById<EditText>(R.id.et_release_title).setText(task?.name)
                if (!task?.t_name.isNullOrBlank()) {
                    typeName = task?.t_name!!
                }
                if (!task?.tid.isNullOrBlank()) {
                    tid = task?.tid!!
                }
                if (isEdit) { // 编辑
                    if (!task?.id.isNullOrBlank()) {
                        mTid = task?.id!!
                    }
                }
                findViewById<ScrollEditText>(R.id.et_release_standard).setText(task?.astd)
                if (!task?.astd_pic.isNullOrEmpty()) {
                    imageList.addAll(task?.astd_pic!!)
                    pictureListString = ArrayUtils.listToString(imageList, ",")
                }
                // Rebuilds the saved steps. stepCount is set to the saved count before the views
                // are created, so createStepView(0) gets the single-step layout only when exactly
                // one step was saved.
                if (!task?.step.isNullOrEmpty()) {
                    stepCount = task?.step!!.size
                    for (i in 0 until stepCount) {
                        descList.add(task?.step!![i].description!!)
                        descImgList.add(task?.step!![i].pic!!)
                        findViewById<LinearLayout>(R.id.ll_release_steps).addView(
                            createStepView(
                                i
                            )
                        )
                    }
                    // The second pass fills each inflated step with its number, text and image,
                    // now that every view exists.
                    for (i in 0 until findViewById<LinearLayout>(R.id.ll_release_steps).childCount) {
                        val layout =
                            findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(i) as LinearLayout
                        val tv_num = layout.findViewById<TextView>(R.id.tv_num)
                        val et_desc = layout.findViewById<ScrollEditText>(R.id.et_step_content)
                        val gv_img = layout.findViewById<ImageView>(R.id.gv_step_img)
                        val ivDel = layout.findViewById<ImageView>(R.id.iv_delete)
                        val servicePath = layout.findViewById<TextView>(R.id.service_path)
                        val number = i + 1
                        tv_num.text = "$number"
                        et_desc.setText(descList[i])
                        val imgUrl = descImgList[i]
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // An absolute URL is loaded as it is. A relative path is appended to
                            // the cached img_base_url, falling back to the built-in default when
                            // the cache is blank. For example, "/a.png" becomes that base followed
                            // by "/a.png".
                            if (imgUrl.contains("http://") || imgUrl.contains("https://")) {
                                Glide.with(this).load(imgUrl).into(gv_img)
                            } else {
                                var imgBaseUrl = "https://images.example"
                                val cachedBaseUrl =
                                    MmkvCache.get("img_base_url", "https://images.example")
                                if (!cachedBaseUrl.isNullOrBlank()) {
                                    imgBaseUrl = cachedBaseUrl
                                }
                                Glide.with(this).load("$imgBaseUrl$imgUrl").into(gv_img)
                            }
                            ivDel.visibility = View.VISIBLE
                            // service_path keeps the path exactly as stored, and submit later
                            // collects it into descImgList.
                            servicePath.text = imgUrl
                        } else {
                            ivDel.visibility = View.GONE
                        }
                    }
                }
                if (!task?.audit_cycle.isNullOrBlank()) {
                    auditCycle = task?.audit_cycle!!
                }
                if (!task?.completion_time.isNullOrBlank()) {
                    completionTime = task?.completion_time!!
                }
                if (!task?.tcycle.isNullOrBlank()) {
                    taskCycle = task?.tcycle!!
                }
                // Each setText here fires the matching watcher from above, so price, count and
                // total are recomputed as the fields fill in.
                if (!task?.mnum.isNullOrBlank()) {
                    mNum = task?.mnum!!
                    findViewById<EditText>(R.id.et_release_submit_num).setText(mNum)
                }
                if (!task?.price.isNullOrBlank()) {
                    price = task?.price!!
                    findViewById<EditText>(R.id.et_release_unit_price).setText(price)
                }
                // customType, customPrice and customUnit are restored before et_append_num is
                // filled at the end, so that watcher already uses the saved benefit's unit and
                // price. The match needs the benefit types to be loaded; if they are still being
                // fetched, nothing matches and these keep their defaults.
                if (!task?.custom_flag.isNullOrBlank()) {
                    customType = task?.custom_flag!!
                }
                for (i in 0 until appendTypeIds.size) {
                    if (appendTypeIds[i] == customType) {
                        findViewById<TextView>(R.id.tv_appendtype).text = appendTypeNames[i]
                        customPrice = appendTypes[i].consume!!
                        customUnit = appendTypes[i].unit!!
                    }
                }
                if (!task?.custom_value.isNullOrBlank()) {
                    customValue = task?.custom_value!!
                    findViewById<EditText>(R.id.et_append_num).setText(customValue)
                }
            }
        } else {
            // A new task takes its type from the extras and starts with one empty step at index 0.
            typeName = intent.getStringExtra(EXTRA_TASK_TYPE)!!
            tid = intent.getStringExtra(EXTRA_TASK_TYPE_ID)!!
            findViewById<LinearLayout>(R.id.ll_release_steps).addView(createStepView(0), 0)
        }
        // 设置任务默认类型
        for (i in taskTypes.indices) {
            if (!tid.isBlank() && tid == taskTypes[i].id) {
                haveTid = true
                val min_price = taskTypes[i].minimum_price
                if (!min_price.isNullOrBlank()) {
                    minimumPrice = min_price
                }
                val min_people = taskTypes[i].minimum_people
                if (!min_people.isNullOrBlank()) {
                    minimumPeople = min_people
                }
            }
        }
        // No match: the first cached type replaces tid and typeName, together with its minimums.
        if (!haveTid && taskTypes.isNotEmpty()) {
            tid = taskTypes[0].id!!
            typeName = taskTypes[0].name!!
            minimumPrice = taskTypes[0].minimum_price!!
            minimumPeople = taskTypes[0].minimum_people!!
        }
        findViewById<TextView>(R.id.tv_release_type).text = typeName
        findViewById<EditText>(R.id.et_release_submit_num).hint =
            "投稿人数最低为${minimumPeople}人"
        // Audit-standard pictures are shown in a three-column grid with 18-unit spacing.
        val gvStandard = findViewById<RecyclerView>(R.id.gv_release_standard)
        gvStandard.setLayoutManager(GridLayoutManager(mContext, 3))
        findViewById<RecyclerView>(R.id.gv_release_standard).addItemDecoration(
            GridSpacesItemDecoration(
                3,
                18,
                18,
                mContext
            )
        )
        // The adapter shares imageList and reports add, remove and click events back through
        // listClick and listRemove.
        imageAdapter = UploadPictureAdapter(
            mContext,
            maxPictureNum, imageList, this
        )
        findViewById<RecyclerView>(R.id.gv_release_standard).setAdapter(imageAdapter)
        // A true value on is_check_switch hides the task-type row and false shows it; the observer
        // is tied to this activity's lifecycle.
        LiveDataBus.get().with("is_check_switch", Boolean::class.java, true)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(checked: Boolean) {
                    if (checked) {
                        findViewById<LinearLayout>(R.id.ll_release_type).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_release_type).visibility = View.VISIBLE
                    }
                }
            })
        // 任务类型选择器
        pvTaskType = initOptions("任务类型", taskTypeNames, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                tid = taskTypes[options1].id!!
                typeName = taskTypes[options1].name!!
                minimumPrice = taskTypes[options1].minimum_price!!
                minimumPeople = taskTypes[options1].minimum_people!!
                findViewById<TextView>(R.id.tv_release_type).text = typeName
                findViewById<EditText>(R.id.et_release_submit_num).hint =
                    "投稿人数最低为${minimumPeople}人"
            }
        })
        // 审核周期
        pvAuditPeriods = initOptions("审核周期", auditPeriods, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                findViewById<TextView>(R.id.tv_release_audit_period).text = auditPeriods[options1]
                auditCycle = auditPeriodsIds[options1]
                showPreview()
            }
        })
        // 完成时限
        pvFinishTimes = initOptions("完成时限", finishTimes, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                findViewById<TextView>(R.id.tv_release_finish_time).text = finishTimes[options1]
                completionTime = finishTimesIds[options1]
                showPreview()
            }
        })
        // 任务周期
        pvTaskCycles = initOptions("任务周期", taskCycles, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                findViewById<TextView>(R.id.tv_release_task_cycle).text = taskCycles[options1]
                taskCycle = taskCyclesIds[options1]
                showPreview()
            }
        })
        // 附加福利
        pvAppendTypes = initOptions("附加福利", appendTypeLabels, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                findViewById<TextView>(R.id.tv_appendtype).text = appendTypeNames[options1]
                customType = appendTypeIds[options1]
                customPrice = appendTypes[options1].consume!!
                customUnit = appendTypes[options1].unit!!
                val price = findViewById<EditText>(R.id.et_release_unit_price).text.toString().trim { it <= ' ' }
                val value = findViewById<EditText>(R.id.et_append_num).text.toString().trim { it <= ' ' }
                // Neither a price nor an amount is given, so the line asks for one of them.
                if ((price.isNullOrBlank() || price.toFloat() == 0f) && (value.isNullOrBlank() || value.toLong() == 0L)) {
                    findViewById<TextView>(R.id.tv_task_bonus).text = "请填写奖励单价或附加福利"
                } else {
                    val tvBonus = findViewById<TextView>(R.id.tv_task_bonus)
                    if (!price.isNullOrBlank() && price.toFloat() != 0f && (value.isNullOrBlank() || value.toLong() == 0L)) {
                        tvBonus.text = "奖励${price}余额"
                    } else if ((price.isNullOrBlank() || price.toFloat() == 0f) && !value.isNullOrBlank() && value.toLong() != 0L) {
                        // Wording depends on the picker index 0, 1 or 2; for any other index the
                        // line keeps its previous text. For example, price 0.5, amount 3 and index
                        // 0 give the balance-plus-download-voucher text.
                        when (options1) {
                            0 -> tvBonus.text = "奖励${value}张下载券"
                            1 -> tvBonus.text = "奖励${value}天示例云SVIP"
                            2 -> tvBonus.text = "奖励${value}福利点"
                        }
                    } else if (!price.isNullOrBlank() && price.toFloat() != 0f && !value.isNullOrBlank() && value.toLong() != 0L) {
                        when (options1) {
                            0 -> tvBonus.text = "奖励${price}余额+${value}张下载券"
                            1 -> tvBonus.text = "奖励${price}余额+${value}天示例云SVIP"
                            2 -> tvBonus.text = "奖励${price}余额+${value}福利点"
                        }
                    }
                }
                updateTotalPrice()
            }
        })
        // Restores the picker labels from saved ids. An id with no match leaves the row's default
        // text.
        for (i in auditPeriodsIds.indices) {
            if (auditPeriodsIds[i] == auditCycle) {
                findViewById<TextView>(R.id.tv_release_audit_period).text = auditPeriods[i]
            }
        }
        for (i in finishTimesIds.indices) {
            if (finishTimesIds[i] == completionTime) {
                findViewById<TextView>(R.id.tv_release_finish_time).text = finishTimes[i]
            }
        }
        for (i in taskCyclesIds.indices) {
            if (taskCyclesIds[i] == taskCycle) {
                findViewById<TextView>(R.id.tv_release_task_cycle).text = taskCycles[i]
            }
        }
        // Uses the avatar URL cached in preferences; if there is none, it asks for user info, and
        // showUserInfo caches and shows the avatar.
        val userLogo = PreUtils.getString("user_head_url", "")
        if (!userLogo.isNullOrBlank()) {
            Glide.with(mContext).load(userLogo).into(findViewById<CircleImageView>(R.id.img_task_head))
        } else {
            mPresenter?.getUserInfo()
        }
        // Every clickable row is dispatched by onClick.
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_release_type).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_release_audit_period).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_release_finish_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_release_task_cycle).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_appendtype).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_charge).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_release).setOnClickListener(this)
    }

    /**
     * No action is taken on this adapter callback.
     */
    override fun listAdd(position: Int, t: String) {

    }

    /**
     * Request code 100 means audit-standard pictures. Any other code means a single step image,
     * and the code is that step's number. A cancelled pick does nothing; an OK result without
     * extras shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data?.getExtras() == null) {
                ToastUtils.show("选择图片错误")
                return
            }
            if (requestCode == 100) { // 图集
                selectedList = PictureSelector.obtainMultipleResult(data)
                if (!selectedList.isNullOrEmpty()) {
                    // The loading overlay stays until showUploadPhotosSuccess or
                    // showUploadPhotoSuccess hides it.
                    showLoading("图片上传中，确认返回？", true)
                    mPresenter?.uploadPhotos(selectedList)
                } else {
                    ToastUtils.show("选择图片错误")
                }
            } else { // 单张照片
                selectedCompressList = PictureSelector.obtainMultipleResult(data)
                if (!selectedCompressList.isNullOrEmpty()) {
                    val media: LocalMedia? = selectedCompressList?.get(0)
                    // Remembered so the upload result can be placed in the right step.
                    viewId = requestCode
                    if (media != null) {
                        showLoading("图片上传中，确认返回？", true)
                        mPresenter?.uploadPhoto(media)
                    }
                } else {
                    ToastUtils.show("选择图片错误")
                }
            }
        }
    }

    /**
     * Runs only when ClickUtils.isFastClick() returns true. The clicked view is then identified by
     * comparing it with each row looked up by id.
     */
    override fun onClick(v: View?) {
        if (!ClickUtils.isFastClick()) {
            return
        }
        if (v == findViewById<ImageView>(R.id.iv_title_back)) {
            dialog.setGone().setTitle("提示").setMsg("确定退出编辑页？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", View.OnClickListener {
                    finish()
                }).show()
        } else if (v == findViewById<TextView>(R.id.tv_release_type)) { // 任务类型
            pvTaskType?.show()
        } else if (v == findViewById<TextView>(R.id.tv_release_audit_period)) { // 审核周期
            pvAuditPeriods?.show()
        } else if (v == findViewById<TextView>(R.id.tv_release_finish_time)) { // 完成时限
            pvFinishTimes?.show()
        } else if (v == findViewById<TextView>(R.id.tv_release_task_cycle)) { // 任务周期
            pvTaskCycles?.show()
        } else if (v == findViewById<TextView>(R.id.tv_appendtype)) { // 附加福利
            pvAppendTypes?.show()
        } else if (v == findViewById<TextView>(R.id.tv_charge)) { // 充值
            // Prefills the charge screen with the shortfall, formatted by numberFormat with "2". A
            // total of 12.5 against a balance of 10 gives the formatted 2.5; with no shortfall the
            // amount is "".
            var money = ""
            if (totalPrice > totalPriceTemp) {
                money = ActivityUtils.numberFormat((totalPrice - totalPriceTemp).toString(), "2")
            }
            ChargeActivity.start(mContext, money)
        } else if (v == findViewById<TextView>(R.id.tv_release)) { // 提交发布
            try {
                descList.clear()
                descImgList.clear()
                title = findViewById<EditText>(R.id.et_release_title).getText().toString().trim { it <= ' ' }
                standardText = findViewById<ScrollEditText>(R.id.et_release_standard).getText().toString().trim { it <= ' ' }
                for (i in 0 until stepCount) {
                    mStepLayout = findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(i) as LinearLayout
                    val et_desc = mStepLayout!!.findViewById<ScrollEditText>(R.id.et_step_content)
                    servicePath = mStepLayout?.findViewById<TextView>(R.id.service_path)
                    if (et_desc.text.toString().trim { it <= ' ' }.isBlank()) {
                        descEmpty = true
                        break
                    } else {
                        descEmpty = false
                        descList.add(et_desc.text.toString())
                        descImgList.add(servicePath?.text.toString())
                    }
                }
                // Checks run in this order, and the first failure shows its toast and stops.
                if (title.isBlank()) {
                    ToastUtils.show("请填写任务标题")
                    return
                }
                if (descEmpty) {
                    ToastUtils.show("请填写步骤说明")
                    return
                }
                if (standardText.isBlank()) {
                    ToastUtils.show("请填写审核标准")
                    return
                }
                if (auditCycle.isBlank()) {
                    ToastUtils.show("请选择审核周期")
                    return
                }
                if (completionTime.isBlank()) {
                    ToastUtils.show("请选择投稿时间")
                    return
                }
                if (taskCycle.isBlank()) {
                    ToastUtils.show("请选择任务周期")
                    return
                }
                // Compares as floats: with a minimum of "10", a count of "8" is rejected.
                if (mNum.isBlank() || mNum.toFloat() < minimumPeople.toFloat()) {
                    ToastUtils.show("投稿人数不能低于${minimumPeople}人")
                    return
                }
                // With a nonzero price and no benefit, the price must reach minimumPrice. With a
                // benefit chosen, the price minimum is not checked; instead benefit type "3" needs
                // at least 20 points in multiples of 10, so 25 is rejected and 30 is accepted.
                if (!price.isBlank() && price.toFloat() != 0f) {
                    if (customType.isBlank() || customValue.isBlank() || customValue.toLong() == 0L) {
                        if (price.toFloat() < minimumPrice.toFloat()) {
                            ToastUtils.show("奖励单价不低于${minimumPrice}元")
                            return
                        } else {
                            submitRelease()
                        }
                    } else {
                        if (customType == "3" && customValue.toLong() < 20) {
                            ToastUtils.show("福利点最低20点并且必须是10的倍数")
                            return
                        } else if (customType == "3" && customValue.toLong() % 10 != 0L) {
                            ToastUtils.show("福利点最低20点并且必须是10的倍数")
                            return
                        } else {
                            submitRelease()
                        }
                    }
                } else {
                    if (customType.isBlank() || customValue.isBlank() || customValue.toLong() == 0L) {
                        ToastUtils.show("奖励单价和附加福利至少选择一项")
                        return
                    } else {
                        if (customType == "3" && customValue.toLong() < 20) {
                            ToastUtils.show("福利点最低20点并且必须是10的倍数")
                            return
                        } else if (customType == "3" && customValue.toLong() % 10 != 0L) {
                            ToastUtils.show("福利点最低20点并且必须是10的倍数")
                            return
                        } else {
                            submitRelease()
                        }
                    }
                }
            } catch (e: Exception) {
                ToastUtils.show("网络异常，请退出重试！")
            }
        }
    }

    /**
     * Closes both dialogs so neither stays attached to the finishing window.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog.dismiss()
        chargeDialog.dismiss()
    }

    /**
     * Back asks for confirmation and returns true, so the key does not close the screen by itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.setGone().setTitle("提示").setMsg("确定退出编辑？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                }).show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Refreshes the balance on every resume, including when the user comes back from
     * ChargeActivity.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getAmount()
    }

    /**
     * Gives the base activity the root layout as its padding target.
     */
    override fun setPaddingView(): View {
        val view = findViewById<LinearLayout>(R.id.ll_release)
        return view
    }

    /**
     * Shows the preview card once the required fields are filled and either a price or a benefit
     * amount is nonzero. It never hides the card again and returns early once the card is visible.
     * It checks only that fields are filled, not the minimums.
     */
    private fun showPreview() { // 显示预览
        if (findViewById<LinearLayout>(R.id.ll_release_preview).visibility == View.VISIBLE) {
            return
        }
        if (findViewById<LinearLayout>(R.id.ll_release_steps).childCount == 0) {
            return
        }
        title = findViewById<EditText>(R.id.et_release_title).text.toString().trim { it <= ' ' }
        standardText = findViewById<ScrollEditText>(R.id.et_release_standard).text.toString().trim { it <= ' ' }
        for (i in 0 until stepCount) {
            val layout = findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(i) as LinearLayout
            val et_desc = layout.findViewById<ScrollEditText>(R.id.et_step_content)
            if (et_desc.text.toString().trim { it <= ' ' }.isBlank()) {
                descEmpty = true
                break
            } else {
                descEmpty = false
            }
        }
        // A count of "0" still passes here, because only blankness is checked.
        if (title.isBlank() || descEmpty || standardText.isBlank() || auditCycle.isBlank() || completionTime.isBlank() || taskCycle.isBlank() || mNum.isBlank() ) {
            return
        } else {
            if (!price.isBlank() && price.toFloat() != 0f) {
                findViewById<LinearLayout>(R.id.ll_release_preview).visibility = View.VISIBLE
            } else if (!customType.isBlank() && !customValue.isBlank() && customValue.toLong() != 0L) {
                findViewById<LinearLayout>(R.id.ll_release_preview).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sends the release only after the user confirms. The values are those that onClick captured
     * just before, and stepCount is sent as a string.
     */
    private fun submitRelease() { // 点击提交
        dialog.setGone().setTitle("提示").setMsg("确认发布此任务吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", object : View.OnClickListener {
                override fun onClick(v: View) {
                    mPresenter?.releaseTask(
                        mTid,
                        title,
                        tid,
                        mNum,
                        price,
                        taskCycle,
                        completionTime,
                        auditCycle,
                        stepCount.toString(),
                        standardText,
                        pictureListString,
                        descList,
                        descImgList,
                        customType,
                        customValue
                    )
                }
            }).show()
    }

    /**
     * Runs after the camera and storage permissions are granted. The selector and model are
     * created once and then reused. Type 100 opens a multi-select limited to the remaining slots;
     * any other type opens a single-select. The type also serves as the request code that
     * onActivityResult receives.
     */
    @SuppressLint("CheckResult")
    private fun openPicker(type: Int) { // ＝＝＝＝＝＝＝＝＝＝＝图片选择器＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
        checkPermissions(object : PermissionCallback {
            override fun onGranted() {
                if (picSelector == null) {
                    picSelector = PictureSelector.create(this@TaskReleaseActivity)
                    picModel = PictureSelectionModel(picSelector, SelectMimeType.ofImage())
                }
                picModel!!
                    .isPreviewImage(true)
                    .imageFormat(".png")// 照片格式
                    .imageEngine(GlideEngine.getInstance())// 图片加载引擎
                    .isZoomAnim(true)// 图片选择、预览放大缩小动画
                    .isPreviewEggs(true)// 预览图片时增强左右滑动体验
                if (type == 100) { // 图集
                    picModel!!.maxSelectNum(maxPictureNum - imageList.size)// 最大图片选择数量
                        .selectionMode(2)
                } else { // 单张照片
                    picModel!!.maxSelectNum(1)// 最大图片选择数量
                        .selectionMode(1)
                }
                picModel!!.forResult(type) // 请求码
            }

            override fun onDenied() {}
        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Position equal to imageList.size is the trailing add cell while fewer than 9 pictures exist;
     * any other position opens the picture viewer on the shared list.
     */
    override fun listClick(position: Int) {
        if (position == imageList.size && imageList.size < maxPictureNum) {
            openPicker(100)
        } else {
            ImageDetailActivity.start(mContext, position, "", imageList as ArrayList<String>)
        }
    }

    /**
     * Keeps pictureListString in step with the shared list after a removal.
     */
    override fun listRemove(position: Int) {
        imageList.removeAt(position)
        pictureListString = if (imageList.size > 0) ArrayUtils.listToString(imageList, ",") else ""
    }

    /**
     * The payment dialog cannot be cancelled by touching outside it. Pressing charge sends the
     * chosen payment method and the amount string to the presenter.
     */
    override fun showPaymentDialog(data: String) { // 显示支付弹框
        hideLoading()
        chargeDialog.setCancelable(false).setMoney(data).setChargeClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter?.charge(chargeDialog.payment, data)
            }
        }).show()
    }

    /**
     * Builds a single-column picker with shared styling and loads the given list as its rows.
     */
    private fun initOptions(title: String, options: MutableList<String>, listener: OnOptionsSelectListener): OptionsPickerView<String> {
        val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(this, listener)
            .setTitleText(title) //标题
            .setSubCalSize(15)
            .setTitleSize(16)
            .setCancelColor(ContextCompat.getColor(mContext, R.color.text_gray_999))
            .setSubmitColor(ContextCompat.getColor(mContext, R.color.theme_orange_color))
            .setTitleBgColor(ContextCompat.getColor(mContext, R.color.gray_d2))
            .setTitleColor(ContextCompat.getColor(mContext, R.color.text_gray_98))
            .setContentTextSize(22)
            .setLineSpacingMultiplier(1.7f).build()
        pvOptions.setPicker(options)
        return pvOptions
    }

    /**
     * viewId - 1 turns the step number into a child index, so step 2 maps to child 1. The image is
     * loaded from the absolute URL or from the base URL plus the relative path, and the returned
     * path itself is stored in service_path for submit.
     */
    override fun showUploadPhotoSuccess(data: UploadImgBean) {
        hideLoading()
        mStepLayout = findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(viewId - 1) as LinearLayout?
        if (mStepLayout != null) {
            val gv_img = mStepLayout!!.findViewById<ImageView>(R.id.gv_step_img)
            val ivDelete = mStepLayout!!.findViewById<ImageView>(R.id.iv_delete)
            servicePath = mStepLayout!!.findViewById<TextView>(R.id.service_path)
            val pic = data.pic
            if (!pic.isNullOrBlank()) {
                if (pic.contains("http://") || pic.contains("https://")) {
                    Glide.with(mContext).load(pic).into(gv_img)
                } else {
                    val cachedBaseUrl =
                        MmkvCache.get("img_base_url", "https://images.example")
                    val imgBaseUrl =
                        if (!cachedBaseUrl.isNullOrBlank()) cachedBaseUrl else "https://images.example"
                    Glide.with(mContext).load("$imgBaseUrl$pic").into(gv_img)
                }
                ivDelete.visibility = View.VISIBLE
                servicePath?.setText(pic)
            }
        }
    }

    /**
     * Appends the uploaded URLs, refreshes the grid and the joined string. An empty result only
     * hides the loading overlay.
     */
    override fun showUploadPhotosSuccess(data: UploadImgsBean) {
        hideLoading()
        if (!data.list.isNullOrEmpty()) {
            imageList.addAll(data.list!!)
            imageAdapter?.setData(imageList)
            imageAdapter?.notifyDataSetChanged()
            pictureListString = if (imageList.size > 0) ArrayUtils.listToString(imageList, ",") else ""
        }
    }

    /**
     * Caches the avatar URL so later launches skip this request.
     */
    override fun showUserInfo(data: UserInfoBean) {
        val head = data.logo
        if (!head.isNullOrBlank()) {
            PreUtils.putString("user_head_url", head)
            Glide.with(mContext).load(data.logo).into(findViewById<CircleImageView>(R.id.img_task_head))
        }
    }

    /**
     * Arrives after CountDownTime finishes and shows the estimated position.
     */
    override fun showTaskOrd(data: TaskOrdBean) {
        findViewById<TextView>(R.id.tv_release_ranking).text = "预计此任务在综合排名第${data.ord}位"
    }

    /**
     * A blank amount keeps the previous balance; otherwise the charge button shows the new
     * balance.
     */
    override fun showAmount(data: AmountBean) {
        val money = data.amount
        if (!money.isNullOrBlank()) {
            totalPriceTemp = money.toFloat()
            findViewById<TextView>(R.id.tv_charge).text = "充值(众包币${totalPriceTemp})"
        }
    }

    /**
     * A blank sign ends here after hiding the loading overlay. Payment "1" goes through
     * PayLauncher with the sign; any other value builds a WeChat PayReq from the response fields
     * and sends it on a new thread.
     */
    override fun showChargeSuccess(data: ChargeBean) {
        hideLoading()
        val sign = data.sign
        if (sign.isNullOrBlank()) {
            return
        }
        if (chargeDialog.payment == "1") { // 支付宝
            PayLauncher.create(this).setPayResultListener(this)
                .setPaySign(data.sign!!)
                .pay()
        } else { // 微信充值
            val runnable =
                Runnable {
                    val api = WXAPIFactory.createWXAPI(this@TaskReleaseActivity, data.appid)
                    val req = PayReq()
                    req.appId = data.appid
                    req.nonceStr = data.noncestr
                    req.packageValue = data.packages
                    req.partnerId = data.partnerid
                    req.sign = data.sign
                    req.timeStamp = data.timestamp
                    req.prepayId = data.prepayid
                    api.sendReq(req)
                }
            Thread(runnable).start()
        }
    }

    /**
     * Called by onPaySuccess for the PayLauncher route.
     */
    override fun onRechargeSuccess() {
        chargeDialog.dismiss()
        ToastUtils.show("充值成功")
    }

    override fun onPayCancel() {
        ToastUtils.show("取消支付")
    }

    override fun onPaySuccess() {
        onRechargeSuccess()
    }

    override fun onPayConnectError() {
        ToastUtils.show("支付出错")
    }

    override fun onPayFail() {
        ToastUtils.show("支付失败")
    }

    override fun onPaying() {
        ToastUtils.show("去支付")
    }

    /**
     * No action is taken on this adapter callback.
     */
    override fun listChange(position: Int, t: String) {

    }

    /**
     * RxTextView.textChanges: the current text at once, then each change.
     */
    private fun textChanges(view: EditText, action: (CharSequence) -> Unit) {
        action(view.text)
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // An action that calls setText on the same field, as unitPriceInputChanged and
            // appendInputChanged do, re-enters this callback with the new text before the outer
            // call finishes.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                action(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * 奖励单价输入变化
     */
    private fun unitPriceInputChanged(s: CharSequence) {
        // A lone "." is cleared. The resulting empty text fires the watcher again, and this pass
        // returns without touching the bonus line.
        if (".".contentEquals(s)) {
            findViewById<EditText>(R.id.et_release_unit_price).setText("")
            return
        }
        val value = findViewById<EditText>(R.id.et_append_num).text.toString().trim { it <= ' ' }
        val tv = findViewById<TextView>(R.id.tv_task_bonus)
        // Builds the bonus line from the price s and the benefit amount. For example, s "0.5" with
        // amount 3 and a chosen benefit gives the balance-plus-amount text followed by customUnit.
        if (s.toString().isBlank() || s.toString().toFloat() == 0f) {
            if (!TextUtils.isEmpty(customType) && !TextUtils.isEmpty(value) && value.toLong() != 0L) {
                tv.text = "奖励$value$customUnit"
            } else {
                tv.text = "请填写奖励单价或附加福利"
            }
        } else {
            if (!TextUtils.isEmpty(customType) && !TextUtils.isEmpty(value) && value.toLong() != 0L) {
                tv.text = "奖励${s}余额+$value$customUnit"
            } else {
                tv.text = "奖励${s}余额"
            }
        }
    }

    /**
     * 附加福利输入变化
     */
    private fun appendInputChanged(s: CharSequence) {
        // Strips one leading zero from inputs of two or more characters, so "05" becomes "5" and
        // "00" becomes "0". setText fires the watcher again with the trimmed text, so this pass
        // returns.
        if (s.length >= 2 && s.toString().indexOf("0") == 0) {
            val string = s.toString().substring(1)
            val isChar: SpannableStringBuilder = SpannableStringBuilder(string)
            val editText: EditText = findViewById<EditText>(R.id.et_append_num)
            editText.setText(isChar)
            return
        }
        val price = findViewById<EditText>(R.id.et_release_unit_price).text.toString().trim { it <= ' ' }
        val tv = findViewById<TextView>(R.id.tv_task_bonus)
        // An amount without a chosen benefit type asks for the type when there is no price; with a
        // price, only the balance part is shown.
        if (s.toString().isBlank() || s.toString().toLong() == 0L) {
            if (!price.isBlank() && price.toFloat() != 0f) {
                tv.text = "奖励${price}余额"
            } else {
                tv.text = "请填写奖励单价或附加福利"
            }
        } else {
            if (!price.isBlank() && price.toFloat() != 0f) {
                if (!customType.isBlank()) {
                    tv.text = "奖励${price}余额+$s$customUnit"
                } else {
                    tv.text = "奖励${price}余额"
                }
            } else {
                if (!customType.isBlank()) {
                    tv.text = "奖励$s$customUnit"
                } else {
                    tv.text = "请选择附加福利类型"
                }
            }
        }
    }

    /**
     * 更新总价
     */
    private fun updateTotalPrice() {
        price = findViewById<EditText>(R.id.et_release_unit_price).text.toString().trim { it <= ' ' }
        mNum = findViewById<EditText>(R.id.et_release_submit_num).text.toString().trim { it <= ' ' }
        customValue = findViewById<EditText>(R.id.et_append_num).text.toString().trim { it <= ' ' }
        when {
            // A blank or zero count makes the total zero whatever else is filled.
            mNum.isBlank() || mNum.toLong() == 0L -> {
                totalPrice = 0f
            }
            price.isBlank() || price.toFloat() == 0f -> if ((customValue.isNullOrBlank()) || customValue.toLong() == 0L) {
                totalPrice = 0f
            } else if (!customType.isBlank()) {
                totalPrice = (customValue.toLong() * customPrice.toFloat()) * mNum.toLong()
            } else {
                totalPrice = 0f
            }
            // The benefit is counted only when a benefit type is chosen; otherwise only the price
            // is multiplied.
            !price.isNullOrBlank() && price.toFloat() != 0f &&  (!customValue.isBlank()) && customValue.toLong() != 0L -> if (!customType.isBlank()) {
                totalPrice = (price.toFloat() + customValue.toLong() * customPrice.toFloat()) * mNum.toLong()
            } else {
                totalPrice = price.toFloat() * mNum.toLong()
            }
            else -> {
                totalPrice = price.toFloat() * mNum.toLong()
            }
        }
        // The release button carries the total, formatted by numberFormat with "2".
        findViewById<TextView>(R.id.tv_release).text =
            "发布(合计${ActivityUtils.numberFormat(totalPrice.toString(), "2")}众包币)"
        // Restarting the timer postpones the ranking request until input has been quiet for one
        // second.
        countDownTime.cancel()
        countDownTime.start()
        showPreview()
    }

    /**
     * 发布成功
     */
    override fun showReleaseSuccess() {
        hideLoading()
        if (isEdit) {
            LiveDataBus.get().with("is_edit_task_success").value = true
        }
        LiveDataBus.get().with("is_release_task_success").value = true
        LiveDataBus.get().with("is_need_get_task_number").value = true
        TaskReleaseSuccessActivity.start(mContext, isEdit || isAgain, isFromMessage)
        finish()
    }

    override fun setPresenter(): ReleaseTaskPresenter {
        return ReleaseTaskPresenter(this)
    }

    /**
     * Inner, so onFinish reads the activity's current count, benefit and price at the moment it
     * fires. The ON_DESTROY handler cancels it through the observer that init registers.
     */
    inner class CountDownTime(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval), LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onActivityDestory(owner: LifecycleOwner?) {
            cancel()
        }

        /**
         * Ticks are not used; only the finish matters.
         */
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            mPresenter?.getTaskOrd(
                mNum, customType, customValue,
                price
            )
        }
    }

    /**
     * Caches the JSON for the next launch and refills the parallel lists in place; entries with a
     * blank id, label or name are skipped. An empty config leaves the current lists unchanged.
     */
    override fun showAppendType(data: AppendTypeListBean) {
        MmkvCache.put("cache_append_type", GsonUtils.o2J(data))
        val config = data.config
        if (!config.isNullOrEmpty()) {
            appendTypes.clear()
            appendTypes.addAll(config)
            appendTypeIds.clear()
            appendTypeLabels.clear()
            appendTypeNames.clear()
            for (i in config.indices) {
                if (!config[i].id.isNullOrBlank()) {
                    appendTypeIds.add(config[i].id!!)
                }
                if (!config[i].label.isNullOrBlank()) {
                    appendTypeLabels.add(config[i].label!!)
                }
                if (!config[i].name.isNullOrBlank()) {
                    appendTypeNames.add(config[i].name!!)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun createStepView(position: Int): View {
        val holder = StepViewHolder()
        val layout: View = LayoutInflater.from(mContext).inflate(R.layout.task_steps_recycle_item, null)
        holder.content = layout.findViewById<ScrollEditText>(R.id.et_step_content)
        holder.image = layout.findViewById<ImageView>(R.id.gv_step_img)
        holder.deleteIcon = layout.findViewById<ImageView>(R.id.iv_delete)
        holder.addButton = layout.findViewById<TextView>(R.id.tv_step_add)
        holder.stepView = layout.findViewById<View>(R.id.view_step)
        holder.deleteButton = layout.findViewById<TextView>(R.id.tv_step_delete)
        holder.numText = layout.findViewById<TextView>(R.id.tv_num)
        holder.pathText = layout.findViewById<TextView>(R.id.tv_path)
        holder.servicePath = layout.findViewById<TextView>(R.id.service_path)
        if (holder.image != null) {
            // With no stored path, tapping the image opens the single picker and uses this step's
            // number as the request code; otherwise it previews the stored path.
            holder.image!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (holder.servicePath?.text.toString().isBlank()) {
                        openPicker(
                            Integer.parseInt(
                                holder.numText?.text.toString()
                            )
                        )
                    } else {
                        ImageDetailActivity.start(mContext, 0, holder.servicePath?.text.toString(), null)
                    }
                }
            })
        }
        if (holder.deleteIcon != null) {
            // Resets the image to the add placeholder and clears both path fields, so submit sends
            // an empty image for this step.
            holder.deleteIcon!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (holder.image != null) {
                        Glide.with(mContext).load(R.drawable.addpicture_img)
                            .into(holder.image!!)
                    }
                    holder.pathText?.text = ""
                    holder.servicePath?.text = ""
                    holder.deleteIcon?.visibility = View.INVISIBLE
                }
            })
        }
        // A lone first step shows add and hides delete and the connector, and gets the hint and
        // number 1.
        if (position == 0 && stepCount == 1) {
            holder.addButton?.visibility = View.VISIBLE
            holder.stepView?.visibility = View.GONE
            holder.deleteButton?.visibility = View.GONE
            holder.content?.hint = "步骤一"
            holder.numText?.text = "1"
        }
        if (holder.addButton != null) {
            holder.addButton!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Steps stop at 5. The new view goes in at index equal to this step's number,
                    // which is directly after it. It is created with childCount as its position,
                    // so the single-step setup does not apply to it.
                    if (stepCount < 5) {
                        stepCount++
                        val position = holder.numText?.text.toString().toInt()
                        findViewById<LinearLayout>(R.id.ll_release_steps).addView(
                            createStepView(findViewById<LinearLayout>(R.id.ll_release_steps).childCount), position
                        )
                        // At five steps, the last child hides its add button and connector.
                        if (stepCount == 5) {
                            val layout =
                                findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(4) as LinearLayout
                            layout.findViewById<View>(R.id.tv_step_add).visibility =
                                View.GONE
                            layout.findViewById<View>(R.id.view_step).visibility = View.GONE
                            layout.findViewById<View>(R.id.tv_step_delete).visibility =
                                View.VISIBLE
                        }
                        // Once more than one step exists, the first child shows both add and
                        // delete.
                        if (stepCount > 1) {
                            val layout =
                                findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(0) as LinearLayout
                            layout.findViewById<View>(R.id.tv_step_add).visibility =
                                View.VISIBLE
                            layout.findViewById<View>(R.id.view_step).visibility = View.VISIBLE
                            layout.findViewById<View>(R.id.tv_step_delete).visibility =
                                View.VISIBLE
                        }
                        // Renumbers from the insert point onward. For example, with steps 1 to 3,
                        // adding after step 2 turns the old step 3 into step 4.
                        for (i in position until findViewById<LinearLayout>(R.id.ll_release_steps).childCount) {
                            val layout =
                                findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(i) as LinearLayout
                            val et_desc = layout.findViewById<ScrollEditText>(R.id.et_step_content)
                            when (i + 1) {
                                1 -> et_desc.hint = "步骤一"
                                2 -> et_desc.hint = "步骤二"
                                3 -> et_desc.hint = "步骤三"
                                4 -> et_desc.hint = "步骤四"
                                5 -> et_desc.hint = "步骤五"
                            }
                            val tv_num = layout.findViewById<TextView>(R.id.tv_num)
                            tv_num.text = (i + 1).toString()
                        }
                    }
                }
            })
        }
        if (holder.deleteButton != null) {
            holder.deleteButton!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Removes the child at this step's number minus one and renumbers the steps
                    // that follow.
                    stepCount--
                    val position = holder.numText?.text.toString().toInt()
                    findViewById<LinearLayout>(R.id.ll_release_steps).removeViewAt(position - 1)
                    for (i in position - 1 until findViewById<LinearLayout>(R.id.ll_release_steps).childCount) {
                        val layout =
                            findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(i) as LinearLayout
                        val et_desc = layout.findViewById<ScrollEditText>(R.id.et_step_content)
                        when (i + 1) {
                            1 -> et_desc.hint = "步骤一"
                            2 -> et_desc.hint = "步骤二"
                            3 -> et_desc.hint = "步骤三"
                            4 -> et_desc.hint = "步骤四"
                            5 -> et_desc.hint = "步骤五"
                        }
                        val tv_num = layout.findViewById<TextView>(R.id.tv_num)
                        tv_num.text = (i + 1).toString()
                    }
                    // Going from five steps to four lets the last remaining step add again.
                    if (stepCount == 4) {
                        val layout = findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(
                            findViewById<LinearLayout>(R.id.ll_release_steps).childCount - 1
                        ) as LinearLayout
                        layout.findViewById<View>(R.id.tv_step_add).visibility = View.VISIBLE
                        layout.findViewById<View>(R.id.view_step).visibility = View.VISIBLE
                        layout.findViewById<View>(R.id.tv_step_delete).visibility = View.VISIBLE
                    }
                    // A single remaining step returns to the lone-step look without delete.
                    if (stepCount == 1) {
                        val layout =
                            findViewById<LinearLayout>(R.id.ll_release_steps).getChildAt(0) as LinearLayout
                        layout.findViewById<View>(R.id.tv_step_add).visibility = View.VISIBLE
                        layout.findViewById<View>(R.id.view_step).visibility = View.GONE
                        layout.findViewById<View>(R.id.tv_step_delete).visibility = View.GONE
                    }
                }
            })
        }
        // Each edit of a step's text retries the preview once the edit is done.
        holder.content?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                showPreview()
            }

        })
        return layout
    }

    /**
     * Holds one step's views. Each field stays null until createStepView assigns it, and every
     * step view gets its own holder.
     */
    private class StepViewHolder {
        var content: ScrollEditText? = null
        var image: ImageView? = null
        var addButton: TextView? = null
        var stepView: View? = null
        var deleteButton: TextView? = null
        var numText: TextView? = null
        var pathText: TextView? = null
        var servicePath: TextView? = null
        var deleteIcon: ImageView? = null
    }
}
