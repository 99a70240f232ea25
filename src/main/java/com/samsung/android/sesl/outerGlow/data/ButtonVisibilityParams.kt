/*
 * Holds one immutable flag for button visibility, true by default.
 */
package com.samsung.android.sesl.outerGlow.data

data class ButtonVisibilityParams(
    val buttonsVisible: Boolean = true
)
