/*
 * Alignment that does nothing: moveView leaves the view unchanged, and every query returns a fixed
 * value. The next view angle is -1, and the pen angle, colour flip, selector angle and move
 * orientation are all 0.
 */
package com.samsung.android.sdk.pen.setting;

import android.util.Size;
import android.view.View;

class SpenBrushMoveAlignNull extends SpenBrushMoveAlign {
    public void moveView(View view, Size gapSize, int deviceAngle) {

    }

    public int getNextViewAngle(boolean canMove, int deviceAngle, int viewAngle) {
        return -1;
    }

    public int getPenAngle(int deviceAngle) {
        return 0;
    }

    public int getColorFlip(int deviceAngle) {
        return 0;
    }

    @Override
    public int getSelectorAngle(int deviceAngle) {
        return 0;
    }

    @Override
    public int getMoveOrientation() {
        return 0;
    }
}
