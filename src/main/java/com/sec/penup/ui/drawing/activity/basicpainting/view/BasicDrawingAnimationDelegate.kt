/*
 * Holds only a nested enum naming seven animation kinds; the delegate class itself has no members.
 */
package com.sec.penup.ui.drawing.activity.basicpainting.view

class BasicDrawingAnimationDelegate {
    enum class AnimationType {
        DRAWING_SUB_MENU_COLLAPSE_EXPAND,
        DRAWING_SUB_MENU,
        ZOOM,
        SHOW_TOOL,
        CLIPBOARD,
        SMART_COLORING,
        TIMELAPSE
    }
}
