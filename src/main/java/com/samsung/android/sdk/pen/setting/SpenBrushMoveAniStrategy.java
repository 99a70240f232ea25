/*
 * Brush animation values: pivot, rotation and translation getters, plus setAniInfo, which takes a
 * view, selection state, anchor, position and item size.
 */
package com.samsung.android.sdk.pen.setting;

import android.view.View;

public interface SpenBrushMoveAniStrategy {
    float getAniPivotX();

    float getAniPivotY();

    float getAniRotation();

    float getAniTransX();

    float getAniTransY();

    boolean setAniInfo(View view, boolean isSelected, View anchorView, int position, int itemWidth, int itemHeight);
}
