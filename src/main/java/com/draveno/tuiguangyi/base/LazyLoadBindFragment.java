/*
 * Base for ButterKnife-bound MVP fragments that put off fetchData until the fragment both has a
 * view and is visible, and then fetch once. onCreateView inflates and binds the layout.
 * onActivityCreated registers annotated fragments on EventBus, creates the presenter once, pads
 * the status-bar view, calls init and checks whether to fetch. setUserVisibleHint checks again on
 * every visibility change. The three flags are the shared state behind that decision, and
 * prepareFetchData(true) lets a subclass fetch again.
 */
package com.draveno.tuiguangyi.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.draveno.tuiguangyi.ui.dialog.LoadDialog;
import com.draveno.tuiguangyi.utils.ActivityUtils;
import com.draveno.tuiguangyi.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Java MVP fragment with ButterKnife that loads its data once, when it is first visible
 * (the Java twin of the Kotlin LazyLoadFragment). fetchData() runs when the view is made and the
 * visible hint is true; a page adapter sets the hint as the user turns pages.
 */
public abstract class LazyLoadBindFragment<P> extends Fragment implements IBaseView {
    public P mPresenter;
    protected Context mContext;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Fragment可见标志
     */
    protected boolean isVisibleToUser;
    /**
     * Fragment视图是否进行初始化了
     */
    protected boolean isViewInitiated;
    /**
     * Fragment数据是否进行初始化标志
     */
    protected boolean isDataInitiated;
    private Unbinder unbinder;

    protected abstract int getLayout();

    protected abstract P createPresenter();

    protected abstract View getPaddingView();

    protected abstract void init();

    /**
     * 懒加载 具体的加载数据 这里调用
     */
    public abstract void fetchData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Context used for dialogs, toasts and intents; it is null before attach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // The view can be rebuilt while the fragment lives, so each view gets a fresh binding,
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs again when the view is rebuilt, and EventBus throws if the same
        // subscriber registers twice, hence the isRegistered check.
        if (BaseBindActivity.isEventReceiver(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created once per fragment instance, even across view rebuilds, so the lifecycle observer
        // is never added twice.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter instanceof LifecycleObserver) {
                getLifecycle().addObserver((LifecycleObserver) mPresenter);
            }
        }
        View paddingView = getPaddingView();
        if (paddingView != null) {
            paddingView.setPadding(0, ActivityUtils.getStatusBarHeight(mContext), 0, 0);
        }
        init();
        // The hint may have been set before the view existed, so its current value is read here
        // before deciding to fetch.
        isVisibleToUser = getUserVisibleHint();
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * @param forceUpdate true强制更新
     * @return 是否进行了加载
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        // For example, the first time a page is shown, the hint is true, the view is ready and no
        // data has loaded, so it fetches and returns true. When the user swipes away and back,
        // isDataInitiated is already true, so it returns false unless forceUpdate is set.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            // The flag is set before fetchData, so a check made again during the fetch does not
            // start a second one.
            isDataInitiated = true;
            fetchData();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Releases the bindings of the view that is going away; the fragment itself may still be
        // reused.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a leftover loading dialog and drops the EventBus registration when the fragment
        // itself ends.
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
        // A detached fragment has no activity, and that case counts as not logged in.
        return getActivity() != null && ActivityUtils.isLogin(getActivity());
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
