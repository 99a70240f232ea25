package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import android.view.animation.Animation

/**
 * The end of a brush list item's slide in the brush panel (DrabeNiaLayout, kind 3: the expand
 * slide): the finished animation is cleared, so the item stands at its own place again.
 */
class ItemAnimationListener(private val kind: Int, private val layout: View, private val itemView: View) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        itemView.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
