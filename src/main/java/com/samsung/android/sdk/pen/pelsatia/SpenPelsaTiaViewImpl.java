/*
 * Connects a host Android View to a native painting engine that is reached through one long handle
 * created during construction. The constructor builds the display, configuration, context, hover
 * pointer and pen sound objects and passes them to Native_init. It then wraps the view core,
 * gesture controller, positioner and brush manager handles that the native object returns, and
 * registers the control manager, guide manager and context menu with it. Touch, hover, generic
 * motion, layout and focus calls from the view are translated and forwarded to native code, while
 * most public operations are thin wrappers that return early or return a default once the handle
 * is zero. An optional front-buffer pad is created, attached beneath the view in its parent and
 * torn down before the native object; getPaintingDoc, setPelsaTiaDoc, requestReadyForSave and
 * setScreenOrientation share the instance monitor.
 */
package com.samsung.android.sdk.pen.pelsatia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Display;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushType;
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo;
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenLatencyConfiguration;
import com.samsung.android.sdk.pen.engine.SpenPenSound;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface;
import com.samsung.android.sdk.pen.engine.fbrDrawPad.SpenFbrDrawPadPelsaTia;
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon;
import com.samsung.android.sdk.pen.engine.resource.SpenResources;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingControlManager;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingGestureController;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlManager;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingGestureController;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingPositioner;
import com.samsung.android.sdk.pen.pelsatia.guide.SpenIPelsaTiaGuideManager;
import com.samsung.android.sdk.pen.pelsatia.guide.SpenPelsaTiaGuideManager;
import com.samsung.android.sdk.pen.util.SpenLogInjector;
import com.samsung.android.sdk.pen.view.SpenConfiguration;
import com.samsung.android.sdk.pen.view.SpenDisplay;
import com.samsung.android.sdk.pen.view.SpenMotionEvent;
import com.samsung.android.sdk.pen.view.context.SpenContext;
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenu;
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener;
import com.samsung.android.sdk.pen.view.gesture.SpenGesture;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;

class SpenPelsaTiaViewImpl {
    /**
     * Compared with Build.VERSION.SDK_INT in onTouchEvent, so the pen button conversion runs only
     * on API level 34 or higher.
     */
    private static final int U_OS = 34;
    private static final String TAG = "SpenPelsaTiaViewImpl";
    /**
     * Scale added per unit of the vertical scroll axis when mouse wheel zoom is on; an axis value
     * of 1 raises a scale of 1.0 to 1.05.
     */
    private static final float ZOOM_RATIO_STEP = 0.05f;
    /**
     * Translation change per unit of a scroll axis when wheel zoom is off; a vertical axis value
     * of -1 moves the y translation by +5.
     */
    private static final float PAN_SCROLL_STEP = 5f;
    /**
     * Last non-zero size accepted by onLayout; starting both at 0 makes the first real layout
     * count as a change in width and height.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Handle returned by Native_init; 0 means close() has run, and nearly every method checks it
     * before calling native code.
     */
    private long nativePelsaTia = 0;
    private SpenPelsaTiaActionTable mViewCore = null;
    private SpenDisplay mDisplay = null;
    private SpenConfiguration mConfiguration = null;
    private SpenContext mNativeContext = null;
    private SpenHoverPointerIcon mHoverPointer = null;
    private SpenPenSound mPenSound = null;
    private SpenPaintingPositioner mPositioner = null;
    private Context mContext;
    private View mView;
    private final SpenPaintingGestureController mGestureController;
    private SpenPelsaTiaDoc mDocument;
    private final SpenDrawLoopInterface mDrawLoop;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenPelsaTiaGuideManager mGuideManager = null;
    private boolean mMouseWheelZoomEnabled = false;
    /**
     * Set on ACTION_DOWN and kept for the rest of the gesture, so later moves and the up event are
     * still rewritten even if the button is released mid-stroke, and a press made mid-stroke is
     * not picked up.
     */
    private boolean mIsPenButtonEnabledAtActionDown = false;
    private SpenFbrDrawPadPelsaTia mFbrDrawPad = null;
    /**
     * Checked by setFrontBufferRenderingEnabled: when false, requests to enable are refused, while
     * requests to disable still go through.
     */
    private boolean mIsFbrSupportedFeature = true;
    /**
     * Stored only when the latency configuration reports a non-zero prediction mode; otherwise it
     * keeps its previous value.
     */
    private boolean mIsPredictionEnabled = false;
    private SpenPelsaTiaBrushManager mBrushManager = null;
    /**
     * Cached settings returned by the getters; brush info and attribute info keep the caller's
     * objects, while fill color keeps a new object built from the argument in setFillColorInfo.
     */
    private SpenSettingFillColorInfo mCurFillColorInfo = new SpenSettingFillColorInfo();
    private SpenSettingBrushAttributeInfo mCurBrushAttributeInfo = new SpenSettingBrushAttributeInfo();
    private SpenSettingBrushInfo mCurBrushInfo = new SpenSettingBrushInfo();
    private SpenPaintingControlManager mControlManager = null;
    private SpenContextMenu mContextMenu = null;
    private SpenContextMenuListener mContextMenuListener = null;
    private SpenLatencyConfiguration mSpenLatencyConfiguration;

    /**
     * Steps follow their dependencies: the native handle must exist before its sub-object handles
     * can be fetched, and mSpenLatencyConfiguration is created before the last two calls because
     * both read it. Construction ends by trying to enable front-buffer rendering and prediction,
     * either of which stays off when the device or configuration does not support it.
     */
    public SpenPelsaTiaViewImpl(Context context, View view, SpenDrawLoopInterface drawLoop) {
        mContext = context;
        mView = view;
        mDrawLoop = drawLoop;

        SpenResources.setResources(context.getResources());

        // Throws an unchecked SpenError when Native_init returns 0, so the rest of the constructor
        // only runs with a valid handle.
        constructNativePelsaTia();

        // Each wrapper is built from a handle owned by the native object, so these lines must come
        // after constructNativePelsaTia.
        mViewCore = new SpenPelsaTiaActionTable(Native_getViewCore(nativePelsaTia));
        mGestureController = new SpenPaintingGestureController(Native_getGestureController(nativePelsaTia));
        mPositioner = new SpenPaintingPositioner(Native_getPositioner(nativePelsaTia));

        mSpenLatencyConfiguration = new SpenLatencyConfiguration(context);

        mBrushManager = new SpenPelsaTiaBrushManager(Native_getBrushManager(nativePelsaTia));

        // These Java objects create their own native handles, which are then registered with the
        // native object; close() closes all three before Native_finalize.
        mControlManager = new SpenPaintingControlManager();
        Native_setControlManager(nativePelsaTia, mControlManager.getNativeHandle());

        mGuideManager = new SpenPelsaTiaGuideManager();
        Native_setGuideManager(nativePelsaTia, mGuideManager.getNativeHandle());

        mContextMenu = new SpenContextMenu(mView);
        Native_setContextMenu(nativePelsaTia, mContextMenu.getNativeContextMenu());

        // The return value is ignored, so a device without front-buffer support simply runs
        // without the pad.
        setFrontBufferRenderingEnabled(true);
        setPredictionEnabled(true);
    }

    /**
     * Static accessor used by the wrapper installed in setContextMenuListener; it returns
     * whichever listener is current at the moment of the call.
     */
    public static SpenContextMenuListener getContextMenuListener(SpenPelsaTiaViewImpl pelsaTiaViewImpl) {
        return pelsaTiaViewImpl.mContextMenuListener;
    }

    /**
     * Receives this instance, the draw loop and the context, hover pointer and pen sound objects;
     * every other native method takes the handle it returns.
     */
    private static native long Native_init(SpenPelsaTiaViewImpl viewImpl, SpenDrawLoopInterface listener, long nativeContextHandle, SpenHoverPointerIcon hoverPointerIcon, SpenPenSound nativePenSound);

    private static native void Native_cancelSelectionChange(long nativeHandle);

    private static native void Native_clearCurrentLayer(long nativeHandle);

    private static native boolean Native_captureLayer(long nativeHandle, Bitmap dstBitmap, int layerIndex);

    private static native boolean Native_capturePage(long nativeHandle, Bitmap dstBitmap, int type);

    private static native boolean Native_captureRect(long nativeHandle, Bitmap dstBitmap, RectF rect);

    private static native void Native_deleteSelectedBitmap(long nativeHandle);

    private static native void Native_finalize(long nativeHandle);

    private static native void Native_flipLayer(long nativeHandle, int layerIndex, boolean is90Degree);

    private static native int Native_getBlankColor(long nativeHandle);

    private static native RectF Native_getValidRect(long nativeHandle, int width, int height, int layerIndex, int type);

    private static native Bitmap Native_getSelectedBitmap(long nativeHandle);

    private static native boolean Native_hasLayerMask(long nativeHandle, int layerIndex);

    private static native boolean Native_isSelectedBitmap(long nativeHandle);

    private static native long Native_getViewCore(long nativeHandle);

    private static native long Native_getGestureController(long nativeHandle);

    private static native long Native_getPositioner(long nativeHandle);

    private static native boolean Native_onHover(long nativeHandle, SpenMotionEvent spenEvent);

    private static native void Native_onLayout(long nativeHandle, int left, int top, int right, int bottom, boolean widthChanged, boolean heightChanged);

    private static native boolean Native_onTouch(long nativeHandle, SpenMotionEvent spenMotionEvent);

    private static native void Native_rasterize(long nativeHandle, int layerIndex);

    private static native void Native_requestReadyForSave(long nativeHandle);

    private static native String Native_requestUndoRedoFile(long nativeHandle, int type);

    private static native void Native_selectCurrentLayerContent(long nativeHandle);

    private static native void Native_setBlankColor(long nativeHandle, int blankColor);

    private static native void Native_setColoringForegroundEnabled(long nativeHandle, boolean enabled);

    private static native void Native_setFillColorInfo(long nativeHandle, SpenSettingFillColorInfo fillInfo);

    private static native void Native_setIntersectSelection(long nativeHandle, boolean enabled);

    private static native void Native_setLayerBitmap(long nativeHandle, Bitmap bitmap, int layerIndex, boolean needToUpdateBrushMask);

    private static native void Native_setLayerMask(long nativeHandle, int layerIndex, Bitmap layerMask, boolean needToUpdateCanvas);

    private static native void Native_setPredictionType(long nativeHandle, int predictionType);

    private static native void Native_setPelsaTiaDoc(long nativeHandle, SpenPelsaTiaDoc pelsaTiaDoc, boolean isInitSDK);

    private static native void Native_setScreenOrientation(long nativeHandle, int rotation);

    private static native void Native_setSelectedBitmap(long nativeHandle, Bitmap bitmap, RectF rectF);

    private static native void Native_setSelectionType(long nativeHandle, int selectionType);

    private static native void Native_setSketchImage(long nativeHandle, Bitmap bitmap, int width, int height);

    private static native void Native_setStrokeToShapeEnabled(long nativeHandle, boolean enabled);

    private static native void Native_updateRedo(long nativeHandle, SpenHistoryUpdateInfo[] spenHistoryUpdateInfoArr, int listCount);

    private static native void Native_updateUndo(long nativeHandle, SpenHistoryUpdateInfo[] spenHistoryUpdateInfoArr, int listCount);

    private static native long Native_getBrushManager(long nativeHandle);

    private static native void Native_setControlManager(long nativeHandle, long nativeControlManager);

    private static native void Native_setFbrDrawPad(long nativeHandle, long nativeFbrDrawPad);

    private static native void Native_setGuideManager(long nativeHandle, long nativeGuideManager);

    private static native void Native_setVisibleViewRect(long nativeHandle, int left, int top, int right, int bottom);

    private static native void Native_setVisibleScreenRect(long nativeHandle, int left, int top, int right, int bottom);

    private static native void Native_setContextMenu(long nativeHandle, long nativeContextMenu);

    /**
     * Attaches the existing pad to the host view's parent only when the pad has no parent yet.
     * Index 0 puts it first among the parent's children, it starts invisible, and it is marked as
     * a media overlay surface. Does nothing when no pad has been created.
     */
    private void addFBRView() {
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (mFbrDrawPad != null && mFbrDrawPad.getParent() == null) {
            mFbrDrawPad.setVisibility(View.INVISIBLE);
            mFbrDrawPad.setZOrderMediaOverlay(true);
            parent.addView(mFbrDrawPad, 0);
        }
    }

    /**
     * Builds the objects the native engine is initialised with; SpenContext is given the draw
     * loop's message queue handle and renderer type, so the draw loop passed to the constructor is
     * already queried here.
     */
    private void constructNativePelsaTia() {
        mDisplay = new SpenDisplay(mContext);
        mConfiguration = new SpenConfiguration(mContext);
        mNativeContext = new SpenContext(mContext, mDrawLoop.getMsgQueueHandle(), mDisplay, mConfiguration, mDrawLoop.getRendererType());

        mHoverPointer = new SpenHoverPointerIcon(mContext, mView);
        mPenSound = new SpenPenSound(mContext);
        nativePelsaTia = Native_init(this, mDrawLoop, mNativeContext.getHandle(), mHoverPointer, mPenSound);
        if (nativePelsaTia == 0) {
            SpenError.ThrowUncheckedException(8, " : nativePelsaTia must not be null");
        }
    }

    /**
     * Rewrites a stylus event's action in place to the pen button codes when the stylus primary
     * button was the only button pressed at ACTION_DOWN. The checks use getAction() without
     * masking, so only the four exact single-pointer actions are rewritten and anything else
     * passes through unchanged. Example: DOWN with button state BUTTON_STYLUS_PRIMARY becomes
     * ACTION_PEN_DOWN, and the following MOVE events become ACTION_PEN_MOVE.
     */
    private void convertMotionEventPenButtonAction(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mIsPenButtonEnabledAtActionDown = (event.getButtonState() == MotionEvent.BUTTON_STYLUS_PRIMARY);
        }

        if (!mIsPenButtonEnabledAtActionDown) {
            return;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            event.setAction(MotionEventWrapper.ACTION_PEN_DOWN);
        } else if (action == MotionEvent.ACTION_MOVE) {
            event.setAction(MotionEventWrapper.ACTION_PEN_MOVE);
        } else if (action == MotionEvent.ACTION_UP) {
            event.setAction(MotionEventWrapper.ACTION_PEN_UP);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            event.setAction(MotionEventWrapper.ACTION_PEN_CANCEL);
        }
    }

    /**
     * Creates the pad, registers its handle with native code, and inserts it beneath the view when
     * a parent exists; without a parent it is attached later by onAttachedToWindow. The pad is
     * then handed to the latency configuration to refresh its hardware information.
     */
    private void createFbrDrawPad() {
        Log.i(TAG, "createFbrDrawPad");
        // The pad is created in its default mode, with a flag telling it whether the device runs
        // Chrome OS.
        mFbrDrawPad = new SpenFbrDrawPadPelsaTia(mContext, mView, mSpenLatencyConfiguration.isChromeOS(), SpenFbrDrawPadPelsaTia.DefaultMode);

        Native_setFbrDrawPad(nativePelsaTia, mFbrDrawPad.getHandle());

        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.addView(mFbrDrawPad, 0);
            mFbrDrawPad.setVisibility(View.INVISIBLE);
            mFbrDrawPad.setZOrderMediaOverlay(true);
        }

        mSpenLatencyConfiguration.updateHWInfo(mFbrDrawPad);
    }

    /**
     * Detaches native code from the pad before removing and closing it, so the native side does
     * not keep a handle to a closed pad. A second call returns at once because the field is
     * cleared.
     */
    private void finalizeFbrDrawPad() {
        if (mFbrDrawPad == null) {
            return;
        }

        if (nativePelsaTia != 0) {
            Native_setFbrDrawPad(nativePelsaTia, 0);
        }

        ViewGroup parent = (ViewGroup) mFbrDrawPad.getParent();
        if (parent != null) {
            parent.removeView(mFbrDrawPad);
        }

        mFbrDrawPad.close();
        mFbrDrawPad = null;
    }

    private void onColorPickerChanged(int x, int y, int color) {
        Log.i(TAG, "onColorPickerChanged color=" + color);
        // Reads the listener once into a local, so setColorPickerListener(null) between the check
        // and the call cannot cause a NullPointerException. The listener receives the color first,
        // then x and y.
        SpenColorPickerListener listener = mColorPickerListener;
        if (listener != null) {
            listener.onColorPicked(color, x, y);
        }
    }

    /**
     * Sends the view rectangle (first) and the screen rectangle (second) computed by the latency
     * configuration; onLayout calls it after each accepted size change.
     */
    private void onUpdateVisibleRects() {
        Pair<Rect, Rect> visibleRects = mSpenLatencyConfiguration.getVisibleRects(mView, mDisplay);
        Native_setVisibleViewRect(nativePelsaTia, visibleRects.first.left, visibleRects.first.top, visibleRects.first.right, visibleRects.first.bottom);
        Native_setVisibleScreenRect(nativePelsaTia, visibleRects.second.left, visibleRects.second.top, visibleRects.second.right, visibleRects.second.bottom);
    }

    public void cancelSelectionChange() {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_cancelSelectionChange(nativePelsaTia);
    }

    /**
     * Captures one layer at the given scale. Scales below 1 shrink the bitmap before capture, so
     * native code renders straight at the smaller size; scales above 1 capture at canvas size and
     * then upscale with filtering. Example: a 1000x800 canvas gives a 500x400 capture at 0.5, a
     * 1000x800 capture scaled to 2000x1600 at 2, and the capture itself at 1. Returns null on a
     * zero handle or a failed capture; any Throwable, such as a zero size with no document set,
     * becomes an unchecked SpenError.
     */
    public Bitmap captureLayer(float scale, int layerIndex) {
        Bitmap dst = null;
        Bitmap srcBitmap = null;
        if (nativePelsaTia == 0) {
            return dst;
        }
        try {
            int bitmapWidth = getCanvasWidth();
            int bitmapHeight = getCanvasHeight();
            if (scale < 1) {
                bitmapWidth = (int) (bitmapWidth * scale);
                bitmapHeight = (int) (bitmapHeight * scale);
            }
            srcBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            if (Native_captureLayer(nativePelsaTia, srcBitmap, layerIndex)) {
                if (scale > 1) {
                    dst = Bitmap.createScaledBitmap(srcBitmap, (int) (bitmapWidth * scale), (int) (bitmapHeight * scale), true);
                    // Only dst is returned, so the full-size source is recycled once the scaled
                    // copy exists.
                    srcBitmap.recycle();
                } else {
                    dst = srcBitmap;
                }
            }
        } catch (Throwable th) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        return dst;
    }

    /**
     * Captures at full canvas size and then calls createScaledBitmap for every scale, 1 included;
     * the type is passed to native code as its integer value. Example: a 1000x800 canvas at 0.25
     * is captured at 1000x800 and returned at 250x200. Returns null on a zero handle or a failed
     * capture, and failures while creating the bitmaps become an unchecked SpenError.
     */
    public Bitmap capturePage(float scale, SpenPelsaTiaType.CaptureType type) {
        Bitmap dst = null;
        Bitmap srcBitmap = null;
        if (nativePelsaTia == 0) {
            return dst;
        }
        try {
            int bitmapWidth = getCanvasWidth();
            int bitmapHeight = getCanvasHeight();
            srcBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            if (Native_capturePage(nativePelsaTia, srcBitmap, type.getValue())) {
                dst = Bitmap.createScaledBitmap(srcBitmap, (int) (bitmapWidth * scale), (int) (bitmapHeight * scale), true);
            }
        } catch (Throwable th) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        return dst;
    }

    /**
     * The bitmap size is the rect's width and height truncated to ints, so a 10.7 by 5.2 rect
     * yields a 10x5 bitmap. Returns null for a null or empty rect, a zero handle, or a failed
     * native capture.
     */
    public Bitmap captureRect(RectF rect) {
        Bitmap dst = null;
        if (nativePelsaTia == 0) {
            return dst;
        }
        if (rect != null && !rect.isEmpty()) {
            try {
                dst = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
                if (Native_captureRect(nativePelsaTia, dst, rect)) {
                    return dst;
                }
            } catch (Throwable th) {
                Log.e(TAG, "Failed to create bitmap w = " + rect.width() + " h = " + rect.height());
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }
        }
        return null;
    }

    public void clearCurrentLayer() {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_clearCurrentLayer(nativePelsaTia);
    }

    /**
     * Order matters here. The FBR pad is finalized while nativePelsaTia is still non-zero so
     * the native side is detached from it first. The native object is finalized before the hover
     * pointer, pen sound, native context and display that were handed to Native_init are closed.
     * After this, every method that checks nativePelsaTia becomes a no-op.
     */
    public void close() {
        Log.i(TAG, "close");
        mTouchListener = null;
        mPreTouchListener = null;
        mColorPickerListener = null;

        mContextMenu.close();
        mContextMenu = null;
        mControlManager.close();

        mGuideManager.close();

        mSpenLatencyConfiguration.close();
        mSpenLatencyConfiguration = null;

        finalizeFbrDrawPad();
        mContext = null;

        if (nativePelsaTia != 0) {
            Native_finalize(nativePelsaTia);
            nativePelsaTia = 0;
        }
        mHoverPointer.removeHoveringIcon();
        mHoverPointer.close();
        mPenSound.close();

        mBrushManager = null;

        if (mNativeContext != null) {
            mNativeContext.close();
            mNativeContext = null;
        }
        mConfiguration.close();
        if (mDisplay != null) {
            mDisplay.close();
            mDisplay = null;
        }
        if (mViewCore != null) {
            mViewCore.close();
            mViewCore = null;
        }
        mPositioner.close();
        mPositioner = null;
        mView = null;
    }

    public void deleteSelectedBitmap() {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_deleteSelectedBitmap(nativePelsaTia);
    }

    /**
     * isVertical is forwarded as the native is90Degree flag.
     */
    public void flipLayer(int layerIndex, boolean isVertical) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_flipLayer(nativePelsaTia, layerIndex, isVertical);
    }

    /**
     * Returns -1 when the handle is zero; otherwise the value comes from native code.
     */
    public int getBlankColor() {
        if (nativePelsaTia == 0) {
            return -1;
        }
        return Native_getBlankColor(nativePelsaTia);
    }

    public SpenSettingBrushAttributeInfo getBrushAttributeInfo() {
        return mCurBrushAttributeInfo;
    }

    public SpenSettingBrushInfo getBrushInfo() {
        return mCurBrushInfo;
    }

    /**
     * Canvas size comes from the attached document, not the view; it is 0 when closed or when no
     * document is set, which makes bitmap creation fail in captureLayer and capturePage.
     */
    public int getCanvasHeight() {
        if (nativePelsaTia == 0) {
            return 0;
        }
        if (mDocument != null) {
            return mDocument.getHeight();
        }
        return 0;
    }

    public int getCanvasWidth() {
        if (nativePelsaTia == 0) {
            return 0;
        }
        if (mDocument != null) {
            return mDocument.getWidth();
        }
        return 0;
    }

    public SpenIPaintingControlManager getControlManager() {
        return mControlManager;
    }

    public SpenSettingFillColorInfo getFillColorInfo() {
        return mCurFillColorInfo;
    }

    public SpenIPaintingGestureController getGestureController() {
        return mGestureController;
    }

    public SpenIPelsaTiaGuideManager getGuideManager() {
        return mGuideManager;
    }

    /**
     * Synchronized to pair with setPelsaTiaDoc.
     */
    public synchronized SpenPelsaTiaDoc getPaintingDoc() {
        return mDocument;
    }

    public SpenIPaintingPositioner getPositioner() {
        return mPositioner;
    }

    public Bitmap getSelectedBitmap() {
        if (nativePelsaTia == 0) {
            return null;
        }
        return Native_getSelectedBitmap(nativePelsaTia);
    }

    /**
     * Looks up the action mapped to a tool type in the native action table; onTouchEvent passes
     * the result to the pen sound.
     */
    public int getToolTypeAction(int toolType) {
        return mViewCore.getToolTypeAction(toolType);
    }

    public RectF getValidRect(int width, int height, int layerIndex, int type) {
        return Native_getValidRect(nativePelsaTia, width, height, layerIndex, type);
    }

    public boolean hasLayerMask(int layerIndex) {
        if (nativePelsaTia == 0) {
            return false;
        }
        return Native_hasLayerMask(nativePelsaTia, layerIndex);
    }

    public boolean isFbrDrawPadEnabled() {
        return mFbrDrawPad != null;
    }

    public boolean isPredictionEnabled() {
        return mIsPredictionEnabled;
    }

    public boolean isSelectedBitmap() {
        if (nativePelsaTia == 0) {
            return false;
        }
        return Native_isSelectedBitmap(nativePelsaTia);
    }

    public boolean isToolTipEnabled() {
        return mHoverPointer != null && mHoverPointer.isToolTipEnabled();
    }

    /**
     * Moves the pad from any previous parent to the host view's current parent, so a view
     * re-attached under a different hierarchy brings its front-buffer surface along.
     */
    public void onAttachedToWindow() {
        if (mFbrDrawPad != null && mFbrDrawPad.getParent() != null) {
            ((ViewGroup) mFbrDrawPad.getParent()).removeView(mFbrDrawPad);
        }
        addFBRView();
    }

    /**
     * Only pointer-class sources and only ACTION_SCROLL are handled; every other event is ignored.
     * The vertical axis either zooms around the pointer or, together with the horizontal axis,
     * pans the canvas.
     */
    public void onGenericMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_SCROLL: {
                if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                    Log.v(TAG, "ACTION_SCROLL:Zoom Out = " + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                } else {
                    Log.v(TAG, "ACTION_SCROLL:Zoom In = " + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                }

                if (mMouseWheelZoomEnabled) {
                    float scale = mPositioner.getScale();
                    // Example: a scale of 1.2 and a vertical axis value of 1 give 1.25, applied
                    // around the event's x and y.
                    scale = scale + event.getAxisValue(MotionEvent.AXIS_VSCROLL) * ZOOM_RATIO_STEP;
                    mPositioner.setScale(scale, event.getX(), event.getY());
                } else {
                    PointF translation = mPositioner.getTranslation();
                    // Subtracting means a negative axis value raises the translation: with a
                    // vertical axis value of -2 and y at 100, the new y is 110. The horizontal
                    // axis moves x in the same way.
                    translation.x = translation.x - event.getAxisValue(MotionEvent.AXIS_HSCROLL) * PAN_SCROLL_STEP;
                    translation.y = translation.y - event.getAxisValue(MotionEvent.AXIS_VSCROLL) * PAN_SCROLL_STEP;
                    mPositioner.setTranslation(translation.x, translation.y);
                }

                break;
            }
            default:
                return;
        }
    }

    /**
     * Hover distance reaches the brush manager before native hover handling. The event is reported
     * as consumed while the native handle is live.
     */
    public boolean onHoverEvent(MotionEvent event) {
        if (nativePelsaTia == 0) {
            return false;
        }
        SpenMotionEvent spenMotionEvent = new SpenMotionEvent(event);
        mBrushManager.setHoverDistance(event.getAxisValue(MotionEvent.AXIS_DISTANCE));

        Native_onHover(nativePelsaTia, spenMotionEvent);
        return true;
    }

    /**
     * Ignores layouts with zero width or height, with changed false, or with the same size as last
     * time, so Native_onLayout runs only when the size really changes. Example: the first
     * 1080x1920 layout reports both dimensions changed, and a later 1080x1600 reports only the
     * height.
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (nativePelsaTia == 0) {
            return;
        }
        Log.i(TAG, "onLayout");
        int w = right - left;
        int h = bottom - top;
        if (w == 0 || h == 0 || !changed) {
            return;
        }
        boolean widthChanged = mWidth != w;
        boolean heightChanged = mHeight != h;
        if (!widthChanged && !heightChanged) {
            return;
        }
        mWidth = w;
        mHeight = h;
        // The draw loop gets the new size before native layout runs, and the visible rects are
        // recomputed afterwards.
        mDrawLoop.setScreenSize(w, h);
        Native_onLayout(nativePelsaTia, left, top, right, bottom, widthChanged, heightChanged);
        onUpdateVisibleRects();
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false for a zero handle or a press with the secondary button, so the view does
        // not consume that gesture.
        if (nativePelsaTia == 0 || ((event.getAction() == MotionEvent.ACTION_DOWN) && (event.getButtonState() == MotionEvent.BUTTON_SECONDARY))) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= U_OS) {
            convertMotionEventPenButtonAction(event);
        }

        int action = event.getActionMasked();
        int toolType;
        // Pen button actions are reported with the pen button tool type
        if (action == MotionEventWrapper.ACTION_PEN_DOWN ||
                action == MotionEventWrapper.ACTION_PEN_MOVE ||
                action == MotionEventWrapper.ACTION_PEN_UP ||
                action == MotionEventWrapper.ACTION_PEN_CANCEL) {
            toolType = 6;
        } else {
            toolType = event.getToolType(0);
        }

        int toolTypeAction = getToolTypeAction(toolType);
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "[JavaGesture] Paint onTouch begin. action=" + action + ", toolType=" + toolType + ", toolTypeAction=" + toolTypeAction);
        // Gesture detection and the empty invalidate run before either listener, so they see every
        // event, even one the pre-touch listener consumes.
        SpenGesture.onTouchEvent(event, false);
        mView.invalidate(0, 0, 0, 0);

        // Only a converted pen button press is logged through the log injector.
        if (action == MotionEventWrapper.ACTION_PEN_DOWN) {
            SpenLogInjector.insertLog(mContext, "P001", mContext.getPackageName());
        }

        // A pre-touch listener that returns true ends handling here; native code, the pen sound
        // and the touch listener never see that event.
        if (mPreTouchListener != null) {
            if (mPreTouchListener.onTouch(mView, event)) {
                long now = System.currentTimeMillis();
                Log.v(TAG, "[JavaGesture] Paint Performance onPreTouchViewTimeInMillis has consumed action=" + action + ", elapsed=" + (now - startTime));
                return true;
            }
        }

        if (action == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < event.getHistorySize(); i++) {
                Log.i(TAG, "[JavaGesture] Paint index : " + i + " , down time : " + event.getDownTime() + " , eventTime : " + event.getHistoricalEventTime(i));
            }
            Log.i(TAG, "[JavaGesture] Paint down time : " + event.getDownTime() + ", eventTime : " + event.getEventTime());
        }

        // Native code, then the pen sound, then the touch listener get the event; the touch
        // listener's return value is ignored and the event is always reported as consumed.
        SpenMotionEvent spenMotionEvent = new SpenMotionEvent(event);
        Native_onTouch(nativePelsaTia, spenMotionEvent);
        mPenSound.onTouch(event, toolTypeAction);
        if (mTouchListener != null) {
            mTouchListener.onTouch(mView, event);
        }
        long endTime = System.currentTimeMillis();
        Log.i(TAG, "[JavaGesture] Paint onTouch end. (" + event.getX() + ", " + event.getY() + "), elapsed=" + (endTime - startTime) + "ms");
        return true;
    }

    /**
     * Registers the pen sound while the window has focus and unregisters it when focus is lost.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (mPenSound == null) {
            return;
        }

        if (hasWindowFocus) {
            Log.i(TAG, "onWindowFocusChanged() - hasWindowFocus : true");
            mPenSound.registerPenSoundSolution();
        } else {
            Log.i(TAG, "onWindowFocusChanged() - hasWindowFocus : false");
            mPenSound.unregisterPenSoundSolution();
        }
    }

    public void rasterize(int layerIndex) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_rasterize(nativePelsaTia, layerIndex);
    }

    /**
     * Holds the same monitor as setPelsaTiaDoc, so preparing for a save never overlaps a document
     * switch.
     */
    public void requestReadyForSave() {
        synchronized (this) {
            if (nativePelsaTia == 0) {
                return;
            }
            Native_requestReadyForSave(nativePelsaTia);
        }
    }

    /**
     * Returns an empty string when the handle is zero.
     */
    public String requestUndoRedoFile(int type) {
        if (nativePelsaTia == 0) {
            return "";
        }
        return Native_requestUndoRedoFile(nativePelsaTia, type);
    }

    public void selectCurrentLayerContent() {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_selectCurrentLayerContent(nativePelsaTia);
    }

    public void setBlankColor(int blankColor) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setBlankColor(nativePelsaTia, blankColor);
    }

    /**
     * Stores the caller's attribute object and applies it, then reapplies the current brush info
     * with the same mode so the brush manager has both. Ignored when closed or given null.
     */
    public void setBrushAttributeInfo(SpenSettingBrushAttributeInfo infoHandle, SpenSettingBrushType.BrushMode brushMode) {
        if (nativePelsaTia != 0 && infoHandle != null) {
            mCurBrushAttributeInfo = infoHandle;
            mBrushManager.setBrushAttributeInfo(mCurBrushAttributeInfo, brushMode);
            // Refresh brush info
            mBrushManager.setBrushInfo(mCurBrushInfo, brushMode);
        }
    }

    /**
     * Ignored when closed or given null; the caller's object becomes the cached brush info.
     */
    public void setBrushInfo(SpenSettingBrushInfo infoHandle, SpenSettingBrushType.BrushMode brushMode) {
        if (nativePelsaTia != 0 && infoHandle != null) {
            mCurBrushInfo = infoHandle;
            mBrushManager.setBrushInfo(mCurBrushInfo, brushMode);
        }
    }

    public void setColorPickerListener(SpenColorPickerListener listener) {
        mColorPickerListener = listener;
    }

    /**
     * Uses the same native call as setLayerMask, but with needToUpdateCanvas true, while
     * setLayerMask passes false.
     */
    public void setColoringArea(int layerIndex, Bitmap bitmap) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setLayerMask(nativePelsaTia, layerIndex, bitmap, true);
    }

    public void setColoringForegroundEnabled(boolean enabled) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setColoringForegroundEnabled(nativePelsaTia, enabled);
    }

    /**
     * Stores the listener and installs a wrapper that reads it back on each callback, so replacing
     * or clearing the listener takes effect at once. With no listener, onCreateContextMenu does
     * nothing and the other two callbacks return false. After close() the listener is still stored
     * but no wrapper is installed.
     */
    public void setContextMenuListener(SpenContextMenuListener listener) {
        mContextMenuListener = listener;

        if (mContextMenu == null) {
            return;
        }

        mContextMenu.setContextMenuListener(new SpenContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu) {
                if (getContextMenuListener(SpenPelsaTiaViewImpl.this) == null) {
                    return;
                }
                getContextMenuListener(SpenPelsaTiaViewImpl.this).onCreateContextMenu(contextMenu);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return getContextMenuListener(SpenPelsaTiaViewImpl.this) != null &&
                        getContextMenuListener(SpenPelsaTiaViewImpl.this).onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return (getContextMenuListener(SpenPelsaTiaViewImpl.this) != null) &&
                        getContextMenuListener(SpenPelsaTiaViewImpl.this).onActionItemClicked(mode, item);
            }
        });
    }

    public void setCurrentBrushMode(SpenSettingBrushType.BrushMode brushMode) {
        mBrushManager.setCurrentBrushMode(brushMode);
    }

    /**
     * Skips the native call when the argument equals the cached info, so repeating the same
     * setting does nothing. The cache holds a new object built from the argument, while native
     * code receives the argument itself.
     */
    public void setFillColorInfo(SpenSettingFillColorInfo infoHandle) {
        if (nativePelsaTia != 0 && infoHandle != null && !mCurFillColorInfo.equals(infoHandle)) {
            mCurFillColorInfo = new SpenSettingFillColorInfo(infoHandle);
            Native_setFillColorInfo(nativePelsaTia, infoHandle);
        }
    }

    /**
     * Checks run in this order: feature gate (only when enabling), Chrome OS, zero handle; each
     * returns false. Disabling tears down the pad and returns true. Enabling creates a pad only
     * when none exists and the hardware supports it, then returns whether a pad exists; on a
     * supported device, enabling twice returns true both times and creates one pad.
     */
    public boolean setFrontBufferRenderingEnabled(boolean enabled) {
        if (!mIsFbrSupportedFeature && enabled) {
            Log.i(TAG, "setFrontBufferRenderingEnabled false. not supported feature running");
            return false;
        }
        if (mSpenLatencyConfiguration.isChromeOS()) {
            Log.i(TAG, "setFrontBufferRenderingEnabled false. Temporarily disabled for Chrome OS");
            return false;
        }
        if (nativePelsaTia == 0) {
            return false;
        }

        Log.i(TAG, "setFrontBufferRenderingEnabled = " + enabled + ", (mFbrDrawPad == null) = " + (mFbrDrawPad == null) + ", isFBRSupported = " + mSpenLatencyConfiguration.isFrontBufferRenderingSupported());
        if (!enabled) {
            finalizeFbrDrawPad();
            return true;
        }

        if (mFbrDrawPad == null && mSpenLatencyConfiguration.isFrontBufferRenderingSupported()) {
            createFbrDrawPad();
        }

        return mFbrDrawPad != null;
    }

    public void setHoverOption(SpenPelsaTiaType.HoverType type) {
        mBrushManager.setHoverOption(type);
    }

    public void setIntersectSelection(boolean enabled) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setIntersectSelection(nativePelsaTia, enabled);
    }

    public void setIsFbrSupportedFeature(boolean enabled) {
        mIsFbrSupportedFeature = enabled;
    }

    /**
     * isNormalColor is forwarded as the native needToUpdateBrushMask flag.
     */
    public void setLayerBitmap(Bitmap bitmap, int layerIndex, boolean isNormalColor) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setLayerBitmap(nativePelsaTia, bitmap, layerIndex, isNormalColor);
    }

    public void setLayerMask(int layerIndex, Bitmap layerMask) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setLayerMask(nativePelsaTia, layerIndex, layerMask, false);
    }

    public void setMouseWheelZoomEnabled(boolean enabled) {
        mMouseWheelZoomEnabled = enabled;
    }

    public void setPreTouchListener(SpenTouchListener listener) {
        mPreTouchListener = listener;
    }

    /**
     * A reported prediction mode of 0 makes the call return before the flag is stored, so
     * isPredictionEnabled keeps its old value. Otherwise the flag is stored even after close(),
     * and native code gets the reported mode when enabling or 0 when disabling.
     */
    public void setPredictionEnabled(boolean enabled) {
        int predictionMode = mSpenLatencyConfiguration.getSupportPrediction();
        if (predictionMode == 0) {
            return;
        }

        mIsPredictionEnabled = enabled;

        if (nativePelsaTia == 0) {
            return;
        }

        int predictionType;
        if (enabled) {
            predictionType = predictionMode;
        } else {
            predictionType = 0;
        }
        Native_setPredictionType(nativePelsaTia, predictionType);
    }

    /**
     * A null document detaches the native side and clears the field; a document equal to the
     * current one is ignored; any other document is attached and the pen sound is registered.
     * Shares the instance monitor with getPaintingDoc and requestReadyForSave.
     */
    public synchronized void setPelsaTiaDoc(SpenPelsaTiaDoc document, boolean isInitSDK) {
        if (nativePelsaTia == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }

        if (document == null) {
            Log.e(TAG, "setPelsaTiaDoc is closed");
            Native_setPelsaTiaDoc(nativePelsaTia, null, isInitSDK);
            mDocument = null;
            return;
        }

        if (document.equals(mDocument)) {
            Log.e(TAG, "setPelsaTiaDoc is same");
            return;
        }

        mDocument = document;
        Native_setPelsaTiaDoc(nativePelsaTia, mDocument, isInitSDK);
        mPenSound.registerPenSoundSolution();
    }

    /**
     * The rotation argument is only logged; native code receives the default display's current
     * rotation after the display object refreshes its orientation.
     */
    public void setScreenOrientation(int rotation) {
        synchronized (this) {
            if (nativePelsaTia == 0) {
                return;
            }
            mDisplay.updateScreenOrientation(mContext);
            Log.i(TAG, "onOrientationChanged, orientation = " + rotation);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Native_setScreenOrientation(nativePelsaTia, display.getRotation());
        }
    }

    public void setSelectedBitmap(Bitmap selectedBitmap, RectF selectedRect) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setSelectedBitmap(nativePelsaTia, selectedBitmap, selectedRect);
    }

    public void setSelectionType(int type) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setSelectionType(nativePelsaTia, type);
    }

    public void setSketchImage(Bitmap sketchImage, int width, int height) {
        if (nativePelsaTia == 0) {
            return;
        }
        Native_setSketchImage(nativePelsaTia, sketchImage, width, height);
    }

    public void setStrokeToShapeEnabled(boolean enabled) {
        if (nativePelsaTia == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }
        Native_setStrokeToShapeEnabled(nativePelsaTia, enabled);
    }

    public void setToolTipEnabled(boolean enabled) {
        Log.i(TAG, "setToolTipEnabled=" + enabled);
        mHoverPointer.setToolTipEnabled(enabled);
    }

    public void setToolTypeAction(int toolType, int toolTypeAction) {
        mViewCore.setToolTypeAction(toolType, toolTypeAction);
    }

    public void setTouchListener(SpenTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * Does nothing after close(), because close() clears mContextMenu.
     */
    public void startActionMode() {
        Log.i(TAG, "startActionMode");
        if (mContextMenu == null) {
            return;
        }
        mContextMenu.startActionMode();
    }

    /**
     * Hides the context menu; does nothing after close().
     */
    public void stopActionMode() {
        Log.i(TAG, "stopActionMode");
        if (mContextMenu == null) {
            return;
        }
        mContextMenu.hideContextMenu();
    }

    public void updateRedo(SpenHistoryUpdateInfo[] userDataList) {
        if (nativePelsaTia == 0) {
            return;
        }
        // Null and empty arrays are both rejected with a log; otherwise the array length is sent
        // as the count. updateUndo applies the same rule.
        if(userDataList == null || userDataList.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        Native_updateRedo(nativePelsaTia, userDataList, userDataList.length);
    }

    public void updateUndo(SpenHistoryUpdateInfo[] userDataList) {
        if (nativePelsaTia == 0) {
            return;
        }
        if(userDataList == null || userDataList.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        Native_updateUndo(nativePelsaTia, userDataList, userDataList.length);
    }
}
