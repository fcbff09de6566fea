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
import com.draveno.tuiguangyi.base.BaseActivity;
import com.draveno.tuiguangyi.bean.GeneralBean;
import com.draveno.tuiguangyi.g.BindAccountView;
import com.draveno.tuiguangyi.presenter.BindAccountPresenter;
import com.draveno.tuiguangyi.utils.ClickUtil;
import com.draveno.tuiguangyi.utils.ToastUtil;
import com.draveno.tuiguangyi.utils.event.MessageEvent;

/**
 * 绑定支付宝账号
 */
public class BindAlipayActivity extends BaseActivity<BindAccountPresenter> implements BindAccountView {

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
        // Handling continues only when ClickUtil.isFastClick() returns true. Otherwise the tap is
        // dropped for both the back and bind buttons.
        if (!ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mTvBind:
                alipayAccount = mEtAlipay.getText().toString().trim();
                realName = mEtRealname.getText().toString().trim();
                // Input is trimmed, and letters in the ID card number are always sent in upper
                // case whatever case was typed.
                idCard = mEtIdcard.getText().toString().trim().toUpperCase();
                mPresenter.bindAccount("1", alipayAccount, realName, idCard);
                break;
        }
    }


    @Override
    public void onBindSuccess(GeneralBean bean) {
        // A null result shows nothing and keeps the screen open. Only a non-null bean triggers the
        // toast, the event, RESULT_OK and finish.
        if (bean != null) {
            ToastUtil.show("绑定支付宝成功");
            EventBus.getDefault().k(new MessageEvent("绑定提现信息成功", ""));
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
