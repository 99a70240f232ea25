/*
 * Click handler for the selection options, where kind picks the action on selectionController.
 * Kinds 0 and 8 toggle the tolerance seek bar. Kinds 1–7 call performAction(0..6) and kinds 10–15
 * call performAction(0..5). Kind 9 and every kind outside 0–15 hide clearSelectionLayout and call
 * performAction(6). Only kind 8, kinds 10–15 and the else branch also send an event through
 * PermissionUtils.sendEvent.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import permission.PermissionUtils

/**
 * kind is fixed at construction, so one instance always does the same thing on every click.
 */
class SelectionOptionClickListener(val selectionController: SelectionMenu, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> selectionController.toggleToleranceSeekBar()
            // Kinds 1 to 7 map to performAction(kind - 1) with no event; for example kind 4 calls
            // performAction(3), the action that kind 13 pairs with the copy event.
            1 -> {
                selectionController.performAction(0)
            }
            2 -> {
                selectionController.performAction(1)
            }
            3 -> {
                selectionController.performAction(2)
            }
            4 -> {
                selectionController.performAction(3)
            }
            5 -> {
                selectionController.performAction(4)
            }
            6 -> {
                selectionController.performAction(5)
            }
            // Unlike kind 9 and the else branch, kind 7 calls performAction(6) without hiding
            // clearSelectionLayout.
            7 -> {
                selectionController.performAction(6)
            }
            8 -> {
                // Same toggle as kind 0, followed by the tolerance event.
                selectionController.toggleToleranceSeekBar()
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.SELECTION_OPTIONS_TOLERANCE)
            }
            9 -> {
                // The layout is already GONE when performAction(6) runs.
                selectionController.clearSelectionLayout.visibility = View.GONE
                selectionController.performAction(6)
            }
            10 -> {
                // Kinds 10 to 15 call performAction(kind - 10) and then send the matching event,
                // so the action has run before it is recorded.
                selectionController.performAction(0)
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.SELECTION_OPTIONS_INVERT_SELECTION)
            }
            11 -> {
                selectionController.performAction(1)
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.SELECTION_OPTIONS_ADD_TO_SELECTION)
            }
            12 -> {
                selectionController.performAction(2)
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.SELECTION_OPTIONS_REMOVE_FROM_SELECTION)
            }
            13 -> {
                selectionController.performAction(3)
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.SELECTION_OPTIONS_COPY)
            }
            14 -> {
                selectionController.performAction(4)
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.SELECTION_OPTIONS_CUT)
            }
            15 -> {
                selectionController.performAction(5)
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.SELECTION_OPTIONS_DELETE)
            }
            else -> {
                selectionController.clearSelectionLayout.visibility = View.GONE
                selectionController.performAction(6)
                // The else branch does what kind 9 does and adds the close-options event.
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.SELECTION_OPTIONS_CLOSE_OPTIONS)
            }
        }
    }
}
