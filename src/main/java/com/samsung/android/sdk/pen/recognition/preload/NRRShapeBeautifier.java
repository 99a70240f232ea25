/*
 * Adjusts the recognized key points of a moon shape before it is drawn; other shape types are
 * returned unchanged. beautifyShape dispatches on the type, and beautifyMoon picks a four-point or
 * six-point routine by point count. Each routine overwrites some entries of the vector from
 * getRecognizedPoints with midpoints or a circle center. It then wraps that vector in a new
 * ShapeInfo with the same type and relevance.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import com.samsung.android.sdk.handwriting.shape.impl.tools.PointF;
import com.samsung.android.sdk.handwriting.shape.impl.tools.PointFVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfo;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeType;

class NRRShapeBeautifier {
    // Center of the circle passing through a, b and c
    private static PointF getCircleCenter(PointF a, PointF b, PointF c) {
        float a1 = a.getX() - b.getX();
        float a2 = b.getX() - c.getX();
        float a3 = c.getX() - a.getX();

        float b1 = a.getY() - b.getY();
        float b2 = b.getY() - c.getY();
        float b3 = c.getY() - a.getY();

        float squareA = (a.getX() * a.getX()) + (a.getY() * a.getY());
        float squareB = (b.getX() * b.getX()) + (b.getY() * b.getY());
        float squareC = (c.getX() * c.getX()) + (c.getY() * c.getY());

        // divide is twice the signed area of triangle abc, so collinear points make it zero and
        // give infinite or NaN coordinates. Worked example: a=(1,0), b=(0,1), c=(-1,0) give
        // divide=-2, and both numerators are 0, so the center is (0,0).
        float divide = (a1 * b3) - (a3 * b1);

        return new PointF(-((b2 * squareA) + (b1 * squareC) + (b3 * squareB)) / (divide * 2),
                ((a2 * squareA) + (a1 * squareC) + (a3 * squareB)) / (divide * 2));
    }

    /**
     * Throws IllegalArgumentException for a non-moon type or for a point count other than 4 or 6;
     * a 5-point moon passed to beautifyShape therefore throws.
     */
    private static ShapeInfo beautifyMoon(ShapeInfo shapeInfo) {
        ShapeInfo beautifiedGravity = null;
        if (shapeInfo.getShapeType() == ShapeType.ShapeType_Moon) {
            PointFVector points = shapeInfo.getRecognizedPoints();

            if (points.size() == 4) {
                beautifiedGravity = beautifyMoonFourPoint(shapeInfo);

            } else if (points.size() == 6) {
                beautifiedGravity = beautifyMoonSixPoint(shapeInfo);
            }
        }

        if (beautifiedGravity == null) {
            throw new IllegalArgumentException();
        }

        return beautifiedGravity;
    }

    private static ShapeInfo beautifyMoonSixPoint(ShapeInfo shapeInfo) {
        PointFVector points = shapeInfo.getRecognizedPoints();
        if (shapeInfo.getShapeType() != ShapeType.ShapeType_Moon || points.size() != 6) {
            throw new IllegalArgumentException();
        }
        float relevance = shapeInfo.getRelevance();

        int topPointIndex = 0;
        int innerBottomIndex = 1;
        int innerTopIndex = 2;
        int bottomPointIndex = 3;
        int outerBottomIndex = 4;
        int lastPointIndex = 5;

        PointF topPoint = points.get(topPointIndex);
        PointF innerBottom = points.get(innerBottomIndex);
        PointF innerTop = points.get(innerTopIndex);
        PointF bottomPoint = points.get(bottomPointIndex);

        // middlePoint lies halfway between point 0 and point 2; points 1 and 3 are ranked by their
        // squared distance from it.
        PointF middlePoint = new PointF((topPoint.getX() + innerTop.getX()) / 2, (topPoint.getY() + innerTop.getY()) / 2);
        float vectorX0 = (innerBottom.getX() - middlePoint.getX());
        float vectorY0 = (innerBottom.getY() - middlePoint.getY());
        float distance0 = vectorX0 * vectorX0 + vectorY0 * vectorY0;

        float vectorX1 = (bottomPoint.getX() - middlePoint.getX());
        float vectorY1 = (bottomPoint.getY() - middlePoint.getY());
        float distance1 = vectorX1 * vectorX1 + vectorY1 * vectorY1;

        PointF midPoint;
        PointF bottomPoint1;

        int innerPointIndex0;
        int innerPointIndex1;
        // The nearer of points 1 and 3 is treated as the inner bottom. Example: with squared
        // distances 4 for point 1 and 9 for point 3, point 1 becomes the midpoint of middlePoint
        // and point 3, and point 4 becomes the center of the circle through points 0, 2 and 1. In
        // the other case, points 3 and 5 are overwritten instead.
        if (distance0 < distance1) {
            innerPointIndex0 = innerBottomIndex;
            innerPointIndex1 = outerBottomIndex;

            midPoint = bottomPoint;
            bottomPoint1 = innerBottom;

        } else {
            innerPointIndex0 = bottomPointIndex;
            innerPointIndex1 = lastPointIndex;

            midPoint = innerBottom;
            bottomPoint1 = bottomPoint;
        }

        PointF finalBottomPoint = new PointF((middlePoint.getX() + midPoint.getX()) / 2, (middlePoint.getY() + midPoint.getY()) / 2);
        PointF circleCenter = getCircleCenter(topPoint, innerTop, bottomPoint1);

        // Every PointF used below was read before these writes, so overwriting entries of the
        // vector does not change the inputs.
        points.set(innerPointIndex0, finalBottomPoint);
        points.set(innerPointIndex1, circleCenter);

        return new ShapeInfo(ShapeType.ShapeType_Moon, points, relevance);
    }

    /**
     * No type or size check is made here; beautifyMoon only calls this for a 4-point moon. Only
     * point 1 changes. Example: top (0,0), inner (4,0) and outer (2,6) give a midpoint of (2,0),
     * so point 1 becomes (2,3).
     */
    private static ShapeInfo beautifyMoonFourPoint(ShapeInfo shapeInfo) {
        PointFVector points = shapeInfo.getRecognizedPoints();
        float relevance = shapeInfo.getRelevance();

        int topPointIndex = 0;
        int outerPointIndex = 3;
        int innerPointIndex = 2;

        PointF topPoint = points.get(topPointIndex);
        PointF outerPoint = points.get(outerPointIndex);
        PointF innerPoint = points.get(innerPointIndex);

        PointF midPoint = new PointF(
                (topPoint.getX() + innerPoint.getX()) / 2,
                (topPoint.getY() + innerPoint.getY()) / 2);

        points.set(1, new PointF((midPoint.getX() + outerPoint.getX()) / 2, (midPoint.getY() + outerPoint.getY()) / 2));

        return new ShapeInfo(ShapeType.ShapeType_Moon, points, relevance);
    }

    public static ShapeInfo beautifyShape(ShapeInfo shapeInfo) {
        // No default branch: any non-moon type returns the very same ShapeInfo instance.
        switch (shapeInfo.getShapeType()) {
            case ShapeType_Moon:
                shapeInfo = beautifyMoon(shapeInfo);
                break;
        }

        return shapeInfo;
    }
}
