package com.google.android.material.oneui.responsivepane.model

/**
 * Whether a responsive pane (the main screen's drawer) is shown open or closed.
 */
enum class PaneState {
    OPENED,
    CLOSED,
}
