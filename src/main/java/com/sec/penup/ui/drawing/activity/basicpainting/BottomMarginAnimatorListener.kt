/*
 * When the animation ends, resets the layout's translationY to zero and sets the bottom margin
 * from the ref. The ref is read at that moment, so the caller may set the value after the listener
 * is built.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import kotlin.jvm.internal.Ref

class BottomMarginAnimatorListener(
    private val layout: FrameLayout,
    private val params: RelativeLayout.LayoutParams,
    private val elementRef: Ref.IntRef
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.translationY = 0f
        params.bottomMargin = elementRef.element
        layout.layoutParams = params
    }
}
