package com.google.android.material.oneui.floatingactioncontainer

import android.graphics.Rect
import android.view.View
import callbacks.ActionCallback

/**
 * Generated equals, hashCode and copy cover only constructor values, not clipContentToBackground
 * or resizeSpring.
 */
public data class FloatingBackgroundSlot @JvmOverloads constructor(
    val id: String,
    val referenceViews: List<View>,
    val inset: Rect = Rect(),
    val onShow: (() -> Unit)? = null,
    val onHide: (() -> Unit)? = null,
    val onBackgroundVisibilityStart: ActionCallback? = null,
    val onBackgroundVisibilityEnd: ActionCallback? = null,
) {
    /**
     * Whether floating content should be clipped to this slot's background bounds.
     */
    var clipContentToBackground: Boolean = false
        private set

    /**
     * Optional resize spring override for this slot.
     */
    var resizeSpring: FloatingResizeSpringSpec? = null
        private set

    init {
        // The show and hide callbacks come as a pair; passing only one throws
        // IllegalArgumentException.
        require((onShow != null) == (onHide != null)) {
            "onShow and onHide must both be null or both be non-null (slot id=$id)"
        }
    }

    public fun withContentClipping(clipContentToBackground: Boolean): FloatingBackgroundSlot {
        // copy() resets both body properties to defaults, so each must be carried over by hand.
        val copy = copy()
        copy.resizeSpring = resizeSpring
        copy.clipContentToBackground = clipContentToBackground
        return copy
    }

    public fun withResizeSpring(resizeSpring: FloatingResizeSpringSpec?): FloatingBackgroundSlot {
        val copy = copy()
        copy.resizeSpring = resizeSpring
        copy.clipContentToBackground = clipContentToBackground
        return copy
    }
}
