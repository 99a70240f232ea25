/*
 * Interface for a canvas zoom state: a delta, minimum and maximum scale (setters return a
 * boolean), a zoom scale set around a center point, a pan offset, margins, a zoomable flag and a
 * zoom listener.
 */
package com.samsung.android.sdk.pen.painting;

import android.graphics.PointF;

import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener;

public interface NotesDeltaZoomDataSource {
    void setDelta(float deltaX, float deltaY);

    PointF getDelta();

    boolean setMinZoomScale(float scale);

    float getMinZoomScale();

    boolean setMaxZoomScale(float scale);

    float getMaxZoomScale();

    void setZoomScale(float scale, float centerX, float centerY);

    float getZoomScale();

    void setPan(PointF pan);

    PointF getPan();

    void setMargin(float left, float top, float right, float bottom);

    void setZoomable(boolean zoomable);

    boolean isZoomable();

    void setZoomListener(SpenZoomListener listener);
}
