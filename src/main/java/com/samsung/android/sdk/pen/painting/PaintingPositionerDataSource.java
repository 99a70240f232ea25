package com.samsung.android.sdk.pen.painting;

import android.graphics.PointF;

/**
 * Interface for reading and writing a scale and a translation; getScale returns a boxed Float, so
 * it may be null.
 */
public interface PaintingPositionerDataSource {
    void close();

    Float getScale();

    PointF getTranslation();

    void setScale(float scale, float pivotX, float pivotY);

    void setTranslation(float x, float y);
}
