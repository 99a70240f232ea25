package com.samsung.android.sdk.pen.engine;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class SpenGLInView implements SpenInViewInterface {
    private static final String TAG = "SpenGLInView";
    private View mView;
    private boolean mIsSkipTouch;
    private boolean mIsLongPressEnable;
    /**
     * 0 means no native canvas exists. Most calls into it below are skipped while it is 0.
     */
    private long nativeCanvas;

    private Path mTouchPath;
    private PathMeasure mTouchMeasure;
    private float MIN_STROKE_LENGTH;
    private boolean mIsEraserDrawing;
    private boolean mIsStrokeDrawing;

    private int mBitmapWidth = 0;
    private int mScreenWidth = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private int mRatioBitmapWidth = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;

    private ViewGroup mParentLayout;
    private SpenControlBase mControl;
    private float mRatio;
    private boolean mDoubleTapZoomable;
    private UpdateRunnable mTextVisibleUpdateRunnable;
    private UpdateRunnable mTextInvisibleUpdateRunnable;
    private SpenPageDoc mPageDoc = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private final Handler mTextUpdateHandler;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenControlListener mControlListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private SpenHapticSound mSpenHapticSound;
    private SpenZoomAnimation mSpenZoomAnimation;
    private SpenNotePad mNotePad;
    public static class StretchInfo {
        public boolean isStretch;
        public int stretchWidth;
        public int stretchHeight;
    }

    /**
     * Holds the view only weakly, so a message still queued cannot keep a discarded view alive;
     * once it is collected, the message is dropped.
     */
    private static class UpdateHandler extends Handler {
        private final WeakReference<SpenGLInView> mSpenView;

        UpdateHandler(SpenGLInView sw) {
            mSpenView = new WeakReference<SpenGLInView>(sw);
        }

        @Override
        public void handleMessage(Message msg) {
            SpenGLInView sw = mSpenView.get();
            if (sw != null) {
                sw.onUpdateCanvas();
            }
        }
    }

    // Applies a delayed visibility change of an object to the native canvas.
    private class UpdateRunnable implements Runnable {
        private SpenPageDoc doc;
        private SpenObjectBase obj;
        private final boolean isVisible;

        UpdateRunnable(final SpenPageDoc pageDoc, final SpenObjectBase obj, final boolean isVisible) {
            this.doc = pageDoc;
            this.obj = obj;
            this.isVisible = isVisible;
        }

        public void run() {
            // Runs later than it was posted, so the canvas, page and object are checked again
            // here; if any has gone, the change is only logged and skipped.
            if (nativeCanvas != 0 && doc != null && doc.isValid() && obj != null) {
                Log.d(TAG,"onVisibleUpdated : UpdateRunnable.. isVisible = " + (isVisible? "true" : "false"));

                if (isVisible == true) {
                    Native_inVisibleUpdate(nativeCanvas, obj.getRuntimeHandle(), true, true);
                } else {
                    Native_inVisibleUpdate(nativeCanvas, obj.getRuntimeHandle(), false, false);
                }
            } else {
                Log.d(TAG,"onVisibleUpdated : UpdateRunnable.. invalid state");
            }
        }

        public void setPageDoc(final SpenPageDoc doc) {
            this.doc = doc;
        }

        public void setObject(final SpenObjectBase obj) {
            this.obj = obj;
        }
    }

    private class OnGestureDoubleTapListener
    implements GestureDetector.OnDoubleTapListener {
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        public boolean onDoubleTap(MotionEvent e) {
            if (mNotePad != null && mNotePad.isEnabled()) {
                return false;
            }

            // These tool actions, an open control or a running replay turn the double tap into a
            // no-op. The event is never reported as consumed.
            if (mDoubleTapZoomable == false
                || getToolTypeAction(e.getToolType(0)) == 2
                || getToolTypeAction(e.getToolType(0)) == 3
                || getToolTypeAction(e.getToolType(0)) == 4
                || getToolTypeAction(e.getToolType(0)) == 5
                || getToolTypeAction(e.getToolType(0)) == 8
                || getToolTypeAction(e.getToolType(0)) == 0
                || mControl != null
                || getReplayState() != 0) {
                return false;
            }
            Log.d(TAG, "one finger double tab");

            // An unfinished page drag is ended before the zoom animation starts from the current
            // ratio.
            if (mPageDragHandler != null) {
                if (mPageDragHandler.isWorking()) {
                    mPageDragHandler.finish(false);
                }
            }

            float ratio = 1.0F;

            // Zoom in when the page fills the screen width, otherwise fit it to the width
            if (mRatioBitmapWidth == mScreenWidth) {
                // For example, screen 1080 and bitmap 720 give 1080 * 1.5 / 720 = 2.25. Otherwise
                // the ratio is 1080 / 720 = 1.5.
                ratio = mScreenWidth * 1.5F / mBitmapWidth;
            } else {
                ratio = (float) mScreenWidth / (float) mBitmapWidth;
            }

            if (mSpenZoomAnimation != null) {
                mSpenZoomAnimation.startAnimation(e.getX(), e.getY(), mRatio, ratio);
            }

            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    private class OnGestureListener implements GestureDetector.OnGestureListener {
        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onSingleTapUp(MotionEvent e) {
            if (nativeCanvas != 0) {
                Native_onSingleTapUp(nativeCanvas, e, e.getToolType(0));
            }

            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        public void onLongPress(MotionEvent e) {
            Log.d(TAG, "onLongPress");

            if (nativeCanvas == 0) {
                return;
            }

            if (mIsSkipTouch || mIsLongPressEnable == false) {
                return;
            }

            // A stroke longer than the minimum length is not treated as a long press
            if (mIsStrokeDrawing || mIsEraserDrawing) {
                // The touch path is measured only when a long press arrives during a stroke or
                // erase. A short one is reset and treated as a long press.
                mTouchMeasure.setPath(mTouchPath, false);

                if (mTouchMeasure.getLength() > MIN_STROKE_LENGTH) {
                    return;
                } else {
                    resetEraserInfo();
                }
            }

            if (mLongPressListener != null) {
                Log.d(TAG, "mLongPressListener.onLongPressed");
                mLongPressListener.onLongPressed(e);
            }

            // The listener runs before the drawing flags are cleared and the haptic stroke is
            // cancelled. The native canvas hears of the press last.
            mIsEraserDrawing = mIsStrokeDrawing = false;

            if (mSpenHapticSound != null) {
                mSpenHapticSound.cancelStroke();
            }

            Native_onLongPress(nativeCanvas, e, e.getToolType(0));
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            boolean ret = false;

            // Only a fling whose first event has tool action 1 goes to the smart scale detector,
            // and only then is it reported as consumed.
            if (e1 != null && getToolTypeAction(e1.getToolType(0)) == 1
                && mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.onFling(e1, e2, velocityX, velocityY);
                ret = true;
            }

            return ret;
        }
    }

    private class DetachReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the extra counts as a pen that is not inserted.
            boolean isPenInsert = intent.getBooleanExtra("penInsert", false);
            Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + isPenInsert);

            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(isPenInsert);
            }
        }
    }

    private class BaseControlListener implements SpenControlBase.ActionListener {
        public void onClosed(ArrayList<SpenObjectBase> objectList) {
            Log.d(TAG, "BaseControlListener onClosed");

            if (mControl != null && mParentLayout != null) {
                mParentLayout.removeView(mControl);
            }

            if (mPageDoc != null && mPageDoc.isValid()) {
                // A failure to clear the selection is printed and ignored, so the control is still
                // closed and the listener still notified.
                try {
                    mPageDoc.selectObject((SpenObjectBase) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Cleared before the listener runs, so a control the listener opens is not wiped out
            // afterwards.
            mControl = null;

            if (mControlListener != null) {
                mControlListener.onClosed(objectList);
            }

            // The page is redrawn only if it still holds objects.
            if (mPageDoc != null && mPageDoc.isValid() && mPageDoc.getObjectCount(true) > 0) {
                update();
            }
        }

        public void onRotationChanged(float angle, SpenObjectBase obj) {
            if (mControlListener != null) {
                mControlListener.onRotationChanged(angle, obj);
            }
        }

        public void onObjectChanged(ArrayList<SpenObjectBase> objectList) {
            Log.d(TAG, "onObjectChanged");

            // Changes are ignored when there is no native canvas or no open control.
            if (nativeCanvas == 0 || mControl == null) {
                return;
            }

            if (mControlListener != null) {
                mControlListener.onObjectChanged(objectList);
            }

            update();
        }

        public void onMenuSelected(ArrayList<SpenObjectBase> objectList, int menuId) {
            if (mControlListener != null) {
                mControlListener.onMenuSelected(objectList, menuId);
            }
        }

        public void onRectChanged(RectF rect, SpenObjectBase obj) {
            if (mControlListener != null) {
                mControlListener.onRectChanged(rect, obj);
            }
        }

        public Drawable onRequestHoveringImage() {
            return (mHoverPointer == null) ? null : mHoverPointer.getPointerDrawable();
        }

        public Bitmap onRequestBackground() {
            // Only a SurfaceView is captured. Other views give no background.
            return (mView instanceof SurfaceView) ? captureCurrentView(true) : null;
        }

        public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo info) {
            // For example, start (0, 100) and a 1080 x 1500 area give the frame (0, 100, 1080,
            // 1600).
            info.frameRect.set(mScreenStartX, mScreenStartY, mScreenStartX + mRtoBmpItstScrWidth,
                             mScreenStartY + mRtoBmpItstScrHeight);
            info.pan = getPan();
            info.zoomRatio = getZoomRatio();
        }

        public int onRequestPixel(int x, int y) {
            if (nativeCanvas == 0) {
                Log.e(TAG, "onRequestPixel : nativeCanvas is not created");
                // A missing canvas gives 0, which callers cannot tell apart from a pixel value of
                // 0.
                return 0;
            }

            return Native_getCanvasPixel(nativeCanvas, x, y);
        }

        public void onRequestScroll(float dx, float dy) {
            if (nativeCanvas != 0) {
                PointF offset = new PointF();
                // The scroll is relative to the current pan. For example, pan (10, 20) with dx 5
                // and dy -3 becomes (15, 17). Without a native canvas nothing moves.
                Native_getPan(nativeCanvas, offset);
                offset.x += dx;
                offset.y += dy;
                Native_setPan(nativeCanvas, offset.x, offset.y, true);
            }
        }

        public void onVisibleUpdated(ArrayList<SpenObjectBase> objectList, boolean visible, boolean drawImmediate) {

            Log.d(TAG,"onVisibleUpdated : visible = "+(visible? "true" : "false")+", drawImmediately = "+(drawImmediate? "true" : "false"));

            // A null list, an empty list or a null first entry ends the call without touching the
            // canvas.
            if (objectList == null) {
                Log.d(TAG, "onVisibleUpdated : objectList is null.");
                return;
            } else if (objectList.size() == 0 || objectList.get(0) == null) {
                Log.d(TAG, "onVisibleUpdated : the size of list is zero.");
                return;
            }

            // Each direction first cancels the pending post of the opposite one. Otherwise an
            // older delayed request could run after this one and undo it.
            if (visible == false) {
                if (mTextVisibleUpdateRunnable != null) {
                    mTextUpdateHandler.removeCallbacks(mTextVisibleUpdateRunnable);
                }

                if (drawImmediate == true) {
                    Log.d(TAG,"onVisibleUpdated : handle = "+ mControl.getObjectBase().getRuntimeHandle());
                    Native_inVisibleUpdate(nativeCanvas, mControl.getObjectBase().getRuntimeHandle(), false, false);
                } else {
                    // The runnable is reused, not recreated. Rebinding it also changes what an
                    // already queued post of it will apply to. Only the first object of the list
                    // is used.
                    if (mTextInvisibleUpdateRunnable == null) {
                        mTextInvisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), false);
                    } else {
                        mTextInvisibleUpdateRunnable.setPageDoc(mPageDoc);
                        mTextInvisibleUpdateRunnable.setObject(objectList.get(0));
                    }

                    // Applied after 20 ms, so a quick hide followed by a show leaves only the last
                    // request in effect.
                    mTextUpdateHandler.postDelayed(mTextInvisibleUpdateRunnable, 20);
                }
            }

            if (visible == true) {
                if (mTextInvisibleUpdateRunnable != null) {
                    mTextUpdateHandler.removeCallbacks(mTextInvisibleUpdateRunnable);
                }

                if (drawImmediate == true) {
                    Log.d(TAG,"onVisibleUpdated : handle = "+ mControl.getObjectBase().getRuntimeHandle());
                    Native_inVisibleUpdate(nativeCanvas, mControl.getObjectBase().getRuntimeHandle(), true, true);
                } else {
                    if (mTextVisibleUpdateRunnable == null) {
                        mTextVisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), true);
                    } else {
                        mTextVisibleUpdateRunnable.setPageDoc(mPageDoc);
                        mTextVisibleUpdateRunnable.setObject(objectList.get(0));
                    }

                    mTextUpdateHandler.postDelayed(mTextVisibleUpdateRunnable, 20);
                }
            }
        }

    }
}
