package com.google.android.material.oneui.responsivepane.helper

import android.content.Context
import com.google.android.material.oneui.common.helper.concept.elevation.SeslElevationTier
import com.google.android.material.oneui.responsivepane.model.PaneState

/**
 * Builds the configuration a ResponsivePaneLayout applies in one pane state. Without
 * elevationTier the pane is not raised.
 */
class ResponsiveConfigBuilder private constructor(
    private val context: Context,
    private val mode: ResponsivePaneLayoutMode,
    private val state: PaneState,
) {
    private var tier: SeslElevationTier = SeslElevationTier.ELEVATION_NONE

    fun elevationTier(tier: SeslElevationTier): ResponsiveConfigBuilder {
        this.tier = tier
        return this
    }

    fun build(): Config = Config(mode, state, tier.elevationDp * context.resources.displayMetrics.density)

    /**
     * One state's configuration; elevation is in pixels.
     */
    data class Config(val mode: ResponsivePaneLayoutMode, val state: PaneState, val elevation: Float)

    companion object {
        @JvmStatic
        fun create(context: Context, mode: ResponsivePaneLayoutMode, state: PaneState): ResponsiveConfigBuilder =
            ResponsiveConfigBuilder(context, mode, state)
    }
}
