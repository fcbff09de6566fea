/*
 * Second step of releasing a promotion task: the user enters a submission count and a unit price,
 * picks a period, a time limit and a task cycle, and sees the total and the account balance.
 * First-step data arrives in intent extras. Back returns the current choices in that same intent
 * as RESULT_OK, under the keys readIntentExtras reads. init must read the extras before it builds
 * the pickers and attaches the text watchers, and it restores the picker labels last. The balance
 * comes from mPresenter.getAmount() on every resume through showAmount, and confirming a release
 * sends every field to ReleaseTaskPresenter.releaseTask, whose success callback closes the screen.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import kotlin.Unit;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.base.BaseBindActivity;
import com.draveno.tuiguangyi.bean.AmountBean;
import com.draveno.tuiguangyi.bean.AppendTypeListBean;
import com.draveno.tuiguangyi.bean.ChargeBean;
import com.draveno.tuiguangyi.bean.TaskOrdBean;
import com.draveno.tuiguangyi.bean.UserInfoBean;
import com.draveno.tuiguangyi.bean.UploadImgBean;
import com.draveno.tuiguangyi.bean.UploadImgsBean;
import com.draveno.tuiguangyi.view.IReleaseTaskView;
import com.draveno.tuiguangyi.presenter.ReleaseTaskPresenter;
import com.draveno.tuiguangyi.ui.activity.money.ChargeActivity;
import com.draveno.tuiguangyi.ui.dialog.IOSDialog;
import com.draveno.tuiguangyi.utils.ActivityUtils;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.filter.PointLengthFilter;
import com.draveno.tuiguangyi.utils.ToastUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;
import com.draveno.tuiguangyi.utils.ext.WidgetExtKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 发布任务二级页面*/
public class ReleaseTaskNextActivity extends BaseBindActivity<ReleaseTaskPresenter> implements IReleaseTaskView  {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ll_release_next)
    LinearLayout ll_release_next;
    @BindView(R.id.et_submit_num)
    EditText mEtSubmitNum;
    @BindView(R.id.tv_period)
    TextView mTvPeriod;
    @BindView(R.id.tv_time_next)
    TextView mTvTime;
    @BindView(R.id.et_unit_price)
    EditText mEtUnitPrice;
    @BindView(R.id.tv_taskcycle)
    TextView mTvTaskCycle;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.iv_period)
    ImageView mIvPeriod;
    @BindView(R.id.iv_time)
    ImageView mIvTime;
    @BindView(R.id.iv_task_cycle)
    ImageView mIvTaskCycle;
    @BindView(R.id.tv_charge)
    TextView mTvCharge;
    @BindView(R.id.tv_surplus)
    TextView mTvSurplus;
    @BindView(R.id.tv_release)
    TextView mTvRelease;

    /**
     * Cached copies of the two fields, rewritten by syncPriceAndTotal; releaseTask and the back
     * result read these, not the EditTexts.
     */
    private int submitNum=0;
    private double unitPrice=0.00;
    private double totalPrice=0.00;
    /**
     * Balance from the last showAmount call; it stays 0 until the first response with a non-empty
     * amount.
     */
    private double surplusAmount=0;
    /**
     * Index-aligned with periodList: choosing the second label stores "12h" in periodId, and
     * restoreSelections maps it back the same way.
     */
    private String[] periodValues={"2h","12h","24h","48h"};
    /**
     * Replaced by the "period_id" extra in readIntentExtras, which yields null when the extra is
     * absent; equals against null matches no value, so no label is restored.
     */
    private String periodId="";
    private List<String> periodList;
    private OptionsPickerView periodPicker;
    /**
     * Paired with timeList in the same way; index 0 stores "20min".
     */
    private String[] timeValues={"20min","1h","2h","24h"};
    private String timeId="";
    private List<String> timeList;
    private OptionsPickerView timePicker;
    /**
     * Paired with cycleList in the same way; index 2 stores "30".
     */
    private String[] cycleValues={"7","14","30"};
    private String taskCycleId="";
    private List<String> cycleList;
    private OptionsPickerView cyclePicker;

    private Resources resources;
    private IOSDialog dialog;
    /**
     * An empty or null taskId marks a new task; any other value makes the release an edit of that
     * task.
     */
    private String taskId="";
    private String title="";
    private String tid="";
    private String step="";
    private String audit="";
    private String auditImgs="";
    /**
     * Both lists are replaced by the intent extras and become null when those extras are missing.
     */
    private List<String> descList=new ArrayList<>();
    private List<String> descImgList=new ArrayList<>();


    /**
     * Re-reads both fields after either one changes. A blank field counts as zero, so the total is
     * zero until both are filled, e.g. 10 submissions at 1.5 give 15.0 before formatting.
     */
    private void syncPriceAndTotal() {
        // Integer.parseInt throws NumberFormatException for text that is not an int, including
        // counts beyond the int range.
        submitNum = TextUtils.isEmpty(mEtSubmitNum.getText().toString().trim()) ? 0 : Integer.parseInt(mEtSubmitNum.getText().toString().trim());
        unitPrice = TextUtils.isEmpty(mEtUnitPrice.getText().toString().trim()) ? 0.0 : Double.parseDouble(mEtUnitPrice.getText().toString().trim());
        totalPrice = submitNum * unitPrice;
        mTvTotalPrice.setText("¥" + ActivityUtils.NumberFormat("" + totalPrice, "2"));
    }

    /**
     * Runs before the text watchers are attached, so these setText calls fire no listener; init
     * computes the total once afterwards.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        tid = intent.getStringExtra("tid");
        step = intent.getStringExtra("step");
        audit = intent.getStringExtra("audit");
        auditImgs = intent.getStringExtra("auditimgs");
        descList = intent.getStringArrayListExtra("descList");
        descImgList = intent.getStringArrayListExtra("descimgList");
        periodId = intent.getStringExtra("period_id");
        timeId = intent.getStringExtra("time_id");
        taskCycleId = intent.getStringExtra("taskcycle_id");
        mEtSubmitNum.setText(intent.getStringExtra("submitNum"));
        mEtUnitPrice.setText(intent.getStringExtra("unitPrice"));
    }

    /**
     * The labels must keep the order and length of the matching value arrays, because the pickers
     * and restoreSelections index both with the same position.
     */
    private void initDataLists() {
        periodList = new ArrayList<>();
        periodList.add("2小时");
        periodList.add("12小时");
        periodList.add("24小时");
        periodList.add("48小时");

        timeList = new ArrayList<>();
        timeList.add("20分钟");
        timeList.add("1小时");
        timeList.add("2小时");
        timeList.add("24小时");

        cycleList = new ArrayList<>();
        cycleList.add("7天");
        cycleList.add("14天");
        cycleList.add("30天");
    }

    /**
     * Each picker's listener writes the chosen label to its TextView and the paired code to its id
     * field; resources and the label lists must already be set.
     */
    private void initPickers() {
        OptionsPickerBuilder periodBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mTvPeriod.setText(periodList.get(options1));
                periodId = periodValues[options1];
            }
        });
        periodBuilder.setTitleText(resources.getString(R.string.select_period));
        periodBuilder.setSubCalSize(15);
        periodBuilder.setTitleSize(16);
        periodBuilder.setSubmitColor(resources.getColor(R.color.line_color));
        periodBuilder.setCancelColor(resources.getColor(R.color.normal));
        periodBuilder.setTitleBgColor(resources.getColor(R.color.write));
        periodBuilder.setTitleColor(resources.getColor(R.color.line));
        periodBuilder.setContentTextSize(22);
        periodBuilder.setLineSpacingMultiplier(1.7f);
        periodPicker = periodBuilder.build();
        periodPicker.setPicker(periodList);

        OptionsPickerBuilder timeBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mTvTime.setText(timeList.get(options1));
                timeId = timeValues[options1];
            }
        });
        timeBuilder.setTitleText(resources.getString(R.string.time_limit));
        timeBuilder.setSubCalSize(15);
        timeBuilder.setTitleSize(16);
        timeBuilder.setSubmitColor(resources.getColor(R.color.line_color));
        timeBuilder.setCancelColor(resources.getColor(R.color.normal));
        timeBuilder.setTitleBgColor(resources.getColor(R.color.write));
        timeBuilder.setTitleColor(resources.getColor(R.color.line));
        timeBuilder.setContentTextSize(22);
        timeBuilder.setLineSpacingMultiplier(1.7f);
        timePicker = timeBuilder.build();
        timePicker.setPicker(timeList);

        OptionsPickerBuilder cycleBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mTvTaskCycle.setText(cycleList.get(options1));
                taskCycleId = cycleValues[options1];
            }
        });
        cycleBuilder.setTitleText(resources.getString(R.string.select_task_cycle));
        cycleBuilder.setSubCalSize(15);
        cycleBuilder.setTitleSize(16);
        cycleBuilder.setSubmitColor(resources.getColor(R.color.line_color));
        cycleBuilder.setCancelColor(resources.getColor(R.color.normal));
        cycleBuilder.setTitleBgColor(resources.getColor(R.color.write));
        cycleBuilder.setTitleColor(resources.getColor(R.color.line));
        cycleBuilder.setContentTextSize(22);
        cycleBuilder.setLineSpacingMultiplier(1.7f);
        cyclePicker = cycleBuilder.build();
        cyclePicker.setPicker(cycleList);
    }

    /**
     * An empty amount leaves the previous balance in place. The label shows the raw double, so
     * 12.5 becomes "¥12.5".
     */
    @Override
    public void showAmount(AmountBean amountBean) {
        if(!TextUtils.isEmpty(amountBean.getAmount())){
            surplusAmount = Double.parseDouble(amountBean.getAmount());
            mTvSurplus.setText("推广金余额：¥"+surplusAmount);
        }
    }

    @Override
    protected View getPaddingView() {
        return ll_release_next;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        // Set first because initPickers reads titles and colours from it.
        resources=getResources();
        mTitle.setText(R.string.release_task);
        readIntentExtras();
        initDataLists();
        initPickers();
        mEtUnitPrice.setFilters(new InputFilter[]{new PointLengthFilter(1)});
        // The Kotlin lambda must return Unit.INSTANCE; a change to either field recomputes the
        // total from both.
        WidgetExtKt.afterTextChange(mEtUnitPrice, text -> {
            syncPriceAndTotal();
            return Unit.INSTANCE;
        });
        WidgetExtKt.afterTextChange(mEtSubmitNum, text -> {
            syncPriceAndTotal();
            return Unit.INSTANCE;
        });
        // Covers values restored from the intent, which arrived before the watchers existed.
        syncPriceAndTotal();

        // One dialog instance is reused for the three tips and for the release confirmation.
        dialog=new IOSDialog(this).builder();

        // Needs the label lists from initDataLists and the ids read from the intent.
        restoreSelections();
    }

    /**
     * Turns stored codes back into labels; a code with no match leaves the TextView as it was.
     */
    private void restoreSelections() {
        for (int i = 0; i < periodValues.length; i++) {
            if(periodValues[i].equals(periodId)){
                mTvPeriod.setText(periodList.get(i));
            }
        }
        for (int i = 0; i < timeValues.length; i++) {
            if(timeValues[i].equals(timeId)){
                mTvTime.setText(timeList.get(i));
            }
        }
        for (int i = 0; i < cycleValues.length; i++) {
            if(cycleValues[i].equals(taskCycleId)){
                mTvTaskCycle.setText(cycleList.get(i));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Zero is sent back as an empty string so the field shows blank on return. Other values
        // use Java's string form, so a price of 1.5 gives "1.5" and 3 submissions give "3".
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent=getIntent();
            intent.putExtra("period_id",periodId)
                    .putExtra("time_id",timeId)
                    .putExtra("taskcycle_id",taskCycleId)
                    .putExtra("submitNum",submitNum==0?"":""+submitNum)
                    .putExtra("unitPrice",unitPrice==0.0?"":""+unitPrice);
            setResult(Activity.RESULT_OK,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the balance is current after returning from
        // ChargeActivity.
        mPresenter.getAmount();
    }
    @Override
    @OnClick({R.id.back,R.id.tv_period,R.id.tv_time_next,R.id.iv_period,R.id.iv_time,R.id.iv_task_cycle,
            R.id.tv_taskcycle,R.id.tv_charge,R.id.tv_release})
    protected void onViewClicked(View v) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                // Same result as the back key, so both exits return the current choices.
                Intent intent=getIntent();
                intent.putExtra("period_id",periodId)
                        .putExtra("time_id",timeId)
                        .putExtra("taskcycle_id",taskCycleId)
                        .putExtra("submitNum",submitNum==0?"":""+submitNum)
                        .putExtra("unitPrice",unitPrice==0.0?"":""+unitPrice);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            case R.id.tv_period:
                if(periodPicker != null){
                    periodPicker.show();
                }
                break;
            case R.id.tv_time_next:
                if(timePicker != null) {
                    timePicker.show();
                }
                break;
            case R.id.iv_period:
                // The tip icons reuse the shared dialog with a single button that has no listener.
                dialog.setGone()
                        .setTitle("提示")
                        .setMsg(resources.getString(R.string.dialog_chosetask_period))
                        .setPositiveButton("确定",null)
                        .show();
                break;
            case R.id.iv_time:
                dialog.setGone()
                        .setTitle("提示")
                        .setMsg(resources.getString(R.string.dialog_time_limit))
                        .setPositiveButton("确定",null)
                        .show();
                break;
            case R.id.iv_task_cycle:
                dialog.setGone()
                        .setTitle("提示")
                        .setMsg(resources.getString(R.string.dialog_tips))
                        .setPositiveButton("确定",null)
                        .show();
                break;
            case R.id.tv_taskcycle:
                if(cyclePicker != null){
                    cyclePicker.show();
                }
                break;
            case R.id.tv_charge:
                // Passes the shortfall when the total exceeds the balance; a total of 30 with a
                // balance of 12.5 passes 17.5 through NumberFormat. Otherwise it passes an empty
                // string.
                startActivity(new Intent(mContext, ChargeActivity.class)
                        .putExtra("charge_amount",totalPrice > surplusAmount?ActivityUtils.NumberFormat(""+(totalPrice-surplusAmount),"2"):""));
                break;
            case R.id.tv_release:
                dialog.setGone()
                        .setTitle("提示")
                        .setMsg("确认发布此任务吗？")
                        .setNegativeButton(resources.getString(R.string.cancel),null)
                        .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // TextUtils.isEmpty treats null like empty, so the two calls
                                // differ only in the id passed. Count and price go as their string
                                // forms, so blank fields are sent as "0" and "0.0".
                                if(TextUtils.isEmpty(taskId)){
                                    mPresenter.releaseTask("",title,tid,""+submitNum,""+unitPrice,taskCycleId,
                                            timeId,periodId,step,audit,auditImgs,descList,descImgList,"","");
                                }else{
                                    mPresenter.releaseTask(taskId,title,tid,""+submitNum,""+unitPrice,taskCycleId,
                                            timeId,periodId,step,audit,auditImgs,descList,descImgList,"","");
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void showUploadPhotosSuccess(UploadImgsBean uploadImgsBean) {

    }

    @Override
    public void showUploadPhotoSuccess(UploadImgBean uploadImgBean) {

    }

    @Override
    public void showReleaseSuccess() {
        hideLoading();
        {
            ToastUtils.show("发布任务成功，请耐心等待审核");
            // Both cases post this event first. A new task then opens PublishedTaskActivity with
            // current_item 2, while an edit posts "编辑任务成功" instead.
            EventBus.getDefault().post(new MessageEvent("发布任务成功",""));
            // finish() only schedules closing, so the code below still runs and can start an
            // activity from here.
            finish();
            if(TextUtils.isEmpty(taskId)){
                startActivity(new Intent(mContext, PublishedTaskActivity.class).putExtra("current_item",2));
            }else{
                EventBus.getDefault().post(new MessageEvent("编辑任务成功",""));
            }
        }
    }

    /**
     * Not enough coins for the task: the message is the amount still to pay, topped up with 充值.
     */
    @Override
    public void showPaymentDialog(String money) {
        // money is inserted as received, with no formatting here.
        showErrorMsg("推广金余额不足，还需支付¥" + money);
    }

    // Requested only by the first step's screens, never by this one.
    @Override
    public void showAppendType(AppendTypeListBean data) {
    }

    /**
     * Left empty because IReleaseTaskView requires these callbacks and this step has nothing to
     * show for them.
     */
    @Override
    public void showUserInfo(UserInfoBean data) {
    }

    @Override
    public void showTaskOrd(TaskOrdBean data) {
    }

    @Override
    public void showChargeSuccess(ChargeBean data) {
    }

    @Override
    public void onRechargeSuccess() {
    }

    @Override
    protected ReleaseTaskPresenter createPresenter() {
        // The presenter is given this activity as its view, so its results arrive in the show
        // callbacks above.
        return new ReleaseTaskPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_releasetask_next;
    }
}
