/*
 * A blocking update screen. The download control starts a download of the new app from the URL
 * given to start, and backing out closes every activity instead of returning.
 */
package com.draveno.tuiguangyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.utils.AppManager;
import com.draveno.tuiguangyi.utils.ToastUtils;
import com.king.app.updater.AppUpdater;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 强制更新页：只能下载新版本或退出应用
 */
public class UpdateAppActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";

    LinearLayout ll_uploadapp;
    ImageView mBack;
    TextView mTvUpload;

    private Unbinder unbinder;
    private String url;

    /**
     * The download URL travels in the Intent under EXTRA_URL and is read once, in onCreate.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, UpdateAppActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        unbinder = ButterKnife.bind(this);
        url = getIntent().getStringExtra(EXTRA_URL);
    }

    void onViewClicked(View view) {
        if (view == mBack) {
            onBackPressed();
        } else if (view == mTvUpload) {
            // Each tap builds and starts a new AppUpdater with the stored URL; the toast only
            // announces that the download runs in the background.
            ToastUtils.INSTANCE.show("后台下载中…");
            // The authority is the package name plus a fixed suffix. It has to match a
            // FileProvider that the app declares, or the downloaded file cannot be shared for
            // installing.
            new AppUpdater.Builder()
                    .setUrl(url)
                    .setAuthority(getPackageName() + ".appUpdater.fileProvider")
                    .build(this)
                    .start();
        }
    }

    @Override
    public void onBackPressed() {
        // The old version may not be used any more, so leaving this page leaves the app.
        AppManager.INSTANCE.finishAllActivity();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
