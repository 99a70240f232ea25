/*
 * A SurfaceView that hosts a painting canvas and passes almost every public call to a
 * SpenPaintingViewImpl, which receives this view, a shared SpenDrawLoopSurface and a shared
 * ListenerManager. The draw loop is registered as the SurfaceHolder callback, so it receives
 * surface lifecycle events, and each layout pass sends it the view's pixel size. An
 * OrientationEventListener is switched on and off by window visibility and screen state, and on
 * each callback it pushes the current display rotation into the delegate. Once close() has run,
 * the delegate field is null: guarded methods then return fixed defaults, and unguarded ones rely
 * on being called before close().
 */
package com.samsung.android.sdk.pen.engine.paintingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.SpenSettingFillColorInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.control.SpenControlObjectManager;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.ListenerManager;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenEraserChangeListener;
import com.samsung.android.sdk.pen.engine.SpenIPaintingGestureController;
import com.samsung.android.sdk.pen.engine.SpenLayeredPaintingReplayListener;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenPenDetachmentListener;
import com.samsung.android.sdk.pen.engine.SpenReplayAnchorListener;
import com.samsung.android.sdk.pen.engine.SpenSetPaintingDocListener;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener;
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopSurface;
import com.samsung.android.sdk.pen.engine.resource.SpenResources;
import com.samsung.android.sdk.pen.recoguifeature.SPenRecognitionWorker;
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener;

public class SpenPaintingSurfaceView extends SurfaceView {
    /**
     * Mode values are not in declaration order: CENTER is 0, STRETCH 1, FIT 2 and TILE 3.
     */
    public static final int BACKGROUND_IMAGE_MODE_CENTER = 0;
    public static final int BACKGROUND_IMAGE_MODE_FIT = 2;
    public static final int BACKGROUND_IMAGE_MODE_STRETCH = 1;
    public static final int BACKGROUND_IMAGE_MODE_TILE = 3;
    /**
     * Bit flags that can be ORed together: 286261521 is 0x11100111, which is BACKGROUND_COLOR
     * 0x10000000 | BACKGROUND_IMAGE 0x1000000 | PAPER 0x100000 | FOREGROUND_ALL 0x111.
     */
    public static final int CAPTURE_ALL = 286261521;
    public static final int CAPTURE_BACKGROUND_COLOR = 268435456;
    public static final int CAPTURE_BACKGROUND_IMAGE = 16777216;
    /**
     * 273 is 0x111, which is STROKE 1 | TEXTBOX 16 | IMAGE 256, the three private foreground flags
     * below.
     */
    public static final int CAPTURE_FOREGROUND_ALL = 273;
    private static final int CAPTURE_IMAGE = 256;
    public static final int CAPTURE_PAPER = 1048576;
    private static final int CAPTURE_STROKE = 1;
    private static final int CAPTURE_TEXTBOX = 16;
    private static final String TAG = "SpenPaintingSurfaceView";
    /**
     * Created once in construct() and shared with the delegate; close() closes it but never sets
     * it to null, so setters that test only this field still forward after close().
     */
    private ListenerManager mListenerManager;
    /**
     * Non-null from construction until close(); most public methods test this field to decide
     * whether to forward or to return a default.
     */
    private SpenPaintingViewImpl mSpenPaintingViewImpl = null;
    /**
     * Holds the same draw-loop object that was added to the SurfaceHolder, so close() can remove
     * that exact callback.
     */
    private SurfaceHolder.Callback mHolderCallback = null;
    /**
     * Built in construct() but not enabled there; onWindowVisibilityChanged and
     * onScreenStateChanged switch it on and off, and close() disables it and drops it.
     */
    private OrientationEventListener mOrientationListener = null;
    /**
     * Shared by this view (for screen size and close) and the delegate; it is not set to null on
     * close(), so onLayout still reaches it afterwards.
     */
    private SpenDrawLoopSurface mSPenDrawLoopSurface = null;

    /**
     * Each of the three constructors lets SurfaceView handle the context and attributes first,
     * then runs the same construct() setup.
     */
    public SpenPaintingSurfaceView(Context context) {
        super(context);
        construct(context);
    }

    public SpenPaintingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    public SpenPaintingSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        construct(context);
    }

    /**
     * Setup order matters: the draw loop must exist before the delegate that takes it, and the
     * ListenerManager must exist before it is handed to the delegate.
     */
    private void construct(final Context context) {
        Log.d(TAG, "construct");
        // Passes the context to SPenRecognitionWorker before any delegate is created, so that step
        // runs ahead of everything else here.
        SPenRecognitionWorker.initializeSelf(context);
        mSPenDrawLoopSurface = new SpenDrawLoopSurface();
        mSpenPaintingViewImpl = new SpenPaintingViewImpl(context, this, mSPenDrawLoopSurface);
        mListenerManager = new ListenerManager(context);
        mSpenPaintingViewImpl.setListenerManager(mListenerManager);
        SurfaceHolder holder = getHolder();
        // The draw loop itself is the holder callback, so surface created, changed and destroyed
        // events go straight to it and do not pass through this view.
        mHolderCallback = mSPenDrawLoopSurface;
        holder.addCallback(mHolderCallback);
        // Sets the surface pixel format with the constant 1 and leaves the format unchanged after
        // that.
        holder.setFormat(1);
        // The rotation argument is only logged; the value sent on is Display.getRotation(), the
        // display's rotation constant, not the sensor angle in degrees.
        this.mOrientationListener = new OrientationEventListener(context) {
            public void onOrientationChanged(int rotation) {
                // Here this is the anonymous listener, not the view, so this lock does not
                // serialize with the synchronized setPaintingDoc.
                synchronized (this) {
                    // Returns without action once close() has cleared the delegate, in case a
                    // callback arrives around teardown.
                    if (mSpenPaintingViewImpl == null) {
                        return;
                    }
                    Log.i(TAG, "onOrientationChanged, orientation = " + rotation);
                    WindowManager wm2 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm2.getDefaultDisplay();
                    int nRotation = display.getRotation();
                    mSpenPaintingViewImpl.setScreenOrientation(nRotation);
                }
            }
        };
        // Registers this view with the static SpenResources holder; close() undoes this first,
        // even when the delegate is already gone.
        SpenResources.setResources(getResources());
        SpenResources.registerResourceView(this);
    }

    /**
     * Returns false after close(); otherwise it returns the delegate's answer.
     */
    public boolean RequestReadyForSave() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.RequestReadyForSave();
    }

    public void cancelSelectionChange() {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.cancelSelectionChange();
        }
    }

    @Deprecated
    public void cancelStroke() {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.cancelStroke();
        }
    }

    /**
     * The capture methods return null after close(), so callers must handle a null Bitmap.
     */
    public Bitmap captureCurrentView(boolean needCanvasInfo) {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.captureCurrentView(needCanvasInfo);
    }

    public Bitmap captureLayer(float scale, int layerId) {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.captureLayer(scale, layerId);
    }

    /**
     * captureType is passed through unchanged, so a caller can pass a CAPTURE_* constant or a
     * bitwise OR of several, for example FOREGROUND_ALL | PAPER = 273 + 1048576 = 1048849.
     */
    public Bitmap capturePage(float scale, int captureType) {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.capturePage(scale, captureType);
    }

    public Bitmap captureRect(RectF rc) {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.captureRect(rc);
    }

    /**
     * Calls the delegate without a null check, so it must be called before close() or it throws
     * NullPointerException.
     */
    public boolean clearCurrentLayer() {
        return this.mSpenPaintingViewImpl.clearCurrentLayer();
    }

    /**
     * Tears down the delegate, listeners, surface callback, orientation listener and draw loop; on
     * a second call only the resource unregister runs, because the null check returns early.
     */
    public void close() {
        SpenResources.unregisterResourceView(this);
        if (this.mSpenPaintingViewImpl == null) {
            return;
        }
        // Closes listeners before the delegate, so the delegate's own close does not reach a
        // still-active listener set through this manager.
        this.mListenerManager.close();
        this.mSpenPaintingViewImpl.close();
        // Clearing the field is what makes every guarded method return its default from here on.
        this.mSpenPaintingViewImpl = null;
        // Stops the draw loop from getting further surface events before it is closed on the last
        // line.
        getHolder().removeCallback(this.mHolderCallback);
        this.mHolderCallback = null;
        if (this.mOrientationListener != null) {
            this.mOrientationListener.disable();
            this.mOrientationListener = null;
        }
        this.mSPenDrawLoopSurface.close();
    }

    @Deprecated
    public void commitStroke() {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.commitStroke();
        }
    }

    public void deleteSelectedBitmap() {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.deleteSelectedBitmap();
        }
    }

    /**
     * After close() this returns 0, the same int as a fully transparent colour, so 0 alone cannot
     * show whether the view is closed.
     */
    public int getBlankColor() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0;
        }
        return this.mSpenPaintingViewImpl.getBlankColor();
    }

    /**
     * Width and height both read 0 after close().
     */
    public int getCanvasHeight() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0;
        }
        return this.mSpenPaintingViewImpl.getCanvasHeight();
    }

    public int getCanvasWidth() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0;
        }
        return this.mSpenPaintingViewImpl.getCanvasWidth();
    }

    public SpenControlObjectManager getControlObjectManager() {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.getControlObjectManager();
    }

    /**
     * Returns a new (0, 0) point after close(), whereas getPan returns null in the same state.
     */
    public PointF getDelta() {
        if (this.mSpenPaintingViewImpl == null) {
            return new PointF(0.0f, 0.0f);
        }
        return this.mSpenPaintingViewImpl.getDelta();
    }

    public SpenSettingPenInfo getEraserSettingInfo() {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.getEraserSettingInfo();
    }

    public SpenSettingFillColorInfo getFillColorInfo() {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.getFillColorInfo();
    }

    public SpenIPaintingGestureController getGestureController() {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.getGestureController();
    }

    /**
     * Zoom getters return 0.0 after close(), which callers must not use as a scale divisor.
     */
    public float getMaxZoomScale() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0.0f;
        }
        return this.mSpenPaintingViewImpl.getMaxZoomScale();
    }

    public float getMinZoomScale() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0.0f;
        }
        return this.mSpenPaintingViewImpl.getMinZoomScale();
    }

    /**
     * Returns null after close(), unlike getDelta, so callers need a null check here.
     */
    public PointF getPan() {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.getPan();
    }

    public SpenSettingPenInfo getPenSettingInfo() {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.getPenSettingInfo();
    }

    /**
     * Returns -1 after close(), so it differs from any interval the delegate reports as long as
     * the delegate never returns -1.
     */
    public int getReplayAnchorBitmapInterval() {
        if (this.mSpenPaintingViewImpl == null) {
            return -1;
        }
        return this.mSpenPaintingViewImpl.getReplayAnchorBitmapInterval();
    }

    public int getReplayDuration() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0;
        }
        return this.mSpenPaintingViewImpl.getReplayDuration();
    }

    public int getReplayFrameCount() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0;
        }
        return this.mSpenPaintingViewImpl.getReplayFrameCount();
    }

    /**
     * Returns 0 after close(); whether 0 matches a real delegate replay state is decided by the
     * delegate.
     */
    public int getReplayState() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0;
        }
        return this.mSpenPaintingViewImpl.getReplayState();
    }

    public Bitmap getSelectedBitmap() {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.getSelectedBitmap();
    }

    /**
     * Returns 0 after close() for any tool type.
     */
    public int getToolTypeAction(int ToolType) {
        if (this.mSpenPaintingViewImpl == null) {
            return 0;
        }
        return this.mSpenPaintingViewImpl.getToolTypeAction(ToolType);
    }

    /**
     * Arguments pass through in order x, y, maxWidth, maxHeight; returns null after close().
     */
    public RectF getValidRect(int adjustedX, int adjustedY, int maxWidth, int maxHeight) {
        if (this.mSpenPaintingViewImpl == null) {
            return null;
        }
        return this.mSpenPaintingViewImpl.getValidRect(adjustedX, adjustedY, maxWidth, maxHeight);
    }

    public float getZoomScale() {
        if (this.mSpenPaintingViewImpl == null) {
            return 0.0f;
        }
        return this.mSpenPaintingViewImpl.getZoomScale();
    }

    public boolean hasLayerMask(int layerId) {
        return this.mSpenPaintingViewImpl.hasLayerMask(layerId);
    }

    public boolean isPaperEnabled() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.isPaperEnabled();
    }

    public boolean isSelectedBitmap() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.isSelectedBitmap();
    }

    public boolean isToolTipEnabled() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.isToolTipEnabled();
    }

    public boolean isZoomable() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.isZoomable();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.onAttachedToWindow();
        }
    }

    /**
     * The delegate's result is ignored; the return value always comes from SurfaceView.
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.onGenericMotionEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Returns false after close(), so hover events are then reported as not handled.
     */
    public boolean onHoverEvent(MotionEvent event) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.onHoverEvent(event);
    }

    /**
     * The delegate sees the new bounds before the draw loop gets its size; for example left 0,
     * right 1080, top 0, bottom 2000 gives a size of 1080 x 2000.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.onLayout(changed, left, top, right, bottom);
        }
        if (this.mSPenDrawLoopSurface != null) {
            this.mSPenDrawLoopSurface.setScreenSize(right - left, bottom - top);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Only reacts while the window is visible (0 is View.VISIBLE); when it is hidden the listener
     * keeps whatever state onWindowVisibilityChanged left it in.
     */
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (this.mOrientationListener != null && getWindowVisibility() == 0) {
            // 0 is View.SCREEN_STATE_OFF: the screen turning off disables rotation tracking, and
            // any other state turns it back on.
            if (screenState == 0) {
                this.mOrientationListener.disable();
            } else {
                this.mOrientationListener.enable();
            }
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Returns false after close(), so touches then fall through to other handlers.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.onTouchEvent(event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Enables the orientation listener only while the window is VISIBLE (0) and disables it for
     * any other visibility; after close() the field is null and this does nothing.
     */
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (this.mOrientationListener == null) {
            return;
        }
        if (visibility == 0) {
            this.mOrientationListener.enable();
        } else {
            this.mOrientationListener.disable();
        }
    }

    public boolean pauseReplay() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.pauseReplay();
    }

    /**
     * rasterize, requestUndoRedoFile and selectCurrentLayerContent call the delegate without a
     * check, so they need an unclosed view.
     */
    public void rasterize(int i) {
        this.mSpenPaintingViewImpl.rasterize(i);
    }

    public String requestUndoRedoFile(int state) {
        return this.mSpenPaintingViewImpl.requestUndoRedoFile(state);
    }

    public boolean resumeReplay() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.resumeReplay();
    }

    public boolean selectCurrentLayerContent() {
        return this.mSpenPaintingViewImpl.selectCurrentLayerContent();
    }

    public void setBlankColor(int blankColor) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setBlankColor(blankColor);
        }
    }

    /**
     * Gated on the delegate but stored in the ListenerManager, so after close() the listener is
     * silently dropped.
     */
    public void setColorPickerListener(SpenColorPickerListener listener) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mListenerManager.setColorPickerListener(listener);
        }
    }

    public void setColoringArea(int layerId, Bitmap areaImage) {
        this.mSpenPaintingViewImpl.setColoringArea(layerId, areaImage);
    }

    public void setColoringForegroundEnabled(boolean enabled) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setColoringForegroundEnabled(enabled);
        }
    }

    /**
     * Unlike most listener setters this goes to the delegate, not the ListenerManager, and has no
     * closed check.
     */
    public void setContextMenuListener(SpenContextMenuListener listener) {
        this.mSpenPaintingViewImpl.setContextMenuListener(listener);
    }

    public void setDelta(float deltaX, float deltaY) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setDelta(deltaX, deltaY);
        }
    }

    public void setDoubleTapZoomEnabled(boolean enabled) {
        this.mSpenPaintingViewImpl.setDoubleTapZoomEnabled(enabled);
    }

    /**
     * Gated on the delegate but stored in the ListenerManager, so it is ignored after close().
     */
    public void setEraserChangeListener(SpenEraserChangeListener l) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mListenerManager.setEraserChangeListener(l);
        }
    }

    public void setEraserSettingInfo(SpenSettingPenInfo eraserInfo) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setEraserSettingInfo(eraserInfo);
        }
    }

    public void setFillColorInfo(SpenSettingFillColorInfo fillColorInfo) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setFillColorInfo(fillColorInfo);
        }
    }

    public boolean setForceStretchView(boolean mode, int width, int height) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setForceStretchView(mode, width, height);
    }

    public boolean setFrontBufferRenderingEnabled(boolean enabled) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setFrontBufferRenderingEnabled(enabled);
    }

    public void setHoverScrollEnabled(boolean enabled) {
        this.mSpenPaintingViewImpl.setHoverScrollEnabled(enabled);
    }

    public void setHoverScrollOption(long scrollIntervalTime, float scrollSpeedRatio, int dpiCorrration) {
        this.mSpenPaintingViewImpl.setHoverScrollOption(scrollIntervalTime, scrollSpeedRatio, dpiCorrration);
    }

    public void setIntersectSelection(boolean useIntersect) {
        this.mSpenPaintingViewImpl.setIntersectSelection(useIntersect);
    }

    /**
     * The two setLayerBitmap overloads return false after close(); the longer one also passes a
     * target rect and a destination width.
     */
    public boolean setLayerBitmap(Bitmap image, int layerId, boolean fromFile) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setLayerBitmap(image, layerId, fromFile);
    }

    public boolean setLayerBitmap(Bitmap image, RectF rc, int layerId, int dstWidth, boolean fromFile) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setLayerBitmap(image, rc, layerId, dstWidth, fromFile);
    }

    public void setLayerMask(int layerId, Bitmap maskBitmap) {
        this.mSpenPaintingViewImpl.setLayerMask(layerId, maskBitmap);
    }

    /**
     * Argument order is top, left, right, bottom, and they are passed to the delegate in that same
     * order.
     */
    public void setMargin(float top, float left, float Rigth, float Bottom) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setMargin(top, left, Rigth, Bottom);
        }
    }

    public boolean setMaxZoomScale(float scale) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setMaxZoomScale(scale);
    }

    public boolean setMinZoomScale(float scale) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setMinZoomScale(scale);
    }

    public void setMouseWheelZoomEnabled(boolean mouseWheelZoomEnabled) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setMouseWheelZoomEnabled(mouseWheelZoomEnabled);
        }
    }

    /**
     * Locks the view instance, so two callers cannot run setPaintingDoc at the same time; other
     * methods here do not take this lock. Returns false after close().
     */
    public synchronized boolean setPaintingDoc(SpenPaintingDoc spenPaintingDoc, boolean useHistory) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setPaintingDoc(spenPaintingDoc, useHistory);
    }

    public void setPan(PointF windowPos) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setPan(windowPos);
        }
    }

    public void setPaperEnabled(boolean enabled) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setPaperEnabled(enabled);
        }
    }

    /**
     * Gated on the ListenerManager, which is never set to null, so unlike the color-picker setter
     * this still forwards after close().
     */
    public void setPenChangeListener(SpenPenChangeListener l) {
        if (this.mListenerManager != null) {
            this.mListenerManager.setPenChangeListener(l);
        }
    }

    /**
     * Gated on the delegate but stored in the ListenerManager, so it is dropped after close().
     */
    public void setPenDetachmentListener(SpenPenDetachmentListener l) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mListenerManager.setPenDetachmentListener(l);
        }
    }

    public void setPenSettingInfo(SpenSettingPenInfo penInfo) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setPenSettingInfo(penInfo);
        }
    }

    public void setPreTouchListener(SpenTouchListener l) {
        if (this.mListenerManager != null) {
            this.mListenerManager.setPreTouchListener(l);
        }
    }

    public void setPredictionEnabled(boolean enabled) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setPredictionEnabled(enabled);
        }
    }

    public void setReplayAnchorBitmapEnabled(boolean enabled) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setReplayAnchorBitmapEnabled(enabled);
        }
    }

    public boolean setReplayAnchorBitmapInterval(int interval) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setReplayAnchorBitmapInterval(interval);
    }

    /**
     * No check at all; because the ListenerManager field is never cleared, this forwards in every
     * state.
     */
    public void setReplayAnchorListener(SpenReplayAnchorListener l) {
        this.mListenerManager.setReplayAnchorListener(l);
    }

    /**
     * Gated on the delegate but stored in the ListenerManager, so it is ignored after close().
     */
    public void setReplayListener(SpenLayeredPaintingReplayListener replayListener) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mListenerManager.setReplayListener(replayListener);
        }
    }

    /**
     * Each replay control (position, speed, start, stop, pause, resume) returns false after
     * close() without reaching the delegate.
     */
    public boolean setReplayPosition(int offset) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setReplayPosition(offset);
    }

    public boolean setReplaySpeed(int replaySpeed) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setReplaySpeed(replaySpeed);
    }

    public boolean setSelectedBitmap(Bitmap image, RectF rc) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setSelectedBitmap(image, rc);
    }

    public void setSelectionType(int selectType) {
        this.mSpenPaintingViewImpl.setSelectionType(selectType);
    }

    /**
     * Gated on the delegate but stored in the ListenerManager, like the other delegate-gated
     * listener setters.
     */
    public void setSetPaintingDocListener(SpenSetPaintingDocListener l) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mListenerManager.setSetPaintingDocListener(l);
        }
    }

    public boolean setSketchImage(Bitmap image, int keepingColorOfSketchImage, int maxRadiusOfEraser) {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.setSketchImage(image, keepingColorOfSketchImage, maxRadiusOfEraser);
    }

    public void setStrokeToShapeEnabled(boolean enabled) {
        this.mSpenPaintingViewImpl.setStrokeToShapeEnabled(enabled);
    }

    public void setToolTipEnabled(boolean enabled) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setToolTipEnabled(enabled);
        }
    }

    public void setToolTypeAction(int toolType, int action) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setToolTypeAction(toolType, action);
        }
    }

    /**
     * The touch and pre-touch setters are gated on the ListenerManager, so they keep forwarding
     * after close().
     */
    public void setTouchListener(SpenTouchListener l) {
        if (this.mListenerManager != null) {
            this.mListenerManager.setTouchListener(l);
        }
    }

    /**
     * Order here is left, top, right, bottom, which differs from setMargin's top-first order. Like
     * startActionMode and stopActionMode, it has no closed check.
     */
    public void setTouchMargin(int left, int top, int right, int bottom) {
        this.mSpenPaintingViewImpl.setTouchMargin(left, top, right, bottom);
    }

    /**
     * The zoom listener goes to the delegate rather than the ListenerManager and is ignored after
     * close().
     */
    public void setZoomListener(SpenZoomListener listener) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setZoomListener(listener);
        }
    }

    /**
     * pivotX and pivotY are passed unchanged with the scale; the call does nothing after close().
     */
    public void setZoomScale(float scale, float pivotX, float pivotY) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setZoomScale(scale, pivotX, pivotY);
        }
    }

    public void setZoomable(boolean zoomable) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.setZoomable(zoomable);
        }
    }

    public void startActionMode() {
        this.mSpenPaintingViewImpl.startActionMode();
    }

    public boolean startReplay() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.startReplay();
    }

    public void stopActionMode() {
        this.mSpenPaintingViewImpl.stopActionMode();
    }

    public boolean stopReplay() {
        if (this.mSpenPaintingViewImpl == null) {
            return false;
        }
        return this.mSpenPaintingViewImpl.stopReplay();
    }

    /**
     * update, updateUndo and updateRedo do nothing after close(); the undo and redo variants pass
     * their HistoryUpdateInfo array through unchanged.
     */
    public void update() {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.update();
        }
    }

    public void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] info) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.updateRedo(info);
        }
    }

    public void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] info) {
        if (this.mSpenPaintingViewImpl != null) {
            this.mSpenPaintingViewImpl.updateUndo(info);
        }
    }
}
