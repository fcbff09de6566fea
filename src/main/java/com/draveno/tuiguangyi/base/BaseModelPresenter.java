package com.draveno.tuiguangyi.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.user.BindPhoneActivity;
import com.draveno.tuiguangyi.ui.dialog.LoadDialog;
import com.draveno.tuiguangyi.utils.FileUtils;
import com.draveno.tuiguangyi.utils.PreUtils;
import com.draveno.tuiguangyi.utils.ToastUtils;

/**
 * Java MVP presenter with a view V and a model M (the Java twin of the Kotlin BasePresenter).
 * The model is made once in the constructor; the view is dropped when its owner is destroyed.
 */
public abstract class BaseModelPresenter<V, M> implements LifecycleObserver {
    protected V mView;
    protected M mModel;

    public BaseModelPresenter(V view) {
        mView = view;
        mModel = initModel();
    }

    protected abstract M initModel();

    protected Context getContext() {
        if (mView instanceof Fragment) {
            return ((Fragment) mView).getActivity();
        } else if (mView instanceof Activity) {
            return (Activity) mView;
        }
        return null;
    }

    /**
     * Error codes the server gives for the whole app: 400 = login expired, 4 = no phone bound.
     */
    protected void callback(String msg, int code) {
        Context context = getContext();
        LoadDialog.dismissLoading(context);
        if (context == null) {
            return;
        }
        if (code == 400) { //清除登录信息并回到首页
            MmkvCache.INSTANCE.put("token", "");
            MmkvCache.INSTANCE.put("only_id", "");
            PreUtils.putString("user_head_url", "");
            FileUtils.deleteDirectory(context.getCacheDir() + "/dataCache");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (code == 4) {
            ToastUtils.show("请先绑定手机");
            context.startActivity(new Intent(context, BindPhoneActivity.class));
        }
    }

    /**
     * 释放资源
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestory(LifecycleOwner owner) {
        mView = null;
    }
}
