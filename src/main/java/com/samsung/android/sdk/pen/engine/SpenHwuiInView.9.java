package com.samsung.android.sdk.pen.engine;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenToolTip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Java side of a native canvas whose handle is nativeCanvas. Nearly every method does nothing, or
 * returns false, while that handle is 0.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
	private ViewGroup           mParentLayout = null;
	private SpenPageDoc         mPageDoc      = null;
	private ArrayList<Bitmap>  mZoomPadLayer = null;
	private SpenSettingTextInfo mTextSettingInfo = null;
	private View         mView                   = null;
	private SpenControlBase mControl             = null;

	private SpenTextChangeListener        mTextChangeListener        = null;
	private SpenShapeChangeListener       mShapeChangeListener       = null;
	private SpenStrokeFrameListener       mThisStrokeFrameListener   = null;
	private SpenStrokeFrameListener       mUpdateStrokeFrameListener = null;
	private SpenTouchListener             mTouchListener             = null;
	private SpenZoomAnimationListener     mZoomAnimationListener     = null;
	private SpenZoomListener              mZoomListener              = null;
	private SpenZoomPadListener           mZoomPadListener           = null;

	private SpenNotePad               mNotePad                   = null;

	private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;

	private SpenStrokeFrame           mStrokeFrame               = null;
	private SpenScrollBar             mScroll                    = null;

	private SpenHoverPointerIconWrapper mHoverPointer   = null;
	private SpenToolTip mToolTip                        = null;

	private boolean mIsToolTip = false;

	private Context mContext = null;

	private long nativeCanvas = 0;

	private float mRatio;
	private float mDeltaX     = 0.0f;
	private float mDeltaY     = 0.0f;
	private float mMaxDeltaX  = 0.0f;
	private float mMaxDeltaY  = 0.0f;
	private int   mScreenStartX = 0;
	private int   mScreenStartY = 0;

	private int  mBitmapWidth          = 0;
	private int  mBitmapHeight         = 0;
	private boolean mIsTemporaryStroking = false;
	private boolean mIsStrokeDrawing     = false;
	private boolean mIsEraserDrawing     = false;
	private boolean mIsMorphing          = false;
	private int     mStrokeFrameType     = 0;
	private SpenAutoRecognizer mAutoRecognizer;

	private boolean mMagicPenEnabled = true;
	private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;

	/**
	 * Holds the view through a weak reference, so a queued message does not keep the view alive.
	 * If the view has been collected, the message is dropped. Otherwise the canvas is redrawn and
	 * the zoom pad synced.
	 */
	private static class SetPageDocHandler extends Handler {
		private final WeakReference<SpenHwuiInView> mSpenView;

		SetPageDocHandler(SpenHwuiInView sv) {
			mSpenView = new WeakReference<SpenHwuiInView>(sv);
		}

		@Override
		public void handleMessage(Message msg) {
			SpenHwuiInView sv = mSpenView.get();
			if (sv != null) {
				Log.d("SpenHwuiInView", "SetPageDocHandler");
				sv.onUpdateCanvas(null, false);
				sv.updateNotepad();
			}
		}
	}

	public boolean setTextCursorEnabled(boolean enabled)
	{
		if (nativeCanvas != 0L)
		{
			// This is set through the class, so it applies to every text box, not just one. With
			// no native canvas the call changes nothing and returns false.
			SpenTextBox.mHoverCursorEnable = enabled;
			return true;
		}
		return false;
	}

	public void setTextScrollListener(SpenTextScrollListener listener)
	{
		return;
	}

	public void setTextSettingInfo(SpenSettingTextInfo textInfo) {

		if (nativeCanvas == 0 || textInfo == null) {
			return;
		}

		Log.d("SpenHwuiInView", "setTextSettingInfo()\n" +
				"font size = " + textInfo.size);

		// With a control open, the setting goes to the control and listeners are told with mode 2,
		// and it is not stored here. Without one, it is stored and listeners get mode 1.
		if (mControl != null) {
			// SpenObjectTextBox Control
			if (mControl instanceof SpenTextBoxInterface) {
				((SpenTextBoxInterface)mControl).setTextSettingInfo(textInfo);
			}

			SpenObjectBase objectBase = mControl.getObjectBase();
			if (objectBase != null) {
				if (objectBase.getType() == 2) {
					if (mTextChangeListener != null) {
						mTextChangeListener.onChanged(textInfo, 2);
					}
				} else if (objectBase.getType() == 7) {
					if (mShapeChangeListener != null) {
						mShapeChangeListener.onTextChanged(textInfo, 2);
					}
				}
			}
		} else {
			mTextSettingInfo = textInfo;

			// The hover pointer drawable is cleared only when none of tool types 1 to 4 is mapped
			// to action 5.
			if (mIsToolTip && mHoverPointer != null
					&& getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5) {
				mHoverPointer.setPointerDrawable(null);
			}

			if (mTextSettingInfo != null) {
				// A negative size means unset and is replaced by one scaled to the canvas. For
				// example, a width of 1080 gives 10 * 1080 / 200 = 54.
				if (mTextSettingInfo.size < 0) {
					// Default font size scales with the canvas width
					double stdWidth = 200;
					float stdSize = 10;
					mTextSettingInfo.size = stdSize * (float) (getCanvasWidth() / stdWidth);
				}
				// A negative style is reset to 0 before listeners see it.
				if (mTextSettingInfo.style < 0) {
					mTextSettingInfo.style = 0;
				}
			}

			if (mTextChangeListener != null) {
				mTextChangeListener.onChanged(mTextSettingInfo, 1);
			}

			if (mShapeChangeListener != null) {
				mShapeChangeListener.onTextChanged(mTextSettingInfo, 1);
			}
		}
	}

	public void setToolTipEnabled(boolean enable) {

		Log.d("SpenHwuiInView", "setToolTipEnabled=" + enable);
		mIsToolTip = enable;
		if (mNotePad != null) {
			mNotePad.setToolTipEnabled(enable);
		}
	}

	public void setToolTypeAction(int toolType, int toolTypeAction) {

		// Calls made while erasing are ignored. A stroke in progress is cancelled first, so it
		// does not finish under the new action.
		if (nativeCanvas == 0 || mIsEraserDrawing) {
			return;
		}

		if (mIsStrokeDrawing) {
			Log.d("SpenHwuiInView", "setToolTypeAction : now stroke drawing");
			cancelStroke();
		}
		// For every tool type except 5, mapping a tool to action 5 turns off touch on the open
		// control, and any other action turns it back on.
		if (mControl != null && toolType != 5) {
			if (toolTypeAction == 5) {
				mControl.setTouchEnabled(false);
			} else {
				mControl.setTouchEnabled(true);
			}
		}

		if (mScroll != null) {
			mScroll.setToolTypeAction(toolType, toolTypeAction);
		}

		if (toolType == 2 && mIsToolTip && mHoverPointer != null
				&& mToolTip != null) {
			setHoverPointer(toolTypeAction);
		}

		if (mNotePad != null) {
			mNotePad.setToolTypeAction(toolType, toolTypeAction);
			// The zoom pad gets the same pointer drawable, which setHoverPointer may just have
			// changed.
			if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null) {
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}

		Native_setToolTypeAction(nativeCanvas, toolType, toolTypeAction);
	}

	/**
	 * A listener passed before the native canvas exists is discarded, not kept for later.
	 */
	public void setTouchListener(SpenTouchListener listener) {
		if (nativeCanvas != 0L) {
			mTouchListener = listener;
		}
	}

	public boolean setTransparentBackgroundColor(boolean transGestures, int alpha)
	{
		if (nativeCanvas == 0L)
			return false;

		return Native_setTransparentBackgroundColor(nativeCanvas, transGestures, alpha);
	}

	public boolean setTransparentBackgroundImage(Bitmap bitmap, int resourceId, int resourceType, int alpha, boolean transGestures) {

		if (nativeCanvas == 0L) {
			return false;
		}

		return Native_setTransparentBackgroundImage(nativeCanvas, bitmap, resourceId, resourceType, alpha, transGestures);
	}

	public void setUnderline(boolean enable) {

		if (nativeCanvas == 0L) {
			return;
		}

		Native_setUnderline(nativeCanvas, enable);
	}

	public void setVerticalScrollBarEnabled(boolean enabled) {

		if (nativeCanvas == 0L || mScroll == null) {
			return;
		}

		mScroll.enableVerticalScroll(enabled);
	}

	public void setVerticalSmartScrollEnabled(boolean enabled, Rect scrollableRegion, Rect overScrollableRegion, int direction, int type) {

		if (nativeCanvas == 0L || mSmartScaleGestureDetector == null) {
			return;
		}
		mSmartScaleGestureDetector.enableVerticalSmartScroll(enabled, scrollableRegion, overScrollableRegion, direction, type);
	}

	public void setView(View view) {

		mView = view;
	}

	public void setZoom(float zoomRatio, float panX, float panY) {

		if (nativeCanvas == 0L) {
			return;
		}

		Native_setZoom(nativeCanvas, zoomRatio, panX, panY);
		updateNotepad();
	}

	public void setZoomAnimationListener(SpenZoomAnimationListener listener) {

		if (nativeCanvas != 0L) {
			mZoomAnimationListener = listener;
		}
	}

	public void setZoomDistance(int distance) {

		Native_setZoomDistance(nativeCanvas, distance);
	}

	public void setZoomListener(SpenZoomListener listener) {

		if (nativeCanvas != 0L) {
			mZoomListener = listener;
		}
	}

	public void setZoomPadBoxHeight(float height) {

		if (nativeCanvas == 0L || mNotePad == null) {
			return;
		}

		Log.d("ZoomPad", "setZoomPadBoxHeight [" + height + "]");
		mNotePad.setBoxHeight(height);
	}

	public void setZoomPadBoxHeightEnabled(boolean enable) {

		if (nativeCanvas == 0L || mNotePad == null) {
			return;
		}

		mNotePad.setBoxHeightEnabled(enable);
	}

	public void setZoomPadBoxPosition(PointF position) {

		if (nativeCanvas == 0L || position == null || mNotePad == null) {
			return;
		}

		Log.d("ZoomPad", "setZoomPadBoxPosition [" + position.x + ", " + position.y + "]");
		mNotePad.setBoxPosition(position.x, position.y);
	}

	public void setZoomPadButtonEnabled(boolean enableCancelButton, boolean enableDoneButton, boolean enableUndoButton, boolean enableRedoButton, boolean enableAddPageButton) {

		if (nativeCanvas == 0L || mNotePad == null) {
			return;
		}

		mNotePad.setButtonEnabled(enableCancelButton, enableDoneButton, enableUndoButton, enableRedoButton, enableAddPageButton);
	}

	public void setZoomPadListener(SpenZoomPadListener listener) {

		if (nativeCanvas != 0L) {
			mZoomPadListener = listener;
		}
	}

	public void setZoomPadPosition(PointF position) {

		if (nativeCanvas == 0L || position == null || mNotePad == null) {
			return;
		}

		Log.d("ZoomPad", "setZoomPadPosition [" + position.x + ", " + position.y + "]");
		mNotePad.setPadPosition(position.x, position.y);
	}

	public void setZoomable(boolean enable) {

		if (nativeCanvas == 0L) {
			return;
		}

		Native_enableZoom(nativeCanvas, enable);
	}

	public void startReplay() {

		// Any open control is closed even when there is no native canvas. A native failure is
		// rethrown as an unchecked SpenError.
		closeControl();

		if (nativeCanvas == 0L) {
			return;
		}

		if (!Native_startReplay(nativeCanvas)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}

	public void startTemporaryStroke() {

		if (nativeCanvas == 0L) {
			return;
		}

		// A temporary stroke cannot run alongside the zoom pad, so the pad is stopped first.
		if (mNotePad != null && mNotePad.isEnabled()) {
			stopZoomPad();
		}
		mIsTemporaryStroking = true;
		Native_startTemporaryStroke(nativeCanvas);
	}

	public void startZoomPad() {

		Log.d("SpenHwuiInView", "startZoomPad() called");

		if (nativeCanvas == 0L || mNotePad == null || mParentLayout == null || mPageDoc == null || mNotePad.isEnabled()) {
			return;
		}

		// The control is closed before the stroke frame check, so an active frame still loses its
		// control. Eraser, temporary stroke and current stroke are all ended before the pad is
		// attached.
		closeControl();

		if (mStrokeFrame != null) {
			return;
		}
		resetEraserInfo();

		if (mIsTemporaryStroking) {
			stopTemporaryStroke();
		}

		cancelStroke();

		mParentLayout.addView(mNotePad);

		Bitmap background = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
		Native_getBackgroundBitmap(nativeCanvas, background);

		// Old layer bitmaps are recycled before new ones are made, so only one set is ever held.
		if(!mZoomPadLayer.isEmpty())
		{
			for (Bitmap mLayer : mZoomPadLayer)
			{
				if(mLayer != null && !mLayer.isRecycled())
				{
					mLayer.recycle();
				}
			}
			mZoomPadLayer.clear();
		}

		// One ARGB_8888 bitmap per page layer at canvas bitmap size, at 4 bytes per pixel. For
		// example, 1080 x 1920 is about 8.3 MB each, plus the background.
		for (int i = 0; i < mPageDoc.getLayerCount(); i++){
			Bitmap current = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
			mZoomPadLayer.add(current);
		}

		// Only layer 0 is filled from the native canvas here.
		drawPartOfNativeLayer(mZoomPadLayer.get(0), new RectF(0, 0, mBitmapWidth, mBitmapHeight));

		mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
		mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
		mNotePad.setLayer(mZoomPadLayer);
		mNotePad.start(mParentLayout, mBitmapWidth, mBitmapHeight);
		mNotePad.setReference(background);
		// Native is told the pad is on only after the pad has been given its layers and reference.
		Native_setNotePadState(nativeCanvas, true);
	}

	public void stopAnimation() {

		if (mAutoRecognizer != null && mIsMorphing) {
			mAutoRecognizer.stop();
		}
	}

	public void stopReplay() {

		if (nativeCanvas == 0L) {
			return;
		}

		if (!Native_stopReplay(nativeCanvas)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}

	public void stopTemporaryStroke() {

		if (nativeCanvas == 0L) {
			return;
		}

		mIsTemporaryStroking = false;
		Native_stopTemporaryStroke(nativeCanvas);
		updateNotepad();
	}

	public void stopTouch(boolean stop) {

		if (nativeCanvas == 0L) {
			return;
		}

		Native_stopTouch(nativeCanvas, stop);
	}

	public void stopZoomPad(){

		if (nativeCanvas == 0L || mNotePad == null) {
			return;
		}

		mNotePad.stop();

		// Layers are recycled after the pad has stopped, so it no longer draws them.
		if(!mZoomPadLayer.isEmpty())
		{
			for (Bitmap mLayer : mZoomPadLayer)
			{
				if(mLayer != null && !mLayer.isRecycled())
				{
					mLayer.recycle();
				}
			}
			mZoomPadLayer.clear();
		}
	}

	public boolean surfaceChanged(Surface surface, int width, int height) {

		if (nativeCanvas == 0L) {
			return false;
		}

		return false;
	}

	public boolean surfaceCreated(Surface surface) {

		if (nativeCanvas == 0L) {
			return false;
		}

		return false;
	}

	public void surfaceDestroyed() {

		if (nativeCanvas == 0L) {
			return;
		}
	}

	public void takeStrokeFrame(Activity activity, ViewGroup mainLayout, List<SpenObjectStroke> strokeList, SpenStrokeFrameListener listener) {
		// A missing or invalid page doc throws an unchecked SpenError, and null arguments throw
		// IllegalArgumentException.
		if (mPageDoc == null || !mPageDoc.isValid()) {
			SpenError.ThrowUncheckedException(8, "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
		}

		if (activity == null || mainLayout == null || strokeList == null || listener == null) {
			throw new IllegalArgumentException("Arguments is null. activity = " + activity + " viewgroup = "
						+ mainLayout + " stroke = " + strokeList+ " listener = " + listener);
		}

		// Both camera refusals report 33. A camera lock passes an empty container, while a camera
		// in use passes null.
		if (!SpenEngineUtil.checkMDMCameraLock(mContext)) {
			SpenObjectContainer obj = new SpenObjectContainer();
			listener.onCanceled(33, obj);
			return;
		}

		if (SpenEngineUtil.isCameraInUse()) {
			listener.onCanceled(33, null);
			return;
		}

		// While the zoom pad is on, the call returns without notifying the listener.
		if (mNotePad != null && mNotePad.isEnabled()) {
			return;
		}

		SpenObjectContainer strokeContainer = new SpenObjectContainer();
		strokeContainer.appendObject(new SpenObjectImage());

		// The strokes are taken off the page into a container whose first child is an image. The
		// update below then redraws the page without them.
		for (SpenObjectStroke stroke : strokeList) {
			mPageDoc.removeObject(stroke);
			strokeContainer.appendObject(stroke);
		}

		update();

		SpenObjectContainer rendered = new SpenObjectContainer();
		rendered.appendObject(new SpenObjectImage());

		// The frame input is hidden and not rotatable. It holds the stroke container then the
		// rendered container, and is tagged STROKE_FRAME = 1.
		SpenObjectContainer input = new SpenObjectContainer();
		input.setRotatable(false);
		input.setVisibility(false);
		input.appendObject(strokeContainer);
		input.appendObject(rendered);
		input.setExtraDataInt("STROKE_FRAME", 1);

		mUpdateStrokeFrameListener = listener;
		Bitmap background = null;
		// Only the first stroke's pen name decides whether a background snapshot is taken.
		if (strokeList.get(0).getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
			try {
				background = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				Log.e("SpenHwuiInView", "Out of memory error");
				return;
			}

			if (background != null) {
				Native_getBackgroundBitmap(nativeCanvas, background);
			}
		}

		mStrokeFrame = new SpenStrokeFrame();
		mStrokeFrame.take(activity, captureCurrentView(true), background, mPageDoc.getWidth(), mPageDoc.getHeight(),
							mStrokeFrameType, input, mThisStrokeFrameListener, getPan(), getZoomRatio(),
								getFrameStartPosition(), mainLayout);
	}

	/**
	 * The bitmap is rebuilt for the current page doc before the native update.
	 */
	public synchronized void update() {

		boolean flag;

		if (nativeCanvas == 0L) {
			return;
		}

		createBitmap(mPageDoc);
		Native_update(nativeCanvas);

		if ((mPageDoc != null) &&
				(mPageDoc.isValid()) &&
				(mBackgroundColorChangeListener != null)) {

			flag = false;
			int color = mPageDoc.getBackgroundColor();

			// The background counts as opaque when its alpha byte is 255. For example, 0xFFFFFFFF
			// gives 255 and true, while 0x80FFFFFF gives 128, so the result falls back to whether
			// a background image exists.
			if (((color >> 24) & 0xFF) == 255) {
				flag = true;
			} else {
				flag = mPageDoc.hasBackgroundImage();
			}

			// The listener fires only when the result changes. Since mMagicPenEnabled starts true,
			// the first call notifies only for false.
			if (flag != mMagicPenEnabled) {
				mBackgroundColorChangeListener.onChanged(flag);
				mMagicPenEnabled = flag;
			}
		}
		updateNotepad();
	}

	public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {

		if (nativeCanvas == 0L) {
			return;
		}

		// An empty list is treated like null: logged and ignored.
		if (userDataList == null || userDataList.length == 0) {
			Log.e("SpenHwuiInView", "The parameter 'userDataList' cannot be null.");
			return;
		}

		createBitmap(mPageDoc);

		if (!Native_updateRedo(nativeCanvas, userDataList, userDataList.length)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}

		fitControlToObject();
		updateNotepad();
	}

	public void updateScreen() {

		if (nativeCanvas == 0L) {
			return;
		}
		// Screen updates are skipped while a replay is in a non-zero state.
		if (getReplayState() != 0) {
			return;
		}
		Log.d("SpenHwuiInView", "updateScreen");
		Native_updateScreen(nativeCanvas);
	}

	public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {

		if (nativeCanvas == 0L)
			return;

		if (userDataList == null || userDataList.length == 0) {
			Log.e("SpenHwuiInView", "The parameter 'userDataList' cannot be null.");
			return;
		}

		// An active stroke frame is cancelled before undo changes the page under it.
		if (mStrokeFrame != null) {
			cancelStrokeFrame();
		}

		createBitmap(mPageDoc);

		if (!Native_updateUndo(nativeCanvas, userDataList, userDataList.length)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}

		fitControlToObject();
		updateNotepad();
	}

	public synchronized void updateWithAnimation() {

		boolean flag;

		if (nativeCanvas == 0L) {
			return;
		}

		// Unlike update(), this does not rebuild the bitmap or sync the zoom pad.
		Native_updateWithAnimation(nativeCanvas);

		if ((mPageDoc != null) &&
				(mPageDoc.isValid()) &&
				(mBackgroundColorChangeListener != null)) {

			flag = false;
			int color = mPageDoc.getBackgroundColor();

			if (((color >> 24) & 0xFF) == 255) {
				flag = true;
			} else {
				flag = mPageDoc.hasBackgroundImage();
			}

			if (flag != mMagicPenEnabled) {
				mBackgroundColorChangeListener.onChanged(flag);
				mMagicPenEnabled = flag;
			}
		}
	}
}
