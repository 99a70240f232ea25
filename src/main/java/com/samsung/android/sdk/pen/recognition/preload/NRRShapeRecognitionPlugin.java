/*
 * Turns handwritten pen strokes into redrawn shapes and hands them back through a listener. onLoad
 * must run before request. It initialises the native shape library, builds a recognizer and a
 * recognition context from the display density and a fixed set of allowed shape types, and starts
 * a single-thread executor. request copies each stroke's points into gestures on the caller's
 * thread, then queues a RecognitionTask. That task recognizes the gestures on the executor,
 * converts each result through one of the stroke builders, and posts input and output to the
 * listener on the main thread. onUnload clears the listener, so results still waiting for delivery
 * are dropped.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.samsung.android.sdk.handwriting.shape.impl.tools.PointFVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.RecognitionContext;
import com.samsung.android.sdk.handwriting.shape.impl.tools.RecognitionResultVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfo;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeInfoVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeRecognizerV2;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeType;
import com.samsung.android.sdk.handwriting.shape.impl.tools.ShapeTypeVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.SizeTVector;
import com.samsung.android.sdk.handwriting.shape.impl.tools.VectorPointFVectors;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognitionInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NRRShapeRecognitionPlugin implements SpenRecognitionInterface {

    private static final String LOG_TAG = "NRRShapeRecognitionPlugin";

    /**
     * Set in onLoad; request treats a null recognizer or executor as "not loaded".
     */
    private ShapeRecognizerV2 mRecognizer;
    private RecognitionContext mRecognitionContext;
    /**
     * A single worker thread, so queued requests are recognized one at a time in submission order.
     */
    private ExecutorService mExecutor;
    /**
     * Volatile because the caller and onUnload write it while the posted delivery runnable reads
     * it on the main thread.
     */
    private volatile ResultListener mListener;
    /**
     * Bound to the main looper, so results reach the listener on the UI thread whichever thread
     * ran the recognizer.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the 39 shape types the recognizer may report. The list is baked into the recognition
     * context once in onLoad, so a change here takes effect only at the next load.
     */
    private static ShapeTypeVector getAllowedShapes() {
        ShapeTypeVector allowed = new ShapeTypeVector();

        // Reserving 50 only sets capacity; it is above the 39 entries added below, so no regrowth
        // occurs.
        allowed.reserve(50);
        allowed.add(ShapeType.ShapeType_Square);
        allowed.add(ShapeType.ShapeType_Rect);
        allowed.add(ShapeType.ShapeType_Circle);
        allowed.add(ShapeType.ShapeType_Ellipse);
        allowed.add(ShapeType.ShapeType_Triangle);
        allowed.add(ShapeType.ShapeType_Triangle_Equilateral);
        allowed.add(ShapeType.ShapeType_Triangle_Isosceles);
        allowed.add(ShapeType.ShapeType_Triangle_RightAngled);
        allowed.add(ShapeType.ShapeType_Triangle_RightAngled_Isosceles);
        allowed.add(ShapeType.ShapeType_Parallelogram);
        allowed.add(ShapeType.ShapeType_Trapezium);
        allowed.add(ShapeType.ShapeType_Isosceles_Trapezium);
        allowed.add(ShapeType.ShapeType_RightAngled_Trapezium);
        allowed.add(ShapeType.ShapeType_Pentagon);
        allowed.add(ShapeType.ShapeType_Hexagon);
        allowed.add(ShapeType.ShapeType_Elongated_Hexagon);
        allowed.add(ShapeType.ShapeType_Cross);
        allowed.add(ShapeType.ShapeType_Heart);
        allowed.add(ShapeType.ShapeType_Diamond);
        allowed.add(ShapeType.ShapeType_LeftArrow);
        allowed.add(ShapeType.ShapeType_LeftRightArrow);
        allowed.add(ShapeType.ShapeType_Moon);
        allowed.add(ShapeType.ShapeType_Chevron);
        allowed.add(ShapeType.ShapeType_Pentagon_Equilateral);
        allowed.add(ShapeType.ShapeType_LShape);
        allowed.add(ShapeType.ShapeType_ConcaveArrow);
        allowed.add(ShapeType.ShapeType_Pie);
        allowed.add(ShapeType.ShapeType_SandGlass);
        allowed.add(ShapeType.ShapeType_ConcaveFlag);
        allowed.add(ShapeType.ShapeType_Star4);
        allowed.add(ShapeType.ShapeType_Star5);
        allowed.add(ShapeType.ShapeType_Star6);
        allowed.add(ShapeType.ShapeType_Hexagram);
        allowed.add(ShapeType.ShapeType_Pentagram);
        allowed.add(ShapeType.ShapeType_FlowchartTerminator);
        allowed.add(ShapeType.ShapeType_Quadrilateral);
        allowed.add(ShapeType.ShapeType_Angle);
        allowed.add(ShapeType.ShapeType_Arc);
        allowed.add(ShapeType.ShapeType_Line);

        return allowed;
    }

    @Override
    public void onLoad(Context context) throws Exception {
        Log.e(LOG_TAG, "onLoad");
        // Native shape initialisation runs before the recognizer and context objects are
        // constructed.
        NRRNativeInit.initializeShape();
        mRecognizer = new ShapeRecognizerV2();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The recognizer gets one density, the mean of the horizontal and vertical dpi truncated
        // to int. For example, 401.5 and 403.4 give 402.45, which becomes 402.
        int dpi = (int) ((metrics.xdpi + metrics.ydpi) / 2);
        mRecognitionContext = new RecognitionContext(dpi, getAllowedShapes());
        // The executor is created last, so if an earlier step throws on a first load, mExecutor
        // stays null and request keeps rejecting calls.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onUnload() {
        Log.e(LOG_TAG, "onUnload");
        // The listener is cleared before the shutdown, so any result already posted to the main
        // thread finds no listener and is dropped.
        mListener = null;
        // shutdownNow discards queued requests. The recognizer stays set, so a later request
        // passes the loaded check but execute then throws a RejectedExecutionException.
        mExecutor.shutdownNow();
    }

    @Override
    public void setResultListener(ResultListener listener) throws Exception {
        mListener = listener;
    }

    /**
     * The bundle is ignored; recognition settings are fixed at onLoad.
     */
    @Override
    public void setProperty(Bundle property) {

    }

    /**
     * Nothing is written into the given bundle.
     */
    @Override
    public void getProperty(Bundle property) {
    }

    /**
     * No key hint is offered.
     */
    @Override
    public String getPrivateKeyHint() {
        return null;
    }

    /**
     * Reports success for any key, including null.
     */
    @Override
    public boolean unlock(String key) {
        return true;
    }

    @Override
    public void request(List<SpenObjectBase> input) throws Exception {
        // The checks run in order: not loaded, then null input, then empty input. A null list on
        // an unloaded plugin therefore gets IllegalStateException, not NullPointerException.
        if (mRecognizer == null || mExecutor == null) {
            throw new IllegalStateException("Plugin should be loaded first");
        } else if (input == null) {
            throw new NullPointerException();
        } else if (input.isEmpty()) {
            throw new IllegalArgumentException();
        }
        // The task constructor runs here on the calling thread, so the stroke points are copied
        // into gestures before request returns. Only recognition and conversion run on the
        // executor.
        mExecutor.execute(new RecognitionTask(input));
    }

    @Override
    public long getNativeHandle() {
        return 0;
    }

    /**
     * One queued recognition job. It snapshots the strokes of a request at construction,
     * recognizes them in run, and delivers the converted objects on the main thread.
     */
    private class RecognitionTask implements Runnable {

        /**
         * Kept only so the listener receives the original input list alongside the output.
         */
        private final List<SpenObjectBase> mInput;
        private final VectorPointFVectors mGestures;
        /**
         * Holds just the stroke objects, in the same order as mGestures, so a gesture index from
         * the recognizer refers to this list and not to mInput. For example, an input of a
         * non-stroke object, stroke A and stroke B gives gesture 0 = A and gesture 1 = B.
         */
        private final List<SpenObjectStroke> mStrokes;

        private RecognitionTask(List<SpenObjectBase> input) {
            mInput = input;
            mGestures = new VectorPointFVectors();
            // Both containers are sized as if every input object were a stroke; skipped objects
            // just leave capacity unused.
            mStrokes = new ArrayList<>(input.size());
            mGestures.reserve(input.size());
            for (SpenObjectBase obj : input) {
                // only stroke objects are turned into gestures
                if (obj.getType() != 1) {
                    continue;
                }
                SpenObjectStroke stroke = (SpenObjectStroke) obj;
                mStrokes.add(stroke);
                PointFVector gesture = new PointFVector();
                // Only x and y are copied into the recognizer's own point type; pressure and
                // timing of the drawn stroke are not passed on.
                PointF[] points = stroke.getPoints();
                gesture.reserve(points.length);
                for (PointF p : points) {
                    gesture.add(new com.samsung.android.sdk.handwriting.shape.impl.tools.PointF(p.x, p.y));
                }
                mGestures.add(gesture);
            }
        }

        /**
         * Chooses a builder by shape type. Listed straight-edged types are redrawn as line
         * segments from the recognized points, and the remaining types go to specialised or
         * default builders. The result may be null, which the caller skips.
         */
        private SpenObjectBase convertLayoutObject(NRRPenSettings penSettings, ShapeInfo shapeInfo) {
            Log.d(LOG_TAG, "convertLayoutObject: " + shapeInfo.shapeTypeToString());
            ShapeType shapeType = shapeInfo.getShapeType();
            // Every type in this negated list skips the block and reaches the simple builder in
            // the else branch below.
            if (   shapeType != ShapeType.ShapeType_Angle
                && shapeType != ShapeType.ShapeType_Chevron
                && shapeType != ShapeType.ShapeType_ConcaveArrow
                && shapeType != ShapeType.ShapeType_ConcaveFlag
                && shapeType != ShapeType.ShapeType_Cross
                && shapeType != ShapeType.ShapeType_Diamond
                && shapeType != ShapeType.ShapeType_Heptagon
                && shapeType != ShapeType.ShapeType_Hexagon
                && shapeType != ShapeType.ShapeType_Elongated_Hexagon
                && shapeType != ShapeType.ShapeType_Isosceles_Trapezium
                && shapeType != ShapeType.ShapeType_LeftArrow
                && shapeType != ShapeType.ShapeType_LeftRightArrow
                && shapeType != ShapeType.ShapeType_LShape
                && shapeType != ShapeType.ShapeType_Parallelogram
                && shapeType != ShapeType.ShapeType_Pentagon
                && shapeType != ShapeType.ShapeType_Pentagon_Equilateral
                && shapeType != ShapeType.ShapeType_Pentagram
                && shapeType != ShapeType.ShapeType_Rect
                && shapeType != ShapeType.ShapeType_RightAngled_Trapezium
                && shapeType != ShapeType.ShapeType_SandGlass
                && shapeType != ShapeType.ShapeType_Square
                && shapeType != ShapeType.ShapeType_Star4
                && shapeType != ShapeType.ShapeType_Star5
                && shapeType != ShapeType.ShapeType_Star6
                && shapeType != ShapeType.ShapeType_Trapezium
                && shapeType != ShapeType.ShapeType_Triangle
                && shapeType != ShapeType.ShapeType_Triangle_Equilateral
                && shapeType != ShapeType.ShapeType_Triangle_Isosceles
                && shapeType != ShapeType.ShapeType_Triangle_RightAngled
                && shapeType != ShapeType.ShapeType_Triangle_RightAngled_Isosceles
                && shapeType != ShapeType.ShapeType_LeftSquareBracket
                && shapeType != ShapeType.ShapeType_RightSquareBracket
                && shapeType != ShapeType.ShapeType_Quadrilateral) {
                // A hexagram has its own builder.
                if (shapeType == ShapeType.ShapeType_Hexagram) {
                    return new NRRHexagramShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
                } else if (shapeType == ShapeType.ShapeType_Line) {
                    // A line goes to the default builder with the arguments 3 and false.
                    return new NRRDefaultShapeStrokesBuilder(penSettings, shapeInfo)
                            .buildLayoutObject(3, false);
                } else if (shapeType == ShapeType.ShapeType_Unknown) {
                    // Unrecognized shapes go to the unknown-shape builder, which tries a
                    // straight-line approximation first and falls back to smoothing.
                    return new NRRUnknownShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
                } else if (   shapeType == ShapeType.ShapeType_Arc
                           || shapeType == ShapeType.ShapeType_Arrow
                           || shapeType == ShapeType.ShapeType_Chord
                           || shapeType == ShapeType.ShapeType_Circle
                           || shapeType == ShapeType.ShapeType_DoubleArrow
                           || shapeType == ShapeType.ShapeType_Ellipse
                           || shapeType == ShapeType.ShapeType_Heart
                           || shapeType == ShapeType.ShapeType_Pie
                           || shapeType == ShapeType.ShapeType_Moon
                           || shapeType == ShapeType.ShapeType_LeftBrace
                           || shapeType == ShapeType.ShapeType_RightBrace
                           || shapeType == ShapeType.ShapeType_FlowchartTerminator) {
                    // These listed types, and any type not matched above, use the default
                    // builder's no-argument build.
                    return new NRRDefaultShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
                } else {
                    return new NRRDefaultShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
                }
            } else {
                return new NRRSimpleShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
            }
        }

        /**
         * Converts every recognition result into at most one drawable object and returns null
         * instead of an empty list. The listener must therefore handle a null output.
         */
        private List<SpenObjectBase> convertLayoutObjects(RecognitionResultVector resultVector) {
            List<SpenObjectBase> result;
            long resultCount = resultVector.size();
            result = new ArrayList<>((int)resultCount);
            for (long i = 0; i < resultCount; i++) {
                ShapeInfoVector shapes = resultVector.get((int)i).getShapeInfos();
                long shapesCount = shapes.size();

                // only the first shape candidate of each result is used
                for (long j = 0; j < shapesCount && j < 1; j++) {
                    // A result may cover several gestures; only the first index is used, and it
                    // only chooses the pen style.
                    SizeTVector gestureIndexes = resultVector.get((int) i).getIndexesOfGestures();
                    int inputIndex = (int) gestureIndexes.get(0);
                    SpenObjectStroke stroke = mStrokes.get(inputIndex);

                    // The new shape copies the pen name, size and colour of that first source
                    // stroke.
                    NRRPenSettings penSettings = new NRRPenSettings(
                            stroke.getPenName(),
                            stroke.getPenSize(),
                            stroke.getColor());
                    ShapeInfo shapeInfo = shapes.get((int) j);
                    // Beautification runs first, so the axis adjustment acts on the beautified
                    // shape.
                    shapeInfo = NRRShapeBeautifier.beautifyShape(shapeInfo);

                    // 15 degrees is converted to radians (about 0.262) before it is passed in.
                    shapeInfo.adjustToAxis((float) Math.toRadians(15));
                    SpenObjectBase object = convertLayoutObject(penSettings, shapeInfo);
                    // A null object from a builder, such as one for zero recognized points, adds
                    // nothing to the output.
                    if (object != null) {
                        object.setExtraDataString("ShapeType", shapeInfo.shapeTypeToString());
                        result.add(object);
                    }
                }
            }

            // An empty list becomes null, for example when no result produced an object.
            if (result.isEmpty()) {
                result = null;
            }

            return result;
        }

        @Override
        public void run() {
            // All gestures of the request go to the recognizer in one call on the executor thread,
            // so it can group several strokes into one result.
            RecognitionResultVector vector = mRecognizer.recognize(mGestures, mRecognitionContext);
            final List<SpenObjectBase> output = convertLayoutObjects(vector);
            // Delivery is posted to the main thread; the computed output is captured as a final
            // local.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read at delivery time rather than at post time, so one
                    // cleared by onUnload in between receives nothing.
                    ResultListener listener = mListener;
                    if (listener != null) {
                        listener.onResult(mInput, output);
                    }
                }
            });
        }
    }
}
