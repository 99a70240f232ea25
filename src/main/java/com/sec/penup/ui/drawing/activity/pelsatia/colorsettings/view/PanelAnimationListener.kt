package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.os.Handler
import android.view.animation.Animation
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingPanel
import app.util3.DisplayUtils

/**
 * kind is fixed by the constructor: 0 for a ColorPanel, 1 for a DrabeNiaLayout. onAnimationEnd
 * casts target on that basis, so kind and target type must stay paired.
 */
class PanelAnimationListener : Animation.AnimationListener {
    val swapped: Boolean
    val target: DrawingPanel
    val kind: Int

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            0 -> {
                with(target as ColorPanel) {
                    if (swapped) {
                        // swapped decides the size order. When true, width and height are passed
                        // as is; when false, they are exchanged.
                        setPanelSize(ColorPanel.getPanelWidth(this), ColorPanel.getPanelHeight(this))
                    } else {
                        setPanelSize(ColorPanel.getPanelHeight(this), ColorPanel.getPanelWidth(this))
                    }
                    mBinding.listSecond.background = null
                    mBinding.recyclerView.background = null
                    mBinding.listThird.setBackgroundResource(
                        if (DisplayUtils.isDarkMode()) R.drawable.draw_color_list_background_holo_dark_white else R.drawable.draw_color_list_background_holo_light_white,
                    )
                }
            }

            else -> {
                // Posted to the current thread's looper instead of running inside the animation
                // callback.
                Handler().post(com.google.android.exoplayer2.audio.b_2(4, target as DrabeNiaLayout, swapped))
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
