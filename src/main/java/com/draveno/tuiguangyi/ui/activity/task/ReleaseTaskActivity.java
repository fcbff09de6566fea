/*
 * Collects a new or edited task (title, type, unit price, submission count, review period,
 * submission time, task cycle, requirement text and images, and one to five steps) and sends it to
 * ReleaseTaskPresenter for release. init builds the form, from the task types cached in MmkvCache
 * plus either a parcelable task_info (edit or release again) or a type passed in the Intent.
 * Images are picked with PictureSelector and uploaded through the presenter, and the upload
 * callbacks write the returned paths back into the grid list or into the tapped step's view. Step
 * data lives only in the inflated step views and is read back by fixed child indexes at release
 * time. The balance is refreshed on every resume, and the charge and pay callbacks drive the
 * top-up flow.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.draveno.tuiguangyi.LiveDataBus;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.base.BaseBindActivity;
import com.draveno.tuiguangyi.bean.AmountBean;
import com.draveno.tuiguangyi.bean.ChargeBean;
import com.draveno.tuiguangyi.bean.AppendTypeListBean;
import com.draveno.tuiguangyi.bean.TaskOrdBean;
import com.draveno.tuiguangyi.bean.UserInfoBean;
import com.draveno.tuiguangyi.bean.TaskDetailBean;
import com.draveno.tuiguangyi.bean.TaskTypeListBean;
import com.draveno.tuiguangyi.bean.UploadImgBean;
import com.draveno.tuiguangyi.bean.UploadImgsBean;
import com.draveno.tuiguangyi.listener.UploadImgsView;
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback;
import com.draveno.tuiguangyi.view.IReleaseTaskView;
import com.draveno.tuiguangyi.alipay.PayLauncher;
import com.draveno.tuiguangyi.alipay.PayResultListener;
import com.draveno.tuiguangyi.presenter.ReleaseTaskPresenter;
import com.draveno.tuiguangyi.ui.activity.ImageDetailActivity;
import com.draveno.tuiguangyi.ui.activity.money.ChargeActivity;
import com.draveno.tuiguangyi.ui.adapter.ImageGridAdapter;
import com.draveno.tuiguangyi.ui.widget.CustomGridView;
import com.draveno.tuiguangyi.ui.widget.GlideEngine;
import com.draveno.tuiguangyi.ui.widget.ScrollEditText;
import com.draveno.tuiguangyi.ui.widget.SquareLayout;
import com.draveno.tuiguangyi.ui.dialog.ChargeDialog;
import com.draveno.tuiguangyi.ui.dialog.IOSDialog;
import com.draveno.tuiguangyi.utils.ActivityUtils;
import com.draveno.tuiguangyi.utils.ArrayUtils;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.ToastUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;
import com.draveno.tuiguangyi.utils.filter.MoneyValueFilter;
import com.draveno.tuiguangyi.utils.gson.GsonUtil;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.utils.ext.WidgetExtKt;

import kotlin.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Screen that acts as the presenter's view for release, upload, balance and charge results. It
 * also handles clicks on the requirement image grid and the result of the external pay launcher.
 */
public class ReleaseTaskActivity extends BaseBindActivity<ReleaseTaskPresenter> implements IReleaseTaskView, AdapterView.OnItemClickListener, UploadImgsView, PayResultListener {

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.et_unit_price)
    EditText mEtUnitPrice;
    @BindView(R.id.et_submit_num)
    EditText mEtSubmitNum;
    @BindView(R.id.tv_task_cycle)
    TextView mTvTaskCycle;
    @BindView(R.id.tv_period)
    TextView mTvPeriod;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.star_mark)
    ScrollEditText mEtStandard;
    @BindView(R.id.upload_standard_pics)
    CustomGridView mStandardGridView;
    @BindView(R.id.steps_layout)
    LinearLayout mStepsLayout;
    @BindView(R.id.tv_charge)
    TextView mTvCharge;
    @BindView(R.id.tv_release)
    TextView mTvRelease;
    @BindView(R.id.ll_release)
    LinearLayout ll_release;
    /**
     * Cached once in init; every picker builder reads its title text and colors from it.
     */
    private Resources resources;

    /***
     * 步骤ScrollEditText对象、LinearLayout对象、图片展示和清除ImageView对象
     * 步骤图片名称和路径TextView对象
     */
    private LinearLayout stepRoot, stepContent, stepInfo;
    /**
     * References to the views of one step, filled in by showUploadPhotoSuccess each time a step
     * image arrives. They are overwritten on every upload, so they only ever describe the last
     * step touched.
     */
    private CardView stepCard;
    private SquareLayout stepSquare;
    /**
     * Also reassigned by the release loop for each step it reads, so after a release attempt it
     * holds the last step checked.
     */
    private ScrollEditText stepEditText;
    private ImageView stepImage, stepImageClear;
    private TextView stepPicName;

    /**
     * Passed on unchanged to TaskReleaseSuccessActivity once the release succeeds.
     */
    private boolean isFromMessage = false;
    /**
     * When true, the release request carries taskId; otherwise an empty id is sent, so "release
     * again" creates a new task.
     */
    private boolean isEdit = false;
    private boolean isReleaseAgain = false;

    /**
     * Kept in the same order as taskTypeNames, so a picker index chosen from the names also
     * indexes this list.
     */
    private List<TaskTypeListBean.ListBean> taskTypes = new ArrayList<>();
    private List<String> taskTypeNames = new ArrayList<>();

    private String taskTypeName = "";
    /**
     * Shows imagePaths with an upper limit of 9 and reports removals back through onImageRemoved.
     */
    private ImageGridAdapter imageAdapter = null;

    /**
     * Result of the last single-image pick for a step; only its first element is uploaded.
     */
    private List<LocalMedia> selectedMedia;
    private LocalMedia singleMedia;

    /**
     * Result of the last multi-image pick for the requirement grid, uploaded as a batch.
     */
    private List<LocalMedia> pickedMedia = new ArrayList<>();
    /**
     * Server paths of the requirement images, at most 9; the same list is given to imageAdapter
     * and joined into picPaths whenever it changes.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Created lazily on the first granted pick and reused for every later pick; only the count and
     * the selection mode change between calls.
     */
    private PictureSelector pictureSelector = null;
    private PictureSelectionModel selectionModel = null;

    /***
     * 步骤图片选择项索引，索引大于0
     */
    private int stepIndex = -1;
    //任务标题
    private String taskTitle = "";
    /***
     * 最低单价
     */
    private String minPrice = "0.2";
    /***
     * 最少投稿人数
     */
    private String minPeople = "1";

    /**
     * A single confirmation dialog reused by the back button, the hardware back key and the
     * release confirmation.
     */
    private IOSDialog dialog;

    /***
     * 选择的任务类型id
     */
    private String taskTypeId = "";
    /***
     * 是否匹配到任务类型
     */
    private boolean typeMatched = false;

    /***
     * 步骤数量
     */
    private int stepCount = 1;

    /***
     * 任务要求
     */
    private String standard = "";
    /***
     * 要求图片集，用逗号隔开
     */
    private String picPaths = "";
    /***
     * 步骤描述
     */
    private List<String> stepDescriptions = new ArrayList<>();
    /***
     * 步骤描述是否为空
     */
    private boolean stepEmpty = false;
    /***
     * 步骤图片
     */
    private List<String> stepPics = new ArrayList<>();

    /**
     * Set only in edit or release-again mode; supplies every prefilled value in init.
     */
    private TaskDetailBean taskDetail = null;
    /**
     * Sent to the presenter only when isEdit is true.
     */
    private String taskId = "";

    /***
     * 单价
     */
    private String unitPrice;
    /***
     * 投稿份数
     */
    private String submitNum;
    /***
     * 账户余额
     */
    private double balance = 0.0d;
    /***
     * 任务总价
     */
    private double totalPrice = 0.0d;

    /**
     * 任务类型
     */
    private OptionsPickerView typePicker;
    /***
     * 审核周期
     */
    private OptionsPickerView periodPicker;
    /**
     * Display labels; entry i matches periodValues[i], so both must keep the same length and
     * order.
     */
    private List<String> periodOptions;
    private String[] periodValues = {"2h", "12h", "24h", "48h"};
    /**
     * Empty until a period is picked or restored; an empty value stops release with a prompt.
     */
    private String auditCycle = "";
    /**
     * 投稿时间
     */
    private OptionsPickerView timePicker;
    /**
     * Labels for the submission time picker, paired by index with timeValues.
     */
    private List<String> timeOptions;
    private String[] timeValues = {"20min", "1h", "2h", "24h"};
    private String completionTime = "";
    /**
     * 任务周期
     */
    private OptionsPickerView cyclePicker;
    /**
     * Labels for the task cycle picker, paired by index with cycleValues (in days).
     */
    private List<String> cycleOptions;
    private String[] cycleValues = {"7", "14", "30"};
    private String taskCycle = "";

    /**
     * Created on the first showPaymentDialog call and reused afterwards.
     */
    private ChargeDialog chargeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_task;
    }

    @Override
    protected View getPaddingView() {
        return ll_release;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void init() {
        // Initialisation runs in this order: load and parse the cached types, prefill from the
        // Intent, resolve the type limits, build the pickers and grid, attach the text listeners,
        // then compute the total and restore picker labels.
        resources = getResources();

        dialog = new IOSDialog(mContext).builder();

        //获取任务类型列表
        String task_types = MmkvCache.INSTANCE.get("cache_task_type", "");
        // Without cached types the type picker and the minimum limits cannot be set, so the screen
        // posts an error event, shows a toast and closes before touching any view.
        if (!TextUtils.isEmpty(task_types)) {
            try {
                // j2O can throw JSONException on malformed cache content; that path is handled the
                // same way as an empty cache.
                taskTypes = GsonUtil.getInstance().j2O(task_types, TaskTypeListBean.class).getList();
                if (taskTypes.size() > 0) {
                    for (int i = 0; i < taskTypes.size(); i++) {
                        taskTypeNames.add(taskTypes.get(i).getName());
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                EventBus.getDefault().post(new MessageEvent("任务类型错误", ""));
                ToastUtils.show("任务类型获取失败，请检查网络设置");
                finish();
                return;
            }
        } else {
            EventBus.getDefault().post(new MessageEvent("任务类型错误", ""));
            ToastUtils.show("任务类型获取失败，请检查网络设置");
            finish();
            return;
        }

        //获取意图
        mTitle.setText(R.string.title_release_task);
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("is_edit", false);
        isFromMessage = intent.getBooleanExtra("is_from_message", false);
        isReleaseAgain = intent.getBooleanExtra("is_release_again", false);
        // Both modes prefill from the same parcelable; only isEdit later decides whether taskId is
        // sent.
        if (isEdit || isReleaseAgain) {
            taskDetail = intent.getParcelableExtra("task_info");
            //任务名称
            mEtTitle.setText(taskDetail.getName());

            //任务类型
            taskTypeName = taskDetail.getT_name();
            taskTypeId = taskDetail.getTid();

            //任务id
            taskId = taskDetail.getId();

            //任务要求
            mEtStandard.setText(taskDetail.getAstd());
            //要求图片
            for (int i = 0; i < taskDetail.getAstd_pic().size(); i++) {
                imagePaths.add(taskDetail.getAstd_pic().get(i));
            }
            // Joined with commas into the single string sent as the requirement images.
            picPaths = ArrayUtils.listToString(imagePaths, ",");

            // stepCount is set to the server's step count before any step view is created. As a
            // result, createStepView's single-step setup only applies when the task has exactly
            // one step.
            stepCount = taskDetail.getStep().size();
            for (int i = 0; i < stepCount; i++) {
                stepDescriptions.add(taskDetail.getStep().get(i).getDescription());
                stepPics.add(taskDetail.getStep().get(i).getPic());
                mStepsLayout.addView(createStepView(i));
            }

            //初始化步骤图片和信息布局
            for (int i = 0; i < mStepsLayout.getChildCount(); i++) {
                // Fixed layout of a step view as read here: the root's child 0 holds the
                // description and image row, child 2 is the number label. Inside the row, child 0
                // is the description field and child 1 wraps a CardView whose SquareLayout holds
                // the image at 0, the clear icon at 2 and the path text at 3.
                LinearLayout root = (LinearLayout) mStepsLayout.getChildAt(i);
                LinearLayout linearLayout = (LinearLayout) root.getChildAt(0);

                TextView stepNumView = (TextView) root.getChildAt(2);
                ScrollEditText stepEditText = (ScrollEditText) linearLayout.getChildAt(0);
                CardView cardView = (CardView) ((LinearLayout) linearLayout.getChildAt(1)).getChildAt(0);
                SquareLayout squareLayout = (SquareLayout) cardView.getChildAt(0);
                ImageView imageView = (ImageView) squareLayout.getChildAt(0);
                ImageView imageView2 = (ImageView) squareLayout.getChildAt(2);
                TextView picDescView = (TextView) squareLayout.getChildAt(3);

                stepNumView.setText((i + 1) + "");
                stepEditText.setText(stepDescriptions.get(i));
                String pic = stepPics.get(i);
                if (!TextUtils.isEmpty(pic)) {
                    // Paths containing a scheme are loaded as they are; relative paths are
                    // prefixed with the cached image base URL.
                    if (pic.contains("http://") || pic.contains("https://")) {
                        Glide.with(this).load(pic).into(imageView);
                    } else {
                        String ext_url = MmkvCache.INSTANCE.get("img_base_url", "https://cdn.example");
                        // Falls back to the fixed base URL when the cache holds an empty value,
                        // not only when the key is missing.
                        if (TextUtils.isEmpty(ext_url)) {
                            ext_url = "https://cdn.example";
                        }
                        Glide.with(this).load(ext_url + pic).into(imageView);
                    }

                    imageView2.setVisibility(View.VISIBLE);
                    // The path text is what the release handler later reads as this step's image,
                    // so a prefilled step keeps its image unless it is cleared.
                    picDescView.setText(pic);
                } else {
                    imageView2.setVisibility(View.GONE);
                }
            }

            //审核周期
            auditCycle = taskDetail.getAudit_cycle();
            //投稿时间
            completionTime = taskDetail.getCompletion_time();
            //任务周期
            taskCycle = taskDetail.getTcycle();
            //投稿份数
            submitNum = taskDetail.getMnum();
            // These setText calls happen before the text-change listeners are attached further
            // down, so they do not trigger updateTotalPrice; the explicit call after the listeners
            // handles the prefilled values.
            mEtSubmitNum.setText(submitNum);
            //奖励单价
            unitPrice = taskDetail.getPrice();
            mEtUnitPrice.setText(unitPrice);
        } else {
            //任务类型
            taskTypeName = intent.getStringExtra("task_type");
            // Either extra may be absent; the type lookup below then finds no match and falls back
            // to the first cached type.
            taskTypeId = intent.getStringExtra("task_type_id");

            //默认一个步骤
            mStepsLayout.addView(createStepView(0), 0);
        }

        //循环类型列表，找出对应的类型信息
        for (int i = 0; i < taskTypes.size(); i++) {
            // The loop does not break, so if two cached types share an id, the limits of the later
            // one win.
            if (!TextUtils.isEmpty(taskTypeId)) {
                if (taskTypeId.equals(taskTypes.get(i).getId())) {
                    typeMatched = true;
                    minPrice = taskTypes.get(i).getMinimum_price();
                    minPeople = taskTypes.get(i).getMinimum_people();
                }
            }
        }
        //如果没有类型信息，或者没找到类型信息，默认取第一个类型
        if (!typeMatched && !taskTypes.isEmpty()) {
            // Example: an incoming id that is missing from the cached list makes the first type
            // the selection, along with its minimum price and minimum number of people.
            taskTypeId = taskTypes.get(0).getId();
            taskTypeName = taskTypes.get(0).getName();
            minPrice = taskTypes.get(0).getMinimum_price();
            minPeople = taskTypes.get(0).getMinimum_people();
        }

        //设置类型信息
        if (!TextUtils.isEmpty(taskTypeName)) {
            mTvType.setText(taskTypeName);
        }
        // The hint is set even when taskTypeName is empty, in which case it starts directly with
        // the minimum price text.
        mEtUnitPrice.setHint(taskTypeName + "任务，最低" + minPrice + "元");
        mEtSubmitNum.setHint("投稿人数最低为" + minPeople + "人");

        // options1 indexes taskTypes directly because taskTypeNames was built in the same order.
        // Changing the type updates the limits that the release checks compare against.
        OptionsPickerBuilder typeData = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //切换类型，修改提示文字
                taskTypeId = taskTypes.get(options1).getId();
                taskTypeName = taskTypes.get(options1).getName();
                minPrice = taskTypes.get(options1).getMinimum_price();
                minPeople = taskTypes.get(options1).getMinimum_people();
                mTvType.setText(taskTypeName);
                mEtUnitPrice.setHint(taskTypeName + "任务，最低" + minPrice + "元");
                mEtSubmitNum.setHint("投稿人数最低为" + minPeople + "人");
            }
        });
        typeData.setTitleText(resources.getString(R.string.select_type));
        typeData.setSubCalSize(15);
        typeData.setTitleSize(16);
        typeData.setSubmitColor(resources.getColor(R.color.confirm_color));
        typeData.setCancelColor(resources.getColor(R.color.cancel_color));
        typeData.setTitleBgColor(resources.getColor(R.color.white));
        typeData.setTitleColor(resources.getColor(R.color.gray_666));
        typeData.setContentTextSize(22);
        typeData.setLineSpacingMultiplier(1.7F);
        typePicker = typeData.build();
        //供用户选择
        typePicker.setPicker(taskTypeNames);

        //要求图片列表
        imageAdapter = new ImageGridAdapter(mContext, 9, imagePaths, this);
        mStandardGridView.setAdapter(imageAdapter);
        //图片点击事件
        mStandardGridView.setOnItemClickListener(this);
        //透明水波纹
        mStandardGridView.setSelector(new ColorDrawable(0));
        //监听开关状态，显示类型选择
        LiveDataBus.getInstance().with("key_shield_switch", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shieldShow) {
                if (shieldShow) {
                    mLlType.setVisibility(View.GONE);
                } else {
                    mLlType.setVisibility(View.VISIBLE);
                }
            }
        });

        //输入单价
        mEtUnitPrice.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(1)});
        // The Kotlin extension expects a lambda returning Unit, which is why Unit.INSTANCE is
        // returned after recomputing the total.
        WidgetExtKt.afterTextChange(mEtUnitPrice, text -> {
            updateTotalPrice();
            return Unit.INSTANCE;
        });

        //输入投稿份数
        WidgetExtKt.afterTextChange(mEtSubmitNum, text -> {
            updateTotalPrice();
            return Unit.INSTANCE;
        });


        // Runs once so that a prefilled edit shows its total on the release button right away.
        updateTotalPrice();

        //初始化选项数据
        initOptionLists();
        //初始化选择器
        initPickerViews();
        //恢复选择器回显
        restorePickerSelection();
    }

    /**
     * 更新总价
     */
    private void updateTotalPrice() {
        // Keeps submitNum and unitPrice in step with the two fields. Example: 10 submissions at
        // 0.5 gives totalPrice 5.0, which is formatted by NumberFormat with "2" and shown on the
        // release button. An empty field stores "0" instead, which later fails the minimum checks
        // in the release handler. In that case totalPrice and the button text keep their previous
        // values.
        String inputSubmitNum = mEtSubmitNum.getText().toString().trim();
        if (!TextUtils.isEmpty(inputSubmitNum)) {
            submitNum = inputSubmitNum;
            String inputPrice = mEtUnitPrice.getText().toString().trim();
            if (!TextUtils.isEmpty(inputPrice)) {
                unitPrice = inputPrice;
                // The parsed submission count is widened to double before being multiplied by the
                // unit price.
                totalPrice = Float.parseFloat(submitNum) * Double.parseDouble(unitPrice);
                mTvRelease.setText("发布(合计¥" + ActivityUtils.NumberFormat(totalPrice + "", "2") + ")");
            } else {
                unitPrice = "0";
            }
        } else {
            submitNum = "0";
        }
    }

    /**
     * 初始化选项数据
     */
    private void initOptionLists() {
        // 审核周期
        periodOptions = new ArrayList<>();
        // Label order must match periodValues, because the picker index selects both the label and
        // the value.
        periodOptions.add("2小时");
        periodOptions.add("12小时");
        periodOptions.add("24小时");
        periodOptions.add("48小时");

        // 投稿时间
        timeOptions = new ArrayList<>();
        timeOptions.add("20分钟");
        timeOptions.add("1小时");
        timeOptions.add("2小时");
        timeOptions.add("24小时");

        // 任务周期
        cycleOptions = new ArrayList<>();
        cycleOptions.add("7天");
        cycleOptions.add("14天");
        cycleOptions.add("30天");
    }

    /**
     * 初始化所有选择器（审核周期、投稿时间、任务周期）
     */
    private void initPickerViews() {
        // 审核周期选择器
        OptionsPickerBuilder periodPickerBuilder = new OptionsPickerBuilder(
                ReleaseTaskActivity.this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTvPeriod.setText(periodOptions.get(options1));
                        auditCycle = periodValues[options1];
                    }
                });
        periodPickerBuilder.setTitleText(resources.getString(R.string.select_audit_cycle));
        periodPickerBuilder.setSubCalSize(15);
        periodPickerBuilder.setTitleSize(16);
        periodPickerBuilder.setSubmitColor(resources.getColor(R.color.confirm_color));
        periodPickerBuilder.setCancelColor(resources.getColor(R.color.cancel_color));
        periodPickerBuilder.setTitleBgColor(resources.getColor(R.color.white));
        periodPickerBuilder.setTitleColor(resources.getColor(R.color.gray_666));
        periodPickerBuilder.setContentTextSize(22);
        periodPickerBuilder.setLineSpacingMultiplier(1.7F);
        periodPicker = periodPickerBuilder.build();
        periodPicker.setPicker(periodOptions);

        // 投稿时间选择器
        OptionsPickerBuilder timePickerBuilder = new OptionsPickerBuilder(
                ReleaseTaskActivity.this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTvTime.setText(timeOptions.get(options1));
                        completionTime = timeValues[options1];
                    }
                });
        timePickerBuilder.setTitleText(resources.getString(R.string.select_submit_time));
        timePickerBuilder.setSubCalSize(15);
        timePickerBuilder.setTitleSize(16);
        timePickerBuilder.setSubmitColor(resources.getColor(R.color.confirm_color));
        timePickerBuilder.setCancelColor(resources.getColor(R.color.cancel_color));
        timePickerBuilder.setTitleBgColor(resources.getColor(R.color.white));
        timePickerBuilder.setTitleColor(resources.getColor(R.color.gray_666));
        timePickerBuilder.setContentTextSize(22);
        timePickerBuilder.setLineSpacingMultiplier(1.7F);
        timePicker = timePickerBuilder.build();
        timePicker.setPicker(timeOptions);

        // 任务周期选择器
        OptionsPickerBuilder cyclePickerBuilder = new OptionsPickerBuilder(
                ReleaseTaskActivity.this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTvTaskCycle.setText(cycleOptions.get(options1));
                        taskCycle = cycleValues[options1];
                    }
                });
        cyclePickerBuilder.setTitleText(resources.getString(R.string.select_task_cycle));
        cyclePickerBuilder.setSubCalSize(15);
        cyclePickerBuilder.setTitleSize(16);
        cyclePickerBuilder.setSubmitColor(resources.getColor(R.color.confirm_color));
        cyclePickerBuilder.setCancelColor(resources.getColor(R.color.cancel_color));
        cyclePickerBuilder.setTitleBgColor(resources.getColor(R.color.white));
        cyclePickerBuilder.setTitleColor(resources.getColor(R.color.gray_666));
        cyclePickerBuilder.setContentTextSize(22);
        cyclePickerBuilder.setLineSpacingMultiplier(1.7F);
        cyclePicker = cyclePickerBuilder.build();
        cyclePicker.setPicker(cycleOptions);
    }

    /**
     * 恢复选择器的选中状态
     */
    private void restorePickerSelection() {
        // 恢复审核周期：根据 auditCycle 找到对应索引并设置显示
        for (int i = 0; i < periodValues.length; i++) {
            // Only the label text is restored, not the picker's position. An empty or unknown
            // stored value matches nothing and leaves the label as it was in the layout.
            if (periodValues[i].equals(auditCycle)) {
                mTvPeriod.setText(periodOptions.get(i));
                break;
            }
        }

        // 恢复投稿时间：根据 completionTime 找到对应索引并设置显示
        for (int i = 0; i < timeValues.length; i++) {
            if (timeValues[i].equals(completionTime)) {
                mTvTime.setText(timeOptions.get(i));
                break;
            }
        }

        // 恢复任务周期：根据 taskCycle 找到对应索引并设置显示
        for (int i = 0; i < cycleValues.length; i++) {
            if (cycleValues[i].equals(taskCycle)) {
                mTvTaskCycle.setText(cycleOptions.get(i));
                break;
            }
        }
    }

    /**
     * Inflates one step without a parent; the caller decides where it is inserted. position only
     * selects the single-step setup when it is 0 and stepCount is 1. Every listener reads the step
     * number from its label at click time, so renumbering after an insert or removal keeps the
     * listeners pointing at the right step.
     */
    @SuppressLint("ResourceType")
    private View createStepView(int position) {
        StepViewHolder holder = new StepViewHolder();
        //填充步骤布局
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_release_task_step, null);

        //步骤编号，说明输入框，图片选择按钮
        holder.stepEditText = rootView.findViewById(R.id.star_step);
        holder.photoView = rootView.findViewById(R.id.iv_step_photo);
        holder.photoClear = rootView.findViewById(R.id.iv_step_clear);
        holder.addStepView = rootView.findViewById(R.id.tv_add_step);
        holder.stepControls = rootView.findViewById(R.id.step_controls);
        holder.removeStepView = rootView.findViewById(R.id.tv_remove_step);
        holder.stepNumView = rootView.findViewById(R.id.tv_step_num);
        holder.picNameView = rootView.findViewById(R.id.tv_pic_name);
        holder.picPathView = rootView.findViewById(R.id.tv_hidden_pic_path);
        //图片展示点击事件
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty hidden path means no image yet, so the picker is opened with the step
                // number as request code (1 to 5, never 100). Otherwise the image opens full
                // screen.
                if (TextUtils.isEmpty(holder.picPathView.getText().toString())) {
                    openImagePicker(Integer.parseInt(holder.stepNumView.getText().toString()));
                } else {
                    Intent intent = new Intent(mContext, ImageDetailActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("strPath", holder.picPathView.getText().toString());
                    startActivity(intent);
                }
            }
        });
        //图片删除事件
        holder.photoClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the upload placeholder back and clears both the name and the path text.
                // Because the release loop reads the path text, a cleared step is sent without an
                // image.
                Glide.with((Context) mContext).load(R.drawable.image_upload).into(holder.photoView);
                holder.picNameView.setText("");
                holder.picPathView.setText("");
                holder.photoClear.setVisibility(View.INVISIBLE);
            }
        });
        //设置提示语
        if (position == 0 && stepCount == 1) {
            holder.addStepView.setVisibility(View.VISIBLE);
            holder.stepControls.setVisibility(View.GONE);
            holder.removeStepView.setVisibility(View.GONE);
            holder.stepEditText.setHint("步骤一");
            holder.stepNumView.setText("1");
        }
        //新增步骤事件
        holder.addStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits a task to 5 steps. stepCount goes up immediately, while the view is only
                // inserted 200 ms later, so during that window the count runs one ahead of
                // mStepsLayout.
                if (stepCount < 5) {
                    //步骤数量自增
                    stepCount++;
                    //新步骤插入索引
                    final int index = Integer.parseInt(holder.stepNumView.getText().toString());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //插入步骤
                            mStepsLayout.addView(createStepView(mStepsLayout.getChildCount()), index);
                            //步骤五隐藏新增，显示删除
                            if (stepCount == 5) {
                                // Root child 1 holds the three control views. At five steps the
                                // fifth step's first two controls are hidden and only the third
                                // stays visible, so no further step can be added from it.
                                LinearLayout stepLayout = (LinearLayout) mStepsLayout.getChildAt(4);
                                LinearLayout layoutViewGroup = (LinearLayout) stepLayout.getChildAt(1);
                                layoutViewGroup.getChildAt(0).setVisibility(View.GONE);
                                layoutViewGroup.getChildAt(1).setVisibility(View.GONE);
                                layoutViewGroup.getChildAt(2).setVisibility(View.VISIBLE);
                            }

                            //显示所有生效按钮
                            if (stepCount > 1) {
                                // Once more than one step exists, the first step shows all three
                                // controls, undoing the single-step setup.
                                LinearLayout stepLayout = (LinearLayout) mStepsLayout.getChildAt(0);
                                LinearLayout layoutViewGroup = (LinearLayout) stepLayout.getChildAt(1);
                                layoutViewGroup.getChildAt(0).setVisibility(View.VISIBLE);
                                layoutViewGroup.getChildAt(1).setVisibility(View.VISIBLE);
                                layoutViewGroup.getChildAt(2).setVisibility(View.VISIBLE);
                            }

                            //重设所有步骤编号提示语
                            for (int i = index; i < mStepsLayout.getChildCount(); i++) {
                                LinearLayout stepLayout = (LinearLayout) mStepsLayout.getChildAt(i);
                                LinearLayout layoutViewGroup = (LinearLayout) stepLayout.getChildAt(0);
                                EditText stepDescEditText = (ScrollEditText) layoutViewGroup.getChildAt(0);
                                switch (i + 1) {
                                    case 1:
                                        stepDescEditText.setHint("步骤一");
                                        break;
                                    case 2:
                                        stepDescEditText.setHint("步骤二");
                                        break;
                                    case 3:
                                        stepDescEditText.setHint("步骤三");
                                        break;
                                    case 4:
                                        stepDescEditText.setHint("步骤四");
                                        break;
                                    case 5:
                                        stepDescEditText.setHint("步骤五");
                                        break;
                                    default:
                                        break;
                                }

                                TextView stepNum = (TextView) stepLayout.getChildAt(2);
                                stepNum.setText((i + 1) + "");
                            }
                        }
                    }, 200);
                }
            }
        });
        //删除步骤事件
        holder.removeStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count drops at once and the view is removed 200 ms later. The number read
                // below is 1-based, so the child to remove sits at index - 1.
                stepCount--;
                //删除的步骤索引
                final int index = Integer.parseInt(holder.stepNumView.getText().toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //删除指定步骤
                        mStepsLayout.removeViewAt(index - 1);

                        //重设所有步骤编号提示语
                        for (int i = index - 1; i < mStepsLayout.getChildCount(); i++) {
                            LinearLayout stepLayout = (LinearLayout) mStepsLayout.getChildAt(i);
                            LinearLayout layoutViewGroup = (LinearLayout) stepLayout.getChildAt(0);
                            EditText stepDescEditText = (ScrollEditText) layoutViewGroup.getChildAt(0);
                            switch (i + 1) {
                                case 1:
                                    stepDescEditText.setHint("步骤一");
                                    break;
                                case 2:
                                    stepDescEditText.setHint("步骤二");
                                    break;
                                case 3:
                                    stepDescEditText.setHint("步骤三");
                                    break;
                                case 4:
                                    stepDescEditText.setHint("步骤四");
                                    break;
                                case 5:
                                    stepDescEditText.setHint("步骤五");
                                    break;
                                default:
                                    break;
                            }

                            TextView stepNum = (TextView) stepLayout.getChildAt(2);
                            stepNum.setText((i + 1) + "");
                        }

                        //刷新步骤五为新增
                        if (stepCount == 4) {
                            int lastIndex = mStepsLayout.getChildCount() - 1;
                            LinearLayout stepLayout = (LinearLayout) mStepsLayout.getChildAt(lastIndex);
                            LinearLayout layoutViewGroup = (LinearLayout) stepLayout.getChildAt(1);
                            layoutViewGroup.getChildAt(0).setVisibility(View.VISIBLE);
                            layoutViewGroup.getChildAt(1).setVisibility(View.VISIBLE);
                            layoutViewGroup.getChildAt(2).setVisibility(View.VISIBLE);
                        }

                        //刷新步骤一为唯一不可删除
                        if (stepCount == 1) {
                            LinearLayout stepLayout = (LinearLayout) mStepsLayout.getChildAt(0);
                            LinearLayout layoutViewGroup = (LinearLayout) stepLayout.getChildAt(1);
                            layoutViewGroup.getChildAt(0).setVisibility(View.VISIBLE);
                            layoutViewGroup.getChildAt(1).setVisibility(View.GONE);
                            layoutViewGroup.getChildAt(2).setVisibility(View.GONE);
                        }
                    }
                }, 200);
            }
        });

        return rootView;
    }

    /**
     * Holds the views of one inflated step so its click listeners can reach them. The listeners
     * capture the holder itself, not a position, which is why renumbering does not break them.
     */
    private class StepViewHolder {
        private ScrollEditText stepEditText;
        private ImageView photoView;
        private ImageView photoClear;
        private TextView addStepView;
        private View stepControls;
        private TextView removeStepView;
        private TextView stepNumView;
        private TextView picNameView;
        private TextView picPathView;
    }


    /**
     * 开启图片选择器，动态申请相机和存储权限
     *
     * @param index 请求码，100为任务要求图片，其余为步骤编号
     */
    @SuppressLint("CheckResult")
    private void openImagePicker(int index) {
        // Requests camera and storage access first; if denied nothing happens. The request code
        // passed to forResult routes the result in onActivityResult.
        checkPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
                if (pictureSelector == null) {
                    pictureSelector = PictureSelector.create(ReleaseTaskActivity.this);
                    selectionModel = new PictureSelectionModel(pictureSelector, SelectMimeType.ofImage());
                }
                // Settings that apply to every pick are set again each time because the selection
                // model is shared by grid picks and step picks.
                selectionModel.isPreviewImage(true)
                        .imageFormat(".png")
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isZoomAnim(true)
                        .isPreviewEggs(true);
                if (index == 100) {
                    // Code 100 fills the requirement grid with the remaining room. Example: with 4
                    // images already uploaded, at most 5 more can be picked.
                    selectionModel.maxSelectNum(9 - imagePaths.size()).selectionMode(SelectModeConfig.MULTIPLE);
                } else {
                    selectionModel.maxSelectNum(1).selectionMode(SelectModeConfig.SINGLE);
                }
                selectionModel.forResult(index);
            }

            @Override
            public void onDenied() {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves all state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 100 is the requirement grid; any other code is a step number from 1 to 5.
        if (requestCode == 100) {
            //任务要求图片
            pickedMedia = PictureSelector.obtainMultipleResult(data);
            if (pickedMedia.size() > 0) {
                showLoading("图片上传中，确认返回？", true);
                mPresenter.uploadPhotos(pickedMedia);
            }
        } else {
            //步骤图片
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            if (selectedMedia.size() > 0) {
                singleMedia = selectedMedia.get(0);
                // The step number is remembered so that showUploadPhotoSuccess can find the step
                // view at index stepIndex - 1 when the upload returns.
                stepIndex = requestCode;
                if (singleMedia != null) {
                    showLoading("图片上传中，确认返回？", true);
                    mPresenter.uploadPhoto(singleMedia);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_type, R.id.tv_charge, R.id.tv_release,
            R.id.tv_period, R.id.tv_time, R.id.tv_task_cycle})
    @Override
    protected void onViewClicked(View view) {
        // Repeated taps that ClickUtils reports as too fast are dropped, which also keeps the
        // pickers and dialogs from opening twice.
        if (!ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving always asks for confirmation, since the unsaved form would be lost.
                dialog.setGone()
                        .setTitle("提示")
                        .setMsg("确定退出编辑页？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
                break;
            case R.id.tv_type:
                if (typePicker != null) {
                    typePicker.show();
                }
                break;
            case R.id.tv_period:
                if (periodPicker != null) {
                    periodPicker.show();
                }
                break;
            case R.id.tv_time:
                if (timePicker != null) {
                    timePicker.show();
                }
                break;
            case R.id.tv_task_cycle:
                if (cyclePicker != null) {
                    cyclePicker.show();
                }
                break;
            case R.id.tv_charge:
                // Suggests charging only the shortfall. Example: total 5.0 and balance 2.0 give
                // "3.0", which is then passed through NumberFormat; if the balance already covers
                // the total, an empty amount is sent to ChargeActivity.
                String chargeAmount = "";
                if (totalPrice > balance) {
                    chargeAmount = totalPrice - balance + "";
                    chargeAmount = ActivityUtils.NumberFormat(chargeAmount, "2");
                }
                startActivity(new Intent(mContext, ChargeActivity.class)
                        .putExtra("charge_amount", chargeAmount));
                break;
            case R.id.tv_release:
                // Step lists are rebuilt from the views on every attempt, so earlier attempts or
                // prefilled values never pile up.
                stepDescriptions.clear();
                stepPics.clear();
                taskTitle = mEtTitle.getText().toString().trim();
                standard = mEtStandard.getText().toString().trim();
                //发布任务判断
                for (int i = 0; i < stepCount; i++) {
                    //获取当前步骤
                    LinearLayout mCurrentStep = (LinearLayout) mStepsLayout.getChildAt(i);

                    // Walks the same child-index layout as init. The first step with a blank
                    // description sets stepEmpty and stops the loop; descriptions of valid steps
                    // are stored untrimmed together with their path text.
                    LinearLayout mLlContent = (LinearLayout) mCurrentStep.getChildAt(0);
                    stepEditText = (ScrollEditText) mLlContent.getChildAt(0);
                    LinearLayout mLlInfo = (LinearLayout) mLlContent.getChildAt(1);
                    CardView mImageCard = (CardView) mLlInfo.getChildAt(0);
                    SquareLayout mStepSq = (SquareLayout) mImageCard.getChildAt(0);
                    TextView mPicDescView = (TextView) mStepSq.getChildAt(3);
                    if (TextUtils.isEmpty(stepEditText.getText().toString().trim())) {
                        stepEmpty = true;
                        break;
                    } else {
                        stepEmpty = false;
                        //步骤描述集合
                        stepDescriptions.add(stepEditText.getText().toString());
                        //步骤图片集合
                        stepPics.add(mPicDescView.getText().toString());
                    }
                }

                // Checks run in the order of the form and only the first failure is shown: title,
                // steps, standard, the three pickers, then the count and price minimums.
                if (TextUtils.isEmpty(taskTitle)) {
                    ToastUtils.show("请填写任务标题");
                } else if (stepEmpty) {
                    ToastUtils.show("请填写步骤说明");
                } else if (TextUtils.isEmpty(standard)) {
                    ToastUtils.show("请填写审核标准");
                } else if (TextUtils.isEmpty(auditCycle)) {
                    ToastUtils.show("请选择审核周期");
                } else if (TextUtils.isEmpty(completionTime)) {
                    ToastUtils.show("请选择投稿时间");
                } else if (TextUtils.isEmpty(taskCycle)) {
                    ToastUtils.show("请选择任务周期");
                } else if (TextUtils.isEmpty(submitNum) || Float.parseFloat(submitNum) < Float.parseFloat(minPeople)) {
                    ToastUtils.show("投稿人数不能低于" + minPeople + "人");
                } else if (TextUtils.isEmpty(unitPrice) || Double.parseDouble(unitPrice) < Double.parseDouble(minPrice)) {
                    ToastUtils.show("奖励单价不低于" + minPrice + "元");
                } else {
                    //确认后提交，编辑时走编辑接口，否则走发布接口
                    dialog.setGone()
                            .setTitle("提示")
                            .setMsg("确认发布此任务吗？")
                            .setNegativeButton(resources.getString(R.string.cancel), null)
                            .setPositiveButton(resources.getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only a true edit sends taskId; release-again and new tasks
                                    // send an empty id, with the same remaining arguments and two
                                    // trailing empty strings.
                                    if (isEdit) {
                                        mPresenter.releaseTask(taskId, taskTitle, taskTypeId, submitNum,
                                                unitPrice, taskCycle, completionTime, auditCycle,
                                                stepCount + "", standard, picPaths, stepDescriptions, stepPics, "", "");
                                    } else {
                                        mPresenter.releaseTask("", taskTitle, taskTypeId, submitNum, unitPrice,
                                                taskCycle, completionTime, auditCycle, stepCount + "",
                                                standard, picPaths, stepDescriptions, stepPics, "", "");
                                    }
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same confirmation as the toolbar back button; returning
        // true consumes the event so the activity does not close at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.setGone()
                    .setTitle("提示")
                    .setMsg("确定退出编辑？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showUploadPhotosSuccess(UploadImgsBean bean) {
        hideLoading();
        // A null or empty upload result leaves the grid and picPaths unchanged. Otherwise the new
        // paths are appended after the existing ones and the comma-joined string is rebuilt.
        if (!ArrayUtils.isNullOrEmpty(bean.getList())) {
            imagePaths.addAll(bean.getList());
            imageAdapter.setData(imagePaths);
            imageAdapter.notifyDataSetChanged();
            if (imagePaths.size() > 0) {
                picPaths = ArrayUtils.listToString(imagePaths, ",");
            } else {
                picPaths = "";
            }
        }
    }


    /**
     * The cell right after the last image is treated as the add cell while fewer than 9 images
     * exist. Example: with 3 images, position 3 opens the picker and positions 0 to 2 open the
     * preview.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //图片点击事件
        if (position == imagePaths.size() && imagePaths.size() < 9) {
            //添加图片
            openImagePicker(100);
        } else {
            // The preview gets the full path list and the tapped position so it can page through
            // all requirement images.
            Intent intent = new Intent(mContext, ImageDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("path", (Serializable) imagePaths);
            startActivity(intent);
        }
    }

    @Override
    public void onImageRemoved(int position) {
        // Called by the adapter with the removed image's index. picPaths is rebuilt so the next
        // release sends the reduced set.
        imagePaths.remove(position);
        if (imagePaths.size() > 0) {
            picPaths = ArrayUtils.listToString(imagePaths, ",");
        } else {
            picPaths = "";
        }
    }

    @Override
    public void showUploadPhotoSuccess(UploadImgBean bean) {
        hideLoading();
        if (bean.getPic() != null) {
            // stepIndex is the 1-based step number stored in onActivityResult, so the matching
            // child is at stepIndex - 1. A null pic leaves the step untouched.
            stepRoot = (LinearLayout) mStepsLayout.getChildAt(stepIndex - 1);
            stepContent = (LinearLayout) stepRoot.getChildAt(0);
            stepInfo = (LinearLayout) stepContent.getChildAt(1);
            stepCard = (CardView) stepInfo.getChildAt(0);
            stepSquare = (SquareLayout) stepCard.getChildAt(0);
            stepImage = (ImageView) stepSquare.getChildAt(0);
            stepImageClear = (ImageView) stepSquare.getChildAt(2);
            stepPicName = (TextView) stepSquare.getChildAt(3);
            String imgUrl = bean.getPic();
            // Same absolute-versus-relative rule as the prefill in init, using the cached base URL
            // for relative paths.
            if (imgUrl.contains("http://") || imgUrl.contains("https://")) {
                Glide.with(mContext).load(imgUrl).into(stepImage);
            } else {
                String ext_url = MmkvCache.INSTANCE.get("img_base_url", "https://cdn.example");
                if (TextUtils.isEmpty(ext_url)) {
                    ext_url = "https://cdn.example";
                }
                Glide.with(mContext).load(ext_url + imgUrl).into(stepImage);
            }
            stepImageClear.setVisibility(View.VISIBLE);
            // The returned path is written to child 3 of the square, the text the release loop
            // reads as this step's image.
            stepPicName.setText(imgUrl);
        }
    }

    @Override
    public void onPayFail() {
        ToastUtils.show("支付失败");
    }

    @Override
    public void onPaySuccess() {
        // A successful payment is handled exactly like a confirmed recharge.
        onRechargeSuccess();
    }

    @Override
    public void onPayCancel() {
        ToastUtils.show("取消支付");
    }

    @Override
    public void onPaying() {
        ToastUtils.show("去支付");
    }

    @Override
    public void onPayConnectError() {
        ToastUtils.show("支付出错");
    }

    @Override
    public void showChargeSuccess(ChargeBean bean) {
        hideLoading();
        {
            // The pay launcher starts only when the charge response carries a sign; this activity
            // receives the pay result callbacks.
            String sign = bean.getSign();
            if (!TextUtils.isEmpty(sign)) {
                PayLauncher.Companion.create(this).setPayResultListener(this).setPaySign(sign).pay();
            }
        }
    }

    @Override
    public void showAmount(AmountBean bean) {
        if (!TextUtils.isEmpty(bean.getAmount())) {
            // The balance is used by the charge button to work out the shortfall against
            // totalPrice.
            balance = Double.parseDouble(bean.getAmount());
            mTvCharge.setText("充值(余额" + balance + ")");
        }
    }

    @Override
    public void showReleaseSuccess() {
        hideLoading();
        {
            // The event is posted before this screen closes, and the success screen learns whether
            // this was an edit or release-again.
            EventBus.getDefault().post(new MessageEvent("编辑任务成功", ""));
            startActivity(new Intent(mContext, TaskReleaseSuccessActivity.class)
                    .putExtra("isAgain", isEdit || isReleaseAgain)
                    .putExtra("is_from_message", isFromMessage));
            finish();
        }
    }

    // The append bonus, the user and the rank estimate are asked for only by TaskReleaseActivity, never here.
    @Override
    public void showAppendType(AppendTypeListBean data) {
    }

    @Override
    public void showUserInfo(UserInfoBean data) {
    }

    @Override
    public void showTaskOrd(TaskOrdBean data) {
    }

    @Override
    protected ReleaseTaskPresenter createPresenter() {
        return new ReleaseTaskPresenter(this);
    }

    @Override
    public void showPaymentDialog(String money) {
        hideLoading();
        // An empty amount only hides the loading state and shows no dialog.
        if (TextUtils.isEmpty(money)) {
            return;
        }

        //对话框
        if (chargeDialog == null) {
            // The dialog cannot be cancelled, so the user must either charge or close it through
            // its own controls.
            chargeDialog = new ChargeDialog(mContext).builder().setCancelable(false);
        }
        chargeDialog.setMoney(money)
                .setChargeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Charges exactly the amount given to this call; the captured money value
                        // is used on each click.
                        mPresenter.charge("1", money);
                    }
                }).show();
    }

    @Override
    public void onRechargeSuccess() {
        // The dialog may never have been created if the payment started elsewhere, hence the null
        // check.
        if (chargeDialog != null) {
            chargeDialog.dismiss();
        }
        ToastUtils.show("充值成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the balance every time the screen resumes, including after returning from
        // ChargeActivity, so the charge button and the shortfall stay current.
        mPresenter.getAmount();
    }
}
