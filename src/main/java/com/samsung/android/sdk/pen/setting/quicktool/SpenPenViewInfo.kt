/*
 * Bundles a pen's mutable settings into a data class with value-based equality, hashing and copy.
 */
package com.samsung.android.sdk.pen.setting.quicktool

/**
 * Only the two fixed flags default to false, so skipping them needs named arguments for later
 * parameters.
 */
data class SpenPenViewInfo(
    var name: String,
    var color: Int,
    var sizeLevel: Int,
    var particleSize: Float,
    var isFixedWidth: Boolean = false,
    var isFixedOpacity: Boolean = false,
    var lineType: Int,
    var dashOffset: Float
)
