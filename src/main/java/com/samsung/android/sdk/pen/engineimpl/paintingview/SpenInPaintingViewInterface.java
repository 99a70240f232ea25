/*
 * Declares the operations a painting view implementation offers on top of the general, pen and
 * eraser setting interfaces it extends. Callers configure background, blank colour, zoom limits,
 * pan, smart scroll, paper and tooltip, take bitmap captures, and start, pause, resume, stop and
 * seek replay. They also bind a SpenPaintingDoc and per-layer bitmaps, push undo and redo history,
 * and commit or cancel strokes. The host view forwards its layout, window attach and detach,
 * surface lifecycle and touch, hover and generic motion events through the matching methods.
 */
package com.samsung.android.sdk.pen.engineimpl.paintingview;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;

import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ImplListener;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;

/**
 * Access Painting class.
 *
 * @hide
 */
public interface SpenInPaintingViewInterface extends SpenSettingViewInterface, SpenSettingViewPenInterface,
        SpenSettingViewEraserInterface
{
    /**
     * Interface fields are implicitly public static final, so these two drawing type codes are
     * constants just as the explicitly qualified replay state codes below are.
     */
    int DRAWING_TYPE_SURFACE = 0;
    int DRAWING_TYPE_HWUI    = 1;

    /**
     * Four distinct replay state codes, 0 through 3; getReplayState returns a plain int, so
     * compare its result by value.
     */
    public static final int REPLAY_STATE_STOPPED  = 0;
    public static final int REPLAY_STATE_PLAYING  = 1;
    public static final int REPLAY_STATE_PAUSED   = 2;
    public static final int REPLAY_STATE_ON_COMPLETE = 3;

    void construct(SpenHwuiHandler hwuiHandler);

    void setBackgroundColor(int color);

    void setBackgroundResource(int resid);

    void setBackgroundDrawable(Drawable background);

    void setBackground(Drawable background);

    void setBlankColor(int color);

    int getBlankColor();

    boolean setMinZoomRatio(float fMin);

    boolean setMaxZoomRatio(float fMax);

    float getMinZoomRatio();

    float getMaxZoomRatio();

    void setZoomable(boolean bZoomable);

    boolean isZoomable();

    void setDoubleTapZoomable(boolean bZoomable);

    void setMouseWheelZoomEnabled(boolean bZoomable);

    void setZoom(float zoomRatio, float pivotX, float pivotY);

    float getZoomRatio();

    void setPan(PointF ptPan);

    PointF getPan();

    void setEraserEnabled(boolean b);

    boolean isEraserEnabled();

    void setColoringForegroundEnabled(boolean enable);

    /**
     * Horizontal and vertical smart scroll take the same arguments: an enable flag, an empty
     * rectangle and a fit rectangle, then int mode and direction codes.
     */
    void setHorizontalSmartScrollEnabled(boolean enable, Rect emptyRect, Rect fitRect, int mode, int direction);

    void setVerticalSmartScrollEnabled(boolean enable, Rect emptyRect, Rect fitRect, int mode, int direction);

    boolean isHorizontalSmartScrollEnabled();

    boolean isVerticalSmartScrollEnabled();

    boolean isPaperEnabled();

    void setPaperEnabled(boolean enable);

    void setToolTipEnabled(boolean enable);

    boolean isToolTipEnabled();

    void semSetPointerIcon(int type, PointerIcon pointerIcon);

    void onPause();

    void onResume();

    Bitmap captureRect(RectF spenRect);

    Bitmap captureCurrentView(boolean isCapturedViewgroup);

    Bitmap captureLayer(float viewPosition, int target);

    Bitmap capturePage(float viewPosition, int target);

    boolean startReplay();

    boolean pauseReplay();

    boolean resumeReplay();

    boolean stopReplay();

    /**
     * Replay speed, duration and position are plain ints, and each setter returns a boolean
     * result.
     */
    boolean setReplaySpeed(int speed);

    int getReplayDuration();

    boolean setReplayPosition(int position);

    boolean setSketchImage(Bitmap image, int viewMode, int borderStyle);

    boolean setForceStretchView(boolean isForceStretchView, int stretchValue, int viewMode);

    void setScreenOrientation(int degree);

    void setImplListener(ImplListener listener);

    boolean setTransparentBackgroundImage(Bitmap transparentBackgroundImage, int opacity);

    boolean setTransparentBackgroundColor(boolean usePixelFormatOpaque, int opacity);

    boolean setPaintingDoc(SpenPaintingDoc doc, boolean bClearOldDoc);

    boolean setLayerBitmap(int layerID, Bitmap bitmap, int flag);

    boolean setLayerBackgroundBitmap(int layerID, Bitmap bitmap, int flag);

    /**
     * Overload of the call above that also takes a RectF and a colour int along with the layer id,
     * bitmap and flag.
     */
    boolean setLayerBackgroundBitmap(int layerID, Bitmap bitmap, RectF rect, int color, int flag);

    void setReplayAnchorBitmapEnabled(boolean enable);

    boolean setReplayAnchorBitmapInterval(int interval);

    int getReplayAnchorBitmapInterval();

    int getReplayFrameCount();

    int getReplayState();

    SpenPaintingDoc getPaintingDoc();

    /**
     * Takes a layer id and a page id together with layer and page counts, and returns the area as
     * a RectF.
     */
    RectF getValidRect(int layerId, int pageId, int layerCount, int pageCount);

    void onLayout(boolean bChanged, int left, int top, int right, int bottom);

    void onAttachedToWindow();

    /**
     * Takes a long functor handle, the same type createHwuiFunctor returns, while
     * onAttachedToWindow takes nothing.
     */
    void onDetachedFromWindow(long functor);

    void surfaceCreated(Surface surface);

    void surfaceChanged(Surface surface, int width, int height);

    /**
     * Unlike surfaceCreated and surfaceChanged, this callback carries no Surface, so any Surface
     * an implementation needs here is one it kept from those earlier calls.
     */
    void surfaceDestroyed();

    /**
     * These three match the signatures of View's onTouchEvent, onHoverEvent and
     * onGenericMotionEvent, each returning a boolean.
     */
    boolean onTouchEvent(MotionEvent ev);

    boolean onHoverEvent(MotionEvent ev);

    boolean onGenericMotionEvent(MotionEvent ev);

    long createHwuiFunctor();

    void update();

    /**
     * Redo and undo each receive an array of SpenPaintingDoc.HistoryUpdateInfo records.
     */
    void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] infoArr);

    void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] infoArr);

    void commitStroke();

    void cancelStroke();

    /**
     * The only method here that receives the SDK version and a shutdown latency, the latter as a
     * long.
     */
    void close(int sdkVersion, long shutdownLatency);
}
