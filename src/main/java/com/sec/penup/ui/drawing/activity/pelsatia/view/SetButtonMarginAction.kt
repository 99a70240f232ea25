/*
 * Sizes a tool slot from dimension resources. Its frame gets equal start and end margins and a
 * square size, and its anchor view gets a separate square size. Null input is skipped.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.sec.penup.R

internal class SetButtonMarginAction(private val horizontalMargin: Int, private val context: Activity) : Function1<SlotInfo?, Unit> {
    override operator fun invoke(input: SlotInfo?) {
        if (input == null) {
            return
        }
        val resolvedHorizontalMargin = horizontalMargin
        val resolvedContext = context
        // Expects the frame to sit in a LinearLayout and the anchor to sit in a FrameLayout,
        // matching the two casts.
        val frameParams = input.frame?.layoutParams as LinearLayout.LayoutParams
        frameParams.setMargins(resolvedHorizontalMargin, 0, resolvedHorizontalMargin, 0)
        val size = resolvedContext.getResources().getDimensionPixelSize(R.dimen.drawing_tool_button_size)
        frameParams.height = size
        frameParams.width = size
        // Reassigning the params makes the frame request a new layout.
        input.frame?.layoutParams = frameParams
        val imageParams = input.anchorView.layoutParams as FrameLayout.LayoutParams
        val imageSize = resolvedContext.getResources().getDimensionPixelSize(R.dimen.abc_text_size_caption_material)
        imageParams.height = imageSize
        imageParams.width = imageSize
        input.anchorView.layoutParams = imageParams
    }
}
