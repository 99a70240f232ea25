/*
 * Maps each draft list screen mode to the grid span configuration of the same size class.
 */
package com.sec.penup.ui.draft

import com.sec.penup.ui.draft.DraftRecyclerFragment.DraftListScreenMode

object DraftListGridSpanConfigMapper {
    fun toGridSpanConfig(screenMode: DraftListScreenMode): DraftListGridSpanConfig {
        // The when has no else, so the compiler requires a branch for every DraftListScreenMode,
        // and a new mode fails to build until it is mapped here.
        return when (screenMode) {
            // Modes under 360dp have no configuration of their own and share the 400dp one.
            DraftListScreenMode.SCREEN_360DP_UNDER,
            DraftListScreenMode.SCREEN_400DP -> DraftListGridSpanConfig.SCREEN_400DP
            DraftListScreenMode.SCREEN_500DP -> DraftListGridSpanConfig.SCREEN_500DP
            DraftListScreenMode.SCREEN_600DP -> DraftListGridSpanConfig.SCREEN_600DP
            DraftListScreenMode.SCREEN_750DP -> DraftListGridSpanConfig.SCREEN_750DP
            DraftListScreenMode.SCREEN_934DP_PHONE_LANDSCAPE ->
                DraftListGridSpanConfig.SCREEN_934DP_PHONE_LANDSCAPE
            DraftListScreenMode.SCREEN_934DP_FOLD -> DraftListGridSpanConfig.SCREEN_934DP_FOLD
            DraftListScreenMode.SCREEN_934DP_TABLET_PORTRAIT ->
                DraftListGridSpanConfig.SCREEN_934DP_TABLET_PORTRAIT
            DraftListScreenMode.SCREEN_935DP -> DraftListGridSpanConfig.SCREEN_935DP
        }
    }
}
