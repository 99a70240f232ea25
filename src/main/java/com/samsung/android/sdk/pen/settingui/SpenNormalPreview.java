/*
 * Lays preview points evenly along the horizontal center line of a view, with pressure falling
 * from 0.7 by a fixed step per point. calculatePoints first picks the count and step from the
 * view's shape, then decidePosition fixes the start point and spacing. getPoint and getPressure
 * read those stored results by index, so they hold only after calculatePoints.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

class SpenNormalPreview extends SpenPreview {
    protected static final float PRESSURE_DP = 0.025f;
    protected static final float PRESSURE_START = 0.7f;
    protected static final int PREVIEW_POINT_COUNT = 8;
    private static final String TAG = "SpenNormalPreview";
    private float mDp;
    private float mDx;
    private int mPointCount;
    /**
     * Pen size is divided by this to get the side margin; the context-only constructor uses 2.
     */
    private float mSpaceDivider;
    private float mStartPointX;
    private float mStartPointY;

    public SpenNormalPreview(Context context) {
        super(context);
        init(2.0f);
    }

    public SpenNormalPreview(Context context, float spaceDivider) {
        super(context);
        init(spaceDivider);
    }

    private void init(float spaceDivider) {
        this.mStartPointX = 0.0f;
        this.mStartPointY = 0.0f;
        this.mPointCount = PREVIEW_POINT_COUNT;
        this.mDp = PRESSURE_DP;
        this.mSpaceDivider = spaceDivider;
    }

    protected int calculatePoints(View v, float penSize) {
        checkDeltaValue(v, PREVIEW_POINT_COUNT, PRESSURE_DP);
        return decidePosition(v, penSize);
    }

    protected void checkDeltaValue(View v, int pointNumber, float deltaDp) {
        int vWidth = v.getMeasuredWidth();
        int vHeight = v.getMeasuredHeight();
        // Wide views get more points: e.g. 600x100 with 8 points gives 6*8 = 48. vHeight of 0
        // keeps the default point count.
        if (vHeight > 0 && ((double) vWidth) > ((double) vHeight) * 1.5d) {
            int newPointNumber = (vWidth / vHeight) * pointNumber;
            setPointCount(newPointNumber);
            // The step is spread so the pressure drop over the default 8 points is kept. For 48
            // points it is 7 * 0.025 / 48, about 0.0036, so point 47 gets about 0.529, against
            // 0.525 for point 7 by default.
            setDp(((((float) pointNumber) - 1.0f) * deltaDp) / ((float) getPointCount()));
            return;
        }
        setPointCount(pointNumber);
        setDp(deltaDp);
    }

    protected int decidePosition(View v, float penSize) {
        int vWidth = (v.getMeasuredWidth() - v.getPaddingStart()) - v.getPaddingEnd();
        float wpos = penSize / this.mSpaceDivider;
        // For a padded width of 200, penSize 20 and divider 2, the margin is 10, the usable width
        // 180 and the spacing 180 / 9 = 20. Points start at paddingStart + 30, then come every 20,
        // and the last ends 30 short of the end padding.
        int vWidth2 = (int) (((float) vWidth) - getAdditionalDeleteArea(wpos));
        int pointCount = getPointCount();
        float wdp = ((float) vWidth2) / ((float) (pointCount + 1));
        setPoint(wpos + ((float) (((float) v.getPaddingStart()) + wdp)), ((float) v.getMeasuredHeight()) / 2.0f, wdp);
        return pointCount;
    }

    /**
     * Overridable total margin taken off the usable width; 2 * wpos leaves wpos on each side.
     */
    float getAdditionalDeleteArea(float wpos) {
        return 2.0f * wpos;
    }

    protected PointF getPoint(int num) {
        return new PointF(this.mStartPointX + (this.mDx * ((float) num)), this.mStartPointY);
    }

    public int getPointCount() {
        return this.mPointCount;
    }

    protected float getPressure(int num) {
        return PRESSURE_START - (this.mDp * ((float) num));
    }

    protected void setDp(float dp) {
        this.mDp = dp;
    }

    protected void setPoint(float x, float y, float dx) {
        this.mStartPointX = x;
        this.mStartPointY = y;
        this.mDx = dx;
    }

    protected void setPointCount(int pointCount) {
        this.mPointCount = pointCount;
    }
}
