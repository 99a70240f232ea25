/*
 * Pen-area drag helper that sets guide visibility and alpha when a drag starts.
 */
package com.samsung.android.sdk.pen.setting;

import android.view.View;

/**
 * Class to aid the movement in the pen area
 */
class SpenBrushPenDragAreaHelper extends SpenBrushDragAreaHelper {

    public SpenBrushPenDragAreaHelper(View layout, boolean reverse, boolean alignment) {
        super(layout, reverse, alignment);
    }

    @Override
    public void startDrag(View v) {
        // With a target, the guide is shown fully transparent; otherwise it is hidden with alpha
        // reset to 1.
        if (hasTarget()) {
            setGuideVisibility(View.VISIBLE);
            setGuideAlpha(0.0f);
        } else {
            setGuideVisibility(View.GONE);
            setGuideAlpha(1.0f);
        }
    }
}
