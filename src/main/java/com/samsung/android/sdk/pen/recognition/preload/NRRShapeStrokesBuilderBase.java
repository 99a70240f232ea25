/*
 * Base class for the shape stroke builders. It holds the recognized shape and the pen settings of
 * the source stroke, and makes straight, styled line strokes from pairs of points.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.os.SystemClock;

import com.samsung.android.sdk.handwriting.shape.impl.tools.PointF;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfo;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;

class NRRShapeStrokesBuilderBase {

    private NRRPenSettings mPenSettings;

    protected ShapeInfo mShapeInfo;

    NRRShapeStrokesBuilderBase(NRRPenSettings penSettings, ShapeInfo shapeInfo) {
        mPenSettings = penSettings;
        mShapeInfo = shapeInfo;
    }

    /**
     * Each point gets pressure 1 and the current uptime in milliseconds, cast to int, as its
     * timestamp.
     */
    protected void addPointToStroke(SpenObjectStroke stroke, PointF point) {
        stroke.addPoint(new android.graphics.PointF(point.getX(), point.getY()), 1,
                (int) SystemClock.uptimeMillis());
    }

    /**
     * Builds a three-point stroke of start, midpoint and end. For example, (0,0) to (10,4) gives
     * (0,0), (5,2), (10,4). Curves are disabled, so the stroke renders as a straight segment.
     */
    protected SpenObjectStroke createLineStroke(PointF from, PointF to) {
        SpenObjectStroke stroke = new SpenObjectStroke();
        stroke.setToolType(0);
        addPointToStroke(stroke, from);
        addPointToStroke(stroke, new PointF((from.getX() + to.getX()) / 2,
                (from.getY() + to.getY()) / 2));
        addPointToStroke(stroke, to);
        setStrokeStyle(stroke);
        stroke.setCurveEnabled(false);
        return stroke;
    }

    /**
     * Gives the stroke the pen name, size and colour of the stroke the shape was recognized from.
     */
    protected void setStrokeStyle(SpenObjectStroke stroke) {
        stroke.setPenName(mPenSettings.getPenName());
        stroke.setPenSize(mPenSettings.getPenSize());
        stroke.setColor(mPenSettings.getColor());
    }
}
