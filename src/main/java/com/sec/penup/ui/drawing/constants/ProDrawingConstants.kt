package com.sec.penup.ui.drawing.constants

import com.sec.penup.R

class ProDrawingConstants {

    /**
     * Describes how a tool button is built: a plain image button or a view that holds an image.
     */
    enum class ToolButtonType {
        IMAGE_BUTTON,
        VIEW_WITH_IMAGE
    }

    enum class ToolButton {
        UNDO,
        REDO,
        LAYER,
        HIDE_TOOL_IN_TOOLBAR,
        FLOATING_SHOW_HIDE_TOOL,
        FLOATING_CLIPBOARD,
        RECORD,
        BRUSH,
        SMUDGE,
        ERASER,
        FILL,
        SELECTION,
        TRANSFORM,
        TIMELAPSE,
        GUIDE
    }

    /**
     * position is the index of each type in its selector; SCALE is 0 and DISTORT is 1.
     */
    enum class TransformType(val position: Int, val drawableResId: Int, val stringResId: Int) {
        SCALE(0, R.drawable.ic_scale, R.string.scale),
        DISTORT(1, R.drawable.ic_distort, R.string.distort);

        /**
         * Only DISTORT counts as a free transform.
         */
        fun isFreeTransform(): Boolean = this == DISTORT

        companion object {
        }
    }

    /**
     * value gives each brush-like tool a fixed integer code, from 0 to 2.
     */
    enum class BrushStatToolType(val value: Int) {
        BRUSH(0),
        SMUDGE(1),
        ERASER(2)
    }

    /**
     * Drawing tool kinds. entries follows declaration order, so reordering the constants reorders
     * it.
     */
    enum class TOOL_TYPE(val toolButtonTag: ToolButton?, val toolTypeAction: Int) {
        // toolButtonTag: the toolbar button of the same name; toolTypeAction: the engine action,
        // as DrawingUtils.getToolId gives it.
        BRUSH(ToolButton.BRUSH, 2), SMUDGE(ToolButton.SMUDGE, 2), ERASER(ToolButton.ERASER, 7),
        FILL(ToolButton.FILL, 17), SELECTION(ToolButton.SELECTION, 10), TRANSFORM(ToolButton.TRANSFORM, 2),
        EYEDROPPER(null, 9)
    }
}
