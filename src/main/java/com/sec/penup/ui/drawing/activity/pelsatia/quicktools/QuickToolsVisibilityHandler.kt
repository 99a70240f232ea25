/*
 * Holds only a hover and button-pressed state enum, with no logic of its own.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

class QuickToolsVisibilityHandler {
    enum class HoverTouchState {
        INIT, HOVERING_WITH_BUTTON_PRESSED, ERASER_WITH_BUTTON_PRESSED
    }
}
