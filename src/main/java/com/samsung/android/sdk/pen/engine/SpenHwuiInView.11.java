package com.samsung.android.sdk.pen.engine;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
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

/**
 * Hosts a pen canvas whose drawing is done through a native handle. Nearly every callback here
 * first checks that nativeCanvas is non-zero, so events that arrive before creation or after
 * release are dropped.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
    public static class StretchInfo {
        public boolean isStretch;
        public int stretchHeight;
        public int stretchWidth;
    }

    /**
     * Holds the view weakly so queued messages do not keep it alive. Every message, whatever its
     * content, triggers one full canvas update.
     */
    private static class UpdateHandler extends Handler {
        private final WeakReference<SpenHwuiInView> mSpenView;

        UpdateHandler(SpenHwuiInView spenHwuiInView) {
            this.mSpenView = new WeakReference<>(spenHwuiInView);
        }

        public void handleMessage(Message msg) {
            SpenHwuiInView spenHwuiInView = this.mSpenView.get();
            if (spenHwuiInView != null) {
                spenHwuiInView.onUpdateCanvas(null, false);
            }
        }
    }

    private View mView;
    private ViewGroup mParentLayout;

    private boolean mDoubleTapZoomable;

    private SpenControlBase mControl;


    private class OnGestureListener implements GestureDetector.OnGestureListener {
        private OnGestureListener() {
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public boolean onSingleTapUp(MotionEvent ev) {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                SpenHwuiInView.Native_onSingleTapUp(SpenHwuiInView.this.nativeCanvas, ev, ev.getToolType(0));
            }
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onLongPress(MotionEvent ev) {
            Log.d("SpenHwuiInView", "onLongPress");
            if (SpenHwuiInView.this.nativeCanvas != 0 && !SpenHwuiInView.this.mIsSkipTouch) {
                if (SpenHwuiInView.this.mIsLongPressEnable) {
                    // A long press during drawing only counts while the stroke is still short.
                    if (SpenHwuiInView.this.mIsStrokeDrawing || SpenHwuiInView.this.mIsEraserDrawing) {
                        // Only a long press on a short stroke is treated as a long press. Past
                        // MIN_STROKE_LENGTH the stroke is kept and the press is ignored.
                        SpenHwuiInView.this.mTouchMeasure.setPath(SpenHwuiInView.this.mTouchPath, false);
                        if (SpenHwuiInView.this.mTouchMeasure.getLength() > SpenHwuiInView.this.MIN_STROKE_LENGTH) {
                            return;
                        }
                        SpenHwuiInView.this.resetEraserInfo();
                    }
                    if (SpenHwuiInView.this.mLongPressListener != null) {
                        Log.d("SpenHwuiInView", "mLongPressListener.onLongPressed");
                        SpenHwuiInView.this.mLongPressListener.onLongPressed(ev);
                    }
                    // Drawing flags and the haptic stroke are cleared before the native long
                    // press, so the stroke in progress is not continued afterwards.
                    SpenHwuiInView.this.mIsEraserDrawing = false;
                    SpenHwuiInView.this.mIsStrokeDrawing = false;
                    if (SpenHwuiInView.this.mSpenHapticSound != null) {
                        SpenHwuiInView.this.mSpenHapticSound.cancelStroke();
                    }
                    SpenHwuiInView.Native_onLongPress(SpenHwuiInView.this.nativeCanvas, ev, ev.getToolType(0));
                }
            }
        }

        public boolean onFling(MotionEvent e1, MotionEvent ev, float velocityX, float velocityY) {
            // GestureDetector may pass a null first event. The fling is consumed only when it is
            // forwarded to the smart-scale detector.
            if (e1 == null || SpenHwuiInView.this.getToolTypeAction(e1.getToolType(0)) != 1 || SpenHwuiInView.this.mSmartScaleGestureDetector == null) {
                return false;
            }
            SpenHwuiInView.this.mSmartScaleGestureDetector.onFling(e1, ev, velocityX, velocityY);
            return true;
        }
    }

    private class OnGestureDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        private OnGestureDoubleTapListener() {
        }

        public boolean onDoubleTap(MotionEvent event) {
            if (SpenHwuiInView.this.mNotePad == null || !SpenHwuiInView.this.mNotePad.isEnabled()) {
                // A note pad that is present and enabled blocks zooming. So do an open control, a
                // non-zero replay state, disabled double-tap zoom, and the listed tool actions.
                if (!SpenHwuiInView.this.mDoubleTapZoomable || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 2 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 3 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 4 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 5 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 8 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 0 || SpenHwuiInView.this.mControl != null || SpenHwuiInView.this.getReplayState() != 0) {
                    return false;
                }
                Log.d("SpenHwuiInView", "one finger double tab");
                // Any running page drag is ended first so the zoom animation does not run against
                // it.
                if (SpenHwuiInView.this.mPageDragHandler != null && SpenHwuiInView.this.mPageDragHandler.isWorking()) {
                    SpenHwuiInView.this.mPageDragHandler.finish(false);
                }
                // Toggle between fit-to-width and 1.5 times fit-to-width.
                float zoom;
                // This is an exact integer match, so any zoom other than fit-to-width goes back to
                // fit-to-width. Example: screen 1080 and page 1440 give 0.75 at fit, and 1080 *
                // 1.5 / 1440 = 1.125 when zoomed in.
                if (SpenHwuiInView.this.mRatioBitmapWidth == SpenHwuiInView.this.mScreenWidth) {
                    zoom = (((float) SpenHwuiInView.this.mScreenWidth) * 1.5f) / ((float) SpenHwuiInView.this.mBitmapWidth);
                } else {
                    zoom = ((float) SpenHwuiInView.this.mScreenWidth) / ((float) SpenHwuiInView.this.mBitmapWidth);
                }
                if (SpenHwuiInView.this.mSpenZoomAnimation != null) {
                    SpenHwuiInView.this.mSpenZoomAnimation.startAnimation(event.getX(), event.getY(), SpenHwuiInView.this.mRatio, zoom);
                }
            }
            // Always returns false, even after starting a zoom.
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    private class BaseControlListener implements SpenControlBase.ActionListener {
        private BaseControlListener() {
        }

        public void onObjectChanged(ArrayList<SpenObjectBase> list) {
            Log.d("SpenHwuiInView", "onObjectChanged");
            // Changes are ignored once the control has been closed or the canvas released.
            if (SpenHwuiInView.this.nativeCanvas != 0 && SpenHwuiInView.this.mControl != null) {
                if (SpenHwuiInView.this.mControlListener != null) {
                    SpenHwuiInView.this.mControlListener.onObjectChanged(list);
                }
                SpenHwuiInView.this.update();
            }
        }

        public void onMenuSelected(ArrayList<SpenObjectBase> list, int index) {
            if (SpenHwuiInView.this.mControlListener != null) {
                SpenHwuiInView.this.mControlListener.onMenuSelected(list, index);
            }
        }

        public void onClosed(ArrayList<SpenObjectBase> list) {
            Log.d("SpenHwuiInView", "BaseControlListener onClosed");
            // Order matters. The control view is removed and the selection is cleared before
            // mControl is nulled. mControl is nulled before the listener runs, so the listener
            // never sees a stale control.
            if (!(SpenHwuiInView.this.mControl == null || SpenHwuiInView.this.mParentLayout == null)) {
                SpenHwuiInView.this.mParentLayout.removeView(SpenHwuiInView.this.mControl);
            }
            if (SpenHwuiInView.this.mPageDoc != null && SpenHwuiInView.this.mPageDoc.isValid()) {
                try {
                    SpenHwuiInView.this.mPageDoc.selectObject((SpenObjectBase) null);
                } catch (Exception e) {
                    // A failure to clear the selection is only logged, so closing still completes.
                    e.printStackTrace();
                }
            }
            SpenHwuiInView.this.mControl = null;
            if (SpenHwuiInView.this.mControlListener != null) {
                SpenHwuiInView.this.mControlListener.onClosed(list);
            }
            if (SpenHwuiInView.this.mPageDoc != null && SpenHwuiInView.this.mPageDoc.isValid()) {
                // The redraw is skipped when the page has no objects.
                if (SpenHwuiInView.this.mPageDoc.getObjectCount(true) > 0) {
                    SpenHwuiInView.this.update();
                }
            }
        }

        public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo coordinateInfo) {
            // The frame is the on-screen part of the scaled page, starting at the screen offset.
            coordinateInfo.frameRect.set(SpenHwuiInView.this.mScreenStartX, SpenHwuiInView.this.mScreenStartY, SpenHwuiInView.this.mScreenStartX + SpenHwuiInView.this.mRtoBmpItstScrWidth, SpenHwuiInView.this.mScreenStartY + SpenHwuiInView.this.mRtoBmpItstScrHeight);
            coordinateInfo.pan = SpenHwuiInView.this.getPan();
            coordinateInfo.zoomRatio = SpenHwuiInView.this.getZoomRatio();
        }

        public void onRequestScroll(float dx, float dy) {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                PointF pt = new PointF();
                // The scroll is relative: the current pan is read, shifted by dx and dy, and
                // written back.
                SpenHwuiInView.Native_getPan(SpenHwuiInView.this.nativeCanvas, pt);
                pt.x += dx;
                pt.y += dy;
                SpenHwuiInView.Native_setPan(SpenHwuiInView.this.nativeCanvas, pt.x, pt.y, true);
            }
        }

        public void onRectChanged(RectF rect, SpenObjectBase obj) {
            if (SpenHwuiInView.this.mControlListener != null) {
                SpenHwuiInView.this.mControlListener.onRectChanged(rect, obj);
            }
        }

        public void onRotationChanged(float degree, SpenObjectBase obj) {
            if (SpenHwuiInView.this.mControlListener != null) {
                SpenHwuiInView.this.mControlListener.onRotationChanged(degree, obj);
            }
        }

        public Bitmap onRequestBackground() {
            // A background image is captured only for a SurfaceView; other views get null.
            if (SpenHwuiInView.this.mView instanceof SurfaceView) {
                return SpenHwuiInView.this.captureCurrentView(true);
            }
            return null;
        }

        public Drawable onRequestHoveringImage() {
            return SpenHwuiInView.this.mHoverPointer == null ? null : SpenHwuiInView.this.mHoverPointer.getPointerDrawable();
        }

        public void onVisibleUpdated(ArrayList<SpenObjectBase> objectList, boolean isVisible, boolean isImmediate) {
            Log.d("SpenHwuiInView", "onVisibleUpdated : " + "visible = " + (isVisible ? "true" : "false") + ", drawImmediately = " + (isImmediate ? "true" : "false"));
            if (objectList == null) {
                Log.d("SpenHwuiInView", "onVisibleUpdated : objectList is null.");
            } else if (objectList.size() == 0 || objectList.get(0) == null) {
                Log.d("SpenHwuiInView", "onVisibleUpdated : the size of list is zero.");
            } else if (!isVisible) {
                // The pending update for the opposite state is cancelled, so whichever state
                // arrives last wins.
                if (SpenHwuiInView.this.mTextVisibleUpdateRunnable != null) {
                    SpenHwuiInView.this.mTextUpdateHandler.removeCallbacks(SpenHwuiInView.this.mTextVisibleUpdateRunnable);
                }
                if (isImmediate) {
                    // The immediate path updates the control's own object, not the first object in
                    // the list.
                    Log.d("SpenHwuiInView", "onVisibleUpdated : handle = " + SpenHwuiInView.this.mControl.getObjectBase().getRuntimeHandle());
                    SpenHwuiInView.Native_inVisibleUpdate(SpenHwuiInView.this.nativeCanvas, SpenHwuiInView.this.mControl.getObjectBase().getRuntimeHandle(), false, false);
                    return;
                }
                // One runnable is kept per state and retargeted at the current page and object
                // instead of being recreated.
                if (SpenHwuiInView.this.mTextInvisibleUpdateRunnable == null) {
                    SpenHwuiInView.this.mTextInvisibleUpdateRunnable = new UpdateRunnable(SpenHwuiInView.this.mPageDoc, objectList.get(0), false);
                } else {
                    SpenHwuiInView.this.mTextInvisibleUpdateRunnable.setPageDoc(SpenHwuiInView.this.mPageDoc);
                    SpenHwuiInView.this.mTextInvisibleUpdateRunnable.setObject(objectList.get(0));
                }
                // Deferred by 20 ms. UpdateRunnable checks the page and canvas again when it runs.
                SpenHwuiInView.this.mTextUpdateHandler.postDelayed(SpenHwuiInView.this.mTextInvisibleUpdateRunnable, 20);
            } else if (isVisible) {
                if (SpenHwuiInView.this.mTextInvisibleUpdateRunnable != null) {
                    SpenHwuiInView.this.mTextUpdateHandler.removeCallbacks(SpenHwuiInView.this.mTextInvisibleUpdateRunnable);
                }
                if (isImmediate) {
                    Log.d("SpenHwuiInView", "onVisibleUpdated : handle = " + SpenHwuiInView.this.mControl.getObjectBase().getRuntimeHandle());
                    SpenHwuiInView.Native_inVisibleUpdate(SpenHwuiInView.this.nativeCanvas, SpenHwuiInView.this.mControl.getObjectBase().getRuntimeHandle(), true, true);
                    return;
                }
                if (SpenHwuiInView.this.mTextVisibleUpdateRunnable == null) {
                    SpenHwuiInView.this.mTextVisibleUpdateRunnable = new UpdateRunnable(SpenHwuiInView.this.mPageDoc, objectList.get(0), true);
                } else {
                    SpenHwuiInView.this.mTextVisibleUpdateRunnable.setPageDoc(SpenHwuiInView.this.mPageDoc);
                    SpenHwuiInView.this.mTextVisibleUpdateRunnable.setObject(objectList.get(0));
                }
                SpenHwuiInView.this.mTextUpdateHandler.postDelayed(SpenHwuiInView.this.mTextVisibleUpdateRunnable, 20);
            }
        }

        public int onRequestPixel(int x, int y) {
            int pixel;
            if (SpenHwuiInView.this.nativeCanvas == 0) {
                Log.e("SpenHwuiInView", "onRequestPixel : nativeCanvas is not created");
                // Returns 0 when there is no canvas, which reads the same as a fully transparent
                // pixel.
                pixel = 0;
            } else {
                pixel = SpenHwuiInView.Native_getCanvasPixel(SpenHwuiInView.this.nativeCanvas, x, y);
            }
            return pixel;
        }
    }

    private class DetachReceiver extends BroadcastReceiver {
        private DetachReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // Defaults to false when the intent carries no penInsert extra.
            boolean penInsert = intent.getBooleanExtra("penInsert", false);
            Log.d("SpenHwuiInView", "intent=" + intent.getAction() + " penInsert=" + penInsert);
            if (SpenHwuiInView.this.mPenDetachmentListener != null) {
                SpenHwuiInView.this.mPenDetachmentListener.onDetached(penInsert);
            }
        }
    }

    /**
     * doc and obj stay mutable so a single queued instance can be re-aimed. The target state is
     * fixed at construction.
     */
    private class UpdateRunnable implements Runnable {
        private SpenPageDoc doc;
        private SpenObjectBase obj;
        private final boolean isVisible;

        UpdateRunnable(SpenPageDoc _doc, SpenObjectBase _obj, boolean _isVisible) {
            this.doc = _doc;
            this.obj = _obj;
            this.isVisible = _isVisible;
        }

        public void run() {
            // These checks run at execution time because the page may be closed or the canvas
            // released during the delay.
            if (SpenHwuiInView.this.nativeCanvas == 0 || this.doc == null || !this.doc.isValid() || this.obj == null) {
                Log.d("SpenHwuiInView", "onVisibleUpdated : UpdateRunnable.. invalid state");
                return;
            }
            Log.d("SpenHwuiInView", "onVisibleUpdated : UpdateRunnable.. isVisible = " + (this.isVisible ? "true" : "false"));
            if (this.isVisible) {
                SpenHwuiInView.Native_inVisibleUpdate(SpenHwuiInView.this.nativeCanvas, this.obj.getRuntimeHandle(), true, true);
            } else {
                SpenHwuiInView.Native_inVisibleUpdate(SpenHwuiInView.this.nativeCanvas, this.obj.getRuntimeHandle(), false, false);
            }
        }

        public void setPageDoc(SpenPageDoc pageDoc) {
            this.doc = pageDoc;
        }

        public void setObject(SpenObjectBase obj) {
            this.obj = obj;
        }
    }

    private class OnPageDragListener implements SpenGLPageDragHandler.Listener {
        private OnPageDragListener() {
        }

        public void onDrawAnimation(Rect beforeRight, Rect prevRect, Rect beforeLeft, Rect nextRect, Rect afterLeft, int state, boolean finished) {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                SpenHwuiInView.this.createShadowDragBitmap();
                SpenHwuiInView.Native_setDragState(SpenHwuiInView.this.nativeCanvas, state);
                // Native code takes RectF, so each Rect is copied.
                SpenHwuiInView.Native_updateDragRects(SpenHwuiInView.this.nativeCanvas, new RectF(beforeRight), new RectF(prevRect), new RectF(beforeLeft), new RectF(nextRect), new RectF(afterLeft));
                // The final frame does not push a screen update; onFinish redraws the canvas
                // afterwards.
                if (!finished) {
                    SpenHwuiInView.Native_updateScreen(SpenHwuiInView.this.nativeCanvas);
                }
            }
        }

        public void onUpdate() {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                SpenHwuiInView.this.onUpdateCanvas(null, false);
            }
        }

        public void onDrag() {
            if (SpenHwuiInView.this.mPageDragListener != null) {
                SpenHwuiInView.this.mPageDragListener.onDrag();
            }
        }

        public void onRelease(int direction) {
            if (SpenHwuiInView.this.mPageDragListener != null) {
                // 0 logs as left, 1 as right, and anything else as none.
                Log.v("SpenHwuiInView", new StringBuilder().append("page drag: onRelease ").append(direction == 0 ? "left" : direction == 1 ? "right" : "none").toString());
                SpenHwuiInView.this.mPageDragListener.onRelease(direction);
            }
        }

        // direction: 0 = left, 1 = right, anything else = none
        public void onFinish(int direction, float x) {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                SpenPageDoc temp;
                if (direction == 0) {
                    // The three page slots rotate: next takes the current page, the current page
                    // takes prev, and prev reuses the old next. With no previous page the
                    // documents stay put, but the zoom is still recomputed.
                    if (SpenHwuiInView.this.mPrevPageDoc != null) {
                        temp = SpenHwuiInView.this.mNextPageDoc;
                        SpenHwuiInView.this.mNextPageDoc = SpenHwuiInView.this.mPageDoc;
                        SpenHwuiInView.this.mPageDoc = SpenHwuiInView.this.mPrevPageDoc;
                        SpenHwuiInView.this.mPrevPageDoc = temp;
                        // The native cache is switched only after the Java slots have rotated, so
                        // both sides point at the same current page.
                        SpenHwuiInView.Native_loadCachePageDoc(SpenHwuiInView.this.nativeCanvas, 0);
                        // Pages may differ in size, so the bitmap size is taken again from the new
                        // current page.
                        SpenHwuiInView.this.mBitmapWidth = SpenHwuiInView.this.mPageDoc.getWidth();
                        SpenHwuiInView.this.mBitmapHeight = SpenHwuiInView.this.mPageDoc.getHeight();
                    }
                    SpenHwuiInView.this.deltaZoomSizeChanged();
                    if (SpenHwuiInView.this.mPageDragListener != null) {
                        Log.v("SpenHwuiInView", "page drag: onFinish left");
                        SpenHwuiInView.this.mPageDragListener.onFinish(0);
                    }
                } else if (direction == 1) {
                    // This mirrors the left case: prev takes the current page, and the current
                    // page takes next.
                    if (SpenHwuiInView.this.mNextPageDoc != null) {
                        temp = SpenHwuiInView.this.mPrevPageDoc;
                        SpenHwuiInView.this.mPrevPageDoc = SpenHwuiInView.this.mPageDoc;
                        SpenHwuiInView.this.mPageDoc = SpenHwuiInView.this.mNextPageDoc;
                        SpenHwuiInView.this.mNextPageDoc = temp;
                        SpenHwuiInView.Native_loadCachePageDoc(SpenHwuiInView.this.nativeCanvas, 1);
                        SpenHwuiInView.this.mBitmapWidth = SpenHwuiInView.this.mPageDoc.getWidth();
                        SpenHwuiInView.this.mBitmapHeight = SpenHwuiInView.this.mPageDoc.getHeight();
                    }
                    SpenHwuiInView.this.deltaZoomSizeChanged();
                    if (SpenHwuiInView.this.mPageDragListener != null) {
                        Log.v("SpenHwuiInView", "page drag: onFinish right");
                        SpenHwuiInView.this.mPageDragListener.onFinish(1);
                    }
                } else {
                    Log.v("SpenHwuiInView", "page drag: onFinish none");
                    if (SpenHwuiInView.this.mPageDragListener != null) {
                        // A drag that settles on no page is reported as 2.
                        SpenHwuiInView.this.mPageDragListener.onFinish(2);
                    }
                }
                SpenHwuiInView.this.onUpdateCanvas(null, false);
                // Touch handling, including long press, is enabled again only after the redraw.
                SpenHwuiInView.this.mIsSkipTouch = false;
            }
        }

        public void onFinished() {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                Log.d("SpenHwuiInView", "page drag: onFinished()");
                // Drag state 0 ends the drag on the native side.
                SpenHwuiInView.Native_setDragState(SpenHwuiInView.this.nativeCanvas, 0);
            }
        }
    }

    private SpenNotePad mNotePad;

    private boolean mIsSkipTouch;
    private boolean mIsLongPressEnable;

    private Path mTouchPath;
    private PathMeasure mTouchMeasure;
    private boolean mIsStrokeDrawing;
    private boolean mIsEraserDrawing;
    /**
     * A long press during drawing is honoured only while the touch path is no longer than this.
     */
    private float MIN_STROKE_LENGTH;

    /**
     * 0 means no native canvas exists.
     */
    private long nativeCanvas;

    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    private int mScreenWidth = 0;
    private float mRatio;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    /**
     * Equals mScreenWidth exactly when the page is shown at fit-to-width. A double tap uses this
     * to choose its zoom target.
     */
    private int mRatioBitmapWidth = 0;
    /**
     * Width and height of the part of the scaled page that lies on screen. Used for the control
     * frame.
     */
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;

    private SpenPageDoc mPageDoc = null;
    /**
     * Neighbour pages swapped in when a drag finishes. Either may be null, in which case the
     * current page stays in place.
     */
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;

    private SpenControlListener mControlListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;

    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;

    private SpenHapticSound mSpenHapticSound;

    private SpenGLPageDragHandler mPageDragHandler = null;

    private SpenHoverPointerIconWrapper mHoverPointer = null;

    /**
     * Runs the deferred text visibility updates. Each state has at most one runnable instance,
     * which is reused.
     */
    private final Handler mTextUpdateHandler;
    private UpdateRunnable mTextVisibleUpdateRunnable;
    private UpdateRunnable mTextInvisibleUpdateRunnable;

    private SpenPageDragListener mPageDragListener = null;

    private SpenZoomAnimation mSpenZoomAnimation;
}
