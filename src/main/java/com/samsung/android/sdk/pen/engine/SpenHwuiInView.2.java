package com.samsung.android.sdk.pen.engine;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import java.util.ArrayList;

/**
 * Java side of the HWUI canvas. construct() registers this object for the hosting activity's
 * lifecycle and component callbacks, but only when an Activity is found behind the context.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2,
								SpenInViewHWUIInterface {
	/**
	 * Screen size in pixels plus density, handed to the native canvas as one argument of command
	 * 10 in construct().
	 */
	public static class DisplayInfo {
		public int width;      // Screen width
		public int height;     // Screen height
		public float density;  // Logical density of the display
	}

	/**
	 * Argument of command 13; drawPartOfNativeLayer fills only bitmap and rect and leaves both
	 * ratios at 0.
	 */
	public static class BitmapInfo {
		public Bitmap bitmap;
		public RectF rect;
		public float ratioX;
		public float ratioY;
	};

	/**
	 * Each animation step goes through setZoom; the dependent scroll and gesture limits are
	 * refreshed once, on completion.
	 */
	private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {
		@Override
		public void onChangeScale(float r, float dx, float dy) {
			setZoom(r, dx, dy);
		}

		@Override
		public void onCompleted() {
			deltaZoomSizeChanged();
			if (mZoomAnimationListener != null) {
				mZoomAnimationListener.onCompleleZoomAnimation();
			}
		}
	}

	private static native void Native_updateDragRects(long theme, RectF nextRect, RectF nextRectList, RectF prevRect, RectF prevRectList, RectF dragRect);
	private static native void Native_updateImgAniParams(long theme, RectF gRect, float ratio);
	private static native boolean Native_updateUndo(long theme, SpenPageDoc.HistoryUpdateInfo[] list, int count);
	private static native boolean Native_updateRedo(long theme, SpenPageDoc.HistoryUpdateInfo[] list, int count);
	private static native void Native_updateHighLight(long theme, int yPos, RectF hlPos, float left, int size);
	private static native void Native_updateScreen(long theme);
	private static native void Native_updateWithAnimation(long canvas);

	private long mNativeHwuiFunctor = 0;

	private SpenHwuiHandler mHwuiHandler = null;
	private Activity mActivity = null;

	private int mBitmapWidth = 0;
	private int mBitmapHeight = 0;
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private int mScreenStartX = 0;
	private int mScreenStartY = 0;
	private int mRatioBitmapWidth = 0;
	private int mRatioBitmapHeight = 0;
	private int mRtoBmpItstScrWidth = 0;
	private int mRtoBmpItstScrHeight = 0;

	private Context mContext = null;
	private Resources mSdkResources = null;
	private SpenPageDoc mPageDoc = null;
	private SpenPageDoc mPrevPageDoc = null;
	private SpenPageDoc mNextPageDoc = null;
	private ArrayList<Bitmap> mZoomPadLayer = null;
	private SpenStrokeFrameListener mThisStrokeFrameListener = null;
	private SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
	ArrayList<SpenObjectBase> mSelectObjectList = null;

	private boolean mIsSkipTouch;

	private float mDeltaX;
	private float mDeltaY;
	private float mRatio;
	private float mMaxDeltaX;
	private float mMaxDeltaY;


	private GestureDetector mGestureDetector = null;
	private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
	private SpenScrollBar mScroll = null;
	private SpenGLPageDragHandler mPageDragHandler = null;
	private SpenHoverPointerIconWrapper mHoverPointer = null;
	private SpenToolTip mToolTip = null;
	private SpenSettingPenInfo mPenInfo;

	private View mView;
	private int mStrokeFrameType;
	private Toast mRemoverToastMessage;
	private SpenControlBase mControl;
	private SpenStrokeFrame mStrokeFrame;
	private SpenNotePad mNotePad;
	private SpenHapticSound mSpenHapticSound;
	private SpenZoomAnimation mSpenZoomAnimation;

	private boolean mIsStretch;
	private int mStretchWidth;
	private int mStretchHeight;
	private float mStretchXRatio;
	private float mStretchYRatio;
	private boolean mInitDragShadowBitmap;

	private DisplayInfo mDisplayInfo;

	private float MIN_STROKE_LENGTH;

	private SpenSurfaceView.AutoRecognitionListener	mAutoReconitionListener;
	private SpenGLImageAnimation			mImageAnimation;
	private long mThreadId;
	private SpenAutoRecognizer.Listener mAutoRecognizerListenr;
	private Path mTouchPath;
	private PathMeasure mTouchMeasure;
	private boolean mIsMorphing;
	private Paint mBlackPaint;
	private long nativeCanvas;

	private void construct(View view) {
		Log.d("SpenHwuiInView", "nativeCanvas = " + nativeCanvas);
		// Every native call below needs the canvas handle, so a zero handle stops construction
		// before anything is created.
		if (nativeCanvas == 0) {
			SpenError.ThrowUncheckedException(8, " : nativeCanvas must not be null");
			return;
		}
		if (mContext == null) {
			SpenError.ThrowUncheckedException(8, " : context must not be null");
			return;
		}
		// A missing SDK package is only logged; mSdkResources stays null, and later resource
		// lookups then return null.
		try {
			mSdkResources = mContext.getPackageManager().getResourcesForApplication(Spen.getSpenPackageName());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mPenInfo = new SpenSettingPenInfo();
		mView = view;
		mActivity = getActivity();
		mThreadId = Thread.currentThread().getId();
		// The functor must exist before the handler is built, since the handler is constructed
		// with it.
		mNativeHwuiFunctor = Native_createHwuiFunctor(this.nativeCanvas);
		mHwuiHandler = new SpenHwuiHandler();
		mHwuiHandler.construct(this.mView, mNativeHwuiFunctor);
		if (!Native_construct(nativeCanvas, mContext.getApplicationContext(), this, mHwuiHandler)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}

		mGestureDetector = new GestureDetector(mContext, new OnGestureListener());
		mGestureDetector.setOnDoubleTapListener(new OnGestureDoubleTapListener());

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// scroll, smartScroll 	: dip to pixel
		if (dm != null) {
			if (mDisplayInfo == null)
				mDisplayInfo = new DisplayInfo();

			// The minimum stroke length is held in dip and scaled to pixels here, e.g. 5 at
			// density 2.0 becomes 10.
			MIN_STROKE_LENGTH = MIN_STROKE_LENGTH * dm.density;
			mDisplayInfo.width = dm.widthPixels;
			mDisplayInfo.height = dm.heightPixels;
			mDisplayInfo.density = dm.density;
			Native_setDensity(nativeCanvas, dm.density);
			ArrayList<Object> argList = new ArrayList<Object>();
			argList.add(mDisplayInfo);
			Native_command(nativeCanvas, 10, argList, 0);

			// Without display metrics no smart-scale detector is created, so its uses elsewhere
			// must tolerate null.
			mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(mContext, dm.densityDpi);
			mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
		}

		mScroll = new SpenScrollBar(mContext);
		mHoverPointer = new SpenHoverPointerIconWrapper(mContext, mScroll);

		// Create paint to draw background state.
		mBlackPaint = new Paint();
		mBlackPaint.setStyle(Paint.Style.FILL);
		mBlackPaint.setColor(0xFF0D3A4F);

		mPageDragHandler = new SpenGLPageDragHandler(new OnPageDragListener());
		mPageDragHandler.setPaint(mBlackPaint);
		mZoomPadLayer = new ArrayList<Bitmap>();
		mToolTip = new SpenToolTip(mContext);
		mSelectObjectList = new ArrayList<SpenObjectBase>();
		mNotePad = new SpenNotePad(mContext, true);
		mNotePad.setActionListener(new OnNotePadActionListener());

		mRemoverToastMessage = new Toast(mContext);
		mSpenHapticSound = new SpenHapticSound(mContext);

		mThisStrokeFrameListener = new SpenStrokeFrameListener() {
			@Override
			public void onCanceled(int type, SpenObjectContainer container) {
				mStrokeFrame = null;
				// The container is made visible again only when the low bit of type is clear.
				if ((type & 1) == 0) {
					if (container != null) {
						container.setVisibility(true);
						update();
					}
				}

				if (mUpdateStrokeFrameListener != null)
					mUpdateStrokeFrameListener.onCanceled(type, container);
			}

			@Override
			public void onCompleted(int type, SpenObjectContainer container) {
				mStrokeFrame = null;
				// Extra data 1 means the container is not yet in the page and is appended once; it
				// is then set to 2 so a later completion does not append it again.
				if (container.getExtraDataInt("STROKE_FRAME") == 1)
					mPageDoc.appendObject(container);

				container.setVisibility(true);
				container.setExtraDataInt("STROKE_FRAME", 2);
				// Type 0 shows child 0 and type 1 shows child 1; any other type leaves both
				// children and mStrokeFrameType unchanged.
				if (type == 0) {
					container.getObject(0).setVisibility(true);
					container.getObject(1).setVisibility(false);
					mStrokeFrameType = type;
				} else if (type == 1) {
					container.getObject(1).setVisibility(true);
					container.getObject(0).setVisibility(false);
					mStrokeFrameType = type;
				}

				update();

				if (mUpdateStrokeFrameListener != null)
					mUpdateStrokeFrameListener.onCompleted(type, container);
			}
		};
		mTouchPath = new Path();
		mTouchMeasure = new PathMeasure();
		mImageAnimation = new SpenGLImageAnimation(new OnImageAnimationListener());
		mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());

		mAutoRecognizerListenr = new SpenAutoRecognizer.Listener() {

			@Override
			public void onUpdate(ArrayList<SpenObjectBase> newObj) {
				drawTemporaryObject(newObj, new ArrayList<SpenObjectBase>(), 255);
			}

			@Override
			public boolean onRecognized(int recognizedType) {
				boolean isUnknown = true;
				if (mAutoReconitionListener != null) {
					mAutoReconitionListener.onRecognized(recognizedType);
					isUnknown = false;
				} else {
					isUnknown = true;
				}
				// True when no recognition listener is set, false once the result has been passed
				// on.
				return isUnknown;
			}

			@Override
			public void onStartAnimation() {
				update();
				startTemporaryStroke();
				mIsMorphing = true;
			}

			@Override
			public void onFinish() {
				update();
				stopTemporaryStroke();
				cancelStroke();
				mIsMorphing = false;
			}
		};

		if (mActivity != null) {
			mActivity.registerComponentCallbacks(this);
			mActivity.getApplication().registerActivityLifecycleCallbacks(this);
		}
	}

	private void createBitmap(SpenPageDoc pageDoc) {
		// Both guards return silently; only a zero width or height is reported as an error.
		if (this.nativeCanvas == 0) return;
		if (pageDoc == null || !pageDoc.isValid()) return;
		int prevW = mBitmapWidth;
		int prevH = mBitmapHeight;
		mBitmapWidth = pageDoc.getWidth();
		mBitmapHeight = pageDoc.getHeight();
		if (mBitmapWidth == 0) {
			SpenError.ThrowUncheckedException(6, "The width of pageDoc is 0");
			return;
		} else if (mBitmapHeight == 0) {
			SpenError.ThrowUncheckedException(6, "The height of pageDoc is 0");
			return;
		}

		// The layer bitmaps are rebuilt only if size, layer count or the layer-changed flag
		// differ; mPageDoc must still be the previous page at this point.
		if ((prevW == mBitmapWidth) && (prevH == mBitmapHeight) && (pageDoc.isLayerChanged() == false) && (mPageDoc != null) &&
				(mPageDoc.getLayerCount() == pageDoc.getLayerCount())) {
			return;
		}

		Log.d("SpenHwuiInView", "createBitmap Width=" + mBitmapWidth + " Height=" + mBitmapHeight +
				" IsLayerChanged=" + pageDoc.isLayerChanged());

		Native_setBitmapSize(this.nativeCanvas, mBitmapWidth, mBitmapHeight);

		Log.d("SpenHwuiInView", "Added Layer Count=" + pageDoc.getLayerCount());

		// All layer bitmaps are dropped, then re-added in layer index order with the page size.
		Native_removeCanvasBitmap(this.nativeCanvas);
		for (int i = 0; i < pageDoc.getLayerCount(); i++) {
			Native_setCanvasBitmap(nativeCanvas, pageDoc.getLayerIdByIndex(i), mBitmapWidth, mBitmapHeight);
		}

		deltaZoomSizeChanged();
	}

	private void createBitmap(SpenPageDoc prevPageDoc, SpenPageDoc nextPageDoc) {
		int curW = 0;
		int curH = 0;
		int curLayerCount = 0;

		if (this.nativeCanvas == 0) return;

		// A null page leaves that side's bitmaps as they are.
		if (prevPageDoc != null) {
			curW = prevPageDoc.getWidth();
			curH = prevPageDoc.getHeight();
			curLayerCount = prevPageDoc.getLayerCount();

			// Rebuilt only when size or layer count differ from the cached page; this method does
			// not update mPrevPageDoc or mNextPageDoc.
			if (!((mPrevPageDoc != null) && (mPrevPageDoc.getWidth() == curW) && (mPrevPageDoc.getHeight() == curH) &&
					(mPrevPageDoc.getLayerCount() == curLayerCount))) {
				Native_removePrevCanvasBitmap(nativeCanvas);
				for (int i = 0; i < curLayerCount; i++) {
					Native_setPrevCanvasBitmap(nativeCanvas, prevPageDoc.getLayerIdByIndex(i), curW, curH);
				}
			}
		}

		if (nextPageDoc != null) {
			curW = nextPageDoc.getWidth();
			curH = nextPageDoc.getHeight();
			curLayerCount = nextPageDoc.getLayerCount();

			if (!((mNextPageDoc != null) && (mNextPageDoc.getWidth() == curW) && (mNextPageDoc.getHeight() == curH) &&
					(mNextPageDoc.getLayerCount() == curLayerCount))) {
				Native_removeNextCanvasBitmap(nativeCanvas);
				for (int i = 0; i < curLayerCount; i++) {
					Native_setNextCanvasBitmap(nativeCanvas, nextPageDoc.getLayerIdByIndex(i), curW, curH);
				}
			}
		}
	}

	private void createShadowDragBitmap() {
		// Runs only while the flag is set; a missing drawable or out-of-memory error leaves it
		// set, so the next call tries again.
		if (nativeCanvas == 0 || mInitDragShadowBitmap == false) return;

		Drawable drawable = getResourceDrawable("snote_pageturn_shadow");
		if (drawable != null) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			Bitmap bitmap;

			try {
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} catch(OutOfMemoryError e) {
				Log.e("SpenHwuiInView", "Out of memory error");
			    return;
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(new Rect(0, 0, width, height));
			drawable.draw(canvas);

			ArrayList<Object> argList = new ArrayList<Object>();
			argList.add(bitmap);
			Native_command(nativeCanvas, 12, argList, argList.size());
			// The bitmap is recycled as soon as the command returns, so it is valid only for that
			// call.
			bitmap.recycle();

			mInitDragShadowBitmap = false;
		}
	}

	private void deltaZoomSizeChanged() {
		// Deltas are clamped first so the scroll bar, gesture detector and haptics all get the
		// same values.
		getVariableForOnUpdateCanvas();

		if (mSmartScaleGestureDetector != null) {
			mSmartScaleGestureDetector.onZoom(mDeltaX, mDeltaY, mRatio);
			mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, mMaxDeltaY);
		}
		if (mScroll != null) {
			mScroll.setDeltaValue(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatioBitmapWidth, mRatioBitmapHeight);
			mScroll.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
		}

		if (mSpenHapticSound != null) {
			mSpenHapticSound.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
		}

		Log.d("SpenHwuiInView", "onZoom. dx : " +
				mDeltaX + ", dy : " + mDeltaY + ", r : " + mRatio + ", MaxDx : " + mMaxDeltaX + ", MaxDy : " + mMaxDeltaY);
	}

	private void drawPartOfNativeLayer(Bitmap bitmap, RectF rect) {
		if (this.nativeCanvas == 0) return;

		BitmapInfo bitmapInfo = new BitmapInfo();
		bitmapInfo.bitmap = bitmap;
		bitmapInfo.rect = rect;

		ArrayList<Object> argList = new ArrayList<Object>();
		argList.add(bitmapInfo);
		Native_command(this.nativeCanvas, 13, argList, argList.size());
	}

	private void drawTemporaryObject(ArrayList<SpenObjectBase> altarObject, ArrayList<SpenObjectBase> delObj, int alpha) {
		// Skips only when both lists are null or both are non-null and empty; a null list paired
		// with an empty one still draws.
		if ((altarObject != null || delObj != null)
			&& (altarObject == null || altarObject.size() != 0 || delObj == null || delObj.size() != 0)) {
			// Touch input is flagged as skipped while the native draw runs.
			mIsSkipTouch = true;
			Native_drawTemporaryObject(nativeCanvas, altarObject, delObj, alpha);
			mIsSkipTouch = false;
		}
	}

	private void finalizeOnHwuiThread() {
		Log.d("SpenHwuiInView", "finalizeOnHwuiThread() - Start");
		if ((nativeCanvas != 0) && (mNativeHwuiFunctor != 0)) {
		    Native_finalizeOnHwuiThread(nativeCanvas, mNativeHwuiFunctor);
		    // Both handles are zeroed so a second call does nothing and the nativeCanvas guards in
		    // other methods return early.
		    nativeCanvas = 0;
		    mNativeHwuiFunctor = 0;
		}
	}

	private void fitControlToObject() {
		if (mControl == null)
			return;

		// Requires mPageDoc to be set; only the first controlled object decides whether the
		// control is closed or refitted.
		if (mPageDoc.isObjectContained((SpenObjectBase) mControl.getObjectList().get(0)) == false) {
			closeControl();
		} else {
			mControl.fit();
			mControl.invalidate();
		}
	}

	private Activity getActivity() {
		Context context = mContext;
		// Unwraps the ContextWrapper chain; an application or service context yields null.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				Log.d("SpenHwuiInView", "getActivity - Activity found");
				return (Activity)context;
			}
			context = ((ContextWrapper)context).getBaseContext();
		}
		Log.d("SpenHwuiInView", "getActivity - Activity NOT found");
		return null;
	}

	private Drawable getResourceDrawable(String resourceDrawableName) {
		if (mSdkResources != null) {
			int resId = mSdkResources.getIdentifier(resourceDrawableName, "drawable", Spen.getSpenPackageName());
			if (resId != 0)
				return mSdkResources.getDrawable(resId);
		}
		return null;
	}

	private String getResourceString(String resourceStringName) {
		if (mSdkResources != null) {
			int resId = mSdkResources.getIdentifier(resourceStringName, "string", Spen.getSpenPackageName());
			if (resId != 0)
				return mSdkResources.getString(resId);
		}
		return null;
	}

	private void getVariableForOnUpdateCanvas() {
		// Include part of a Stretching application.
		if (nativeCanvas == 0) return;
		if (mIsStretch) {
			// Max deltas are in page units. Without stretch, width 1000, screen 800 and ratio 2
			// give 1000 - 400 = 600; ratio 0.5 gives -600, clamped to 0.
			mMaxDeltaX = (mStretchWidth - (mScreenWidth / mRatio)) / mStretchXRatio;
		} else {
			mMaxDeltaX = mBitmapWidth - (mScreenWidth / mRatio);
		}

		if (mMaxDeltaX < 0)
			mMaxDeltaX = 0;

		// Only the upper bound is clamped here; a negative delta passes through unchanged.
		if (mDeltaX > mMaxDeltaX)
			mDeltaX = mMaxDeltaX;

		if (mIsStretch) {
			mMaxDeltaY = (mStretchHeight - (mScreenHeight / mRatio)) / mStretchYRatio;
		} else {
			mMaxDeltaY = mBitmapHeight - (mScreenHeight / mRatio);
		}

		if (mMaxDeltaY < 0)
			mMaxDeltaY = 0;

		if (mDeltaY > mMaxDeltaY)
			mDeltaY = mMaxDeltaY;

		if (mIsStretch) {
			mRatioBitmapWidth = (int)(mBitmapWidth * mRatio * mStretchXRatio);
			mRatioBitmapHeight = (int)(mBitmapHeight * mRatio * mStretchYRatio);
		} else {
			mRatioBitmapWidth = (int)(mBitmapWidth * mRatio);
			mRatioBitmapHeight = (int)(mBitmapHeight * mRatio);
		}

		// Visible part of the scaled page: at ratio 0.5 the page is 500 wide, so 500 of 800 pixels
		// are used and startX = (800 - 500) / 2 = 150, centring it.
		mRtoBmpItstScrWidth = (mRatioBitmapWidth < mScreenWidth) ? mRatioBitmapWidth : mScreenWidth;
		mRtoBmpItstScrHeight = (mRatioBitmapHeight < mScreenHeight) ? mRatioBitmapHeight : mScreenHeight;
		mScreenStartX = (int)((mScreenWidth - mRtoBmpItstScrWidth) / 2.0f);
		// mScreenStartY is recomputed only when the note pad is disabled; otherwise it keeps its
		// previous value.
		if( mNotePad != null && !mNotePad.isEnabled() )
			mScreenStartY = (int)((mScreenHeight - mRtoBmpItstScrHeight) / 2.0f);
	}

	/**
	 * Checks whether HWUI rendering is supported.
	 *
	 * @return true if both the HWUI handler and the native side support it, false if not.
	 */
	public static boolean isSupported() {
		return SpenHwuiHandler.isHWUISupported() && Native_isSupported();
	}
}
