package com.google.android.material.oneui.responsivepane.helper

/**
 * The screen class a pane configuration is made for: LARGE places the pane beside the content,
 * MEDIUM lays the opened pane over it.
 */
enum class ResponsivePaneLayoutMode {
    LARGE,
    MEDIUM,
}
