/*
 * Shows a hint toast when a touch ends on one row of the post-action list: the row at index 2 when
 * canAddFilter is true, and index 1 otherwise.
 */
package com.sec.penup.ui.common.dialog

import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

internal class PostActionListTouchListener(val dialog: PostActionAlertDialogFragment) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val position = (v as ListView).pointToPosition(event.x.toInt(), event.y.toInt())
            if (position == if (dialog.canAddFilter) 2 else 1) {
                dialog.activity?.also {
                    UiUtils.showToastFromResource(it, R.string.draw_more_to_post_timelapse, Toast.LENGTH_SHORT)
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the list still handles it.
        return false
    }
}
