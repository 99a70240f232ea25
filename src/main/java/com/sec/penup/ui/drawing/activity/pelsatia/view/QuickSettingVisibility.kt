/*
 * Lists three visibility states: expanded, collapsed or fully hidden.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

enum class QuickSettingVisibility {
    EXPANDED,
    COLLAPSED,
    HIDDEN
}
