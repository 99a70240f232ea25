/*
 * Decides whether a configuration counts as a small screen, which requires both its dp width and
 * dp height to be below fixed limits.
 */
package com.google.android.material.oneui.common.internal.policy

import android.content.res.Configuration

object SeslScreenPolicy {

    private const val SMALL_SCREEN_WIDTH_DP: Int = 401
    private const val SMALL_SCREEN_HEIGHT_DP: Int = 442

    /**
     * Both limits are strict: 400 × 441 dp counts as small, while 400 × 442 dp does not.
     */
    fun isSmallScreenType(configuration: Configuration): Boolean =
        configuration.screenWidthDp < SMALL_SCREEN_WIDTH_DP &&
            configuration.screenHeightDp < SMALL_SCREEN_HEIGHT_DP
}
