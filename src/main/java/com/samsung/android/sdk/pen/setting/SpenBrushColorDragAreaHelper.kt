/*
 * Toggles guide visibility for color brush drags.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View

class SpenBrushColorDragAreaHelper(guide: View, isHorizontalLay: Boolean, hideWhenInactive: Boolean)
    : SpenBrushDragAreaHelper(guide, isHorizontalLay, hideWhenInactive) {

    override fun startDrag(partnerGuide: View) {
        // The guide shows only with a target; the partner's alpha is always the opposite.
        if (hasTarget()) {
            setGuideVisibility(View.VISIBLE)
            partnerGuide.setAlpha(0f)
        } else {
            setGuideVisibility(View.GONE)
            partnerGuide.setAlpha(1f)
        }
    }
}
