/*
 * Turns a recognized shape into pen strokes. The shape info is sampled into point lists, and each
 * non-empty list becomes one stroke with pressure 1, a time per point and the base builder's
 * stroke style; all strokes are collected in one container. The no-argument and one-argument
 * overloads both delegate to the three-argument builder with curves enabled. A null result means
 * no stroke could be produced.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.graphics.PointF;
import android.os.SystemClock;

import com.samsung.android.sdk.handwriting.shape.impl.tools.PointFVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfo;
import com.samsung.android.sdk.handwriting.shape.impl.tools.VectorPointFVectors;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;

import java.util.Arrays;

class NRRDefaultShapeStrokesBuilder extends NRRShapeStrokesBuilderBase {
    public NRRDefaultShapeStrokesBuilder(NRRPenSettings pSettings,
                                  ShapeInfo pShapeInfo) {
        super(pSettings, pShapeInfo);
    }

    @Override
    public SpenObjectBase buildLayoutObject() {
        // Generate Path with default resolution(100)
        return buildLayoutObject(100, true);
    }

    public SpenObjectBase buildLayoutObject(int resolution) {
        return buildLayoutObject(resolution, true);
    }

    /**
     * Returns null when generatePoints yields no lists or only empty ones; for example, lists of
     * sizes 0 and 5 give a container holding one 5-point stroke.
     */
    public SpenObjectBase buildLayoutObject(int resolution, boolean bCurveEnable) {
        VectorPointFVectors pointsArray = mShapeInfo.generatePoints(resolution);
        SpenObjectContainer strokes = null;
        int numStroke = (int) pointsArray.size();

        if (numStroke != 0) {
            strokes = new SpenObjectContainer();

            for (int i = 0; i < numStroke; i++) {
                PointFVector pointFVector = pointsArray.get(i);
                int pointNum = (int) pointFVector.size();
                if (pointNum != 0) {
                    PointF[] points = new PointF[pointNum];
                    float[] pressures = new float[points.length];
                    int[] times = new int[points.length];

                    Arrays.fill(pressures, 1f);

                    // realPointCount advances on every iteration together with j, so every sampled
                    // point is kept, in sampling order.
                    for (int j = 0, realPointCount = 0; j < pointNum; j++) {
                        com.samsung.android.sdk.handwriting.shape.impl.tools.PointF point = pointFVector.get(j);
                        points[realPointCount] = new PointF(point.getX(), point.getY());
                        // Uptime milliseconds are truncated to int and read once per point, so
                        // points sampled in one pass usually share the same or nearly the same
                        // time.
                        times[realPointCount] = (int) SystemClock.uptimeMillis();
                        realPointCount++;
                    }

                    SpenObjectStroke stroke = new SpenObjectStroke(null, points, pressures, times);
                    setStrokeStyle(stroke);
                    stroke.setToolType(0);
                    stroke.setCurveEnabled(bCurveEnable);

                    strokes.appendObject(stroke);
                }
            }

            // A container can still be empty here if every point list was empty; it is replaced
            // with null so callers see one "nothing built" value.
            if (strokes.getObjectList().isEmpty()) {
                strokes = null;
            }
        }

        return strokes;
    }

}
