package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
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
 * View-side logic for a canvas backed by the native handle nativeCanvas. A handle of 0 means there
 * is no canvas, and most methods then do nothing or return 0, false or null.
 */
class SpenGLInView implements SpenInViewInterface {
    /**
     * Touch traces are printed only on "eng" builds.
     */
    private static final boolean DBG = "eng".equals(Build.TYPE);

    private long nativeCanvas;
    private SpenControlBase mControl;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenOrientation;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;

    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private OrientationEventListener mOrientationListener = null;
    private SpenSettingTextInfo mTextSettingInfo = null;
    private boolean mIsToolTip = false;
    private SpenHoverListener mHoverListener = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenTouchListener mTouchListener = null;
    private boolean mIsSkipTouch;
    private long mTouchProcessingTime;
    private boolean mDottedLineEnable;
    private boolean mIsLongPressEnable;
    private boolean mMouseWheelZoomEnabled;
    private boolean mIsHyperText;

    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private Context mContext = null;
    private SpenNotePad mNotePad;
    private SpenGLImageAnimation mImageAnimation;
    private SpenZoomAnimation mSpenZoomAnimation;
    private SpenHapticSound mSpenHapticSound;

    private SpenPageDoc mPageDoc = null;
    private SpenMorphingAnimationHandler mMorphingAnimationHandler;
    private boolean mIsMorphing;
    private SpenTextMeasure mTextMeasure;
    private View mView;
    private int mPrevHoverButtonState;

    @Override
    public SpenSettingShapeInfo getShapeSettingInfo() {
        SpenSettingShapeInfo settingShapeInfo = null;
        // Returns null when there is no native canvas, so callers must handle null.
        if (nativeCanvas != 0) {
            settingShapeInfo = new SpenSettingShapeInfo();
            settingShapeInfo.lineSize = Native_getShapeLineSize(nativeCanvas);
            settingShapeInfo.lineColor = Native_getShapeLineColor(nativeCanvas);
            settingShapeInfo.fillColor = Native_getShapeFillColor(nativeCanvas);
            settingShapeInfo.isFillEnabled = Native_isShapeFillEnabled(nativeCanvas);
            settingShapeInfo.isStroke = Native_isShapeLineStroke(nativeCanvas);
        }

        return settingShapeInfo;
    }

    @Override
    public ArrayList<SpenObjectStroke> getTemporaryStroke() {
        ArrayList<SpenObjectStroke> list = null;
        if (nativeCanvas != 0) {
            list = new ArrayList<SpenObjectStroke>();
            // The native side fills the list passed in. Without a canvas the result is null, not
            // an empty list.
            Native_getTemporaryStroke(nativeCanvas, list);
        }

        return list;
    }

    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        SpenSettingTextInfo settingTextInfo = null;
        if (nativeCanvas != 0) {
            // An active text box supplies its own live settings, so the defaults below apply only
            // when no text box control is active.
            if (mControl != null && mControl instanceof SpenTextBoxInterface) {
                settingTextInfo = ((SpenTextBoxInterface) mControl).getTextSettingInfo();
            } else {
                settingTextInfo = new SpenSettingTextInfo();
                // The default size scales with canvas width over 200. A canvas 1000 wide
                // multiplies it by 5, and one 200 wide leaves it unchanged.
                settingTextInfo.size *= (float)((double)getCanvasWidth() / 200.0);

                // Stored settings replace the scaled default entirely, including size, which is
                // copied unscaled.
                if (mTextSettingInfo != null) {
                    settingTextInfo.style = mTextSettingInfo.style;
                    settingTextInfo.color = mTextSettingInfo.color;
                    settingTextInfo.size = mTextSettingInfo.size;
                    settingTextInfo.font = mTextSettingInfo.font;
                    settingTextInfo.align = mTextSettingInfo.align;
                    settingTextInfo.lineIndent = mTextSettingInfo.lineIndent;
                    settingTextInfo.lineSpacing = mTextSettingInfo.lineSpacing;
                    settingTextInfo.lineSpacingType = mTextSettingInfo.lineSpacingType;
                    settingTextInfo.bulletType = mTextSettingInfo.bulletType;
                    settingTextInfo.isRTLmode = mTextSettingInfo.isRTLmode;
                }
            }
        }

        return settingTextInfo;
    }

    @Override
    public int getToolTypeAction(int toolType) {
        if (nativeCanvas == 0) {
            return 0;
        } else {
            return Native_getToolTypeAction(nativeCanvas, toolType);
        }
    }

    @Override
    public float getZoomPadBoxHeight() {
        if (nativeCanvas != 0 && mNotePad != null) {
            return mNotePad.getBoxHeight();
        }

        return 0;
    }

    @Override
    public PointF getZoomPadBoxPosition() {
        if (nativeCanvas != 0 && mNotePad != null) {
            PointF pt = new PointF(0, 0);

            pt.x = mNotePad.getStrokeBoxRectF().left;
            pt.y = mNotePad.getStrokeBoxRectF().top;

            Log.d("ZoomPad", "getZoomPadBoxPosition [" + pt.x + ", " + pt.y + "]");

            return pt;
        }

        return null;
    }

    @Override
    public RectF getZoomPadBoxRect() {
        if (nativeCanvas != 0 && mNotePad != null) {
            return mNotePad.getStrokeBoxRectF();
        }

        return null;
    }

    @Override
    public PointF getZoomPadPosition() {
        if (nativeCanvas != 0 && mNotePad != null) {
            PointF pt = new PointF(0, 0);

            pt.x = mNotePad.getPadRectF().left;
            pt.y = mNotePad.getPadRectF().top;

            Log.d("ZoomPad", "getZoomPadPosition [" + pt.x + ", " + pt.y + "]");

            return pt;
        }

        return null;
    }

    @Override
    public RectF getZoomPadRect() {
        if (nativeCanvas != 0 && mNotePad != null) {
            Log.d("ZoomPad", "getZoomPadRect [" + mNotePad.getPadRectF().left + ", " + mNotePad.getPadRectF().top + "]");

            return mNotePad.getPadRectF();
        }

        return null;
    }

    @Override
    public float getZoomRatio() {
        if (nativeCanvas == 0) {
            return 0;
        } else {
            return Native_getZoomRatio(nativeCanvas);
        }
    }

    @Override
    public boolean isDottedLineEnabled() {
        if (nativeCanvas == 0) {
            return false;
        } else {
            return mDottedLineEnable;
        }
    }

    @Override
    public boolean isEditableTextBox() {
        if (mControl != null && mControl instanceof SpenTextBoxInterface
                && ((SpenTextBoxInterface) mControl).isEditable()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        if (nativeCanvas != 0 && mScroll != null) {
            return mScroll.isHorizontalScroll();
        }

        return false;
    }

    @Override
    public boolean isHorizontalSmartScrollEnabled() {
        if (nativeCanvas != 0 && mSmartScaleGestureDetector != null) {
            return mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled();
        }

        return false;
    }

    @Override
    public boolean isHyperTextViewEnabled() {
        return mIsHyperText;
    }

    @Override
    public boolean isLongPressEnabled() {
        if (nativeCanvas == 0) {
            return false;
        } else {
            return mIsLongPressEnable;
        }
    }

    @Override
    public boolean isScrollBarEnabled() {
        if (nativeCanvas != 0 && mScroll != null) {
            return mScroll.isScroll();
        }

        return false;
    }

    @Override
    public boolean isSmartScaleEnabled() {
        if (nativeCanvas != 0 && mSmartScaleGestureDetector != null) {
            return mSmartScaleGestureDetector.isSmartScaleEnabled();
        }

        return false;
    }

    @Override
    public boolean isTextCursorEnabled() {
        if (nativeCanvas == 0) {
            return false;
        }else{
            // This is a static flag on SpenTextBox, so its value is shared by every view.
            return SpenTextBox.mHoverCursorEnable;
        }
    }

    @Override
    public boolean isToolTipEnabled() {
        return mIsToolTip;
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        if (nativeCanvas != 0 && mScroll != null) {
            return mScroll.isVerticalScroll();
        }

        return false;
    }

    @Override
    public boolean isVerticalSmartScrollEnabled() {
        if (nativeCanvas != 0 && mSmartScaleGestureDetector != null) {
            return mSmartScaleGestureDetector.isVerticalSmartScrollEnabled();
        }

        return false;
    }

    @Override
    public boolean isZoomPadDrawing() {
        if (nativeCanvas != 0 && mNotePad != null) {
            return mNotePad.isStroking();
        }

        return false;
    }

    @Override
    public boolean isZoomPadEnabled() {
        if (nativeCanvas != 0 && mNotePad != null) {
            return mNotePad.isEnabled();
        }

        return false;
    }

    @Override
    public boolean isZoomable() {
        if (nativeCanvas == 0) {
            return false;
        } else {
            return Native_isZoomable(nativeCanvas);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Only pointer-class sources such as a mouse are handled. Every event is reported as
        // consumed either way.
        if (0 != (event.getSource() & InputDevice.SOURCE_CLASS_POINTER)) {
            switch (event.getAction()) {

                // process the scroll wheel movement...
                case MotionEvent.ACTION_SCROLL:{
                    if(event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        Log.v("SpenGLInView", "ACTION_SCROLL:Zoom Out = "+event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                    }else{
                        Log.v("SpenGLInView", "ACTION_SCROLL:Zoom In = "+event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                    }

                    if(mMouseWheelZoomEnabled){
                        float zoomRatio = this.getZoomRatio();

                        // Each wheel unit changes the ratio by 0.05. A ratio of 1.0 with VSCROLL
                        // 1.0 becomes 1.05, and with VSCROLL -1.0 it becomes 0.95.
                        zoomRatio += event.getAxisValue(MotionEvent.AXIS_VSCROLL)*0.05f;
                        setZoom(event.getX(), event.getY(), zoomRatio);
                    }else{
                        PointF pan = getPan();
                        if(pan != null){
                            // Without wheel zoom the wheel pans by 5 per axis unit. VSCROLL 1.0
                            // lowers pan.y by 5.
                            pan.x -= event.getAxisValue(MotionEvent.AXIS_HSCROLL)*5.0f;
                            pan.y -= event.getAxisValue(MotionEvent.AXIS_VSCROLL)*5.0f;
                            setPan(pan);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return true;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (event == null || nativeCanvas == 0)
            return true;

        if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
            // An active page drag is ended on hover whenever the stylus tool-type action is
            // anything but 1.
            if (Native_getToolTypeAction(nativeCanvas, MotionEvent.TOOL_TYPE_STYLUS) != 1) {
                mPageDragHandler.finish(true);
            }
        }
        // Any pending text measure is released on every hover event. The copy only gates this and
        // is always recycled.
        MotionEvent copy = MotionEvent.obtain(event);
        if (copy != null) {
            if (mTextMeasure != null) {
                try {
                    mTextMeasure.finalize();
                } catch (Throwable throwable) {
                    Log.d("SpenGLInView", "text measure finalize fail");
                    throwable.printStackTrace();
                }

                mTextMeasure = null;
            }
            copy.recycle();
        }
        // The button-state value that counts as the primary button differs below and from API 23.
        final int BUTTON_PRIMARY = (Build.VERSION.SDK_INT < 23) ? 0x00000002 : 0x00000020;
        int curButtonState = event.getButtonState();
        // The pointer icon is reset only when the button state changes. mPrevHoverButtonState
        // starts at 0.
        if (curButtonState != mPrevHoverButtonState) {
            // Pointer follows the action of tool type 6 while the button is held, of tool type 2 otherwise
            if (curButtonState == BUTTON_PRIMARY) {
                setHoverPointer(getToolTypeAction(6));
            } else {
                setHoverPointer(getToolTypeAction(2));
            }
        }
        mPrevHoverButtonState = curButtonState;
        if (mIsToolTip) {
            if (mHoverPointer != null) {
                mHoverPointer.onHoverEvent(event);
                // The control is notified only on ENTER, and only while the first object of its
                // list still belongs to the current page.
                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER &&
                        mControl != null && mControl.getObjectList() != null &&
                        mPageDoc != null && mPageDoc.isObjectContained((SpenObjectBase) mControl.getObjectList().get(0))) {
                    mControl.onCanvasHoverEnter();
                }
            }
        }

        int action = event.getAction();

        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            int hoverThresholdTime = 100;
            long systemTime = SystemClock.uptimeMillis();
            long diffTime = systemTime - event.getEventTime();
            // A hover sequence whose ENTER is older than 100 ms plus the last touch processing
            // time is skipped. With mTouchProcessingTime 40, an ENTER 150 ms old is skipped. The
            // flag holds until the next ENTER and is shared with onTouchEvent.
            if (diffTime > hoverThresholdTime + mTouchProcessingTime) {
                mIsSkipTouch = true;
            } else {
                mIsSkipTouch = false;
            }

            if (mIsSkipTouch == true) {
                Log.d("SpenGLInView", "skiptouch hover action = " + action
                        + " eventTime = " + event.getEventTime()
                        + " downTime = " + event.getDownTime()
                        + " systemTime = " + SystemClock.uptimeMillis()
                        + " diffTime = " + diffTime);
            }
        }

        if (mIsSkipTouch == false) {
            Native_onHover(nativeCanvas, event, event.getToolType(0));

            // Smart-scale hover handling runs only when no control is active.
            if (mControl == null && mSmartScaleGestureDetector != null)
                mSmartScaleGestureDetector.onHoverEvent(event);

            if (mHoverListener != null && mHoverListener.onHover(mView, event)) {
                return true;
            }
        }

        return true;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (nativeCanvas == 0)
            return;

        int width = right - left;
        int height = bottom - top;

        // Zero-sized layouts are ignored, so the native screen size is never set to 0.
        if (width == 0 || height == 0) {
            return;
        }

        // Only a real size change updates the native screen, the scroll bar and the orientation,
        // and redraws the canvas.
        if (width != mScreenWidth || height != mScreenHeight) {
            Log.d("SpenGLInView", "onLayout(" + changed + ", " + left
                    + ", " + top + ", " + right + ", " + bottom + ")");

            mScreenWidth = width;
            mScreenHeight = height;
            mScreenOrientation = SpenEngineUtil.getScreenOrientation(mContext);

            if (mScroll != null) {
                mScroll.setScreenSize(width, height);
            }

            if (mPageDragHandler != null) {
                // A page drag in progress is ended because its geometry no longer matches the new
                // size.
                if (mPageDragHandler.isWorking())
                    mPageDragHandler.finish(true);
            }

            Native_setScreenSize(nativeCanvas, width, height);
            //**************** Update Canvas ***************************//
            onUpdateCanvas();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null || nativeCanvas == 0)
            return true;

        if (mSpenZoomAnimation != null && mSpenZoomAnimation.isWorking()) {
            // While a zoom animation runs, only the gesture detector sees events, in view-local
            // coordinates. Everything else is dropped.
            event.offsetLocation(-mScreenStartX, -mScreenStartY);
            if (mGestureDetector != null)
                mGestureDetector.onTouchEvent(event);
            return true;
        }

        // An enabled zoom pad swallows all canvas touches.
        if (mNotePad != null && mNotePad.isEnabled()) {
            return true;
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_DOWN) {
            int touchThresholdTime = 600;
            long systemTime = SystemClock.uptimeMillis();
            long diffTime = systemTime - event.getDownTime();
            // A gesture whose DOWN is older than 600 ms plus the last processing time is treated
            // as stale. With 100 ms of processing, the limit is 700 ms. The decision covers the
            // whole gesture until the next DOWN.
            if (diffTime > touchThresholdTime + mTouchProcessingTime) {
                mIsSkipTouch = true;
            } else {
                mIsSkipTouch = false;
            }

            boolean isWorking = Native_isWorkingAnimation(nativeCanvas);
            // Touches are also skipped while any canvas, image, forced page-drag or morphing
            // animation is running.
            if (isWorking
                    || (mImageAnimation != null && mImageAnimation.isWorking())
                    || (mPageDragHandler != null && mPageDragHandler.isForceWorking())
                    || (mMorphingAnimationHandler != null && mMorphingAnimationHandler.isRunning())
                    || mIsMorphing) {
                mIsSkipTouch = true;
            }

            if (mIsSkipTouch == true) {
                Log.v("SpenGLInView", "skiptouch action = " + action
                        + " eventTime = " + event.getEventTime()
                        + " downTime = " + event.getDownTime()
                        + " systemTime = " + SystemClock.uptimeMillis()
                        + " diffTime = " + diffTime + ' '
                        + "mTouchProcessingTime = " + mTouchProcessingTime);
            }

            // Cleared once the check above has used it. The time measured at the end of this call
            // becomes the allowance for the next DOWN.
            mTouchProcessingTime = 0;
        }

        int toolTypeAction = Native_getToolTypeAction(nativeCanvas, event.getToolType(0));

        // The text cue button and the control see events before the skip check, so they still
        // receive stale gestures.
        if (onTextCueButtonDown(event, toolTypeAction)) {
            return true;
        }

        if (onTouchControl(event, toolTypeAction)) {
            return true;
        }

        if (mIsSkipTouch == true) {
            return true;
        }

        onTouchLongPressSkip(event, toolTypeAction);

        onTouchPageDrag(event, toolTypeAction);

        // Subtracting the screen start converts to view-local coordinates for the detectors, the
        // scroll bar and the pre-touch listener.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onTouchEvent(event);
        }

        if (mScroll != null) {
            mScroll.onTouch(event);
        }

        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }

        long performanceTime1 = SystemClock.uptimeMillis();
        Log.v("SpenGLInView", "Performance touch process start");

        if (mPreTouchListener != null) {
            if (mPreTouchListener.onTouch(mView, event)) {
                Log.v("SpenGLInView", "Performance pretouch listener has consumed action = " + action);
                return true;
            }
        }

        long performanceTime2 = SystemClock.uptimeMillis();
        // The offset is restored because haptics take the unshifted event. Every shift must be
        // undone in pairs, or later consumers get doubly offset coordinates.
        event.offsetLocation(mScreenStartX, mScreenStartY);

        // Haptic for SPEN
        if (mSpenHapticSound != null) {
            // Haptics handle single-pointer events only. If they consume the event, native drawing
            // and the touch listener are not reached.
            if (event.getPointerCount() == 1) {
                if (mSpenHapticSound.onTouchHaptic(event, toolTypeAction)) {
                    return true;
                }
            }
        }

        // The event is shifted back to view-local coordinates for the tooltip, recognition, native
        // and listener steps.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);

        if (action == MotionEvent.ACTION_DOWN) {
            if (mIsToolTip &&
                    (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS ||
                            event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)) {
                // The hover pointer drawable is cleared on a stylus or mouse DOWN when the
                // tool-type action is 2 or 8.
                if (toolTypeAction == 2
                        || toolTypeAction == 8) {
                    mHoverPointer.setPointerDrawable(null);
                }
            }
        }

        onTouchRecognition(event, toolTypeAction);
        // While a page drag is working, its UP is withheld from the native canvas.
        if (!(mPageDragHandler.isWorking() && action == MotionEvent.ACTION_UP)) {
            if (DBG) {
                printTrace(event);
            }
            //* Call Native
            Native_onTouch(nativeCanvas, event, event.getToolType(0));
        }

        onTouchAutoRecognition(event, toolTypeAction);

        long performanceTime3 = SystemClock.uptimeMillis();
        if (mTouchListener != null) {
            if (mTouchListener.onTouch(mView, event)) {
                long performanceTime4 = SystemClock.uptimeMillis();
                // The processing time counts from the start of the pre-touch listener step, so it
                // includes listener time. It feeds the next DOWN's stale threshold.
                mTouchProcessingTime = SystemClock.uptimeMillis() - performanceTime1;
                Log.v("SpenGLInView", "Performance touch process end total = " + (SystemClock.uptimeMillis() - performanceTime1) + " ms pretouch = " + (performanceTime2 - performanceTime1) + " ms spenview = " + (performanceTime3 - performanceTime2) + " ms posttouch = " + (performanceTime4 - performanceTime3) + " ms action = " + action);
                return true;
            }
        }

        long performanceTime4 = SystemClock.uptimeMillis();
        mTouchProcessingTime = SystemClock.uptimeMillis() - performanceTime1;
        Log.v("SpenGLInView", "Performance touch process end total = " + (SystemClock.uptimeMillis() - performanceTime1) + " ms pretouch = " + (performanceTime2 - performanceTime1) + " ms spenview = " + (performanceTime3 - performanceTime2) + " ms posttouch = " + (performanceTime4 - performanceTime3) + " ms action = " + action);

        return true;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // The orientation listener runs only while the view is visible.
        if (mOrientationListener != null) {
            if (View.VISIBLE == visibility) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d("SpenGLInView", "onWindowFocusChanged() - Start");

        // Pen sound is registered only while the window has focus.
        if (hasWindowFocus) {
            Log.d("SpenGLInView", "onWindowFocusChanged() - hasWindowFocus : true");

            if (mSpenHapticSound != null) {
                mSpenHapticSound.registerPensoundSolution();
            }
        } else {
            Log.d("SpenGLInView", "onWindowFocusChanged() - hasWindowFocus : false");

            if (mSpenHapticSound != null) {
                mSpenHapticSound.unregisterPensoundSolution();
            }
        }

        Log.d("SpenGLInView", "onWindowFocusChanged() - End");
    }

    @Override
    public void pauseReplay() {
        if (nativeCanvas != 0) {
            // A false native result raises SpenError's current error as an unchecked exception.
            // Without a canvas this is a no-op.
            if (!Native_pauseReplay(nativeCanvas)) {
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    @Override
    public void resumeReplay() {
        if (nativeCanvas != 0) {
            // A false native result raises SpenError's current error as an unchecked exception.
            // Without a canvas this is a no-op.
            if (!Native_resumeReplay(nativeCanvas)) {
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }
}
