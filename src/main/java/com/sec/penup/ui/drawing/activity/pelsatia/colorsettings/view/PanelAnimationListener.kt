package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.os.Handler
import android.view.animation.Animation
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout

/**
 * kind is fixed by the constructor: 0 for a ColorPanel, 1 for a DrabeNiaLayout. onAnimationEnd
 * casts target on that basis, so kind and target type must stay paired.
 */
class PanelAnimationListener : Animation.AnimationListener {
    val swapped: Boolean
    val target: Any
    val kind: Int

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            // Kind 0 resized another version's resizable colour panel (setPanelSize, its list
            // frames); this ColorPanel is a fixed chip column, so nothing is left to do.
            0 -> {}

            else -> {
                // Posted to the current thread's looper instead of running inside the animation
                // callback.
                Handler().post(com.google.android.exoplayer2.audio.IndexedFlagRunnable(4, target as DrabeNiaLayout, swapped))
            }
        }
    }

    constructor(
        swapped: Boolean,
        target: ColorPanel,
    ) {
        kind = 0
        this.target = target
        this.swapped = swapped
    }

    constructor(
        target: DrabeNiaLayout,
        swapped: Boolean,
    ) {
        kind = 1
        this.target = target
        this.swapped = swapped
    }
}
