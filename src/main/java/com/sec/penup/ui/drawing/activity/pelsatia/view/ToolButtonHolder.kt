package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import android.widget.FrameLayout
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButtonType

class ToolButtonHolder(
    val button: View,
    val container: FrameLayout?,
    val tag: ToolButton,
    val buttonType: ToolButtonType
) {
    var selectedView: View? = null
    /**
     * All three indices start at -1, before any index is assigned.
     */
    var savedIndex: Int = -1
    var pendingIndex: Int = -1
    var lastIndex: Int = -1
}

/**
 * The holder of this tool button, drawn in container and tagged with its tool; the indices stay
 * at -1 until the caller sets them.
 */
fun View.createToolButtonHolder(container: FrameLayout?, tag: ToolButton, buttonType: ToolButtonType): ToolButtonHolder =
    ToolButtonHolder(this, container, tag, buttonType)
