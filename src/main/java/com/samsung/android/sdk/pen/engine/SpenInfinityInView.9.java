package com.samsung.android.sdk.pen.engine;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingShapeInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenToolTip;

class SpenInfinityInView
	implements android.app.Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface
{
	private long nativeCanvas;
	private View mView;
	private Context mContext = null;
	private boolean mIsStretch;
	private float mStretchXRatio;
	private float mStretchYRatio;
	private SpenRemoverChangeListener mRemoverChangeListener = null;
	private SpenDrawListener mPreDrawListener = null;
	private SpenDrawListener mPostDrawListener = null;
	private SpenPenChangeListener mPenChangeListener = null;
	private SpenReplayListener mReplayListener = null;
	private SpenLayeredReplayListener mLayeredReplayListener = null;
	private SpenTextChangeListener mTextChangeListener = null;
	private SpenTextScrollListener mTextScrollListener = null;
	private SpenSelectionChangeListener mSelectionChangeListener = null;
	private SpenShapeChangeListener mShapeChangeListener = null;
	private SpenTouchListener mTouchListener = null;
	private SpenTouchListener mPreTouchListener = null;
	private SpenZoomListener mZoomListener = null;
	private SpenZoomPadListener mZoomPadListener = null;
	private SpenZoomAnimationListener mZoomAnimationListener = null;
	private SpenSetPageDocListener mSpenSetPageDocListener = null;
	private SpenControlBase mControl;
	private SpenNotePad mNotePad;
	private SpenSettingTextInfo mTextSettingInfo = null;
	private SpenSettingPenInfo mPenInfo;
	private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
	private SpenScrollBar mScroll = null;
	private boolean mIsStrokeDrawing;
	private boolean mIsEraserDrawing;
	private boolean mIsTemporaryStroking;

	private SpenHoverPointerIconWrapper mHoverPointer = null;
	private SpenToolTip mToolTip = null;
	private boolean mIsToolTip = false;
	private SpenHapticSound mSpenHapticSound;

	@Override
	public void setPenSettingInfo(SpenSettingPenInfo info) {
		// The call is dropped silently while a stroke is being drawn, so a pen change made
		// mid-stroke is lost, not queued.
		if(nativeCanvas == 0 || mIsStrokeDrawing || info == null)  return;

		Log.i("SpenInfinityInView", "<<=== setPenSettingInfo =====");
		Log.i("SpenInfinityInView", "setPenSettingInfo name="+info.name);
		Log.i("SpenInfinityInView", "setPenSettingInfo size="+info.size);
		Log.i("SpenInfinityInView", "setPenSettingInfo sizeLevel="+info.sizeLevel);
		Log.i("SpenInfinityInView", "setPenSettingInfo color="+info.color);

		// A nonzero sizeLevel takes priority over size. The converted size is written back into
		// the caller's info object, so the caller and the pen change listener both see the derived
		// size.
		if(info.sizeLevel != 0){
			info.size = SpenEngineUtil.convertSizeLevelToSize(mContext, info.name, info.sizeLevel);
			Log.i("SpenInfinityInView", "setPenSettingInfo size2="+info.size);
		}
		Log.i("SpenInfinityInView", "===== setPenSettingInfo ===>>");

		mPenInfo.name = info.name;
		mPenInfo.size = info.size;
		mPenInfo.sizeLevel = info.sizeLevel;
		mPenInfo.color = info.color;
		mPenInfo.isCurvable = info.isCurvable;
		mPenInfo.isEraserEnabled = info.isEraserEnabled;
		mPenInfo.advancedSetting = info.advancedSetting;

		// The hover tooltip is refreshed only when none of tool types 1 to 4 is set to action 5.
		// Otherwise the current pointer drawable is kept.
		if (mIsToolTip && mHoverPointer != null && mToolTip != null
				&& getToolTypeAction(1) != 5
				&& getToolTypeAction(2) != 5
				&& getToolTypeAction(4) != 5
				&& getToolTypeAction(3) != 5) {
			mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(info.name, info.color, info.size));
			// The pen hover point is reset only when tool type 2 uses action 2 or 8.
			if (getToolTypeAction(2) == 2
					|| getToolTypeAction(2) == 8) {
				mHoverPointer.setPenHoverPoint(info.name);
			}
		}

		// The native pen state is set after the tooltip, from the possibly converted info values.
		Native_setPenStyle(nativeCanvas, info.name);
		Native_setPenColor(nativeCanvas, info.color);
		Native_setPenSize(nativeCanvas, info.size);
		Native_enablePenCurve(nativeCanvas, info.isCurvable);
		Native_setAdvancedSetting(nativeCanvas, info.advancedSetting);
		// The note pad gets the same settings and, if one exists, the pointer drawable just
		// chosen, so both surfaces show the same pointer.
		if (mNotePad != null){
			mNotePad.setPenSettingInfo(info);
			if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null){
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}
		if(mSpenHapticSound != null){
			// The size passed on is read back from native rather than taken from info.size, so it
			// reflects any adjustment the native side made.
			mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativeCanvas));
		}
		if(mPenChangeListener != null) mPenChangeListener.onChanged(info);
	}

	@Override
	public void setPenTooltipImage(String penName, Drawable drawable) {
		if (mToolTip != null) {
			mToolTip.setPenTooltipImage(penName, drawable);
		}
	}
	
	@Override
	public void setPostDrawListener(SpenDrawListener listener) {
		if(nativeCanvas == 0) return;
    	Log.d("SpenInfinityInView", "Register setPostDrawListener");
    	mPostDrawListener = listener;
	}
	@Override
	public void setPreDrawListener(SpenDrawListener listener) {
		if(nativeCanvas == 0) return;
    	Log.d("SpenInfinityInView", "Register setPreDrawListener");
    	mPreDrawListener = listener;
	}
	@Override
	public void setPreTouchListener(SpenTouchListener listener) {
		if(nativeCanvas == 0)  return;
		mPreTouchListener = listener;
	}
	@Override
	public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
		if(nativeCanvas == 0)  return;
		mRemoverChangeListener = listener;
	}
	@Override
	public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
		if(nativeCanvas == 0)  return;
		// A null info throws here, unlike setPenSettingInfo and setShapeSettingInfo, which return
		// quietly.
		if(info == null) SpenError.ThrowUncheckedException(7, " info instance must not be null");
		
		if (mIsToolTip && mHoverPointer != null && mToolTip != null
				&& getToolTypeAction(1) != 5
				&& getToolTypeAction(2) != 5
				&& getToolTypeAction(4) != 5
				&& getToolTypeAction(3) != 5) {
			// Only remover types 0 and 1 change the pointer, with sizes 20 and 40. Any other type
			// keeps the previous drawable.
			if (info.type == 0) {
				// In stretch mode the pointer image is scaled by the current X and Y stretch
				// ratios.
				if (mIsStretch) {
					mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0F, mStretchXRatio, mStretchYRatio));
				} else {
					mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
				}
			} else if (info.type == 1) {
				if (mIsStretch) {
					mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0F, mStretchXRatio, mStretchYRatio));
				} else {
					mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
				}
			}
		}

		Native_setRemoverType(nativeCanvas, info.type);
		Native_setRemoverSize(nativeCanvas, info.size);
		if(mSpenHapticSound != null){
			// As with the pen, the remover size comes back from native after it has been set.
			mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeCanvas));
		}
		if (mNotePad != null){
			mNotePad.setRemoverSettingInfo(info);
			if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null){
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}
		if(mRemoverChangeListener != null) mRemoverChangeListener.onChanged(info);
	}
	@Override
	public void setReplayListener(SpenLayeredReplayListener listener) {
		if(nativeCanvas == 0)  return;
		mLayeredReplayListener = listener;
	}
	@Override
	public void setReplayListener(SpenReplayListener listener) {
		if(nativeCanvas == 0)  return;
		mReplayListener = listener;
	}
	@Override
	public void setReplayPosition(int position) {
		if(nativeCanvas == 0)  return;
		// A false return is turned into an unchecked exception carrying the error code SpenError
		// last recorded.
		if (!Native_setReplayPosition(nativeCanvas, position)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}
	@Override
	public void setReplaySpeed(int speed) {
		if(nativeCanvas == 0)  return;
		if (!Native_setReplaySpeed(nativeCanvas, speed)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}
	@Override
	public void setScrollBarEnabled(boolean enable) {
		if(nativeCanvas == 0)  return;
		if(mScroll != null)
			mScroll.enableScroll(enable);
	}
	@Override
	public void setSelectionChangeListener(SpenSelectionChangeListener listener) {
		if(nativeCanvas == 0)  return;
		mSelectionChangeListener = listener;
	}
	@Override
	public void setSelectionSettingInfo(SpenSettingSelectionInfo info) {
		if(nativeCanvas == 0)  return;
		if(info == null) SpenError.ThrowUncheckedException(7, " info instance must not be null");
		
		if (mIsToolTip && mHoverPointer != null && mToolTip != null
				&& getToolTypeAction(1) != 5
				&& getToolTypeAction(2) != 5
				&& getToolTypeAction(4) != 5
				&& getToolTypeAction(3) != 5) {
			mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(info.type));
		}
		
		Native_setSelectionType(nativeCanvas, info.type);
		if(mSelectionChangeListener != null)  mSelectionChangeListener.onChanged(info);
	}
	@Override
	public void setSetPageDocListener(SpenSetPageDocListener listener) {
		// This is the only listener setter that works without a native canvas, so it can be
		// registered before the canvas exists.
		mSpenSetPageDocListener = listener;
	}
	@Override
	public void setShapeChangeListener(SpenShapeChangeListener listener) {
		if(nativeCanvas == 0)  return;
		mShapeChangeListener = listener;
	}
	@Override
	public void setShapeSettingInfo(SpenSettingShapeInfo info) {
		if(nativeCanvas == 0)  return;
		if(info == null) return;

		// Unlike the pen and remover paths, this check does not require mToolTip. It only clears
		// the pointer drawable.
		if (mIsToolTip && mHoverPointer != null && getToolTypeAction(1) != 5
				&& getToolTypeAction(2) != 5
				&& getToolTypeAction(4) != 5
				&& getToolTypeAction(3) != 5) {
			mHoverPointer.setPointerDrawable(null);
		}

		Native_setShapeLineSize(nativeCanvas, info.lineSize);
		Native_setShapeLineColor(nativeCanvas, info.lineColor);
		Native_enableShapeLineStroke(nativeCanvas, info.isStroke);
		Native_setShapeFillColor(nativeCanvas, info.fillColor);
		Native_enableShapeFill(nativeCanvas, info.isFillEnabled);
		if(mShapeChangeListener != null)  mShapeChangeListener.onChanged(info);
	}
	@Override
	public void setSmartScaleEnabled(boolean enable, Rect rect, int aniTime, int delayTime, float scale) {
		if(nativeCanvas == 0)  return;
		if(rect == null) SpenError.ThrowUncheckedException(7, " region instance must not be null");
		if (mSmartScaleGestureDetector != null)
			mSmartScaleGestureDetector.enableSmartScale(enable, rect, aniTime, delayTime, scale);
	}
	@Override
	public void setTextChangeListener(SpenTextChangeListener listener) {
		if(nativeCanvas == 0)  return;
		mTextChangeListener = listener;
	}
	@Override
	public boolean setTextCursorEnabled(boolean enable) {
		if (nativeCanvas == 0)
			return false;
		// This is a static field, so enabling or disabling the cursor affects every text box, not
		// just this view.
		SpenTextBox.mHoverCursorEnable = enable;		
		return true;
	}

	@Override
	public void setTextScrollListener(SpenTextScrollListener listener) {
		if(nativeCanvas == 0)  return;
		mTextScrollListener = listener;
	}
	@Override
	public void setTextSettingInfo(SpenSettingTextInfo info) {
		if(nativeCanvas == 0)  return;
		if(info == null) return;
		
		Log.d("SpenInfinityInView", "setTextSettingInfo()"
				+ "\nfont size = " + info.size);
		
		// With an active control, the settings go to that control. The listener fires with code 2,
		// and only for object type 2 (text listener) or 7 (shape listener).
		if(mControl != null) {
			if (mControl instanceof SpenTextBoxInterface) {
				((SpenTextBoxInterface)mControl).setTextSettingInfo(info);			
			}
			SpenObjectBase object = mControl.getObjectBase();
			if(object != null) {
				if(object.getType() == 2) {
					if(mTextChangeListener != null) mTextChangeListener.onChanged(info, 2);
				} else if(object.getType() == 7) {
					if(mShapeChangeListener != null) mShapeChangeListener.onTextChanged(info, 2);
				}				
			}
		} else {
			// Without a control, the info is kept by reference as the default for new text, and
			// listeners fire with code 1.
			mTextSettingInfo = info;
			if (mIsToolTip && mHoverPointer != null && getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5) {
				mHoverPointer.setPointerDrawable(null);
			}

			if(mTextSettingInfo != null) {
				// A negative size is replaced in the caller's object. For example, a canvas width
				// of 1080 gives 10 * (1080 / 200.0) = 54.
				if(mTextSettingInfo.size < 0) {
					// default size scales with the canvas width
					mTextSettingInfo.size = 10.0F * (float) (getCanvasWidth() / 200.0);
				}
				// A negative style falls back to 0.
				if(mTextSettingInfo.style < 0) {
					mTextSettingInfo.style = 0;
				}			
			}

			if(mTextChangeListener != null) mTextChangeListener.onChanged(mTextSettingInfo, 1);
			if(mShapeChangeListener != null) mShapeChangeListener.onTextChanged(mTextSettingInfo, 1);
		}
	}
	@Override
	public void setToolTipEnabled(boolean enabled) {
		Log.d("SpenInfinityInView", "setToolTipEnabled=" + enabled);
		mIsToolTip = enabled;
		if (mNotePad != null){
			mNotePad.setToolTipEnabled(enabled);
		}
	}	
	@Override
	public void setToolTypeAction(int toolType, int action) {
		if(nativeCanvas == 0)  return;
		// While erasing, the whole call is ignored. While stroking, the stroke is cancelled first
		// so the new action does not take over a stroke in progress.
		if(mIsEraserDrawing) return;
		if(mIsStrokeDrawing) {
			Log.d("SpenInfinityInView", "setToolTypeAction : now stroke drawing");
			cancelStroke();
		}
		// Tool type 5 never changes the control's touch state. For other tool types, action 5
		// turns control touch off and any other action turns it back on.
		if(mControl != null && toolType != 5) {
			if(action == 5) {
				mControl.setTouchEnabled(false);
			} else {
				mControl.setTouchEnabled(true);
			}
		}
		if(mScroll != null) {
			mScroll.setToolTypeAction(toolType, action);
		}
		// Only tool type 2 updates the hover pointer for the new action.
		if(toolType == 2 && mIsToolTip && mHoverPointer != null && mToolTip != null) {
			setHoverPointer(action);
		}
		if (mNotePad != null){
			mNotePad.setToolTypeAction(toolType, action);
			if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null){
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}
		// The native state is set last, after the scroll bar, pointer and note pad have been
		// updated.
		Native_setToolTypeAction(nativeCanvas, toolType, action);
	}
	@Override
	public void setTouchListener(SpenTouchListener listener) {
		if(nativeCanvas == 0)  return;
		mTouchListener = listener;
	}
	@Override
	public boolean setTransparentBackgroundColor(boolean isEnabled, int color){
		if(nativeCanvas == 0) return false;
		return Native_setTransparentBackgroundColor(nativeCanvas, isEnabled, color);
	}

	@Override
	public boolean setTransparentBackgroundImage(Bitmap image, int ratio, int orientation, int color, boolean isEnabled) {
		if(nativeCanvas == 0) return false;
		return Native_setTransparentBackgroundImage(nativeCanvas, image, ratio, orientation, color, isEnabled);
	}
	@Override
	public void setUnderline(boolean enable) {
		if(nativeCanvas == 0)  return;
		Native_setUnderline(nativeCanvas, enable);
	}
	@Override
	public void setVerticalScrollBarEnabled(boolean enable) {
		if(nativeCanvas == 0)  return;
		if(mScroll != null)
			mScroll.enableVerticalScroll(enable);	
	}
	@Override
	public void setVerticalSmartScrollEnabled(boolean enable, Rect rect,
			Rect rect2, int aniTime, int delayTime) {
		if(nativeCanvas == 0)  return;
		if(mSmartScaleGestureDetector != null)
			mSmartScaleGestureDetector.enableVerticalSmartScroll(enable, rect, rect2, aniTime, delayTime);	
	}
	@Override
	public void setView(View view) {
		mView = view;
	}
	@Override
	public void setZoom(float panX, float panY, float zoomRatio) {
		if(nativeCanvas == 0)  return;
    	Native_setZoom(nativeCanvas, panX, panY, zoomRatio);
    	// The note pad is refreshed after the native zoom so it follows the new pan and zoom
    	// ratio.
    	updateNotepad();
	}
	@Override
	public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
		if(nativeCanvas == 0)  return;
		mZoomAnimationListener = listener; 
	}
	@Override
	public void setZoomDistance(int distance) {
    	Native_setZoomDistance(nativeCanvas, distance);		
	}
	@Override
	public void setZoomListener(SpenZoomListener listener) {
		if(nativeCanvas == 0)  return;
		mZoomListener = listener; 
	}


    // ZoomPad ----------------------------------------------------------------------------------------------------
    @Override
    public void setZoomPadBoxHeight(float height){
		if(nativeCanvas == 0)  return;
    	// The ZoomPad setters do nothing without a note pad, and the position setters also ignore
    	// null positions.
    	if (mNotePad != null) {
            Log.d("ZoomPad", "setZoomPadBoxHeight [" + height + "]");
    		mNotePad.setBoxHeight(height);
    	}
    }
    @Override
    public void setZoomPadBoxHeightEnabled(boolean isEnable){
		if(nativeCanvas == 0)  return;
    	if (mNotePad != null) {
    		mNotePad.setBoxHeightEnabled(isEnable);
    	}
    }
    @Override
    public void setZoomPadBoxPosition(PointF position){
		if(nativeCanvas == 0)  return;
    	if (position == null) return;
    	if (mNotePad != null) {
            Log.d("ZoomPad", "setZoomPadBoxPosition [" + position.x + ", " + position.y + "]");
    		mNotePad.setBoxPosition(position.x, position.y);
    	}
    }
    @Override
    public void setZoomPadButtonEnabled(boolean isEnableCut, boolean isEnableUndo, boolean isEnableRedo, boolean isEnablePen, boolean isEnableEraser){
		if(nativeCanvas == 0)  return;
    	if (mNotePad != null) {
    		mNotePad.setButtonEnabled(isEnableCut, isEnableUndo, isEnableRedo, isEnablePen, isEnableEraser);
    	}
    }
	@Override
	public void setZoomPadListener(SpenZoomPadListener listener) {
		if(nativeCanvas == 0)  return;
		mZoomPadListener = listener;
	}
	@Override
	public void setZoomPadPosition(PointF position) {
		if(nativeCanvas == 0)  return;
		if (position == null) return;
    	if (mNotePad != null) {
            Log.d("ZoomPad", "setZoomPadPosition [" + position.x + ", " + position.y + "]");
    		mNotePad.setPadPosition(position.x, position.y);
    	}
	}
	@Override
	public void setZoomable(boolean val) {
		if(nativeCanvas == 0)  return;
		Native_enableZoom(nativeCanvas, val);
	}
	@Override
	public void startReplay() {
		// The open control is closed even when there is no native canvas, because this runs before
		// the canvas check.
		closeControl();
    	if (nativeCanvas == 0)  return;
		if (!Native_startReplay(nativeCanvas)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}
	@Override
	public void startTemporaryStroke() {
		if(nativeCanvas == 0)  return;
		// An enabled zoom pad is stopped before the temporary stroke begins.
		if (mNotePad != null && mNotePad.isEnabled()) {
			stopZoomPad();
		}
		// The flag is set before the native call, so it is already true while native starts the
		// stroke.
		mIsTemporaryStroking = true;
		Native_startTemporaryStroke(nativeCanvas);
	}
}
