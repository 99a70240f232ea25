package com.samsung.android.sdk.pen.pelsatia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo;
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopSurface;
import com.samsung.android.sdk.pen.engine.resource.SpenResources;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingGestureController;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlManager;
import com.samsung.android.sdk.pen.recoguifeature.SPenRecognitionWorker;
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener;

/**
 * PelsaTia View class for capturing graphical pen events
 *
 */
public class SpenPelsaTiaSurfaceView extends SurfaceView {
    private static final String TAG = "SpenPelsaTiaView";

    /**
     * Capture flags are single bits so they can be combined with |. Stroke is 1, textbox 1<<4 = 16
     * and image 1<<8 = 256, so CAPTURE_FOREGROUND_ALL is 273 (0x111). The background group uses
     * bits 20, 24 and 28, so the two groups never overlap. In CAPTURE_ALL, + binds before |, but
     * because the paper and background image bits are distinct their sum equals their OR. That
     * makes CAPTURE_ALL 0x11100111.
     */
    private static final int CAPTURE_STROKE = 1;
    /**
     * Capture source that refers captureLayer() and captureRect() method.
     * This flag is for capturing a textbox image.
     */
    private static final int CAPTURE_TEXTBOX = 1 << 4;
    /**
     * Capture source that refers captureLayer() and captureRect() method.
     * This flag is for capturing a image.
     */
    private static final int CAPTURE_IMAGE = 1 << 8;
    /**
     * Capture source that refers captureLayer() and captureRect() method.
     * This flag is for capturing all of stroke image, textbox image, and image.
     */
    public static final int CAPTURE_FOREGROUND_ALL = CAPTURE_STROKE | CAPTURE_TEXTBOX | CAPTURE_IMAGE;
    /**
     * Capture source that refers captureLayer() and captureRect() method.
     * This flag is for capturing the background color.
     */
    public static final int CAPTURE_BACKGROUND_COLOR = 1 << 28;
    /**
     * Capture source that refers captureLayer() and captureRect() method.
     * This flag is for capturing the background image.
     */
    public static final int CAPTURE_BACKGROUND_IMAGE = 1 << 24;
    /**
     * Capture source that refers captureLayer() and captureRect() method.
     * This flag is for capturing the paper.
     */
    public static final int CAPTURE_PAPER = 1 << 20;
    /**
     * Capture source that refers captureLayer() and captureRect() method.
     * This flag is for capturing all of background color, background image, paper, stroke image, textbox image, and image.
     */
    public static final int CAPTURE_ALL = CAPTURE_BACKGROUND_COLOR | CAPTURE_BACKGROUND_IMAGE + CAPTURE_PAPER | CAPTURE_FOREGROUND_ALL;

    /**
     * Background image mode that refers setBackgroundImage() and setBackgroundImageRect() method.
     * This flag is to center the image in the page (does not respect aspect ratio).
     */
    public static final int BACKGROUND_IMAGE_MODE_CENTER = 0;
    /**
     * Background image mode that refers setBackgroundImage() and setBackgroundImageRect() method.
     * This flag is to stretch the image to the whole page (does not respect aspect ratio).
     */
    public static final int BACKGROUND_IMAGE_MODE_STRETCH = 1;
    /**
     * Background image mode that refers setBackgroundImage() and setBackgroundImageRect() method.
     * This flag is to Fixed to one axis of width, height
     * and the other axis expands to fit the aspect ratio. (Respect aspect ratio)
     */
    public static final int BACKGROUND_IMAGE_MODE_FIT = 2;
    /**
     * Background image mode that refers setBackgroundImage() and setBackgroundImageRect() method.
     * This flag is to tile the image in the page (does not respect aspect ratio).
     */
    public static final int BACKGROUND_IMAGE_MODE_TILE = 3;

    /**
     * Becomes null in close(). Guarded methods then return false, null, 0 or Color.TRANSPARENT, or
     * do nothing, instead of delegating.
     */
    private SpenPelsaTiaViewImpl mViewImpl = null;
    private SurfaceHolder.Callback mHolderCallback = null;
    private OrientationEventListener mOrientationListener = null;
    /**
     * The same object is registered as the holder callback through mHolderCallback. close() closes
     * it last, after that callback has been removed.
     */
    private SpenDrawLoopSurface mDrawLoopSurface = null;

    /**
     * View class for drawing PelsaTia
     *
     * @param context The application context.
     */
    public SpenPelsaTiaSurfaceView(Context context) {
        super(context);
        // All three constructors end here, so every inflation path builds the same draw loop,
        // impl, holder setup and orientation listener.
        construct(context);
    }

    /**
     * View class for drawing PelsaTia
     *
     * @param context The application context.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public SpenPelsaTiaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    /**
     * View class for drawing PelsaTia
     *
     * @param context The application context.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies
     * 		default values for the view. Can be 0 to not look for defaults.
     */
    public SpenPelsaTiaSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        construct(context);
    }

    /**
     * @hide
     */
    public static SpenPelsaTiaViewImpl getViewImpl(SpenPelsaTiaSurfaceView view) {
        // Returns null once close() has run, so callers must check the result before using it.
        return view.mViewImpl;
    }

    /**
     * Builds the view's collaborators in dependency order and prepares the orientation listener.
     * The listener starts disabled.
     */
    private void construct(Context context) {
        Log.d(TAG, "construct");
        SPenRecognitionWorker.initializeSelf(context);

        // This must be created before the impl, because the impl takes it in its constructor.
        mDrawLoopSurface = new SpenDrawLoopSurface();
        mViewImpl = new SpenPelsaTiaViewImpl(context, this, mDrawLoopSurface);

        SurfaceHolder holder = getHolder();
        // The draw loop surface itself receives the surface lifecycle callbacks. The field keeps
        // the exact reference so close() can remove the same callback.
        mHolderCallback = mDrawLoopSurface;
        holder.addCallback(mHolderCallback);
        // Requests a surface with 8 bits per channel, alpha included.
        holder.setFormat(PixelFormat.RGBA_8888);

        // This is created but not enabled here. Window visibility and screen state decide when it
        // runs.
        mOrientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // This locks the listener instance, not the view, so it only serializes this
                // listener's own callbacks.
                synchronized (this) {
                    // After close() has cleared the impl, the callback exits without touching it.
                    if (getViewImpl(SpenPelsaTiaSurfaceView.this) == null) return;
                    Log.i(TAG, "onOrientationChanged, orientation = " + orientation);

                    // The sensor angle is only logged. The impl receives the display rotation
                    // constant instead, which changes in 90-degree steps rather than with every
                    // degree of tilt.
                    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    getViewImpl(SpenPelsaTiaSurfaceView.this).setScreenOrientation(display.getRotation());
                }
            }
        };
        // Paired with unregisterResourceView in close().
        SpenResources.setResources(getResources());
        SpenResources.registerResourceView(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped after close().
        if (mViewImpl == null) return;
        mViewImpl.onAttachedToWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Null after close(), so there is nothing to enable or disable.
        if (mOrientationListener == null) {
            return;
        }
        // Sensor callbacks are delivered only while the window is visible.
        if (visibility == View.VISIBLE) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mViewImpl == null) return;
        mViewImpl.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);

        // Screen state toggles the listener only while the window is visible. Turning the screen
        // back on therefore never re-enables a listener that an invisible window has disabled.
        if (mOrientationListener != null && getWindowVisibility() == View.VISIBLE) {
            if (screenState == View.SCREEN_STATE_OFF) {
                mOrientationListener.disable();
            } else {
                mOrientationListener.enable();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The impl and the draw loop receive the new bounds before the superclass layout runs.
        if (mViewImpl != null) {
            mViewImpl.onLayout(changed, left, top, right, bottom);
        }
        if (mDrawLoopSurface != null) {
            // The size comes from the bounds. For example, left 0 and right 1080 give a width of
            // 1080, and top 0 and bottom 2000 give a height of 2000.
            mDrawLoopSurface.setScreenSize(right - left, bottom - top);
        }
        super.onLayout( changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Closes the PelsaTia view session.
     * If this method is not called, memory leaks may occur.
     */
    public void close() {
        // This runs before the null check, so a repeated close() still unregisters. Everything
        // below runs only once, because mViewImpl is cleared on the first call.
        SpenResources.unregisterResourceView(this);

        if (mViewImpl == null) {
            return;
        }
        // Order matters here. The impl is closed first. The holder callback is then removed, so
        // the draw loop gets no further surface events. The draw loop itself is closed last.
        mViewImpl.close();
        mViewImpl = null;
        getHolder().removeCallback(mHolderCallback);
        mHolderCallback = null;

        if (mOrientationListener != null) {
            mOrientationListener.disable();
            // Cleared so that later visibility and screen-state changes skip the listener.
            mOrientationListener = null;
        }
        mDrawLoopSurface.close();
    }

    /**
     * Sets a SpenPelsaTiaDoc instance.
     * This instance is managed by the CanvasView in order to store the information required for painting.
     * <p>
     * If SpenPelsaTiaDoc was already set, calling this method will detach it and set a new one.
     * Therefore, caller must invoke close() method of previous SpenPelsaTiaDoc.
     *
     * @param proDoc The SpenPelsaTiaDoc instance to be set.
     * @param cleanHistoryEnable Whether to clean History
     */
    public synchronized boolean setPelsaTiaDoc(SpenPelsaTiaDoc proDoc, boolean cleanHistoryEnable) {
        // This is the only method synchronized on the view, so two document swaps cannot
        // interleave. The other calls take no lock.
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.setPelsaTiaDoc(proDoc, cleanHistoryEnable);
    }

    /**
     * Cancels the current selection change of the View.
     */
    public void cancelSelectionChange() {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.cancelSelectionChange();
    }

    /**
     * Requests for saving in PelsaTia.
     *
     * @return true if successful, false otherwise.
     */
    public boolean RequestReadyForSave() {
        // Returns false rather than delegating once the view has been closed.
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.RequestReadyForSave();
    }

    /**
     * Sets the brush information for drawing.
     *
     * @param info The brush information to be set
     */
    public void setBrushInfo(SpenSettingBrushInfo info) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setBrushInfo(info);
    }

    /**
     * Sets the brush attribute information for drawing.
     *
     * @param info The brush attribute information to be set
     */
    public void setBrushAttributeInfo(SpenSettingBrushAttributeInfo info) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setBrushAttributeInfo(info);
    }

    /**
     * Retrieves the brush information for drawing.
     *
     * @return The brush information
     */
    public SpenSettingBrushInfo getBrushInfo() {
        if (mViewImpl == null) {
            // Returns null after close(), not the last brush that was set.
            return null;
        }
        return mViewImpl.getBrushInfo();
    }

    /**
     * Retrieves the brush attribute information for drawing.
     *
     * @return The brush attribute information
     */
    public SpenSettingBrushAttributeInfo getBrushAttributeInfo() {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.getBrushAttributeInfo();
    }

    /**
     * @brief Sets whether enabling front buffer rendering or not
     *
     * @param enable Whether enabling front buffer rendering or not
     */
    public boolean setFrontBufferRenderingEnabled(boolean enable) {
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.setFrontBufferRenderingEnabled(enable);
    }

    /**
     * Sets the fill color information for the drawing action.
     *
     * @param info The fill color information containing the color to be filled
     */
    public void setFillColorInfo(SpenSettingFillColorInfo info) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setFillColorInfo(info);
    }

    /**
     * Retrieves the fill color information for the drawing action.
     *
     * @return The fill color information
     */
    public SpenSettingFillColorInfo getFillColorInfo() {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.getFillColorInfo();
    }

    /**
     * Sets whether generate predicted stroke points or not while hand moves.
     *
     */
    public void setPredictionEnabled(boolean enabled) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setPredictionEnabled(enabled);
    }

    public void setToolTipEnabled(boolean enable) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setToolTipEnabled(enable);
    }

    public boolean isToolTipEnabled() {
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.isToolTipEnabled();
    }

    /**
     * Sets the hover option.
     *
     * @param type The hover type to be set
     */
    public void setHoverOption(SpenPelsaTiaType.HoverType type) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setHoverOption(type);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false after close() means the view does not consume the touch stream.
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.onTouchEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.onHoverEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // The impl's result is ignored, and the event always continues to the superclass handler.
        if (mViewImpl != null) {
            mViewImpl.onGenericMotionEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }


    /**
     * Sets the listener for the context menu.
     *
     * @param listener The listener to be set
     */
    public void setContextMenuListener(SpenContextMenuListener listener) {
        mViewImpl.setContextMenuListener(listener);
    }

    /**
     * Sets the listener for touch.
     * By setting this listener, one can specify the touch action before PelsaTia Canvas View processes the actions.
     *
     * @param listener The listener for touch to be set
     */
    public void setTouchListener(SpenTouchListener listener) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setTouchListener(listener);
    }

    /**
     * Sets the listener for pretouch.
     * By setting this listener, one can specify the touch action before PelsaTia Canvas View processes the actions
     * (excluding Hover Action).
     *
     * @param listener The listener for pretouch to be set
     */
    public void setPreTouchListener(SpenTouchListener listener) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setPreTouchListener(listener);
    }

    /**
     * Determine whether zooming is possible by using mouse action.
     *
     * @param enabled If enabled is true, zooming is possible
     */
    public void setMouseWheelZoomEnabled(boolean enabled) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setMouseWheelZoomEnabled(enabled);
    }

    /**
     * Sets the listener for the color picker.
     * By setting this listener, it is possible to receive the selected color from the color picker.
     *
     * @param listener The listener for the color picker to be set
     */
    public void setColorPickerListener(SpenColorPickerListener listener) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setColorPickerListener(listener);
    }

    /**
     * Retrieves the width of the PelsaTia Canvas View.
     *
     * @return The width of the PelsaTia Canvas View
     */
    public int getCanvasWidth() {
        // Returns 0 after close(), not the last known width.
        if (mViewImpl == null) {
            return 0;
        }
        return mViewImpl.getCanvasWidth();
    }

    /**
     * Retrieves the height of the PelsaTia Canvas View.
     *
     * @return The height of the PelsaTia Canvas View
     */
    public int getCanvasHeight() {
        // Returns 0 after close(), not the last known height.
        if (mViewImpl == null) {
            return 0;
        }
        return mViewImpl.getCanvasHeight();
    }

    /**
     * Retrieves the currently selected Bitmap.
     *
     * @return The selected Bitmap
     */
    public Bitmap getSelectedBitmap() {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.getSelectedBitmap();
    }

    /**
     * Sets whether intersect selection is used.
     */
    public void setIntersectSelection(boolean enabled) {
        mViewImpl.setIntersectSelection(enabled);
    }

    /**
     * Retrieves whether the current Bitmap is selected or not.
     *
     * @return true if a Bitmap is selected, otherwise false
     */
    public boolean isSelectedBitmap() {
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.isSelectedBitmap();
    }

    /**
     * Sets the selected Bitmap.
     *
     * @param bitmap The Bitmap to be set
     * @param rect The initial position and size to locate the Bitmap inside the PelsaTia Canvas View
     */
    public boolean setSelectedBitmap(Bitmap bitmap, RectF rect) {
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.setSelectedBitmap(bitmap, rect);
    }

    /**
     * Deletes the selected Bitmap.
     */
    public void deleteSelectedBitmap() {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.deleteSelectedBitmap();
    }

    public void setStrokeToShapeEnabled(boolean enabled) {
        mViewImpl.setStrokeToShapeEnabled(enabled);
    }

    /**
     * Sets the area to fill color.
     *
     * @param layerId Index of the layer
     * @param areaBitmap The Bitmap of the area to fill color
     */
    public void setColoringArea(int layerId, Bitmap areaBitmap) {
        mViewImpl.setColoringArea(layerId, areaBitmap);
    }

    /**
     * Captures the current layer as a Bitmap.
     *
     * @param scale The scale of the captured Bitmap
     * @param nOption The capture option
     * @return The captured Bitmap
     */
    public Bitmap captureLayer(float scale, int nOption) {
        // nOption takes the CAPTURE_* bits combined with |, for example CAPTURE_FOREGROUND_ALL or
        // CAPTURE_ALL. Returns null after close().
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.captureLayer(scale, nOption);
    }

    /**
     * Captures the whole page as a Bitmap.
     *
     * @param scale The scale of the captured Bitmap
     * @param nOption The capture option
     * @return The captured Bitmap
     */
    public Bitmap capturePage(float scale, int nOption) {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.capturePage(scale, nOption);
    }

    /**
     * Sets the sketch image.
     *
     * @param tempBitmap sketchImage
     * @param sketchImageWidth sketchImage width
     * @param sketchImageHeight sketchImage height
     * @return true if successful, false otherwise
     */
    public boolean setSketchImage(Bitmap tempBitmap, int sketchImageWidth, int sketchImageHeight) {
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.setSketchImage(tempBitmap, sketchImageWidth, sketchImageHeight);
    }

    /**
     * Retrieves temporary Bitmap of the rectangle area.
     *
     * @param rect The rectangle area to retrieve the Bitmap
     * @return The rectangle area converted as Bitmap
     */
    public Bitmap captureRect(RectF rect) {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.captureRect(rect);
    }

    /**
     * Retrieves the valid rectangle for the given values.
     *
     * @param x The X Coordination.
     * @param y The Y Coordination.
     * @param toolType  Tool type
     * @param action Action
     * @return The valid rectangle
     */
    public RectF getValidRect(int x, int y, int toolType, int action) {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.getValidRect(x, y, toolType, action);
    }

    /**
     * Retrieves the positioner.
     *
     * @return Positioner
     */
    public SpenIPaintingPositioner getPositioner() {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.getPositioner();
    }

    public SpenIPaintingGestureController getGestureController() {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.getGestureController();
    }

    /**
     * Switch to the action mode for hand and button movements.
     */
    public void startActionMode() {
        mViewImpl.startActionMode();
    }

    /**
     * Sets to the End Mode of the action mode.
     */
    public void stopActionMode() {
        mViewImpl.stopActionMode();
    }

    /**
     * @brief make selection type for S Pen drawing
     *
     */
    public void setSelectionType(int type) {
        mViewImpl.setSelectionType(type);
    }

    /**
     * Selects the content of the current layer.
     */
    public boolean selectCurrentLayerContent() {
        return mViewImpl.selectCurrentLayerContent();
    }

    public void setBlankColor(int color) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setBlankColor(color);
    }

    public int getBlankColor() {
        if (mViewImpl == null) {
            // After close() the blank color reads as fully transparent, with value 0.
            return Color.TRANSPARENT;
        }
        return mViewImpl.getBlankColor();
    }

    public String requestUndoRedoFile(int obj) {
        return mViewImpl.requestUndoRedoFile(obj);
    }

    public void setLayerMask(int layerId, Bitmap mask) {
        mViewImpl.setLayerMask(layerId, mask);
    }

    public boolean clearCurrentLayer() {
        return mViewImpl.clearCurrentLayer();
    }

    public boolean hasLayerMask(int nLayerType) {
        return mViewImpl.hasLayerMask(nLayerType);
    }

    public void setColoringForegroundEnabled(boolean enabled) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setColoringForegroundEnabled(enabled);
    }

    public boolean setLayerBitmap(Bitmap bitmap, int layerId, boolean enabled) {
        if (mViewImpl == null) {
            return false;
        }
        return mViewImpl.setLayerBitmap(bitmap, layerId, enabled);
    }

    public void rasterize(int layerId) {
        mViewImpl.rasterize(layerId);
    }

    public void setToolTypeAction(int toolType, int action) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.setToolTypeAction(toolType, action);
    }

    public int getToolTypeAction(int toolType) {
        if (mViewImpl == null) {
            // Returns 0 after close(), whatever action was set before.
            return 0;
        }
        return mViewImpl.getToolTypeAction(toolType);
    }

    public SpenPaintingControlManager getPaintingControlManager() {
        if (mViewImpl == null) {
            return null;
        }
        return mViewImpl.getPaintingControlManager();
    }

    /**
     * @brief Undo and hide the most recent change.
     *
     * @param historyInfo     History update information
     */
    public void updateUndo(SpenHistoryUpdateInfo[] historyInfo) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.updateUndo(historyInfo);
    }

    /**
     *
     * @brief Redo hidden changes from the last change.
     *
     * @param historyInfo     History update information
     */
    public void updateRedo(SpenHistoryUpdateInfo[] historyInfo) {
        if (mViewImpl == null) {
            return;
        }
        mViewImpl.updateRedo(historyInfo);
    }
}
