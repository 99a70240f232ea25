package com.samsung.android.sdk.pen.engine;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.document.textspan.SpenHyperTextSpan;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import com.samsung.android.spen.libwrapper.CscFeatureWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Java side of a native drawing canvas. State lives behind the nativeCanvas handle. Activity
 * lifecycle and memory-trim callbacks arrive through the implemented interfaces.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
	private long nativeCanvas;
	/**
	 * Reset to 0 in the constructor. Native_createHwuiFunctor produces the value, and
	 * Native_finalizeOnHwuiThread receives it together with nativeCanvas.
	 */
	private long mNativeHwuiFunctor;
	private SpenHwuiHandler mHwuiHandler;
	private Activity mActivity;
	private boolean mIsMemoryTrimed;
	private ContextMenu mContextMenu = null;
	private Context mContext;
	private Resources mSdkResources;
	private SpenPageDoc mPageDoc;
	private SpenPageDoc mPrevPageDoc;
	private SpenPageDoc mNextPageDoc;
	private SpenNotePad mNotePad;
	private SpenSettingPenInfo mPenInfo;
	private ArrayList<Bitmap> mZoomPadLayer;
	private SpenPenChangeListener mPenChangeListener;
	private SpenPenDetachmentListener mPenDetachmentListener;
	private int mScreenOrientation;
	private OrientationEventListener mOrientationListener;
	private GestureDetector mGestureDetector;
	private SpenHapticSound mSpenHapticSound;
	private SpenSmartScaleGestureDetector mSmartScaleGestureDetector;
	private SpenScrollBar mScroll = null;
	private SpenGLPageDragHandler mPageDragHandler = null;
	private SpenHoverPointerIconWrapper mHoverPointer;
	private SpenToolTip mToolTip;
	private boolean mIsToolTip;
	private SpenZoomAnimation mSpenZoomAnimation;
	private SpenGLImageAnimation mImageAnimation;
	private int mPrevHoverButtonState;
	private SpenTextMeasure mTextMeasure;
	private static final String TAG = "SpenHwuiInView";
	/**
	 * Capture flags are bit masks meant to be OR-ed together. CAPTURE_NONE (0) selects nothing.
	 */
	public static final int CAPTURE_NONE = 0x0;
	public static final int CAPTURE_STROKE = 0x1;
	public static final int CAPTURE_IMAGE = 0x100;
	public static final int CAPTURE_TEXTBOX = 0x10;
	public static final int CAPTURE_BACKGROUND_IMAGE = 0x1000000;
	public static final int CAPTURE_BACKGROUND_COLOR = 0x10000000;
	/**
	 * Union of the three foreground bits: STROKE 0x1 | TEXTBOX 0x10 | IMAGE 0x100 = 0x111. The
	 * bits are spaced in hex digits, so adding a new capture flag must use a digit that no
	 * existing flag uses.
	 */
	public static final int CAPTURE_FOREGROUND_ALL = 0x00000111;
	/**
	 * CAPTURE_FOREGROUND_ALL plus both background bits: 0x111 | 0x1000000 | 0x10000000 =
	 * 0x11000111. Keep this equal to the OR of every single flag above.
	 */
	public static final int CAPTURE_ALL = 0x11000111;
	/**
	 * NONE is 2, not 0. Values 0 and 1 are taken by the LEFT and RIGHT directions.
	 */
	public static final int PAGE_TRANSITION_EFFECT_NONE = 2;
	public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
	public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
	public static final int PAGE_TRANSITION_EFFECT_TYPE_SHADOW = 0;
	public static final int PAGE_TRANSITION_EFFECT_TYPE_SLIDE = 1;
	public static final int RECOGNITION_FAILURE_ACTION_REMOVE_STROKE = 0;
	public static final int RECOGNITION_FAILURE_ACTION_REMAIN_STROKE = 1;
	public static final int REPLAY_STATE_STOPPED = 0;
	public static final int REPLAY_STATE_PLAYING = 1;
	public static final int REPLAY_STATE_PAUSED = 2;
	/**
	 * STROKE_FRAME_TAKE and STROKE_FRAME_RETAKE are the two stroke-frame modes.
	 */
	private static final String STROKE_FRAME_KEY = "STROKE_FRAME";
	private static final int STROKE_FRAME_TAKE = 1;
	private static final int STROKE_FRAME_RETAKE = 2;
	/**
	 * Evaluated once at class load. It is true only on builds whose Build.TYPE is exactly "eng".
	 */
	private static final boolean DBG = "eng".equals(Build.TYPE);
	private static final float RECOGNITION_CONNECTION_TRESHOLD = 70;
	/**
	 * Cached once at class load from Build.VERSION.SDK_INT.
	 */
	private static final int SDK_VERSION = Build.VERSION.SDK_INT;
	private SpenControlListener mControlListener;
	private SpenFlickListener mFlickListener;
	private SpenHoverListener mHoverListener;
	private SpenPageEffectListener mPageEffectListener;
	private SpenHyperTextListener mHyperTextListener;
	private SpenLongPressListener mLongPressListener;
	private SpenTouchListener mTouchListener;
	private SpenTouchListener mPreTouchListener = null;
	private SpenZoomListener mZoomListener;
	private SpenZoomPadListener mZoomPadListener;
	private SpenPageDragListener mPageDragListener;
	private SpenDrawListener mPreDrawListener;
	private SpenReplayListener mReplayListener;
	private SpenLayeredReplayListener mLayeredReplayListener;
	private SpenImageAnimationListener mImageAnimationListener;
	private SpenZoomAnimationListener mZoomAnimationListener;
	private SpenTextChangeListener mTextChangeListener;
	private SpenSelectionChangeListener mSelectionChangeListener = null;
	private SpenStrokeFrameListener mThisStrokeFrameListener = null;
	private SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
	private SpenSetPageDocListener mSpenSetPageDocListener = null;
	private SpenSettingTextInfo mTextSettingInfo = null;
	ArrayList<SpenObjectBase> mSelectObjectList = null;
	private DetachReceiver mDetachReceiver = null;
	private UpdateRunnable mTextVisibleUpdateRunnable;
	private UpdateRunnable mTextInvisibleUpdateRunnable;
	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread and
	 * throws if that thread has none. This field, and the two handlers below it, therefore require
	 * the constructor to run on a Looper thread.
	 */
	private final Handler mTextUpdateHandler = new Handler();
	private SpenShapeChangeListener mShapeChangeListener;
	private SpenDrawListener mPostDrawListener;
	/**
	 * Static handler with a weak reference, so a message still queued here does not keep this view
	 * reachable.
	 */
	private Handler mUpdateHandler = new UpdateHandler(this);
	private int mScreenWidth;
	private int mScreenHeight;
	private int mScreenStartX;
	private int mScreenStartY;
	private int mRatioBitmapWidth = 0;
	private int mRatioBitmapHeight = 0;
	private int mRtoBmpItstScrWidth;
	private int mRtoBmpItstScrHeight;
	private boolean mMagicPenEnabled = true;
	private SpenControlBase mControl;
	private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener;
	private SpenEraserChangeListener mEraserChangeListener;
    private SpenRemoverChangeListener mRemoverChangeListener;
	private SpenColorPickerListener mColorPickerListener;
	private Handler mSetPageDocHandler = new SetPageDocHandler(this);
	/**
	 * Plain mutable holder for density, width and height, with no checks on any field.
	 */
	public static class DisplayInfo {
		public float density;
		public int width;
		public int height;
	}
	/**
	 * Command codes passed as the command argument of Native_command. The numbering has gaps (4
	 * and 7 are unused), so keep each value as it stands rather than renumbering.
	 */
	private static final int NATIVE_COMMAND_STRETCH = 1;
	private static final int NATIVE_COMMAND_CROP = 2;
	private static final int NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO = 3;
	private static final int NATIVE_COMMAND_PENBUTTON_SELECTION_ENABLE = 5;
	private static final int NATIVE_COMMAND_CAPTUREPAGE_TRANSPARENT = 6;
	private static final int NATIVE_COMMAND_SET_LOCALE = 8;
	private static final int NATIVE_COMMAND_CAPTUREPAGE = 9;
	private static final int NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO_2 = 10;
	private static final int NATIVE_COMMAND_CAPTUREPAGE_WITH_BLANK_COLOR = 11;
	private static final int NATIVE_COMMAND_SET_DRAG_SHADOW = 12;
	private static final int NATIVE_COMMAND_CROP_RECT = 13;
	private int mBitmapWidth = 0;
	private int mBitmapHeight = 0;
	private float mDeltaX = 0;
	private float mDeltaY = 0;
	/**
	 * Starts at 1 while the pan deltas start at 0.
	 */
	private float mRatio = 1;
	private float mMaxDeltaX = 0;
	private float mMaxDeltaY = 0;
	private Paint mBlackPaint = null;
	private boolean mDottedLineEnable = false;
	private boolean mDoubleTapZoomable = true;
	private long mThreadId = 0;
	private View mView = null;
	private ViewGroup mParentLayout = null;
	/**
	 * Starts at 1, which equals STROKE_FRAME_TAKE.
	 */
	private int mStrokeFrameType = 1;
	private Toast mRemoverToastMessage = null;
	private SpenStrokeFrame mStrokeFrame;
	private boolean mIsStretch = false;
	private int mStretchWidth = 0;
	private int mStretchHeight = 0;
	private float mStretchXRatio = 1;
	private float mStretchYRatio = 1;
	private boolean mInitDragShadowBitmap = true;
	private DisplayInfo mDisplayInfo = null;
	private boolean mIsStrokeDrawing = false;
	private boolean mIsTemporaryStroking;
	private boolean mIsEraserDrawing = false;
	private float MIN_STROKE_LENGTH = 15;
	private final int HOVER_INTERVAL = 300;
	private long mHoverEnterTime = -1;
	private SpenHyperTextSpan mHoverSpan = null;
	/**
	 * Initial value true. The constructor then replaces it with the CSC feature value, or with
	 * true if the lookup throws.
	 */
	private boolean mDisableDoubleTapTextSelection = true;
	private boolean mIsTouchPre = false;
	private boolean mEnableHapticSound = true;
	private boolean mIsSkipTouch = true;
	private boolean mIsLongPressEnable = true;
	private long mTouchProcessingTime = 0;
	private final int RECOGNITION_TOUCH_UP_INTERVAL_MS = 600;
	private boolean mbAutoRecogniztion;
	private SpenAutoRecognizer mAutoRecognizer;
	private boolean mIsMorphing;
	private SpenMorphingAnimationHandler mMorphingAnimationHandler;
	private Timer mShapeRecognitionTimer;
	private boolean mIsControlSelect;
	private PathMeasure mTouchMeasure;
	private Path mTouchPath;
	private boolean mIsHyperText;
	private boolean mIsDrawingCachePageDocCompleted;
	private ArrayList<SpenHighlightInfo> mHighlightInfoList;
	private SpenAutoRecognizer.Listener mAutoRecognizerListenr;
	private SpenSurfaceView.AutoRecognitionListener mAutoReconitionListener;

    /**
     * Inner class that holds an implicit reference to this view for as long as it stays
     * registered. With no detachment listener set, the broadcast is only logged.
     */
    private class DetachReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without the "penInsert" extra is reported as false.
			boolean isPenInsert = intent.getBooleanExtra("penInsert", false);
			Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + isPenInsert);
			if (mPenDetachmentListener != null) {
				mPenDetachmentListener.onDetached(isPenInsert);
			}
		}
	}

	/**
	 * Any message triggers a canvas update. The message's what and arguments are never read.
	 */
	private static class UpdateHandler extends Handler {
		private final WeakReference<SpenHwuiInView> mSpenView;

		UpdateHandler(SpenHwuiInView view) {
			mSpenView = new WeakReference<SpenHwuiInView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			// After the view has been collected, get() returns null and the message is dropped
			// without effect.
			SpenHwuiInView spenView = mSpenView.get();
			if (null != spenView) {
				spenView.onUpdateCanvas(null, false);
			}
		}
	}

	/**
	 * Same weak-reference pattern as UpdateHandler. Each message refreshes the canvas first and
	 * the notepad second.
	 */
	private static class SetPageDocHandler extends Handler {
		private final WeakReference<SpenHwuiInView> mSpenView;
		SetPageDocHandler(SpenHwuiInView view) {
			mSpenView = new WeakReference<SpenHwuiInView>(view);
		}
		@Override
		public void handleMessage(Message msg) {
			SpenHwuiInView spenView = mSpenView.get();
			if (null != spenView) {
				Log.d(TAG, "SetPageDocHandler");
				spenView.onUpdateCanvas(null, false);
				// Runs after onUpdateCanvas, so the notepad is updated after the canvas.
				spenView.updateNotepad();
			}
		}
    }
	/**
	 * All natives are static and take the canvas handle explicitly instead of reading it from this
	 * instance.
	 */
	private static native boolean Native_isSupported();
	private static native long Native_init();
	/**
	 * Releases the canvas and the functor together, which is why both handles are passed.
	 */
	private static native void Native_finalizeOnHwuiThread(long canvas, long functor);
	private static native boolean Native_construct(long canvas, Context context, SpenHwuiInView spenView, SpenHwuiHandler handler);
	private static native void Native_setBitmapSize(long canvas, int width, int height);
	private static native void Native_setScreenOrientation(long canvas, int orientation);
	private static native void Native_setScreenSize(long canvas, int width, int height);
	private static native void Native_setScreenStartPointY(long canvas, int y);
	private static native long Native_createHwuiFunctor(long canvas);
	private static native boolean Native_onTouch(long canvas, MotionEvent event, int width);
	private static native boolean Native_onHover(long canvas, MotionEvent event, int buttonState);
	private static native boolean Native_onSingleTapUp(long canvas, MotionEvent event, int buttonState);
	private static native boolean Native_onLongPress(long canvas, MotionEvent event, int buttonState);
	private static native void Native_update(long canvas);
	private static native void Native_startTemporaryStroke(long canvas);
	private static native void Native_stopTemporaryStroke(long canvas);
	private static native boolean Native_setPageDoc(long canvas, SpenPageDoc pageDoc, boolean setStroke);
	private static native void Native_setPageDocDrag(long canvas, SpenPageDoc prevPageDoc, SpenPageDoc nextPageDoc);
	private static native boolean Native_setReplaySpeed(long canvas, int speed);
	private static native boolean Native_setReplayPosition(long canvas, int position);
	private static native void Native_startAnimation(long canvas, int type);
	private static native void Native_setAnimationType(long canvas, int type);
	private static native boolean Native_startReplay(long canvas);
	private static native boolean Native_pauseReplay(long canvas);
	private static native boolean Native_resumeReplay(long canvas);
	private static native boolean Native_stopReplay(long canvas);
	private static native int Native_getReplayState(long canvas);
	private static native void Native_loadCachePageDoc(long canvas, int index);
	private static native void Native_onPageAnimationStop(long canvas);
	private static native float Native_getMinZoomRatio(long canvas);
	private static native float Native_getMaxZoomRatio(long canvas);
	private static native void Native_getPan(long canvas, PointF point);
	private static native void Native_setZoom(long canvas, float zoom, float panX, float panY);
	private static native void Native_setZoomDistance(long canvas, int distance);
	private static native boolean Native_setMinZoomRatio(long canvas, float minZoom);
	private static native boolean Native_setMaxZoomRatio(long canvas, float maxZoom);
	private static native void Native_setPan(long canvas, float panX, float panY, boolean animation);
	private static native float Native_getZoomRatio(long canvas);
	private static native void Native_enableZoom(long canvas, boolean isZoom);
	private static native boolean Native_isZoomable(long canvas);
	private static native boolean Native_saveScreenshotForAnimation(long canvas, boolean noBGLayer);
	private static native void Native_setHyperTextViewEnabled(long canvas, boolean setEnabled);
	private static native void Native_setNotePadState(long canvas, boolean setEnabled);
	private static native void Native_inVisibleUpdate(long canvas, int actionDownX, boolean isLeftZoom, boolean isUpdateEvent);
	private static native void Native_progressUiThread(long canvas);
	private static native void Native_setNextCanvasBitmap(long canvas, int width, int height, int length);
	private static native void Native_setPrevCanvasBitmap(long canvas, int width, int height, int length);
	private static native void Native_setCanvasBitmap(long canvas, int width, int height, int length);
	private static native void Native_removeNextCanvasBitmap(long canvas);
	private static native void Native_removePrevCanvasBitmap(long canvas);
	private static native void Native_removeCanvasBitmap(long canvas);
	private static native void Native_enablePreDraw(long canvas, boolean isPreDraw);
	private static native void Native_enablePostDraw(long canvas, boolean isPostDraw);
	private static native int Native_getCanvasPixel(long canvas, int left, int top);
	private static native void Native_drawTemporaryObject(long canvas, ArrayList<SpenObjectBase> objectList, ArrayList<SpenObjectBase> selectedObjectList, int isLaserMode);
	private static native void Native_getTemporaryStroke(long canvas, ArrayList<SpenObjectStroke> stroke);
	private static native boolean Native_drawObjectList(long canvas, Bitmap bitmap, ArrayList<SpenObjectBase> pObjectList, int isDragMode);
	private static native void Native_setBlankColor(long canvas, int color);
	private static native void Native_setScreenFrameBuffer(long canvas, Bitmap frameBuffer);
	private static native void Native_getBackgroundBitmap(long canvas, Bitmap pageBuffer);
	private static native boolean Native_setTransparentBackgroundImage(long canvas, Bitmap bitmap, int width, int height, int gravity, boolean sizeToFit);
	private static native boolean Native_setTransparentBackgroundColor(long canvas, boolean transparent, int color);
	private static native void Native_setDragState(long canvas, int state);
	private static native void Native_cancelStroke(long canvas);
	private static native void Native_stopTouch(long canvas, boolean cancel);
	private static native void Native_setDottedLineEnabled(long canvas, boolean enable, int color, int interval, int pattern,
			float[] pathEffect, int thickness,  float radius);
	private static native void Native_updateDottedLine(long canvas);
	private static native boolean Native_setPenStyle(long canvas, String name);
	private static native String Native_getPenStyle(long canvas);
	private static native void Native_setPenColor(long canvas, int color);
	private static native void Native_setPenSize(long canvas, float size);
	private static native void Native_setEraserType(long canvas, int type);
	private static native void Native_setEraserSize(long canvas, float size);
	private static native void Native_setRemoverType(long canvas, int type);
	private static native void Native_setRemoverSize(long canvas, float size);
	private static native int Native_getRemoverType(long canvas);
	private static native float Native_getRemoverSize(long canvas);
	private static native void Native_setSelectionType(long canvas, int type);
	private static native void Native_setShapeLineColor(long canvas, int color);
	private static native void Native_setShapeLineAlpha(long canvas, int alpha);
	private static native void Native_setShapeLineSize(long canvas, float size);
	private static native void Native_setShapeFillColor(long canvas, int color);
	private static native void Native_setShapeFillAlpha(long canvas, int alpha);
	private static native void Native_enablePenCurve(long canvas, boolean enable);
	private static native void Native_enableShapeLineStroke(long canvas, boolean enable);
	private static native void Native_enableShapeFill(long canvas, boolean enable);
	private static native int Native_getPenColor(long canvas);
	private static native float Native_getPenSize(long canvas);
	private static native int Native_getSelectionType(long canvas);
	private static native int Native_getShapeLineColor(long canvas);
	private static native int Native_getShapeLineAlpha(long canvas);
	private static native float Native_getShapeLineSize(long canvas);
	private static native int Native_getShapeFillColor(long canvas);
	private static native int Native_getShapeFillAlpha(long canvas);
	private static native void Native_setDensity(long canvas, float density);
	private static native int Native_getEraserType(long canvas);
	private static native float Native_getEraserSize(long canvas);
	private static native boolean Native_isPenCurve(long canvas);
	private static native boolean Native_isShapeLineStroke(long canvas);
	private static native boolean Native_isShapeFillEnabled(long canvas);
	private static native void Native_setHighLight(long canvas, RectF matchedCharRect, float penSize, int penColor);
	private static native void Native_clearHighLight(long canvas);
	private static native void Native_setUnderline(long canvas, boolean visible);
	private static native void Native_setImgAniState(long canvas, int state);
	private static native boolean Native_isWorkingAnimation(long canvas);
	/**
	 * Generic entry point: command selects the operation, pArgList carries its inputs, and retSize
	 * is passed alongside the returned list.
	 */
	private static native ArrayList<Object> Native_command(long canvas, int command, ArrayList<Object> pArgList, int retSize);
	private static native void Native_onTrimMemory(long canvas);
	private static native void Native_onResume(long canvas);
	private static native void Native_drawObjectPreview(long canvas, SpenObjectBase previewObject);
	private static native int Native_getToolTypeAction(long canvas, int toolType);
	private static native void Native_setToolTypeAction(long canvas, int toolType, int action);
	private static native String Native_getAdvancedSetting(long canvas);
	private static native void Native_setAdvancedSetting(long canvas, String str);

	/**
	 * Order matters here. The CSC flag is read before any native work, and Native_init must assign
	 * nativeCanvas before construct(listener) runs, so construct already sees the handle.
	 */
	public SpenHwuiInView(Context context, View listener) {
		// The constructor resets these fields explicitly before any native call is made.
		mIsMemoryTrimed = false;
		mActivity = null;
		mHwuiHandler = null;
		mNativeHwuiFunctor = 0;
		mContext = context;
		// A missing CSC key gives false. A PlatformException from the lookup gives true, which is
		// also the field's initial value, so the two failure paths do not produce the same result.
		try {
			mDisableDoubleTapTextSelection = CscFeatureWrapper.create(mContext)
					.getBoolean("CscFeature_Framework_DisableDoubleTapTextSelection", false);
		} catch (PlatformException e) {
			mDisableDoubleTapTextSelection = true;
			e.printStackTrace();
		}

		// The handle returned here is the first argument of every Native_ call in this class.
		nativeCanvas = Native_init();
		construct(listener);
	}
}
