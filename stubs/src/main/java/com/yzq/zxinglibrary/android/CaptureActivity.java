// Stand-in for the yzq zxing scanner (not served here); the camera is a device, so it returns the text it is handed.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.common.Constant;

/**
 * Returns RESULT_OK with the text in {@link Constant#CODED_CONTENT}: the text a caller or test puts in the
 * starting intent under that same key, or else the text typed into the field and confirmed. Back cancels.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String handed = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (handed != null) {
            finishWith(handed);
            return;
        }
        final EditText input = new EditText(this);
        input.setHint("二维码内容");
        Object config = getIntent().getSerializableExtra(Constant.INTENT_ZXING_CONFIG);
        if (config instanceof ZxingConfig && ((ZxingConfig) config).getFrameLineColor() != 0) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(4, ContextCompat.getColor(this, ((ZxingConfig) config).getFrameLineColor()));
            input.setBackground(frame);
        }
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(input.getText().toString());
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(input);
        root.addView(confirm);
        setContentView(root);
    }

    private void finishWith(String text) {
        setResult(RESULT_OK, new Intent().putExtra(Constant.CODED_CONTENT, text));
        finish();
    }
}
