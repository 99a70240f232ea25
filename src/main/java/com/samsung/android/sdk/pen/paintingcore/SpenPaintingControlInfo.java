package com.samsung.android.sdk.pen.paintingcore;

import android.graphics.RectF;

/**
 * Mutable holder of a control's angle and rectangle, both public fields.
 */
public final class SpenPaintingControlInfo {
    public float angle;
    public RectF controlRect;
}
