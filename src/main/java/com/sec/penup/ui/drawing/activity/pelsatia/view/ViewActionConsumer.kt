/*
 * Consumer that dispatches on kind and casts target and the accepted object to the types that kind
 * expects, so a wrong type throws ClassCastException. Most kinds forward the object to another
 * callback: ImageLoadHandler, ViewCallback, ActivityComposeInitializer, ToolSelectionUpdater or
 * BrushModelCallback. Kind 1 fades out a ViewRectHolder's view on a touch inside its bounds. Kinds
 * 8 and 9 update a ToolButtonHolder's tag, content description or click listener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.MotionEvent
import android.view.View
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback
import java.util.function.Consumer

/**
 * Kinds 2 and 7, 3 and 4, and 5 and 6 each run the same code; any kind outside 0–9 goes to
 * BrushModelCallback.
 */
class ViewActionConsumer(val target: Any, val kind: Int) : Consumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> (target as ImageLoadHandler).invoke(o)
            1 -> {
                val ev = target as MotionEvent
                val holder = o as ViewRectHolder
                val bounds = holder.bounds
                val view = holder.view

                // Fade the view out when the touch lands inside its visible bounds
                if ((bounds == null || !bounds.isEmpty) && view != null && view.visibility == View.VISIBLE && view.alpha != 0.0f && !holder.attached && bounds != null && bounds.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    // A null bounds passes the first test but fails the later bounds != null
                    // check, so only non-null, non-empty bounds qualify. For example, bounds
                    // (0,0,100,100) and a touch at raw (50,50) on a visible, non-transparent,
                    // unattached view start a 200 ms fade to alpha 0.
                    view.animate()
                        ?.alpha(0.0f)
                        ?.setDuration(200L)
                        ?.setInterpolator(SineInOut90())
                        ?.setListener(FadeStateAnimatorListener(holder, 0))
                }
            }
            // Forwards to ViewCallback.invoke, whose branch depends on that callback's own kind.
            2 -> (target as ViewCallback).invoke(o)
            3 -> (target as ActivityComposeInitializer).invoke(o)
            4 -> (target as ActivityComposeInitializer).invoke(o)
            5 -> (target as ToolSelectionUpdater).invoke(o)
            6 -> (target as ToolSelectionUpdater).invoke(o)
            7 -> (target as ViewCallback).invoke(o)
            8 -> {
                val controller = target as ProDraviRenController
                val holder = o as ToolButtonHolder?
                if (holder != null) {
                    // The tag is copied for any non-null holder, even when the content description
                    // update below is skipped.
                    holder.button.tag = holder.tag
                }
                // -1 marks a holder without a valid index
                if (holder != null && holder.savedIndex != -1) {
                    controller.updateContentDescription(holder)
                }
            }
            9 -> {
                // A null holder or button leaves the listener unset.
                val listener = target as View.OnClickListener
                val holder = o as ToolButtonHolder?
                holder?.button?.setOnClickListener(listener)
            }
            else -> (target as BrushModelCallback).invoke(o)
        }
    }
}
