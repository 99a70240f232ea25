/*
 * A stateless predicate over tool button items, shared through INSTANCE and usable wherever a
 * (ToolButtonItem?) -> Boolean is expected.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import kotlin.jvm.internal.Lambda

/** Matches the undo, redo, eraser and floating clipboard tool buttons. */
internal class IsSpecialToolButton : Lambda<Boolean>(1), (ToolButtonItem?) -> Boolean {

    override fun invoke(item: ToolButtonItem?): Boolean {
        // For a null item each side is null and matches none of the four constants, so the result
        // is false.
        return item?.toolButton == ProDrawingConstants.ToolButton.UNDO
                || item?.toolButton == ProDrawingConstants.ToolButton.REDO
                || item?.toolButton == ProDrawingConstants.ToolButton.ERASER
                || item?.toolButton == ProDrawingConstants.ToolButton.FLOATING_CLIPBOARD
    }

    companion object {
        @JvmField
        val INSTANCE = IsSpecialToolButton()
    }
}
