/*
 * Declares the single contract a pen canvas view implementation must satisfy, so callers can drive
 * drawing, zoom and pan, page loading, capture, replay and settings through one type rather than a
 * concrete class. It merges seven setting-view interfaces with its own members. Groups of int
 * constants give the values for capture masks, drawing back ends and replay state. Several methods
 * share names with android.view.View callbacks, next to surface and undo/redo entry points; this
 * interface leaves the order of calls to implementations and their hosts.
 */
package com.samsung.android.sdk.pen.engineimpl.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.SpenSettingViewShapeInterface;
import com.samsung.android.sdk.pen.SpenSettingViewTextInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenControlListener;
import com.samsung.android.sdk.pen.engine.SpenControlManager;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ActionInViewListener;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ImplListener;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.util.SpenTextureInfo;

import java.util.ArrayList;

/**
 * Extending all seven setting-view interfaces means any implementation must also provide every
 * pen, eraser, remover, selection, shape and text setting method they declare, in addition to the
 * members below.
 */
public interface SpenInViewInterface extends SpenSettingViewEraserInterface, SpenSettingViewInterface,
		SpenSettingViewPenInterface, SpenSettingViewRemoverInterface, SpenSettingViewSelectionInterface,
		SpenSettingViewShapeInterface, SpenSettingViewTextInterface {


	/**
	 * Each capture flag sets a different hex digit (0x1, 0x10, 0x100, 0x1000000, 0x10000000), so
	 * none overlap and they can be combined with bitwise OR and tested with AND; CAPTURE_NONE,
	 * being zero, sets no bit.
	 */
	public static final int CAPTURE_NONE = 0x0;
	public static final int CAPTURE_STROKE = 0x1;
	public static final int CAPTURE_IMAGE = 0x100;
	public static final int CAPTURE_TEXTBOX = 0x10;
	public static final int CAPTURE_BACKGROUND_COLOR = 0x10000000;
	public static final int CAPTURE_BACKGROUND_IMAGE = 0x1000000;
	/**
	 * Equals CAPTURE_STROKE | CAPTURE_TEXTBOX | CAPTURE_IMAGE: 0x1 + 0x10 + 0x100 = 0x111,
	 * covering the three foreground kinds but neither background flag.
	 */
	public static final int CAPTURE_FOREGROUND_ALL = 0x111;
	/**
	 * Equals CAPTURE_FOREGROUND_ALL | CAPTURE_BACKGROUND_IMAGE | CAPTURE_BACKGROUND_COLOR: 0x111 +
	 * 0x1000000 + 0x10000000 = 0x11000111, so every flag above is set and masking it with any
	 * single flag returns that flag.
	 */
	public static final int CAPTURE_ALL = 0x11000111;

	int GetScreenStartX();
	int GetScreenStartY();
	void UpdateCanvas(Canvas canvas, RectF rectF, boolean redraw);
	boolean cancelPageDrag();
	void cancelStroke();
	Bitmap captureCurrentView(boolean withoutSpenLayer);
	Bitmap captureOnBackground();
	/**
	 * The three capturePage overloads differ only in their second parameter, so a call with an int
	 * second argument selects the spenLayerType form, a boolean selects the bRotation form, and a
	 * lone factor selects this one.
	 */
	Bitmap capturePage(float factor);
	Bitmap capturePage(float factor, int spenLayerType);
	Bitmap capturePage(float factor, boolean bRotation);
	void close(int width, long height);

	void construct(SpenHwuiHandler hwuiHandler);
	long createHwuiFunctor();
	void doAutoRecognition();
	Bitmap drawObjectList(ArrayList<SpenObjectBase> list);
	Bitmap drawObjectList(ArrayList<SpenObjectBase> list, int spenLayerType);
	void enableHapticSound(boolean enable);
	/**
	 * Drawing back-end values are plain ordinals, 0 and 1, rather than bit flags, so they are
	 * compared with == and not OR-ed together.
	 */
	public static final int DRAWING_TYPE_SURFACE = 0;
	public static final int DRAWING_TYPE_HWUI = 1;

	ArrayList<SpenObjectBase> findObjectInRect(int type, RectF rectF, boolean contain);
	int getBlankColor();
	String getCanvasCacheFilePath(int page);
	int getCanvasPixel(int type, int id);
	SpenControlManager getControlManager();
	SpenTextureInfo[] getCurrentTexture(int info);
	RectF getFrameRect();
	PointF getFrameStartPosition();
	Drawable getHoveringImage();
	int getMaxHeight();
	float getMaxZoomRatio();
	float getMinZoomRatio();
	boolean getPageDocTransparency();
	PointF getPan();
	/**
	 * Replay states are ordinals 0 to 2 rather than bit flags, so they are compared with == and
	 * never combined.
	 */
	public static final int REPLAY_STATE_STOPPED = 0x0;
	public static final int REPLAY_STATE_PLAYING = 0x1;
	public static final int REPLAY_STATE_PAUSED = 0x2;

	int getReplayState();
	ArrayList<SpenObjectStroke> getTemporaryStroke();
	float getZoomRatio();
	boolean isActionLinkEnabled();
	boolean isEditableTextBox();
	boolean isHorizontalScrollBarEnabled();
	boolean isHorizontalSmartScrollEnabled();
	boolean isHyperTextViewEnabled();
	boolean isLongPressEnabled();
	boolean isScrollBarEnabled();
	boolean isSmartScaleEnabled();
	boolean isToolTipEnabled();
	boolean isVerticalScrollBarEnabled();
	boolean isVerticalSmartScrollEnabled();
	boolean isZoomable();
	/**
	 * These lifecycle and input methods match android.view.View callbacks in name and parameter
	 * list, except onDetachedFromWindow, which here takes a long; onVisibleUpdated has no View
	 * counterpart.
	 */
	void onAttachedToWindow();
	void onDetachedFromWindow(long window);
	boolean onGenericMotionEvent(MotionEvent event);
	boolean onHoverEvent(MotionEvent event);
	void onLayout(boolean changed, int left, int top, int right, int bottom);
	void onPause();
	void onResume();
	void onSizeChanged(int width, int height, int oldwidth, int oldheight);
	boolean onTouchEvent(MotionEvent event);
	void onVisibilityChanged(View changeView, int visibility);
	void onVisibleUpdated(ArrayList<SpenObjectBase> list, boolean bool1, boolean bool2, int type);
	void onWindowFocusChanged(boolean bool);
    void pauseReplay();
	void resetExternalTexture(int type);
	void resumeReplay();
	void semSetPointerIcon(int type, PointerIcon icon);
    public boolean setActionLinkEnabled(boolean enable);
	void setActionListener(ActionInViewListener listener);
	void setAutoRecognition(boolean enable);
	void setBlankColor(int color);
	void setControlListener(SpenControlListener l);
	void setDoubleTapZoomable(boolean enable);
	boolean setExternalTexture(int info, SpenTextureInfo[] textureInfo);
	boolean setForceStretchView(boolean isFitScreen, int width, int height);
	void setHorizontalScrollBarEnabled(boolean enable);
	void setHorizontalSmartScrollEnabled(boolean enable, Rect rect1, Rect rect2, int i, int j);
	void setHyperTextViewEnabled(boolean enable);
	void setImplListener(ImplListener listener);
	public boolean setLongPressEnabled(boolean enable);
	void setMaxHeight(int maxHeight);
	boolean setMaxZoomRatio(float ratio);
	boolean setMinZoomRatio(float ratio);
	void setMouseWheelZoomEnabled(boolean enable);
	boolean setPageDoc(SpenPageDoc pageDoc, int width, int height, float factor);
	boolean setPageDoc(SpenPageDoc pageDoc, boolean waitForHwuiFlush);
	boolean setPageDocDrag(SpenPageDoc pageDoc, int direction);
	boolean setPageDocDrag(SpenPageDoc pageDoc1, SpenPageDoc pageDoc2, SpenPageDoc pageDoc3, boolean isOn);
	void setPan(PointF pf);
	void setParent(ViewGroup viewGroup);
	void setPenTooltipImage(String penName, Drawable tooltipImage);
	void setReplayPosition(int position);
	void setReplaySpeed(int speed);
	void setScreenOrientation(int orientation);
	void setScrollBarEnabled(boolean enable);
	void setSmartScaleEnabled(boolean enable, Rect directionObj, int viewportWidth, int viewportHeight, float scale);
	void setToolTipEnabled(boolean enable);
	boolean setTransparentBackgroundColor(boolean transparent, int color);
	boolean setTransparentBackgroundImage(Bitmap transparentBgImage, int width, int height, int type, boolean keepRatio);
	void setUnderline(boolean enable);
	void setVerticalScrollBarEnabled(boolean enable);
	void setVerticalSmartScrollEnabled(boolean enable, Rect rect1, Rect rect2, int i, int j);
	void setZoom(float ratio, float viewX, float viewY);
	void setZoomDistance(int distance);
	void setZoomable(boolean enable);
	void startReplay();
	void startTemporaryStroke();
	void stopAnimation();
	void stopReplay();
	void stopTemporaryStroke();
	void stopTouch(boolean eraser);
	/**
	 * surfaceChanged and surfaceCreated receive the Surface itself, while surfaceDestroyed takes
	 * no argument, so an implementation that needs the surface at teardown must keep the reference
	 * it was given earlier.
	 */
	void surfaceChanged(Surface surface, int width, int height);
	void surfaceCreated(Surface surface);
	void surfaceDestroyed();
	void update();
	/**
	 * updateRedo and updateUndo take arrays of SpenPageDoc.HistoryUpdateInfo, so one call can
	 * carry several history entries at once.
	 */
	void updateRedo(SpenPageDoc.HistoryUpdateInfo[] updateInfo);
	void updateScreen();
	void updateUndo(SpenPageDoc.HistoryUpdateInfo[] updateInfo);
	void updateWithAnimation();
}
