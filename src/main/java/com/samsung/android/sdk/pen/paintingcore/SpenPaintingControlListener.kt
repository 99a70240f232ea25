/*
 * Callback base with empty defaults, so subclasses override only needed events.
 */
package com.samsung.android.sdk.pen.paintingcore

open class SpenPaintingControlListener {
    open fun onRectChanged(info: SpenPaintingControlInfo?) {}

    open fun onRotateChanged(info: SpenPaintingControlInfo?) {}
}
