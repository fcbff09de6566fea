/*
 * Opens the fragment's shared dialog as a reason prompt with a text field when reject is tapped,
 * and hands the stored submission id to RejectConfirmListener for the confirm button.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final AllSubmitFragment fragment;
    final String submitId;

    RejectClickListener(AllSubmitFragment fragment, String submitId) {
        this.fragment = fragment;
        this.submitId = submitId;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.setGone().setTitle("拒绝原因").setShowEdit()
                .setNegativeButton("取消", null)
                .setPositiveButton("确定",
                        new RejectConfirmListener(RejectClickListener.this))
                .show();
    }
}
