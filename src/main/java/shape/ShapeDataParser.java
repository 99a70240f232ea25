/*
 * Parses one shape path from a JSON reader into ShapeData, reading the closed flag, the vertices
 * and the in and out tangents, with points scaled by scale. Each pair of neighbouring vertices
 * becomes one cubic segment. The tangents are relative offsets, and adding each one to its own
 * vertex makes it an absolute control point.
 */
package shape;

import android.graphics.PointF;

import androidx.work.impl.model.c_2;

import b7.ShapeData;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;
import com.airbnb.lottie.parser.moshi.a_2;

import f7.PointUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import z6.CubicCurveData;

public final class ShapeDataParser implements HomeHofItemAdapter {
    /**
     * Shared instance; parse keeps all of its state in locals, so one instance serves every call.
     */
    public static final ShapeDataParser instance = new ShapeDataParser();
    /**
     * The key order sets the case numbers in parse: c is 0, v is 1, i is 2 and o is 3.
     */
    public static final c_2 NAMES = c_2.F("c", "v", "i", "o");

    @Override
    public ShapeData parse(a_2 reader, float scale) throws IOException {
        boolean closed = false;
        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;

        // The shape data may be wrapped in an array.
        if (reader.B() == JsonReader$Token.BEGIN_ARRAY) {
            reader.a();
        }

        reader.d();
        while (reader.p()) {
            switch (reader.G(NAMES)) {
                case 0:
                    closed = reader.q();
                    break;
                case 1:
                    pointsArray = JsonPointUtils.readPoints(reader, scale);
                    break;
                case 2:
                    inTangents = JsonPointUtils.readPoints(reader, scale);
                    break;
                case 3:
                    outTangents = JsonPointUtils.readPoints(reader, scale);
                    break;
                // Any key not in NAMES reaches this branch and does not stop the parse.
                default:
                    reader.I();
                    reader.Q();
            }
        }
        reader.l();

        if (reader.B() == JsonReader$Token.END_ARRAY) {
            reader.j();
        }

        // All three point lists are required; a missing key throws even if the closed flag was
        // read.
        if (pointsArray == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        // An empty vertex list yields an open shape starting at the origin with no segments,
        // whatever closed said.
        if (pointsArray.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
        }

        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        List<CubicCurveData> points = new ArrayList<>(length);

        // Segment i runs from vertex i-1 to vertex i. For example, previous (0,0) with out tangent
        // (1,0) and current (10,0) with in tangent (-1,0) give controls (1,0) and (9,0), ending at
        // (10,0). Both tangent lists need at least as many entries as there are vertices.
        for (int i = 1; i < length; i++) {
            PointF currentVertex = pointsArray.get(i);
            PointF previousVertex = pointsArray.get(i - 1);

            PointF cp1 = outTangents.get(i - 1);
            PointF cp2 = inTangents.get(i);

            PointF shapeCp1 = PointUtils.addPoints(previousVertex, cp1);
            PointF shapeCp2 = PointUtils.addPoints(currentVertex, cp2);

            points.add(new CubicCurveData(shapeCp1, shapeCp2, currentVertex));
        }

        // The closing segment runs from the last vertex back to the first; with a single vertex it
        // loops that vertex onto itself.
        if (closed) {
            PointF currentVertex = pointsArray.get(0);
            PointF previousVertex = pointsArray.get(length - 1);
            PointF cp1 = outTangents.get(length - 1);
            PointF cp2 = inTangents.get(0);
            PointF shapeCp1 = PointUtils.addPoints(previousVertex, cp1);
            PointF shapeCp2 = PointUtils.addPoints(currentVertex, cp2);
            points.add(new CubicCurveData(shapeCp1, shapeCp2, currentVertex));
        }
        // The start vertex is stored apart because each segment holds only its end point, so n
        // vertices give n-1 segments when open and n when closed.
        return new ShapeData(vertex, closed, points);
    }
}
