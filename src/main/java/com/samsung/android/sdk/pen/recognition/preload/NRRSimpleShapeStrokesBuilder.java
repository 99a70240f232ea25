/*
 * Redraws a recognized shape as a container of straight line strokes, one for each consecutive
 * pair of recognized points, plus a closing edge when the shape is closed.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import com.samsung.android.sdk.handwriting.shape.impl.tools.PointFVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;

class NRRSimpleShapeStrokesBuilder extends NRRShapeStrokesBuilderBase {

    public NRRSimpleShapeStrokesBuilder(NRRPenSettings penSettings, ShapeInfo layout) {
        super(penSettings, layout);
    }

    public SpenObjectBase buildLayoutObject() {
        PointFVector pointFVector = mShapeInfo.getRecognizedPoints();
        long pointsCountT = pointFVector.size();
        int pointsCount = (int) pointsCountT;
        SpenObjectContainer result;
        // With no points the result is null, which the caller skips. A single point gives an empty
        // container, unless the shape is closed.
        if (pointsCount == 0) {
            result = null;
        } else {
            result = new SpenObjectContainer();
            // Running to pointsCount - 1 keeps i + 1 in range. With n points this yields n - 1
            // edge strokes.
            for (int i = 0; i < pointsCount - 1; i += 1) {
                SpenObjectStroke stroke = createLineStroke(pointFVector.get(i), pointFVector.get(i + 1));
                result.appendObject(stroke);
            }
            // For example, four closed corners give three strokes from the loop and this fourth
            // one from the last corner back to the first.
            if (mShapeInfo.isClosedShape()) {
                SpenObjectStroke stroke = createLineStroke(pointFVector.get(pointsCount - 1),
                        pointFVector.get(0));
                result.appendObject(stroke);
            }
        }
        return result;
    }
}
