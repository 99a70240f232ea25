/*
 * Base class for popup panels that animate in and out. Every touch the popup receives is reported
 * to the popup layer manager for its context before normal dispatch, so touching a popup can bring
 * it to the top. Both show() and hide() cancel any running animation before starting their own.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.sec.penup.R

abstract class AnimatedPopupLayout constructor(context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Either animation may be null, in which case show() and hide() only switch visibility.
     */
    @JvmField
    val showAnimation: Animation? = AnimationUtils.loadAnimation(context, R.anim.show_animation)
    @JvmField
    val hideAnimation: Animation? = AnimationUtils.loadAnimation(context, R.anim.hide_animation)

    fun hide() {
        this.animation?.cancel()
        this.hideAnimation?.let { startAnimation(it) }

        visibility = View.GONE
    }

    fun show() {
        animation?.cancel()
        // The view is made visible before its animation starts, so it is drawn while the animation
        // plays.
        visibility = View.VISIBLE
        showAnimation?.let { startAnimation(it) }
    }

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Passing true makes the manager check the touch position against the registered touch
        // views, which TouchOutsideListener does not do.
        PopupLayerManager.getInstance(context).dispatchTouch(this, true, ev)
        return super.dispatchTouchEvent(ev)
    }
}
