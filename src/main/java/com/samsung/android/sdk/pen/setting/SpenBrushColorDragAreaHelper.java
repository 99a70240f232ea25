/*
 * Drag-area helper whose drag start shows or hides a guide and sets the dragged view's opacity,
 * depending on whether a target exists.
 */
package com.samsung.android.sdk.pen.setting;

import android.view.View;

class SpenBrushColorDragAreaHelper extends SpenBrushDragAreaHelper {
    
    public SpenBrushColorDragAreaHelper(View pView, boolean bHorizontal, boolean bMirror) {
        super(pView, bHorizontal, bMirror);
    }

    @Override
    public void startDrag(View v) {
        float alpha;
        // With a target, the guide shows and the dragged view turns fully transparent; without
        // one, the guide hides and the view stays opaque.
        if (hasTarget()) {
            setGuideVisibility(View.VISIBLE);
            alpha = 0;
        } else {
            setGuideVisibility(View.GONE);
            alpha = 1.0f;
        }
        v.setAlpha(alpha);
    }
}
