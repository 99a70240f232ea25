/*
 * Runs one of several slot-view tasks chosen by kind, casting both its argument and the
 * constructor's target to match. Kind 0 fades out a holder's view when a touch lands in its
 * bounds, kind 1 sets an anchor's background and icon, kind 2 tags the anchor and adds a tooltip,
 * and other kinds make target the anchor's click listener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util3.DisplayUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90
import java.util.function.Consumer

class PaletteTouchListener(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any?) {
        // A wrong type in t or target throws ClassCastException; a null t fails in kind 0 but is
        // skipped by the other kinds.
        when (kind) {
            0 -> {
                val holder = t as ViewBounds
                val touchEvent = target as MotionEvent
                val bounds = holder.bounds
                // Equivalent to bounds being non-null and non-empty while the holder is not
                // flagged visible; DispatchingConsumer kind 0 sets that flag when the fade starts,
                // so later touches do not restart it.
                if ((bounds == null || !bounds.isEmpty) && !holder.visible && bounds != null) {
                    // Raw coordinates are screen-relative and truncated, so rawX 120.7 tests x
                    // 120.
                    if (bounds.contains(touchEvent.rawX.toInt(), touchEvent.rawY.toInt())) {
                        holder.view?.animate()?.alpha(0f)?.setDuration(200)?.setInterpolator(SineInOut90())
                            ?.setListener(DispatchingConsumer(holder, 0))
                    }
                }
            }
            1 -> {
                val slotInfo = t as SlotInfo?
                val toolbar = target as ToolbarDelegate
                slotInfo?.let {
                    val anchor = it.anchorView
                    val isCurrent = anchor.isSelected
                    val left = it.left

                    // Drawable resource ids for the unselected background, light and dark variants
                    val bg = if (isCurrent) 0 else when (left) {
                        0 -> if (DisplayUtils.isDarkMode()) 2131231248 else 2131231247
                        else -> if (DisplayUtils.isDarkMode()) 2131231244 else 2131231243
                    }

                    // Resource 0 removes the background, so a selected anchor shows none.
                    anchor.setBackgroundResource(bg)

                    val index = it.getResolvedIndex()
                    // A valid resolved id is set directly; otherwise the toolbar draws the icon on
                    // the anchor for left 0 or on its first child for left 1, and other left
                    // values leave the icon unchanged.
                    if (DrawingUtils.isValidId(index)) {
                        if (anchor is ImageView) {
                            anchor.setImageResource(index)
                        }
                    } else if (left == 0) {
                        toolbar.updateToolIcon(it.landscapeIndex, anchor)
                    } else if (left == 1 && anchor is ViewGroup) {
                        val view = anchor.getChildAt(0)
                        toolbar.updateToolIcon(it.landscapeIndex, view)
                    }
                }
            }
            2 -> {
                val slotInfo = t as SlotInfo?
                val activity = target as Activity
                val anchor = slotInfo?.anchorView
                anchor?.tag = slotInfo?.itemId

                slotInfo?.let {
                    // -1 marks a slot without a tooltip; any other value is read as a string
                    // resource id.
                    if (it.portraitIndex != -1) {
                        val text = activity.getString(it.portraitIndex)
                        DisplayUtils.setTooltipTextCompat(slotInfo.anchorView, text)
                    }
                }
            }
            else -> {
                val slotInfo = t as SlotInfo?
                slotInfo?.apply {
                    anchorView?.setOnClickListener(target as View.OnClickListener)
                }
            }
        }
    }
}
