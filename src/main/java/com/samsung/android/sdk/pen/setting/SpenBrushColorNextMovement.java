/*
 * Color variant of the next-movement logic: it reads the current flip from the color layout, gets
 * the next flip degree from a move strategy, and decides whether the flip goes top-down.
 */
package com.samsung.android.sdk.pen.setting;

import android.annotation.SuppressLint;
import android.view.View;

import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout;

@SuppressLint("LongLogTag")
class SpenBrushColorNextMovement extends SpenBrushNextMovement {

    public SpenBrushColorNextMovement(View pView) {
        super(pView);
    }

    private static final String TAG = "SpenBrushColorNextMovement";

    @Override
    public float decideCurrentDegree(View pView) {
        // The view must be a SpenColorLayout, or this cast throws ClassCastException.
        return ((SpenColorLayout)pView).getFlip(1);
    }

    @Override
    public float decideNextDegree(SpenBrushMoveStrategy strategy, int distance, int nextColorIndex) {
        // update next flip info
        strategy.setColorInfo(0, distance, nextColorIndex);
        // Read after setColorInfo, so the degree matches the distance and index just stored.
        return strategy.getColorFlipDegree();
    }

    @Override
    public boolean needTopDownFlip() {
        // Stays false whenever hasSameDegree() is true; otherwise any one of three cases sets it.
        boolean flipToTop = false;
        if (!hasSameDegree()) {
            float nextRotation = getAniRotation();
            boolean sameRotation = (nextRotation == getViewRotation());
            if (nextRotation == 0) {
                flipToTop = true;
            } else if (getCurrentDegree() == 0 && Math.abs(nextRotation) == 90 && sameRotation) {
                flipToTop = true;
            } else if (getNextDegree() == 0 && sameRotation) {
                flipToTop = true;
            }
        }

        return flipToTop;
    }
}
