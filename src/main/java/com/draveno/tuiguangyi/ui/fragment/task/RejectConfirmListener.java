/*
 * On confirm, submits the stored submission with state "2" and the trimmed text from the shared
 * dialog's edit field as reason.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.view.View;

class RejectConfirmListener implements View.OnClickListener {
    final RejectClickListener clickListener;

    RejectConfirmListener(RejectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.fragment.mPresenter.submit(clickListener.submitId, "2", clickListener.fragment.dialog.edit_msg.getText().toString().trim());
    }
}
