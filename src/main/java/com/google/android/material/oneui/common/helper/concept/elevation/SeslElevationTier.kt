package com.google.android.material.oneui.common.helper.concept.elevation

/**
 * Elevation steps of the one UI surfaces, in dp.
 */
enum class SeslElevationTier(val elevationDp: Float) {
    ELEVATION_NONE(0f),
    ELEVATION_SM(2f),
    ELEVATION_MD(6f),
    ELEVATION_LG(12f),
}
