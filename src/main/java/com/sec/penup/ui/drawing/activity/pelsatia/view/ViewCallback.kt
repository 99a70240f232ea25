/*
 * ActionCallback that dispatches on kind and always returns Unit. Kind 0 places a list of
 * Placeables, kind 3 shows a message through the activity, and every other kind refreshes a tool
 * button's content description via ProDraviRenController.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import androidx.compose.ui.layout.Placeable
import callbacks.ActionCallback
import java.util.ArrayList

class ViewCallback(val target: Any, val kind: Int) : ActionCallback {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Every child goes to (0, 0) with placeRelative, so all of them overlap at the
                // top-start corner; an element that is not a Placeable throws.
                val placeables = target as ArrayList<*>
                val scope = p1 as Placeable.PlacementScope
                // Place every measured child at the origin
                with(scope) {
                    for (placeable in placeables) {
                        (placeable as Placeable).placeRelative(0, 0)
                    }
                }
            }
            // Kinds 1 (a view-rect list in androidx.compose.runtime.r0_2) and 2 (a
            // ProDrawingLayoutController) name types that stand nowhere, and nothing builds them.
            3 -> {
                val activity = target as SpenProDrawingActivity
                // p1 must be a non-null Int, and it is passed unchanged to showMessage.
                val errorMsg = p1 as Int
                activity.showMessage(errorMsg)
            }
            else -> {
                // Every kind other than 0 and 3 lands here, including 1 and 2, so target must be a
                // ProDraviRenController. Unlike ViewActionConsumer kind 8, there is no tag copy or
                // savedIndex check, and a null holder is ignored.
                val controller = target as ProDraviRenController
                val holder = p1 as ToolButtonHolder?
                if (holder != null) {
                    controller.updateContentDescription(holder)
                }
            }
        }

        return Unit
    }
}
