/*
 * Base for ButterKnife-bound MVP activities. onCreate locks the screen to portrait, registers with
 * AppManager, inflates and binds the layout, and makes the status bar translucent, padding one
 * chosen view beneath it. It then registers annotated screens on EventBus, creates the presenter
 * and calls the subclass's init last. onDestroy closes the loading dialog and undoes the EventBus
 * registration, the view bindings and the AppManager entry. The IBaseView callbacks show toasts
 * and the shared LoadDialog.
 */
package com.draveno.tuiguangyi.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;

import com.draveno.tuiguangyi.annotation.FragmentAnnotation;
import com.draveno.tuiguangyi.annotation.PageInfo;
import com.draveno.tuiguangyi.ui.dialog.LoadDialog;
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback;
import com.draveno.tuiguangyi.utils.ActivityUtils;
import com.draveno.tuiguangyi.utils.AppManager;
import com.draveno.tuiguangyi.utils.ToastUtils;
import com.draveno.tuiguangyi.utils.statusbar.StatusbarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Java MVP activity with ButterKnife (the Java base; the Kotlin MVP one is BaseMvpActivity).
 * P is the screen's presenter: a Java BaseModelPresenter or a Kotlin BasePresenter.
 */
public abstract class BaseBindActivity<P> extends AppCompatActivity implements IBaseView {
    /**
     * Null until createPresenter runs in onCreate, and it stays null if the subclass returns null.
     */
    public P mPresenter;
    protected Context mContext;
    protected final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract View getPaddingView();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.INSTANCE.addActivity(this);
        setContentView(getLayoutId());
        // Must follow setContentView so ButterKnife can find the views. The unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusbarUtil.setImmersiveStatusBar(this, true);
        View paddingView = getPaddingView();
        // Pushes the chosen view down by the status bar's height so it sits below the translucent
        // bar; a null view skips this.
        if (paddingView != null) {
            paddingView.setPadding(0, ActivityUtils.getStatusBarHeight(mContext), 0, 0);
        }
        // Screens marked with these annotations are the ones with @Subscribe methods.
        if (isEventReceiver(getClass())) {
            EventBus.getDefault().register(this);
        }
        mPresenter = createPresenter();
        // Only presenters that are LifecycleObservers, such as BaseModelPresenter, are attached,
        // which lets them drop their view on destroy.
        if (mPresenter instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) mPresenter);
        }
        // Runs last, so subclasses can use bound views, the EventBus registration and mPresenter.
        init();
    }

    static boolean isEventReceiver(Class<?> clazz) {
        return clazz.isAnnotationPresent(FragmentAnnotation.class) || clazz.isAnnotationPresent(PageInfo.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open, so it does not outlive the activity.
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.INSTANCE.removeActivity(this);
    }

    /**
     * Click target of the @OnClick bindings.
     */
    protected void onViewClicked(View view) {
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    protected boolean isLogin() {
        return ActivityUtils.isLogin(this);
    }

    @SuppressLint("CheckResult")
    public void checkPermissions(final PermissionCallback callback, String... permissions) {
        // RxPermissions emits one combined boolean, which is true only when every requested
        // permission is granted. A null callback still gets the toast on denial.
        new RxPermissions(this).request(permissions).subscribe(granted -> {
            if (granted) {
                if (callback != null) callback.onGranted();
            } else {
                ToastUtils.show("未授权权限，部分功能不能正常使用");
                if (callback != null) callback.onDenied();
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void onErrorCode(int code, String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading(String message) {
        LoadDialog.showLoading(mContext, message);
    }

    @Override
    public void showLoading(String message, boolean canNotCancel) {
        LoadDialog.showLoading(mContext, message, canNotCancel);
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismissLoading(mContext);
    }
}
