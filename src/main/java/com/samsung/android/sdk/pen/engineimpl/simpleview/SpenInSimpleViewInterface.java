/*
 * Declares the contract for a simple pen view implementation. It covers the view's lifecycle,
 * surface and window callbacks, and touch and hover input. It also covers binding a page document
 * and refreshing after undo or redo, capturing bitmaps, zoom and pan, and background, tooltip and
 * scrollbar settings. Pen, eraser, remover and selection settings are inherited from the extended
 * setting interfaces. Callers pick a drawing type from the constants below and pass it to
 * surfaceChanged and close.
 */
package com.samsung.android.sdk.pen.engineimpl.simpleview;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;

import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ImplListener;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;

import java.util.ArrayList;

/**
 * This is Pen View interface.
 */
public interface SpenInSimpleViewInterface extends SpenSettingViewRemoverInterface, SpenSettingViewPenInterface,
        SpenSettingViewEraserInterface, SpenSettingViewSelectionInterface, SpenSettingViewInterface {

    /**
     * Drawing type values for the drawingType parameter of surfaceChanged and close.
     */
    public static final int DRAWING_TYPE_SURFACE = 0;
    public static final int DRAWING_TYPE_HWUI = 1;

    /**
     * Capture flags occupy separate bits, so they can be OR-ed into one int mask.
     */
    public static final int CAPTURE_FOREGROUND_ALL = 0x111;
    public static final int CAPTURE_BACKGROUND_IMAGE = 0x1000000;
    public static final int CAPTURE_BACKGROUND_COLOR = 0x10000000;
    /**
     * Combined mask of all three flags: 0x111 | 0x1000000 | 0x10000000 gives 0x11000111.
     */
    public static final int CAPTURE_ALL = CAPTURE_FOREGROUND_ALL | CAPTURE_BACKGROUND_IMAGE | CAPTURE_BACKGROUND_COLOR;

    void construct(SpenHwuiHandler hwuiHandler);

    void onPause();

    void onResume();

    /**
     * Takes a long functor handle, the same type that createHwuiFunctor returns.
     */
    void onDetachedFromWindow(long functor);

    void surfaceCreated(Surface surface);

    void surfaceChanged(Surface surface, int degree, int drawingType);

    void surfaceDestroyed();

    /**
     * Takes the same drawingType and functor handle as the creation and surface calls above.
     */
    void close(int drawingType, long functor);

    boolean onTouchEvent(MotionEvent event);

    boolean onHoverEvent(MotionEvent event);

    void onAttachedToWindow();

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void cancelStroke();

    void update();

    /**
     * Receives the history entries from a page document redo so the view can refresh the affected
     * content.
     */
    void updateRedo(SpenPageDoc.HistoryUpdateInfo[] info);

    void updateUndo(SpenPageDoc.HistoryUpdateInfo[] info);

    SpenPageDoc getPageDoc();

    /**
     * The updateNow flag lets the caller choose whether the view refreshes as part of the switch;
     * the result reports success.
     */
    boolean setPageDoc(SpenPageDoc pageDoc, boolean updateNow);

    /**
     * The captureType is an int mask, shaped like the CAPTURE_ constants above.
     */
    Bitmap capturePage(float scale, int captureType);

    Bitmap captureCurrentView(boolean flush);

    Bitmap captureOnBackground();

    int getCanvasPixel(int x, int y);

    void setBlankColor(int color);

    int getBlankColor();

    /**
     * The zoom ratio setters return a boolean so a caller can tell whether the value was accepted.
     */
    boolean setMinZoomRatio(float ratio);

    float getMinZoomRatio();

    boolean setMaxZoomRatio(float ratio);

    float getMaxZoomRatio();

    void setZoomable(boolean set);

    void setDoubleTapZoomable(boolean set);

    boolean isZoomable();

    void setZoom(float ratio, float x, float y);

    float getZoomRatio();

    void setPan(PointF point);

    PointF getPan();

    void setScreenOrientation(int degrees);

    boolean setForceStretchView(boolean set, int width, int height);

    boolean setTransparentBackgroundImage(Bitmap image, int type);

    boolean setTransparentBackgroundColor(boolean set, int color);

    void semSetPointerIcon(int type, PointerIcon icon);

    ArrayList<SpenObjectBase> findObjectInRect(int type, RectF rect, boolean containComplete);

    void onVisibleUpdated(ArrayList<SpenObjectBase> objectList, boolean set, boolean isBlank);

    void setImplListener(ImplListener listener);

    void setToolTipEnabled(boolean set);

    boolean isToolTipEnabled();

    void setScrollBarEnabled(boolean set);

    boolean isScrollBarEnabled();

    long createHwuiFunctor();

    RectF getFrameRect();

    Drawable getHoveringImage();

    PointF getFrameStartPosition();
}
