/*
 * Names three drawing tools: pencil, marker and eraser, with no other data.
 */
package com.sec.penup.ui.comment.drawing.common

enum class DrawingType {
    PENCIL,
    MARKER,
    ERASER
}
