/*
 * Declares the engine side of a painting view, the side that receives raw Android view callbacks:
 * touch, hover, generic motion, attach and layout. It holds a SpenPaintingDoc set through
 * setPaintingDoc and readable back through getPaintingDoc. It also exposes capture, zoom and pan,
 * pen and eraser settings, tool-type actions and stroke replay. Listeners arrive together through
 * one ListenerManager rather than one setter per listener. The replay state codes share names and
 * values with SpenPaintingViewInterface.
 */
package com.samsung.android.sdk.pen.engine.paintingview;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.ListenerManager;
import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener;

public interface SpenInPaintingViewInterface {
    /**
     * Drawing-type codes, 1 for HWUI and 0 for surface; they are declared only here, not in
     * SpenPaintingViewInterface.
     */
    public static final int DRAWING_TYPE_HWUI = 1;
    public static final int DRAWING_TYPE_SURFACE = 0;
    /**
     * getReplayState returns a plain int and no enum is declared, so these four codes, 0 to 3, are
     * the named replay states; SpenPaintingViewInterface repeats the same values, and the two sets
     * must stay equal if either changes.
     */
    public static final int REPLAY_STATE_ON_COMPLETE = 3;
    public static final int REPLAY_STATE_PAUSED = 2;
    public static final int REPLAY_STATE_PLAYING = 1;
    public static final int REPLAY_STATE_STOPPED = 0;

    /**
     * Takes no arguments and returns nothing, like its counterpart commitStroke.
     */
    public void cancelStroke();

    public Bitmap captureCurrentView(boolean enable);

    /**
     * captureLayer and capturePage both take a float ratio first; captureLayer then names a layer
     * id, while capturePage takes an int type.
     */
    public Bitmap captureLayer(float ratio, int layerId);

    public Bitmap capturePage(float ratio, int type);

    public Bitmap captureRect(RectF rectF);

    public void close();

    public void commitStroke();

    public int getBlankColor();

    public int getCanvasHeight();

    public int getCanvasWidth();

    public PointF getDelta();

    public SpenSettingEraserInfo getEraserSettingInfo();

    public float getMaxZoomScale();

    public float getMinZoomScale();

    public SpenPaintingDoc getPaintingDoc();

    public PointF getPan();

    public SpenSettingPenInfo getPenSettingInfo();

    public int getReplayAnchorBitmapInterval();

    public int getReplayDuration();

    public int getReplayFrameCount();

    public int getReplayState();

    public int getToolTypeAction(int toolType);

    /**
     * Takes integer edges and returns a float RectF.
     */
    public RectF getValidRect(int left, int top, int right, int bottom);

    public float getZoomScale();

    public boolean isEraserEnabled();

    public boolean isFbrDrawPadEnabled();

    public boolean isPaperEnabled();

    public boolean isPredictionEnabled();

    public boolean isToolTipEnabled();

    public boolean isZoomable();

    /**
     * These five callbacks have the same signatures as the android.view.View methods of the same
     * names, so a hosting View can forward its own calls straight through; the boolean results
     * follow View's consumed-event convention.
     */
    public void onAttachedToWindow();

    public boolean onGenericMotionEvent(MotionEvent motionEvent);

    public boolean onHoverEvent(MotionEvent motionEvent);

    public void onLayout(boolean changed, int left, int top, int right, int bottom);

    public boolean onTouchEvent(MotionEvent motionEvent);

    /**
     * Like startReplay, stopReplay, setReplayPosition and setReplaySpeed, this returns a boolean
     * rather than void.
     */
    public boolean pauseReplay();

    public boolean resumeReplay();

    public void setBlankColor(int color);

    public void setColoringForegroundEnabled(boolean enable);

    public void setDelta(float deltaX, float deltaY);

    public void setDeviceType(int deviceType);

    public void setDoubleTapZoomEnabled(boolean enable);

    public void setEraserEnabled(boolean enable);

    public void setEraserSettingInfo(SpenSettingEraserInfo spenSettingEraserInfo);

    public boolean setForceStretchView(boolean stretch, int width, int height);

    public boolean setFrontBufferRenderingEnabled(boolean enable);

    public void setHoverScrollEnabled(boolean enable);

    /**
     * Interval is a long, speed a float and region an int.
     */
    public void setHoverScrollOption(long interval, float speed, int region);

    public void setIsFbrSupportedFeature(boolean supported);

    /**
     * The second overload adds a RectF region and an int mode before the trailing isUpdate flag.
     */
    public boolean setLayerBitmap(Bitmap bitmap, int layerId, boolean isUpdate);

    public boolean setLayerBitmap(Bitmap bitmap, RectF rectF, int layerId, int mode, boolean isUpdate);

    /**
     * Stands in for the per-listener setters of SpenPaintingViewInterface; only setZoomListener is
     * also declared separately here.
     */
    public void setListenerManager(ListenerManager listenerManager);

    public void setMargin(float left, float top, float right, float bottom);

    /**
     * setMaxZoomScale and setMinZoomScale return a boolean, while setZoomScale returns void and
     * takes a centre point plus a ratio.
     */
    public boolean setMaxZoomScale(float scale);

    public boolean setMinZoomScale(float scale);

    public void setMouseWheelZoomEnabled(boolean enable);

    public boolean setPaintingDoc(SpenPaintingDoc spenPaintingDoc, boolean isUpdate);

    public void setPan(PointF pointF);

    public void setPaperEnabled(boolean enable);

    public void setPenSettingInfo(SpenSettingPenInfo spenSettingPenInfo);

    public void setPredictionEnabled(boolean enable);

    /**
     * This interface adds an interval getter and setter beside this switch;
     * SpenPaintingViewInterface declares the switch alone.
     */
    public void setReplayAnchorBitmapEnabled(boolean enable);

    public boolean setReplayAnchorBitmapInterval(int interval);

    public boolean setReplayPosition(int position);

    public boolean setReplaySpeed(int speed);

    public void setScreenOrientation(int orientation);

    public boolean setSketchImage(Bitmap bitmap, int color, int mode);

    public void setToolTipEnabled(boolean enable);

    public void setToolTypeAction(int toolType, int action);

    public boolean setTransparentBackgroundColor(boolean enable, int color);

    public boolean setTransparentBackgroundImage(Bitmap bitmap, int mode);

    public void setZoomListener(SpenZoomListener spenZoomListener);

    public void setZoomScale(float centerX, float centerY, float ratio);

    public void setZoomable(boolean zoomable);

    public boolean startReplay();

    public boolean stopReplay();

    public void update();

    /**
     * updateRedo and updateUndo both take an array of SpenPaintingDoc.HistoryUpdateInfo.
     */
    public void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] historyUpdateInfoArr);

    public void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] historyUpdateInfoArr);

    /**
     * Unlike every other member, this name starts with a capital letter; Java names are
     * case-sensitive, so callers and implementations must keep that exact spelling.
     */
    public boolean RequestReadyForSave();
}
