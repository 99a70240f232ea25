/*
 * Wraps a native painting engine, held as the handle nativePainting, behind the methods an Android
 * painting view forwards to it. The constructor builds a native context, hover pointer and pen
 * sound, creates the engine from them, and then wraps the engine's view core and gesture
 * controller and registers a control-object manager and a context menu with it. Touch, hover,
 * generic-motion, layout and focus events come in from the hosting view, are filtered here (touch
 * area, secondary button, listener pre-consumption) and are then passed to native code. Many
 * methods return a neutral value once the handle is 0, which close() sets under the instance lock
 * after finalizing the engine. Native_init receives this instance, and the callbacks onCompleted,
 * onProgressChanged, onCaptureCompleted, onShowEdgeEffect and onColorPickerChanged pass replay,
 * capture, color-picker and edge-effect events on to the listener manager or the edge-effect
 * manager.
 */
package com.samsung.android.sdk.pen.engine.paintingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Display;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.control.SpenControlObjectManager;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.ListenerManager;
import com.samsung.android.sdk.pen.engine.SpenIPaintingGestureController;
import com.samsung.android.sdk.pen.engine.SpenLatencyConfiguration;
import com.samsung.android.sdk.pen.engine.SpenPaintingGestureController;
import com.samsung.android.sdk.pen.engine.SpenPenSound;
import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener;
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface;
import com.samsung.android.sdk.pen.engine.edgeEffect.SpenEdgeEffectManager;
import com.samsung.android.sdk.pen.engine.fbrDrawPad.SpenFbrDrawPad;
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon;
import com.samsung.android.sdk.pen.engine.resource.SpenResources;
import com.samsung.android.sdk.pen.pen.SpenPenUtil;
import com.samsung.android.sdk.pen.util.SpenLogInjector;
import com.samsung.android.sdk.pen.view.SpenConfiguration;
import com.samsung.android.sdk.pen.view.SpenDisplay;
import com.samsung.android.sdk.pen.view.SpenMotionEvent;
import com.samsung.android.sdk.pen.view.context.SpenContext;
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenu;
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener;
import com.samsung.android.sdk.pen.view.gesture.SpenGesture;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;

/**
 * Owns the engine handle and the Java-side helpers built around it. An instance is meant to be
 * used from construction until close(). After close(), methods that test nativePainting become
 * no-ops, while methods that go straight to mViewCore, mContextMenu or other cleared helpers must
 * not be called.
 */
class SpenPaintingViewImpl {
    private static final String TAG = "SpenPaintingViewImpl";
    /**
     * Handle returned by Native_init. 0 means there is no engine: either construction has not
     * finished or close() has finalized it. Methods compare it with 0 before the native calls that
     * take it.
     */
    private long nativePainting = 0;
    private View mView;
    /**
     * Cleared by close() inside the same synchronized block that clears the handle, so
     * setScreenOrientation, which also reads it under the lock, never sees a live handle with a
     * null context.
     */
    private Context mContext;
    private ListenerManager mListenerManager;
    private SpenPaintingViewCore mViewCore = null;
    private SpenDisplay mDisplay = null;
    private SpenConfiguration mConfiguration = null;
    /**
     * Native context whose handle is passed to Native_init. close() closes it only after
     * Native_finalize has run.
     */
    private SpenContext mNativeContext = null;
    private SpenHoverPointerIcon mHoverPointer = null;
    private SpenPenSound mPenSound = null;
    /**
     * Last non-empty view size from onLayout. Both values stay 0 until the first layout where
     * width and height are both non-zero. updateAllowTouchRect and captureCurrentView treat 0 as
     * "not laid out yet".
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Decided once per gesture on a down event and reused for the moves and ups that follow, so a
     * gesture that starts outside mAllowTouchRect is dropped as a whole. It starts as true, so
     * events that arrive before any down are refused.
     */
    private boolean mIsDisAllowTouch = true;
    /**
     * View-local area in which a gesture may begin: the laid-out size shrunk by mTouchMargin. It
     * stays empty until the first layout, and an empty rect refuses every down.
     */
    private final Rect mAllowTouchRect = new Rect();
    private final Rect mTouchMargin = new Rect();
    private boolean mMouseWheelZoomEnabled = false;
    /**
     * Non-null exactly while front-buffer rendering is active. Both isFbrDrawPadEnabled and the
     * result of setFrontBufferRenderingEnabled are read from it.
     */
    private SpenFbrDrawPad mFbrDrawPad = null;
    /**
     * When false, only requests to enable front-buffer rendering are refused. Requests to disable
     * it still go through.
     */
    private boolean mIsFbrSupportedFeature = true;
    /**
     * Reports the device's prediction type, front-buffer support and whether isChromeOS applies.
     * setPredictionEnabled and setFrontBufferRenderingEnabled read it.
     */
    private SpenLatencyConfiguration mSpenLatencyConfiguration;
    private boolean mIsPredictionEnabled = false;
    /**
     * Read only by setPaintingDoc, so changing it affects the next document that is set, not the
     * current one.
     */
    private boolean mIsPaper = true;
    /**
     * Per-axis ratio of the forced stretch size to the document size, set by setForceStretchView.
     * It starts at 1 on both axes.
     */
    private final PointF mStretchRatio = new PointF(1, 1);
    /**
     * Copies of the last applied eraser, pen and fill settings. Each setter compares its argument
     * against the matching copy with equals and skips the engine when nothing has changed.
     */
    private SpenSettingPenInfo mCurEraserInfo = new SpenSettingPenInfo();
    private SpenSettingPenInfo mCurPenInfo = new SpenSettingPenInfo();
    private SpenSettingFillColorInfo mCurFillColorInfo = new SpenSettingFillColorInfo();
    private final SpenPaintingGestureController mGestureController;
    private final SpenDrawLoopInterface mDrawLoop;
    private SpenEdgeEffectManager mEdgeEffectManager;
    /**
     * Last document the engine accepted. It is null when no document is set, after a null
     * document, or after a failed set. setPaintingDoc and getPaintingDoc both access it under the
     * instance lock.
     */
    private SpenPaintingDoc mPaintingDoc;
    private SpenControlObjectManager mControlObjectManager = null;
    /**
     * Hold the paper texture and depth-map bitmaps last sent to the engine from setPaintingDoc.
     * close() drops these references.
     */
    private Bitmap mPaperBitmap;
    private BitmapDrawable mPaperDrawable;
    private Bitmap mDepthBitmap;
    private BitmapDrawable mDepthDrawable;
    /**
     * Zoom change per unit of the vertical wheel axis. For example, a value of 1 at scale 1.0
     * requests scale 1.05.
     */
    private static final float ZOOM_RATIO_STEP = 0.05f;
    /**
     * Pixels of pan per unit of scroll axis. For example, a vertical axis value of -1 moves the
     * pan y by +5.
     */
    private static final float PAN_SCROLL_STEP = 5f;
    private SpenContextMenu mContextMenu = null;
    /**
     * Read at callback time by the forwarding listener that setContextMenuListener installs, so
     * swapping this field redirects menu callbacks without reinstalling anything.
     */
    private SpenContextMenuListener mContextMenuListener = null;

    /**
     * The steps run in a fixed order. Resources are registered before any native object exists.
     * The view core and gesture controller can only be wrapped once Native_init has produced a
     * handle. The control-object manager and context menu are registered with that handle. The
     * front-buffer and prediction setters come last because both read mSpenLatencyConfiguration
     * and nativePainting.
     */
    public SpenPaintingViewImpl(Context context, View mView, SpenDrawLoopInterface drawLoop) {
        mContext = context;
        this.mView = mView;
        mDrawLoop = drawLoop;

        SpenResources.setResources(context.getResources());

        constructNativePainting();
        // Both wrappers are built from handles the engine returns, so they depend on
        // constructNativePainting having produced a non-zero handle.
        mViewCore = new SpenPaintingViewCore(mContext, Native_getViewCore(nativePainting));
        mGestureController = new SpenPaintingGestureController(Native_getGestureController(nativePainting));
        mEdgeEffectManager = new SpenEdgeEffectManager(mContext, mView);
        mSpenLatencyConfiguration = new SpenLatencyConfiguration(context);

        // The manager's native handle is handed to the engine right after creation, and close()
        // closes the manager before finalizing the engine.
        mControlObjectManager = new SpenControlObjectManager();
        Native_setControlObjectManager(nativePainting, mControlObjectManager.getNativeHandle());

        mContextMenu = new SpenContextMenu(mView);
        // set native context menu to the engine
        Native_setContextMenu(nativePainting, mContextMenu.getNativeContextMenu());

        // enable Fbr default
        setFrontBufferRenderingEnabled(true);

        // enable prediction
        setPredictionEnabled(true);
    }

    /**
     * Builds the native context from the draw loop's message queue and renderer type, together
     * with new display and configuration helpers. It then passes that context, the hover pointer
     * and the pen sound to Native_init. A zero result is reported through
     * SpenError.ThrowUncheckedException instead of being stored silently.
     */
    private void constructNativePainting() {
        mDisplay = new SpenDisplay(mContext);
        mConfiguration = new SpenConfiguration(mContext);
        mNativeContext = new SpenContext(mContext, mDrawLoop.getMsgQueueHandle(), mDisplay, mConfiguration,
                mDrawLoop.getRendererType());
        mHoverPointer = new SpenHoverPointerIcon(mContext, mView);
        mHoverPointer.setPenIconStyle(1210);
        mPenSound = new SpenPenSound(mContext);
        nativePainting = Native_init(this, mDrawLoop, mNativeContext.getHandle(), mHoverPointer, mPenSound);
        if (nativePainting == 0) {
            SpenError.ThrowUncheckedException(8, " : nativePainting must not be null");
        }
    }

    /**
     * Tears down in dependency order. First go the helpers registered with the engine: context
     * menu, control-object manager, latency configuration and front-buffer pad. Then the engine
     * itself is finalized, and after it the hover pointer, pen sound, cached bitmaps, native
     * context, configuration, display, edge effects and view core. finalizeFbrDrawPad must run
     * while the handle is still live so it can detach the pad from the engine.
     */
    public void close() {
        Log.i(TAG, "close");

        mContextMenu.close();
        mContextMenu = null;

        mControlObjectManager.close();

        mSpenLatencyConfiguration.close();
        mSpenLatencyConfiguration = null;

        finalizeFbrDrawPad();

        // The handle is cleared under the same lock that setScreenOrientation, setPaintingDoc and
        // RequestReadyForSave hold, so those methods cannot run against an engine that is being
        // finalized.
        synchronized (this) {
            mContext = null;

            if (nativePainting != 0) {
                Native_finalize(nativePainting);
                nativePainting = 0;
            }
        }

        mHoverPointer.removeHoveringIcon();
        mHoverPointer.close();
        mPenSound.close();

        mPaperBitmap = null;
        mPaperDrawable = null;
        mDepthBitmap = null;
        mDepthDrawable = null;

        // The native context is closed only after Native_finalize because the engine was created
        // with its handle.
        if (mNativeContext != null) {
            mNativeContext.close();
            mNativeContext = null;
        }
        mConfiguration.close();
        if (mDisplay != null) {
            mDisplay.close();
            mDisplay = null;
        }

        if (mEdgeEffectManager != null) {
            mEdgeEffectManager.close();
            mEdgeEffectManager = null;
        }

        if (mViewCore != null) {
            mViewCore.close();
            mViewCore = null;
        }

        mView = null;
    }

    /**
     * Filters a touch event and hands it to the engine. It returns false, leaving the event to the
     * caller, when the engine is gone, when a down arrives with only the secondary button pressed,
     * or when the gesture began outside mAllowTouchRect. It returns true in two cases: when a
     * listener's onPreTouchView consumes the event before the engine sees it, and after the
     * engine, the pen sound and onTouchView have all received it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (nativePainting == 0) {
            return false;
        }

        // getAction() equals ACTION_DOWN only for the first pointer's down. The button state must
        // equal BUTTON_SECONDARY exactly, so a down with the secondary button plus another button
        // still passes.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
            return false;
        }

        // The masked action strips the pointer index, so the extra pointers of a multi-finger
        // gesture arrive as pointer-down and pointer-up, which never match ACTION_DOWN.
        int action = event.getActionMasked();
        int toolType;
        // pen-specific actions are handled with the pen tool type
        if (action == MotionEventWrapper.ACTION_PEN_DOWN
                || action == MotionEventWrapper.ACTION_PEN_MOVE
                || action == MotionEventWrapper.ACTION_PEN_UP
                || action == MotionEventWrapper.ACTION_PEN_CANCEL) {
            // For the four pen-specific actions, the fixed tool type 6 replaces the first
            // pointer's reported tool type in the tool-type-action lookup and in the log.
            toolType = 6;
        } else {
            toolType = event.getToolType(0);
        }

        // Both a plain ACTION_DOWN and a pen-down reset the decision. Before the first non-empty
        // layout, mAllowTouchRect is empty, so every gesture is refused here.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
            mIsDisAllowTouch = !isTouchableArea(event);

            // check touch rejection status here
            if (mIsDisAllowTouch) {
                Log.i(TAG, "[JavaGesture] disallow touch down");
            }
        }

        if (mIsDisAllowTouch) {
            return false;
        }

        // The looked-up tool-type action is used only for the pen sound and the log. The engine
        // receives the raw event.
        int sActionType = getToolTypeAction(toolType);
        long time = System.currentTimeMillis();
        Log.i(TAG, "[JavaGesture] Paint onTouch begin. action=" + action + ", toolType=" + toolType +
                ", toolTypeAction=" + sActionType);
        // set motion event to java gesture
        SpenGesture.onTouchEvent(event, false);

        // Native_onTouch() may not be scheduled with draw request
        mView.invalidate(0, 0, 0, 0);

        if (action == MotionEventWrapper.ACTION_PEN_DOWN) {
            SpenLogInjector.insertLog(mContext, "P001", mContext.getPackageName());
        }

        // When a listener returns true from onPreTouchView, the engine, the pen sound and
        // onTouchView are all skipped. SpenGesture and the invalidate above have already seen the
        // event by then.
        if (mListenerManager != null &&
                mListenerManager.onPreTouchView(mView, event)) {
            Log.v(TAG, "[JavaGesture] Paint Performance onPreTouchViewTimeInMillis has consumed" +
                    " action=" + action + ", elapsed=" + (System.currentTimeMillis() - time));
            return true;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            for (int index = 0; index < event.getHistorySize(); index++) {
                Log.i(TAG, "[JavaGesture] Paint index : " + index + " , down time : " +
                        event.getDownTime() + " , eventTime : " +
                        event.getHistoricalEventTime(index));
            }
            Log.i(TAG, "[JavaGesture] Paint down time : " + event.getDownTime() + ", eventTime : " +
                    event.getEventTime());
        }

        // A new wrapper is built for each event. The engine's boolean result is not used, and the
        // method reports true either way.
        SpenMotionEvent spenEvent = new SpenMotionEvent(event);
        Native_onTouch(nativePainting, spenEvent);
        mPenSound.onTouch(event, sActionType);
        if (mListenerManager != null) {
            mListenerManager.onTouchView(mView, event);
        }

        Log.i(TAG, "[JavaGesture] Paint onTouch end. (" + event.getX() + ", " +
                event.getY() + "), elapsed=" + (System.currentTimeMillis() - time) + "ms");
        return true;
    }

    /**
     * Every hover event is wrapped and passed to the engine. The method returns true, so the
     * hosting view treats hover as consumed.
     */
    public boolean onHoverEvent(android.view.MotionEvent motionEvent) {
        SpenMotionEvent spenEvent = new SpenMotionEvent(motionEvent);
        Native_onHover(nativePainting, spenEvent);
        return true;
    }

    /**
     * Rounds the view-local position by adding 0.5 and truncating, then tests it against
     * mAllowTouchRect, whose right and bottom edges are exclusive. For example, with a width of
     * 1080 and a right margin of 40 the rect ends at 1040: x = 1039.4 becomes 1039 and is allowed,
     * while x = 1039.6 becomes 1040 and is refused. Truncation goes toward zero, so x = -0.7
     * becomes 0.
     */
    private boolean isTouchableArea(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // round-to-closest
        int ix = (int) (x + 0.5f);
        int iy = (int) (y + 0.5f);
        return mAllowTouchRect.contains(ix, iy);
    }

    /**
     * Acts only on pointer-class scroll events. Non-pointer sources and other pointer actions are
     * reported as consumed without doing anything. mMouseWheelZoomEnabled decides whether the
     * wheel zooms about the cursor or pans the view.
     */
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        if ((motionEvent.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0) {
            // Not a pointer move event
            return true;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
            if (motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                Log.v(TAG, "ACTION_SCROLL:Zoom Out = " + motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL));
            } else {
                Log.v(TAG, "ACTION_SCROLL:Zoom In = " + motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL));
            }
            if (mMouseWheelZoomEnabled) {
                // For example, at zoom 1.0 one wheel notch up (VSCROLL = 1) requests 1.05 centred
                // on the cursor position, and one notch down requests 0.95.
                setZoomScale(getZoomScale() + (motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL) * ZOOM_RATIO_STEP),
                        motionEvent.getX(), motionEvent.getY());
            } else {
                // A null pan drops the scroll. Both axes are subtracted, so VSCROLL = 1 moves the
                // pan y by -5 and HSCROLL = 1 moves the pan x by -5.
                PointF point = getPan();
                if (point != null) {
                    point.x -= PAN_SCROLL_STEP * motionEvent.getAxisValue(MotionEvent.AXIS_HSCROLL);
                    point.y -= PAN_SCROLL_STEP * motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    setPan(point);
                }
            }
        }
        return true;
    }

    /**
     * Ties pen-sound registration to window focus. setPaintingDoc also registers it whenever a new
     * document is installed.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (mPenSound == null) {
            return;
        }

        if (hasWindowFocus) {
            Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : true");
            mPenSound.registerPenSoundSolution();
        } else {
            Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : false");
            mPenSound.unregisterPenSoundSolution();
        }
    }

    /**
     * The orientation argument is only logged. The engine receives the rotation read from the
     * default display, after SpenDisplay has refreshed its own orientation from the context. The
     * instance lock keeps close() from clearing the handle or the context midway.
     */
    public void setScreenOrientation(final int orientation) {
        synchronized (this) {
            if (nativePainting == 0) {
                return;
            }
            mDisplay.updateScreenOrientation(mContext);
            Log.i(TAG, "onOrientationChanged, orientation = " + orientation);
            WindowManager windowManager = ((WindowManager) mContext.
                    getSystemService(Context.WINDOW_SERVICE));
            Display display = windowManager.getDefaultDisplay();
            Native_setScreenOrientation(nativePainting, display.getRotation());
        }
    }

    /**
     * The margin is applied right away against the last laid-out size.
     */
    public void setTouchMargin(int left, int top, int right, int bottom) {
        mTouchMargin.set(left, top, right, bottom);
        updateAllowTouchRect();
    }

    public boolean isToolTipEnabled() {
        return mHoverPointer != null && mHoverPointer.isToolTipEnabled();
    }

    public void setToolTipEnabled(boolean enable) {
        Log.d(TAG, "setToolTipEnabled=" + enable);
        mHoverPointer.setToolTipEnabled(enable);
    }

    /**
     * For example, a 1080 x 1920 layout with margins (10, 20, 30, 40) gives the rect (10, 20,
     * 1050, 1880). Margins that add up to more than the size produce an inverted rect that
     * contains no point, so every down is refused.
     */
    private void updateAllowTouchRect() {
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            mAllowTouchRect.setEmpty();
        } else {
            mAllowTouchRect.set(mTouchMargin.left,
                    mTouchMargin.top,
                    mScreenWidth - mTouchMargin.right,
                    mScreenHeight - mTouchMargin.bottom);
        }
    }

    /**
     * Layouts of zero width or height are ignored, so the last non-empty size and touch area stay
     * in effect. The size goes to the edge-effect manager and the draw loop before the engine
     * receives the full bounds.
     */
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        if (nativePainting == 0) {
            return;
        }

        int width = right - left;
        int height = bottom - top;

        if (width == 0 || height == 0) {
            return;
        }
        mScreenWidth = width;
        mScreenHeight = height;
        updateAllowTouchRect();

        mEdgeEffectManager.setScreenInfo(mScreenWidth, mScreenHeight, 0, 0);
        mDrawLoop.setScreenSize(width, height);

        Native_onLayout(nativePainting, isChanged, left, top, right, bottom);
    }

    /**
     * The zoom, delta, pan and margin methods hand their work to the view core's delta-zoom object
     * without testing nativePainting. They need mViewCore, which close() sets to null, so they
     * must not be called after close().
     */
    public void setZoomScale(float zoom, float x, float y) {
        mViewCore.getDeltaZoom().setZoomScale(zoom, x, y);
    }

    public float getZoomScale() {
        return mViewCore.getDeltaZoom().getZoomScale();
    }

    public float getMinZoomScale() {
        return mViewCore.getDeltaZoom().getMinZoomScale();
    }

    public boolean setMaxZoomScale(float zoom) {
        return mViewCore.getDeltaZoom().setMaxZoomScale(zoom);
    }

    public float getMaxZoomScale() {
        return mViewCore.getDeltaZoom().getMaxZoomScale();
    }

    /**
     * The double-tap and hover-scroll options go straight to the gesture controller built from the
     * engine's handle in the constructor.
     */
    public void setDoubleTapZoomEnabled(boolean enable) {
        mGestureController.setDoubleTapZoomEnabled(enable);
    }

    public void setHoverScrollEnabled(boolean enable) {
        mGestureController.setHoverScrollEnabled(enable);
    }

    public void setHoverScrollOption(long timeout, float maxSpeed, int reserved) {
        mGestureController.setHoverScrollOption(timeout, maxSpeed, reserved);
    }

    public void setZoomable(boolean zoomable) {
        mViewCore.getDeltaZoom().setZoomable(zoomable);
    }

    public boolean isZoomable() {
        return mViewCore.getDeltaZoom().isZoomable();
    }

    public void setZoomListener(SpenZoomListener listener) {
        mViewCore.getDeltaZoom().setZoomListener(listener);
    }

    /**
     * The single listener manager receives touch, pen, eraser, document, replay, capture and
     * color-picker events. Passing null turns all of them off, because each call site checks for
     * null.
     */
    public void setListenerManager(ListenerManager listener) {
        mListenerManager = listener;
    }

    /**
     * The image, effect and density are forwarded unchanged. setPaintingDoc uses this to install
     * the paper texture.
     */
    public boolean setSketchImage(Bitmap bitmap, int sketchEffect, int sketchDensity) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_setSketchImage(nativePainting, bitmap, sketchEffect, sketchDensity);
    }

    public void rasterize(int option) {
        if (nativePainting == 0) {
            return;
        }
        Native_rasterize(nativePainting, option);
    }

    /**
     * Allocates a bitmap at document size, lets the engine fill it, and optionally scales it. At
     * scale 1 the same bitmap is returned, and the finally block leaves it alone because the local
     * reference was cleared. When scaling, the full-size source is recycled and only the scaled
     * copy is returned. When the engine reports failure, the source is recycled and null is
     * returned. Without a document the size is 0, createBitmap throws, and the failure is
     * re-raised through SpenError.
     */
    public Bitmap captureLayer(float scale, int layerIndex) {
        if (nativePainting == 0) {
            return null;
        }
        Bitmap bitmap = null;
        Bitmap capturedBitmap = null;
        try {
            int width = getCanvasWidth();
            int height = getCanvasHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (Native_captureLayer(nativePainting, bitmap, layerIndex)) {
                // scale is compared exactly with 1. Any other value goes through
                // createScaledBitmap with truncated sizes; for example, a 2000 x 1500 document at
                // 0.5 gives 1000 x 750, and 1000 pixels at 0.333 gives 333.
                if (scale == 1) {
                    capturedBitmap = bitmap;
                    // the caller owns the captured bitmap
                    bitmap = null;
                } else {
                    capturedBitmap = Bitmap.createScaledBitmap(bitmap,
                            (int) (width * scale), (int) (height * scale), true);
                }
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return capturedBitmap;
    }

    /**
     * Follows the same allocation, scaling and recycling rules as captureLayer, but the engine
     * fills the bitmap with the page at pageIndex.
     */
    public Bitmap capturePage(float scale, int pageIndex) {
        if (nativePainting == 0) {
            return null;
        }
        Bitmap bitmap = null;
        Bitmap capturedBitmap = null;
        try {
            int width = getCanvasWidth();
            int height = getCanvasHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (Native_capturePage(nativePainting, bitmap, pageIndex)) {
                if (scale == 1) {
                    capturedBitmap = bitmap;
                    // the caller owns the captured bitmap
                    bitmap = null;
                } else {
                    capturedBitmap = Bitmap.createScaledBitmap(bitmap,
                            (int) (width * scale), (int) (height * scale), true);
                }
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return capturedBitmap;
    }

    /**
     * The bitmap takes the rect's width and height truncated to int, so a 10.9 x 5.2 rect gives 10
     * x 5; only the engine sees the rect's position. A rect less than one pixel wide or high
     * passes the isEmpty check, but createBitmap then fails and the failure is re-raised through
     * SpenError.
     */
    public Bitmap captureRect(RectF rect) {
        if (nativePainting == 0 || rect == null || rect.isEmpty()) {
            return null;
        }
        Bitmap bitmap = null;
        Bitmap capturedBitmap = null;
        try {
            bitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
            if (Native_captureRect(nativePainting, bitmap, rect)) {
                capturedBitmap = bitmap;
                // the caller owns the captured bitmap
                bitmap = null;
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Failed to create bitmap" + " w = " + rect.width() + " h = " + rect.height());
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return capturedBitmap;
    }

    // Here, it returns the bitmap which is displayed.
    public Bitmap captureCurrentView(boolean isShowBackground) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }

        if (mScreenWidth == 0 || mScreenHeight == 0) {
            Log.e(TAG, "Not yet to create view");
            SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            return null;
        }
        Bitmap bitmap = null;
        Bitmap capturedBitmap = null;
        try {
            bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
            if (Native_captureCurrentView(nativePainting, bitmap, isShowBackground)) {
                capturedBitmap = bitmap;
                // the caller owns the captured bitmap
                bitmap = null;
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return capturedBitmap;
    }

    public boolean clearCurrentLayer() {
        if (nativePainting == 0) {
            return false;
        }
        return Native_clearCurrentLayer(nativePainting);
    }

    /**
     * If the device reports prediction type 0, the call does nothing at all, and
     * mIsPredictionEnabled keeps its previous value. Otherwise the native side receives the
     * supported prediction type when enable is true, and 0 when enable is false.
     */
    public void setPredictionEnabled(boolean enable) {
        int predictionType = mSpenLatencyConfiguration.getSupportPrediction();

        if (predictionType == 0) {
            return;
        }

        // The flag is stored before the handle check, so a call made after the engine is gone
        // still changes what isPredictionEnabled reports.
        mIsPredictionEnabled = enable;

        if (nativePainting == 0) {
            return;
        }

        Native_setPredictionType(nativePainting, enable ? predictionType : 0);
    }

    public boolean isPredictionEnabled() {
        return mIsPredictionEnabled;
    }

    /**
     * Returns whether front-buffer rendering is active after the call. Disabling returns true even
     * when no pad existed. Enabling returns false in four cases: the feature flag is off,
     * isChromeOS() reports true, the engine is gone, or the configuration reports no support. It
     * returns true when a pad already exists or has just been created. The isChromeOS check comes
     * before the useFbr branch, so there it also refuses disabling and leaves any pad in place.
     */
    public boolean setFrontBufferRenderingEnabled(boolean useFbr) {
        if (!mIsFbrSupportedFeature && useFbr) {
            Log.d(TAG, "setFrontBufferRenderingEnabled false. not supported feature running");
            return false;
        }
        if (mSpenLatencyConfiguration.isChromeOS()) {
            Log.d(TAG, "setFrontBufferRenderingEnabled false. Temporarily disabled for Chrome OS");
            return false;
        }
        if (nativePainting == 0) {
            return false;
        }

        Log.d(TAG, "setFrontBufferRenderingEnabled = " + useFbr
                + ", (mFbrDrawPad == null) = " + (mFbrDrawPad == null)
                + ", isFBRSupported = " + mSpenLatencyConfiguration.isFrontBufferRenderingSupported());

        if (!useFbr) {
            // UI will be rendered on main surface only.
            finalizeFbrDrawPad();
            return true;
        }

        // to support the separated thread UI rendering
        if (mFbrDrawPad == null && mSpenLatencyConfiguration.isFrontBufferRenderingSupported()) {
            createFbrDrawPad();
        }

        return mFbrDrawPad != null;
    }

    public boolean isFbrDrawPadEnabled() {
        return mFbrDrawPad != null;
    }

    public boolean isPaperEnabled() {
        return mIsPaper;
    }

    public void setPaperEnabled(boolean enable) {
        mIsPaper = enable;
    }

    /**
     * setColoringArea and setLayerMask both go through Native_setLayerMask. The final flag marks
     * the mask as a coloring area: true here, false in setLayerMask.
     */
    public void setColoringArea(int layerIndex, Bitmap maskBitmap) {
        if (nativePainting == 0) {
            return;
        }
        Native_setLayerMask(nativePainting, layerIndex, maskBitmap, true);
    }

    public void setLayerMask(int layerIndex, Bitmap maskBitmap) {
        if (nativePainting == 0) {
            return;
        }
        Native_setLayerMask(nativePainting, layerIndex, maskBitmap, false);
    }

    public boolean hasLayerMask(int layerIndex) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_hasLayerMask(nativePainting, layerIndex);
    }

    /**
     * This overload addresses a page by index. The next overload places the bitmap into pageRect
     * on a given layer at a resolution, and refuses a null or empty rect before calling the
     * engine.
     */
    public boolean setLayerBitmap(Bitmap bitmap, int pageIndex, boolean isBackground) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_setLayerBitmap(nativePainting, bitmap, pageIndex, isBackground);
    }

    public boolean setLayerBitmap(Bitmap bitmap, RectF pageRect, int layerIndex, int resolution, boolean isBackground) {
        if (nativePainting == 0 || pageRect == null || pageRect.isEmpty()) {
            return false;
        }
        return Native_setLayerBitmap(nativePainting, bitmap, pageRect, layerIndex, resolution, isBackground);
    }

    public boolean setSelectedBitmap(Bitmap bitmap, RectF rect) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_setSelectedBitmap(nativePainting, bitmap, rect);
    }

    public Bitmap getSelectedBitmap() {
        if (nativePainting == 0) {
            return null;
        }
        return Native_getSelectedBitmap(nativePainting);
    }

    public boolean isSelectedBitmap() {
        if (nativePainting == 0) {
            return false;
        }
        return Native_isSelectedBitmap(nativePainting);
    }

    public void deleteSelectedBitmap() {
        if (nativePainting == 0) {
            return;
        }
        Native_deleteSelectedBitmap(nativePainting);
    }

    public boolean selectCurrentLayerContent() {
        if (nativePainting == 0) {
            return false;
        }
        return Native_selectCurrentLayerContent(nativePainting);
    }

    public void setIntersectSelection(boolean intersect) {
        if (nativePainting == 0) {
            return;
        }
        Native_setIntersectSelection(nativePainting, intersect);
    }

    public void setSelectionType(int objectType) {
        if (nativePainting == 0) {
            return;
        }
        Native_setSelectionType(nativePainting, objectType);
    }

    /**
     * A null document detaches the current one from the engine and returns false. A document that
     * equals the current one returns true without doing anything, so paper and pen-sound setup are
     * not repeated. Otherwise the depth map is sent before the document itself. On success the
     * paper texture is applied when mIsPaper is set, pen sound is re-registered and tuned, and the
     * listener's onPageDocCompleted fires.
     */
    public synchronized boolean setPaintingDoc(SpenPaintingDoc paintingDoc, boolean isReset) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }

        if (paintingDoc == null) {
            Log.e(TAG, "setPaintingDoc is closed");
            Native_setPaintingDoc(nativePainting, null, isReset);
            mPaintingDoc = null;
            return false;
        }

        if (paintingDoc.equals(mPaintingDoc)) {
            Log.e(TAG, "setPaintingDoc is same");
            return true;
        }

        // The document is stored before the engine accepts it and set back to null if the engine
        // refuses it.
        mPaintingDoc = paintingDoc;
        // The depth map is loaded and sent for every new document, whether or not paper is
        // enabled.
        mDepthDrawable = (BitmapDrawable) (mContext.getResources().getDrawable(R.drawable.paper_kent_depthmap));
        mDepthBitmap = mDepthDrawable.getBitmap();
        Native_setPaperDepthMap(nativePainting, mDepthBitmap);


        boolean result = Native_setPaintingDoc(nativePainting, paintingDoc, isReset);
        if (!result) {
            Log.e(TAG, "setPaintingDoc failed");
            mPaintingDoc = null;
            return false;
        }

        if (mIsPaper) {
            mPaperDrawable = null;
            mPaperDrawable = (BitmapDrawable) (mContext.getResources().getDrawable(R.drawable.paper_kent));

            mPaperBitmap = null;
            mPaperBitmap = mPaperDrawable.getBitmap();

            // Foreground coloring is switched on before the paper texture is installed through
            // setSketchImage with fixed effect and density values. The setSketchImage result is
            // not checked.
            setColoringForegroundEnabled(true);
            setSketchImage(mPaperBitmap, 3, 100);
        }

        mPenSound.registerPenSoundSolution();
        // Pen sound is tuned to the view core's current pen style. applyPenSettingInfo follows the
        // same path with a newly set pen's name.
        initPenSoundInfo(mViewCore.getPenStyle());

        // The argument is not read by onPaintingDocCompleted.
        onPaintingDocCompleted(0);

        return true;
    }

    public synchronized SpenPaintingDoc getPaintingDoc() {
        return mPaintingDoc;
    }

    /**
     * Returns 0 when there is no engine or no document. The layer and page captures size their
     * bitmaps from this value and its height counterpart.
     */
    public int getCanvasWidth() {
        if (nativePainting == 0) {
            return 0;
        }
        return mPaintingDoc != null ? mPaintingDoc.getWidth() : 0;
    }

    public int getCanvasHeight() {
        if (nativePainting == 0) {
            return 0;
        }
        return mPaintingDoc != null ? mPaintingDoc.getHeight() : 0;
    }

    /**
     * Only stretching is supported: stretch = false returns false without telling the engine. Each
     * ratio is updated only when that document dimension is positive, so without a document both
     * keep their previous values. For example, a 1000 x 500 document stretched to 2000 x 1500
     * gives ratios 2.0 and 3.0.
     */
    public boolean setForceStretchView(boolean stretch, int width, int height) {
        if (nativePainting == 0) {
            return false;
        }
        if (!stretch) return false;

        float docWidth = getCanvasWidth();
        if (docWidth > 0) {
            mStretchRatio.x = width / docWidth;
        }
        float docHeight = getCanvasHeight();
        if (docHeight > 0) {
            mStretchRatio.y = height / docHeight;
        }
        return Native_setForceStretchView(nativePainting, stretch,
                width, height);
    }

    /**
     * The equals check against the cached copy runs before any size conversion. A non-zero
     * sizeLevel then overwrites size in the caller's own object with the dp size derived from the
     * pen name and level. The cache keeps a copy of the adjusted info, and applyPenSettingInfo
     * pushes it to the view core, logs it, retunes the pen sound and notifies onPenChanged.
     */
    public void setPenSettingInfo(SpenSettingPenInfo penInfo) {
        if (nativePainting == 0 || penInfo == null ||
                mCurPenInfo.equals(penInfo)) {
            return;
        }
        if (penInfo.sizeLevel != 0) {
            penInfo.size = SpenPenUtil.convertSizeLevelToDpSize(mContext,
                    penInfo.name, penInfo.sizeLevel);
            Log.i(TAG, "setPenSettingInfo size2=" + penInfo.size);
        }

        mCurPenInfo = new SpenSettingPenInfo(penInfo);
        applyPenSettingInfo(penInfo);
    }

    public SpenSettingPenInfo getPenSettingInfo() {
        return mCurPenInfo;
    }

    /**
     * Uses the same change check and sizeLevel conversion as setPenSettingInfo. It applies through
     * the view core's eraser path and notifies onEraserChanged, and it does not retune the pen
     * sound.
     */
    public void setEraserSettingInfo(SpenSettingPenInfo eraserInfo) {
        if (nativePainting == 0 ||
                eraserInfo == null ||
                mCurEraserInfo.equals(eraserInfo)) {
            return;
        }
        if (eraserInfo.sizeLevel != 0) {
            eraserInfo.size = SpenPenUtil.convertSizeLevelToDpSize(mContext,
                    eraserInfo.name, eraserInfo.sizeLevel);
            Log.i(TAG, "setEraserSettingInfo size2=" + eraserInfo.size);
        }

        mCurEraserInfo = new SpenSettingPenInfo(eraserInfo);
        applyEraserSettingInfo(eraserInfo);
    }

    public SpenSettingPenInfo getEraserSettingInfo() {
        return mCurEraserInfo;
    }

    /**
     * A copy goes into the cache, while the caller's own object is what the engine receives, and
     * only when it differs from the cached fill settings.
     */
    public void setFillColorInfo(SpenSettingFillColorInfo fillColorInfo) {
        if (nativePainting == 0 || fillColorInfo == null ||
                mCurFillColorInfo.equals(fillColorInfo)) {
            return;
        }
        mCurFillColorInfo = new SpenSettingFillColorInfo(fillColorInfo);
        Native_setFillColorInfo(nativePainting, fillColorInfo);
    }

    public SpenSettingFillColorInfo getFillColorInfo() {
        return mCurFillColorInfo;
    }

    /**
     * Switches the mouse wheel in onGenericMotionEvent between zooming (true) and panning (false).
     */
    public void setMouseWheelZoomEnabled(boolean enabled) {
        mMouseWheelZoomEnabled = enabled;
    }

    public void setDelta(float deltaX, float deltaY) {
        mViewCore.getDeltaZoom().setDelta(deltaX, deltaY);
    }

    public PointF getDelta() {
        return mViewCore.getDeltaZoom().getDelta();
    }

    public void setPan(PointF pan) {
        mViewCore.getDeltaZoom().setPan(pan);
    }

    public PointF getPan() {
        return mViewCore.getDeltaZoom().getPan();
    }

    public void setMargin(float left, float top, float right, float bottom) {
        mViewCore.getDeltaZoom().setMargin(left, top, right, bottom);
    }

    public boolean setMinZoomScale(float minZoomScale) {
        return mViewCore.getDeltaZoom().setMinZoomScale(minZoomScale);
    }

    /**
     * onTouchEvent uses this lookup to pick the pen-sound behaviour for each event.
     */
    public int getToolTypeAction(int toolType) {
        return mViewCore.getToolTypeAction(toolType);
    }

    public void setToolTypeAction(int toolType, int toolTypeAction) {
        mViewCore.setToolTypeAction(toolType, toolTypeAction);
    }

    public void setColoringForegroundEnabled(boolean enable) {
        if (nativePainting == 0) {
            return;
        }

        Native_setColoringForegroundEnabled(nativePainting, enable);
    }

    /**
     * Both action-mode methods do nothing after close(), which sets mContextMenu to null.
     * stopActionMode hides the context menu.
     */
    public void startActionMode() {
        Log.d(TAG, "startActionMode");
        if (mContextMenu == null) {
            return;
        }
        mContextMenu.startActionMode();
    }

    public void stopActionMode() {
        Log.d(TAG, "stopActionMode");
        if (mContextMenu == null) {
            return;
        }
        mContextMenu.hideContextMenu();
    }

    public void setStrokeToShapeEnabled(boolean enable) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }
        Native_setStrokeToShapeEnabled(nativePainting, enable);
    }

    public void commitStroke() {
        if (nativePainting == 0) {
            return;
        }
        Native_commitStroke(nativePainting);
    }

    public void cancelStroke() {
        if (nativePainting == 0) {
            return;
        }
        Native_cancelStroke(nativePainting);
    }

    public void cancelSelectionChange() {
        if (nativePainting == 0) {
            return;
        }
        Native_cancelSelectionChange(nativePainting);
    }

    /**
     * Read only by setFrontBufferRenderingEnabled when it is asked to enable. The constructor has
     * already enabled front-buffer rendering with the default of true, so setting false here does
     * not remove an existing pad.
     */
    public void setIsFbrSupportedFeature(boolean enabled) {
        mIsFbrSupportedFeature = enabled;
    }

    public SpenIPaintingGestureController getGestureController() {
        return mGestureController;
    }

    /**
     * White is the fallback when the engine is gone.
     */
    public int getBlankColor() {
        if (nativePainting == 0) {
            return Color.WHITE;
        }

        return Native_getBlankColor(nativePainting);
    }

    public void setBlankColor(int blankColor) {
        if (nativePainting == 0) {
            return;
        }

        Native_setBlankColor(nativePainting, blankColor);
    }

    public RectF getValidRect(int gravity, int alignment, int tilemode, int reverse) {
        return Native_getValidRect(nativePainting, gravity, alignment, tilemode, reverse);
    }

    /**
     * The replay methods forward to the engine. Once the handle is cleared they report false or 0,
     * except getReplayAnchorBitmapInterval, which reports -1. Listeners receive replay progress
     * and completion through onProgressChanged and onCompleted.
     */
    public boolean setReplayPosition(int frameIndex) {
        if (nativePainting == 0) {
            return false;
        }

        return Native_setReplayPosition(nativePainting, frameIndex);
    }

    public int getReplayFrameCount() {
        if (nativePainting == 0) {
            return 0;
        }

        return Native_getReplayFrameCount(nativePainting);
    }

    public int getReplayDuration() {
        if (nativePainting == 0) {
            return 0;
        }

        return Native_getReplayDuration(nativePainting);
    }

    public int getReplayState() {
        if (nativePainting == 0) {
            return 0;
        }

        return Native_getReplayState(nativePainting);
    }

    public boolean setReplaySpeed(int speed) {
        if (nativePainting == 0) {
            return false;
        }

        return Native_setReplaySpeed(nativePainting, speed);
    }

    public void setReplayAnchorBitmapEnabled(boolean enable) {
        if (nativePainting == 0) {
            return;
        }

        Native_setReplayAnchorBitmapEnabled(nativePainting, enable);
    }

    public boolean setReplayAnchorBitmapInterval(int frameCount) {
        if (nativePainting == 0) {
            return false;
        }

        return Native_setReplayAnchorBitmapInterval(nativePainting, frameCount);
    }

    public int getReplayAnchorBitmapInterval() {
        if (nativePainting == 0) {
            return -1;
        }

        return Native_getReplayAnchorBitmapInterval(nativePainting);
    }

    public boolean startReplay() {
        if (nativePainting == 0) {
            return false;
        }

        return Native_startReplay(nativePainting);
    }

    public boolean pauseReplay() {
        if (nativePainting == 0) {
            return false;
        }

        return Native_pauseReplay(nativePainting);
    }

    public boolean resumeReplay() {
        if (nativePainting == 0) {
            return false;
        }

        return Native_resumeReplay(nativePainting);
    }

    public boolean stopReplay() {
        if (nativePainting == 0) {
            return false;
        }

        return Native_stopReplay(nativePainting);
    }

    public SpenControlObjectManager getControlObjectManager() {
        return mControlObjectManager;
    }

    /**
     * Adds a pad that has no parent at index 0 of the view's parent, which puts it first in child
     * order, hidden and as a media-overlay surface. The parent check keeps a pad from being added
     * twice. The caller must make sure mView has a ViewGroup parent.
     */
    private void addFBRView() {
        ViewGroup parentView = (ViewGroup) mView.getParent();

        if (mFbrDrawPad != null && mFbrDrawPad.getParent() == null) {
            mFbrDrawPad.setVisibility(View.INVISIBLE);
            mFbrDrawPad.setZOrderMediaOverlay(true);
            parentView.addView(mFbrDrawPad, 0);
        }
    }

    /**
     * Re-parents the pad on every attach: it leaves whatever parent it had and is added under the
     * painting view's current parent. This also covers a pad created in the constructor while the
     * view had no parent yet.
     */
    public void onAttachedToWindow() {
        ViewParent parent = mView.getParent();
        mEdgeEffectManager.attachToParentView(parent);

        if (mFbrDrawPad != null && mFbrDrawPad.getParent() != null) {
            ((ViewGroup) mFbrDrawPad.getParent()).removeView(mFbrDrawPad);
        }
        addFBRView();
    }

    private void onPaintingDocCompleted(int result) {
        if (mListenerManager == null) {
            return;
        }

        Log.d(TAG, "onPaintingDocCompleted");
        mListenerManager.onPageDocCompleted(getPaintingDoc());
    }

    /**
     * Forwards replay completion to the listener manager, if one is set.
     */
    public void onCompleted() {
        Log.d(TAG, "Replay onCompleted");
        if (mListenerManager == null) {
            return;
        }

        mListenerManager.onLayeredPaintingReplayCompleted();
    }

    /**
     * Forwards frame and time progress unchanged to the listener's progress method.
     */
    public void onProgressChanged(int curFrame, int totalFrame, int curTime, int totalTime) {
        Log.d(TAG, "Replay onProgressChanged = " + curFrame);
        if (mListenerManager == null) {
            return;
        }

        mListenerManager.onLayeredPaintingReplayProgressChangeds(curFrame, totalFrame, curTime, totalTime);
    }

    /**
     * Forwards a finished anchor-bitmap capture to the listener manager, if one is set.
     */
    private void onCaptureCompleted() {
        Log.d(TAG, "AnchorBitmap onCaptureCompleted");
        if (mListenerManager == null) {
            return;
        }

        mListenerManager.onCaptureCompleted();
    }

    /**
     * Does nothing once close() has cleared the edge-effect manager.
     */
    private void onShowEdgeEffect(boolean left, boolean top, boolean right,
            boolean bottom, float deltaX, float deltaY) {
        if (mEdgeEffectManager == null) {
            return;
        }
        mEdgeEffectManager.showEdgeEffect(left, top, right, bottom, deltaX, deltaY);
    }

    /**
     * The listener takes the color first, then action and object type, which is a different order
     * from this method's parameters.
     */
    private void onColorPickerChanged(int action, int objectType, int color) {
        Log.d(TAG, "onColorPickerChanged color" + color);
        if (mListenerManager == null) {
            return;
        }

        mListenerManager.onColorPicked(color, action, objectType);
    }

    /**
     * Checked and called under the instance lock, so close() cannot finalize the engine between
     * the check and the call.
     */
    public boolean RequestReadyForSave() {
        synchronized (this) {
            if (nativePainting == 0) {
                return false;
            }
            return Native_requestReadyForSave(nativePainting);
        }
    }

    /**
     * The view core is updated before initPenSoundInfo, which reads the pen size or particle
     * density back from the view core. Listeners hear about the change last.
     */
    private void applyPenSettingInfo(SpenSettingPenInfo penInfo) {
        mViewCore.setPenSettingInfo(penInfo, mDisplay);
        printSettingPenInfoLog(penInfo);
        initPenSoundInfo(penInfo.name);

        if (mListenerManager != null) {
            mListenerManager.onPenChanged(penInfo);
        }
    }

    private void applyEraserSettingInfo(SpenSettingPenInfo eraserInfo) {
        mViewCore.setEraserSettingInfo(eraserInfo, mDisplay);
        printSettingPenInfoLog(eraserInfo);
        if (mListenerManager != null) {
            mListenerManager.onEraserChanged(eraserInfo);
        }
    }

    /**
     * A null or empty name leaves the pen sound unchanged. The colored-pencil pen is tuned by the
     * view core's particle density, and any other pen by the view core's pen size.
     */
    private void initPenSoundInfo(String penName) {
        if (penName == null || penName.isEmpty()) {
            return;
        }

        if (penName.equals("com.samsung.android.sdk.pen.pen.preload.ColoredPencil")) {
            mPenSound.setPenStyle(penName, mViewCore.getPenParticleDensity());
        } else {
            mPenSound.setPenStyle(penName, mViewCore.getPenSize());
        }
    }

    /**
     * Dumps every logged setting at debug level; color and particleDensity are printed in hex.
     */
    private void printSettingPenInfoLog(SpenSettingPenInfo info) {
        Log.d(TAG, "[SpenPaintingViewImpl] =================================================");
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo name=" + info.name);
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo size=" + info.size);
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo sizeLevel=" + info.sizeLevel);
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo color=" + Integer.toHexString(info.color));
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo isCurvable=" + info.isCurvable);
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo isEraserEnabled=" + info.isEraserEnabled);
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo particleDensity=" + Integer.toHexString(info.particleDensity));
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo particleSize=" + info.particleSize);
        Log.d(TAG, "[SpenPaintingViewImpl] SettingPenInfo isFixedWidth=" + info.isFixedWidth);
        Log.d(TAG, "[SpenPaintingViewImpl] =================================================");
    }

    public void update() {
        if (nativePainting == 0) {
            return;
        }
        Native_update(nativePainting);
    }

    /**
     * A null or empty array is logged and dropped without a native call. Otherwise the array and
     * its length are passed to the engine; updateRedo follows the same rules.
     */
    public void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] userDatas) {
        if (nativePainting == 0) {
            return;
        }
        if (userDatas == null || userDatas.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        Native_updateUndo(nativePainting, userDatas, userDatas.length);
    }

    public void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] userDatas) {
        if (nativePainting == 0) {
            return;
        }
        if (userDatas == null || userDatas.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        Native_updateRedo(nativePainting, userDatas, userDatas.length);
    }

    /**
     * The pad is registered with the engine before it is attached to a view. If the view has no
     * parent yet, the pad stays detached until onAttachedToWindow adds it. The pad is then passed
     * to the latency configuration's updateHWInfo.
     */
    private void createFbrDrawPad() {
        Log.d(TAG, "createFbrDrawPad");
        mFbrDrawPad = new SpenFbrDrawPad(mContext, mView,
                mSpenLatencyConfiguration.isChromeOS());
        Native_setFbrDrawPad(nativePainting, mFbrDrawPad.getHandle());
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.addView(mFbrDrawPad, 0);
            mFbrDrawPad.setVisibility(View.INVISIBLE);
            mFbrDrawPad.setZOrderMediaOverlay(true);
        }
        mSpenLatencyConfiguration.updateHWInfo(mFbrDrawPad);
    }

    /**
     * Detaches in reverse order of creation. The engine's reference is cleared first, but only
     * while the handle is live; then the pad leaves its parent and is closed. A second call
     * returns at once because the field is then null.
     */
    private void finalizeFbrDrawPad() {
        if (mFbrDrawPad == null) {
            return;
        }
        if (nativePainting != 0) {
            Native_setFbrDrawPad(nativePainting, 0);
        }
        ViewGroup parent = (ViewGroup) mFbrDrawPad.getParent();
        if (parent != null) {
            parent.removeView(mFbrDrawPad);
        }
        mFbrDrawPad.close();
        mFbrDrawPad = null;
    }

    /**
     * Installs a forwarding listener that reads mContextMenuListener on each callback. When that
     * field is null, onCreateActionMode and onActionItemClicked return false and
     * onCreateContextMenu does nothing. After close() the listener is only stored, because there
     * is no menu left to install it on.
     */
    public void setContextMenuListener(SpenContextMenuListener contextMenuListener) {
        mContextMenuListener = contextMenuListener;

        if (mContextMenu == null) {
            return;
        }

        mContextMenu.setContextMenuListener(new SpenContextMenuListener() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                if (mContextMenuListener == null) {
                    return false;
                } else {
                    return mContextMenuListener.onCreateActionMode(mode, menu);
                }
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (mContextMenuListener == null) {
                    return false;
                } else {
                    return mContextMenuListener.onActionItemClicked(mode, item);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu) {
                if (mContextMenuListener == null) {
                    return;
                }
                mContextMenuListener.onCreateContextMenu(menu);
            }
        });
    }

    /**
     * Returns an empty string, not null, when the engine is gone. historySize is passed to the
     * native type parameter.
     */
    public String requestUndoRedoFile(int historySize) {
        if (nativePainting == 0) {
            return new String();
        }

        return Native_requestUndoRedoFile(nativePainting, historySize);
    }

    private native static long Native_init(SpenPaintingViewImpl instance, SpenDrawLoopInterface drawLoop,
            long contextHandle, SpenHoverPointerIcon hoverPointer, SpenPenSound penSound);

    /**
     * Every native method declared after Native_init takes the engine handle as its first
     * argument.
     */
    private native static long Native_getGestureController(long handle);

    private native static long Native_getViewCore(long handle);

    private native static void Native_finalize(long handle);

    private native static boolean Native_onTouch(long handle, SpenMotionEvent event);

    private native static boolean Native_onHover(long handle, SpenMotionEvent event);

    private native static void Native_onLayout(long handle, boolean isChanged,
            int left, int top, int right, int bottom);

    private native static boolean Native_setLayerBitmap(long handle, Bitmap bitmap,
            int pageIndex, boolean isBackground);

    private native static boolean Native_setLayerBitmap(long handle, Bitmap bitmap,
            RectF pageRect, int layerIndex, int resolution, boolean isBackground);

    private native static void Native_setLayerMask(long handle, int layerIndex, Bitmap maskBitmap,
            boolean isColoringArea);

    private native static boolean Native_hasLayerMask(long handle, int layerIndex);

    private native static void Native_setIntersectSelection(long handle, boolean intersectMode);

    private native static void Native_setSelectionType(long handle, int objectType);

    private native static boolean Native_setSelectedBitmap(long handle, Bitmap bitmap, RectF rect);

    private native static Bitmap Native_getSelectedBitmap(long handle);

    private native static boolean Native_isSelectedBitmap(long handle);

    private native static void Native_deleteSelectedBitmap(long handle);

    private native static void Native_setBlankColor(long handle, int blankColor);

    private native static RectF Native_getValidRect(long handle,
            int gravity, int alignment, int tilemode, int reverse);

    private native static int Native_getBlankColor(long handle);

    private native static void Native_setScreenOrientation(long handle, int orientation);

    private native static boolean Native_captureLayer(long handle, Bitmap bitmap, int layerIndex);

    private native static boolean Native_capturePage(long handle, Bitmap bitmap, int pageIndex);

    private native static boolean Native_captureRect(long handle, Bitmap bitmap, RectF rect);

    private native static boolean Native_captureCurrentView(long handle, Bitmap bitmap,
            boolean isShowBackground);

    private native static void Native_rasterize(long handle, int option);

    private native static boolean Native_setSketchImage(long handle,
            Bitmap bitmap, int sketchEffect, int sketchDensity);

    private native static void Native_update(long handle);

    private native static void Native_updateForce(long handle);

    /**
     * A pad handle of 0 detaches the pad, which is how finalizeFbrDrawPad uses it.
     */
    private native static void Native_setFbrDrawPad(long handle, long nativeHandle);

    private native static boolean Native_clearCurrentLayer(long handle);

    private native static boolean Native_setForceStretchView(long handle,
            boolean stretch, int width, int height);

    private native static void Native_setPredictionType(long handle, int predictionType);

    private native static void Native_setContextMenu(long handle, long nativeContext);

    private native static boolean Native_requestReadyForSave(long handle);

    private native static void Native_setColoringForegroundEnabled(long handle, boolean enable);

    private native static void Native_setStrokeToShapeEnabled(long handle, boolean enable);

    private native static boolean Native_setPaintingDoc(long handle, SpenPaintingDoc paintingDoc,
            boolean isReset);

    private native static void Native_commitStroke(long handle);

    private native static void Native_cancelStroke(long handle);

    private native static String Native_requestUndoRedoFile(long handle, int type);

    private native static void Native_cancelSelectionChange(long handle);

    private native static void Native_setControlObjectManager(long handle, long nativeHandle);

    private native static boolean Native_setReplayPosition(long handle, int frameindex);

    private native static int Native_getReplayFrameCount(long handle);

    private native static int Native_getReplayDuration(long handle);

    private native static int Native_getReplayState(long handle);

    private native static boolean Native_setReplaySpeed(long handle, int speed);

    private native static void Native_setReplayAnchorBitmapEnabled(long handle, boolean enable);

    private native static boolean Native_setReplayAnchorBitmapInterval(long handle, int frameCount);

    private native static int Native_getReplayAnchorBitmapInterval(long handle);

    private native static boolean Native_startReplay(long handle);

    private native static boolean Native_pauseReplay(long handle);

    private native static boolean Native_resumeReplay(long handle);

    private native static boolean Native_stopReplay(long handle);

    private native static void Native_setFillColorInfo(long handle, SpenSettingFillColorInfo info);

    /**
     * userDataSize always receives the array's length from updateUndo and updateRedo.
     */
    private native static boolean Native_updateUndo(long handle, SpenPaintingDoc.HistoryUpdateInfo[] userDatas, int userDataSize);

    private native static boolean Native_updateRedo(long handle, SpenPaintingDoc.HistoryUpdateInfo[] userDatas, int userDataSize);

    private native static boolean Native_selectCurrentLayerContent(long handle);

    private native static boolean Native_setPaperDepthMap(long handle, Bitmap bitmap);


}
