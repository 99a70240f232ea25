/*
 * Lists three header placements: fixed at top, floating at bottom, or hidden.
 */
package com.sec.penup.ui.common

enum class HeaderViewMode {
    FIXED_TOP,
    FLOATING_BOTTOM,
    GONE
}
