package com.samsung.android.sdk.pen.engine;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.recognition.SPenRecognitionWorker;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenTextureInfo;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import java.util.ArrayList;

class SpenInfinityInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2,
		SpenInViewHWUIInterface  {
	private static final String TAG = "SpenInfinityInView";
	private static final boolean DBG = "eng".equals(Build.TYPE);
	public static class StretchInfo {
		public boolean isStretch;
		public int stretchWidth;
		public int stretchHeight;
	}
	private long nativeCanvas;
	private boolean mIsMemoryTrimed = false;
	private int mBitmapWidth = 0;
	private int mBitmapHeight = 0;
	private int mScreenStartX = 0;
	private int mScreenStartY = 0;
	private Context mContext = null;
	private SpenPageDoc mPageDoc = null;
	private boolean mMagicPenEnabled = true;
	private SpenGLImageAnimation mImageAnimation;
	private SpenControlListener mControlListener = null;
	private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
	private SpenEraserChangeListener mEraserChangeListener = null;
	private SpenColorPickerListener mColorPickerListener = null;
	private SpenFlickListener mFlickListener = null;
	private SpenStrokeFrameListener mThisStrokeFrameListener = null;
	private SpenTouchListener mTouchListener = null;
	private SpenTouchListener mPreTouchListener = null;
	private SpenActionLinkListener mActionLinkListener = null;
	private SpenActionLink mActionLink;
	private SpenControlBase mControl;
	private GestureDetector mGestureDetector = null;
	private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
	private SpenScrollBar mScroll = null;
	private SpenGLPageDragHandler mPageDragHandler = null;
	private SpenHoverPointerIconWrapper mHoverPointer = null;
	private SpenToolTip mToolTip = null;
	private boolean mIsToolTip = false;
	private boolean mIsSkipTouch;
	private long mTouchProcessingTime;
	private Paint mBlackPaint;
	private boolean mDottedLineEnable;
	private boolean mDoubleTapZoomable;
	private boolean mIsControlSelect;
	private View mView;
	private ViewGroup mParentLayout;
	private int mStrokeFrameType;
	private boolean mIsStretch;
	private int mStretchWidth;
	private int mStretchHeight;
	private float mStretchYRatio;
	private float mStretchXRatio;
	private boolean mIsStrokeDrawing;
	private boolean mIsEraserDrawing;
	private boolean mDisableDoubleTapTextSelection;
	private SpenMorphingAnimationHandler mMorphingAnimationHandler;
	private boolean mbAutoRecogniztion;
	private boolean mIsMorphing;
	private SpenSurfaceView.AutoRecognitionListener mAutoReconitionListener;
	private SpenNotePad mNotePad;
	private SpenZoomAnimation mSpenZoomAnimation;
	private SpenHapticSound mSpenHapticSound;
	private SpenStrokeFrame mStrokeFrame;
 	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event == null || nativeCanvas == 0) {
			return true;
		}
		if (mContext == null) {
			return true;
		}
		// During a zoom animation only the gesture detector sees the event, already shifted into
		// canvas space, so drawing and the other detectors are bypassed.
		if (mSpenZoomAnimation != null && mSpenZoomAnimation.isWorking()) {
			event.offsetLocation(-mScreenStartX, -mScreenStartY);
			if (mGestureDetector != null) {
				mGestureDetector.onTouchEvent(event);
			}
			return true;
		} else if (mNotePad != null && mNotePad.isEnabled()) {
			return true;
		}
		int touchAction;
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// The stylus side button reports as BUTTON_STYLUS_PRIMARY from API 23 and as
		// BUTTON_SECONDARY before that.
		if (Build.VERSION.SDK_INT >= 23) {
			touchAction = MotionEvent.BUTTON_STYLUS_PRIMARY;
		} else {
			touchAction = MotionEvent.BUTTON_SECONDARY;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			long diffTime = SystemClock.uptimeMillis() - event.getDownTime();
			// The down event counts as late when more than 600 ms plus the previous event's
			// processing time have passed since its down time; e.g. with 150 ms of prior
			// processing, a gap over 750 ms marks it skipped.
			mIsSkipTouch = (diffTime > (600 + mTouchProcessingTime)) ? true : false;
			// Touches are skipped while any animation or forced page drag is running
			if (!Native_isWorkingAnimation(nativeCanvas) &&
					!(mImageAnimation != null && mImageAnimation.isWorking()) &&
					!(mPageDragHandler != null && mPageDragHandler.isForceWorking()) &&
					!(mMorphingAnimationHandler != null && mMorphingAnimationHandler.isRunning()) &&
					!mIsMorphing) {
				// The animation check below replaces the late-event result, so only a running
				// animation, forced page drag or morph decides skipping on a down event.
				mIsSkipTouch = false;
			} else {
				mIsSkipTouch = true;
			}
			if (mIsSkipTouch == true) {
				Log.v(TAG, "skiptouch action = " + action + " eventTime = " + event.getEventTime()
						+ " downTime = " + event.getDownTime() + " systemTime = " + SystemClock.uptimeMillis()
						+ " diffTime = " + diffTime + " mTouchProcessingTime = " + mTouchProcessingTime);
			}
			// Reset on each down so the next gesture's delay allowance counts only the processing
			// time measured within this gesture.
			mTouchProcessingTime = 0;
		} else {
			// Any later event whose button state equals the stylus button (primary stylus button
			// from API 23, secondary button before) clears the skip, so a button press resumes a
			// gesture that began skipped.
			if (event.getButtonState() == touchAction) {
				mIsSkipTouch = false;
			}
		}
		int toolAction = Native_getToolTypeAction(nativeCanvas, event.getToolType(0));
		// Text cue buttons and the active control get the event before the skip check, so they
		// still respond while an animation blocks drawing.
		if (onTextCueButtonDown(event, toolAction)) {
			return true;
		}
		if (onTouchControl(event, toolAction)) {
			return true;
		}
		if (mIsSkipTouch == true) {
			return true;
		}
		onTouchLongPressSkip(event, toolAction);
		onTouchPageDrag(event, toolAction);
		// Coordinates are moved into canvas space here; everything below, including the listeners,
		// sees the shifted event.
		event.offsetLocation(-mScreenStartX, -mScreenStartY);
		if (mSmartScaleGestureDetector != null) {
			mSmartScaleGestureDetector.onTouchEvent(event);
		}
		if (mScroll != null) {
			mScroll.onTouch(event);
		}
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(event);
		}
		long startTime = SystemClock.uptimeMillis();
		Log.v(TAG, "Performance touch process start");
		if (mPreTouchListener != null && mPreTouchListener.onTouch(mView, event) == true) {
			Log.v(TAG, "Performance pretouch listener has consumed action = " + action);
			return true;
		}
		long afterPreTouchTime = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN && mIsToolTip &&
				(event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)) {
			// For tool actions 2 and 8 the tooltip pointer is cleared when a stylus or mouse goes
			// down.
			if (toolAction == 2 || toolAction == 8) {
				mHoverPointer.setPointerDrawable(null);
				Log.d(TAG, "onTouchEvent - tooltip hoverPointer null");
			}
		}
		onTouchRecognition(event, toolAction);
		// When a page drag is running its own up event ends the drag, so the native canvas does
		// not receive that ACTION_UP.
		if (mPageDragHandler.isWorking() == false || action != MotionEvent.ACTION_UP) {
			if (DBG) {
				printTrace(event);
			}
			Native_onTouch(nativeCanvas, event, event.getToolType(0));
		}
		if (mIsStrokeDrawing) {
			if (mSpenHapticSound != null) {
				// The haptic and sound engine works in view coordinates, so the offset is undone
				// for the call and then applied again for the code that follows.
				event.offsetLocation(mScreenStartX, mScreenStartY);
				mSpenHapticSound.onTouchHaptic(event, toolAction);
				event.offsetLocation(-mScreenStartX, -mScreenStartY);
			}
			onTouchAutoRecognition(event, toolAction);
		} else {
			Log.i(TAG, "onTouchEvent - mIsStrokeDrawing:" + mIsStrokeDrawing);
		}
		long afterCoreEngineTime = SystemClock.uptimeMillis();
		if (mTouchListener != null && (mTouchListener.onTouch(mView, event) == true)) {
			long afterPostTouchTime = SystemClock.uptimeMillis();
			// The total time is kept to widen the late-event allowance on the next down event;
			// both branches record it so it is always updated.
			mTouchProcessingTime = SystemClock.uptimeMillis() - startTime;
			Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - startTime)
					+ " ms pretouch = " +  (afterPreTouchTime - startTime) + " ms SpenInfinityView = "
					+ (afterCoreEngineTime - afterPreTouchTime) + " ms posttouch = " + (afterPostTouchTime
					- afterCoreEngineTime) + " ms action = " + action);
		} else {
			long afterPostTouchTime = SystemClock.uptimeMillis();
			mTouchProcessingTime = SystemClock.uptimeMillis() - startTime;
			Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - startTime)
					+ " ms pretouch = " + (afterPreTouchTime - startTime) + " ms SpenInfinityView = "
					+ (afterCoreEngineTime - afterPreTouchTime) + " ms posttouch = " + (afterPostTouchTime
					- afterCoreEngineTime) + " ms action = " + action);
		}
		// Always consumed so the gesture keeps being delivered to this view.
		return true;
	}

	@Override
	public void onTrimMemory(int level) {
		// Only TRIM_MEMORY_COMPLETE drops the GL resources; the flag records that they must be
		// rebuilt.
		if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
			if (nativeCanvas != 0) {
				Log.d(TAG, "onTrimMemory. Force to clear gl resourced");
				Native_onTrimMemory(nativeCanvas);
				mIsMemoryTrimed = true;
			}
		}
	}
	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		Log.d(TAG, "onWindowFocusChanged() - Start");
		if (hasWindowFocus == true) {
			Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : true");
			if (mSpenHapticSound != null) {
				mSpenHapticSound.registerPensoundSolution();
			}
		} else {
			Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : false");
			if (mSpenHapticSound != null) {
				mSpenHapticSound.unregisterPensoundSolution();
			}
		}
		Log.d(TAG, "onWindowFocusChanged() - End");
	}
	@Override
	public void pauseReplay() {
		if (nativeCanvas == 0) {
			return;
		}
		if (Native_pauseReplay(nativeCanvas) == false) {
			// A false result from native is raised as an unchecked exception carrying the last
			// native error.
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}
	@Override
	public void resetExternalTexture(int externalTextureKey) {
		if (nativeCanvas == 0) {
			return;
		}
		Native_resetExternalTexture(nativeCanvas, externalTextureKey);
	}
	@Override
	public void resumeReplay() {
		if (nativeCanvas == 0) {
			return;
		}
		if (Native_resumeReplay(nativeCanvas) == false) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}
	@Override
	public void retakeStrokeFrame(Activity activity, ViewGroup layout, SpenObjectContainer sc,
								  SpenStrokeFrameListener strokeFrameListener) {
		if (mPageDoc == null || mPageDoc.isValid() == false) {
			SpenError.ThrowUncheckedException(8,
					"The vies has not SpenPageDoc instance. please use to call setPageDoc.");
		}
		if (activity == null || layout == null || sc == null || strokeFrameListener == null) {
			throw new IllegalArgumentException("Arguments is null. activity = " + activity + " viewgroup = " +
					layout + " stroke = " + sc + " listener = " + strokeFrameListener);
		}  else if (SpenEngineUtil.checkMDMCameraLock(mContext) == false) {
			// Stroke frame capture needs the camera, so a device policy camera lock or a camera
			// already in use cancels with code 34 instead of throwing.
			strokeFrameListener.onCanceled(34, sc);
			return;
		} else if (SpenEngineUtil.isCameraInUse() == true) {
			strokeFrameListener.onCanceled(34, sc);
			return;
		} else if (mNotePad != null && mNotePad.isEnabled()) {
			return;
		}
		// The container is hidden and the view redrawn before capture, so the captured view does
		// not show the strokes being retaken.
		sc.setVisibility(false);
		update();
		if (mControl != null) {
			// Control touch is turned off while the frame is set up and turned back on 30 ms later
			// on this thread's handler.
			mControl.setTouchEnabled(false);
		}
		Bitmap magicDrawingBitmap = null;
		// Only the first stroke object decides whether a background bitmap is needed
		for (SpenObjectBase object : ((SpenObjectContainer) sc.getObject(0)).getObjectList()) {
			if (object.getType() == 1) {
				if (((SpenObjectStroke) object).getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
					try {
						// The bitmap matches the canvas bitmap size; if allocation runs out of
						// memory the retake is abandoned with the container still hidden and
						// control touch still off.
						magicDrawingBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
					} catch (OutOfMemoryError e) {
						Log.e(TAG, "Out of memory error");
						return;
					}
					if (magicDrawingBitmap != null) {
						Native_getBackgroundBitmap(nativeCanvas, magicDrawingBitmap);
					}
				}
				break;
			}
		}
		mStrokeFrame = new SpenStrokeFrame();
		mStrokeFrame.retake(activity, captureCurrentView(true), magicDrawingBitmap, mPageDoc.getWidth(),
				mPageDoc.getHeight(), mStrokeFrameType, sc,
				mThisStrokeFrameListener, getPan(), getZoomRatio(), getFrameStartPosition(), layout);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (mControl != null) {
					mControl.setTouchEnabled(true);
				}
			}
		}, 30);
	}
	@Override
	public void semSetPointerIcon(int type, PointerIcon icon) {
		if (mScroll == null) {
			return;
		}
		try {
			ViewWrapper.create(mContext, mScroll).setPointerIcon(type, icon);
		} catch (PlatformException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any current action link, closing the old one first, and adds the new one to the
	 * parent layout when one is set.
	 */
	public void setActionLink(SpenActionLink control) {
		if (nativeCanvas == 0) {
			return;
		}
		if (control == null) {
			SpenError.ThrowUncheckedException(7," control instance must not be null");
		}
		// Closing before replacing keeps only one action link attached at a time.
		if (mActionLink != null) {
			mActionLink.close();
			mActionLink = null;
		}
		Log.d(TAG, "setActionLink");
		if (mNotePad != null && mNotePad.isEnabled()){
			stopZoomPad();
		}
		mIsControlSelect = true;
		mActionLink = control;
		mActionLink.setListener(new BaseControlListener());
		mActionLink.fit();
		if (mParentLayout != null) {
			mParentLayout.addView(mActionLink);
		}
	}
	@Override
	public boolean setActionLinkEnabled(boolean isEnabled) {
		if (nativeCanvas == 0) {
			return false;
		}
		// The recognition worker is set up before native action link processing is switched on.
		SPenRecognitionWorker.initializeSelf(mContext);
		return Native_setActionLink(nativeCanvas, isEnabled);
	}
	@Override
	public void setActionLinkListener(SpenActionLinkListener listener) {
		if (nativeCanvas == 0) {
			return;
		}
		mActionLinkListener = listener;
	}
	@Override
	public void setAutoRecognition(boolean enableAutoRecognition) {
		mbAutoRecogniztion = enableAutoRecognition;
	}
	@Override
	public void setAutoReconitionListener(SpenSurfaceView.AutoRecognitionListener listener) {
		mAutoReconitionListener = listener;
	}
	@Override
	public void setBackgroundColorChangeListener(Object parent,
                                                 SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
		if (parent == null) {
			return;
		}
		Log.d(TAG, "setBackgroundColorListener");
		mBackgroundColorChangeListener = listener;
		if (mPageDoc == null || mPageDoc.isValid() == false || mBackgroundColorChangeListener == null) {
			return;
		}
		// The alpha byte is the top 8 bits of the ARGB color; the magic pen is available when
		// alpha is 0xFF or the page has a background image, e.g. 0xFF000000 gives 0xFF.
		boolean isColorTransparent = (((mPageDoc.getBackgroundColor() >> 24) & 0xFF) == 0xFF);
		boolean hasBackgroundImage = mPageDoc.hasBackgroundImage();
		boolean isMagicPenEnabled = isColorTransparent | hasBackgroundImage;
		// The listener is called only when availability changes, not on every registration.
		if (isMagicPenEnabled != mMagicPenEnabled) {
			mBackgroundColorChangeListener.onChanged(isMagicPenEnabled);
			mMagicPenEnabled = isMagicPenEnabled;
		}
	}
	@Override
	public void setBlankColor(int color) {
		if (nativeCanvas == 0) {
			return;
		}
		mBlackPaint.setColor(color);
		Native_setBlankColor(nativeCanvas, color);
		if (mPageDragHandler != null) {
			mPageDragHandler.setPaint(mBlackPaint);
		}
	}
	@Override
	public void setColorPickerListener(SpenColorPickerListener listener) {
		if (nativeCanvas == 0) {
			return;
		}
		mColorPickerListener = listener;
	}
	@Override
	public void setControl(SpenControlBase control) {
		if (nativeCanvas == 0) {
			return;
		}
		if (control == null) {
			SpenError.ThrowUncheckedException(7," control instance must not be null");
		}
		// Only one control is kept; the previous one is closed before the new one is attached and
		// added to the parent layout.
		if (mControl != null) {
			mControl.close();
			mControl = null;
		}
		Log.d(TAG, "setControl");
		if (mNotePad != null && mNotePad.isEnabled()) {
			stopZoomPad();
		}
		mIsControlSelect = true;
		mControl = control;
		mControl.setListener(new BaseControlListener());
		mControl.fit();
		if (mControl instanceof SpenControlTextBox) {
			((SpenControlTextBox) mControl).setActionListener(new OnTextActionListener());
			((SpenControlTextBox) mControl)
			.setDisableDoubleTapTextSelection(mDisableDoubleTapTextSelection);
		} else if (control instanceof SpenControlShape) {
			((SpenControlShape) mControl).setActionListener(new OnTextActionListener());
			((SpenControlShape) mControl).setDisableDoubleTapTextSelection(mDisableDoubleTapTextSelection);
		}
		if (mParentLayout != null) {
			mParentLayout.addView(mControl);
		}
	}
	@Override
	public void setControlListener(SpenControlListener listener) {
		if (nativeCanvas == 0) {
			return;
		}
		mControlListener = listener;
	}
	@Override
	public void setDottedLineEnabled(boolean enabled, int color, int drawBoxType, int cornerRadius, float[] intervals, float scale) {
		if (nativeCanvas == 0) {
			return;
		}
		// The intervals array must not be null because its length is passed to native code
		// alongside it.
		Native_setDottedLineEnabled(nativeCanvas, enabled, color, drawBoxType, cornerRadius, intervals, intervals.length, scale);
		mDottedLineEnable = enabled;
	}
	@Override
	public void setDoubleTapZoomable(boolean enable) {
		if (nativeCanvas == 0) {
			return;
		}
		mDoubleTapZoomable = enable;
	}
	@Override
	public void setEraserChangeListener(SpenEraserChangeListener listener) {
		if (nativeCanvas == 0) {
			return;
		}
		mEraserChangeListener = listener;
	}
	@Override
	public void setEraserSettingInfo(SpenSettingEraserInfo info) {
		// Eraser settings are ignored while an erase stroke is being drawn, so size and type
		// cannot change mid-stroke.
		if (nativeCanvas == 0 || mIsEraserDrawing || info == null) {
			return;
		}
		// The pointer shows the eraser preview only when no tool type is mapped to action 5; in
		// stretch mode the preview is scaled by the stretch ratios.
		if (mIsToolTip && mHoverPointer != null && mToolTip != null &&
				getToolTypeAction(MotionEvent.TOOL_TYPE_FINGER) != 5 &&
				getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) != 5 &&
				getToolTypeAction(MotionEvent.TOOL_TYPE_ERASER) != 5 &&
				getToolTypeAction(MotionEvent.TOOL_TYPE_MOUSE) != 5) {
			if (mIsStretch) {
				mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size, mStretchXRatio, mStretchYRatio));
			} else {
				mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size));
			}
		}
		Native_setEraserType(nativeCanvas, info.type);
		Native_setEraserSize(nativeCanvas, info.size);
		if (mSpenHapticSound != null) {
			// The size is read back from native code, which may store a different value from the
			// one requested.
			mSpenHapticSound.setEraserSize(Native_getEraserSize(nativeCanvas));
		}
		if (mNotePad != null) {
			mNotePad.setEraserSettingInfo(info);
			if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null) {
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}
		if (mEraserChangeListener != null) {
			mEraserChangeListener.onChanged(info);
		}
	}
	@Override
	public boolean setExternalTexture(int externalTextureKey, SpenTextureInfo[] textureInfo) {
		if (nativeCanvas == 0) {
			return false;
		}
		return Native_setExternalTexture(nativeCanvas, externalTextureKey, textureInfo);
	}
	@Override
	public void setFlickListener(SpenFlickListener listener) {
		if (nativeCanvas == 0) {
			return;
		}
		mFlickListener = listener;
	}
	@Override
	public boolean setForceStretchView(boolean isStretch, int width, int height) {
		if (nativeCanvas == 0) {
			return false;
		}
		StretchInfo stretchInfo = new StretchInfo();
		mIsStretch = isStretch;
		stretchInfo.isStretch = this.mIsStretch;
		mStretchWidth = width;
		stretchInfo.stretchWidth = mStretchWidth;
		mStretchHeight = height;
		stretchInfo.stretchHeight = mStretchHeight;
		// Ratios default to 1 and stay 1 for any axis whose bitmap size is still 0, which avoids
		// dividing by zero; e.g. stretching 1080 to 2160 gives 2.0.
		mStretchYRatio = mStretchXRatio = 1.0f;
		if (mIsStretch) {
			if (mBitmapWidth > 0) {
				mStretchXRatio = (float) mStretchWidth / (float) mBitmapWidth;
			}
			if (mBitmapHeight > 0) {
				mStretchYRatio = (float) mStretchHeight / (float) mBitmapHeight;
			}
		}
		ArrayList<Object> arg = new ArrayList<Object>();
		arg.add(stretchInfo);
		// Native command 1 takes the stretch settings packed in a one-element list.
		Native_command(nativeCanvas, 1, arg, arg.size());
		deltaZoomSizeChanged();
		return true;
	}
}
