/*
 * Walks the user through a series of full-screen guidance images, one per tap, and hands signing
 * and exit to a GuidancePresenter. The tap listener set up in init uses the private step counter
 * to pick the next image. On the fourth image it asks the presenter to sign. Past the last image
 * it asks the presenter to finish, and the presenter reaches back through IGuidanceView.finishTask
 * to close the screen with a transition.
 */
package com.draveno.tuiguangyi.ui.activity.home

import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.SignBean
import com.draveno.tuiguangyi.presenter.GuidancePresenter
import com.draveno.tuiguangyi.view.IGuidanceView
import kotlinx.android.synthetic.main.guidance_activity.*

class GuidanceActivity : BaseActivity<GuidancePresenter>(), IGuidanceView {
    override fun setPaddingView(): View {
        return ll_guidance
    }

    override fun signSuccess(data: SignBean) {

    }

    // Closes the guide with the same push_change animation the skip text uses.
    override fun finishTask() {
        finish()
        overridePendingTransition(R.anim.push_change_in, R.anim.push_change_out)
    }

    // Number of the image the next tap shows. Tap 1 shows guidance_img2, tap 12 shows
    // guidance_img13, and tap 13 (step 14) falls into the else branch.
    private var step = 2

    override fun init() {
        iv_guidance.setOnClickListener {
            when(step){
                2 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img2))
                3 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img3))
                4 -> {
                    iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img4))
                    // The sign request is sent only when step is 4, which is on the third tap.
                    mPresenter?.sign("1")
                }
                5 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img5))
                6 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img6))
                7 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img7))
                8 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img8))
                9 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img9))
                10 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img10))
                11 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img11))
                12 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img12))
                13 -> iv_guidance.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guidance_img13))
                else -> {

                    mPresenter?.finishTask()

                    // Turning off clicks stops later taps from asking the presenter to finish
                    // again. step is still incremented once more below.
                    iv_guidance.isClickable = false
                }
            }
            step++
        }
        // The skip text finishes directly without going through the presenter.
        tv_jump.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.push_change_in, R.anim.push_change_out)
        }

    }

    override fun setPresenter(): GuidancePresenter {
        return GuidancePresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.guidance_activity
    }

    // Returns false without calling super, so Back gets no default activity handling while the
    // guide is shown.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

}
