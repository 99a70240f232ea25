/*
 * Gives each row of a RecyclerView four accessibility actions that move the row one place back or
 * forward, or to either end of the list. Row setup offers only the actions that fit the row's
 * position. Performing an action reorders rows through adjacent adapter.moveItem swaps, then
 * notifies the owning BelveNiaPanel through the adapter's itemMoveCallback. The four actions and
 * their labels are built once, at construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util

import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belvenia.BelveNiaPanel
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCatalog
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BelveNiaAdapter

class AccessibilityLayoutManager(activity: FragmentActivity, val adapter: BelveNiaAdapter) :
    LinearLayoutManager(activity) {
    val previousAction =
        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            R.id.voiceShortcutPreviousBrush,
            activity.getString(R.string.talkback_action_previous)
        )
    val nextAction =
        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            R.id.voiceShortcutNextBrush,
            activity.getString(R.string.talkback_action_next)
        )
    val firstAction =
        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            R.id.voiceShortcutFirstBrush,
            activity.getString(R.string.talkback_action_beginning)
        )
    val lastAction =
        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            R.id.voiceShortcutLastBrush,
            activity.getString(R.string.talkback_action_end)
        )

    override fun onInitializeAccessibilityNodeInfoForItem(
        recycler: RecyclerView.Recycler, state: RecyclerView.State, host: View,
        info: AccessibilityNodeInfoCompat,
    ) {
        super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info)

        val itemCount = itemCount
        val position = getPosition(host)

        // Previous and first appear only past index 0, and next and last only before the final
        // row, so a one-item list gets none of them.
        if (position > 0) {
            info.addAction(previousAction)
            info.addAction(firstAction)
        }
        if (position + 1 < itemCount) {
            info.addAction(nextAction)
            info.addAction(lastAction)
        }
    }

    override fun performAccessibilityActionForItem(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        host: View,
        action: Int,
        bundle: Bundle?,
    ): Boolean {
        val currentPos = getPosition(host)
        when (action) {
            R.id.voiceShortcutNextBrush,
            R.id.voiceShortcutLastBrush,
            R.id.voiceShortcutFirstBrush,
            R.id.voiceShortcutPreviousBrush,
            -> {
                // At currentPos 3 with ten brushes, next gives 4, previous 2, first 0 and last 9.
                val newPos = when (action) {
                    R.id.voiceShortcutNextBrush -> currentPos + 1
                    R.id.voiceShortcutLastBrush -> BrushCatalog.brushes.size - 1
                    R.id.voiceShortcutFirstBrush -> 0
                    R.id.voiceShortcutPreviousBrush -> currentPos - 1
                    else -> RecyclerView.NO_POSITION
                }
                // First at index 0, or last at the final index, lands on the same spot and ends
                // here, still reported as handled.
                if (newPos == currentPos || newPos == RecyclerView.NO_POSITION) {
                    return true
                }

                // Bounds come from BrushCatalog.brushes.size, not itemCount. Next from the final
                // index gives size, which skips the move and still returns true.
                if (currentPos in 0..BrushCatalog.brushes.size - 1
                    && (newPos in 0..BrushCatalog.brushes.size - 1)
                ) {
                    // The row travels by neighbour swaps, so moving from 2 to 0 calls moveItem(2,
                    // 1) and then moveItem(1, 0).
                    if (currentPos < newPos) {
                        for (i in currentPos until newPos) {
                            adapter.moveItem(i, i + 1)
                        }
                    } else {
                        for (i in currentPos downTo newPos + 1) {
                            adapter.moveItem(i, i - 1)
                        }
                    }

                    // The callback's owner is cast to BelveNiaPanel, so it must be one. Without a
                    // callback the rows still move, but onBrushesReordered is not called.
                    adapter.itemMoveCallback?.let {
                        val isForFirstOrLast =
                            action == R.id.voiceShortcutFirstBrush || action == R.id.voiceShortcutLastBrush
                        (it.owner as BelveNiaPanel).apply {
                            if (isForFirstOrLast) {
                                // Only first and last scroll, and they scroll to the row's old
                                // index, currentPos.
                                binding.recyclerView.scrollToPosition(currentPos)
                            }
                            onBrushesReordered()
                        }
                    }
                }
                return true
            }

            else -> return super.performAccessibilityActionForItem(
                recycler,
                state,
                host,
                action,
                bundle
            )
        }
    }
}
