package com.samsung.android.sdk.pen.stub;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.paintingcore.SpenPaintingPositioner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the drawing engine's native library part behind SpenPaintingPositioner (where the
 * painting canvas shows its content): the content sits unmoved at scale 1, so a view point is the
 * content point (translation 0, 0; scale and content scale 1, rotation 0). The other native methods
 * stay no-ops.
 */
@Implements(SpenPaintingPositioner.class)
public class ShadowSpenPaintingPositioner {

    @Implementation
    protected static PointF Native_getTranslation(long handle) {
        return new PointF(0f, 0f);
    }

    @Implementation
    protected static float Native_getScale(long handle) {
        return 1f;
    }

    @Implementation
    protected static float Native_getContentScale(long handle) {
        return 1f;
    }

    @Implementation
    protected static PointF Native_convertViewPointIntoContentPoint(long handle, PointF point) {
        return point == null ? new PointF() : new PointF(point.x, point.y);
    }

    @Implementation
    protected static PointF Native_convertContentPointIntoViewPoint(long handle, PointF point) {
        return point == null ? new PointF() : new PointF(point.x, point.y);
    }

    @Implementation
    protected static RectF Native_convertViewRectIntoContentRect(long handle, RectF rect) {
        return rect == null ? new RectF() : new RectF(rect);
    }

    @Implementation
    protected static RectF Native_convertContentRectIntoViewRect(long handle, RectF rect) {
        return rect == null ? new RectF() : new RectF(rect);
    }
}
