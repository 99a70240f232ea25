/*
 * Turns a batch of raw pen strokes into recognized objects and plays a short morphing animation
 * from the strokes to those objects. A message carrying a list of strokes reaches handleMessage.
 * That method runs shape recognition and hands the results to generateRecognizedAnimator.
 * generateRecognizedAnimator appends them to the page, links line ends to nearby shapes and loads
 * two SpenStrokeAnimation instances: one for recognized strokes, one for strokes left over. A 600
 * ms ValueAnimator then drives the onUpdate listener, which passes each frame to the Listener and
 * clears the shared state when it finishes. setPageDoc and setZoomRatio must be called before
 * messages arrive.
 */
package com.samsung.android.sdk.pen.engineimpl.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engineimpl.recognition.SpenShapeRecognitionHandler;
import com.samsung.android.sdk.pen.engineimpl.recognition.SpenShapeStrokeConverter;
import com.samsung.android.sdk.pen.engineimpl.recognition.SpenStrokeAnimation;

import java.util.ArrayList;

/**
 * Handler built with the no-argument constructor, so messages are handled on the looper of the
 * thread that created it.
 */
public class SpenMorphingAnimationHandler extends Handler {
    private ValueAnimator mAnimator;
    private static final String TAG = "SpenMorphingAnimation";
    /**
     * Search radius used when looking for a shape under each end of a recognized line.
     */
    private static final float RECOGNITION_CONNECTION_TRESHOLD = 70f;
    private Context mContext = null;
    private SpenPageDoc mPageDoc = null;
    private Listener mListener = null;
    private SpenShapeRecognitionHandler mShapeRecognizer = null;
    /**
     * Result of the latest recognition. It is null when idle and set back to null when the
     * animation finishes, which makes later update frames return early.
     */
    private ArrayList<SpenObjectBase> mRecognizedObject = null;
    private SpenStrokeAnimation mRecogObjAnimator = null;
    private SpenStrokeAnimation mUnrecogObjAnimator = null;
    private float mZoomRatio = 0;
    /**
     * Set to true once a frame has been delivered and set to false on finish.
     */
    private boolean mIsRunning = false;
    public interface Listener {
        public void onUpdate(ArrayList<SpenObjectBase> recognizedAnimateStroke,
                             ArrayList<SpenObjectBase> unrecogAnimateStroke);
        public void onFinish();
    }
    /**
     * If the recognition native library fails to link, a toast is shown and mShapeRecognizer stays
     * null, so handleMessage ignores every message.
     */
    public SpenMorphingAnimationHandler(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
        mIsRunning = false;
        if (mShapeRecognizer == null) {
            try {
                mShapeRecognizer = new SpenShapeRecognitionHandler(mContext, 0);
            } catch (UnsatisfiedLinkError e) {
                Toast.makeText(mContext, "Recognition library is not loaded.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Expects mPageDoc, mRecognizedObject and both stroke animations to be set by handleMessage
     * first. Each recognized object's rawStrokeIndex extra data says which raw strokes produced
     * it.
     */
    private void generateRecognizedAnimator(ArrayList<SpenObjectStroke> rawstroke) {
        SpenShapeStrokeConverter converter = new SpenShapeStrokeConverter();
        ArrayList<SpenObjectStroke> unrecognized = new ArrayList<SpenObjectStroke>();
        ArrayList<SpenObjectStroke> recognizedStroke = null;
        ArrayList<SpenObjectStroke> removingStroke = null;
        byte[] index;
        int strokeSize = rawstroke.size();
        int rawIndex = 0;
        // A flag of 1 means no recognized object has claimed that stroke yet. For example, with
        // four strokes and one shape claiming indices 0 and 2, strokes 1 and 3 end up in the
        // unrecognized animation.
        byte isRecognized[] = new byte[strokeSize];
        for (rawIndex = 0; rawIndex < strokeSize; rawIndex++) {
            isRecognized[rawIndex] = 1;
        }
        // Objects are appended before the loop so the position searches and connect calls below
        // can find the shapes already on the page.
        mPageDoc.appendObjectList(mRecognizedObject);
        for (SpenObjectBase tempObject : mRecognizedObject) {
            // Type 7 objects are cast to SpenObjectShape; their shape type selects the animation
            // style.
            if (tempObject.getType() == 7) {
                recognizedStroke = new ArrayList<SpenObjectStroke>();
                removingStroke = new ArrayList<SpenObjectStroke>();
                int shapeType = 0;
                if (tempObject.getType() == 7)
                    shapeType = ((SpenObjectShape)tempObject).getShapeType();

                index = tempObject.getExtraDataByteArray("rawStrokeIndex");

                if (index != null) {
                    for (rawIndex = 0; rawIndex < index.length; rawIndex++) {
                        // Each byte is used directly as an index into rawstroke.
                        recognizedStroke.add(rawstroke.get(index[rawIndex]));
                        isRecognized[index[rawIndex]] = 0;
                    }
                }
                ArrayList<SpenObjectStroke> objectStroke = converter.Convert(tempObject);
                // Pairs the source strokes with the strokes converted from the recognized object
                // so they can be morphed.
                mRecogObjAnimator.add(recognizedStroke, objectStroke, shapeType);
            }
            else if (tempObject.getType() == 8) {
                SpenObjectLine line = (SpenObjectLine)tempObject;
                float x, y;
                PointF beginPoint = line.getConnectorPosition(0);
                x = beginPoint.x;
                y = beginPoint.y;
                SpenObjectShape beginShape = (SpenObjectShape)mPageDoc.findTopObjectAtPosition(
                        70, x, y,
                        RECOGNITION_CONNECTION_TRESHOLD);
                int beginId = -1;
                if (beginShape != null) {
                    // A negative connection point index means the shape has no usable point, so
                    // that end is treated as free.
                    beginId = beginShape.getNearestMagneticConnectionPointIndex(x, y);
                    if (beginId < 0) {
                        beginId = -1;
                        beginShape = null;
                    }
                } else
                    beginId = -1;

                PointF endPoint = line.getConnectorPosition(1);
                x = endPoint.x;
                y = endPoint.y;
                SpenObjectShape endShape = (SpenObjectShape)mPageDoc.findTopObjectAtPosition(
                        70, x, y,
                        RECOGNITION_CONNECTION_TRESHOLD);
                int endId = -1;
                if (endShape != null) {
                    endId = endShape.getNearestMagneticConnectionPointIndex(x, y);
                    if (endId < 0) {
                        endId = -1;
                        endShape = null;
                    }
                } else
                    endId = -1;
                // A line of type 1 with no shape at either end is removed from the page and
                // skipped. Its raw strokes stay flagged 1 and fall into the unrecognized
                // animation.
                if (beginShape == null && endShape == null && line.getLineType() == 1) {
                    mPageDoc.removeObject(tempObject);
                    continue;
                }
                try {
                    // Each found end is connected on its own, unless both ends resolve to the same
                    // shape and the same connection point.
                    if (beginShape == null || !beginShape.equals(endShape) || beginId != endId) {
                        if (beginShape != null) {
                            line.connect(0, beginShape, beginId);
                        }
                        if (endShape != null) {
                            line.connect(1, endShape, endId);
                        }
                    } else {
                        // Both ends snap to the same connection point; only the closer end is connected.
                        PointF central = endShape.getMagneticConnectionPoint(beginId);
                        // Squared distances are enough for the comparison. For example, a begin
                        // end at (3,4) from the point gives 25 and an end at (6,8) gives 100, so
                        // the begin end is connected.
                        double beginDist = Math.pow((double)(beginPoint.x - central.x), (double)2)
                                + Math.pow((double)(beginPoint.y - central.y), (double)2);
                        double endDist = Math.pow((double)(endPoint.x - central.x), (double)2)
                                + Math.pow((double)(endPoint.y - central.y), (double)2);
                        if (beginDist < endDist) {
                            line.connect(0, beginShape, beginId);
                        } else {
                            line.connect(1, endShape, endId);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    Log.d(TAG, "begin shape: " + beginShape + ", end shape: " + endShape);
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    Log.d(TAG, "begin id: " + beginId + ", end id: " + endId);
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    Log.d(TAG, "object isn't appended to pagedoc");
                    e.printStackTrace();
                }

                recognizedStroke = new ArrayList<SpenObjectStroke>();
                removingStroke = new ArrayList<SpenObjectStroke>();
                index = tempObject.getExtraDataByteArray("rawStrokeIndex");
                if (index != null) {
                    for (rawIndex = 0; rawIndex < index.length; rawIndex++) {
                        recognizedStroke.add(rawstroke.get(index[rawIndex]));
                        isRecognized[index[rawIndex]] = 0;
                    }
                }
                ArrayList<SpenObjectStroke> objectStroke = converter.Convert(tempObject);
                // Lines use an arrow type derived from the object instead of a shape type.
                int type = SpenStrokeAnimation.getArrowType(tempObject);
                mRecogObjAnimator.add(recognizedStroke, objectStroke, type);
            }
        }
        // Strokes not claimed by any recognized object are gathered into one group.
        for (rawIndex = 0; rawIndex < strokeSize; rawIndex++) {
            if (isRecognized[rawIndex] == 1) {
                unrecognized.add(rawstroke.get(rawIndex));
            }
        }
        if (unrecognized.size() > 0) {
            mUnrecogObjAnimator.add(unrecognized, null, 0);
        }
    }
    /**
     * Runs every frame. With recognized objects the animation finishes at value 1. With none it
     * finishes once the value reaches 0.5, so only the first half of the duration is used. After
     * onFinish the shared state is cleared.
     */
    public ValueAnimator.AnimatorUpdateListener onUpdate = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            if (mRecognizedObject == null)
                return;
            if ((Float)animation.getAnimatedValue() < 0) {
                return;
            }
            if ((mRecognizedObject.size() > 0 && (Float)animation.getAnimatedValue() == 1) || (mRecognizedObject.size() == 0 && (Float)animation.getAnimatedValue() >= 0.5f)) {
                mListener.onFinish();
                mIsRunning = false;
                mRecognizedObject = null;
                mRecogObjAnimator = null;
                mUnrecogObjAnimator = null;
            } else if (mRecognizedObject != null) {
                if ((Float)animation.getAnimatedValue() < 0) {
                    return;
                }
                mIsRunning = true;
                mListener.onUpdate(
                        mRecogObjAnimator.getAnimationStroke((Float)animation.getAnimatedValue()),
                        mUnrecogObjAnimator.getAnimationStroke((Float)animation.getAnimatedValue()));
            }
        }
    };

    /**
     * Only a running animator is cancelled and dropped; otherwise the animator is kept for reuse.
     */
    public void close() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public float getZoomRatio() {
        return mZoomRatio;
    }
    /**
     * msg.obj must be an ArrayList of SpenObjectStroke. Ending a running animator first delivers
     * its final frame, so the previous run calls onFinish and clears its state before new
     * animations are built.
     */
    @Override
    public void handleMessage(Message msg) {
        if (mShapeRecognizer == null || mPageDoc == null)
            return;
        ArrayList<SpenObjectStroke> objectStroke = (ArrayList<SpenObjectStroke>)msg.obj;
        if (objectStroke == null)
            return;
        if (mAnimator != null && mAnimator.isRunning())
            mAnimator.end();
        if (mRecogObjAnimator == null) {
            // Both animations are created here if the previous run cleared them, using the
            // argument 11 as written.
            mRecogObjAnimator = new SpenStrokeAnimation(11);
        }
        if (mUnrecogObjAnimator == null) {
            mUnrecogObjAnimator = new SpenStrokeAnimation(11);
        }
        DisplayMetrics disp = mContext.getResources().getDisplayMetrics();
        float ppiX = disp.xdpi;
        float ppiY = disp.ydpi;
        // The recognizer gets the mean screen density scaled by zoom. For example, xdpi 400 and
        // ydpi 420 give 410, and a zoom ratio of 2 sets 205.
        float ppi = (ppiX + ppiY) / 2;
        mShapeRecognizer.setPPI(ppi / mZoomRatio);
        mRecognizedObject = mShapeRecognizer.processRecognition(objectStroke);
        // With no recognition result, the animations are dropped and nothing is played.
        if (mRecognizedObject == null) {
            mRecogObjAnimator = null;
            mUnrecogObjAnimator = null;
            return;
        }
        if (mRecognizedObject.size() > 0) {
            generateRecognizedAnimator(objectStroke);
        } else {
            // When nothing was recognized, every input stroke goes into the unrecognized
            // animation.
            ArrayList<SpenObjectStroke> unrecognized = new ArrayList<SpenObjectStroke>();
            for (int i = 0; i < objectStroke.size(); i++) {
                unrecognized.add(objectStroke.get(i));
            }
            mUnrecogObjAnimator.add(unrecognized, null, 0);
        }
        // The animator is built once and reused, so the update listener is attached only once.
        if (mAnimator == null) {
            mAnimator = new ValueAnimator();
            mAnimator.setFloatValues(0.0f, 1.0f);
            mAnimator.setDuration(600);
            mAnimator.addUpdateListener(onUpdate);
        }
        mAnimator.start();
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setPageDoc(SpenPageDoc pageDoc) {
        this.mPageDoc = pageDoc;
    }
    public void setZoomRatio(float ratio) {
        this.mZoomRatio = ratio;
    }
}
