/*
 * An Android View that hands drawing, capture, zoom, replay and setting calls to a painting engine
 * it creates in its constructor, and most of its methods answer 0, false or null once that engine
 * is gone. Construction builds the engine, a native HWUI functor made by the engine and an
 * SpenHwuiHandler wrapped around that functor, then gives the handler back to the engine; onDraw
 * passes each frame's Canvas to the handler. Engine events reach app code through an ImplListener
 * that forwards each callback to a ListenerManager, which also holds the listeners set on this
 * view. A nested lifecycle helper frees GL resources when memory is fully trimmed and restores
 * them when the owning Activity resumes. close() drops the engine, after which the methods that
 * test it do nothing.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ImplListener;
import com.samsung.android.sdk.pen.engineimpl.paintingview.SpenInPaintingViewInterface;
import com.samsung.android.sdk.pen.engineimpl.paintingview.SpenPaintingInView;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;

/**
 * <p>
 * A view that you can use to draw strokes or images which also includes
 * the following various functions: <br>
 * Zoom, Undo, Redo, Eraser setting, Pen setting, Replay, and Capture.<br>
 * </p>
 */
@SuppressLint("ViewConstructor")
public class SpenPaintingView extends View implements SpenPaintingViewInterface {

    /**
     * Capture flags are single bits that can be ORed into capturePage's layerType; in hex these
     * three are 0x100000, 0x1000000 and 0x10000000.
     */
    public static final int CAPTURE_PAPER = 1048576;
    public static final int CAPTURE_BACKGROUND_IMAGE = 16777216;
    public static final int CAPTURE_BACKGROUND_COLOR = 268435456;
    /**
     * CAPTURE_ALL is the OR of all six flags: 0x10000000 | 0x1000000 | 0x100000 | 0x100 | 0x10 |
     * 0x1 = 286261521.
     */
    public static final int CAPTURE_ALL = 286261521;
    /**
     * CAPTURE_FOREGROUND_ALL combines the three private foreground bits: 1 + 16 + 256 = 273.
     */
    public static final int CAPTURE_FOREGROUND_ALL = 273;
    private static final int CAPTURE_STROKE = 1;
    private static final int CAPTURE_TEXTBOX = 16;
    private static final int CAPTURE_IMAGE = 256;

    private static final String TAG = "SpenPaintingView";

    /**
     * Engine that does the real work; it is null after close(), and that is the condition nearly
     * every method tests before forwarding.
     */
    private SpenInPaintingViewInterface mSpenInView = null;
    /**
     * Native functor handle created by the engine; it is shared with the HWUI handler and passed
     * back to the engine on detach and on close.
     */
    private long mNativeHwuiFunctor = 0;
    private ListenerManager mListenerManager;
    private SpenHwuiHandler mHwuiHandler = null;
    /**
     * Activity found by unwrapping the constructor Context; it stays null when the view is built
     * from a context with no Activity in its wrapper chain, and then no lifecycle or memory
     * callbacks are registered.
     */
    private Activity mActivity = null;
    private ActivityComponent mActivityComponent = null;
    private final float ZOOM_RATIO_STEP = 0.05f;
    private final float PAN_SCROLL_STEP = 5.0f;

    /** @exclude */
    public SpenPaintingView(Context context) {
        super(context);
        // The callback helper must exist before construct() runs, because construct() registers it
        // with the Activity and its Application.
        mActivityComponent = new ActivityComponent();
        construct(context);
    }

    /** @exclude */
    public SpenPaintingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivityComponent = new ActivityComponent();
        construct(context);
    }

    /** @exclude */
    public SpenPaintingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivityComponent = new ActivityComponent();
        construct(context);
    }

    /**
     * Order matters here: the functor comes from the engine, the handler is built around that
     * functor, and only then is the handler given to the engine's own construct.
     */
    private void construct(Context context) {
        Log.d(TAG, "construct");
        SpenHwuiHandler.isHWUISupported();
        // The constant 1 given here is the same one passed to the engine's close.
        mSpenInView = new SpenPaintingInView(1, context, this);
        mNativeHwuiFunctor = mSpenInView.createHwuiFunctor();
        mHwuiHandler = new SpenHwuiHandler();
        mHwuiHandler.construct(this, mNativeHwuiFunctor);

        // Memory-trim callbacks are registered on the Activity and lifecycle callbacks on its
        // Application; the latter fire for every Activity of the app, which is why
        // onActivityResumed compares against mActivity.
        mActivity = getActivity(context);
        if (mActivity != null) {
            mActivity.registerComponentCallbacks(mActivityComponent);
            mActivity.getApplication().registerActivityLifecycleCallbacks(mActivityComponent);
        }
        mSpenInView.construct(mHwuiHandler);
        mListenerManager = new ListenerManager(context);
        // Each engine callback is forwarded unchanged to ListenerManager; the two touch callbacks
        // return the manager's boolean to the engine.
        mSpenInView.setImplListener(new ImplListener() {
            @Override
            public void onPenChanged(SpenSettingPenInfo info) {
                mListenerManager.onPenChanged(info);
            }

            @Override
            public void onEraserChanged(SpenSettingEraserInfo info) {
                mListenerManager.onEraserChanged(info);
            }

            @Override
            public void onColorPickerChanged(int type, int color, int position) {
                mListenerManager.onColorPickerChanged(type, color, position);
            }

            @Override
            public void onLongPressed(MotionEvent event) {
                mListenerManager.onLongPress(event);
            }

            @Override
            public void onLayeredReplayCompleted() {
                mListenerManager.onLayeredReplayCompleted();
            }

            @Override
            public void onLayeredReplayProgressChangeds(int position, int playingLayerNum, int progressPercent) {
                mListenerManager.onLayeredReplayProgressChangeds(position, playingLayerNum, progressPercent);
            }

            @Override
            public void onZoom(float ratio, float panX, float panY) {
                mListenerManager.onZoom(ratio, panX, panY);
            }

            @Override
            public void onSelectionChanged(SpenSettingSelectionInfo info) {
                mListenerManager.onSelectionChanged(info);
            }

            @Override
            public void onRemoverChanged(SpenSettingRemoverInfo info) {
                mListenerManager.onRemoverChanged(info);
            }

            @Override
            public void onCompleleZoomAnimation() {
                mListenerManager.onCompleleZoomAnimation();
            }

            @Override
            public boolean onTouchView(View view, MotionEvent event) {
                return mListenerManager.onTouchView(view, event);
            }

            @Override
            public boolean onPreTouchView(View view, MotionEvent event) {
                return mListenerManager.onPreTouchView(view, event);
            }

        });
    }

    /** @exclude */
    private Activity getActivity(Context context) {
        // Walks the ContextWrapper chain through getBaseContext until an Activity turns up; for
        // example a theme wrapper around an Activity yields that Activity, while a chain that
        // reaches a non-wrapper context without meeting an Activity returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Log.d(TAG, "getActivity - Activity found");
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        Log.d(TAG, "getActivity - Activity NOT found");
        return null;
    }

    /** @exclude */
    public void cancelStroke() {
        if (mSpenInView != null) {
            mSpenInView.cancelStroke();
        }
    }

    /**
     * Captures the content of the current screen of the painting view.
     *   
     * @param isForegroundEnabled
     *            Whether or not to include the strokes in the canvas.
     * @return The captured Bitmap, if Bitmap is successfully captured.
     *         <p>
     *         If the HWUI API is unavailable, an unchecked exception is thrown.
     *         </p>
     */
    public Bitmap captureCurrentView(boolean isForegroundEnabled) {
        // A closed view returns null without any HWUI check; a null handler skips the check and
        // goes straight to the engine.
        if (mSpenInView != null) {
            if (mHwuiHandler != null && !mHwuiHandler.canInvoke()) {
                Log.e(TAG, "CapturePage FAILED! : HWUI is not initialized yet");
                SpenError.ThrowUncheckedException(8,
                                                  " : HWUI is not initialized yet.");
                return null;
            } else {
                return mSpenInView.captureCurrentView(isForegroundEnabled);
            }
        }
        return null;
    }

    /** @exclude */
    public Bitmap captureLayer(float scale, int layerType) {
        // Goes straight to the engine with no HWUI readiness check, unlike capturePage and
        // captureCurrentView.
        return mSpenInView == null ? null : mSpenInView.captureLayer(scale, layerType);
    }
    
    /**
     * Captures the current painting view into a Bitmap.
     * 
     * @param scale
     *            The scale for the Bitmap to be generated.
     * @param layerType
     *            The layers that will be included in the captured Bitmap,
     *            as a combination of the CAPTURE_ flags.
     * @return The captured Bitmap, if Bitmap is successfully captured.
     *         <p>
     *         If the HWUI API is unavailable, an unchecked exception is thrown.
     *         </p>
     */
    public Bitmap capturePage(float scale, int layerType) {
        // layerType is a mask of CAPTURE_ flags, for example CAPTURE_FOREGROUND_ALL |
        // CAPTURE_BACKGROUND_COLOR = 273 | 268435456 = 268435729; scale is passed unchanged to the
        // engine.
        if (mSpenInView != null) {
            if (mHwuiHandler != null && !mHwuiHandler.canInvoke()) {
                Log.e(TAG, "CapturePage FAILED! : HWUI is not initialized yet");
                SpenError.ThrowUncheckedException(8,
                                                  " : HWUI is not initialized yet.");
                return null;
            } else {
                return mSpenInView.capturePage(scale, layerType);
            }
        }
        return null;
    }

    
    /**
     * Captures the specific area of the screen of the painting view.
     * 
     * @param rect
     *            The area to capture.
     * @return The captured Bitmap, if Bitmap is successfully captured.
     */
    public Bitmap captureRect(RectF rect) {
        // No HWUI readiness check here; a closed view returns null.
        return (mSpenInView == null) ? null : mSpenInView.captureRect(rect);
    }

    /** @exclude */
    public void close() {
        // Guarded by the engine reference, so a second close does nothing and the callbacks are
        // unregistered only once, matching the single registration in construct. After this the
        // getters fall back to their defaults and most setters are ignored.
        if (mSpenInView != null) {
            // Passes the same functor handle that was created in construct.
            mSpenInView.close(1, mNativeHwuiFunctor);
            mSpenInView = null;
            if (mActivity != null) {
                mActivity.unregisterComponentCallbacks(mActivityComponent);
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(mActivityComponent);
            }
        }
    }

    /** @exclude */
    public void closeControl() {
        if (mSpenInView != null) {
            mSpenInView.closeControl();
        }
    }

    /** @exclude */
    public void commitStroke() {
        if (mSpenInView != null) {
            mSpenInView.commitStroke();
        }
    }

    /** @exclude */
    public int getBlankColor() {
        // Getters of this form return a neutral default (0, null or false) after close, so a
        // caller cannot tell a closed view from a real zero or false value.
        return (mSpenInView == null) ? 0 : mSpenInView.getBlankColor();
    }

    /** @exclude */
    public int getCanvasHeight() {
        return (mSpenInView == null) ? 0 : mSpenInView.getCanvasHeight();
    }

    /** @exclude */
    public int getCanvasWidth() {
        return (mSpenInView == null) ? 0 : mSpenInView.getCanvasWidth();
    }

    /** @exclude */
    public SpenSettingEraserInfo getEraserSettingInfo() {
        return (mSpenInView == null) ? null : mSpenInView.getEraserSettingInfo();
    }

    /** @exclude */
    public float getMaxZoomRatio() {
        return (mSpenInView == null) ? 0 : mSpenInView.getMaxZoomRatio();
    }

    /** @exclude */
    public float getMinZoomRatio() {
        return (mSpenInView == null) ? 0 : mSpenInView.getMinZoomRatio();
    }

    /** @exclude */
    public PointF getPan() {
        return (mSpenInView == null) ? null : mSpenInView.getPan();
    }

    /** @exclude */
    public SpenSettingPenInfo getPenSettingInfo() {
        return (mSpenInView == null) ? null : mSpenInView.getPenSettingInfo();
    }

    /** @exclude */
    public int getReplayDuration() {
        return (mSpenInView == null) ? 0 : mSpenInView.getReplayDuration();
    }

    /** @exclude */
    public int getReplayState() {
        return (mSpenInView == null) ? 0 : mSpenInView.getReplayState();
    }

    /** @exclude */
    public int getToolTypeAction(int toolType) {
        return (mSpenInView == null) ? 0 : mSpenInView.getToolTypeAction(toolType);
    }

    /** @exclude */
    public RectF getValidRect(int width, int height, int baseX, int baseY) {
        return (mSpenInView == null) ? null : mSpenInView.getValidRect(width, height, baseX, baseY);
    }

    /** @exclude */
    public float getZoomRatio() {
        return (mSpenInView == null) ? 0 : mSpenInView.getZoomRatio();
    }

    /** @exclude */
    public boolean isHorizontalSmartScrollEnabled() {
        return (mSpenInView == null) ? false : mSpenInView.isHorizontalSmartScrollEnabled();
    }

    /** @exclude */
    public boolean isPaperEnabled() {
        return false;
    }

    /** @exclude */
    public boolean isToolTipEnabled() {
        return (mSpenInView == null) ? false : mSpenInView.isToolTipEnabled();
    }

    /** @exclude */
    public boolean isVerticalSmartScrollEnabled() {
        return (mSpenInView == null) ? false : mSpenInView.isVerticalSmartScrollEnabled();
    }

    /** @exclude */
    public boolean isZoomable() {
        return (mSpenInView == null) ? false : mSpenInView.isZoomable();
    }

    /** @exclude */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The engine is told only after the base View has done its own attach work.
        if (mSpenInView != null) {
            mSpenInView.onAttachedToWindow();
        }
    }

    /** @exclude */
    @Override
    protected void onDetachedFromWindow() {
        Log.d(TAG, " onDetachedFromWindow()");
        super.onDetachedFromWindow();
        if (mSpenInView != null) {
            // The engine gets the functor handle on detach, as it does in close().
            mSpenInView.onDetachedFromWindow(mNativeHwuiFunctor);
        }
    }

    /** @exclude */
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (mSpenInView != null) {
            // The view draws nothing itself; the handler receives the Canvas for HWUI drawing.
            // mHwuiHandler is set in construct and never cleared, so it is non-null here.
            mHwuiHandler.setGLDrawCallback(canvas);
        }
    }

    /** @exclude */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mSpenInView != null) {
            // The engine sees the event but its result is ignored; whether the event counts as
            // handled is decided by the base View.
            mSpenInView.onGenericMotionEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }

    /** @exclude */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Hover handling is left entirely to the engine, so the base View never sees hover events,
        // and a closed view reports them as unhandled.
        return (mSpenInView == null) ? false : mSpenInView.onHoverEvent(event);
    }

    /** @exclude */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mSpenInView != null) {
            mSpenInView.onLayout(changed, left, top, right, bottom);
        }
    }

    /** @exclude */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still processes the touch, but its return value is discarded in favour of
        // the engine's.
        super.onTouchEvent(event);
        return (mSpenInView == null) ? false : mSpenInView.onTouchEvent(event);
    }

    /** @exclude */
    public boolean pauseReplay() {
        return (mSpenInView == null) ? false : mSpenInView.pauseReplay();
    }

    /** @exclude */
    public boolean resumeReplay() {
        return (mSpenInView == null) ? false : mSpenInView.resumeReplay();
    }

    /** @exclude */
    @Deprecated
    public void setBackground(Drawable background) {
        if (mSpenInView != null) {
            mSpenInView.setBackground(background);
        }
    }

    /** @exclude */
    @Deprecated
    public void setBackgroundColor(int color) {
        if (mSpenInView != null) {
            mSpenInView.setBackgroundColor(color);
        }
    }

    /** @exclude */
    public void setBackgroundColorChangeListener(Object owner,
            SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setBackgroundColorChangeListener(owner, listener);
        }
    }

    /** @exclude */
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        if (mSpenInView != null) {
            mSpenInView.setBackgroundDrawable(background);
        }
    }

    /** @exclude */
    @Deprecated
    public void setBackgroundResource(int resid) {
        if (mSpenInView != null) {
            mSpenInView.setBackgroundResource(resid);
        }
    }

    /** @exclude */
    public void setBlankColor(int color) {
        if (mSpenInView != null) {
            mSpenInView.setBlankColor(color);
        }
    }

    /** @exclude */
    public void setColorPickerListener(SpenColorPickerListener colorPickerListener) {
        // Listener setters store into ListenerManager, not into the engine; the ImplListener
        // installed in construct is what routes engine events to them. On a closed view the
        // listener is dropped.
        if (mSpenInView != null) {
            mListenerManager.setColorPickerListener(colorPickerListener);
        }
    }

    /** @exclude */
    public void setDoubleTapZoomable(boolean enabled) {
        if (mSpenInView != null) {
            mSpenInView.setDoubleTapZoomable(enabled);
        }
    }

    /** @exclude */
    public void setEraserChangeListener(SpenEraserChangeListener eraserChangeListener) {
        if (mSpenInView != null) {
            mListenerManager.setEraserChangeListener(eraserChangeListener);
        }
    }

    /** @exclude */
    public void setEraserSettingInfo(SpenSettingEraserInfo settingEraserInfo) {
        if (mSpenInView != null) {
            mSpenInView.setEraserSettingInfo(settingEraserInfo);
        }
    }

    /** @exclude */
    public boolean setForceStretchView(boolean needStretch, int canvasWidth, int canvasHeight) {
        return (mSpenInView == null) ? false : mSpenInView.setForceStretchView(needStretch, canvasWidth, canvasHeight);
    }

    /** @exclude */
    public void setHorizontalSmartScrollEnabled(boolean flag, Rect startBound, Rect endBound, int distance,
            int verticalRatio) {
        if (mSpenInView != null) {
            mSpenInView.setHorizontalSmartScrollEnabled(flag, startBound, endBound, distance, verticalRatio);
        }
    }

    /** @exclude */
    public boolean setLayerBackgroundBitmap(int layerType, Bitmap bitmap, int defaultBgLayerType) {
        return (mSpenInView == null) ? false : mSpenInView.setLayerBackgroundBitmap(layerType, bitmap, defaultBgLayerType);
    }

    /** @exclude */
    public boolean setLayerBackgroundBitmap(int layerType, Bitmap bitmap, RectF rect, int bitmapMode, int defaultBgLayerType) {
        return mSpenInView == null ? false : mSpenInView.setLayerBackgroundBitmap(layerType, bitmap, rect, bitmapMode, defaultBgLayerType);
    }

    /** @exclude */
    public boolean setLayerBitmap(int layerType, Bitmap bitmap, int defaultBgLayerType) {
        return false;
    }

    /** @exclude */
    public void setLongPressListener(SpenLongPressListener longPressListener) {
        if (mSpenInView != null) {
            mListenerManager.setLongPressListener(longPressListener);
        }
    }

    /** @exclude */
    public boolean setMaxZoomRatio(float ratio) {
        return (mSpenInView == null) ? false : mSpenInView.setMaxZoomRatio(ratio);
    }

    /** @exclude */
    public boolean setMinZoomRatio(float ratio) {
        return (mSpenInView == null) ? false : mSpenInView.setMinZoomRatio(ratio);
    }

    /** @exclude */
    public void setMouseWheelZoomEnabled(boolean enabled) {
        if (mSpenInView != null) {
        }
    }

    /** @exclude */
    public boolean setPaintingDoc(SpenPaintingDoc doc, boolean isNewSpen) {
        return (mSpenInView == null) ? false : mSpenInView.setPaintingDoc(doc, isNewSpen);
    }

    /** @exclude */
    public void setPan(PointF point) {
        if (mSpenInView != null) {
            mSpenInView.setPan(point);
        }
    }

    /** @exclude */
    public void setPaperEnabled(boolean enable) {
    }

    /** @exclude */
    public void setPenChangeListener(SpenPenChangeListener penLevelListener) {
        if (mSpenInView != null) {
            mListenerManager.setPenChangeListener(penLevelListener);
        }
    }

    /** @exclude */
    public void setPenDetachmentListener(SpenPenDetachmentListener penDetachmentListener) {
        if (mSpenInView != null) {
            mListenerManager.setPenDetachmentListener(penDetachmentListener);
        }
    }

    /** @exclude */
    public void setPenSettingInfo(SpenSettingPenInfo settingPenInfo) {
        if (mSpenInView != null) {
            mSpenInView.setPenSettingInfo(settingPenInfo);
        }
    }

    /** @exclude */
    public void setPreTouchListener(SpenTouchListener touchListener) {
        if (mSpenInView != null) {
            mListenerManager.setPreTouchListener(touchListener);
        }
    }

    /** @exclude */
    public void setReplayAnchorListener(SpenReplayAnchorListener anchorListener) {
        // Unlike the other listener setters, this one does not test mSpenInView, so it stores the
        // listener even after close().
        mListenerManager.setReplayAnchorListener(anchorListener);
    }

    /** @exclude */
    public void setReplayListener(SpenLayeredPaintingReplayListener replayListener) {
        if (mSpenInView != null) {
            mListenerManager.setReplayListener(replayListener);
        }
    }

    /** @exclude */
    public boolean setReplayPosition(int position) {
        return (mSpenInView == null) ? false : mSpenInView.setReplayPosition(position);
    }

    /** @exclude */
    public boolean setReplaySpeed(int speed) {
        return (mSpenInView == null) ? false : mSpenInView.setReplaySpeed(speed);
    }
    
    public void setSetPaintingDocListener(SpenSetPaintingDocListener setDocListener) {
        if (mSpenInView != null) {
            mListenerManager.setSetPaintingDocListener(setDocListener);
        }
    }

    /** @exclude */
    public void setToolTipEnabled(boolean enabled) {
        if (mSpenInView != null) {
            mSpenInView.setToolTipEnabled(enabled);
        }
    }

    /** @exclude */
    public void setToolTypeAction(int toolType, int action) {
        if (mSpenInView != null) {
            mSpenInView.setToolTypeAction(toolType, action);
        }
    }

    /** @exclude */
    public void setTouchListener(SpenTouchListener touchListener) {
        if (mSpenInView != null) {
            mListenerManager.setTouchListener(touchListener);
        }
    }

    /** @exclude */
    public boolean setTransparentBackgroundColor(boolean enable, int color) {
        return (mSpenInView == null) ? false : mSpenInView.setTransparentBackgroundColor(enable, color);
    }

    /** @exclude */
    public boolean setTransparentBackgroundImage(Bitmap bitmap, int bitmapMode) {
        return (mSpenInView == null) ? false : mSpenInView.setTransparentBackgroundImage(bitmap, bitmapMode);
    }

    /** @exclude */
    public void setVerticalSmartScrollEnabled(boolean flag, Rect startBound, Rect endBound, int distance,
            int verticalRatio) {
        if (mSpenInView != null) {
            mSpenInView.setVerticalSmartScrollEnabled(flag, startBound, endBound, distance, verticalRatio);
        }
    }

    /** @exclude */
    public void setZoom(float ratio, float panX, float panY) {
        if (mSpenInView != null) {
            mSpenInView.setZoom(ratio, panX, panY);
        }
    }

    /** @exclude */
    public void setZoomAnimationListener(SpenZoomAnimationListener zoomAnimationListener) {
        if (mSpenInView != null) {
            mListenerManager.setZoomAnimationListener(zoomAnimationListener);
        }
    }

    /** @exclude */
    public void setZoomListener(SpenZoomListener zoomListener) {
        if (mSpenInView != null) {
            mListenerManager.setZoomListener(zoomListener);
        }
    }

    /** @exclude */
    public void setZoomable(boolean zoomable) {
        if (mSpenInView != null) {
            mSpenInView.setZoomable(zoomable);
        }
    }

    /** @exclude */
    public boolean startReplay() {
        return (mSpenInView == null) ? false : mSpenInView.startReplay();
    }

    /** @exclude */
    public boolean stopReplay() {
        return (mSpenInView == null) ? false : mSpenInView.stopReplay();
    }

    /** @exclude */
    public void update() {
        if (mSpenInView != null) {
            mSpenInView.update();
        }
    }

    /** @exclude */
    public void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] undoInfoList) {
        // Undo and redo updates only forward the document's history info to the engine; the view
        // keeps no history of its own.
        if (mSpenInView != null) {
            mSpenInView.updateRedo(undoInfoList);
        }
    }

    /** @exclude */
    public void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] undoInfoList) {
        if (mSpenInView != null) {
            mSpenInView.updateUndo(undoInfoList);
        }
    }

    /** @exclude */
    private class ActivityComponent implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

        /**
         * Set only when a complete trim actually paused the engine, so onActivityResumed restores
         * GL resources only after such a pause.
         */
        private boolean mIsMemoryTrimed = false;

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTrimMemory(int level) {
            // Only TRIM_MEMORY_COMPLETE triggers a pause; lower trim levels and onLowMemory leave
            // GL resources alone.
            if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                if (mSpenInView != null) {
                    Log.d(TAG, "onTrimMemory. Force to clear gl resourced");
                    mSpenInView.onPause();
                    mIsMemoryTrimed = true;
                }
            }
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
            // Application-level callbacks report every Activity, so this comparison limits
            // restoration to the Activity hosting this view. If the view was closed after a trim,
            // the flag stays set but nothing is resumed.
            if (activity == mActivity) {
                if (mIsMemoryTrimed) {
                    if (mSpenInView != null) {
                        Log.d(TAG, "onResume. Restore GL resources");
                        mSpenInView.onResume();
                        // Clearing the flag keeps later resumes from calling onResume again until
                        // a new complete trim pauses the engine.
                        mIsMemoryTrimed = false;
                    }
                }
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
    }

}
