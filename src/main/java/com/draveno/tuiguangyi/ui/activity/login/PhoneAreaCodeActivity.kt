/*
 * Shows a list of phone area codes and returns the one the user picks to the activity that opened
 * it. init sets up the list and asks the presenter for the data, and the presenter passes it back
 * through getAreaCodeData. That method binds the data to a new adapter. A tap on a row with a
 * non-blank tel finishes the screen with result code 1 and a "tel" extra, which
 * ForgetPasswordActivity reads. Leaving by the back button sets no result, so the caller keeps its
 * current code.
 */
package com.draveno.tuiguangyi.ui.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.AreaCodeBean
import com.draveno.tuiguangyi.presenter.PhoneAreaCodePresenter
import com.draveno.tuiguangyi.ui.adapter.PhoneAreaCodeAdapter
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.view.IPhoneAreaCodeView

/*
* 电话区号选择
* */
class PhoneAreaCodeActivity @JvmOverloads constructor(): BaseActivity<PhoneAreaCodePresenter>(), IPhoneAreaCodeView {

    override fun setLayoutId(): Int {
        return R.layout.login_areacode_activity
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title_text).text="选择国家或地区"
        // The layout manager must be set before data arrives, or the RecyclerView will not lay out
        // any rows.
        findViewById<RecyclerView>(R.id.recyclerView_areacode).layoutManager= LinearLayoutManager(mContext, RecyclerView.VERTICAL,false)
        mPresenter?.getAreaCode()
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                finish()
            }

        })
    }

    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_areacodeActivity)
    }

    /**
     * Each call creates a new adapter and replaces the old one, so repeated loads do not add rows
     * twice.
     */
    override fun getAreaCodeData(data: List<AreaCodeBean>) {
        val adapter=PhoneAreaCodeAdapter()
        findViewById<RecyclerView>(R.id.recyclerView_areacode).adapter=adapter
        adapter.addData(data)
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (!ClickUtils.isFastClick())return
                (data[position].tel).takeUnless { it.isNullOrBlank() }?.let {
                    val intent= Intent()
                    val bundle= Bundle()
                    bundle.putString("tel",it)
                    intent.putExtras(bundle)
                    // Result code 1 and the "tel" key must match what
                    // ForgetPasswordActivity.onActivityResult checks.
                    setResult(1,intent)
                    finish()
                }
            }

        })
    }
    
    override fun setPresenter(): PhoneAreaCodePresenter {
        return PhoneAreaCodePresenter(this)
    }
}
