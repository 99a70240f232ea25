/*
 * Base panel layout that loads show and hide animations from resources for each instance and
 * reports every touch event to ViewLayerManager.onTouchSelect before normal dispatch.
 * dispatchTouchEvent is final, so no subclass can skip that report.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.sec.penup.R

abstract class AnimatedPanelFrameLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    val enterAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.drawing_panel_animation_show)
    val exitAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.drawing_panel_animation_hide)

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ViewLayerManager.getInstance(context).onTouchSelect(this, true, ev)
        return super.dispatchTouchEvent(ev)
    }
}
