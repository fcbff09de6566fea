/*
 * Lets the user bind an Alipay account. init sets the toolbar title, and a tap on the bind button
 * reads the three input fields and hands them to BindAccountPresenter. The presenter answers
 * through showBindSuccess. Views are injected into the @BindView fields, and both buttons share
 * onViewClicked, which tells them apart by view id. On success the screen notifies other
 * components over EventBus, returns RESULT_OK to its caller and closes.
 */
package com.draveno.tuiguangyi.ui.activity.money;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.base.BaseBindActivity;
import com.draveno.tuiguangyi.view.IBindAccountView;
import com.draveno.tuiguangyi.presenter.BindAccountPresenter;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.ToastUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;

/**
 * 绑定支付宝账号
 */
public class BindAlipayActivity extends BaseBindActivity<BindAccountPresenter> implements IBindAccountView {

    @BindView(R.id.ll_bindalipay)
    LinearLayout ll_bindalipay;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mEtAlipay)
    EditText mEtAlipay;
    @BindView(R.id.mEtRealname)
    EditText mEtRealname;
    @BindView(R.id.mEtIdcard)
    EditText mEtIdcard;
    @BindView(R.id.mTvBind)
    TextView mTvBind;

    /**
     * Last values submitted. They are overwritten on every bind tap and are read nowhere else in
     * this class.
     */
    private String alipayAccount;
    private String realName;
    private String idCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay_layout;
    }

    @Override
    protected BindAccountPresenter createPresenter() {
        return new BindAccountPresenter(this);
    }

    @Override
    protected View getPaddingView() {
        return ll_bindalipay;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.bind_alipay);
    }

    @Override
    @OnClick({R.id.mBack, R.id.mTvBind})
    protected void onViewClicked(View view) {
        // Handling continues only when ClickUtils.isFastClick() returns true. Otherwise the tap is
        // dropped for both the back and bind buttons.
        if (!ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mTvBind:
                alipayAccount = mEtAlipay.getText().toString().trim();
                realName = mEtRealname.getText().toString().trim();
                // The ID card value is upper-cased as well as trimmed, so an entry ending in a
                // lowercase x is sent with an uppercase X.
                idCard = mEtIdcard.getText().toString().trim().toUpperCase();
                mPresenter.bindAliPay("1", alipayAccount, realName, idCard);
                break;
        }
    }


    @Override
    public void showBindSuccess() {
        // The presenter calls this only for a successful bind: toast, event, RESULT_OK, finish.
        ToastUtils.show("绑定支付宝成功");
        // Posts the bind to subscribers on the default EventBus, so other screens can react
        // without holding a reference to this activity.
        EventBus.getDefault().post(new MessageEvent("绑定提现信息成功", ""));
        // Hands the launching intent back with RESULT_OK, so a caller that started this screen for
        // a result sees that the bind succeeded.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
