/*
 * Declares the outward contract of a painting view: document binding, capture, zoom and pan, pen
 * and eraser settings, tool-type actions and stroke replay. Listeners register through one setter
 * each. Unlike SpenInPaintingViewInterface, it has no raw event or layout callbacks, no
 * drawing-type codes and no ListenerManager hook. Instead it adds setters for color-picker,
 * pen-change, pen-detachment, touch, pre-touch, replay and replay-anchor listeners. Its replay
 * state codes match those of that interface.
 */
package com.samsung.android.sdk.pen.engine.paintingview;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenLayeredPaintingReplayListener;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenPenDetachmentListener;
import com.samsung.android.sdk.pen.engine.SpenReplayAnchorListener;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener;

public interface SpenPaintingViewInterface {
    /**
     * These four codes, 0 to 3, are the values behind the int from getReplayState; they must stay
     * equal to the same-named codes in SpenInPaintingViewInterface.
     */
    public static final int REPLAY_STATE_ON_COMPLETE = 3;
    public static final int REPLAY_STATE_PAUSED = 2;
    public static final int REPLAY_STATE_PLAYING = 1;
    public static final int REPLAY_STATE_STOPPED = 0;

    /**
     * Takes no arguments and returns nothing, as does commitStroke.
     */
    public void cancelStroke();

    public Bitmap captureCurrentView(boolean enable);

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

    public PointF getPan();

    public SpenSettingPenInfo getPenSettingInfo();

    public int getReplayDuration();

    public int getReplayFrameCount();

    public int getReplayState();

    /**
     * Reads back, per tool type, the int action that setToolTypeAction stores.
     */
    public int getToolTypeAction(int toolType);

    public RectF getValidRect(int left, int top, int right, int bottom);

    public float getZoomScale();

    public boolean isPaperEnabled();

    public boolean isToolTipEnabled();

    public boolean isZoomable();

    public boolean pauseReplay();

    public boolean resumeReplay();

    public void setBlankColor(int color);

    /**
     * Each listener has its own setter here, where SpenInPaintingViewInterface takes a single
     * ListenerManager instead.
     */
    public void setColorPickerListener(SpenColorPickerListener spenColorPickerListener);

    public void setDelta(float deltaX, float deltaY);

    public void setDoubleTapZoomEnabled(boolean enable);

    public void setEraserSettingInfo(SpenSettingEraserInfo spenSettingEraserInfo);

    public boolean setForceStretchView(boolean stretch, int width, int height);

    public boolean setFrontBufferRenderingEnabled(boolean enable);

    public void setHoverScrollEnabled(boolean enable);

    public void setHoverScrollOption(long interval, float speed, int region);

    /**
     * The second overload adds a RectF region and an int mode before the isUpdate flag.
     */
    public boolean setLayerBitmap(Bitmap bitmap, int layerId, boolean isUpdate);

    public boolean setLayerBitmap(Bitmap bitmap, RectF rectF, int layerId, int mode, boolean isUpdate);

    public void setMargin(float left, float top, float right, float bottom);

    /**
     * Returns a boolean, as does setMinZoomScale; setZoomScale returns void.
     */
    public boolean setMaxZoomScale(float scale);

    public boolean setMinZoomScale(float scale);

    public void setMouseWheelZoomEnabled(boolean enable);

    public boolean setPaintingDoc(SpenPaintingDoc spenPaintingDoc, boolean isUpdate);

    public void setPan(PointF pointF);

    public void setPaperEnabled(boolean enable);

    public void setPenChangeListener(SpenPenChangeListener spenPenChangeListener);

    public void setPenDetachmentListener(SpenPenDetachmentListener spenPenDetachmentListener);

    public void setPenSettingInfo(SpenSettingPenInfo spenSettingPenInfo);

    /**
     * A separate setter from setTouchListener, though both take a SpenTouchListener.
     */
    public void setPreTouchListener(SpenTouchListener spenTouchListener);

    public void setPredictionEnabled(boolean enable);

    /**
     * Only the on/off switch is declared here; the interval getter and setter exist only in
     * SpenInPaintingViewInterface.
     */
    public void setReplayAnchorBitmapEnabled(boolean enable);

    public void setReplayAnchorListener(SpenReplayAnchorListener spenReplayAnchorListener);

    /**
     * The replay listener type is SpenLayeredPaintingReplayListener, not a general replay
     * listener.
     */
    public void setReplayListener(SpenLayeredPaintingReplayListener spenLayeredPaintingReplayListener);

    public boolean setReplayPosition(int position);

    public boolean setReplaySpeed(int speed);

    public void setToolTipEnabled(boolean enable);

    public void setToolTypeAction(int toolType, int action);

    public void setTouchListener(SpenTouchListener spenTouchListener);

    public boolean setTransparentBackgroundColor(boolean enable, int color);

    public boolean setTransparentBackgroundImage(Bitmap bitmap, int mode);

    public void setZoomListener(SpenZoomListener spenZoomListener);

    public void setZoomScale(float centerX, float centerY, float ratio);

    public void setZoomable(boolean zoomable);

    public boolean startReplay();

    public boolean stopReplay();

    public void update();

    public void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] historyUpdateInfoArr);

    public void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] historyUpdateInfoArr);

    /**
     * Capitalised unlike the other members; the spelling must match exactly, since Java names are
     * case-sensitive.
     */
    public boolean RequestReadyForSave();
}
