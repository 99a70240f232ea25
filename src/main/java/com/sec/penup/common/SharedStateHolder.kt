/*
 * Holds three untyped slots whose meaning depends on the constructor used and the role the
 * instance plays. With three arrays it serves as a surface callback that passes them to
 * updateColorBalance; with no arguments primary starts as an empty HashMap; in the status-manager
 * role secondary holds a launch mode. Each read casts its slot, so callers must store the matching
 * type first.
 */
package com.sec.penup.common

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.ui.drawing.activity.pelsatia.model.SurfaceViewCallback

class SharedStateHolder : SurfaceViewCallback {
    companion object {
        @JvmField
        @Volatile
        var instance: SharedStateHolder? = null
    }

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /**
     * Arguments land out of order: interactionSource goes to primary, modifier to secondary and
     * style to tertiary.
     */
    constructor(modifier: Any?, style: Any?, interactionSource: Any?) {
        secondary = modifier
        tertiary = style
        primary = interactionSource
    }

    constructor() {
        primary = HashMap<Any, Any>()
    }

    /**
     * Leaves all three slots null.
     */
    constructor(ignored: Int)

    /**
     * Throws ClassCastException if any slot is not an IntArray, such as primary on a no-argument
     * instance, which holds a HashMap.
     */
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        surfaceView.updateColorBalance(
            secondary as IntArray,
            tertiary as IntArray,
            primary as IntArray,
            false
        )
    }

    /**
     * The status-manager role keeps the launch mode in secondary.
     */
    var launchMode: PenUpStatusManager.LaunchMode?
        get() = secondary as PenUpStatusManager.LaunchMode?
        set(value) {
            secondary = value
        }

    fun isLaunchMode(launchMode: PenUpStatusManager.LaunchMode): Boolean {
        return (this.secondary as PenUpStatusManager.LaunchMode?) == launchMode
    }

    /**
     * Returns false for a null launch mode and for any mode outside these eight.
     */
    fun isDeepLink(): Boolean {
        val launchMode = secondary as PenUpStatusManager.LaunchMode?
        return launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_ARTWORK ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_COLORING_PAGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_LIVE_DRAWING_PAGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_NOTICE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_CHALLENGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_CHALLENGE_LIST ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_PROFILE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_HOF
    }

}
