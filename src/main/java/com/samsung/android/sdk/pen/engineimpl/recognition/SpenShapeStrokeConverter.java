/*
 * Turns a pen line object or shape object into freehand strokes by sampling its outline into
 * points. Convert fetches the object's SpenPath. In the segment mode the converter starts in,
 * renderPath walks the path's segments, sampling lines every mLineStep units and curves every
 * mCurveStep units, and builds one point list per subpath. Each list then becomes a stroke with a
 * fixed pen, size, pressure and timestamp. The distance mode instead walks an Android Path contour
 * by contour at a fixed 5-unit spacing.
 */
package com.samsung.android.sdk.pen.engineimpl.recognition;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPath;

import java.util.ArrayList;

public class SpenShapeStrokeConverter {

    private static final String TAG = "SpenShapeStrokeConverter"; //$NON-NLS-N$

    private enum SamplingMode {
        SampleByDistance,
        SampleBySegmets
    }


    /**
     * Selects the sampling strategy used by Convert; nothing shown here changes it from
     * SampleBySegmets.
     */
    private SamplingMode mMode = SamplingMode.SampleBySegmets;
    private final static float DEFALUT_LINE_STEP = 10f;
    private final static float DEFALUT_CURVE_STEP = 10f;
    /**
     * The steps are static, so a value set through one converter applies to every instance until
     * it is set again. A smaller step gives denser points.
     */
    private static float mLineStep = DEFALUT_LINE_STEP;
    private static float mCurveStep = DEFALUT_CURVE_STEP;
    /**
     * Number of chords used to estimate a Bezier length: t is sampled at 11 values, 0, 0.1, ...,
     * 1.
     */
    private static final int mIterForLength = 10;
    private static String mDefaultPen = "com.samsung.android.sdk.pen.pen.preload.FountainPen"; //$NON-NLS-N$  //$NON-NLS-P$
    private static float mDefaultPenSize = 10f;
    /**
     * Every generated point gets this pressure and timestamp 0, so the strokes carry no pressure
     * or timing variation.
     */
    private static float mPressure = 1f;
    private static int mTimeStamp = 0;

    /**
     * Steps below 1, including zero and negatives, fall back to 10; a step of 0 would make cLength
     * / step infinite and the sample count unbounded.
     */
    public void setCurveStrokeStep(float step) {
        mCurveStep = step;
        if (mCurveStep < 1)
            mCurveStep = DEFALUT_CURVE_STEP;
    }

    /**
     * Same rule as the curve step: values below 1 reset to the default of 10.
     */
    public void setLineStrokeStep(float step) {
        mLineStep = step;
        if (mLineStep < 1)
            mLineStep = DEFALUT_LINE_STEP;
    }

    /**
     * Builds one stroke from the points in list order, using the default pen and size.
     */
    private static SpenObjectStroke makeObjectStroke(ArrayList<PointF> array) {
        SpenObjectStroke mStroke = new SpenObjectStroke(mDefaultPen);
        mStroke.setPenSize(mDefaultPenSize);

        for (PointF p : array) {
            mStroke.addPoint(p, mPressure, mTimeStamp);
        }

        return mStroke;
    }

    /**
     * Array form used by the distance mode; only the first size entries of x and y are read.
     */
    private SpenObjectStroke makeObjectStroke(float x[], float y[], int size) {
        SpenObjectStroke mStroke = new SpenObjectStroke(mDefaultPen);
        mStroke.setPenSize(mDefaultPenSize);

        for (int i = 0; i < size; i++) {
            mStroke.addPoint(new PointF(x[i], y[i]), mPressure, mTimeStamp);
        }

        return mStroke;
    }

    /**
     * Each contour of the Android path becomes one stroke. For a contour of length L, the first
     * ceil(L / 5) - 1 samples lie at distances 0, 5, 10, ..., and the last one lies at L, so the
     * end point is always kept; for L = 12 that gives 3 points, at 0, 5 and 12.
     */
    private ArrayList<SpenObjectStroke> convertPath2StrokeByDistance(Path path) {
        ArrayList<SpenObjectStroke> result = new ArrayList<SpenObjectStroke>();
        float step = 5f;
        PathMeasure pathmes = new PathMeasure(path, false);
        boolean hasPath = true;
        while (hasPath) {
            float totalLength = pathmes.getLength();
            // Zero-length contours produce no stroke; without this check length would be 0 and
            // x[length - 1] would be out of range.
            if (totalLength > 0) {
                int length = (int) (Math.ceil(totalLength / step));
                float x[] = new float[length];
                float y[] = new float[length];
                float p[] = new float[2];
                float t[] = new float[2];
                float distance = 0f;

                for (int i = 0; i < length - 1; i++) {
                    pathmes.getPosTan(distance, p, t);
                    x[i] = p[0];
                    y[i] = p[1];
                    distance += step;

                }
                pathmes.getPosTan(totalLength, p, t);
                x[length - 1] = p[0];
                y[length - 1] = p[1];


                result.add(makeObjectStroke(x, y, length));
            }
            // nextContour moves the same PathMeasure on to the next contour and returns false
            // after the last one, which ends the loop.
            hasPath = pathmes.nextContour();
        }
        return result;
    }

    private static float getLineLength(PointF start, PointF end) {
        return (float) Math.sqrt((end.x - start.x) * (end.x - start.x) + (end.y - start.y) * (end.y - start.y));
    }

    /**
     * Bernstein form of a quadratic Bezier coordinate: t = 0 gives p1, t = 1 gives p3, and p2 only
     * pulls the curve toward itself.
     */
    private static float quadBezierPoint(float p1, float p2, float p3, float t) {
        return (float) ((1 - t) * (1 - t) * p1 + 2 * (1 - t) * t * p2 + t * t * p3);
    }

    /**
     * Approximates the curve length by summing the 10 chords between successive sampled points,
     * with pxy2 holding the previous point. A chord sum is never longer than the true arc, so
     * strongly bent segments get slightly fewer samples.
     */
    private static float getQuadBezierLength(PointF start, PointF controlPoint1, PointF end) {
        float length = 0;
        PointF pxy1 = new PointF();
        PointF pxy2 = new PointF();
        float dx, dy;
        for (int i = 0; i <= mIterForLength; i++) {
            float weight = (float) i / mIterForLength;
            pxy1.x = quadBezierPoint(start.x, controlPoint1.x, end.x, weight);
            pxy1.y = quadBezierPoint(start.y, controlPoint1.y, end.y, weight);
            if (i > 0) {
                dx = pxy1.x - pxy2.x;
                dy = pxy1.y - pxy2.y;
                length += Math.sqrt(dx * dx + dy * dy);
            }
            pxy2.set(pxy1);
        }
        return length;
    }

    /**
     * Cubic Bernstein form: (1-t)^3 p1 + 3(1-t)^2 t p2 + 3(1-t) t^2 p3 + t^3 p4.
     */
    private static float cubicBezierPoint(float p1, float p2, float p3, float p4, float t) {
        return (float) ((1 - t) * (1 - t) * (1 - t) * p1 + (1 - t) * 3 * (1 - t) * t * p2 + (1 - t) * 3 * t * t * p3 + t * t * t * p4);
    }

    /**
     * Same chord-sum estimate as the quadratic case; the float sum is widened to double on return.
     */
    private static double getCubicBezierLength(PointF start, PointF controlPoint1, PointF controlPoint2, PointF end) {
        float length = 0;
        PointF pxy1 = new PointF();
        PointF pxy2 = new PointF();
        float dx, dy;

        for (int i = 0; i <= mIterForLength; i++) {
            float weight = (float) i / mIterForLength;
            pxy1.x = cubicBezierPoint(start.x, controlPoint1.x, controlPoint2.x, end.x, weight);
            pxy1.y = cubicBezierPoint(start.y, controlPoint1.y, controlPoint2.y, end.y, weight);

            if (i > 0) {
                dx = pxy1.x - pxy2.x;
                dy = pxy1.y - pxy2.y;
                length += Math.sqrt(dx * dx + dy * dy);
            }
            pxy2.set(pxy1);
        }
        return length;
    }


    /**
     * Appends samplesCount + 1 evenly spaced points with both ends included. Example: (0,0) to
     * (25,0) at step 10 gives samplesCount = ceil(2.5) = 3 and x = 0, 8.33, 16.67, 25. The i = 0
     * point repeats start, which is already the group's last point.
     */
    private static void renderLineSegment(ArrayList<PointF> Points, PointF start, PointF end, float step) {
        float cLength = getLineLength(start, end);
        // A zero length would make samplesCount 0 and the ratio 0 / 0.
        if (cLength == 0)
            return; // ignore line with zero length
        int samplesCount = (int) Math.ceil(cLength / step);
        float ratio;
        for (int i = 0; i <= samplesCount; i++) {
            ratio = (float) i / samplesCount;
            float x = start.x + (end.x - start.x) * ratio;
            float y = start.y + (end.y - start.y) * ratio;

            Points.add(new PointF(x, y));
        }
    }

    /**
     * Samples at evenly spaced t values, not at even arc length, so points sit closer together
     * where the curve moves slowly.
     */
    private static void renderQuadBezierSegment(ArrayList<PointF> Points, PointF start, PointF controlPoint1, PointF end, float step) {
        double cLength = getQuadBezierLength(start, controlPoint1, end);

        // A curve whose sampled length is zero is ignored, since samplesCount 0 would give the
        // single point a ratio of 0 / 0, which is NaN.
        if (cLength == 0)
            return; // ignore curve with zero length
        int samplesCount = (int) Math.ceil(cLength / step);
        float ratio;
        for (int i = 0; i <= samplesCount; i++) {
            // calculate point position
            ratio = (float) i / (float) samplesCount;
            float x = quadBezierPoint(start.x, controlPoint1.x, end.x, ratio);
            float y = quadBezierPoint(start.y, controlPoint1.y, end.y, ratio);

            Points.add(new PointF(x, y));

        }

    }

    /**
     * Cubic counterpart of the quadratic sampler: samplesCount is ceil(estimated length / step),
     * and t runs from 0 to 1 inclusive.
     */
    private static void renderCubicBezierSegment(ArrayList<PointF> Points, PointF start, PointF controlPoint1, PointF controlPoint2,
                                                 PointF end, float step) {
        double cLength = getCubicBezierLength(start, controlPoint1, controlPoint2, end);
        if (cLength == 0)
            return; // ignore curve with zero length

        int samplesCount = (int) Math.ceil(cLength / step);
        float ratio;
        for (int i = 0; i <= samplesCount; i++) {
            ratio = (float) i / (float) samplesCount;
            float x = cubicBezierPoint(start.x, controlPoint1.x, controlPoint2.x, end.x, ratio);
            float y = cubicBezierPoint(start.y, controlPoint1.y, controlPoint2.y, end.y, ratio);

            Points.add(new PointF(x, y));
        }
    }

    /**
     * Splits the path into point groups, one per subpath, and appends each finished group to
     * shape. Each group starts with a placeholder point at (0,0), which the first move-to
     * overwrites. cPos is always the group's last point, so every segment continues from where the
     * previous one ended.
     */
    private static boolean renderPath(SpenPath path, ArrayList<ArrayList<PointF>> shape) {
        SpenPath.Segment[] segments = path.getSegment();
        ArrayList<PointF> group = new ArrayList<PointF>();
        group.add(new PointF(0, 0));

        PointF cPos;
        PointF cPos1 = new PointF();
        PointF cPos2 = new PointF();
        PointF endPos = new PointF();
        for (SpenPath.Segment seg : segments) {
            int type = seg.type;

            // cPos is the stored PointF itself, not a copy, so setting it in the move-to case
            // moves the group's placeholder.
            cPos = group.get(group.size() - 1);

            switch (type) {
                case 1: // move to
                    // A group holding only its placeholder has no drawn points, so consecutive
                    // move-tos just relocate it instead of emitting a one-point stroke.
                    if (group != null && group.size() > 1) {
                        shape.add(group);
                        group = new ArrayList<PointF>();
                        group.add(new PointF(0, 0));
                        cPos = group.get(group.size() - 1);
                    }
                    cPos.set(seg.x, seg.y);
                    break;

                case 2: // line to
                    endPos.set(seg.x, seg.y);
                    renderLineSegment(group, cPos, endPos, mLineStep);
                    break;

                case 3: // quadratic bezier to
                    cPos1.set(seg.x, seg.y);
                    endPos.set(seg.x2, seg.y2);
                    renderQuadBezierSegment(group, cPos, cPos1, endPos, mCurveStep);

                    break;
                case 4: // cubic bezier to
                    cPos1.set(seg.x, seg.y);
                    cPos2.set(seg.x1, seg.y1);
                    endPos.set(seg.x2, seg.y2);
                    renderCubicBezierSegment(group, cPos, cPos1, cPos2, endPos, mCurveStep);
                    break;
                // Arc and oval segments are only logged and add no points.
                case 5: // arc to
                    Log.d(TAG, "TYPE_ARCTO should not be shown!!"); //$NON-NLS-N$
                    break;
                case 6: // close
                    // Closing draws a line from the last point back to the group's first point
                    // before the group is emitted. A group with no drawn points is dropped, and a
                    // fresh group replaces it in either case.
                    if (group != null && group.size() > 1) {
                        PointF pB = group.get(0);
                        PointF pA = group.get(group.size() - 1);
                        renderLineSegment(group, pA, pB, mLineStep);
                        shape.add(group);
                    }
                    group = new ArrayList<PointF>();
                    group.add(new PointF(0, 0));
                    break;
                case 7: // add oval
                    Log.d(TAG, "TYPE_ADDOVAL should not be shown!!"); //$NON-NLS-N$
                    break;

            }
        }
        // Emits a trailing subpath that was never closed or followed by a move-to.
        if (group != null && group.size() > 1) {
            shape.add(group);
        }

        return true;
    }

    /**
     * Turns each point group from renderPath into one stroke, keeping their order.
     */
    private ArrayList<SpenObjectStroke> convertPath2StrokeBySegment(SpenPath path) {
        ArrayList<SpenObjectStroke> result;
        ArrayList<ArrayList<PointF>> shape = new ArrayList<ArrayList<PointF>>();
        if (!renderPath(path, shape))
            result = null;
        else {
            result = new ArrayList<SpenObjectStroke>();
            for (ArrayList<PointF> array : shape) {
                result.add(makeObjectStroke(array));
            }
        }

        return result;
    }

    /**
     * Only type 8 (line objects) and type 7 (shape objects) yield a path; any other type gives
     * null, which makes Convert return null. For a shape, getPath writes into the freshly created
     * SpenPath.
     */
    private SpenPath getPath(SpenObjectBase object) {
        SpenPath path = null;
        if (object.getType() == 8) { // line object
            path = ((SpenObjectLine) object).getPath();
        } else if (object.getType() == 7) { // shape object
            SpenObjectShape shape = (SpenObjectShape) object;
            path = new SpenPath();
            shape.getPath(path);
        }
        return path;
    }


    /**
     * Returns null when the object has no path. Otherwise it returns one stroke per subpath or
     * contour, which can be an empty list when every part has zero length.
     */
    public ArrayList<SpenObjectStroke> Convert(SpenObjectBase obj) {
        ArrayList<SpenObjectStroke> result = null;
        SpenPath path = getPath(obj);
        if (path != null)
            switch (mMode) {
                case SampleByDistance:
                    result = convertPath2StrokeByDistance(path.copyToAndroidPath());
                    break;

                case SampleBySegmets:
                    result = convertPath2StrokeBySegment(path);
                    break;

            }
        return result;
    }
}
