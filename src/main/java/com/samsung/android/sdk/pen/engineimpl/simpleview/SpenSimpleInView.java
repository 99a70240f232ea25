/*
 * Wraps a native pen-canvas object, identified by the long handle nativeSimple, behind an Android
 * view: the constructor creates the handle, construct binds it to this instance and builds the
 * Java helpers (scroll bar, hover pointer, tooltip, haptic sound, gesture detectors, zoom
 * animation), and close or onDetachedFromWindow finalize it and set the handle to 0. Touch events
 * pass a stale-event filter, the listener's pre-touch hook and haptics, then reach the gesture
 * detectors and scroll bar in frame coordinates, the native engine in view coordinates, and
 * finally the ImplListener. Double tap, smart-scale gestures and the zoom animation all feed
 * setZoom and setPan, while onZoom recomputes the visible frame and pushes it to the scroll bar,
 * detectors and haptics. Pen, eraser, remover and tool-type settings go to the native side and are
 * mirrored in the hover pointer image; most methods return a default once the handle is 0.
 */
package com.samsung.android.sdk.pen.engineimpl.simpleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engineimpl.animation.SpenZoomAnimation;
import com.samsung.android.sdk.pen.engineimpl.haptic.SpenHapticSound;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ImplListener;
import com.samsung.android.sdk.pen.engineimpl.pointericon.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.engineimpl.smartGesture.SpenSmartScaleGestureDetector;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.sdk.pen.engineimpl.widget.SpenScrollBar;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.util.ArrayList;

public class SpenSimpleInView implements SpenInSimpleViewInterface {
    private static final String TAG                = "SpenSimpleView";
    /**
     * Handle of the native canvas object; 0 means none exists, either because init failed or
     * because close or onDetachedFromWindow released it. Most methods test it first and fall back
     * to a default such as 0, false or null.
     */
    private                 long    nativeSimple    = 0;
    private                 int     mScreenWidth    = 0;
    private                 int     mScreenHeight   = 0;
    /**
     * Top-left offset, in view pixels, of the frame where the zoomed canvas meets the screen;
     * onZoom centres the frame, and touch handling subtracts this offset before handing events to
     * the gesture detectors and scroll bar.
     */
    private                 int     mScreenStartX   = 0;
    private                 int     mScreenStartY   = 0;
    /**
     * Width and height of that visible frame, set by onZoom as the smaller of the zoomed canvas
     * size and the screen size; captureCurrentView and getFrameRect read them, and they stay 0
     * until onZoom first runs.
     */
    private                 int     mRtoCvsItstFrmWidth = 0;
    private                 int     mRtoCvsItstFrmHeight     = 0;

    /**
     * Last value reported to the background colour listener; because it starts at true, the
     * listener is first told only when the computed value turns false.
     */
    private boolean                                               mMagicPenEnabled  = true;
    private SpenHapticSound                                       mSpenHapticSound;
    private ImplListener                                          mImplListener;
    private SpenZoomAnimation                                     mSpenZoomAnimation;
    private SpenPageDoc                                           mPageDoc;
    private SpenSettingPenInfo                                    mPenInfo;
    private View                                                  mView                  = null;
    private Context                                               mContext               = null;
    /**
     * While true, touch events are consumed without processing until the next down event
     * re-evaluates it; it starts true, so events before the first down or hover-enter check are
     * dropped.
     */
    private boolean                                               mIsSkipTouch           = true;
    /**
     * Milliseconds the last fully processed touch event took, used as the allowed lag when
     * deciding whether a new down or hover-enter event is stale; reset to 0 on each down.
     */
    private long                                                  mTouchProcessingTime   = 0;
    private SpenScrollBar                                         mScroll                = null;
    private GestureDetector                                       mGestureDetector       = null;
    private SpenSmartScaleGestureDetector                         mSmartScaleGestureDetector = null;
    private SpenHoverPointerIconWrapper mHoverPointer          = null;
    private SpenToolTip                                           mToolTip               = null;
    /**
     * Set by setForceStretchView; while true, the pan limits, the hover images and the double-tap
     * width test use the stretch size and ratio below.
     */
    private boolean                                               mIsStretch             = false;
    private int                                                   mStretchWidth          = 0;
    private int                                                   mStretchHeight         = 0;
    /**
     * Stretch size divided by canvas size per axis, kept at 1 until setForceStretchView computes
     * it; it is read only while mIsStretch is true.
     */
    private PointF                                                mStretchRatio          = new PointF(1.0f, 1.0f);
    /**
     * True from a down whose action is 2 or 8 until up, cancel, a second pointer or cancelStroke;
     * setToolTypeAction reads it to cancel a stroke in progress when the action mapping changes.
     */
    private boolean                                               mIsStrokeDrawing       = false;
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private Toast                                                 mRemoverToastMessage   = null;
    /**
     * Button state of the previous hover event, so the hover image is rebuilt only when the state
     * changes rather than on every hover move.
     */
    private int                                                   mPrevHoverButtonState  = 0;

    /**
     * Only creates the native object; the Java helpers stay null until construct runs, so
     * construct must be called before touch, layout or setting methods that use them. A zero
     * handle raises error 8 here.
     */
    public SpenSimpleInView(int engineType, Context context, View view) {
        nativeSimple = Native_init(engineType);
        Log.d(TAG, "nativeSimple = " + nativeSimple);
        if (nativeSimple == 0L) {
            SpenError.ThrowUncheckedException(8, " : nativeSimple must not be null");
        }

        mContext = context;
        mView = view;
    }

    /**
     * Both the HWUI check and the native check must pass.
     */
    public static boolean isSupported() {
        return SpenHwuiHandler.isHWUISupported() && Native_isSupported();
    }

    /**
     * Marks a stroke as started when a down event arrives and the tool's action value is 2 or 8;
     * it runs before any other touch handling, so the flag is set even when the event is then
     * skipped or consumed.
     */
    private void OnPreTouch(MotionEvent event, int tooltype) {
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // actions 2 and 8 draw a stroke
                if (tooltype == 2 || tooltype == 8) {
                    mIsStrokeDrawing = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends stroke tracking on up, cancel, or a second finger going down; it runs only after the
     * native engine has seen the event.
     */
    private void OnPostTouch(MotionEvent event, int tooltype) {
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsStrokeDrawing = false;
                break;
            default:
                break;
        }
    }

    /**
     * Looks a string resource up by name in the package given by Spen.getSpenPackageName();
     * returns null when the name has no identifier (id 0) or that package cannot be found, the
     * latter after printing the stack trace.
     */
    private String getResourceString(String name) {
        String path = null;
        try {
            final PackageManager pm = mContext.getPackageManager();
            final Resources resources = pm.getResourcesForApplication(Spen.getSpenPackageName());
            final int id = resources.getIdentifier(name, "string", Spen.getSpenPackageName());
            if (id != 0) {
                path = resources.getString(id);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return path;
    }

    private void onColorPickerChanged(int x, int y, int color) {
        Log.d(TAG, "onColorPickerChanged color" + color);
        mImplListener.onColorPickerChanged(x, y, color);
    }

    private void onPageDocCompleted(int index) {
        Log.d(TAG, "onPageDocCompleted");
        if (mImplListener != null) {
            mImplListener.onPageDocCompleted();
        }
    }

    /**
     * Cancels any toast left from an earlier call before making a new one, so repeated calls
     * replace the message instead of stacking several toasts.
     */
    private void onShowRemoverMessage() {
        Log.d(TAG, "onShowRemoverMessage");
        if (mRemoverToastMessage != null) {
            mRemoverToastMessage.cancel();
        }
        mRemoverToastMessage = Toast.makeText(mContext,
                mContext.getResources().getString(R.string.pen_string_unable_to_erase_heavy_lines),
                Toast.LENGTH_SHORT);
        mRemoverToastMessage.show();
    }

    /**
     * Only the fling and long-press callbacks do work; the others do nothing and return false.
     */
    private class OnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        public void onShowPress(MotionEvent event) {}

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /**
         * Hands the fling to the smart-scale detector only when the first event's tool maps to
         * action 1, returning true in that case; e1 may be null for a fling, and then it returns
         * false.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean ret = true;
            // action 1 is zoom
            if (e1 != null && getToolTypeAction(e1.getToolType(0)) == 1) {
                mSmartScaleGestureDetector.onFling(e1, e2, velocityX, velocityY);
            } else {
                ret = false;
            }
            return ret;
        }


        public void onLongPress(MotionEvent event) {
            mImplListener.onLongPressed(event);
        }
    }

    private class OnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

        /**
         * Ignores taps from tools whose action is 0, 2, 3, 4, 5 or 8; for any other action it
         * toggles between fit-to-width and 1.5 times fit-to-width, animating around the tap point.
         * It returns false on every path.
         */
        public boolean onDoubleTap(MotionEvent e) {
            if (getToolTypeAction(e.getToolType(0)) == 2
                    || getToolTypeAction(e.getToolType(0)) == 3
                    || getToolTypeAction(e.getToolType(0)) == 4
                    || getToolTypeAction(e.getToolType(0)) == 5
                    || getToolTypeAction(e.getToolType(0)) == 8
                    || getToolTypeAction(e.getToolType(0)) == 0) {
                return false;
            }

            Log.d(TAG, "one finger double tab");
            // Example with canvas 1000 wide and screen 1000 wide: at zoom 1.0 the image is 1000
            // wide, equal to the screen, so the new ratio is 1000*1.5/1000 = 1.5; at zoom 1.5 the
            // image is 1500 wide, so the ratio goes back to 1000/1000 = 1.0. When stretched, the
            // width test also multiplies by mStretchRatio.x, but the new ratio does not.
            float curZoomRatio = getZoomRatio();
            int imageW = (int)(getCanvasWidth() * curZoomRatio);
            if (mIsStretch) {
                imageW = (int)(getCanvasWidth() * curZoomRatio * mStretchRatio.x);
            }
            float newZoomRatio;
            // The test is exact equality after truncation to int, so any other width, even one
            // pixel off, selects fit-to-width.
            if (imageW == mScreenWidth) {
                newZoomRatio = mScreenWidth * 1.5f / getCanvasWidth();
            } else {
                newZoomRatio = (float) mScreenWidth / getCanvasWidth();
            }

            // The zoom is applied only through the animation, which reports scale changes back
            // through OnZoomAnimationListener.
            if (mSpenZoomAnimation != null) {
                mSpenZoomAnimation.startAnimation(e.getX(), e.getY(), curZoomRatio, newZoomRatio);
            }
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    /**
     * Receives scale changes from the zoom animation and applies them through setZoom; completion
     * is reported to the ImplListener when one is set.
     */
    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {
        @Override
        public void onChangeScale(float zoom,float centerX, float centerY) {
            setZoom(zoom, centerX, centerY);
        }

        @Override
        public void onCompleted() {
            if (mImplListener != null) {
                mImplListener.onCompleleZoomAnimation();
            }
        }
    }

    /**
     * Routes scale and pan changes from the smart-scale detector to setZoom and setPan; the flick,
     * update and frame-buffer callbacks do nothing here.
     */
    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {
        @Override
        public boolean onFlick(int direction) {
            return false;
        }

        @Override
        public void onChangeScale(final float zoom,final float centerX, final float centerY) {
            setZoom(zoom, centerX, centerY);
        }

        @Override
        public void onChangePan(final float x, final float y) {
            setPan(new PointF(x, y));
        }

        @Override
        public void onUpdate() {}

        @Override
        public void onUpdateScreenFrameBuffer() {}
    }

    /**
     * Swaps the hover image when the button state changes, forwards hover events to the pointer
     * wrapper while tooltips are on, and on hover enter re-evaluates the stale-event flag. It
     * returns true whenever the native handle exists and false otherwise.
     */
    @Override
    public boolean onHoverEvent(MotionEvent motionEvent) {
        if (nativeSimple == 0) return false;
        // Which button counts depends on the API level: BUTTON_SECONDARY before 23,
        // BUTTON_STYLUS_PRIMARY from 23 on.
        int button = Build.VERSION.SDK_INT < 23 ? MotionEvent.BUTTON_SECONDARY : MotionEvent.BUTTON_STYLUS_PRIMARY;
        int state = motionEvent.getButtonState();
        // The state must equal that button exactly; with any other button also held, the image for
        // tool type 2 is used. The value passed on is the action that getToolTypeAction returns
        // for tool type 6 or 2.
        if (state != mPrevHoverButtonState) {
            if (state == button) {
                setHoverPointer(getToolTypeAction(6));
            } else {
                setHoverPointer(getToolTypeAction(2));
            }
        }
        mPrevHoverButtonState = state;
        if (isToolTipEnabled() && mHoverPointer != null) {
            mHoverPointer.onHoverEvent(motionEvent);
        }

        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_HOVER_ENTER:
                // An enter event older than the last processing time plus 100 ms is treated as
                // stale; for example, with 20 ms processing time an enter delivered 150 ms after
                // its event time exceeds 120 and sets the skip flag.
                long diffTime = SystemClock.uptimeMillis() - motionEvent.getEventTime();
                mIsSkipTouch = (diffTime > mTouchProcessingTime + 100) ? true : false;
                if (mIsSkipTouch) Log.d(TAG, "skiptouch hover action = " + action
                        + " eventTime = " + motionEvent.getEventTime()
                        +" downTime = " + motionEvent.getDownTime()
                        + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = " + diffTime);
                break;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (nativeSimple == 0) return false;
        // The action configured for the first pointer's tool type, not the raw tool type; it
        // drives the stroke flag, the haptics and the pointer hiding below.
        int tooltype = getToolTypeAction(motionEvent.getToolType(0));
        int action = (motionEvent.getAction() & MotionEvent.ACTION_MASK);
        OnPreTouch(motionEvent, tooltype);
        // While a zoom animation runs, only the gesture detector sees the event, in frame
        // coordinates; nothing reaches the native engine or the listeners, and the event counts as
        // consumed.
        if (mSpenZoomAnimation != null && mSpenZoomAnimation.isWorking()) {
            motionEvent.offsetLocation(-mScreenStartX, -mScreenStartY);
            mGestureDetector.onTouchEvent(motionEvent);
            return true;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // A stylus or mouse touching down with action 2 or 8 hides the hover image.
            if (((motionEvent.getToolType(0)) == MotionEvent.TOOL_TYPE_STYLUS
                    || (motionEvent.getToolType(0)) == MotionEvent.TOOL_TYPE_MOUSE)
                    && (tooltype == 2 || tooltype == 8)) {
                mHoverPointer.setPointerDrawable(null);
            }

            // Staleness uses the down time and a 600 ms margin: with mTouchProcessingTime at 40, a
            // down delivered 700 ms after it happened exceeds 640, and the whole gesture up to the
            // next down is consumed unprocessed.
            long diffTime = SystemClock.uptimeMillis() - motionEvent.getDownTime();
            mIsSkipTouch = (diffTime > mTouchProcessingTime + 600) ? true : false;
            if (mIsSkipTouch) Log.v(TAG, "skiptouch action = " + action
                    + " eventTime = " + motionEvent.getEventTime()
                    +" downTime = " + motionEvent.getDownTime()
                    + " systemTime = " + SystemClock.uptimeMillis()
                    + " diffTime = " + diffTime + " mTouchProcessingTime = " + mTouchProcessingTime);
            // Cleared so that, if this gesture is skipped, the next down is judged on the fixed
            // 600 ms margin alone.
            mTouchProcessingTime = 0;
        }

        if (mIsSkipTouch) return true;

        long perStartTime = SystemClock.uptimeMillis();
        Log.v(TAG, "Performance touch process start");

        // A listener that consumes the event stops all further handling, including the native
        // engine, and the event is not timed.
        if (mImplListener != null && mImplListener.onPreTouchView(mView, motionEvent)) {
            Log.v(TAG, "Performance pretouch listener has consumed action = " + action);
            return true;
        }
        long preTouchTime = SystemClock.uptimeMillis();

        // Haptics can also consume the event, which then reaches neither the detectors nor the
        // native engine.
        if (mSpenHapticSound.onTouchHaptic(motionEvent, tooltype)) {
            return true;
        }

        // Detectors and the scroll bar work in frame coordinates, so the frame offset is
        // subtracted first; a touch at view x 240 with mScreenStartX 40 arrives at x 200.
        motionEvent.offsetLocation(-mScreenStartX, -mScreenStartY);
        mGestureDetector.onTouchEvent(motionEvent);
        mSmartScaleGestureDetector.onTouchEvent(motionEvent);
        mScroll.onTouch(motionEvent);

        // The offset is added back so the native engine receives view coordinates, and OnPostTouch
        // runs only after it.
        motionEvent.offsetLocation(mScreenStartX, mScreenStartY);
        Native_onTouch(nativeSimple, motionEvent, motionEvent.getToolType(0));
        OnPostTouch(motionEvent, tooltype);
        long spenViewTime = SystemClock.uptimeMillis();

        // The ImplListener gets frame coordinates again.
        motionEvent.offsetLocation(-mScreenStartX, -mScreenStartY);
        if (mImplListener != null) mImplListener.onTouchView(mView, motionEvent);
        long postTouchTime = SystemClock.uptimeMillis();

        // The time spent on this event becomes the allowed lag for the next down or hover-enter
        // check.
        mTouchProcessingTime = SystemClock.uptimeMillis() - perStartTime;
        Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - perStartTime)
                + " ms pretouch = " + (preTouchTime - perStartTime)
                + " ms spenview = " + (spenViewTime - preTouchTime)
                + " ms posttouch = " + (postTouchTime - spenViewTime)
                + " ms action = " + action);

        // The same MotionEvent object was shifted in place, so the caller's coordinates are
        // restored before returning.
        motionEvent.offsetLocation(mScreenStartX, mScreenStartY);

        return true;
    }

    /**
     * Records the view size as the screen size and passes it to the scroll bar and the native
     * engine; the frame fields are left for onZoom to recompute. Synchronized on this instance.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (nativeSimple == 0) return;
        int width = right - left;
        int height = bottom - top;

        mScreenWidth = width;
        mScreenHeight = height;

        mScroll.setScreenSize(width, height);

        Native_setScreenSize(nativeSimple, width, height);
    }

    /**
     * Clears the stroke flag, then cancels the stroke in the haptic helper and the native engine
     * in that order; setToolTypeAction calls it when the action changes mid-stroke.
     */
    @Override
    public void cancelStroke() {
        if (nativeSimple == 0) return;
        mIsStrokeDrawing = false;
        mSpenHapticSound.cancelStroke();
        Native_cancelStroke(nativeSimple);
    }

    /**
     * Mode 0 finalizes the native object at once; any other mode posts finalization only when the
     * view is attached and the functor is non-zero, and otherwise no finalize call is made here.
     * The handle is zeroed in every case, so later calls hit the zero guards.
     */
    @Override
    public void close(int hwuiTaskMode, long functor) {
        Log.d(TAG, "close");

        if (nativeSimple != 0) {
            if (hwuiTaskMode == 0) {
                Native_finalize(nativeSimple);
            } else if (mView.isAttachedToWindow() && functor != 0) {
                postFinalizeOnHwuiThread(nativeSimple, functor);
            }
            nativeSimple = 0;
        }

        // These helpers are created only by a successful construct, so close relies on construct
        // having run.
        mPenInfo = null;
        mSpenHapticSound.close();
        mScroll.close();
        mSmartScaleGestureDetector.close();
        mToolTip.close();
        mContext = null;
    }

    @Override
    public void closeControl() {}

    /**
     * Binds the native object to this instance and the HWUI handler; on failure it raises the
     * error SpenError.getError() reports and builds no helpers. The scroll bar is created before
     * the hover pointer because the pointer wrapper takes it as an argument.
     */
    @Override
    public void construct(SpenHwuiHandler functorHandler) {
        if (!Native_construct(nativeSimple, mContext, this, functorHandler)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        } else {
            mPenInfo = new SpenSettingPenInfo();
            mSpenHapticSound = new SpenHapticSound(mContext);
            mScroll = new SpenScrollBar(mContext);
            mHoverPointer = new SpenHoverPointerIconWrapper(mContext, mScroll);
            mToolTip = new SpenToolTip(mContext);
            mGestureDetector = new GestureDetector(mContext, new OnGestureListener());
            mGestureDetector.setOnDoubleTapListener(new OnDoubleTapListener());

            // The smart-scale detector is given the display density in dpi.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(mContext, dm.densityDpi);
            mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
            mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());
        }
    }

    /**
     * Unlike most methods, this one does not check for a zero handle.
     */
    @Override
    public long createHwuiFunctor() {
        return Native_createHwuiFunctor(nativeSimple);
    }

    /**
     * Delegates to the page document; null when no document is set.
     */
    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int pageIndex, RectF rect, boolean isTouched) {
        if (mPageDoc != null) {
            return mPageDoc.findObjectInRect(pageIndex, rect, isTouched);
        }
        return null;
    }

    @Override
    public int getBlankColor() {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getBlankColor(nativeSimple);
    }

    /**
     * Canvas size comes from the page document, so width and height both read 0 until setPageDoc
     * succeeds.
     */
    @Override
    public int getCanvasHeight() {
        return mPageDoc != null ? mPageDoc.getHeight() : 0;
    }

    @Override
    public int getCanvasPixel(int x, int y) {
        return 0;
    }

    @Override
    public int getCanvasWidth() {
        return mPageDoc != null ? mPageDoc.getWidth() : 0;
    }

    /**
     * Renders the page at canvas size, then scales both sides by scale: a 1000x2000 page with
     * scale 0.5 gives 500x1000. Returns null when the native capture reports failure. Any
     * throwable, such as createBitmap rejecting a 0 width when no page is set, or a scale that
     * truncates a side to 0, becomes error 2.
     */
    @Override
    public Bitmap capturePage(float scale, int option) {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }
        Bitmap expandedBitmap = null;
        try {
            int width = getCanvasWidth();
            int height = getCanvasHeight();

            Bitmap originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (Native_capturePage(nativeSimple, originalBitmap, option)) {
                expandedBitmap = Bitmap.createScaledBitmap(originalBitmap,
                        (int) (width * scale),
                        (int) (height * scale), true);
                originalBitmap.recycle();
            }
        } catch (Throwable t) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        return expandedBitmap;
    }

    /**
     * While the pen is down the bitmap matches the visible frame; with the pen up it matches the
     * full screen. A zero screen size raises error 4, and a zero frame size, as before onZoom has
     * run, makes createBitmap throw and surfaces as error 2.
     */
    @Override
    public Bitmap captureCurrentView(boolean isPenUp) {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }

        if (mScreenWidth == 0 || mScreenHeight == 0) {
            Log.e(TAG, "Not yet to create view");
            SpenError.ThrowUncheckedException(4
                    , " : ScreenWidth or ScreenHeight is zero.");
            return null;
        }

        Bitmap viewBitmap = null;
        try {
            if (!isPenUp) {
                viewBitmap = Bitmap.createBitmap(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, Bitmap.Config.ARGB_8888);
            } else {
                viewBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
            }
            Native_captureCurrentView(nativeSimple, viewBitmap, isPenUp);
        } catch (Throwable t) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        return viewBitmap;
    }

    /**
     * Allocates a bitmap the size of the page background image and lets the native side draw into
     * it; returns null without a handle or page. A failure while reading the image or allocating
     * becomes error 2.
     */
    @Override
    public Bitmap captureOnBackground() {
        if (nativeSimple == 0 || mPageDoc == null) return null;
        Bitmap viewBitmap = null;
        try {
            Bitmap image = mPageDoc.getBackgroundImage();
            viewBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable t) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        if (viewBitmap != null) {
            Native_captureOnBackground(nativeSimple, viewBitmap);
        }
        return viewBitmap;
    }

    /**
     * Reads size and type from the native engine into a new settings object on each call.
     */
    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        if (nativeSimple == 0) return null;

        SpenSettingEraserInfo erasorInfo = new SpenSettingEraserInfo();
        erasorInfo.size = Native_getEraserSize(nativeSimple);
        erasorInfo.type = Native_getEraserType(nativeSimple);

        return erasorInfo;
    }

    /**
     * Frame in view coordinates: with frame 1080x1500 at start (0, 210) the rect is (0, 210, 1080,
     * 1710). It needs no native handle.
     */
    @Override
    public RectF getFrameRect() {
        return new RectF(mScreenStartX, mScreenStartY, mScreenStartX + mRtoCvsItstFrmWidth,
                mScreenStartY + mRtoCvsItstFrmHeight);
    }

    @Override
    public PointF getFrameStartPosition() {
        if (nativeSimple == 0) return null;
        return new PointF(mScreenStartX, mScreenStartY);
    }

    @Override
    public Drawable getHoveringImage() {
        return mHoverPointer.getPointerDrawable();
    }

    @Override
    public float getMaxZoomRatio() {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getMaxZoomRatio(nativeSimple);
    }

    @Override
    public float getMinZoomRatio() {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getMinZoomRatio(nativeSimple);
    }

    @Override
    public SpenPageDoc getPageDoc() {
        return mPageDoc;
    }

    /**
     * The native side fills a new PointF; null when no handle exists.
     */
    @Override
    public PointF getPan() {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }

        PointF pointF = new PointF();
        Native_getPan(nativeSimple, pointF);
        return pointF;
    }

    /**
     * Refreshes the cached mPenInfo from the native engine and returns a new object built from it;
     * sizeLevel and isEraserEnabled are not read back, so they keep the values last given to
     * setPenSettingInfo.
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        if (nativeSimple == 0) return null;

        mPenInfo.name = Native_getPenStyle(nativeSimple);
        mPenInfo.size = Native_getPenSize(nativeSimple);
        mPenInfo.color = Native_getPenColor(nativeSimple);
        mPenInfo.isCurvable = Native_isPenCurve(nativeSimple);
        mPenInfo.advancedSetting = Native_getAdvancedPenSetting(nativeSimple);

        return new SpenSettingPenInfo(mPenInfo);
    }

    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        if (nativeSimple == 0) return null;
        SpenSettingRemoverInfo removeInfo = new SpenSettingRemoverInfo();
        removeInfo.type = Native_getRemoverType(nativeSimple);
        removeInfo.size = Native_getRemoverSize(nativeSimple);

        return removeInfo;
    }

    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        if (nativeSimple == 0) return null;
        SpenSettingSelectionInfo selectionInfo = new SpenSettingSelectionInfo();
        selectionInfo.type = Native_getSelectionType(nativeSimple);

        return selectionInfo;
    }

    /**
     * Returns the action configured for a tool type, or 0 when no handle exists; onDoubleTap
     * ignores taps whose action is 0.
     */
    @Override
    public int getToolTypeAction(int toolType) {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }

        return Native_getToolTypeAction(nativeSimple, toolType);
    }

    @Override
    public float getZoomRatio() {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getZoomRatio(nativeSimple);
    }

    @Override
    public boolean isScrollBarEnabled() {
        return mScroll.isScroll();
    }

    /**
     * False until construct has created the tooltip.
     */
    @Override
    public boolean isToolTipEnabled() {
        return mToolTip == null ? false : mToolTip.isEnabled();
    }

    @Override
    public boolean isZoomable() {
        return nativeSimple == 0 ? false : Native_isZoomable(nativeSimple);
    }

    /**
     * Inserts the scroll bar into this view's parent as a sibling, once: a scroll bar that already
     * has a parent is left where it is. The parent must be a ViewGroup, and nothing is added
     * before construct has created the scroll bar.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, " onAttachedToWindow()");
        ViewParent parent = mView.getParent();
        if (parent != null) {
            if (mScroll != null) {
                if (mScroll.getParent() == null) {
                    ((ViewGroup) parent).addView(mScroll);
                }
            }
        }
    }

    /**
     * Posts finalization and zeroes the handle only when a functor is given; with functor 0 the
     * handle is kept, so close can still release it.
     */
    @Override
    public void onDetachedFromWindow(long functor) {
        Log.d(TAG, " onDetachedFromWindow() nativeSimple=" + nativeSimple);
        if (nativeSimple != 0 && functor != 0) {
            postFinalizeOnHwuiThread(nativeSimple, functor);
            nativeSimple = 0;
        }
    }

    /**
     * Pen sound registration follows window focus: registered on gain, unregistered on loss.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged() - Start");
        if (hasFocus) {
            Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : true");
            mSpenHapticSound.registerPensoundSolution();
        } else {
            Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : false");
            mSpenHapticSound.unregisterPensoundSolution();
        }
        Log.d(TAG, "onWindowFocusChanged() - End");
    }

    @Override
    public void onVisibleUpdated(ArrayList<SpenObjectBase> list, boolean isShow, boolean visible) {}

    /**
     * Pause maps to the native trim-memory call; neither this nor onResume checks for a zero
     * handle.
     */
    @Override
    public void onPause() {
        Native_onTrimMemory(nativeSimple);
    }

    @Override
    public void onResume() {
        Native_onResume(nativeSimple);
    }

    /**
     * Applies the pointer icon to the scroll bar through ViewWrapper; a PlatformException is
     * printed and ignored, and nothing happens before construct.
     */
    @Override
    public void semSetPointerIcon(int pointerType, PointerIcon pointerIcon) {
        if (mScroll == null) {
            return;
        }
        try {
            ViewWrapper scrollWrapper = ViewWrapper.create(mContext, mScroll);
            scrollWrapper.setPointerIcon(pointerType, pointerIcon);
        } catch (PlatformException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored when obj is null. Otherwise stores the listener and, for a valid page, notifies it
     * at once if the background state differs from the last reported one; setPageDoc and update
     * repeat the same check, so a change to the rule has to be made in all three places.
     */
    @Override
    public void setBackgroundColorChangeListener(Object obj,
            SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if (obj != null) {
            Log.d(TAG, "setBackgroundColorListener");
            mBackgroundColorChangeListener = listener;
            if (mPageDoc != null && mPageDoc.isValid()
                    && mBackgroundColorChangeListener != null) {
                // An opaque background colour or any background image gives true: 0xFF336699 has
                // alpha 0xFF, while 0x80FFFFFF has alpha 0x80 and gives false unless an image is
                // set. The non-short-circuit | calls hasBackgroundImage in both cases.
                boolean useMagicPen = (((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 0xff)
                        | mPageDoc.hasBackgroundImage();
                Log.d(TAG, "Listener enable: " + useMagicPen
                        + ", mMagicPenEnabled: " + mMagicPenEnabled);
                // Notifying only on change keeps the listener from being called repeatedly with
                // the same value.
                if (useMagicPen != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(useMagicPen);
                    mMagicPenEnabled = useMagicPen;
                }
            }
        }
    }

    @Override
    public void setBlankColor(int color) {
        if (nativeSimple != 0) {
            Native_setBlankColor(nativeSimple, color);
        }
    }

    @Override
    public void setDoubleTapZoomable(boolean zoomable) {
        if (nativeSimple != 0 && mSpenZoomAnimation != null) {
            mSpenZoomAnimation.setDoubleTapEnable(zoomable);
        }
    }

    /**
     * The hover image is updated only when tooltips are on and none of tool types 1 to 4 is mapped
     * to action 5; in stretch mode the eraser image is scaled by the stretch ratio. Type is set
     * before size, the haptic helper gets the size read back from the native engine rather than
     * info.size, and the listener is told last.
     */
    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        if (nativeSimple == 0 || info == null) return;

        // action 5 is the color picker
        if (isToolTipEnabled() && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {

            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size,
                        mStretchRatio.x, mStretchRatio.y));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size));
            }
        }

        Native_setEraserType(nativeSimple, info.type);
        Native_setEraserSize(nativeSimple, info.size);
        mSpenHapticSound.setEraserSize(Native_getEraserSize(nativeSimple));

        if (mImplListener != null) mImplListener.onEraserChanged(info);
    }


    /**
     * Stores the stretch size and, when enabling, derives the ratio: a 1000x1500 canvas stretched
     * to 1200x1500 gives (1.2, 1.0). An axis whose canvas size is 0, as with no page, keeps its
     * previous ratio; disabling leaves the ratio as it is, but mIsStretch then keeps it from being
     * used.
     */
    @Override
    public boolean setForceStretchView(boolean enable, int width, int height) {
        if (nativeSimple == 0) return false;
        mIsStretch = enable;
        mStretchWidth = width;
        mStretchHeight = height;

        if (mIsStretch) {
            float boundWidth = getCanvasWidth();
            float boundHeight = getCanvasHeight();

            if (boundWidth > 0) {
                mStretchRatio.x = mStretchWidth / boundWidth;
            }

            if (boundHeight > 0) {
                mStretchRatio.y = mStretchHeight / boundHeight;
            }
        }

        return Native_setForceStretchView(nativeSimple, enable, width, height);
    }

    @Override
    public void setImplListener(ImplListener listener) {
        mImplListener = listener;
    }

    @Override
    public boolean setMaxZoomRatio(float maxRatio) {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }
        return Native_setMaxZoomRatio(nativeSimple, maxRatio);
    }

    @Override
    public boolean setMinZoomRatio(float minRatio) {
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }
        return Native_setMinZoomRatio(nativeSimple, minRatio);
    }

    /**
     * Returns true without work for the same document and false for a closed one. Otherwise the
     * new document, which may be null, is stored before the native call; if the native side
     * rejects it the field is reset to null and false is returned, and on success the background
     * listener is rechecked as in update.
     */
    @Override
    public boolean setPageDoc(SpenPageDoc pageDoc, boolean update) {
        if (nativeSimple == 0) return false;

        if (pageDoc != null && pageDoc.equals(mPageDoc)) {
            Log.e(TAG, "setPageDoc is same");
            return true;
        }
        if (pageDoc != null && !pageDoc.isValid()) {
            Log.e(TAG, "setPageDoc is closed");
            return false;
        }

        // Pen sound is registered for any non-null page, provided construct has created the haptic
        // helper.
        if (pageDoc != null && mSpenHapticSound != null) {
            mSpenHapticSound.registerPensoundSolution();
        }
        closeControl();
        mPageDoc = pageDoc;
        if (Native_setPageDoc(nativeSimple, pageDoc, update)) {
            if (mPageDoc != null && mPageDoc.isValid()
                    && mBackgroundColorChangeListener != null) {
                boolean useMagicPen = (((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 0xff)
                        | mPageDoc.hasBackgroundImage();
                Log.d(TAG, "setPageDoc enable: " + useMagicPen
                        + ", mMagicPenEnabled: " + mMagicPenEnabled);
                if (useMagicPen != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(useMagicPen);
                    mMagicPenEnabled = useMagicPen;
                }
            }
            return true;
        } else {
            Log.e(TAG, "setPageDoc failed");
            mPageDoc = null;
            return false;
        }
    }

    /**
     * Always asks the native side to refresh; pan must not be null.
     */
    @Override
    public void setPan(PointF pan) {
        if (nativeSimple != 0) {
            Native_setPan(nativeSimple, pan.x, pan.y, true);
        }
    }

    /**
     * A non-zero sizeLevel overrides size: the converted size is written into the caller's info
     * object as well as the cache. The hover image is refreshed only when tooltips are on and none
     * of tool types 1 to 4 maps to action 5, and the pen hover point only when tool type 2 maps to
     * action 2 or 8. Haptics get the size as read back from the native engine.
     */
    @Override
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        if (nativeSimple == 0 || info == null) return;

        Log.i(TAG, "<<=== setPenSettingInfo =====");
        Log.i(TAG, "setPenSettingInfo name=" + info.name);
        Log.i(TAG, "setPenSettingInfo size=" + info.size);
        Log.i(TAG, "setPenSettingInfo sizeLevel=" + info.sizeLevel);
        Log.i(TAG, "setPenSettingInfo color=" + info.color);

        if (info.sizeLevel != 0) {
            info.size = SpenEngineUtil.convertSizeLevelToSize(mContext, info.name, info.sizeLevel);
            Log.i(TAG, "setPenSettingInfo size2=" + info.size);
        }

        Log.i(TAG, "===== setPenSettingInfo ===>>");
        mPenInfo.name = info.name;
        mPenInfo.size = info.size;
        mPenInfo.sizeLevel = info.sizeLevel;
        mPenInfo.color = info.color;
        mPenInfo.isCurvable = info.isCurvable;
        mPenInfo.isEraserEnabled = info.isEraserEnabled;
        mPenInfo.advancedSetting = info.advancedSetting;

        // Reads mToolTip directly rather than through isToolTipEnabled, so it requires construct
        // to have run.
        if (mToolTip.isEnabled() && mHoverPointer != null
                && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawablePenImage(info.name, info.color, info.size));
            if (getToolTypeAction(2) == 2
                    || getToolTypeAction(2) == 8) {
                mHoverPointer.setPenHoverPoint(info.name);
            }
        }

        Native_setPenSettingInfo(nativeSimple, info.name, info.color, info.size, info.isCurvable, info.advancedSetting);
        mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativeSimple));
        if (mImplListener != null) mImplListener.onPenChanged(info);
    }

    /**
     * Remover type 0 or 1 picks the hover image; in stretch mode they are drawn at 20 and 40
     * respectively, scaled by the stretch ratio, and other types leave the image unchanged. The
     * native engine gets type then size, and haptics get the size read back from it.
     */
    @Override
    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
        if (nativeSimple == 0 || info == null) return;

        if (isToolTipEnabled() && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            if (info.type == 0) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0f,
                            mStretchRatio.x, mStretchRatio.y));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
                }

            } else if (info.type == 1) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0f, mStretchRatio.x, mStretchRatio.y));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
                }
            }
        }

        Native_setRemoverType(nativeSimple, info.type);
        Native_setRemoverSize(nativeSimple, info.size);
        mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeSimple));

        if (mImplListener != null) mImplListener.onRemoverChanged(info);
    }

    /**
     * No zero-handle check here.
     */
    @Override
    public void setScreenOrientation(int degree) {
        Native_setScreenOrientation(nativeSimple, degree);
    }

    @Override
    public void setScrollBarEnabled(boolean enable) {
        mScroll.enableScroll(enable);
    }

    /**
     * Only the native selection type and the listener are updated.
     */
    @Override
    public void setSelectionSettingInfo(SpenSettingSelectionInfo info) {
        if (nativeSimple == 0 || info == null) return;

        if (isToolTipEnabled() && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            // Do Nothing
        }

        Native_setSelectionType(nativeSimple, info.type);
        if (mImplListener != null) mImplListener.onSelectionChanged(info);
    }

    @Override
    public void setToolTipEnabled(boolean enable) {
        Log.d(TAG, "setToolTipEnabled=" + enable);
        mToolTip.setEnabled(enable);
    }

    /**
     * A stroke in progress is cancelled first when the tool's action is changing, so the
     * half-drawn stroke is dropped before the new action takes effect; setting the same action
     * keeps it. The hover image then follows the new action, and the scroll bar is updated before
     * the native engine.
     */
    @Override
    public void setToolTypeAction(int tooltype_type, int action) {
        if (nativeSimple == 0) return;
        if (mIsStrokeDrawing && action != getToolTypeAction(tooltype_type)) {
            cancelStroke();
        }

        // Action 3 always uses a size-20 eraser image here, not the current eraser size; action 4
        // follows the remover type as in setRemoverSettingInfo; action 5 shows
        // getDrawableSpoidImage; any other action clears both image and hover point.
        if (isToolTipEnabled() && mHoverPointer != null && mToolTip != null) {
            if (action == 2 || action == 8) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawablePenImage(Native_getPenStyle(nativeSimple),
                        Native_getPenColor(nativeSimple), Native_getPenSize(nativeSimple)));
                mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeSimple));
            } else if (action == 3) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(20.0f));
                mHoverPointer.setPenHoverPoint(null);
            } else if (action == 4) {
                int remove_type = Native_getRemoverType(nativeSimple);
                if (remove_type == 0) {
                    if (mIsStretch) {
                        mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0f,
                                mStretchRatio.x, mStretchRatio.y));
                    } else {
                        mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
                    }
                } else if (remove_type == 1) {
                    if (mIsStretch) {
                        mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0f,
                                mStretchRatio.x, mStretchRatio.y));
                    } else {
                        mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
                    }
                }
                mHoverPointer.setPenHoverPoint(null);
            } else if (action == 5) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableSpoidImage());
                mHoverPointer.setPenHoverPoint(null);
            } else {
                mHoverPointer.setPointerDrawable(null);
                mHoverPointer.setPenHoverPoint(null);
            }
        }

        mScroll.setToolTypeAction(tooltype_type, action);
        Native_setToolTypeAction(nativeSimple, tooltype_type, action);
    }

    @Override
    public boolean setTransparentBackgroundColor(boolean transparent, int keyColor) {
        if (nativeSimple == 0) return false;
        return Native_setTransparentBackgroundColor(nativeSimple, transparent, keyColor);
    }

    @Override
    public boolean setTransparentBackgroundImage(Bitmap bitmap, int keyColor) {
        if (nativeSimple == 0) return false;
        return Native_setTransparentBackgroundImage(nativeSimple, bitmap, keyColor);
    }

    /**
     * Only forwards to the native engine; the frame and scroll bar are updated in onZoom.
     */
    @Override
    public void setZoom(float zoomRatio, float centerX, float centerY) {
        if (nativeSimple != 0) {
            Native_setZoom(nativeSimple, zoomRatio, centerX, centerY);
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        if (nativeSimple != 0) {
            Native_enableZoom(nativeSimple, zoomable);
        }
    }

    /**
     * The surface callbacks pass straight to native code without a zero-handle check.
     */
    @Override
    public void surfaceChanged(Surface surface, int width, int height) {
        Native_surfaceChanged(nativeSimple, surface, width, height);
    }

    @Override
    public void surfaceCreated(Surface surface) {
        Native_surfaceCreated(nativeSimple, surface);
    }

    @Override
    public void surfaceDestroyed() {
        Native_surfaceDestroyed(nativeSimple);
    }

    /**
     * Calls Native_update, then rechecks the background state for the colour listener with the
     * same rule as setPageDoc.
     */
    @Override
    public void update() {
        if (nativeSimple != 0) {
            Native_update(nativeSimple);
            if (mPageDoc != null && mPageDoc.isValid()
                    && mBackgroundColorChangeListener != null) {
                boolean useMagicPen = (((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 0xff)
                        | mPageDoc.hasBackgroundImage();
                Log.d(TAG, "Update enable: " + useMagicPen
                        + ", mMagicPenEnabled: " + mMagicPenEnabled);
                if (useMagicPen != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(useMagicPen);
                    mMagicPenEnabled = useMagicPen;
                }
            }
        }
    }

    /**
     * Null or empty lists are logged and ignored; otherwise the full list and its length go to the
     * native side. updateUndo follows the same pattern.
     */
    @Override
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] dataList) {
        if (nativeSimple != 0) {
            if (dataList == null || dataList.length == 0) {
                Log.e(TAG, "The parameter 'userDataList' cannot be null.");
                return;
            }
            closeControl();
            Native_updateRedo(nativeSimple, dataList, dataList.length);
        }
    }

    @Override
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] dataList) {
        if (nativeSimple != 0) {
            if (dataList == null || dataList.length == 0) {
                Log.e(TAG, "The parameter 'userDataList' cannot be null.");
                return;
            }
            closeControl();
            Native_updateUndo(nativeSimple, dataList, dataList.length);
        }
    }

    /**
     * Recomputes the visible frame and pan limits for a zoom ratio. Example: canvas 1000x2000,
     * screen 1080x1920, zoom 1.0, no stretch: max pan is 0 across (1000-1080 is clamped) and 80
     * down; the zoomed canvas is 1000x2000, so the frame is 1000x1920 starting at (40, 0). The
     * results go to the scroll bar, smart-scale detector and haptics before the listener.
     */
    private void onZoom(float centerX, float centerY, float zoomRatio) {
        float maxPanWidth = getCanvasWidth() - (mScreenWidth / zoomRatio);
        // When stretched, the limit uses the stretch size and is divided back by the ratio:
        // stretch width 1200, screen 1080, zoom 1.0 and ratio 1.2 give (1200-1080)/1.2 = 100.
        if (mIsStretch) {
            maxPanWidth = (mStretchWidth - (mScreenWidth / zoomRatio)) / mStretchRatio.x;
        }
        // A negative limit means the canvas is narrower than the screen; it is clamped to 0 so no
        // negative limit reaches the scroll bar or detector.
        if (maxPanWidth < 0.0f) {
            maxPanWidth = 0.0f;
        }

        float maxPanHeight = getCanvasHeight() - (mScreenHeight / zoomRatio);
        if (mIsStretch) {
            maxPanHeight = (mStretchHeight - (mScreenHeight / zoomRatio)) / mStretchRatio.y;
        }
        if (maxPanHeight < 0.0f) {
            maxPanHeight = 0.0f;
        }

        // Zoomed canvas size in pixels, times the stretch ratio when stretched; zoom 1.5 on
        // 1000x2000 gives 1500x3000.
        int boundW = (int) (getCanvasWidth() * zoomRatio);
        int boundH = (int) (getCanvasHeight() * zoomRatio);
        if (mIsStretch) {
            boundW = (int) (getCanvasWidth() * zoomRatio * mStretchRatio.x);
            boundH = (int) (getCanvasHeight() * zoomRatio * mStretchRatio.y);
        }

        // The frame is the zoomed canvas size capped by the screen size, and the start offsets
        // centre it, truncated to whole pixels.
        mRtoCvsItstFrmWidth  = boundW < mScreenWidth ? boundW : mScreenWidth;
        mRtoCvsItstFrmHeight = boundH < mScreenHeight ? boundH : mScreenHeight;
        mScreenStartX = (int)((mScreenWidth - mRtoCvsItstFrmWidth) / 2.0f);
        mScreenStartY = (int)((mScreenHeight - mRtoCvsItstFrmHeight) / 2.0f);

        mScroll.setDeltaValue(centerX, centerY, maxPanWidth, maxPanHeight, boundW, boundH);
        mScroll.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, mScreenStartX, mScreenStartY);
        mSmartScaleGestureDetector.onZoom(centerX, centerY, zoomRatio);
        mSmartScaleGestureDetector.setLimitHeight(maxPanWidth, maxPanHeight);
        mSpenHapticSound.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, mScreenStartX, mScreenStartY);

        mImplListener.onZoom(centerX, centerY, zoomRatio);
    }

    /**
     * The Runnable is posted to the main looper's handler; the handle and functor are captured as
     * values, so zeroing nativeSimple right after posting does not change what it finalizes.
     */
    private void postFinalizeOnHwuiThread(final long canvas, final long functor) {
        Log.d(TAG, "postFinalizeOnHwuiThread() start");
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        Native_finalizeOnHwuiThread(canvas, functor);
                    }
                });
    }

    /**
     * Sets the hover image for an action value; with tooltips off or absent it clears both image
     * and hover point. Unlike setToolTypeAction, action 3 uses the current native eraser size, and
     * action 4 always uses the default remover image without stretch scaling.
     */
    private void setHoverPointer(int tooltype) {
        if (mHoverPointer == null) {
            return;
        }
        if (mToolTip == null || !mToolTip.isEnabled()) {
            if (mHoverPointer != null) {
                mHoverPointer.setPointerDrawable(null);
                mHoverPointer.setPenHoverPoint(null);
            }
            return;
        }
        if (tooltype == 2 || tooltype == 8) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawablePenImage(Native_getPenStyle(nativeSimple),
                    Native_getPenColor(nativeSimple), Native_getPenSize(nativeSimple)));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeSimple));
        } else if (tooltype == 3) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeSimple)));
            mHoverPointer.setPenHoverPoint(null);
        } else if (tooltype == 4) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
            mHoverPointer.setPenHoverPoint(null);
        } else if (tooltype == 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSpoidImage());
            mHoverPointer.setPenHoverPoint(null);
        } else {
            mHoverPointer.setPointerDrawable(null);
            mHoverPointer.setPenHoverPoint(null);
        }
    }

    /**
     * Static native bindings; each takes the handle from Native_init as its first argument, and
     * Native_construct also receives this instance.
     */
    private static native boolean Native_isSupported();
    private static native boolean Native_construct(long canvas, Context context, SpenSimpleInView spenView,
            SpenHwuiHandler functorHandler);
    /**
     * The constructor treats a returned 0 as failure.
     */
    private static native long Native_init(int engineType);
    private static native void Native_finalize(long canvas);
    private static native void Native_finalizeOnHwuiThread(long canvas, long functor);
    private static native long Native_createHwuiFunctor(long canvas);
    private static native boolean Native_surfaceCreated(long canvas, Surface surface);
    private static native boolean Native_surfaceChanged(long canvas, Surface surface, int width, int height);
    private static native void Native_surfaceDestroyed(long canvas);
    private static native boolean Native_onTouch(long canvas, MotionEvent event, int tooltype);
    private static native void Native_cancelStroke(long canvas);
    private static native void Native_onTrimMemory(long canvas);
    private static native void Native_onResume(long canvas);
    private static native void Native_enableZoom(long canvas, boolean enable);
    private static native void Native_setScreenOrientation(long canvas, int degree);
    private static native void Native_setScreenSize(long canvas, int screenWidth, int screenHeight);
    private static native void Native_setZoom(long canvas, float zoomRatio, float centerX, float centerY);
    private static native boolean Native_setPageDoc(long canvas, SpenPageDoc doc, boolean setUserData);
    private static native void Native_setBlankColor(long canvas, int color);
    private static native int Native_getBlankColor(long canvas);
    /**
     * setPan always passes true for refresh.
     */
    private static native void Native_setPan(long canvas, float centerX, float centerY, boolean refresh);
    private static native void Native_getPan(long canvas, PointF pointF);
    private static native float Native_getZoomRatio(long canvas);
    private static native boolean Native_setMaxZoomRatio(long canvas, float maxRatio);
    private static native float Native_getMaxZoomRatio(long canvas);
    private static native boolean Native_setMinZoomRatio(long canvas, float minRatio);
    private static native float Native_getMinZoomRatio(long canvas);
    private static native boolean Native_isZoomable(long canvas);
    private static native boolean Native_setPenSettingInfo(long canvas, String penName, int color, float size, boolean isCurve, String advancedSettingColor);
    private static native boolean Native_isPenCurve(long canvas);
    private static native int Native_getPenColor(long canvas);
    private static native float Native_getPenSize(long canvas);
    private static native String Native_getPenStyle(long canvas);
    private static native String Native_getAdvancedPenSetting(long canvas);
    private static native void Native_setEraserSize(long canvas, float eraserSize);
    private static native void Native_setEraserType(long canvas, int eraserType);
    private static native int Native_getEraserType(long canvas);
    private static native float Native_getEraserSize(long canvas);
    private static native void Native_setRemoverType(long canvas, int removerType);
    private static native void Native_setRemoverSize(long canvas, float removerSize);
    private static native int Native_getRemoverType(long canvas);
    private static native float Native_getRemoverSize(long canvas);
    private static native void Native_setSelectionType(long canvas, int selectionType);
    private static native int Native_getSelectionType(long canvas);
    private static native boolean Native_setForceStretchView(long canvas, boolean stretchView, int width, int height);
    private static native boolean Native_setTransparentBackgroundColor(long canvas, boolean transparent, int keyColor);
    private static native boolean Native_setTransparentBackgroundImage(long canvas, Bitmap image, int keyColor);
    private static native void Native_setToolTypeAction(long canvas, int tooltype_type, int action);
    private static native int Native_getToolTypeAction(long canvas, int tooltype_type);
    private static native boolean Native_updateRedo(long canvas, SpenPageDoc.HistoryUpdateInfo[] data, int nSize);
    private static native boolean Native_updateUndo(long canvas, SpenPageDoc.HistoryUpdateInfo[] data, int nSize);
    private static native void Native_update(long canvas);
    private static native boolean Native_capturePage(long canvas, Bitmap bitmap, int option);
    private static native boolean Native_captureCurrentView(long canvas, Bitmap bitmap, boolean isPenUp);
    private static native void Native_captureOnBackground(long canvas, Bitmap bitmap);
}
