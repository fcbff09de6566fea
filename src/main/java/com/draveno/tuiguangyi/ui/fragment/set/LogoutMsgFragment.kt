/*
 * Collects a free-text reason for an account logout request and submits it through
 * LogoutMsgViewModel.logout, together with msgid and ucode read from the arguments. The text
 * watcher and the checkbox listener both recompute the submit state. Checked plus non-empty text
 * enables tv_logout at full opacity and sets giveMoney to "1". Other cases dim it to 0.3 and reset
 * giveMoney to "0". When isLogout emits true, the form is popped and the success screen opens.
 */
package com.draveno.tuiguangyi.ui.fragment.set

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.jumpHasOptions
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.LogoutMsgViewModel
import kotlinx.android.synthetic.main.fragment_logout_msg.*

class LogoutMsgFragment : BaseVmFragment<LogoutMsgViewModel>() {

    private var msgid: String? = null
    private var ucode: String? = null
    // This is the maximum length of the reason. afterTextChanged truncates longer input to this
    // length and shows the counter as "n/100".
    private val LIMIT = 100
    // "1" when the box is checked and a reason has been entered, otherwise "0"
    private var giveMoney = "0"

    override fun createObserver() {
        mViewModel.isLogout.observe(viewLifecycleOwner, Observer {
            if (it) {
                logoutSuccess()
            }
        })
    }

    override fun init() {
        tv_title_text.text = "注销申请"
        // A missing argument leaves its field null, and that null is passed to logout as it is.
        arguments?.let { bundle ->
            msgid = bundle.getString(ARG_MSGID)
            ucode = bundle.getString(ARG_UCODE)

        }
    }

    override fun setPaddingView(): View {
        return ll_logout
    }

    override fun lazyLoadData() {
    }

    override fun setViewsOnclick() {

        iv_title_back.click {
            nav().navigateUp()
        }
        tv_logout.click {
            //提交注销申请
            mViewModel.logout(msgid, ucode, editText.text.toString(), giveMoney)
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Only a checked box triggers a recompute here. While the box is unchecked, typing
                // leaves the button and giveMoney as the checkbox listener left them.
                var checkEdit = cb_logout.isChecked()
                if (checkEdit) {
                    if(!TextUtils.isEmpty(editText.text.toString())){
                        tv_logout.setEnabled(true)
                        tv_logout.setAlpha(1f)
                        giveMoney = "1"
                    }else{
                        tv_logout.setEnabled(false)
                        tv_logout.setAlpha(0.3f)
                        giveMoney = "0"
                    }
                }

            }

            override fun afterTextChanged(s: Editable) {
                var edit = s.toString()
                // For example, pasting 120 characters makes this true, so the text is cut to its
                // first 100, written back, and the cursor moved to the end. That setText re-enters
                // the watcher with 100 characters, which passes the check.
                if (s.toString().length > LIMIT) {
                    edit = s.toString().substring(0, LIMIT)
                    editText.setText(edit)
                    editText.setSelection(editText.text.toString().length)
                }
                // This shows the length of the possibly truncated text, for example "100/100"
                // after a cut.
                tv_length.text = "" + edit.length + "/" + LIMIT
            }

        })
        cb_logout.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {


                if (isChecked) {
                    if(!TextUtils.isEmpty(editText.text.toString())){
                        tv_logout.setEnabled(true)
                        tv_logout.setAlpha(1f)
                        giveMoney = "1"
                    }else{
                        tv_logout.setEnabled(false)
                        tv_logout.setAlpha(0.3f)
                        giveMoney = "0"
                    }
                } else {
                    // Unchecking always disables submit, whatever the text.
                    tv_logout.setEnabled(false)
                    tv_logout.setAlpha(0.3f)
                    giveMoney = "0"
                }
            }
        })

    }

    private fun logoutSuccess() {
        // navigateUp runs first, taking this form off the back stack before the success
        // destination is opened.
        nav().navigateUp()
        nav().jumpHasOptions(R.id.logoutSuccessFragment)
    }

    companion object {

        const val ARG_MSGID = "bundle_msgid"
        const val ARG_UCODE = "bundle_ucode"
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_logout_msg
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
