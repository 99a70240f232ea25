/*
 * Adds accessibility actions to each list row for moving it up, down, to the top or to the bottom,
 * and passes a chosen action to the adapter. When a row's accessibility info is built, its adapter
 * position is compared with adapter.getLastFixedPosition() and the item count to decide which of
 * the four actions to offer. When one of those actions is performed, its id and the row's position
 * go to adapter.moveItem.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brush.adapter.BelveNiaCallbacks
import com.sec.penup.R

class AccessibilityLayoutManager(
    context: Context,
    private val adapter: BelveNiaCallbacks,
) : LinearLayoutManager(context) {
    /**
     * Each action id here must match an id checked in performAccessibilityActionForItem, or
     * choosing the action falls through to the default handling.
     */
    private val moveUpAction =
        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            R.id.move_up,
            context.getString(R.string.move_up),
        )
    private val moveDownAction =
        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            R.id.move_down,
            context.getString(R.string.move_down),
        )
    private val moveToTopAction =
        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            R.id.move_to_top,
            context.getString(R.string.move_to_top),
        )
    private val moveToBottomAction =
        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            R.id.move_to_bottom,
            context.getString(R.string.move_to_bottom),
        )

    override fun onInitializeAccessibilityNodeInfoForItem(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        host: View,
        info: AccessibilityNodeInfoCompat,
    ) {
        super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info)
        val position = getPosition(host)
        // Example with getLastFixedPosition() returning 2 and 6 items: positions 0 to 2 get no
        // actions, 3 gets only down and bottom, 4 gets all four, and 5 gets only up and top.
        val lastFixedPosition = adapter.getLastFixedPosition()
        // Only items after the fixed ones can be moved
        if (position > lastFixedPosition) {
            if (position > lastFixedPosition + 1) {
                info.addAction(moveUpAction)
                info.addAction(moveToTopAction)
            }
            if (position + 1 < itemCount) {
                info.addAction(moveDownAction)
                info.addAction(moveToBottomAction)
            }
        }
    }

    override fun performAccessibilityActionForItem(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        host: View,
        action: Int,
        bundle: Bundle?,
    ): Boolean {
        val oldPosition = getPosition(host)
        // All four move ids return true whatever moveItem does; any other action id goes to the
        // default handling.
        return when (action) {
            R.id.move_up, R.id.move_down, R.id.move_to_top, R.id.move_to_bottom -> {
                adapter.moveItem(action, oldPosition)
                true
            }

            else -> super.performAccessibilityActionForItem(recycler, state, host, action, bundle)
        }
    }
}
