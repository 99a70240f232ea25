/*
 * Draws a recognized hexagram as straight line strokes joining its recognized points, using the
 * base class's line helper.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import com.samsung.android.sdk.handwriting.shape.impl.tools.PointFVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfo;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeType;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;

class NRRHexagramShapeStrokesBuilder extends NRRShapeStrokesBuilderBase {
    public NRRHexagramShapeStrokesBuilder(NRRPenSettings pSettings, ShapeInfo pShapeInfo) {
        super(pSettings, pShapeInfo);
    }

    @Override
    public SpenObjectBase buildLayoutObject() {
        // Two triangles: points 0-1-2 and points 3-4-5
        PointFVector points = mShapeInfo.getRecognizedPoints();

        // Any other shape type, or a point count other than 6, throws IllegalArgumentException
        // instead of returning null as the default builder does.
        if (mShapeInfo.getShapeType() == ShapeType.ShapeType_Hexagram && points.size() == 6) {
            SpenObjectContainer strokes = new SpenObjectContainer();
            // Each triangle closes back on its first vertex, giving six strokes in the order 0-1,
            // 1-2, 2-0, 3-4, 4-5, 5-3.
            strokes.appendObject(createLineStroke(points.get(0), points.get(1)));
            strokes.appendObject(createLineStroke(points.get(1), points.get(2)));
            strokes.appendObject(createLineStroke(points.get(2), points.get(0)));
            strokes.appendObject(createLineStroke(points.get(3), points.get(4)));
            strokes.appendObject(createLineStroke(points.get(4), points.get(5)));
            strokes.appendObject(createLineStroke(points.get(5), points.get(3)));

            return strokes;
        }

        throw new IllegalArgumentException();
    }
}
