/*
 * Holds two visibility flags for the content and background images, both true by default.
 */
package com.samsung.android.sesl.outerGlow.data

data class ImageVisibilityParams(
    val contentImageVisible: Boolean = true,
    val backgroundImageVisible: Boolean = true
)
