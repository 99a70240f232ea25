/*
 * Draws a shape the recognizer could not classify as a single stroke inside a container.
 * buildLayoutObject first tries to split the recognized points into straight lines and draw them
 * densely sampled. If that throws, it falls back to smoothing the points into pieces and drawing
 * their generated points as a curve. Both paths return null when the helper yields nothing, and
 * they set every pressure to 1, stamp points with the current uptime, and style the stroke from
 * the source pen settings.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.graphics.PointF;
import android.os.SystemClock;

import com.samsung.android.sdk.handwriting.shape.impl.tools.LineF;
import com.samsung.android.sdk.handwriting.shape.impl.tools.LinesFVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.PointFVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.PolylineSmoother;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfo;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfoVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.VectorPointFVectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class NRRUnknownShapeStrokesBuilder extends NRRShapeStrokesBuilderBase {

    /**
     * Arguments for PolylineSmoother.linearize; the angle is given in degrees and converted to
     * radians at the call.
     */
    private static final int LINEARIZE_ANGLE_CONSTANT = 30;
    private static final float MIN_RECOGNITION_DISTANCE = 10;
    private static final float SMALL_LINE_COEF = (float) 0.25;
    /**
     * Interior points added between the ends of each line, so every line becomes 2 + 14 = 16
     * stroke points.
     */
    private static final int LINEARIZE_MIDDLE_POINT_COUNT = 14;
    /**
     * The start and end point of every line, counted in the array sizes below.
     */
    private static final int CANVAS_DRAW_POINT_COUNT = 2;

    public NRRUnknownShapeStrokesBuilder(NRRPenSettings penSettings, ShapeInfo layout) {
        super(penSettings, layout);
    }

    /**
     * Converts the linearized lines into one stroke made of straight segments. Consecutive lines
     * that do not touch are first joined at the midpoint of their gap, so the stroke has no jumps.
     */
    private com.samsung.android.sdk.pen.document.SpenObjectBase getLinearizedObject() {
        LinesFVector lines = PolylineSmoother.linearize(mShapeInfo.getRecognizedPoints(),
                (float) Math.toRadians(LINEARIZE_ANGLE_CONSTANT),
                MIN_RECOGNITION_DISTANCE, SMALL_LINE_COEF);
        com.samsung.android.sdk.pen.document.SpenObjectBase result;
        int linesCount = (int) lines.size();
        // No lines means nothing to draw, and the caller receives null.
        if (linesCount == 0) {
            result = null;
        } else {
            result = new com.samsung.android.sdk.pen.document.SpenObjectContainer();
            com.samsung.android.sdk.pen.document.SpenObjectStroke stroke = new com.samsung.android.sdk.pen.document.SpenObjectStroke();
            // Three lines need 3 * 2 + 3 * 14 = 48 slots. Each loop pass below fills exactly 16,
            // so the arrays end completely filled.
            PointF[] strokePoints =
                    new PointF[linesCount * CANVAS_DRAW_POINT_COUNT +
                            (linesCount * LINEARIZE_MIDDLE_POINT_COUNT)];
            float[] pressures =
                    new float[linesCount * CANVAS_DRAW_POINT_COUNT +
                            (linesCount * LINEARIZE_MIDDLE_POINT_COUNT)];
            int[] timestamps =
                    new int[linesCount * CANVAS_DRAW_POINT_COUNT +
                            (linesCount * LINEARIZE_MIDDLE_POINT_COUNT)];
            Arrays.fill(pressures, 1.0f);
            int lastStrokePointIndex = 0;
            for (int i = 0; i < linesCount; i += 1) {
                LineF line = lines.get(i);
                // Only a line that has a successor is joined to it; the last line keeps its own
                // end.
                if (i + 1 < linesCount) {
                    LineF next = lines.get(i + 1);
                    // join a gap between consecutive lines at their midpoint
                    if (line.getEndPoint().getX() != next.getStartPoint().getX()
                            || line.getEndPoint().getY() != next.getStartPoint().getY()) {
                        // For example, if line i ends at (10,0) and line i+1 starts at (12,4),
                        // both are rewritten to meet at (11,2).
                        float midX = (next.getStartPoint().getX() + line.getEndPoint().getX()) / 2;
                        float midY = (next.getStartPoint().getY() + line.getEndPoint().getY()) / 2;
                        com.samsung.android.sdk.handwriting.shape.impl.tools.PointF midPoint =
                                new com.samsung.android.sdk.handwriting.shape.impl.tools.PointF(midX, midY);
                        lines.set(i, new LineF(line.getStartPoint(), midPoint));
                        // The moved start is written back into the vector, so the next pass reads
                        // line i+1 already starting at the midpoint.
                        lines.set(i + 1, new LineF(midPoint, next.getEndPoint()));
                        line = lines.get(i);
                    }
                }

                // This uses the local copy, re-read after the set() calls. If line i's end was moved
                // just above, the new endpoint is used for this line, so it meets the next line
                // at the midpoint.
                float x = line.getStartPoint().getX();
                float y = line.getStartPoint().getY();
                strokePoints[lastStrokePointIndex] = new PointF(x, y);
                timestamps[lastStrokePointIndex] = (int) SystemClock.uptimeMillis();
                lastStrokePointIndex += 1;
                // Dividing by 15 rather than 14 keeps the interior points strictly between the
                // ends. For example, (0,0) to (30,15) gives steps of 2 and 1, so the interior
                // points run from (2,1) to (28,14).
                float dstep = LINEARIZE_MIDDLE_POINT_COUNT + 1;
                float dx = (line.getEndPoint().getX() - line.getStartPoint().getX()) / dstep;
                float dy = (line.getEndPoint().getY() - line.getStartPoint().getY()) / dstep;
                for (int j = 1; j <= LINEARIZE_MIDDLE_POINT_COUNT; j += 1) {
                    x = line.getStartPoint().getX() + j * dx;
                    y = line.getStartPoint().getY() + j * dy;
                    strokePoints[lastStrokePointIndex] = new PointF(x, y);
                    timestamps[lastStrokePointIndex] = (int) SystemClock.uptimeMillis();
                    lastStrokePointIndex += 1;
                }

                // The end is written explicitly, so where two lines meet, the shared point appears
                // twice in a row: as the end of this line and the start of the next.
                x = line.getEndPoint().getX();
                y = line.getEndPoint().getY();
                strokePoints[lastStrokePointIndex] = new PointF(x, y);
                timestamps[lastStrokePointIndex] = (int) SystemClock.uptimeMillis();
                lastStrokePointIndex += 1;
            }
            stroke.setPoints(strokePoints, pressures, timestamps);
            setStrokeStyle(stroke);
            stroke.setToolType(0);
            // Curve drawing is off, so the sampled points are joined by straight segments.
            stroke.setCurveEnabled(false);
            ((com.samsung.android.sdk.pen.document.SpenObjectContainer) result).appendObject(stroke);
        }
        return result;
    }

    /**
     * Fallback path. It smooths the recognized points into pieces, calls generatePoints(25) on
     * each piece, and flattens every generated point sequence, in order, into one stroke.
     */
    private com.samsung.android.sdk.pen.document.SpenObjectBase getSmothedObject() {
        PointFVector recognizedPoints = mShapeInfo.getRecognizedPoints();
        new PolylineSmoother();
        ShapeInfoVector smoothedResult = PolylineSmoother
                .smoothPolyline(recognizedPoints);
        com.samsung.android.sdk.pen.document.SpenObjectBase result;

        // No smoothed pieces means the result is null.
        int resultLines = (int) smoothedResult.size();
        if (resultLines == 0) {
            result = null;
        } else {
            result = new com.samsung.android.sdk.pen.document.SpenObjectContainer();
            com.samsung.android.sdk.pen.document.SpenObjectStroke stroke = new com.samsung.android.sdk.pen.document.SpenObjectStroke();

            int strokePointsCount = 0;
            List<VectorPointFVectors> curvePoints = new ArrayList<>(resultLines);

            // The first pass only counts points so the arrays can be sized exactly. The generated
            // vectors are kept, so the second pass copies the same data without generating it
            // again.
            for (int i = 0; i < resultLines; i += 1) {
                final int pointsInLine = 25;
                VectorPointFVectors subcurvePoints =
                        smoothedResult.get(i).generatePoints(pointsInLine);
                curvePoints.add(subcurvePoints);
                int curvesInLine = (int) subcurvePoints.size();
                for (int j = 0; j < curvesInLine; j += 1) {
                    strokePointsCount += (int) subcurvePoints.get(j).size();
                }
            }

            PointF[] strokePoints = new PointF[strokePointsCount];
            float[] pressures = new float[strokePointsCount];
            int[] timestamps = new int[strokePointsCount];
            Arrays.fill(pressures, 1.0f);

            int lastStrokePointIndex = 0;

            // The second pass walks pieces, then sequences, then points in the same order as the
            // counting pass, so the index stops exactly at strokePointsCount.
            for (VectorPointFVectors subcurvePoints : curvePoints) {
                final int curvesInLine = (int) subcurvePoints.size();
                for (int j = 0; j < curvesInLine; j += 1) {
                    PointFVector curveSegment = subcurvePoints.get(j);
                    final int segmentPointCount = (int) curveSegment.size();
                    for (int k = 0; k < segmentPointCount; k += 1) {
                        com.samsung.android.sdk.handwriting.shape.impl.tools.PointF point = curveSegment.get(k);
                        strokePoints[lastStrokePointIndex] = new PointF(point.getX(), point.getY());
                        timestamps[lastStrokePointIndex] = (int) SystemClock.uptimeMillis();
                        lastStrokePointIndex += 1;
                    }
                }
            }

            stroke.setPoints(strokePoints, pressures, timestamps);
            setStrokeStyle(stroke);
            stroke.setToolType(0);
            // Curve drawing is enabled here, unlike the linearized path.
            stroke.setCurveEnabled(true);
            ((com.samsung.android.sdk.pen.document.SpenObjectContainer) result).appendObject(stroke);
        }

        return result;
    }

    /**
     * Any Exception thrown while linearizing or building that stroke switches to the smoothing
     * fallback. An exception from the fallback itself reaches the caller.
     */
    public com.samsung.android.sdk.pen.document.SpenObjectBase buildLayoutObject() {
        com.samsung.android.sdk.pen.document.SpenObjectBase result;
        try {
            result = getLinearizedObject();
        } catch (Exception ignore) {
            result = getSmothedObject();
        }
        return result;
    }
}
