/*
 * Rotates a brush setting view by 90 degrees into its gap and answers the alignment queries for
 * the end side. The deviceAngle argument acts as a side flag: 0 picks one side and any other value
 * picks the other. The pen and colour answers also compare the inherited getDeviceAngle() with
 * that flag.
 */
package com.samsung.android.sdk.pen.setting;

import android.util.Size;
import android.view.View;

class SpenBrushMoveAlignEnd extends SpenBrushMoveAlign {
    @Override
    public void moveView(View view, Size gapSize, int deviceAngle) {
        int degree;
        int flipFactor;

        float gapY = gapSize.getHeight() / 2f;
        float gapX = gapSize.getWidth() / 2f;

        // For example, a 200x100 gap gives gapY 100, gapX 50 and transY 50. transX is then -50
        // when deviceAngle is 0 and 50 otherwise.
        float transY = gapY - gapX;

        if (deviceAngle == 0) {
            flipFactor = -1;
        } else {
            flipFactor = 1;
        }

        float transX = transY * flipFactor;

        // The pivot uses the halves swapped, with the half height on X and the half width on Y.
        view.setPivotX(gapY);
        view.setPivotY(gapX);

        degree = ANGLE_90;
        // The rotation sign follows the same flag as transX: -90 for deviceAngle 0, +90 otherwise.
        if (deviceAngle == 0) {
            degree = -degree;
        }
        view.setRotation(degree);

        view.setTranslationX(transX);
        view.setTranslationY(transY);
    }

    @Override
    public int getNextViewAngle(boolean canMove, int deviceAngle, int viewAngle) {
        // View angles 1 and 2 reset to ANGLE_0. Angle 3 picks the left-to-top or right-to-top
        // helper by the flag, and any other value yields ANGLE_INVALID.
        switch (viewAngle) {
            case 1:
            case 2:
                return ANGLE_0;
            case 3:
                if (deviceAngle != 0) {
                    return getViewAngleLeftToTop(canMove);
                } else {
                    return getViewAngleRightToTop(canMove);
                }
            default:
                return ANGLE_INVALID;
        }
    }

    @Override
    public int getPenAngle(int deviceAngle) {
        int breakPoint;

        if (deviceAngle != 0) {
            breakPoint = ANGLE_270;
        } else {
            breakPoint = ANGLE_90;
        }

        // The pen turns 180 only when the current device angle equals the break point: 270 for a
        // nonzero flag, 90 for zero.
        if (getDeviceAngle() == breakPoint) {
            return ANGLE_180;
        }

        return ANGLE_0;
    }

    @Override
    public int getColorFlip(int deviceAngle) {
        // Any other pairing, including flag values other than 0 and 1, gives 0.
        if ((getDeviceAngle() == ANGLE_90 && deviceAngle == 0)
                || (getDeviceAngle() == ANGLE_270 && deviceAngle == 1)) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getSelectorAngle(int deviceAngle) {
        if (deviceAngle != 0) {
            return ANGLE_270;
        }

        return ANGLE_90;
    }

    @Override
    public int getMoveOrientation() {
        return 2;
    }
}
