package com.samsung.android.sdk.pen.plugin.interfaces;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A pen that draws strokes into a bitmap: its settings (size, color, curve, eraser) and its
 * drawing calls. SpenPreviewPen and the preload pens implement it.
 */
public interface SpenPenInterface {
    /**
     * Told when the pen's advanced setting changes.
     */
    interface ChangeListener {
    }

    void draw(MotionEvent event, RectF updateRect);

    void redrawPen(MotionEvent event, RectF updateRect);

    String getAdvancedSetting();

    void setAdvancedSetting(String advancedSetting);

    Bitmap getBitmap();

    void setBitmap(Bitmap bitmap);

    int getColor();

    void setColor(int color);

    float getMaxSettingValue();

    float getMinSettingValue();

    boolean getPenAttribute(int attribute);

    float getSize();

    void setSize(float size);

    RectF getStrokeRect(PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable,
            String advancedSetting);

    boolean isCurveEnabled();

    void setCurveEnabled(boolean enabled);

    boolean isEraserEnabled();

    void setEraserEnabled(boolean enabled);

    void setDepthMapBitmap(Bitmap bitmap);

    void setReferenceBitmap(Bitmap bitmap);

    void setScreenResolution(int width, int height);
}
