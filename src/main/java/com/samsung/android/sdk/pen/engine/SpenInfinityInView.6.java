package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingShapeInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenTextureInfo;
import java.util.ArrayList;

class SpenInfinityInView implements SpenInViewHWUIInterface, ComponentCallbacks2,
Application.ActivityLifecycleCallbacks {

    private Activity mActivity = null;
    private boolean mIsMemoryTrimed = false;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenOrientation;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private Context mContext = null;
    private SpenPageDoc mPageDoc = null;
    private SpenHoverListener mHoverListener = null;
    private SpenSettingTextInfo mTextSettingInfo = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private boolean mIsToolTip = false;

    private SpenActionLink mActionLink;
    private SpenControlBase mControl;
    private SpenNotePad mNotePad;
    private SpenSettingPenInfo mPenInfo;
    private SpenTextMeasure mTextMeasure;
    private boolean mIsSkipTouch;
    private boolean mIsLongPressEnable;
    private long mTouchProcessingTime;
    private Paint mBlackPaint;
    private boolean mDottedLineEnable;
    private boolean mIsHyperText;
    private View mView;

    private boolean mEnableHapticSound;
    private SpenAutoRecognizer mAutoRecognizer;
    private int mPrevHoverButtonState;

    private long nativeCanvas;

    public synchronized void closeActionLink() {
        if (nativeCanvas == 0 || mActionLink == null) {
            return;
        }

        try {
            mActionLink.close();
            mActionLink = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void closeControl() {
        // The control is closed but its reference is kept. getControl returns the same instance
        // until something else replaces it.
        if (nativeCanvas == 0 || mControl == null) {
            return;
        }

        try {
            mControl.close();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doAutoRecognition() {
        if (mAutoRecognizer != null) {
            mAutoRecognizer.doRecognition();
        }
    }

    /**
     * Gets a Bitmap object using objects
     *
     * @param objectList the objects to get the Bitmap object
     *
     * @return the Bitmap object
     */
    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList) {
        return drawObjectList(objectList, 0);
    }

    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList, int backgroundColor) {
        Bitmap result = null;
        Bitmap ret;
        if (objectList != null && objectList.size() != 0) {
            RectF rt = new RectF();
            for (SpenObjectBase obj : objectList) {
                SpenEngineUtil.joinRect(rt, obj.getDrawnRect());
            }
            try {
                // The bitmap covers only the joined drawn bounds of the objects, so its size is
                // their union, not the page size. A list whose union has zero width or height
                // makes createBitmap throw, which lands in the catch below.
                ret = Bitmap.createBitmap((int) rt.width(), (int) rt.height(), Bitmap.Config.ARGB_8888);
                // The native call draws into ret. When it returns false, result stays null and ret
                // is not recycled here.
                if (Native_drawObjectList(nativeCanvas, ret, objectList, objectList.size())) {
                    // A non-transparent background needs a second bitmap because the drawn objects
                    // leave uncovered pixels transparent. The fill goes first and the objects are
                    // composited over it, so the objects stay on top.
                    if (backgroundColor != Color.TRANSPARENT) {
                        result = Bitmap.createBitmap((int) rt.width(), (int) rt.height(), Bitmap.Config.ARGB_8888);
                        Canvas tmpCanvas = new Canvas(result);
                        tmpCanvas.drawColor(backgroundColor);
                        tmpCanvas.drawBitmap(ret, 0, 0, new Paint());
                        // The intermediate bitmap is released only on this path. On the
                        // transparent path it becomes the returned bitmap itself.
                        ret.recycle();
                    } else {
                        result = ret;
                    }
                }
            } catch (Exception e) {
                Log.e("SpenInfinityInView", "Failed to create bitmap");
                // Any failure while building the bitmap, including running out of memory for a
                // large union rectangle, is turned into an unchecked SpenError rather than a null
                // return.
                SpenError.ThrowUncheckedException(2);
            }
        }
        return result;
    }

    /**
     * Enables or disables haptic sound for background
     * @param enabled true to enable, false to disable.
     */
    @Override
    public void enableHapticSound(boolean enabled) {
        mEnableHapticSound = enabled;
    }

    @Override
    protected void finalize() throws Throwable {

        super.finalize();
    }

    /**
     * Finds the object in a specified area.
     *
     * @param objectType the types of object to find
     * @param rect       the specified rectangle area to find the object, in screen coordinates.
     * @return The list of objects found, or null if there is no page document.
     */
    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int objectType, RectF rect, boolean isSelected) {
        ArrayList<SpenObjectBase> objectList = null;
        if (mPageDoc != null) {
            Log.d("SpenInfinityInView", "findObjectInRect " + rect.toString());
            // Maps the screen rectangle into page coordinates. The frame start offset is removed
            // first, then the result is scaled by the inverse zoom, then the pan is added. For
            // example, with zoom 2, pan (100, 50) and frame start (10, 0), screen x 30 becomes (30
            // - 10) / 2 + 100 = 110.
            float ratio = 1 / getZoomRatio();
            PointF pan = getPan();
            PointF position = getFrameStartPosition();
            // With no native canvas, getPan and getFrameStartPosition return null, and the
            // rectangle is then passed on in screen coordinates without mapping.
            if (pan != null && position != null) {
                Matrix mat = new Matrix();
                mat.setScale(ratio, ratio);
                mat.postTranslate(pan.x, pan.y);
                mat.preTranslate(-position.x, -position.y);
                // mapRect rewrites the caller's rect in place, so the caller sees page coordinates
                // afterwards.
                mat.mapRect(rect);

            }
            objectList = mPageDoc.findObjectInRect(objectType, rect, isSelected);
        }
        return objectList;
    }

    @Override
    public int getBlankColor() {
        // Returns 0 without a native canvas, even though the paint may still hold a color.
        if (nativeCanvas == 0)
            return 0;

        return mBlackPaint.getColor();
    }

    @Override
    public String getCanvasCacheFilePath(int historyIndex) {
        if (nativeCanvas == 0)
            return null;

        return Native_getCanvasCacheFilePath(nativeCanvas, historyIndex);
    }

    /**
     * Gets the layout height of the current canvas
     *
     * @return the layout height of the current canvas
     */
    @Override
    public int getCanvasHeight() {
        if (nativeCanvas == 0)
            return 0;
        else if (mPageDoc != null)
            return mPageDoc.getHeight();
        else
            return 0;
    }

    /**
     * Gets the layout width of the current canvas
     *
     * @return the layout width of the current canvas
     */
    @Override
    public int getCanvasWidth() {
        if (nativeCanvas == 0)
            return 0;
        else if (mPageDoc != null)
            return mPageDoc.getWidth();
        else
            return 0;
    }

    /**
     * Gets the selected control.
     *
     * @return the selected control
     */
    @Override
    public SpenControlBase getControl() {
        if (nativeCanvas == 0)
            return null;

        return mControl;
    }

    /**
     * Get current texture info
     */
    @Override
    public SpenTextureInfo[] getCurrentTexture(int toolType) {
        if (nativeCanvas == 0)
            return null;

        return Native_getCurrentTexture(nativeCanvas, toolType);
    }

    /**
     * Gets the information about the eraser tool.
     *
     * @return The information about the eraser tool.
     */
    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingEraserInfo settingInfo = new SpenSettingEraserInfo();
        settingInfo.size = Native_getEraserSize(nativeCanvas);
        settingInfo.type = Native_getEraserType(nativeCanvas);
        return settingInfo;
    }

    @Override
    public PointF getFrameStartPosition() {
        if (nativeCanvas == 0)
            return null;

        return new PointF(mScreenStartX, mScreenStartY);
    }

    /**
     * Unlike most getters, this one has no nativeCanvas check and passes 0 through to native.
     */
    @Override
    public int getMaxHeight() {
        return Native_getMaxHeight(nativeCanvas);
    }

    @Override
    public float getMaxZoomRatio() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getMaxZoomRatio(nativeCanvas);
    }

    @Override
    public float getMinZoomRatio() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getMinZoomRatio(nativeCanvas);
    }

    @Override
    public boolean getPageDocTransparency() {
        return false;
    }

    /**
     * Gets the pan coordinates that are displayed as the top-left corner of the current screen on the canvas.
     *
     * @return The pan coordinates
     */
    @Override
    public PointF getPan() {
        if (nativeCanvas == 0)
            return null;

        PointF ret = new PointF();
        Native_getPan(nativeCanvas, ret);
        return ret;
    }

    /**
     * Get the pen info.
     *
     * @return The pen info.
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        // The shared mPenInfo is refreshed from native state and a copy is returned, so callers
        // cannot change the cached instance.
        mPenInfo.name = Native_getPenStyle(nativeCanvas);
        mPenInfo.size = Native_getPenSize(nativeCanvas);
        mPenInfo.color = Native_getPenColor(nativeCanvas);
        mPenInfo.isCurvable = Native_isPenCurve(nativeCanvas);
        mPenInfo.advancedSetting = Native_getAdvancedSetting(nativeCanvas);
        return new SpenSettingPenInfo(mPenInfo);
    }

    /**
     * Gets the information about the remover tool.
     *
     * @return The information about the remover tool.
     */
    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingRemoverInfo settingInfo = new SpenSettingRemoverInfo();
        settingInfo.type = Native_getRemoverType(nativeCanvas);
        settingInfo.size = Native_getRemoverSize(nativeCanvas);
        return settingInfo;
    }

    /**
     * Get replay state of SpenPageDoc.
     *
     * @return replay state
     */
    @Override
    public int getReplayState() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getReplayState(nativeCanvas);
    }

    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingSelectionInfo settingInfo = new SpenSettingSelectionInfo();
        settingInfo.type = Native_getSelectionType(nativeCanvas);
        return settingInfo;
    }

    @Override
    public SpenSettingShapeInfo getShapeSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingShapeInfo settingInfo = new SpenSettingShapeInfo();
        settingInfo.lineSize = Native_getShapeLineSize(nativeCanvas);
        settingInfo.lineColor = Native_getShapeLineColor(nativeCanvas);
        settingInfo.fillColor = Native_getShapeFillColor(nativeCanvas);
        settingInfo.isFillEnabled = Native_isShapeFillEnabled(nativeCanvas);
        settingInfo.isStroke = Native_isShapeLineStroke(nativeCanvas);
        return settingInfo;
    }

    /**
     * Gets the temporary strokes
     *
     * @return the temporary strokes
     */
    @Override
    public ArrayList<SpenObjectStroke> getTemporaryStroke() {
        if (nativeCanvas == 0)
            return null;

        ArrayList<SpenObjectStroke> strokeList = new ArrayList<SpenObjectStroke>();
        Native_getTemporaryStroke(nativeCanvas, strokeList);

        return strokeList;
    }

    /**
     * Gets the information about the text tool.<br>
     * <b>Note</b> It can be used only when the editable text box control is set.
     *
     * @return The information about the text tool
     */
    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        if (nativeCanvas == 0) {
            return null;
        } else if (mControl != null && mControl instanceof SpenTextBoxInterface) {
            return ((SpenTextBoxInterface) mControl).getTextSettingInfo();
        } else {
            SpenSettingTextInfo info = new SpenSettingTextInfo();
            // reset size
            info.size = info.size * ((float)(getCanvasWidth() / 200.));

            if (mTextSettingInfo != null) {
                info.style = mTextSettingInfo.style;
                info.color = mTextSettingInfo.color;
                info.size = mTextSettingInfo.size;
                info.font = mTextSettingInfo.font;
                info.align = mTextSettingInfo.align;
                info.lineIndent = mTextSettingInfo.lineIndent;
                info.lineSpacing = mTextSettingInfo.lineSpacing;
                info.lineSpacingType = mTextSettingInfo.lineSpacingType;
                info.bulletType = mTextSettingInfo.bulletType;
                info.isRTLmode = mTextSettingInfo.isRTLmode;
            }
            return info;
        }
    }

    @Override
    public int getToolTypeAction(int toolType) {
        if (nativeCanvas == 0)
            return 0;

        return Native_getToolTypeAction(nativeCanvas, toolType);
    }

    @Override
    public float getZoomPadBoxHeight() {
        // Zoom pad queries return 0, null or false whenever the native canvas or the note pad is
        // absent.
        if (nativeCanvas == 0 || mNotePad == null)
            return 0.0f;

        return mNotePad.getBoxHeight();
    }

    @Override
    public PointF getZoomPadBoxPosition() {
        PointF ret = null;
        if (nativeCanvas != 0 && mNotePad != null) {
            ret = new PointF(0.0f, 0.0f);
            ret.x = mNotePad.getStrokeBoxRectF().left;
            ret.y = mNotePad.getStrokeBoxRectF().top;
            Log.d("ZoomPad", "getZoomPadBoxPosition [" + ret.x + ", " + ret.y + "]");
        }
        return ret;
    }

    @Override
    public RectF getZoomPadBoxRect() {
        RectF ret = null;
        if (nativeCanvas != 0 && mNotePad != null) {
            // The returned rect comes directly from the note pad and is not copied here.
            ret = mNotePad.getStrokeBoxRectF();
        }
        return ret;
    }

    @Override
    public PointF getZoomPadPosition() {
        PointF ret = null;
        if (nativeCanvas != 0 && mNotePad != null) {
            ret = new PointF(0.0f, 0.0f);
            ret.x = mNotePad.getPadRectF().left;
            ret.y = mNotePad.getPadRectF().top;
            Log.d("ZoomPad", "getZoomPadPosition [" + ret.x + ", " + ret.y + "]");
        }
        return ret;
    }

    @Override
    public RectF getZoomPadRect() {
        RectF ret = null;
        if (nativeCanvas != 0 && mNotePad != null) {
            Log.d("ZoomPad", "getZoomPadRect [" + mNotePad.getPadRectF().left + ", " + mNotePad.getPadRectF().top + "]");
            ret = mNotePad.getPadRectF();
        }
        return ret;
    }

    @Override
    public float getZoomRatio() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getZoomRatio(nativeCanvas);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void invokeUiThread() {

        Log.d("SpenInfinityInView", "InvokeUiThread");

        // The Handler binds to the looper of the calling thread, so this must be called on a
        // thread with a looper. The posted task checks nativeCanvas again because the canvas may
        // be released before it runs.
        Handler renderThreadHandler = new Handler();
        renderThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeCanvas != 0) {
                    Native_progressUiThread(nativeCanvas);
                }
            }
        });
    }

    @Override
    public boolean isActionLinkEnabled() {
        if (nativeCanvas == 0)
            return false;

        return Native_isActionLinkEnabled(nativeCanvas);
    }

    @Override
    public boolean isDottedLineEnabled() {
        if (nativeCanvas == 0)
            return false;
        else
            return mDottedLineEnable;
    }

    @Override
    public boolean isEditableTextBox() {
        if (mControl != null && mControl instanceof SpenTextBoxInterface)
            return ((SpenTextBoxInterface) mControl).isEditable();
        else
            return false;
    }

    /**
     * Checks whether the horizontal scroll-bar is enabled to be shown.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isHorizontalScrollBarEnabled() {
        if (nativeCanvas == 0 || mScroll == null)
            return false;

        return mScroll.isHorizontalScroll();
    }

    /**
     * Checks whether the horizontal smart scroll is enabled.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isHorizontalSmartScrollEnabled() {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null)
            return false;

        return mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled();
    }

    /**
     * Checks whether text control is hyper text view mode.<br>
     * <b>Note</b> It can be used only when the text control is set.
     *
     * @return true if hyper text view mode, otherwise false.
     */
    @Override
    public boolean isHyperTextViewEnabled() {
        return mIsHyperText;
    }

    /**
     * Checks whether long press event is enabled to be processed.
     *
     * @return true if enabled, otherwise false.
     */
    @Override
    public boolean isLongPressEnabled() {
        if (nativeCanvas == 0)
            return false;

        return mIsLongPressEnable;
    }

    /**
     * Checks whether the scroll-bar is enabled to be shown.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isScrollBarEnabled() {
        if (nativeCanvas == 0 || mScroll == null)
            return false;

        return mScroll.isScroll();
    }

    /**
     * Checks whether smart scale is enabled.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isSmartScaleEnabled() {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null)
            return false;

        return mSmartScaleGestureDetector.isSmartScaleEnabled();
    }

    @Override
    public boolean isTextCursorEnabled() {
        if (nativeCanvas == 0)
            return false;

        return SpenTextBox.mHoverCursorEnable;
    }

    /**
     * Checks whether the tooltip is enabled to be shown.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isToolTipEnabled() {
        return mIsToolTip;
    }

    /**
     * Checks whether the vertical scroll-bar is enabled to be shown.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isVerticalScrollBarEnabled() {
        if (nativeCanvas == 0 || mScroll == null)
            return false;

        return mScroll.isVerticalScroll();
    }

    /**
     * Checks whether the vertical smart scroll is enabled.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isVerticalSmartScrollEnabled() {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null)
            return false;

        return mSmartScaleGestureDetector.isVerticalSmartScrollEnabled();
    }

    /**
     * Gets mode of zoom pad drawing
     *
     * @return true or false
     */
    @Override
    public boolean isZoomPadDrawing() {
        if (nativeCanvas == 0 || mNotePad == null)
            return false;

        return mNotePad.isStroking();
    }

    /**
     * Checks that the ZoomPad is active or not
     *
     * @return true or false
     */
    @Override
    public boolean isZoomPadEnabled() {
        if (nativeCanvas == 0 || mNotePad == null)
            return false;

        return mNotePad.isEnabled();
    }

    @Override
    public boolean isZoomable() {
        if (nativeCanvas == 0)
            return false;

        return Native_isZoomable(nativeCanvas);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (nativeCanvas != 0) {
            Native_onPause(nativeCanvas);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // GL resources are restored only for the owning activity and only after a memory trim. The
        // flag is cleared only once the native resume has actually run.
        if (activity == mActivity) {
            if (mIsMemoryTrimed) {
                if (nativeCanvas != 0) {
                    Log.d("SpenInfinityInView", "onResume. Restore GL resources");
                    Native_onResume(nativeCanvas);
                    mIsMemoryTrimed = false;
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onAttachedToWindow() {
        Log.d("SpenInfinityInView", " onAttachedToWindow() nativeCanvas=" + nativeCanvas);
    }

    // ComponentCallbacks
    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onDetachedFromWindow() {
        Log.d("SpenInfinityInView", " onDetachedFromWindow() nativeCanvas=" + nativeCanvas);
        // Native teardown happens on detach only when no view is attached to this instance.
        if (mView == null) {
            finalizeOnHwuiThread();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (event == null || nativeCanvas == 0)
            return true;

        // A hover that arrives while a page drag is active ends the drag, unless the stylus tool
        // is still in select mode (action 1).
        if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
            // 1: select action
            if (Native_getToolTypeAction(nativeCanvas, MotionEvent.TOOL_TYPE_STYLUS) != 1) {
                mPageDragHandler.finish(true);
            }
        }

        // Any pending text measurer is finalized and dropped on each hover event. The copied event
        // is only a guard and is recycled right away.
        MotionEvent e = MotionEvent.obtain(event);
        if (e != null) {
            if (mTextMeasure != null) {
                try {
                    mTextMeasure.finalize();
                } catch (Throwable throwable) {
                    Log.d("SpenInfinityInView", "text measure finalize fail");
                    throwable.printStackTrace();
                }
                mTextMeasure = null;
            }
            e.recycle(); //must be recycled to not to leak
        }

        // From Android M onward the stylus barrel button reports BUTTON_STYLUS_PRIMARY, while
        // older releases report BUTTON_SECONDARY.
        int primaryButton;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            primaryButton = MotionEvent.BUTTON_STYLUS_PRIMARY;
        } else {
            primaryButton = MotionEvent.BUTTON_SECONDARY;
        }
        int currentButtonState = event.getButtonState();
        // The pointer icon is updated only when the button state changes, not on every hover move.
        // Pressing the button switches to the tool action for type 6, and releasing it returns to
        // the stylus action.
        if (currentButtonState != mPrevHoverButtonState) {
            if (currentButtonState == primaryButton) {
                // need to be applied pen_eraser setting.
                setHoverPointer(getToolTypeAction(6));
            } else {
                setHoverPointer(getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS));
            }
        }
        mPrevHoverButtonState = currentButtonState;

        if (mIsToolTip && mHoverPointer != null) {
            mHoverPointer.onHoverEvent(event);
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER && mControl != null && mControl.getObjectList() != null) {
                // The hover-enter notice goes to the control only when its first object still
                // belongs to the current page.
                if (mPageDoc != null && mPageDoc.isObjectContained((SpenObjectBase) mControl.getObjectList().get(0))) {
                    mControl.onCanvasHoverEnter();
                }
            }
        }
        int action = event.getAction();
        // Staleness is decided once per hover sequence, at ENTER. If the event is older than 100
        // ms plus the last touch processing time, the whole sequence up to the next ENTER is
        // skipped.
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            long currentTime = SystemClock.uptimeMillis();
            long diffTime = currentTime - event.getEventTime();
            mIsSkipTouch = diffTime > 100L + mTouchProcessingTime;
            if (mIsSkipTouch) {
                Log.d("SpenInfinityInView", "skiptouch hover action = " + action + " eventTime = " + event.getEventTime() + " downTime = " + event.getDownTime()
                        + " systemTime = " + currentTime + " diffTime = " + diffTime);
            }
        }
        if (!mIsSkipTouch) {
            Native_onHover(nativeCanvas, event, event.getToolType(0));
            // Smart scale hover handling is suppressed while a control is active.
            if (mControl == null && mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.onHoverEvent(event);
            }

            if (mHoverListener != null) {
                if (mHoverListener.onHover(mView, event)) {
                }
            }
        }
        return true;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public synchronized void onLayout(boolean changed, int left, int top,
                                      int right, int bottom) {
        if (nativeCanvas == 0)
            return;


        int w = right - left;
        int h = bottom - top;
        // skip if size is empty or not changed
        if (w == 0 || h == 0 || (w == mScreenWidth && h == mScreenHeight)) {
            return;
        }

        Log.d("SpenInfinityInView", "onLayout(" + changed + ", " + left + ", " + top + ", " + right + ", " + bottom + ")");

        mScreenWidth = w;
        mScreenHeight = h;
        if (mContext != null) {
            mScreenOrientation = SpenEngineUtil.getScreenOrientation(mContext);
            constructDisplay();
        }

        if (mScroll != null) {
            mScroll.setScreenSize(mScreenWidth, mScreenHeight);
        }

        // A page drag in progress is finished before the native screen size changes.
        if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
            mPageDragHandler.finish(true);
        }
        // The native screen size is set last, after the display, scroll bar and drag handler have
        // been updated to the new size.
        Native_setScreenSize(nativeCanvas, mScreenWidth, mScreenHeight);
    }

    @Override
    public void onLowMemory() {}

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {}

}
