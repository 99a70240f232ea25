package com.samsung.android.sdk.pen.engine;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import java.util.ArrayList;

class SpenInfinityInView
        implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {

    private long nativeCanvas;

    private float MIN_STROKE_LENGTH;
    private Path mTouchPath;
    private PathMeasure mTouchMeasure;

    private SpenNotePad mNotePad;
    private SpenControlBase mControl;
    private boolean mIsEraserDrawing;
    private boolean mIsLongPressEnable;

    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;

    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;

    private SpenFlickListener mFlickListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenGLImageAnimation mImageAnimation;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenZoomAnimation mSpenZoomAnimation;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenTextScrollListener mTextScrollListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenPageDragListener mPageDragListener = null;
    private SpenImageAnimationListener mImageAnimationListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;

    private float mRatio;
    private boolean mIsSkipTouch;
    private boolean mIsStrokeDrawing;
    private boolean mDoubleTapZoomable;

    private int mScreenWidth = 0;
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    private int mRatioBitmapWidth = 0;

    /**
     * The doc and object can be replaced after construction through the setters, so one runnable
     * can be reused. Only isVisible is fixed.
     */
    private class UpdateRunnable implements Runnable {
        private SpenPageDoc doc;
        private SpenObjectBase obj;
        private final boolean isVisible;

        UpdateRunnable(SpenPageDoc pageDoc, SpenObjectBase object, boolean isVisible) {
            doc = pageDoc;
            obj = object;
            this.isVisible = isVisible;
        }

        @Override
        public void run() {
            // The page doc may have been closed, or the canvas released, between posting this
            // runnable and running it. It only reaches native code when the canvas handle is
            // non-zero, the doc is still valid, and the object is set.
            if (nativeCanvas != 0 && doc != null && doc.isValid() && obj != null) {
                Log.d("SpenInfinityInView", "onVisibleUpdated : UpdateRunnable.. isVisible = "
                        + (isVisible ? "true" : "false"));
                if (isVisible) {
                    Native_inVisibleUpdate(nativeCanvas, obj.getRuntimeHandle(), true, true);
                } else {
                    Native_inVisibleUpdate(nativeCanvas, obj.getRuntimeHandle(), false, false);
                }
            } else {
                Log.d("SpenInfinityInView", "onVisibleUpdated : UpdateRunnable.. invalid state");
            }
        }

        public void setPageDoc(SpenPageDoc pageDoc) {
            doc = pageDoc;
        }

        public void setObject(SpenObjectBase object) {
            obj = object;
        }
    }

    private class DetachReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the intent has no "penInsert" extra, this defaults to false, and the listener
            // receives that same value.
            boolean isDetached = intent.getBooleanExtra("penInsert", false);
            Log.d("SpenInfinityInView", "intent=" + intent.getAction() + " penInsert=" + isDetached);
            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(isDetached);
            }
        }
    }

    private class OnTextActionListener implements SpenTextBoxInterface.ActionListener {
        @Override
        public void onMoreButtonDown(SpenObjectShape shape) {
            // Type 2 is handled as a text box and is cast to one here. Type 7 goes to the shape
            // listener. Other types are ignored.
            if (shape.getType() == 2) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) shape);
                }
            } else if (shape.getType() == 7) {
                if (mShapeChangeListener != null) {
                    mShapeChangeListener.onTextMoreButtonDown(shape);
                }
            }
        }

        @Override
        public boolean onSelectionChanged(int selectionStart, int selectionEnd) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            return mTextChangeListener.onSelectionChanged(selectionStart, selectionEnd);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextSelectionChanged(selectionStart, selectionEnd);
                        }
                    }
                }
            }
            // The text listener's answer is returned only for type 2 objects. In every other case,
            // including type 7, no control, or no listener, this returns true.
            return true;
        }

        @Override
        public void onUpdateCursorRect(RectF rect) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextScrollListener != null) {
                            mTextScrollListener.onUpdateCursorRect(rect);
                        }
                    }
                }
            }
        }

        @Override
        public void onFocusChanged(boolean focused) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onFocusChanged(focused);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextFocusChanged(focused);
                        }
                    }
                }
            }
        }

        @Override
        public void onSettingTextInfoChanged(SpenSettingTextInfo info) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onChanged(info, 0);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextChanged(info, 0);
                        }
                    }
                }
            }
        }
    }

    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {
        @Override
        public void onUpdate() {

        }

        @Override
        public void onUpdateScreenFrameBuffer() {

        }

        @Override
        public void onChangePan(float x, float y) {
            if (nativeCanvas != 0) {
                // Any open control whose style is not 3 is closed before panning, so it does not
                // stay at its old screen position.
                if (mControl != null && mControl.getStyle() != 3) {
                    closeControl();
                }
                SpenInfinityInView.this.setPan(new PointF(x, y));
            }
        }

        @Override
        public void onChangeScale(float scaleX, float scaleY, float scaleFactor) {
            // As with panning, a control whose style is not 3 is closed before the scale changes.
            if (mControl != null && mControl.getStyle() != 3) {
                closeControl();
            }
            setZoom(scaleX, scaleY, scaleFactor);
        }

        @Override
        public boolean onFlick(int direction) {
            boolean result = false;
            if (nativeCanvas != 0) {
                Log.d("SpenInfinityInView", "onFlick direction = " + direction);
                // A running animation or page drag consumes the flick
                if (Native_isWorkingAnimation(nativeCanvas) || mImageAnimation != null && mImageAnimation.isWorking()
                        || mPageDragHandler != null && mPageDragHandler.isWorking()) {
                    result = true;
                } else if (mFlickListener != null) {
                    result = mFlickListener.onFlick(direction);
                }
            }
            return result;
        }
    }

    private class OnGestureDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // A double tap zooms only when the note pad is off, double-tap zoom is enabled, no
            // control is open, the replay state is 0, and the first pointer's tool action is not
            // 0, 2, 3, 4, 5 or 8.
            if ((mNotePad == null || !mNotePad.isEnabled()) && mDoubleTapZoomable && getToolTypeAction(
                    event.getToolType(0)) != 2 && getToolTypeAction(event.getToolType(0)) != 3
                    && getToolTypeAction(event.getToolType(0)) != 4 && getToolTypeAction(
                    event.getToolType(0)) != 5 && getToolTypeAction(event.getToolType(0)) != 8
                    && getToolTypeAction(event.getToolType(0)) != 0 && mControl == null
                    && getReplayState() == 0) {
                Log.d("SpenInfinityInView", "one finger double tab");
                // A running page drag is ended before the zoom animation starts, so the two never
                // move the canvas at the same time.
                if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
                    mPageDragHandler.finish(false);
                }
                // Toggle between fit-to-screen width and 1.5x of it
                float targetRatio = mRatioBitmapWidth == mScreenWidth ?
                        mScreenWidth * 1.5f / mBitmapWidth : (float) mScreenWidth / mBitmapWidth;
                if (mSpenZoomAnimation != null)
                    mSpenZoomAnimation.startAnimation(event.getX(), event.getY(), mRatio, targetRatio);

            }
            return false;
        }
    }

    private class OnMorphingAnimation implements SpenMorphingAnimationHandler.Listener {
        /**
         * The alpha starts at 200 and drops by 50 on each update until it reaches its floor of 50,
         * giving 200, 150, 100, 50, 50 and so on. onFinish puts it back to 200 so the next morph
         * starts fully opaque again.
         */
        private int mAlpha = 200;

        @Override
        public void onUpdate(ArrayList<SpenObjectBase> removedList, ArrayList<SpenObjectBase> addedList) {
            SpenInfinityInView.this.drawTemporaryObject(removedList, addedList, mAlpha);
            mAlpha -= 50;
            if (mAlpha < 50) {
                mAlpha = 50;
            }
        }

        @Override
        public void onFinish() {
            // Order matters here: the page is redrawn first, then the temporary stroke is stopped,
            // and then the stroke is cancelled.
            SpenInfinityInView.this.update();
            SpenInfinityInView.this.stopTemporaryStroke();
            SpenInfinityInView.this.cancelStroke();
            mAlpha = 200;
        }
    }

    private class OnGestureListener implements android.view.GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            boolean result = false;
            // Only events whose first pointer maps to tool action 1 are passed on as fling
            // gestures. A null start event is rejected first.
            if (event1 != null && getToolTypeAction(
                    event1.getToolType(0)) == 1 && mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.onFling(event1, event2, velocityX, velocityY);
                result = true;
            }
            return result;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            Log.d("SpenInfinityInView", "onLongPress");
            // mIsSkipTouch is cleared in the page drag's onFinish, so long presses are ignored
            // while a drag is still being completed.
            if (nativeCanvas != 0 && !mIsSkipTouch && mIsLongPressEnable) {
                if (mIsStrokeDrawing || mIsEraserDrawing) {
                    // Ignore the long press once the stroke has moved far enough
                    mTouchMeasure.setPath(mTouchPath, false);
                    // A stroke at or under MIN_STROKE_LENGTH is treated as a long press: the
                    // eraser info is reset and the stroke stops counting as eraser drawing before
                    // native code is told.
                    if (mTouchMeasure.getLength() > MIN_STROKE_LENGTH) {
                        return;
                    }
                    resetEraserInfo();
                }
                if (mLongPressListener != null) {
                    Log.d("SpenInfinityInView", "mLongPressListener.onLongPressed");
                    mLongPressListener.onLongPressed(event);
                }
                mIsEraserDrawing = false;
                Native_onLongPress(nativeCanvas, event, event.getToolType(0));
            }
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (nativeCanvas != 0) {
                Native_onSingleTapUp(nativeCanvas, event, event.getToolType(0));
            }
            return false;
        }
    }

    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {
        @Override
        public void onChangeScale(float scaleX, float scaleY, float scaleFactor) {
            setZoom(scaleX, scaleY, scaleFactor);
        }

        @Override
        public void onCompleted() {
            // The zoom size is recomputed only when the animation completes, not on each
            // intermediate scale step.
            deltaZoomSizeChanged();
            if (mZoomAnimationListener != null) {
                mZoomAnimationListener.onCompleleZoomAnimation();
            }
        }
    }

    private class OnImageAnimationListener implements SpenGLImageAnimation.Listener {
        @Override
        public void onUpdate(RectF outRect, float outAlphaValue) {
            if (nativeCanvas != 0) {
                Native_setImgAniState(nativeCanvas, 1);
                // The listener supplies alpha on a 0 to 255 scale, and native code takes it from 0
                // to 1. For example, 127.5 becomes 0.5.
                Native_updateImgAniParams(nativeCanvas, outRect, outAlphaValue / 255);
                Native_updateScreen(nativeCanvas);
            }
        }

        @Override
        public void onFinish() {
            if (nativeCanvas != 0) {
                // Setting the state back to 0 before the final screen update means the last frame
                // is drawn without the image animation.
                Native_setImgAniState(nativeCanvas, 0);
                Native_updateScreen(nativeCanvas);
                Log.d("SpenInfinityInView", "onCompleleImageAnimation()");
                if (mImageAnimationListener != null) {
                    mImageAnimationListener.onCompleleImageAnimation();
                }
            }
        }
    }

    private class OnPageDragListener implements SpenGLPageDragHandler.Listener {
        @Override
        public void onDrawAnimation(Rect currentRect, Rect nextRect,
                                    Rect prevRect, Rect transitionRect, Rect shadowMaskRect,
                                    int dragState, boolean checkOnly) {
            if (nativeCanvas != 0) {
                // The shadow bitmap is created before the rectangles are sent to native code, on
                // every frame of the drag.
                createShadowDragBitmap();
                Native_setDragState(nativeCanvas, dragState);
                Native_updateDragRects(nativeCanvas,
                        new RectF(currentRect), new RectF(nextRect), new RectF(prevRect),
                        new RectF(transitionRect), new RectF(shadowMaskRect));
                // When checkOnly is true, the drag state and rectangles are updated but the screen
                // is not redrawn.
                if (!checkOnly) {
                    Native_updateScreen(nativeCanvas);
                }
            }
        }

        @Override
        public void onFinished() {
            if (nativeCanvas != 0) {
                Log.d("SpenInfinityInView", "page drag: onFinished()");
                Native_setDragState(nativeCanvas, 0);
            }
        }

        @Override
        public void onRelease(int direction) {
            if (mPageDragListener != null) {
                // Directions map as 0 for left, 1 for right, and anything else for none. The
                // listener receives the raw value either way.
                Log.v("SpenInfinityInView", "page drag: onRelease " + ((direction == 0) ? "left"
                        : (direction == 1) ? "right" : "none"));
                mPageDragListener.onRelease(direction);
            }
        }

        @Override
        public void onFinish(int retType, float value) {
            if (nativeCanvas != 0) {
                if (retType == 0) {
                    // Rotate the cached pages so the previous page becomes current
                    if (mPrevPageDoc != null) {
                        SpenPageDoc tmpDoc = mNextPageDoc;
                        mNextPageDoc = mPageDoc;
                        mPageDoc = mPrevPageDoc;
                        mPrevPageDoc = tmpDoc;
                        Native_loadCachePageDoc(nativeCanvas, 0);
                        mBitmapWidth = mPageDoc.getWidth();
                        mBitmapHeight = mPageDoc.getHeight();
                    }
                    deltaZoomSizeChanged();
                    if (mPageDragListener != null) {
                        Log.v("SpenInfinityInView", "page drag: onFinish left");
                        mPageDragListener.onFinish(0);
                    }
                } else if (retType == 1) {
                    // Rotate the cached pages so the next page becomes current
                    if (mNextPageDoc != null) {
                        SpenPageDoc tmpDoc = mPrevPageDoc;
                        mPrevPageDoc = mPageDoc;
                        mPageDoc = mNextPageDoc;
                        mNextPageDoc = tmpDoc;
                        Native_loadCachePageDoc(nativeCanvas, 1);
                        mBitmapWidth = mPageDoc.getWidth();
                        mBitmapHeight = mPageDoc.getHeight();
                    }
                    deltaZoomSizeChanged();
                    if (mPageDragListener != null) {
                        Log.v("SpenInfinityInView", "page drag: onFinish right");
                        mPageDragListener.onFinish(1);
                    }
                } else {
                    Log.v("SpenInfinityInView", "page drag: onFinish none");
                    if (mPageDragListener != null) {
                        mPageDragListener.onFinish(2);
                    }
                }
                // Every finished drag, including one that ends with no page change, redraws the
                // canvas and clears mIsSkipTouch, so touches are accepted again once the drag is
                // over.
                onUpdateCanvas(null, false);
                mIsSkipTouch = false;
            }
        }

        @Override
        public void onUpdate() {
            if (nativeCanvas != 0) {
                onUpdateCanvas(null, false);
            }
        }

        @Override
        public void onDrag() {
            if (mPageDragListener != null) {
                mPageDragListener.onDrag();
            }
        }
    }

}
