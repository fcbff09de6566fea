/*
 * Closes the soft keyboard when the user touches outside the text field being edited. wrap moves
 * the activity's content view into a FrameLayout subclass; that layout checks each ACTION_DOWN
 * against the on-screen rectangle of the focused EditText and calls hideIme when the touch falls
 * outside. The touch is then dispatched as usual, so the screen still responds to it. Each wrapped
 * activity owns its own layout, which holds that activity.
 */
package com.draveno.tuiguangyi.utils.hide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

object HideIMEUtil {

    /**
     * Puts the activity's layout inside a frame that closes the keyboard when a touch starts
     * outside the focused text field. Call after setContentView.
     */
    @JvmStatic
    fun wrap(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // With no child, setContentView has not run yet; an already wrapped layout makes a second
        // call do nothing.
        if (content.childCount == 0 || content.getChildAt(0) is HideImeLayout) return
        val child = content.getChildAt(0)
        // The child must leave its parent first, since adding a view that still has a parent
        // throws.
        content.removeView(child)
        val layout = HideImeLayout(activity)
        // The child keeps its own layout params, which the new FrameLayout can use as they are.
        layout.addView(child, child.layoutParams)
        content.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @JvmStatic
    fun hideIme(activity: Activity) {
        // With nothing focused, the decor view's token still names this window.
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, 0)
    }

    /**
     * The layout is only built in code from an Activity and never inflated from XML.
     */
    @SuppressLint("ViewConstructor")
    private class HideImeLayout(private val activity: Activity) : FrameLayout(activity) {
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            val focus = activity.currentFocus
            if (ev.action == MotionEvent.ACTION_DOWN && focus is EditText) {
                val rect = Rect()
                focus.getGlobalVisibleRect(rect)
                // Example: a tap on a second field arrives while the first still holds focus, so
                // the keyboard is hidden, and it may open again once the new field takes focus.
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) hideIme(activity)
            }
            // The touch is always passed on; hiding the keyboard never consumes it.
            return super.dispatchTouchEvent(ev)
        }
    }
}
