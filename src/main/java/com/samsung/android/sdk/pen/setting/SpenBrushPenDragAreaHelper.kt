/*
 * Decides how the pen guide looks when a drag starts, based on whether a target exists.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View

class SpenBrushPenDragAreaHelper(
        guide: View,
        isHorizontal: Boolean,
        isReverseAxis: Boolean
) : SpenBrushDragAreaHelper(guide, isHorizontal, isReverseAxis) {

    override fun startDrag(partnerGuide: View) {
        if (hasTarget()) {
            setGuideVisibility(View.VISIBLE)
            // With a target, the guide takes part in layout but starts fully transparent.
            setGuideAlpha((0).toFloat())
        } else {
            setGuideVisibility(View.GONE)
            setGuideAlpha(1.0f)
        }
    }
}
