/*
 * Click listener that expands or closes a QuickSettingLayout, depending on the type fixed at
 * construction. Type 0 hides the collapsed view, animates in either the fill or the general
 * setting view, and notifies the layout's listener; every other type closes the layout.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.sec.penup.R
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.winset.util.LayoutDirectionUtil
import app.bitmap.DrawingUtils
import app.util3.DisplayUtils

class ToolPanelClickListener(
    @JvmField val quickSettingLayout: QuickSettingLayout,
    @JvmField val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val layout = quickSettingLayout
                layout.isExpanding = true
                layout.binding.collapsedView.visibility = View.GONE
                val isBrushOptionsEnabled = DrawingUtils.isBrushOptionsEnabled()
                val context = layout.context
                // With brush options on and a medium-width display, LTR opens from the end and RTL
                // from the start; otherwise LTR opens from the start and RTL from the end.
                val animation: Animation = if (isBrushOptionsEnabled && DisplayUtils.isMediumWidth(context)) {
                    if (LayoutDirectionUtil.isRtl()) {
                        AnimationUtils.loadAnimation(context, R.anim.quick_setting_open_from_start)
                    } else {
                        AnimationUtils.loadAnimation(context, R.anim.quick_setting_open_from_end)
                    }
                } else {
                    if (LayoutDirectionUtil.isRtl()) {
                        AnimationUtils.loadAnimation(context, R.anim.quick_setting_open_from_end)
                    } else {
                        AnimationUtils.loadAnimation(context, R.anim.quick_setting_open_from_start)
                    }
                }
                // Only one of the two setting views is shown, picked by the layout's current tool
                // type.
                if (layout.toolType == TOOL_TYPE.FILL) {
                    layout.binding.fillSettingView.startAnimation(animation)
                    layout.binding.fillSettingView.visibility = View.VISIBLE
                } else {
                    layout.binding.settingView.startAnimation(animation)
                    layout.binding.settingView.visibility = View.VISIBLE
                }
                // With no listener set, the panel still expands and no callback runs.
                layout.quickSettingListener?.onQuickSettingExpanded()
            }
            // Type 1 and any other value both close the layout.
            1 -> quickSettingLayout.close()
            else -> quickSettingLayout.close()
        }
    }
}
