package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.samsung.android.sdk.pen.SpenSettingShapeInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import java.util.ArrayList;

/**
 * Bridges the hardware-UI canvas to view, activity-lifecycle and memory callbacks. Every native
 * call needs a live nativeCanvas, so most getters return 0, false or null while it is 0.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
    private static final boolean DBG = "eng".equals(Build.TYPE);
    private Activity mActivity = null;
    private boolean mIsMemoryTrimed = false;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private Context mContext = null;
    private SpenPageDoc mPageDoc = null;
    private SpenHoverListener mHoverListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenSettingTextInfo mTextSettingInfo = null;
    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private boolean mIsToolTip = false;
    private SpenTextMeasure mTextMeasure;
    private boolean mIsSkipTouch;
    private boolean mIsLongPressEnable;
    private long mTouchProcessingTime;
    private boolean mDottedLineEnable;
    private boolean mIsHyperText;
    private View mView;
    /**
     * Handle to the native canvas; 0 means none exists, and every Native_ call in this class is
     * guarded by a check against 0.
     */
    private long nativeCanvas;
    private SpenMorphingAnimationHandler mMorphingAnimationHandler;
    private boolean mIsMorphing;
    private SpenNotePad mNotePad;
    private int mPrevHoverButtonState;
    private SpenZoomAnimation mSpenZoomAnimation;
    private SpenHapticSound mSpenHapticSound;
    private int mScreenOrientation;
    private SpenControlBase mControl;
    private SpenGLImageAnimation mImageAnimation;

    @Override
    public SpenSettingShapeInfo getShapeSettingInfo() {
        if (this.nativeCanvas == 0) {
            return null;
        }
        SpenSettingShapeInfo info = new SpenSettingShapeInfo();
        info.lineSize = Native_getShapeLineSize(this.nativeCanvas);
        info.lineColor = Native_getShapeLineColor(this.nativeCanvas);
        info.fillColor = Native_getShapeFillColor(this.nativeCanvas);
        info.isFillEnabled = Native_isShapeFillEnabled(this.nativeCanvas);
        info.isStroke = Native_isShapeLineStroke(this.nativeCanvas);
        return info;
    }

    @Override
    public ArrayList<SpenObjectStroke> getTemporaryStroke() {
        if (this.nativeCanvas == 0) {
            return null;
        }
        ArrayList<SpenObjectStroke> list = new ArrayList<>();
        Native_getTemporaryStroke(this.nativeCanvas, list);
        return list;
    }

    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        if (this.nativeCanvas == 0) {
            return null;
        }
        // A text box control reports its own settings, which take precedence over the stored ones.
        if (this.mControl != null && (this.mControl instanceof SpenTextBoxInterface)) {
            return ((SpenTextBoxInterface) this.mControl).getTextSettingInfo();
        }
        SpenSettingTextInfo info = new SpenSettingTextInfo();
        // Default size scales with canvas width, e.g. 1080 / 200 = 5.4. Stored settings replace
        // size entirely, so the scaling affects only the defaults.
        float density = (float) (((double) getCanvasWidth()) / 200.0);
        info.size *= density;
        if (this.mTextSettingInfo != null) {
            info.style = this.mTextSettingInfo.style;
            info.color = this.mTextSettingInfo.color;
            info.size = this.mTextSettingInfo.size;
            info.font = this.mTextSettingInfo.font;
            info.align = this.mTextSettingInfo.align;
            info.lineIndent = this.mTextSettingInfo.lineIndent;
            info.lineSpacing = this.mTextSettingInfo.lineSpacing;
            info.lineSpacingType = this.mTextSettingInfo.lineSpacingType;
            info.bulletType = this.mTextSettingInfo.bulletType;
            info.isRTLmode = this.mTextSettingInfo.isRTLmode;
            return info;
        }
        return info;
    }

    @Override
    public int getToolTypeAction(int toolType) {
        if (this.nativeCanvas == 0) {
            return 0;
        }
        return Native_getToolTypeAction(this.nativeCanvas, toolType);
    }

    @Override
    public float getZoomPadBoxHeight() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return 0.0f;
        }
        return this.mNotePad.getBoxHeight();
    }

    @Override
    public PointF getZoomPadBoxPosition() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return null;
        }
        PointF pos = new PointF(0.0f, 0.0f);
        pos.x = this.mNotePad.getStrokeBoxRectF().left;
        pos.y = this.mNotePad.getStrokeBoxRectF().top;
        Log.d("ZoomPad", "getZoomPadBoxPosition [" + pos.x + ", " + pos.y + "]");
        return pos;
    }

    @Override
    public RectF getZoomPadBoxRect() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return null;
        }
        return this.mNotePad.getStrokeBoxRectF();
    }

    @Override
    public PointF getZoomPadPosition() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return null;
        }
        PointF pos = new PointF(0.0f, 0.0f);
        pos.x = this.mNotePad.getPadRectF().left;
        pos.y = this.mNotePad.getPadRectF().top;
        Log.d("ZoomPad", "getZoomPadPosition [" + pos.x + ", " + pos.y + "]");
        return pos;
    }

    @Override
    public RectF getZoomPadRect() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return null;
        }
        Log.d("ZoomPad", "getZoomPadRect [" + this.mNotePad.getPadRectF().left + ", " + this.mNotePad.getPadRectF().top + "]");
        return this.mNotePad.getPadRectF();
    }

    @Override
    public float getZoomRatio() {
        if (this.nativeCanvas == 0) {
            return 0.0f;
        }
        return Native_getZoomRatio(this.nativeCanvas);
    }

    public void invokeUiThread() {
        Log.d("SpenHwuiInView", "InvokeUiThread");
        // The Handler binds to the calling thread's Looper. The runnable checks the handle again
        // because the canvas may be released before it runs.
        new Handler().post(new Runnable() {
            public void run() {
                if (SpenHwuiInView.this.nativeCanvas != 0) {
                    SpenHwuiInView.Native_progressUiThread(SpenHwuiInView.this.nativeCanvas);
                }
            }
        });
    }

    @Override
    public boolean isActionLinkEnabled() {
        // Action links are always reported as disabled.
        return false;
    }

    @Override
    public boolean isDottedLineEnabled() {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return this.mDottedLineEnable;
    }

    @Override
    public boolean isEditableTextBox() {
        return this.mControl != null && (this.mControl instanceof SpenTextBoxInterface) && ((SpenTextBoxInterface) this.mControl).isEditable();
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        if (this.nativeCanvas == 0 || this.mScroll == null) {
            return false;
        }
        return this.mScroll.isHorizontalScroll();
    }

    @Override
    public boolean isHorizontalSmartScrollEnabled() {
        if (this.nativeCanvas == 0 || this.mSmartScaleGestureDetector == null) {
            return false;
        }
        return this.mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled();
    }

    @Override
    public boolean isHyperTextViewEnabled() {
        return this.mIsHyperText;
    }

    @Override
    public boolean isLongPressEnabled() {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return this.mIsLongPressEnable;
    }

    @Override
    public boolean isScrollBarEnabled() {
        if (this.nativeCanvas == 0 || this.mScroll == null) {
            return false;
        }
        return this.mScroll.isScroll();
    }

    @Override
    public boolean isSmartScaleEnabled() {
        if (this.nativeCanvas == 0 || this.mSmartScaleGestureDetector == null) {
            return false;
        }
        return this.mSmartScaleGestureDetector.isSmartScaleEnabled();
    }

    @Override
    public boolean isTextCursorEnabled() {
        if (this.nativeCanvas == 0) {
            return false;
        }
        // Static field, so the value is shared by all instances.
        return SpenTextBox.mHoverCursorEnable;
    }

    @Override
    public boolean isToolTipEnabled() {
        return this.mIsToolTip;
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        if (this.nativeCanvas == 0 || this.mScroll == null) {
            return false;
        }
        return this.mScroll.isVerticalScroll();
    }

    @Override
    public boolean isVerticalSmartScrollEnabled() {
        if (this.nativeCanvas == 0 || this.mSmartScaleGestureDetector == null) {
            return false;
        }
        return this.mSmartScaleGestureDetector.isVerticalSmartScrollEnabled();
    }

    @Override
    public boolean isZoomPadDrawing() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return false;
        }
        return this.mNotePad.isStroking();
    }

    @Override
    public boolean isZoomPadEnabled() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return false;
        }
        return this.mNotePad.isEnabled();
    }

    @Override
    public boolean isZoomable() {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return Native_isZoomable(this.nativeCanvas);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // GL resources are restored only for the owning activity and only after a trim released
        // them.
        if (activity == this.mActivity && this.mIsMemoryTrimed && this.nativeCanvas != 0) {
            Log.d("SpenHwuiInView", "onResume. Restore GL resources");
            Native_onResume(this.nativeCanvas);
            this.mIsMemoryTrimed = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("SpenHwuiInView", " onAttachedToWindow() nativeCanvas=" + this.nativeCanvas);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d("SpenHwuiInView", " onDetachedFromWindow() nativeCanvas=" + this.nativeCanvas);
        // Native teardown here runs only when no view is set.
        if (this.mView == null) {
            finalizeOnHwuiThread();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        if (ev == null || this.nativeCanvas == 0) {
            return true;
        }
        // A hover ends a running page drag unless the action for tool type 2 is 1.
        if (this.mPageDragHandler != null && this.mPageDragHandler.isWorking() && Native_getToolTypeAction(this.nativeCanvas, 2) != 1) {
            this.mPageDragHandler.finish(true);
        }
        // The copy is only checked and recycled. The text measurer is released on the first hover
        // that reaches here. A failed finalize is logged and the field is still cleared.
        MotionEvent testMotion = MotionEvent.obtain(ev);
        if (testMotion != null) {
            if (this.mTextMeasure != null) {
                try {
                    this.mTextMeasure.finalize();
                } catch (Throwable th) {
                    Log.d("SpenHwuiInView", "text measure finalize fail");
                    th.printStackTrace();
                }
                this.mTextMeasure = null;
            }
            testMotion.recycle();
        }
        // The stylus button state value differs before API 23
        int BUTTON_STYLUS_PRIMARY = 32;
        if (Build.VERSION.SDK_INT < 23) {
            BUTTON_STYLUS_PRIMARY = 2;
        }
        int hoverButton = ev.getButtonState();
        // The pointer icon changes only when the button state changes, not on every hover move.
        if (hoverButton != this.mPrevHoverButtonState) {
            if (hoverButton == BUTTON_STYLUS_PRIMARY) {
                setHoverPointer(getToolTypeAction(6));
            } else {
                setHoverPointer(getToolTypeAction(2));
            }
        }
        this.mPrevHoverButtonState = hoverButton;
        if (this.mIsToolTip && this.mHoverPointer != null) {
            this.mHoverPointer.onHoverEvent(ev);
            // On hover enter, only the first object of the control's list is checked against the
            // page.
            if (ev.getAction() == 9 && this.mControl != null && this.mControl.getObjectList() != null && this.mPageDoc != null && this.mPageDoc.isObjectContained((SpenObjectBase) this.mControl.getObjectList().get(0))) {
                this.mControl.onCanvasHoverEnter();
            }
        }
        int action = ev.getAction();
        if (action == 9) {
            long diffTime = SystemClock.uptimeMillis() - ev.getEventTime();
            // Stale hover detection is decided only at hover enter (9) and then holds for the
            // whole hover sequence. Example: last touch took 40 ms, the event is 150 ms old, and
            // 150 > 100 + 40, so the hover is skipped.
            this.mIsSkipTouch = diffTime > 100 + this.mTouchProcessingTime;
            if (this.mIsSkipTouch) {
                Log.d("SpenHwuiInView", "skiptouch hover action = " + action + " eventTime = " + ev.getEventTime() + " downTime = " + ev.getDownTime() + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = " + diffTime);
            }
        }
        if (!this.mIsSkipTouch) {
            Native_onHover(this.nativeCanvas, ev, ev.getToolType(0));
            if (this.mControl == null && this.mSmartScaleGestureDetector != null) {
                this.mSmartScaleGestureDetector.onHoverEvent(ev);
            }
            if (this.mHoverListener != null && this.mHoverListener.onHover(this.mView, ev)) {
            }
        }
        return true;
    }

    @SuppressLint({"DrawAllocation"})
    @Override
    public synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.nativeCanvas != 0) {
            int screenWidth = right - left;
            int screenHeight = bottom - top;
            // Zero sizes are ignored, and nothing happens unless width or height actually changed.
            // A running page drag is finished before the native canvas is resized.
            if (screenWidth != 0 && screenHeight != 0 && (screenWidth != this.mScreenWidth || screenHeight != this.mScreenHeight)) {
                Log.d("SpenHwuiInView", "onLayout(" + changed + ", " + left + ", " + top + ", " + right + ", " + bottom + ")");
                this.mScreenWidth = screenWidth;
                this.mScreenHeight = screenHeight;
                if (this.mContext != null) {
                    this.mScreenOrientation = SpenEngineUtil.getScreenOrientation(this.mContext);
                }
                if (this.mScroll != null) {
                    this.mScroll.setScreenSize(screenWidth, screenHeight);
                }
                if (this.mPageDragHandler != null && this.mPageDragHandler.isWorking()) {
                    this.mPageDragHandler.finish(true);
                }
                Native_setScreenSize(this.nativeCanvas, screenWidth, screenHeight);
            }
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e == null || this.nativeCanvas == 0 || this.mContext == null) {
            return true;
        }
        if (this.mSpenZoomAnimation == null || !this.mSpenZoomAnimation.isWorking()) {
            // An enabled zoom pad consumes all touches on the canvas.
            if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                return true;
            }
            // The stylus button state value differs before API 23
            int BUTTON_STYLUS_PRIMARY = 32;
            if (Build.VERSION.SDK_INT < 23) {
                BUTTON_STYLUS_PRIMARY = 2;
            }
            // Masks off the pointer index so that 0 is a down for any pointer.
            int action = e.getAction() & 255;
            if (action == 0) {
                long diffTime = SystemClock.uptimeMillis() - e.getDownTime();
                this.mIsSkipTouch = diffTime > 600 + this.mTouchProcessingTime;
                // A down is skipped while a native or image animation, a forced page drag or a
                // morph is running. The decision holds for every later event of the gesture until
                // the next down.
                if (Native_isWorkingAnimation(this.nativeCanvas) || (this.mImageAnimation != null && this.mImageAnimation.isWorking()) || ((this.mPageDragHandler != null && this.mPageDragHandler.isForceWorking()) || ((this.mMorphingAnimationHandler != null && this.mMorphingAnimationHandler.isRunning()) || this.mIsMorphing))) {
                    this.mIsSkipTouch = true;
                } else {
                    this.mIsSkipTouch = false;
                }
                if (this.mIsSkipTouch) {
                    Log.v("SpenHwuiInView", "skiptouch action = " + action + " eventTime" + " = " + e.getEventTime() + " downTime = " + e.getDownTime() + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = " + diffTime + " mTouchProcessingTime = " + this.mTouchProcessingTime);
                }
                // Cleared at each down, so only the gesture that just ran feeds the next hover's
                // skip threshold.
                this.mTouchProcessingTime = 0;
            } else if (e.getButtonState() == BUTTON_STYLUS_PRIMARY) {
                // Pressing the primary stylus button mid-gesture lifts the skip, so button
                // gestures get through even after a skipped down.
                this.mIsSkipTouch = false;
            }
            int toolTypeAction = Native_getToolTypeAction(this.nativeCanvas, e.getToolType(0));
            // Text cue and selection control handlers run before the skip check, so they still see
            // events of a skipped gesture.
            if (onTextCueButtonDown(e, toolTypeAction)) {
                return true;
            }
            if (onTouchControl(e, toolTypeAction)) {
                return true;
            }
            if (this.mIsSkipTouch) {
                return true;
            }
            onTouchLongPressSkip(e, toolTypeAction);
            onTouchPageDrag(e, toolTypeAction);
            // The event itself is shifted into canvas coordinates; detectors, listeners and the
            // native canvas all receive this shifted event.
            e.offsetLocation((float) (-this.mScreenStartX), (float) (-this.mScreenStartY));
            if (this.mSmartScaleGestureDetector != null) {
                this.mSmartScaleGestureDetector.onTouchEvent(e);
            }
            if (this.mScroll != null) {
                this.mScroll.onTouch(e);
            }
            if (this.mGestureDetector != null) {
                this.mGestureDetector.onTouchEvent(e);
            }
            long time1 = SystemClock.uptimeMillis();
            Log.v("SpenHwuiInView", "Performance touch process start");
            if (this.mPreTouchListener == null || !this.mPreTouchListener.onTouch(this.mView, e)) {
                long time2 = SystemClock.uptimeMillis();
                // Haptic feedback gets the unshifted coordinates; the shift is applied again right
                // after for the remaining consumers.
                e.offsetLocation((float) this.mScreenStartX, (float) this.mScreenStartY);
                if (this.mSpenHapticSound == null || !this.mSpenHapticSound.onTouchHaptic(e, toolTypeAction)) {
                    e.offsetLocation((float) (-this.mScreenStartX), (float) (-this.mScreenStartY));
                    // A stylus or eraser down with action 2 or 8 clears the tooltip hover pointer.
                    if (!(action != 0 || !this.mIsToolTip || (e.getToolType(0) != 2 && e.getToolType(0) != 3) || (toolTypeAction != 2 && toolTypeAction != 8))) {
                        this.mHoverPointer.setPointerDrawable(null);
                        Log.d("SpenHwuiInView", "onTouchEvent - tooltip hoverPointer null");
                    }
                    onTouchRecognition(e, toolTypeAction);
                    // While a page drag is working, the up event is withheld from the native
                    // canvas.
                    if (!this.mPageDragHandler.isWorking() || action != 1) {
                        if (DBG) {
                            printTrace(e);
                        }
                        Native_onTouch(this.nativeCanvas, e, e.getToolType(0));
                    }
                    onTouchAutoRecognition(e, toolTypeAction);
                    long time3 = SystemClock.uptimeMillis();
                    if (this.mTouchListener == null || !this.mTouchListener.onTouch(this.mView, e)) {
                        long time4 = SystemClock.uptimeMillis();
                        // Recorded time raises the staleness thresholds used for hover enter and
                        // down events.
                        this.mTouchProcessingTime = SystemClock.uptimeMillis() - time1;
                        Log.v("SpenHwuiInView", "Performance touch process end total = " + (SystemClock.uptimeMillis() - time1) + " ms pretouch = " + (time2 - time1) + " ms spenview = " + (time3 - time2) + " ms posttouch = " + (time4 - time3) + " ms action = " + action);
                        return true;
                    }
                    long time5 = SystemClock.uptimeMillis();
                    this.mTouchProcessingTime = SystemClock.uptimeMillis() - time1;
                    Log.v("SpenHwuiInView", "Performance touch process end total = " + (SystemClock.uptimeMillis() - time1) + " ms pretouch = " + (time2 - time1) + " ms spenview = " + (time3 - time2) + " ms posttouch = " + (time5 - time3) + " ms action = " + action);
                    return true;
                }
                return true;
            }
            Log.v("SpenHwuiInView", "Performance pretouch listener has consumed action = " + action);
            return true;
        }
        // During a zoom animation only the gesture detector receives events, in canvas
        // coordinates.
        e.offsetLocation((float) (-this.mScreenStartX), (float) (-this.mScreenStartY));
        if (this.mGestureDetector == null) {
            return true;
        }
        this.mGestureDetector.onTouchEvent(e);
        return true;
    }

    @Override
    public void onTrimMemory(int level) {
        // Level 80 is TRIM_MEMORY_COMPLETE. The flag makes the next resume of the owning activity
        // restore resources.
        if (level == 80 && this.nativeCanvas != 0) {
            Log.d("SpenHwuiInView", "onTrimMemory. Force to clear gl resourced");
            Native_onTrimMemory(this.nativeCanvas);
            this.mIsMemoryTrimed = true;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d("SpenHwuiInView", "onWindowFocusChanged() - Start");
        if (hasWindowFocus) {
            Log.d("SpenHwuiInView", "onWindowFocusChanged() - hasWindowFocus : true");
            if (this.mSpenHapticSound != null) {
                // Pen sound is registered only while the window has focus.
                this.mSpenHapticSound.registerPensoundSolution();
            }
        } else {
            Log.d("SpenHwuiInView", "onWindowFocusChanged() - hasWindowFocus : false");
            if (this.mSpenHapticSound != null) {
                this.mSpenHapticSound.unregisterPensoundSolution();
            }
        }
        Log.d("SpenHwuiInView", "onWindowFocusChanged() - End");
    }

    @Override
    public void pauseReplay() {
        // No-op without a canvas. A native failure becomes an unchecked exception built from the
        // last SpenError.
        if (this.nativeCanvas != 0 && !Native_pauseReplay(this.nativeCanvas)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    @Override
    public void resetExternalTexture(int textureId) {
    }

    @Override
    public void resumeReplay() {
        if (this.nativeCanvas != 0 && !Native_resumeReplay(this.nativeCanvas)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }
}
