/*
 * Drives a native pen canvas from an Android view. It keeps a long handle to the native canvas,
 * forwards touch, hover, gesture, zoom, replay and tool settings to static native methods, and
 * passes results on to the many registered listeners. The constructor builds the native canvas,
 * its HWUI functor and handler, the gesture detectors, scroll bar, page-drag handler, zoom pad and
 * haptic helper; close() tears them down. Pan, zoom ratio and screen geometry fields are shared by
 * most paths and are recomputed in getVariableForOnUpdateCanvas. setPageDoc must come before
 * drawing, capture, stroke-frame or zoom-pad calls, and a zero handle turns most public methods
 * into no-ops.
 */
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
import com.samsung.android.sdk.pen.engineimpl.haptic.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.spen.libwrapper.CscFeatureWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.SpenError;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.KeyEvent;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import android.annotation.TargetApi;
import android.os.Trace;
import com.samsung.android.sdk.pen.util.SpenControlUtil;
import java.util.TimerTask;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.util.SpenTextureInfo;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import com.samsung.android.sdk.pen.SpenSettingShapeInfo;
import android.view.PointerIcon;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import java.util.Iterator;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.Surface;
import java.util.List;
import android.view.SurfaceView;

/**
 * Registers itself for activity lifecycle and component callbacks in construct. This lets
 * onTrimMemory drop native resources at the TRIM_MEMORY_COMPLETE level and lets onActivityResumed
 * restore them when the owning activity returns. close() removes both registrations.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
	/**
	 * Handle returned by Native_init and passed as the first argument of every native call. Zero
	 * means there is no native canvas: either init failed, in which case construct throws, or
	 * finalizeOnHwuiThread has run. Most methods check this handle and return early when it is
	 * zero.
	 */
	private long nativeCanvas = 0;
	/**
	 * Functor handle created by Native_createHwuiFunctor from nativeCanvas and handed to
	 * mHwuiHandler. finalizeOnHwuiThread releases it together with the canvas and then clears both
	 * fields.
	 */
	private long mNativeHwuiFunctor = 0;
	private SpenHwuiHandler mHwuiHandler;
    private Activity mActivity = null;
    /**
     * Set by onTrimMemory after native resources are dropped, and cleared by onActivityResumed
     * once Native_onResume has restored them. A resume without a prior trim therefore makes no
     * native call.
     */
    private boolean mIsMemoryTrimed = false;
	private ContextMenu mContextMenu = null;
	private Context mContext = null;
    private Resources mSdkResources = null;
	private SpenPageDoc mPageDoc;
	private SpenPageDoc mPrevPageDoc;
	private SpenPageDoc mNextPageDoc;
	private SpenNotePad mNotePad;
	private SpenSettingPenInfo mPenInfo;
    /**
     * One full-page bitmap per page layer, allocated by startZoomPad and handed to the zoom pad.
     * Both startZoomPad and stopZoomPad recycle every entry that is not already recycled and then
     * empty the list.
     */
    private ArrayList<Bitmap> mZoomPadLayer = null;
	private SpenPenChangeListener mPenChangeListener;
	private SpenPenDetachmentListener mPenDetachmentListener;
	/**
	 * Refreshed in onLayout from SpenEngineUtil and read in onHoverHyperText. There, the values 0
	 * and 8 swap the display width and height used to clip the preview rectangle.
	 */
	private int mScreenOrientation;
    private OrientationEventListener mOrientationListener = null;
    private GestureDetector mGestureDetector = null;
	private SpenHapticSound mSpenHapticSound;
	private SpenSmartScaleGestureDetector mSmartScaleGestureDetector;
	private SpenScrollBar mScroll = null;
	private SpenGLPageDragHandler mPageDragHandler = null;
	private SpenHoverPointerIconWrapper mHoverPointer;
	private SpenToolTip mToolTip;
	private boolean mIsToolTip = false;
	private SpenZoomAnimation mSpenZoomAnimation;
	private SpenGLImageAnimation mImageAnimation;
	/**
	 * Button state of the previous hover event. onHoverEvent swaps the hover pointer image only
	 * when the current state differs from this one, so the drawable is not rebuilt on every hover
	 * move.
	 */
	private int mPrevHoverButtonState;
	/**
	 * Created lazily by the hover and text-cue paths. onTextCueButtonDown and onHoverEvent
	 * finalize it and set it to null, so each user must check for null and recreate it.
	 */
	private SpenTextMeasure mTextMeasure;
	private static final String TAG = "SpenHwuiInView";
	public static final int CAPTURE_NONE = 0x0;
	public static final int CAPTURE_STROKE = 0x1;
	public static final int CAPTURE_IMAGE = 0x100;
	public static final int CAPTURE_TEXTBOX = 0x10;
	public static final int CAPTURE_BACKGROUND_IMAGE = 0x1000000;
	public static final int CAPTURE_BACKGROUND_COLOR = 0x10000000;
	/**
	 * Union of the three foreground bits: 0x1 | 0x10 | 0x100 gives 0x111.
	 */
	public static final int CAPTURE_FOREGROUND_ALL = 0x00000111;
	/**
	 * Union of the foreground bits with both background bits: 0x111 | 0x1000000 | 0x10000000 gives
	 * 0x11000111. capturePage(float, int) substitutes this same value when it receives zero.
	 */
	public static final int CAPTURE_ALL = 0x11000111;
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
	 * Extra-data key stamped on stroke-frame containers. takeStrokeFrame writes STROKE_FRAME_TAKE.
	 * The completion callback appends the container to the page only while it still holds that
	 * value, then writes STROKE_FRAME_RETAKE. cancelStrokeFrame reshows only containers marked
	 * with the retake value.
	 */
	private static final String STROKE_FRAME_KEY = "STROKE_FRAME";
	private static final int STROKE_FRAME_TAKE = 1;
	private static final int STROKE_FRAME_RETAKE = 2;
	/**
	 * True only when the build type is eng; onTouchEvent then writes each event's input positions
	 * through printTrace.
	 */
	private static final boolean DBG = "eng".equals(Build.TYPE);
	private static final float RECOGNITION_CONNECTION_TRESHOLD = 70;
	/**
	 * Cached platform API level. printTrace returns at once below 18 because the Trace sections it
	 * writes need that level.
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
	/**
	 * Internal listener built in construct and passed to every SpenStrokeFrame. It updates
	 * visibility and the page, then forwards to mUpdateStrokeFrameListener, which holds the
	 * caller's listener from takeStrokeFrame.
	 */
	private SpenStrokeFrameListener mThisStrokeFrameListener = null;
	private SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
	private SpenSetPageDocListener mSpenSetPageDocListener = null;
	private SpenSettingTextInfo mTextSettingInfo = null;
	/**
	 * Objects of the current selection. onSelectObject replaces it with the incoming list, and
	 * compares against it to ignore a repeated, untouched selection of the same objects.
	 */
	ArrayList<SpenObjectBase> mSelectObjectList = null;
	private DetachReceiver mDetachReceiver = null;
	/**
	 * Pending delayed redraw jobs for a control's object, one for showing and one for hiding. Both
	 * are posted on mTextUpdateHandler and reused by onVisibleUpdated, which removes the opposite
	 * job before posting so only the latest visibility request runs.
	 */
	private UpdateRunnable mTextVisibleUpdateRunnable;
	private UpdateRunnable mTextInvisibleUpdateRunnable;
	private final Handler mTextUpdateHandler = new Handler();
	private SpenShapeChangeListener mShapeChangeListener;
	private SpenDrawListener mPostDrawListener;
	/**
	 * Handler holding only a weak reference to this object. Any message it receives triggers
	 * onUpdateCanvas, and onPageAnimationEnd posts its end-of-animation work through it.
	 */
	private Handler mUpdateHandler = new UpdateHandler(this);
    /**
     * Laid-out view size in pixels. onLayout sets it only when both sides are nonzero and the size
     * actually changed.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Offset of the drawn page inside the view. The X offset centres the visible page area
     * horizontally. The Y offset is centred by getVariableForOnUpdateCanvas only while the zoom
     * pad is off; while the pad is on, it moves the offset itself through onMoveCanvas and
     * onSizeChanged.
     */
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
	/**
	 * Page size multiplied by the zoom ratio, and also by the stretch ratio when stretching is on,
	 * truncated to int.
	 */
	private int mRatioBitmapWidth = 0;
	private int mRatioBitmapHeight = 0;
    /**
     * The smaller of the zoomed page size and the screen size on each axis, that is, the part of
     * the view the page actually covers.
     */
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;
	/**
	 * Last value reported to mBackgroundColorChangeListener. It starts true and changes only when
	 * the page's state differs, so the listener hears about changes and not about repeated equal
	 * values.
	 */
	private boolean mMagicPenEnabled = true;
	private SpenControlBase mControl;
	private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener;
	private SpenEraserChangeListener mEraserChangeListener;
    private SpenRemoverChangeListener mRemoverChangeListener;
	private SpenColorPickerListener mColorPickerListener;
	/**
	 * Weakly referencing handler that redraws and refreshes the zoom pad. setPageDoc sends it an
	 * empty message after the native side accepts a new page.
	 */
	private Handler mSetPageDocHandler = new SetPageDocHandler(this);
	/**
	 * Display metrics passed to the native canvas through command 10, which matches
	 * NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO_2. onHoverHyperText and onTextCueButtonDown also
	 * read it for clipping and hit sizes.
	 */
	public static class DisplayInfo {
		public int width;      // Screen width
		public int height;     // Screen height
		public float density;  // Logical density of the display
	}
	/**
	 * Command codes for Native_command. Callers pass the literal numbers, so each literal must
	 * keep matching the constant of the same value here.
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
	/**
	 * Size of the current page in page units, copied from the page document by createBitmap and by
	 * the page-drag finish callback.
	 */
	private int mBitmapWidth = 0;
	private int mBitmapHeight = 0;
	/**
	 * Pan offset in page units and zoom ratio, last reported through onZoom.
	 * getVariableForOnUpdateCanvas clamps mDeltaX and mDeltaY to the maximum pan.
	 */
	private float mDeltaX = 0;
	private float mDeltaY = 0;
	private float mRatio = 1;
	/**
	 * Largest allowed pan on each axis, recomputed from page size, screen size and ratio; never
	 * below zero.
	 */
	private float mMaxDeltaX = 0;
	private float mMaxDeltaY = 0;
	/**
	 * Holds the blank colour drawn around the page. getBlankColor reads it back, and setBlankColor
	 * updates it together with the native canvas and the page-drag handler.
	 */
	private Paint mBlackPaint = null;
	private boolean mDottedLineEnable = false;
	private boolean mDoubleTapZoomable = true;
	/**
	 * Id of the thread that ran construct. onUpdateCanvas calls invalidate on that thread and
	 * postInvalidate from any other thread.
	 */
	private long mThreadId = 0;
	private View mView = null;
	private ViewGroup mParentLayout = null;
	/**
	 * Visible child chosen by the last completed stroke frame, reused as the start type for the
	 * next take or retake.
	 */
	private int mStrokeFrameType = 1;
	private Toast mRemoverToastMessage = null;
	private SpenStrokeFrame mStrokeFrame;
	/**
	 * Stretch state set by setForceStretchView. The ratios are stretch size over page size on each
	 * axis, and stay 1 when stretching is off or the page size is still zero.
	 */
	private boolean mIsStretch = false;
	private int mStretchWidth = 0;
	private int mStretchHeight = 0;
	private float mStretchXRatio = 1;
	private float mStretchYRatio = 1;
	/**
	 * True until the page-turn shadow bitmap has been sent to native once. It stays true when the
	 * drawable is missing or allocation fails, so each later drag frame tries again.
	 */
	private boolean mInitDragShadowBitmap = true;
	private DisplayInfo mDisplayInfo = null;
	/**
	 * Set on the down of a drawing or erasing gesture and cleared when it ends. While set,
	 * setPenSettingInfo, setEraserSettingInfo and setToolTypeAction refuse or cancel changes, so a
	 * stroke is not altered midway.
	 */
	private boolean mIsStrokeDrawing = false;
	private boolean mIsTemporaryStroking = false;
	private boolean mIsEraserDrawing = false;
	/**
	 * Longest path a drawing gesture may have and still count as a long press. It is in pixels
	 * after construct multiplies it by the display density; at density 3 the 15 becomes 45.
	 */
	private float MIN_STROKE_LENGTH = 15;
	private final int HOVER_INTERVAL = 300;
	/**
	 * Time the pointer first hovered over a new hyper-text span; -1 means no wait is running.
	 * onHoverHyperText compares it with a 300 ms delay, the same value as HOVER_INTERVAL.
	 */
	private long mHoverEnterTime = -1;
	private SpenHyperTextSpan mHoverSpan = null;
	private boolean mDisableDoubleTapTextSelection = true;
	private boolean mIsTouchPre = false;
	private boolean mEnableHapticSound = true;
	/**
	 * Marks the current gesture as stale or blocked. onTouchEvent and onHoverEvent set it from the
	 * event's age and from running animations. While it is true, touch events and long presses are
	 * not passed to the native canvas.
	 */
	private boolean mIsSkipTouch = true;
	private boolean mIsLongPressEnable = true;
	/**
	 * Duration of the last fully processed touch event. It is added to the staleness limits so a
	 * slow handler does not make the next events look stale.
	 */
	private long mTouchProcessingTime = 0;
	private final int RECOGNITION_TOUCH_UP_INTERVAL_MS = 600;
    private boolean mbAutoRecogniztion = false;
	private SpenAutoRecognizer mAutoRecognizer;
	/**
	 * True between the auto recognizer's onStartAnimation and onFinish. onTouchEvent skips new
	 * gestures while it is set, and stopAnimation stops the recognizer only then.
	 */
	private boolean mIsMorphing          = false;
	private SpenMorphingAnimationHandler mMorphingAnimationHandler;
	private Timer mShapeRecognitionTimer;
	/**
	 * Set by setControl so the rest of the gesture that created a control goes to that control.
	 * Cleared on each new down and on the control's up.
	 */
	private boolean mIsControlSelect;
	/**
	 * Path of the current drawing gesture in view coordinates. onLongPress measures it against
	 * MIN_STROKE_LENGTH.
	 */
	private PathMeasure mTouchMeasure;
	private Path mTouchPath;
	private boolean mIsHyperText;
	/**
	 * Whether the neighbouring page caches are ready; touch dragging and setPageDocDrag need it
	 * true. The four-argument setPageDocDrag sets it true only when there are no neighbours, and
	 * false otherwise.
	 */
	private boolean mIsDrawingCachePageDocCompleted;
	/**
	 * Highlight entries last given to setHighlight. updateHighlight replays them after each zoom,
	 * and clearHighlight drops them.
	 */
	private ArrayList<SpenHighlightInfo> mHighlightInfoList;
	private SpenAutoRecognizer.Listener mAutoRecognizerListenr;
	private SpenSurfaceView.AutoRecognitionListener mAutoReconitionListener;

    /**
     * Broadcast receiver class for pen detach(insertion) intent.
     */
    private class DetachReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false when absent, so a broadcast without it passes false to
            // onDetached.
            boolean penInsert = intent.getBooleanExtra("penInsert", false);
            Log.d("SpenHwuiInView", "intent=" + intent.getAction() + " penInsert=" + penInsert);
            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(penInsert);
            }
        }
    }

	/**
	 * The weak reference means a queued message does not keep the view reachable; a message that
	 * arrives after the view is collected is dropped.
	 */
	private static class UpdateHandler extends Handler {
		private final WeakReference<SpenHwuiInView> mSpenView;

		UpdateHandler(SpenHwuiInView view) {
			mSpenView = new WeakReference<SpenHwuiInView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			SpenHwuiInView spenView = mSpenView.get();
			if (null != spenView) {
				spenView.onUpdateCanvas(null, false);
			}
		}
	}

	/**
	 * Runs after a successful setPageDoc: it redraws the view, then brings the zoom pad in line
	 * with the new pan and zoom.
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
	/**
	 * Static native entry points. Apart from Native_isSupported and Native_init, each takes the
	 * canvas handle first, and most Java wrappers check that handle for zero before calling.
	 */
	private static native boolean Native_isSupported();
	private static native long Native_init();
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
	 * Generic dispatcher: the command code selects the operation and pArgList carries its
	 * arguments. Callers fill retSize with the argument count or with zero.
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
	 * Reads a platform feature flag for double-tap text selection, falling back to disabling
	 * selection when the wrapper throws. It then creates the native canvas and finishes setup in
	 * construct. mContext must be assigned before construct, which throws when it is null.
	 */
	public SpenHwuiInView(Context context, View listener) {
		mIsMemoryTrimed = false;
		mActivity = null;
		mHwuiHandler = null;
		mNativeHwuiFunctor = 0;
		mContext = context;
		try {
			mDisableDoubleTapTextSelection = CscFeatureWrapper.create(mContext)
					.getBoolean("CscFeature_Framework_DisableDoubleTapTextSelection", false);
		} catch (PlatformException e) {
			mDisableDoubleTapTextSelection = true;
			e.printStackTrace();
		}

		// Native_init must run before construct, which throws an unchecked error when this handle
		// is zero.
		nativeCanvas = Native_init();
		construct(listener);
	}


	/**
	 * Argument carrier for the crop commands: the bitmap to fill, the region to copy, and per-axis
	 * ratios. captureCurrentView sets the ratios to 1; drawPartOfNativeLayer leaves them at the
	 * default 0.
	 */
	public static class BitmapInfo {
		public Bitmap bitmap;
		public RectF rect;
		public float ratioX;
		public float ratioY;
	};

	/**
	 * Each animation step applies its ratio and pan through setZoom. The end step recomputes
	 * geometry and notifies mZoomAnimationListener.
	 */
	private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {
		@Override
		public void onChangeScale(float r, float dx, float dy) {
			setZoom(r, dx, dy);
		}

		@Override
		public void onCompleted() {
			// Recomputes pan limits, scroll bar and haptic geometry for the final zoom before the
			// listener hears of completion.
			deltaZoomSizeChanged();
			if (mZoomAnimationListener != null) {
				mZoomAnimationListener.onCompleleZoomAnimation();
			}
		}
	}

	/**
	 * The first parameter, named theme here, receives nativeCanvas at every call site in this
	 * class.
	 */
	private static native void Native_updateDragRects(long theme, RectF nextRect, RectF nextRectList, RectF prevRect, RectF prevRectList, RectF dragRect);
	private static native void Native_updateImgAniParams(long theme, RectF gRect, float ratio);
	private static native boolean Native_updateUndo(long theme, SpenPageDoc.HistoryUpdateInfo[] list, int count);
	private static native boolean Native_updateRedo(long theme, SpenPageDoc.HistoryUpdateInfo[] list, int count);
	private static native void Native_updateHighLight(long theme, int yPos, RectF hlPos, float left, int size);
	private static native void Native_updateScreen(long theme);
	private static native void Native_updateWithAnimation(long canvas);


	/**
	 * Builds everything the view needs, in a fixed order. First the native handle and context are
	 * checked and the SDK resources looked up. Next the HWUI functor and handler are created and
	 * passed to Native_construct. Then come the gesture detectors, display info, scroll bar,
	 * page-drag handler, zoom pad, toast, haptic helper and the stroke-frame and recognizer
	 * listeners. Lifecycle callbacks are registered last, and only when an activity is found.
	 */
	private void construct(View view) {
		Log.d("SpenHwuiInView", "nativeCanvas = " + nativeCanvas);
		if (nativeCanvas == 0) {
			SpenError.ThrowUncheckedException(8, " : nativeCanvas must not be null");
			return;
		}
		if (mContext == null) {
			SpenError.ThrowUncheckedException(8, " : context must not be null");
			return;
		}
		// A missing SDK package is only logged. mSdkResources then stays null, and
		// getResourceDrawable and getResourceString return null.
		try {
			mSdkResources = mContext.getPackageManager().getResourcesForApplication(Spen.getSpenPackageName());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mPenInfo = new SpenSettingPenInfo();
		mView = view;
		mActivity = getActivity();
		mThreadId = Thread.currentThread().getId();
		// The functor comes from the native canvas, the handler wraps it together with the view,
		// and Native_construct receives the handler, so these three calls must stay in this order.
		mNativeHwuiFunctor = Native_createHwuiFunctor(this.nativeCanvas);
		mHwuiHandler = new SpenHwuiHandler();
		mHwuiHandler.construct(this.mView, mNativeHwuiFunctor);
		// A false result throws the error code the SDK recorded.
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

			// Converts the long-press path limit from density-independent units to pixels; at
			// density 2.75 it becomes 41.25 pixels. construct runs once per instance, so the
			// scaling is applied once.
			MIN_STROKE_LENGTH = MIN_STROKE_LENGTH * dm.density;
			mDisplayInfo.width = dm.widthPixels;
			mDisplayInfo.height = dm.heightPixels;
			mDisplayInfo.density = dm.density;
			Native_setDensity(nativeCanvas, dm.density);
			// Sends the display info with command 10 and a return size of 0.
			ArrayList<Object> argList = new ArrayList<Object>();
			argList.add(mDisplayInfo);
			Native_command(nativeCanvas, 10, argList, 0);

			// Created only when display metrics exist; later code checks it for null.
			mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(mContext, dm.densityDpi);
			mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
		}

		mScroll = new SpenScrollBar(mContext);
		mHoverPointer = new SpenHoverPointerIconWrapper(mContext, mScroll);

		// Create paint to draw background state.
		mBlackPaint = new Paint();
		mBlackPaint.setStyle(Paint.Style.FILL);
		// Default blank colour; setBlankColor replaces it.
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

		// Bridges SpenStrokeFrame results back into the page, then forwards them to the caller's
		// listener.
		mThisStrokeFrameListener = new SpenStrokeFrameListener() {
			@Override
			public void onCanceled(int type, SpenObjectContainer container) {
				mStrokeFrame = null;
				// Only a type with its lowest bit clear shows the hidden container again and
				// redraws. For example, type 2 reshows it, while type 3 leaves it hidden.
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
				// mStrokeFrame is cleared first so that a new take or retake can start from inside
				// the listener.
				mStrokeFrame = null;
				// A container still marked as a first take is appended to the page here. Once the
				// mark is switched to the retake value, later completions reuse the container
				// already in the page.
				if (container.getExtraDataInt("STROKE_FRAME") == 1)
					mPageDoc.appendObject(container);

				container.setVisibility(true);
				container.setExtraDataInt("STROKE_FRAME", 2);
				// Types 0 and 1 choose which of the two children stays visible, and that type
				// becomes the start type for the next frame. Any other type leaves both children
				// and mStrokeFrameType unchanged.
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
				// Draws the recognised objects as a temporary overlay, removing nothing, at full
				// alpha 255.
				drawTemporaryObject(newObj, new ArrayList<SpenObjectBase>(), 255);
			}

			@Override
			public boolean onRecognized(int recognizedType) {
				// Returns true, meaning unrecognised, only when no external recognition listener
				// is set. Otherwise the type is reported and false is returned.
				boolean isUnknown = true;
				if (mAutoReconitionListener != null) {
					mAutoReconitionListener.onRecognized(recognizedType);
					isUnknown = false;
				} else {
					isUnknown = true;
				}
				return isUnknown;
			}

			@Override
			public void onStartAnimation() {
				// Starting the temporary stroke and setting mIsMorphing block new gestures in
				// onTouchEvent until onFinish.
				update();
				startTemporaryStroke();
				mIsMorphing = true;
			}

			@Override
			public void onFinish() {
				// Ends the overlay and drops the in-progress stroke before new touches are
				// accepted again.
				update();
				stopTemporaryStroke();
				cancelStroke();
				mIsMorphing = false;
			}
		};

		// Registration happens only when the context chain leads to an Activity; close() checks
		// the same field before unregistering.
		if (mActivity != null) {
			mActivity.registerComponentCallbacks(this);
			mActivity.getApplication().registerActivityLifecycleCallbacks(this);
		}
	}

	/**
	 * Matches the native layer bitmaps to the page. It returns early on a zero handle or an
	 * invalid page, throws when a side is zero, and skips reallocation when size, layer count and
	 * layer-change flag are unchanged. Otherwise it resizes, drops every layer bitmap, adds one
	 * per layer id and recomputes geometry. Callers must run it before assigning mPageDoc, because
	 * the skip test compares the layer count with the page already held.
	 */
	private void createBitmap(SpenPageDoc pageDoc) {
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

		// The skip needs an existing mPageDoc, so the first page after construction, or after a
		// null page, always reallocates.
		if ((prevW == mBitmapWidth) && (prevH == mBitmapHeight) && (pageDoc.isLayerChanged() == false) && (mPageDoc != null) &&
				(mPageDoc.getLayerCount() == pageDoc.getLayerCount())) {
			return;
		}

		Log.d("SpenHwuiInView", "createBitmap Width=" + mBitmapWidth + " Height=" + mBitmapHeight +
				" IsLayerChanged=" + pageDoc.isLayerChanged());

		Native_setBitmapSize(this.nativeCanvas, mBitmapWidth, mBitmapHeight);

		Log.d("SpenHwuiInView", "Added Layer Count=" + pageDoc.getLayerCount());

		// All layer bitmaps are removed before new ones are added, so layer ids that no longer
		// exist do not keep native memory.
		Native_removeCanvasBitmap(this.nativeCanvas);
		for (int i = 0; i < pageDoc.getLayerCount(); i++) {
			Native_setCanvasBitmap(nativeCanvas, pageDoc.getLayerIdByIndex(i), mBitmapWidth, mBitmapHeight);
		}

		deltaZoomSizeChanged();
	}

	/**
	 * Allocates native bitmaps for the neighbouring pages used by drag animations. Each side is
	 * rebuilt only when its width, height or layer count differs from the page now stored in
	 * mPrevPageDoc or mNextPageDoc, so callers assign those fields after this call. A null
	 * argument leaves that side's bitmaps as they were.
	 */
	private void createBitmap(SpenPageDoc prevPageDoc, SpenPageDoc nextPageDoc) {
		int curW = 0;
		int curH = 0;
		int curLayerCount = 0;

		if (this.nativeCanvas == 0) return;

		if (prevPageDoc != null) {
			curW = prevPageDoc.getWidth();
			curH = prevPageDoc.getHeight();
			curLayerCount = prevPageDoc.getLayerCount();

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

	/**
	 * Renders the page-turn shadow drawable from SDK resources into a bitmap and sends it with
	 * command 12, which matches NATIVE_COMMAND_SET_DRAG_SHADOW. The bitmap is recycled once the
	 * command returns. After one success, later calls return at once.
	 */
	private void createShadowDragBitmap() {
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
			bitmap.recycle();

			mInitDragShadowBitmap = false;
		}
	}

	/**
	 * Recomputes pan limits and zoomed sizes, then pushes them to the smart-scale detector, the
	 * scroll bar and the haptic helper, which all use the same geometry to map touches and draw.
	 */
	private void deltaZoomSizeChanged() {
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

	/**
	 * Copies the given page-space region of the native layer into the bitmap using command 13,
	 * which matches NATIVE_COMMAND_CROP_RECT.
	 */
	private void drawPartOfNativeLayer(Bitmap bitmap, RectF rect) {
		if (this.nativeCanvas == 0) return;

		BitmapInfo bitmapInfo = new BitmapInfo();
		bitmapInfo.bitmap = bitmap;
		bitmapInfo.rect = rect;

		ArrayList<Object> argList = new ArrayList<Object>();
		argList.add(bitmapInfo);
		Native_command(this.nativeCanvas, 13, argList, argList.size());
	}

	/**
	 * Draws added objects and hides removed ones as a temporary native overlay at the given alpha.
	 * It does nothing when both lists are null or both are empty; one null list with a non-empty
	 * other still draws. mIsSkipTouch is forced true during the native call and left false
	 * afterwards, whatever its earlier value.
	 */
	private void drawTemporaryObject(ArrayList<SpenObjectBase> altarObject, ArrayList<SpenObjectBase> delObj, int alpha) {
		if ((altarObject != null || delObj != null)
			&& (altarObject == null || altarObject.size() != 0 || delObj == null || delObj.size() != 0)) {
			mIsSkipTouch = true;
			Native_drawTemporaryObject(nativeCanvas, altarObject, delObj, alpha);
			mIsSkipTouch = false;
		}
	}

	/**
	 * Releases the native canvas and functor together and zeroes both handles, after which every
	 * handle-guarded method becomes a no-op. It needs both handles nonzero, so a second call does
	 * nothing. close() calls it directly when the view is already off the window; otherwise
	 * onDetachedFromWindow calls it once mView has been cleared.
	 */
	private void finalizeOnHwuiThread() {
		Log.d("SpenHwuiInView", "finalizeOnHwuiThread() - Start");
		if ((nativeCanvas != 0) && (mNativeHwuiFunctor != 0)) {
		    Native_finalizeOnHwuiThread(nativeCanvas, mNativeHwuiFunctor);
		    nativeCanvas = 0;
		    mNativeHwuiFunctor = 0;
		}
	}

	/**
	 * After an undo or redo, the control's first object may no longer be in the page. In that case
	 * the control is closed; otherwise it is refitted and redrawn to the object's new bounds.
	 * mPageDoc must be non-null whenever a control exists.
	 */
	private void fitControlToObject() {
		if (mControl == null)
			return;

		if (mPageDoc.isObjectContained((SpenObjectBase) mControl.getObjectList().get(0)) == false) {
			closeControl();
		} else {
			mControl.fit();
			mControl.invalidate();
		}
	}

	/**
	 * Walks the ContextWrapper chain through getBaseContext until an Activity appears. It returns
	 * null for an application or service context, which leaves the lifecycle callbacks
	 * unregistered.
	 */
	private Activity getActivity() {
		Context context = mContext;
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

	/**
	 * Looks the name up among the SDK package's drawables. Returns null when the resources were
	 * not loaded or the identifier is 0, meaning not found.
	 */
	private Drawable getResourceDrawable(String resourceDrawableName) {
		if (mSdkResources != null) {
			int resId = mSdkResources.getIdentifier(resourceDrawableName, "drawable", Spen.getSpenPackageName());
			if (resId != 0)
				return mSdkResources.getDrawable(resId);
		}
		return null;
	}

	/**
	 * Same lookup as getResourceDrawable but for strings, with the same null results.
	 */
	private String getResourceString(String resourceStringName) {
		if (mSdkResources != null) {
			int resId = mSdkResources.getIdentifier(resourceStringName, "string", Spen.getSpenPackageName());
			if (resId != 0)
				return mSdkResources.getString(resId);
		}
		return null;
	}

	/**
	 * Derives pan limits and screen placement from page size, screen size, zoom ratio and stretch.
	 * Without stretch, a 1000-wide page on an 800-wide screen at ratio 1 allows a pan of 1000 -
	 * 800 = 200. At ratio 0.5 the formula gives -600, which is clamped to 0; the zoomed width is
	 * then 500, the covered width is min(500, 800) = 500, and the X start is (800 - 500) / 2 =
	 * 150.
	 */
	private void getVariableForOnUpdateCanvas() {
		// Include part of a Stretching application.
		if (nativeCanvas == 0) return;
		if (mIsStretch) {
			// With stretch, the visible span is measured against the stretched size, then divided
			// by the stretch ratio to return to page units.
			mMaxDeltaX = (mStretchWidth - (mScreenWidth / mRatio)) / mStretchXRatio;
		} else {
			mMaxDeltaX = mBitmapWidth - (mScreenWidth / mRatio);
		}

		if (mMaxDeltaX < 0)
			mMaxDeltaX = 0;

		// Clamps a pan left over from a larger page or a higher zoom, so the view never scrolls
		// past the page edge.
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

		mRtoBmpItstScrWidth = (mRatioBitmapWidth < mScreenWidth) ? mRatioBitmapWidth : mScreenWidth;
		mRtoBmpItstScrHeight = (mRatioBitmapHeight < mScreenHeight) ? mRatioBitmapHeight : mScreenHeight;
		mScreenStartX = (int)((mScreenWidth - mRtoBmpItstScrWidth) / 2.0f);
		// The Y start is centred only while a zoom pad exists and is off; while the pad is on, it
		// owns this offset.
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

	/**
	 * Forwards a picked colour. When an open text-box control has a non-transparent pixel under
	 * the point, that pixel is blended over the picked colour by its alpha and the result is made
	 * opaque. With a background alpha of 128 the ratio is about 0.5, so a background red of 200
	 * over a picked red of 0 gives about 100.
	 */
	private void onColorPickerChanged(int x, int y, int color) {
	    Log.d("SpenHwuiInView", "onColorPickerChanged color" + color);
		if (mColorPickerListener != null) {
			if (mControl != null && mControl instanceof SpenTextBoxInterface) {
				// The control reads pixels in view coordinates, so the screen start is added to
				// the canvas-local point.
				int BGcolor = mControl.getPixel(mScreenStartX + x, mScreenStartY + y);
				if (BGcolor != Color.TRANSPARENT) {
					float ratio = (float) Color.alpha(BGcolor) / 255;
					color = Color.argb(255, (int) ((float) Color.red(BGcolor) * ratio + (float) Color.red(color) * (1 - ratio)),
									  (int) ((float) Color.green(BGcolor) * ratio + (float) Color.green(color) * (1 - ratio)),
									  (int) ((float) Color.blue(BGcolor) * ratio + (float) Color.blue(color) * (1 - ratio)));
				}
			}

			mColorPickerListener.onChanged(color, x, y);
		}
	}

	/**
	 * Reports the end of a replay to both the plain and the layered replay listener, whichever are
	 * set.
	 */
	private void onCompleted() {
		Log.d("SpenHwuiInView", "Replay onCompleted");
		if (mReplayListener != null) {
			mReplayListener.onCompleted();
		}
		if(mLayeredReplayListener != null)
		{
			mLayeredReplayListener.onCompleted();
		}
	}

	/**
	 * Shows a preview for the hyper-text span under a hovering pointer. Hover exit clears any
	 * preview. A hover move maps the pointer into the topmost text box and finds the character and
	 * its hyper-text span. The preview appears only after a later move on the same new span
	 * arrives more than 300 ms after the first. Returns true only when a move reaches the timing
	 * step.
	 */
	private boolean onHoverHyperText(MotionEvent event) {
		// With a missing view, pointer, parent layout or a closed page, hovering is a plain no-op.
		if(event==null ||nativeCanvas==0||mPageDoc==null ||!mPageDoc.isValid()|| mView==null|| mHoverPointer==null|| mParentLayout==null)
		{
			return false;
		}
		final int type = event.getActionMasked();
		if(type == MotionEvent.ACTION_HOVER_EXIT){
			resetVariableForHoverHyperText();
		return false;
		}else if(!SpenEngineUtil.isLinkPreviewEnabled(mContext, event.getToolType(0))){
		return false;
		}else if (type == MotionEvent.ACTION_HOVER_MOVE)
		{
		// Moves the caller's event into canvas-local coordinates; the event stays shifted after
		// this method returns.
		event.offsetLocation(-mScreenStartX, -mScreenStartY);
		// A rectangle from the origin to the point is converted with the page transform, and its
		// bottom-right corner gives the page-space point.
		RectF RelativeRect = new RectF(0, 0, event.getX(), event.getY());
		SpenEngineUtil.absoluteCoordinate(RelativeRect, RelativeRect, mDeltaX, mDeltaY, mRatio);
		PointF AbsPoint = new PointF(RelativeRect.right, RelativeRect.bottom);
		SpenObjectTextBox obj = null;
		if(mPageDoc != null){
			final SpenObjectBase objectBase = mPageDoc.findTopObjectAtPosition(SpenObjectBase.TYPE_TEXT_BOX,AbsPoint.x, AbsPoint.y);
			obj = (SpenObjectTextBox) objectBase;
		}

		// Invisible, unselectable or currently edited boxes get no preview.
		if(obj == null || !obj.isSelectable() || !obj.isVisible()){
			resetVariableForHoverHyperText();
			return false;
		}
		else if(mControl != null && (mControl instanceof SpenTextBoxInterface) && mControl.getObjectBase().equals(obj)
			&& ((SpenTextBoxInterface)mControl).isEditable()){
			resetVariableForHoverHyperText();
			return false;
		}


		if(obj.getText() == null){
			resetVariableForHoverHyperText();
			return false;
		}

		int textLen = obj.getText().length();

		if (textLen <= 0){
			resetVariableForHoverHyperText();
			return false;
		}

		PointF ptRel = new PointF(AbsPoint.x, AbsPoint.y);
		float rotate = obj.getRotation();
		RectF drawnRect = obj.getDrawnRect();
		RectF boundRect = obj.getRect();

		// Undoes the box rotation by rotating the point by 360 minus the angle around the drawn
		// centre. For a 90-degree box the angle is 270 degrees, with cosine 0 and sine -1, so an
		// offset of (10, 0) from the centre becomes (0, -10).
		if (rotate != 0) {
			final double dPI = Math.PI;
			double beta = (360 - rotate) / 180.0 * dPI;
			double a = Math.cos(beta);
			double b = Math.sin(beta);
			double rotatedX = ptRel.x - drawnRect.centerX();
			double rotatedY = ptRel.y - drawnRect.centerY();
				ptRel.x = (float) (a * rotatedX - b * rotatedY)	+ drawnRect.centerX();
				ptRel.y = (float) (b * rotatedX + a * rotatedY)+ drawnRect.centerY();
		}

		// Makes the point relative to the box's top-left corner, the frame the text measure uses.
		ptRel.offset(-boundRect.left, -boundRect.top);

			// Get the TextSpan
			int index = -1;

			if (mTextMeasure == null) {
				mTextMeasure = new SpenTextMeasure();
			}

			mTextMeasure.setObjectText(obj);

			// Linear scan for the first character whose measured rectangle holds the point. With
			// no hit, index stays -1 and the preview ends.
			for (int i = 0; i < textLen; i++) {
				RectF rc = mTextMeasure.getTextRect(i);
				if (rc != null && rc.contains(ptRel.x, ptRel.y)) {
					index = i;
					break;
				}
			}

			if (index < 0 || index >= textLen) {
				resetVariableForHoverHyperText();
				return false;
			}

			ArrayList<SpenTextSpanBase> listRet;
			SpenHyperTextSpan textSpan = null;
			// Takes the first span at that character that is a SpenHyperTextSpan of hyper-text
			// type 3; all other spans are ignored.
			listRet = obj.findTextSpan(index, index);

			if (listRet == null) {
				resetVariableForHoverHyperText();
				return false;
			}

			for (int i = 0; i < listRet.size(); i++) {
				SpenTextSpanBase spanBase = listRet.get(i);
				if (spanBase != null && spanBase instanceof SpenHyperTextSpan
					&& ((SpenHyperTextSpan) spanBase).getHyperTextType() == 3) {
					textSpan = (SpenHyperTextSpan) spanBase;
					break;
					}
			}

			if (textSpan == null) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Clamps the span to the text, so a span reaching past the end still yields a valid
			// substring.
			int startIndex = textSpan.getStart() > 0 ? textSpan.getStart() : 0;

			int endIndex = textSpan.getEnd() <= textLen ? textSpan.getEnd() : textLen;

			String orgText = obj.getText().substring(startIndex, endIndex);
			if (orgText == null || orgText.length() <= 0) {
				resetVariableForHoverHyperText();
				return false;
			}

			// A different span restarts the wait: the first move stamps the time and calls
			// setSpenIconMore(true), and a later move past 300 ms shows the preview. Staying on
			// the span already shown does nothing further.
			if(mHoverSpan == null || startIndex != mHoverSpan.getStart() || endIndex != mHoverSpan.getEnd()){
				if (mHoverEnterTime > 0) {
				// hover delay in ms
				if (System.currentTimeMillis() - mHoverEnterTime > 300L) {
					if(mHoverSpan != null){
						// Closes the preview for the previous span before the new one opens.
						SpenEngineUtil.dismissHermes(mContext);
					}

					mHoverEnterTime = -1;
					mHoverSpan = textSpan;

					// Maps the character rectangle back to the screen in three steps: from
					// box-relative to page, from page to view with pan and zoom, then to canvas
					// with the screen start.
					RectF textMeasuredRect = mTextMeasure.getTextRect(index);

					if (textMeasuredRect == null) {
						resetVariableForHoverHyperText();
						return false;
					}

					textMeasuredRect.offset(boundRect.left, boundRect.top);

					SpenEngineUtil.relativeCoordinate(textMeasuredRect, textMeasuredRect, mDeltaX, mDeltaY, mRatio);
					SpenEngineUtil.relativeCoordinate(boundRect, boundRect, mDeltaX, mDeltaY, mRatio);

					textMeasuredRect.offset(mScreenStartX, mScreenStartY);
					boundRect.offset(mScreenStartX, mScreenStartY);

					// Applies the box rotation again around the box centre, so the anchor follows
					// the drawn text.
					if (rotate != 0) {
						Matrix matrix = new Matrix();
						matrix.reset();
						matrix.setRotate(rotate, boundRect.centerX(), boundRect.centerY());
						matrix.mapRect(textMeasuredRect);
					}

					// Offsets by the view's global visible position to reach the coordinates that
					// showHermes receives.
					Rect parentVisibleRect = new Rect();
					mView.getGlobalVisibleRect(parentVisibleRect);
					textMeasuredRect.offset(parentVisibleRect.left, parentVisibleRect.top);

					RectF viewRect = new RectF(0, 0, mDisplayInfo.width, mDisplayInfo.height);
					RectF changedRect;

					// For orientation values 0 and 8, the display info's width and height are
					// swapped before clipping.
					if (mScreenOrientation == 0 || mScreenOrientation == 8) {
						changedRect = new RectF(0, 0, mDisplayInfo.height, mDisplayInfo.width);
					} else {
						changedRect = viewRect;
					}

					textMeasuredRect.intersect(changedRect);

					// Narrows the anchor to one pixel at the pointer's raw X while keeping the
					// character's vertical extent.
					textMeasuredRect.left = (int) event.getRawX();
					textMeasuredRect.right = textMeasuredRect.left + 1;

					Rect textRect = new Rect((int) textMeasuredRect.left, (int) textMeasuredRect.top,
							(int) textMeasuredRect.right, (int) textMeasuredRect.bottom);

					SpenEngineUtil.showHermes(mContext, orgText, textRect);
					}
				}
			else {
				mHoverEnterTime = System.currentTimeMillis();
				if (mHoverPointer != null) {
					mHoverPointer.setSpenIconMore(true);
				}
			}
		return true;
		}
		}
		else
		{
			return false;
		}
	return false;
	}

	/**
	 * Reports a selected hyper-text to the listener. For a shape, the listener still receives a
	 * text box, built on the fly with the shape's text, spans and paragraphs copied in. Other
	 * object types are not reported.
	 */
	private void onHyperText(String input, int id, int runtimeHandle) {
		if (mHyperTextListener != null && mPageDoc != null) {
			SpenObjectBase obj = mPageDoc.getObjectByRuntimeHandle(runtimeHandle);
			if (obj.getType() == SpenObjectBase.TYPE_TEXT_BOX) {
				mHyperTextListener.onSelected(input, id, (SpenObjectTextBox) obj);
			} else if (obj.getType() == SpenObjectBase.TYPE_SHAPE) {
				SpenObjectTextBox obj2 = new SpenObjectTextBox(false);
				obj2.setText(((SpenObjectShape) obj).getText());
				obj2.setTextSpan(((SpenObjectShape) obj).getTextSpan());
				obj2.setTextParagraph(((SpenObjectShape) obj).getTextParagraph());
				mHyperTextListener.onSelected(input, id, obj2);
			}
		}
	}

	/**
	 * Starts the image animation only when visible is 1. Any failure to start is logged and
	 * swallowed, so the caller sees no exception.
	 */
	private void onNotifyImageAnimation(int visible, int left, int top, int right, int bottom) {
        Log.d("SpenHwuiInView", "onNotifyImageAnimation=" + visible + " left=" + left +" top=" + top +" right=" + right +" bottom=" +bottom);

        Rect rect = new Rect(left, top, right, bottom);
        if (visible == 0x01) {
            try {
                mImageAnimation.startAnimation(rect);
            } catch ( Exception e ) {
                Log.d("SpenHwuiInView", "onNotifyImageAnimation=" + e.getMessage() );
            }
        }
    }

	/**
	 * Schedules page-turn cleanup on mUpdateHandler. The runnable checks the handle again because
	 * close() may have finalized the canvas before it runs. In order, it tells the page-effect
	 * listener, stops the native animation, updates the zoom pad and redraws.
	 */
	private void onPageAnimationEnd() {
        if (nativeCanvas != 0 && mView != null && mUpdateHandler != null ) {
            mUpdateHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (nativeCanvas != 0) {
                        if (mPageEffectListener != null) {
                            mPageEffectListener.onFinish();
                        }

                        Native_onPageAnimationStop(nativeCanvas);
                        updateNotepad();
                        Native_updateScreen(nativeCanvas);

                        Log.i("SpenHwuiInView", "animation onFinish page turn call");
                    } else {
                        Log.w("SpenHwuiInView", "in animation mUpdateHandler.post() nativeCanvas == 0");
                    }
                }
            });
        }
    }
	/**
	 * Notifies the set-page listener with the page held at the time of the call.
	 */
	private void onPageDocCompleted(int status) {
		Log.d("SpenHwuiInView", "onPageDocCompleted");
		if (mSpenSetPageDocListener != null) {
			mSpenSetPageDocListener.onCompleted(mPageDoc);
		}
	}

	private void onProgressChanged(int pageIndex, int totalCount) {
		if (mReplayListener != null) {
			mReplayListener.onProgressChanged(pageIndex, totalCount);
		}
	}

	/**
	 * Only the layered listener receives the layer index; the plain listener gets the page index
	 * and total, as in the two-argument form.
	 */
	private void onProgressChanged(int pageIndex, int layerIndex, int totalCount) {
		if (mReplayListener != null) {
			mReplayListener.onProgressChanged(pageIndex, totalCount);
		}
		if(mLayeredReplayListener != null)
		{
			mLayeredReplayListener.onProgressChanged(pageIndex,layerIndex, totalCount);
		}
	}

	/**
	 * Turns a native selection into a control. A repeated, untouched selection of the same list is
	 * ignored. An open control is closed unless it refuses touches, and the list becomes the new
	 * selection. Each object's page rectangle is converted to view coordinates for the listener.
	 * Several objects get a list control and one object gets a type-specific control; a listener
	 * whose onCreated returns false takes over and no control is built. Returns true when a
	 * control was set or the listener took over.
	 */
	private boolean onSelectObject(ArrayList<SpenObjectBase> objectList, int selectedObjectCount,
			int screenTouchedNumber, float mTouchPositionX, float mTouchPositionY, int actionMasked) {
		// A screenTouchedNumber of 0 with an open control and the same list means the selection
		// has not changed, so the existing control stays.
		if (null != mControl && screenTouchedNumber == 0
				&& objectList.equals(mSelectObjectList)) {
			return false;
		}
		if (mControl != null) {
			// A control that refuses touches keeps its place, and the new selection is dropped.
			if (!mControl.isTouchEnabled())
				return false;
			closeControl();
		}

		if (!mSelectObjectList.isEmpty()) {
			mSelectObjectList.clear();
			mSelectObjectList = null;
			mSelectObjectList = new ArrayList<SpenObjectBase>();
		}
		if (objectList == null) {
			Log.d("SpenHwuiInView", "onSelectObject ObjectList is nulll");
			return false;
		}
		mSelectObjectList = objectList;
		int objectListSize = objectList.size();
		if (objectListSize == 0) {
			Log.d("SpenHwuiInView", "onSelectObject : selected list size is zero.");
			return false;
		}

		ArrayList<Rect> rectList = new ArrayList<Rect>();
		ArrayList<SpenContextMenuItemInfo> menuList = new ArrayList<SpenContextMenuItemInfo>();
		ArrayList<Integer> styleList = new ArrayList<Integer>();
		PointF point = new PointF(mTouchPositionX, mTouchPositionY);
		RectF rect = new RectF();
		Rect boundaryRect = new Rect(0, 0, 0, 0);

		Log.d("SpenHwuiInView", "onSelectObject : objectList.size() =" + objectList.size());

		// Any null entry aborts the selection. Otherwise each rectangle is rounded to pixels and
		// merged into boundaryRect.
		for (int i = 0; i < objectList.size(); i++) {
			SpenObjectBase object = objectList.get(i);
			if (object == null) {
				Log.d("SpenHwuiInView", "onSelectObject : object is null.");
				return false;
			}
			Rect newRect = new Rect();
			SpenEngineUtil.relativeCoordinate(rect, object.getRect(), mDeltaX, mDeltaY, mRatio);
			rect.round(newRect);
			rectList.add(newRect);
			boundaryRect.union(newRect);
		}

		Log.d("SpenHwuiInView", "onSelectObject : boundaryRect finished");
		// Default style 0. The listener may replace it, and the control reads the first entry
		// afterwards.
		styleList.add(0);
		if (objectList.size() > 1) {
			if (mControlListener != null) {
				// onCreated returning false is taken to mean the listener handled it, so no
				// control is created.
				boolean isHandled = !mControlListener.onCreated(objectList, rectList, menuList, styleList, screenTouchedNumber,
						point);
				if (isHandled)
					return true;
			}

			// The page is asked to select only when it has no selection yet. An object outside the
			// current layer, or an unloaded page, ends the call with false.
			if (mPageDoc.getSelectedObjectCount() == 0) {
				try {
					mPageDoc.selectObject(objectList);
				} catch (IllegalArgumentException e) {
					Log.e("SpenHwuiInView", "selectObject : object is not in current layer");
					return false;
				} catch (IllegalStateException e) {
					Log.e("SpenHwuiInView", "selectObject : pageDoc is not loaded");
					return false;
				}
			}

			// The list control gets the style, menu and objects, then becomes the active control.
			SpenControlList controlList = new SpenControlList(mContext, mPageDoc);
			controlList.setStyle(styleList.get(0));
			controlList.setContextMenu(menuList);
			controlList.setObject(objectList);
			setControl(controlList);

			return true;
		}

		SpenControlBase control = null;
		SpenObjectBase object = objectList.get(0);
		if (mPageDoc.getSelectedObjectCount() == 0) {
			try {
				mPageDoc.selectObject(object);
			} catch (IllegalArgumentException e) {
				Log.e("SpenHwuiInView", "selectObject : object is not in current layer");
				return false;
			} catch (IllegalStateException e) {
				Log.e("SpenHwuiInView", "selectObject : pageDoc is not loaded");
				return false;
			}
		}

		boolean editable = false;
		switch (object.getType()) {
		case SpenObjectBase.TYPE_STROKE:
			Log.d("SpenHwuiInView", "TYPE_STROKE");
			control = new SpenControlStroke(mContext, mPageDoc);
			((SpenControlStroke) control).setObject((SpenObjectStroke) object);
			break;

		case SpenObjectBase.TYPE_IMAGE:
			Log.d("SpenHwuiInView", "TYPE_IMAGE");
			control = new SpenControlImage(mContext, mPageDoc);
			((SpenControlImage) control).setObject((SpenObjectImage) object);
			break;

		case SpenObjectBase.TYPE_CONTAINER:
			Log.d("SpenHwuiInView", "TYPE_CONTAINER");
			control = new SpenControlContainer(mContext, mPageDoc);
			((SpenControlContainer) control).setObject((SpenObjectContainer) object);
			break;

		case SpenObjectBase.TYPE_LINE:
			Log.d("SpenHwuiInView", "TYPE_LINE");
			control = new SpenControlLine(mContext, mPageDoc);
			((SpenControlLine) control).setObject((SpenObjectLine) object);
			break;

		case SpenObjectBase.TYPE_TEXT_BOX:
			Log.d("SpenHwuiInView", "TYPE_TEXT_BOX");
			// A text box opens editable only when none of tool types 1 to 4 is set to action 6,
			// and never when screenTouchedNumber is 2.
			editable = false;
			if (getToolTypeAction(1) != 6
					&& getToolTypeAction(2) != 6
					&& getToolTypeAction(3) != 6
					&& getToolTypeAction(4) != 6) {
				editable = true;
			}

			if (screenTouchedNumber == 2) {
				editable = false;
			}

			if (mTextSettingInfo == null) {
				mTextSettingInfo = new SpenSettingTextInfo();
			}

			// Applies the stored text setting to the object before its control is built; the cast
			// to SpenObjectShape is used for text boxes as well.
			SpenEngineUtil.applyTextSetting((SpenObjectShape) object, mTextSettingInfo);
			control = new SpenControlTextBox(mContext, mPageDoc);
			((SpenControlTextBox) control).setObject((SpenObjectTextBox) object);

			// The soft keyboard follows mIsTouchPre, which onTouchControl sets for tool action 7,
			// and only for an editable box picked with screenTouchedNumber 0.
			if (screenTouchedNumber == 0 && editable) {
				((SpenControlTextBox) control).setShowSoftInputEnable(mIsTouchPre);
			}

			((SpenControlTextBox) control).setEditable(editable);
			break;

		case SpenObjectBase.TYPE_SHAPE:
			Log.d("SpenHwuiInView", "TYPE_SHAPE");
			editable = false;
			// A shape opens for text editing only when tool type 1, 2 or 3 is set to action 7 and
			// screenTouchedNumber is 1.
			if (getToolTypeAction(1) == 7
					|| getToolTypeAction(2) == 7
					|| getToolTypeAction(3) == 7) {
				if (screenTouchedNumber == 1) {
					editable = true;
				}
			}

			if (mTextSettingInfo == null) {
				mTextSettingInfo = new SpenSettingTextInfo();
			}

			SpenEngineUtil.applyTextSetting((SpenObjectShape) object, mTextSettingInfo);
			control = new SpenControlShape(mContext, mPageDoc);
			((SpenControlShape) control).setObject((SpenObjectShape) object);

			if (editable) {
				((SpenControlShape) control).setShowSoftInputEnable(mIsTouchPre);
			}

			((SpenControlShape) control).setEditable(editable);
			break;
		}

		// The listener is asked after the control is built but before it is attached; returning
		// false discards the built control.
		if (mControlListener != null) {
			boolean isHandled = !mControlListener.onCreated(objectList, rectList, menuList, styleList, screenTouchedNumber,
					point);
			if (isHandled)
				return true;
		}

		if (control != null) {
			control.setStyle(styleList.get(0));
			control.setContextMenu(menuList);

			// The control takes focus, and whenever it gains focus it sends itself a DPAD_RIGHT
			// key down.
			control.setFocusable(true);
			control.requestFocus();

			control.setNextFocusDownId(240784);
			control.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus && mControl != null) {
						mControl.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_DPAD_RIGHT));
					}
				}
			});

			setControl(control);
			return true;
		}

		// An object type with no matching case yields no control and returns false.
		return false;
	}

	/**
	 * The previous toast is cancelled first, so repeated attempts replace the message instead of
	 * queueing several.
	 */
	private void onShowRemoverMessage() {
		Log.d("SpenHwuiInView", "onShowRemoverMessage");
		mRemoverToastMessage.cancel();
		mRemoverToastMessage = Toast.makeText(mContext, getResourceString("pen_string_unable_to_erase_heavy_lines"),
				Toast.LENGTH_SHORT);
		mRemoverToastMessage.show();
	}

    // Reports a press on the "more" button area at the bottom right corner of a text box or text cue box.
    private boolean onTextCueButtonDown(MotionEvent event, int toolType) {
        // Fires only on ACTION_DOWN with tool action 7. The hit area is a square at the
        // bottom-right of the text region, and it applies only when the text's minimum height
        // exceeds the region. Its side is the density times 5 plus the display's short side times
        // 54/1280. At density 3 and a short side of 1080, that is 15 + 45.5625 = 60.5625 pixels.
        int action = event.getAction();
        boolean ret = false;
        if (action != MotionEvent.ACTION_DOWN) {
            return ret;
        }

        if ( toolType == 7 ) {
            // Converts the view point to page coordinates with the same origin-rectangle approach
            // as the hover path.
            RectF SrcInternalRect = new RectF(0, 0, event.getX() - mScreenStartX, event.getY() - mScreenStartY);
            SpenEngineUtil.absoluteCoordinate(SrcInternalRect, SrcInternalRect, mDeltaX, mDeltaY, mRatio);
            PointF segPtInternal = new PointF(SrcInternalRect.right, SrcInternalRect.bottom);
            SpenObjectShape isButton = null;

            if (mPageDoc != null) {
                isButton = (SpenObjectShape) mPageDoc.findTopObjectAtPosition(66, segPtInternal.x, segPtInternal.y);
            }

            if (isButton != null) {
                if (mControl != null && mControl instanceof SpenTextBoxInterface) {
                    SpenObjectBase base = mControl.getObjectBase();
                    // When that object is already open for editing, false is returned and the down
                    // goes on to onTouchControl.
                    if (base.equals(isButton) && ((SpenTextBoxInterface)mControl).isEditable()) {
                        ret = false;
                        return ret;
                    }
                }

                PointF rotatePoint = new PointF(segPtInternal.x, segPtInternal.y);
                float rotate = isButton.getRotation();
                RectF textRect = new RectF();
                SpenEngineUtil.getTextRegionRect(isButton, textRect);
                // For a rotated object, the point is rotated back around the text region's centre
                // before the corner is tested.
                if (rotate != 0.f) {
                    rotatePoint = SpenControlUtil.getRotatePoint((int)segPtInternal.x, (int)segPtInternal.y, textRect.centerX(), textRect.centerY(), 360.f - isButton.getRotation());
                }
                rotatePoint.offset(-textRect.left, -textRect.top);

                if (mTextMeasure == null) {
                    mTextMeasure = new SpenTextMeasure();
                }

                mTextMeasure.setObjectText(isButton);
                float height = mTextMeasure.getMinHeight();
                int size = 0;

                if (mDisplayInfo.width < mDisplayInfo.height) {
                    size = mDisplayInfo.width;
                } else {
                    size = mDisplayInfo.height;
                }

                if ((height > textRect.height()) &&
                        (rotatePoint.x > (textRect.width() -
                                (mDisplayInfo.density * 5.0f) - (size * 54 / 1280f))) &&
                        (rotatePoint.x <= textRect.width()) &&
                        (rotatePoint.y > (textRect.height() - (mDisplayInfo.density * 5.0f) - (size * 54 / 1280f))) &&
                        (rotatePoint.y <= textRect.height())) {
                    // Type 2 objects go to the text listener and type 7 objects to the shape
                    // listener. True is returned only when the matching listener exists.
                    if (isButton.getType() == 2) {
                        if (mTextChangeListener != null) {
                            ret = true;
                            mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) isButton);
                        }
                    } else if (isButton.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            ret = true;
                            mShapeChangeListener.onTextMoreButtonDown(isButton);
                        }
                    }
                }

                // The measure is finalized and dropped after each hit, so it does not keep the
                // object's text.
                try {
                    mTextMeasure.finalize();
                } catch (Throwable e) {
                    Log.d("SpenHwuiInView", "text measure finalize fail");
                }
                mTextMeasure = null;
            }
        }

        return ret;
    }

    /**
     * Handles tool action 8. A down cancels any pending recognition timer and starts a temporary
     * stroke. An up schedules a task that runs 600 ms later on the timer's thread and sends the
     * temporary strokes, page and zoom ratio to the morphing handler. Always returns false, so the
     * event continues down the pipeline.
     */
    private boolean onTouchRecognition(MotionEvent event, int toolType) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN && toolType == 8) {
            if (mShapeRecognitionTimer != null) {
                mShapeRecognitionTimer.cancel();
                mShapeRecognitionTimer = null;
            }

            startTemporaryStroke();
        } else if (action == MotionEvent.ACTION_UP && toolType == 8) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mMorphingAnimationHandler != null) {
                        mMorphingAnimationHandler.setZoomRatio(getZoomRatio());
                        mMorphingAnimationHandler.setPageDoc(mPageDoc);
                        ArrayList<SpenObjectStroke> objectStroke = getTemporaryStroke();
                        Message msg = new Message();
                        msg.obj = objectStroke;
                        mMorphingAnimationHandler.sendMessage(msg);
                    }
                }
            };

            // The Timer is reused across gestures and cancelled on the next down or in setPageDoc.
            if (mShapeRecognitionTimer == null) {
                mShapeRecognitionTimer = new Timer();
            }

            Log.d("SpenHwuiInView", "Recognition Start Timer!!");

            mShapeRecognitionTimer.schedule(timerTask, 600L);
        }

        return false;
    }

    /**
     * Feeds the event to the auto recognizer only for tool action 2 while auto recognition is on,
     * refreshing the recognizer's zoom ratio first. Always returns false.
     */
    private boolean onTouchAutoRecognition(MotionEvent event, int toolType) {
        if (mAutoRecognizer != null && toolType == 2 && mbAutoRecogniztion) {
            mAutoRecognizer.setZoomRatio(getZoomRatio());
            mAutoRecognizer.onTouch(event, toolType);
        }

        return false;
    }

    /**
     * Records the gesture path that onLongPress measures. A down with tool action 2 or 8 marks
     * drawing, and 3 or 4 marks erasing; each restarts the path at the down point. Moves extend
     * the path, and an up, cancel, second pointer or pen-button action ends both flags.
     */
    private boolean onTouchLongPressSkip(MotionEvent event, int toolType) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (toolType == 2 || toolType == 8) {
                mIsStrokeDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());
            } else if (toolType == 3 || toolType == 4) {
                mIsEraserDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());
            }
        } else {
            if (mIsStrokeDrawing || mIsEraserDrawing) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
                        action == MotionEvent.ACTION_POINTER_DOWN ||
                        action == SpenEngineUtil.ACTION_PEN_DOWN ||
                        action == SpenEngineUtil.ACTION_PEN_UP ||
                        action == SpenEngineUtil.ACTION_PEN_MOVE) {

                    mIsStrokeDrawing = false;
                    mIsEraserDrawing = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    mTouchPath.lineTo(event.getX(), event.getY());
                }
            }
        }
        return false;
    }

    /**
     * Clears the erasing flag so setEraserSettingInfo and setToolTypeAction accept changes again.
     */
    private void resetEraserInfo() {
        if (mIsEraserDrawing) {
            mIsEraserDrawing = false;
        }
    }

    /**
     * Dismisses any open preview, clears the hovered span and the wait timer, and restores the
     * normal pointer icon.
     */
    private void resetVariableForHoverHyperText() {
        if (mHoverSpan != null) {
            SpenEngineUtil.dismissHermes(mContext);
            mHoverSpan = null;
        }
        mHoverEnterTime = -1;
        if (mHoverPointer != null) {
            mHoverPointer.setSpenIconMore(false);
        }
    }

    /**
     * Routes the event to an open control. Returns false, leaving the event to the rest of
     * onTouchEvent, when there is no control, the control refuses touches, or its style is 3.
     * Otherwise the event is consumed. During the gesture that created the control, the event goes
     * to the control and is then rewritten as ACTION_MOVE, so the gesture detector never sees its
     * up. For any other gesture, an up closes the control.
     */
    private boolean onTouchControl(MotionEvent event, int toolType) {
        boolean ret = true;
        int action = event.getActionMasked();

        if ( action == MotionEvent.ACTION_DOWN || action == SpenEngineUtil.ACTION_PEN_DOWN ) {
            mIsControlSelect = false;
        }

        // Records whether tool action 7 is active, for onSelectObject's soft-keyboard decision.
        mIsTouchPre = false;
        if (toolType == 7) {
            mIsTouchPre = true;
        }

        if (mControl == null ||
                mControl.isTouchEnabled() == false ||
                mControl.getStyle() == 3) {
            ret = false;
        } else {
            if (mIsControlSelect) {
                if ( action == MotionEvent.ACTION_UP ) {
                    mIsControlSelect = false;
                }
                mControl.onTouchEvent(event);

                event.setAction(MotionEvent.ACTION_MOVE);
            } else {
                if (action == MotionEvent.ACTION_UP || action == SpenEngineUtil.ACTION_PEN_UP) {
                    closeControl();
                    mIsTouchPre = false;
                }
            }

            // The gesture detector works in canvas-local coordinates; the caller does not use the
            // shifted event afterwards, because this path returns true.
            event.offsetLocation(-mScreenStartX, -mScreenStartY);
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return ret;
    }

    /**
     * Redraws according to what is running. A native page animation draws itself. A page drag that
     * is not a tap draws its own frame. An image animation draws and returns without invalidating.
     * Otherwise the native screen is updated and a scrolling scroll bar redrawn. The view is
     * invalidated directly on the construction thread and through postInvalidate from any other
     * thread.
     */
    private void onUpdateCanvas(RectF dirtyRect, boolean bCanvasOn){
        if (nativeCanvas != 0 && mView != null) {
            if (mPageDoc != null) {
                if (Native_isWorkingAnimation(nativeCanvas)) {
                    Log.i("SpenHwuiInView", "thread animation running...");
                } else if ( (mPageDragHandler != null && mPageDragHandler.isWorking() && !mPageDragHandler.isTap()) ) {
                    mPageDragHandler.drawAnimation(null);
                } else {
                    if ( mImageAnimation != null && mImageAnimation.isWorking() ) {
                        mImageAnimation.drawAnimation();
                        return;
                    }

                    Native_updateScreen(nativeCanvas);

                    if (mScroll != null) {
                        if (mScroll.isScroll()) {
                            mScroll.invalidate();
                        }
                    }
                }
            } else {
                Native_updateScreen(nativeCanvas);
            }

            if (mThreadId == Thread.currentThread().getId()) {
                mView.invalidate();
            } else {
                mView.postInvalidate();
            }
        }
    }

    /**
     * Entry point for pan and zoom changes. It stores the values, redraws the dotted line and
     * highlights, recomputes geometry, then informs the drag handler, image animation, zoom
     * listener and open control. The zoom listener gets the values as received, while the stored
     * pan may have been clamped.
     */
    private void onZoom(float x, float y, float level) {
        if (nativeCanvas == 0) {
            return;
        }

        mDeltaX = x;
        mDeltaY = y;
        mRatio = level;

        updateDottedLine();

        updateHighlight();

        deltaZoomSizeChanged();

        if (mPageDragHandler != null) {
            mPageDragHandler.setPanY(mDeltaY);
        }

        if ( mImageAnimation != null ) {
            mImageAnimation.setCanvasInformation(mScreenStartX, mScreenStartY, mDeltaX, mDeltaY, mRatio);
        }

        if ( mZoomListener != null ) {
            mZoomListener.onZoom(x, y, level);
        }

        // Text-bearing controls refit their text layout before the general onZoom, so the control
        // is placed at the new scale.
        if (mControl != null) {
            if (mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox)mControl).fitInternal(false);
            } else if (mControl instanceof SpenControlShape){
                ((SpenControlShape)mControl).fitInternal(false);
            }
            mControl.onZoom();
        }
    }

    /**
     * Writes one Trace section per historical and current position, plus one for the raw position,
     * so the input points appear in a system trace.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void printTrace(MotionEvent event) {
        if (SDK_VERSION < 18) {
            return;
        }

        int nHis = event.getHistorySize();
        for (int n = 0; n < nHis; n++) {
            Trace.beginSection("SPenSDK InputPosition historicalX : " + event.getHistoricalX(n) + " , historicalY : " + event.getHistoricalY(n));
            Trace.endSection();
        }
        Trace.beginSection("SPenSDK InputPosition X : " + event.getX() + " , Y : " + event.getY());
        Trace.endSection();
        Trace.beginSection("SPenSDK InputPosition rawX : " + event.getRawX() + " , rawY : " + event.getRawY());
        Trace.endSection();
    }


    /**
     * Pushes the current pan, zoom and screen start into the zoom pad and refreshes its layout;
     * does nothing while the pad is off.
     */
    private void updateNotepad() {
        if (mNotePad != null && mNotePad.isEnabled() == true) {
            mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
            mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            mNotePad.checkBox();
            mNotePad.updateLayout();
            mNotePad.updatePad();
        }
    }

    /**
     * Runs only after a dotted line has been enabled through setDottedLineEnabled.
     */
    private void updateDottedLine() {
        if ( mDottedLineEnable && nativeCanvas != 0 ) {
            Native_updateDottedLine(nativeCanvas);
        }
    }

    /**
     * Sends every stored highlight to the native side again with its index, page rectangle, size
     * and colour, so highlights follow zoom and pan.
     */
    private void updateHighlight() {
        if (mHighlightInfoList == null || nativeCanvas == 0) {
            return;
        }

        int size = mHighlightInfoList.size();
        RectF focusRect = new RectF();
        for(int i = 0; i < size; ++i) {
            SpenHighlightInfo srcInfo = mHighlightInfoList.get(i);
            focusRect.left = (srcInfo.rect.left - mDeltaX) * mRatio;
            focusRect.top = (srcInfo.rect.top - mDeltaY) * mRatio;
            focusRect.right = (srcInfo.rect.right - mDeltaX) * mRatio;
            focusRect.bottom = (srcInfo.rect.bottom - mDeltaY) * mRatio;
            focusRect.intersect(0, 0, mRtoBmpItstScrWidth,
                    mRtoBmpItstScrHeight);
            focusRect.offset(mScreenStartX, mScreenStartY);
            focusRect.intersect(0, 0, mScreenWidth, mScreenHeight);
            Native_updateHighLight(nativeCanvas, i, srcInfo.rect, srcInfo.size, srcInfo.color);
        }
    }

    @Override
    public boolean GetPageEffectWorking() {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_isWorkingAnimation(nativeCanvas);
    }

    @Override
    public int GetRtoBmpItstScrWidth() {
        return mRtoBmpItstScrWidth;
    }
    @Override
    public int GetRtoBmpItstScrHeight() {
        return mRtoBmpItstScrHeight;
    }

    @Override
    public int GetScreenWidth() {
        return mScreenWidth;
    }

    @Override
    public int GetScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public int GetScreenStartX() {
        return mScreenStartX;
    }

    @Override
    public int GetScreenStartY() {
        return mScreenStartY;
    }

    /**
     * Gives the HWUI handler the frame canvas. The post-draw listener then draws on top only when
     * no page animation, page drag or image animation is running; both the drag handler and the
     * image animation must exist for that call.
     */
    @Override
    public void UpdateCanvas(Canvas canvas, RectF dirtyRect, boolean bCanvasOn) {
        if (nativeCanvas == 0) {
            return;
        }

        Log.d("SpenHwuiInView", "UpdateCanvas() called");
        mHwuiHandler.setGLDrawCallback(canvas);

        if (Native_isWorkingAnimation(nativeCanvas) == false) {
            if (mPageDragHandler != null &&
                    !mPageDragHandler.isWorking() &&
                    !mPageDragHandler.isTap()) {
                if (mImageAnimation != null && !mImageAnimation.isWorking()) {
                    if (mPostDrawListener != null) {
                        mPostDrawListener.onDraw(canvas, mDeltaX, mDeltaY, mRatio, mScreenStartX, mScreenStartY, dirtyRect);
                    }
                }
            }
        }
    }

    /**
     * Cancels an open stroke frame. A container that was already in the page, marked with the
     * retake value, is shown again and the page redrawn.
     */
    @Override
    public void cancelStrokeFrame() {
        if (mStrokeFrame != null) {
            SpenObjectContainer container = mStrokeFrame.cancel();
            if (container != null && container.getExtraDataInt("STROKE_FRAME") == 2) {
                container.setVisibility(true);
                update();
            }
            mStrokeFrame = null;
        }
    }

    /**
     * Drops the stroke in progress on the native side and in the haptic helper, and clears the
     * drawing flag so setPenSettingInfo and setToolTypeAction are accepted again.
     */
    @Override
    public void cancelStroke() {
        if (nativeCanvas != 0) {
            mIsStrokeDrawing = false;

            if(mSpenHapticSound != null) {
                mSpenHapticSound.cancelStroke();
            }

            Native_cancelStroke(nativeCanvas);
        }
    }

    /**
     * Returns true only when a drag was running and has been told to finish.
     */
    @Override
    public boolean cancelPageDrag() {
        boolean ret = true;
        if (mPageDragHandler != null) {
            if (mPageDragHandler.isWorking()) {
                Log.d("SpenHwuiInView", "page drag: cancelPageDrag");
                mPageDragHandler.finish(true);
            } else {
                ret = false;
            }
        } else {
            ret = false;

        }
        return ret;
    }

    /**
     * Feeds gestures for tool action 1 to the page-drag handler, when the zoomed page fits the
     * screen width and the neighbour caches are ready. A down refreshes the handler's geometry and
     * pages. Gestures reach the handler only when a previous or next page exists, along with the
     * current vertical pan. Always returns false.
     */
    private boolean onTouchPageDrag(MotionEvent event, int toolType) {
        if (toolType == 1 &&
                mRatioBitmapWidth <= mScreenWidth) {
            if (mIsDrawingCachePageDocCompleted) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN && mPageDragHandler != null) {
                    mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                    mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY,
                            mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                    mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                }

                if (mPrevPageDoc != null || mNextPageDoc != null) {
                    if (mPageDragHandler != null) {
                        PointF pt = getPan();

                        if (pt != null) {
                            mPageDragHandler.onTouch(event, pt.y);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Picks the hover pointer image for a tool action. Actions 2 and 8 get pen images; 3 gets an
     * eraser image scaled by the stretch ratio; 4 gets remover images of size 20 or 40 for remover
     * types 0 and 1; 5 gets the hover image; 6 gets a selection image; any other action gets no
     * image. A remover type other than 0 or 1 keeps the previous image.
     */
    private void setHoverPointer(int toolType) {
        if (toolType == 2 || toolType == 8) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(Native_getPenStyle(nativeCanvas),
                    Native_getPenColor(nativeCanvas), Native_getPenSize(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeCanvas));
        } else if (toolType == 3 && mToolTip != null) {
            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas),
                        mStretchXRatio, mStretchYRatio));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas)));
            }
            mHoverPointer.setPenHoverPoint(null);
        } else if (toolType == 4) {
            int type = Native_getRemoverType(nativeCanvas);
            if (type == 0) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0f, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                }
            } else if (type == 1) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0f, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
                }
            }
            mHoverPointer.setPenHoverPoint(null);
        } else if (toolType == 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableHoverImage());
            mHoverPointer.setPenHoverPoint(null);
        } else if (toolType == 6) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(Native_getSelectionType(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(null);
        } else {
            mHoverPointer.setPointerDrawable(null);
            mHoverPointer.setPenHoverPoint(null);
        }
    }

    /**
     * Copies the current view into a new bitmap after refreshing the screen. When
     * viewContainAllContent is false, the bitmap covers only the visible page area and command 2
     * fills it with unit ratios. When it is true, the bitmap covers the whole view and command 11
     * also paints the blank colour. A failed allocation throws error 2, and a view not yet laid
     * out throws error 4.
     */
    @Override
    public Bitmap captureCurrentView(boolean viewContainAllContent) {
        Bitmap retBitmap = null;
        if (nativeCanvas != 0) {
            if (mScreenWidth != 0 && mScreenHeight != 0) {
                Native_updateScreen(nativeCanvas);

                try {
                    if (!viewContainAllContent) {
                        retBitmap = Bitmap.createBitmap(
                                mRtoBmpItstScrWidth,
                                mRtoBmpItstScrHeight,
                                Bitmap.Config.ARGB_8888);
                    } else {
                        retBitmap = Bitmap.createBitmap(
                                mScreenWidth,
                                mScreenHeight,
                                Bitmap.Config.ARGB_8888);
                    }
                } catch (Throwable e) {
                    Log.e("SpenHwuiInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                }

                if (!viewContainAllContent) {
                    BitmapInfo info = new BitmapInfo();
                    info.bitmap = retBitmap;
                    info.rect = new RectF(0, 0, retBitmap.getWidth(), retBitmap.getHeight());
                    info.ratioX = 1f;
                    info.ratioY = 1f;
                    ArrayList<Object> args = new ArrayList<Object>();
                    args.add(info);
                    Native_command(nativeCanvas,
                            2,
                            args,
                            args.size());
                } else {
                    ArrayList<Object> args = new ArrayList<Object>();
                    args.add(retBitmap);
                    Native_command(nativeCanvas,
                            11,
                            args,
                            args.size());
                }
            } else {
                Log.e("SpenHwuiInView","Not yet to create view");
                SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            }
        }
        return retBitmap;
    }

    @Override
    public Bitmap captureOnBackground() {
        return null;
    }

    /**
     * Renders the whole page at its own size through command 9, then scales it: a 1000 by 1400
     * page at ratio 0.5 gives 500 by 700. A ratio that makes either side 0 makes
     * createScaledBitmap throw.
     */
    @Override
    public Bitmap capturePage(float ratio) {
        Bitmap retPageBitmap = null;
        if(nativeCanvas != 0) {
            try {
                retPageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e("SpenHwuiInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }

            ArrayList<Object> args = new ArrayList<Object>();
            args.add(retPageBitmap);

            // The value equals CAPTURE_BACKGROUND_IMAGE | CAPTURE_BACKGROUND_COLOR.
            args.add(0x11000000);
            Native_command(nativeCanvas,
                    9,
                    args,
                    args.size());
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                    retPageBitmap,
                    (int) (mBitmapWidth * ratio),
                    (int) (mBitmapHeight * ratio),
                    true);
            retPageBitmap.recycle();
            retPageBitmap = scaledBitmap;
        }
        return retPageBitmap;
    }

    @Override
    public Bitmap capturePage(float ratio, int backgroundColor) {
        Bitmap retPageBitmap = null;
        if(nativeCanvas != 0) {
            // A zero argument is replaced by the value of CAPTURE_ALL before it is sent as the
            // command's second argument.
            if(backgroundColor == 0)
                backgroundColor = 0x11000111;

            try {
                retPageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e("SpenHwuiInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }

            if(retPageBitmap != null) {
                ArrayList<Object> args = new ArrayList<Object>();
                args.add(retPageBitmap);
                args.add(backgroundColor);
                Native_command(nativeCanvas,
                        9,
                        args,
                        args.size());
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(retPageBitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
                retPageBitmap.recycle();
                retPageBitmap = scaledBitmap;
            }
        }
        return retPageBitmap;
    }

    @Override
    public Bitmap capturePage(float ratio, boolean blackBackground) {
        Bitmap retPageBitmap = null;
        if(nativeCanvas != 0)
        {
            // false reuses the plain capture; true renders through command 6, which matches
            // NATIVE_COMMAND_CAPTUREPAGE_TRANSPARENT.
            if(!blackBackground){
                retPageBitmap = capturePage(ratio);
            }else{
                try {
                    retPageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (Throwable e) {
                    Log.e("SpenHwuiInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                }

                if(retPageBitmap != null){
                    ArrayList<Object> args = new ArrayList<Object>();
                    args.add(retPageBitmap);
                    Native_command(nativeCanvas,
                            6,
                            args,
                            args.size());
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(retPageBitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
                    retPageBitmap.recycle();
                    retPageBitmap = scaledBitmap;
                }
            }
        }
        return retPageBitmap;
    }

    /**
     * Swaps which of the frame container's two children is visible and redraws. A loaded page and
     * a non-null frame are required.
     */
    @Override
    public void changeStrokeFrame(SpenObjectContainer frame) {
        if(mPageDoc == null
                || !mPageDoc.isValid()){
            SpenError.ThrowUncheckedException(8, "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }
        if (frame == null) {
            throw new IllegalArgumentException("container is null");
        }

        // toggle which of the two frame objects is visible
        if ( frame.getObject(0).isVisible() ) {
            frame.getObject(0).setVisibility(false);
            frame.getObject(1).setVisibility(true);
        }
        else {
            frame.getObject(1).setVisibility(false);
            frame.getObject(0).setVisibility(true);
        }
        update();
    }

    /**
     * Clears native highlights only when some were set, and drops the stored list so zooming no
     * longer replays them.
     */
    @Override
    public void clearHighlight() {
        if (nativeCanvas != 0) {
            if (mHighlightInfoList != null) {
                mHighlightInfoList = null;
                Native_clearHighLight(nativeCanvas);
            }
        }
    }

    /**
     * Releases everything the view owns: receivers and lifecycle callbacks, the control, a running
     * replay, handlers, helper objects and every listener. The native canvas is freed here only
     * when the view is already detached; otherwise clearing mView lets onDetachedFromWindow free
     * it. After close, mContext is null, so onTouchEvent returns at once.
     */
    @TargetApi(19)
    @Override
    public void close() {
        Log.d("SpenHwuiInView", " close()");
        if (mContext != null) {
            if (mContext != null && mDetachReceiver != null) {
                mContext.unregisterReceiver(mDetachReceiver);
                mDetachReceiver = null;
            }

            if (mActivity != null) {
                mActivity.unregisterComponentCallbacks(this);
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

            closeControl();
            // A running replay is stopped while the native canvas is still alive.
            if (nativeCanvas != 0 && getReplayState() != 0) {
                stopReplay();
            }

            if (mUpdateHandler != null) {
                mUpdateHandler.removeCallbacks(null);
                mUpdateHandler = null;
            }

            if (mSelectObjectList != null) {
                if (!mSelectObjectList.isEmpty()) {
                    mSelectObjectList.clear();
                }
                mSelectObjectList = null;
            }

            if (mToolTip != null) {
                mToolTip.close();
                mToolTip = null;
            }

            if (mScroll != null) {
                if (mScroll.getParent() != null && mParentLayout != null) {
                    mParentLayout.removeView(mScroll);
                }
                mScroll.close();
                mScroll = null;
            }

            mHoverPointer = null;

            if (mPageDragHandler != null) {
                mPageDragHandler.close();
                mPageDragHandler = null;
            }

            if (mGestureDetector != null) {
                mGestureDetector.setOnDoubleTapListener(null);
                mGestureDetector = null;
            }

            if (mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.close();
                mSmartScaleGestureDetector=null;
            }

            if (mRemoverToastMessage != null) {
                mRemoverToastMessage.cancel();
                mRemoverToastMessage = null;
            }

            if (mImageAnimation != null) {
                mImageAnimation.close();
                mImageAnimation = null;
            }

            if (mSpenZoomAnimation != null) {
                mSpenZoomAnimation.close();
                mSpenZoomAnimation = null;
            }

            if (mMorphingAnimationHandler != null) {
                mMorphingAnimationHandler.close();
                mMorphingAnimationHandler = null;
            }

            mPenInfo = null;
            mBlackPaint = null;
            mTextSettingInfo = null;
            mHighlightInfoList = null;

            mControlListener = null;
            mEraserChangeListener = null;
            mRemoverChangeListener = null;
            mColorPickerListener = null;
            mPreDrawListener = null;
            mPostDrawListener = null;
            mFlickListener = null;
            mHoverListener = null;
            mPageEffectListener = null;
            mHyperTextListener = null;
            mLongPressListener = null;
            mPenChangeListener = null;
            mReplayListener = null;
            mLayeredReplayListener = null;
            mPenDetachmentListener = null;
            mTextChangeListener = null;
            mSelectionChangeListener = null;
            mShapeChangeListener = null;
            mThisStrokeFrameListener = null;
            mUpdateStrokeFrameListener = null;
            mTouchListener = null;
            mPreTouchListener = null;
            mZoomListener = null;
            mZoomPadListener = null;
            mImageAnimationListener = null;
            mZoomAnimationListener = null;
            mBackgroundColorChangeListener = null;

            if (mSetPageDocHandler != null) {
                mSetPageDocHandler.removeCallbacks(null);
                mSetPageDocHandler = null;
            }

            // The zoom pad is stopped before it is closed, so its layer bitmaps are recycled.
            if (mNotePad != null) {
                stopZoomPad();
                mNotePad.close();
                mNotePad = null;
            }

            mContext = null;
            mSdkResources = null;
            mControl = null;
            mContextMenu = null;
            mPageDoc = null;
            mPrevPageDoc = null;
            mNextPageDoc = null;
            mParentLayout = null;

            if (mSpenHapticSound != null) {
                mSpenHapticSound.close();
                mSpenHapticSound = null;
            }

            mHoverSpan = null;

            if (mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }

            if (mAutoRecognizer != null) {
                mAutoRecognizer.close();
                mAutoRecognizer = null;
            }

            // A still-attached view defers freeing to onDetachedFromWindow, which frees the canvas
            // once mView is null.
            if (mView != null) {
                if (!mView.isAttachedToWindow()) {
                    finalizeOnHwuiThread();
                }
                mView = null;
            }
        }
    }

    /**
     * Does not clear mControl itself; BaseControlListener.onClosed does that when it runs. An
     * IllegalArgumentException from the control is logged.
     */
    @Override
    public synchronized void closeControl() {
        if (nativeCanvas != 0 && mControl != null) {
            try {
                mControl.close();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs recognition only when an auto recognizer exists.
     */
    @Override
    public void doAutoRecognition() {
        if (mAutoRecognizer != null)
            mAutoRecognizer.doRecognition();
    }

    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList) {
        return drawObjectList(objectList, Color.TRANSPARENT);
    }

    /**
     * Renders objects into a bitmap sized to the union of their drawn rectangles. A null or empty
     * list, or a native failure, gives null. For a non-transparent background, the colour is drawn
     * first into a second bitmap with the render on top, and the first bitmap is recycled.
     */
    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList, int backgroundColor) {
        Bitmap bmp = null;

        if (objectList != null && objectList.size() != 0) {
            RectF r = new RectF();
            for (SpenObjectBase inobj : objectList) {
                SpenEngineUtil.joinRect(r, inobj.getDrawnRect());
            }

            try {
                bmp = Bitmap.createBitmap((int) r.width(), (int) r.height(), Bitmap.Config.ARGB_8888);
                if (Native_drawObjectList(nativeCanvas, bmp, objectList, objectList.size())) {
                    if (backgroundColor != Color.TRANSPARENT) {
                        Bitmap bmp1 = Bitmap.createBitmap((int) r.width(), (int) r.height(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp1);
                        canvas.drawColor(backgroundColor);
                        canvas.drawBitmap(bmp, 0, 0, new Paint());
                        bmp.recycle();
                        bmp = bmp1;
                    }
                } else {
                    bmp = null;
                }
            } catch (Exception e) {
                Log.e("SpenHwuiInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2);
                bmp = null;
            }
        }

        return bmp;
    }

    @Override
    public void enableHapticSound(boolean enhancedHaptic) {
        mEnableHapticSound = enhancedHaptic;
    }

    /**
     * Maps a view rectangle to page space and searches the page. The matrix subtracts the screen
     * start, scales by 1/zoom, then adds the pan. With start (150, 0), zoom 2 and pan (100, 50),
     * the view point (350, 100) becomes (200, 100), then (100, 50), then (200, 100). The caller's
     * rect is changed in place.
     */
    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int pid, RectF rect, boolean limitRatio) {
        ArrayList<SpenObjectBase> list = null;
        if(mPageDoc != null) {
            Log.d("SpenHwuiInView","findObjectInRect " +  rect.toString());
            float zoom = 1/getZoomRatio();
            PointF pan = getPan();
            PointF screenStart = getFrameStartPosition();

            if(pan != null && screenStart != null) {
                Matrix m = new Matrix();
                m.setScale(zoom,zoom);
                m.postTranslate(pan.x,pan.y);
                m.preTranslate(-screenStart.x, -screenStart.y);
                m.mapRect(rect);
            }

            list = mPageDoc.findObjectInRect(pid, rect, limitRatio);
        }
        return list;
    }

    /**
     * Zero without a native canvas; otherwise the paint's stored colour.
     */
    @Override
    public int getBlankColor() {
        if (nativeCanvas == 0) {
            return 0;
        } else {
            return mBlackPaint.getColor();
        }
    }

    @Override
    public String getCanvasCacheFilePath(int pageIndi)
    {
        return null;
    }

    @Override
    public int getCanvasHeight() {
        // Page height from the document; 0 without a canvas or a page.
        return (nativeCanvas != 0 && mPageDoc != null) ? mPageDoc.getHeight() : 0;
    }

    @Override
    public int getCanvasWidth() {
        return (nativeCanvas != 0 && mPageDoc != null) ? mPageDoc.getWidth() : 0;
    }

    @Override
    public SpenControlBase getControl() {
        if (nativeCanvas == 0) {
            return null;
        } else {
            return mControl;
        }
    }

    @Override
    public SpenTextureInfo[] getCurrentTexture(int type) {
        return new SpenTextureInfo[0];
    }

    /**
     * Builds a new info object filled from native values, or returns null without a canvas. The
     * remover and selection getters work the same way.
     */
    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        SpenSettingEraserInfo retInfo = null;
        if (nativeCanvas != 0) {
            retInfo = new SpenSettingEraserInfo();
            retInfo.size = Native_getEraserSize(nativeCanvas);
            retInfo.type = Native_getEraserType(nativeCanvas);
        }
        return retInfo;
    }

    @Override
    public PointF getFrameStartPosition() {
        PointF retPt = null;
        if (nativeCanvas != 0) {
            retPt = new PointF(mScreenStartX, mScreenStartY);
        }
        return retPt;
    }

    @Override
    public int getMaxHeight()
    {
        return 0;
    }

    @Override
    public float getMaxZoomRatio() {
        return nativeCanvas == 0 ? 0 : Native_getMaxZoomRatio(nativeCanvas);
    }

    @Override
    public float getMinZoomRatio() {
        return nativeCanvas == 0 ? 0 : Native_getMinZoomRatio(nativeCanvas);
    }

    @Override
    public boolean getPageDocTransparency() {
        return false;
    }

    @Override
    public PointF getPan() {
        PointF panPt = null;
        if (nativeCanvas != 0) {
            panPt = new PointF();
            Native_getPan(nativeCanvas, panPt);
        }
        return panPt;
    }

    /**
     * Refreshes the cached mPenInfo from native values, then returns a new copy, so callers cannot
     * change the cache.
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        SpenSettingPenInfo retInfo = null;
        if (nativeCanvas != 0) {
            mPenInfo.name = Native_getPenStyle(nativeCanvas);
            mPenInfo.size = Native_getPenSize(nativeCanvas);
            mPenInfo.color = Native_getPenColor(nativeCanvas);
            mPenInfo.isCurvable = Native_isPenCurve(nativeCanvas);
            mPenInfo.advancedSetting = Native_getAdvancedSetting(nativeCanvas);
            retInfo = new SpenSettingPenInfo(mPenInfo);
        }
        return retInfo;
    }

    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        SpenSettingRemoverInfo retInfo = null;
        if (nativeCanvas == 0) {
            return retInfo;
        }
        retInfo = new SpenSettingRemoverInfo();
        retInfo.type = Native_getRemoverType(nativeCanvas);
        retInfo.size = Native_getRemoverSize(nativeCanvas);

        return retInfo;
    }

    @Override
    public int getReplayState() {
        return nativeCanvas == 0 ? 0 : Native_getReplayState(nativeCanvas);
    }

    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        SpenSettingSelectionInfo retInfo = null;
        if (nativeCanvas != 0) {
            retInfo = new SpenSettingSelectionInfo();
            retInfo.type = Native_getSelectionType(nativeCanvas);
        }
        return retInfo;
    }


    @Override
    public SpenSettingShapeInfo getShapeSettingInfo() {
        if (this.nativeCanvas == 0) {
            return null;
        }
        SpenSettingShapeInfo info = new SpenSettingShapeInfo();
        info.lineSize = Native_getShapeLineSize(this.nativeCanvas);
        info.lineColor = Native_getShapeLineColor(this.nativeCanvas);
        info.fillColor = Native_getShapeFillColor(this.nativeCanvas);
        info.isFillEnabled = Native_isShapeFillEnabled(this.nativeCanvas);
        info.isStroke = Native_isShapeLineStroke(this.nativeCanvas);
        return info;
    }

    /**
     * Fills a new list from the native temporary stroke; null without a canvas.
     */
    @Override
    public ArrayList<SpenObjectStroke> getTemporaryStroke() {
        if (this.nativeCanvas == 0) {
            return null;
        }
        ArrayList<SpenObjectStroke> list = new ArrayList<>();
        Native_getTemporaryStroke(this.nativeCanvas, list);
        return list;
    }

    /**
     * An open text control answers with its own settings. Otherwise a fresh setting is returned,
     * with its default size scaled by canvas width over 200 (a width of 1000 gives a factor of 5).
     * When a stored setting exists, its fields, including size, replace those defaults.
     */
    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        if (this.nativeCanvas == 0) {
            return null;
        }
        if (this.mControl != null && (this.mControl instanceof SpenTextBoxInterface)) {
            return ((SpenTextBoxInterface) this.mControl).getTextSettingInfo();
        }
        SpenSettingTextInfo info = new SpenSettingTextInfo();
        float density = (float) (((double) getCanvasWidth()) / 200.0);
        info.size *= density;
        if (this.mTextSettingInfo != null) {
            info.style = this.mTextSettingInfo.style;
            info.color = this.mTextSettingInfo.color;
            info.size = this.mTextSettingInfo.size;
            info.font = this.mTextSettingInfo.font;
            info.align = this.mTextSettingInfo.align;
            info.lineIndent = this.mTextSettingInfo.lineIndent;
            info.lineSpacing = this.mTextSettingInfo.lineSpacing;
            info.lineSpacingType = this.mTextSettingInfo.lineSpacingType;
            info.bulletType = this.mTextSettingInfo.bulletType;
            info.isRTLmode = this.mTextSettingInfo.isRTLmode;
            return info;
        }
        return info;
    }

    /**
     * Returns 0 without a native canvas, which callers compare like any other action.
     */
    @Override
    public int getToolTypeAction(int toolType) {
        if (this.nativeCanvas == 0) {
            return 0;
        }
        return Native_getToolTypeAction(this.nativeCanvas, toolType);
    }

    @Override
    public float getZoomPadBoxHeight() {
        // Zoom pad geometry getters return 0 or null without a native canvas or pad.
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return 0.0f;
        }
        return this.mNotePad.getBoxHeight();
    }

    @Override
    public PointF getZoomPadBoxPosition() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return null;
        }
        PointF pos = new PointF(0.0f, 0.0f);
        pos.x = this.mNotePad.getStrokeBoxRectF().left;
        pos.y = this.mNotePad.getStrokeBoxRectF().top;
        Log.d("ZoomPad", "getZoomPadBoxPosition [" + pos.x + ", " + pos.y + "]");
        return pos;
    }

    @Override
    public RectF getZoomPadBoxRect() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return null;
        }
        return this.mNotePad.getStrokeBoxRectF();
    }

    @Override
    public PointF getZoomPadPosition() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return null;
        }
        PointF pos = new PointF(0.0f, 0.0f);
        pos.x = this.mNotePad.getPadRectF().left;
        pos.y = this.mNotePad.getPadRectF().top;
        Log.d("ZoomPad", "getZoomPadPosition [" + pos.x + ", " + pos.y + "]");
        return pos;
    }

    @Override
    public RectF getZoomPadRect() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return null;
        }
        Log.d("ZoomPad", "getZoomPadRect [" + this.mNotePad.getPadRectF().left + ", " + this.mNotePad.getPadRectF().top + "]");
        return this.mNotePad.getPadRectF();
    }

    @Override
    public float getZoomRatio() {
        if (this.nativeCanvas == 0) {
            return 0.0f;
        }
        return Native_getZoomRatio(this.nativeCanvas);
    }

    /**
     * Posts Native_progressUiThread to the calling thread's looper, so it must be called from a
     * thread that has one. The handle is checked again when the job runs.
     */
    public void invokeUiThread() {
        Log.d("SpenHwuiInView", "InvokeUiThread");
        new Handler().post(new Runnable() {
            public void run() {
                if (SpenHwuiInView.this.nativeCanvas != 0) {
                    SpenHwuiInView.Native_progressUiThread(SpenHwuiInView.this.nativeCanvas);
                }
            }
        });
    }

    @Override
    public boolean isActionLinkEnabled() {
        return false;
    }

    @Override
    public boolean isDottedLineEnabled() {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return this.mDottedLineEnable;
    }

    @Override
    public boolean isEditableTextBox() {
        return this.mControl != null && (this.mControl instanceof SpenTextBoxInterface) && ((SpenTextBoxInterface) this.mControl).isEditable();
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        // Scroll queries return false without a native canvas or scroll bar; the smart-scroll
        // queries need the smart-scale detector in the same way.
        if (this.nativeCanvas == 0 || this.mScroll == null) {
            return false;
        }
        return this.mScroll.isHorizontalScroll();
    }

    @Override
    public boolean isHorizontalSmartScrollEnabled() {
        if (this.nativeCanvas == 0 || this.mSmartScaleGestureDetector == null) {
            return false;
        }
        return this.mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled();
    }

    @Override
    public boolean isHyperTextViewEnabled() {
        return this.mIsHyperText;
    }

    @Override
    public boolean isLongPressEnabled() {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return this.mIsLongPressEnable;
    }

    @Override
    public boolean isScrollBarEnabled() {
        if (this.nativeCanvas == 0 || this.mScroll == null) {
            return false;
        }
        return this.mScroll.isScroll();
    }

    @Override
    public boolean isSmartScaleEnabled() {
        if (this.nativeCanvas == 0 || this.mSmartScaleGestureDetector == null) {
            return false;
        }
        return this.mSmartScaleGestureDetector.isSmartScaleEnabled();
    }

    @Override
    public boolean isTextCursorEnabled() {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return SpenTextBox.mHoverCursorEnable;
    }

    @Override
    public boolean isToolTipEnabled() {
        return this.mIsToolTip;
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        if (this.nativeCanvas == 0 || this.mScroll == null) {
            return false;
        }
        return this.mScroll.isVerticalScroll();
    }

    @Override
    public boolean isVerticalSmartScrollEnabled() {
        if (this.nativeCanvas == 0 || this.mSmartScaleGestureDetector == null) {
            return false;
        }
        return this.mSmartScaleGestureDetector.isVerticalSmartScrollEnabled();
    }

    @Override
    public boolean isZoomPadDrawing() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return false;
        }
        return this.mNotePad.isStroking();
    }

    @Override
    public boolean isZoomPadEnabled() {
        if (this.nativeCanvas == 0 || this.mNotePad == null) {
            return false;
        }
        return this.mNotePad.isEnabled();
    }

    @Override
    public boolean isZoomable() {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return Native_isZoomable(this.nativeCanvas);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Restores native resources only for this view's activity, and only after a trim.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == this.mActivity && this.mIsMemoryTrimed && this.nativeCanvas != 0) {
            Log.d("SpenHwuiInView", "onResume. Restore GL resources");
            Native_onResume(this.nativeCanvas);
            this.mIsMemoryTrimed = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("SpenHwuiInView", " onAttachedToWindow() nativeCanvas=" + this.nativeCanvas);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Frees native resources here only after close() has cleared mView; a detach without close
     * keeps them.
     */
    @Override
    public void onDetachedFromWindow() {
        Log.d("SpenHwuiInView", " onDetachedFromWindow() nativeCanvas=" + this.nativeCanvas);
        if (this.mView == null) {
            finalizeOnHwuiThread();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent e) {
        return false;
    }

    /**
     * Handles hover. It finishes a running page drag unless tool type 2's action is 1, drops any
     * text measure, swaps the pointer image when the stylus button state changes, and forwards the
     * event to the tooltip pointer. Unless the hover is stale, the event then goes to the native
     * canvas and the smart-scale detector. Always returns true.
     */
    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        if (ev == null || this.nativeCanvas == 0) {
            return true;
        }
        if (this.mPageDragHandler != null && this.mPageDragHandler.isWorking() && Native_getToolTypeAction(this.nativeCanvas, 2) != 1) {
            this.mPageDragHandler.finish(true);
        }
        // The copied event only gates disposal of the text measure and is recycled right away.
        MotionEvent testMotion = MotionEvent.obtain(ev);
        if (testMotion != null) {
            if (this.mTextMeasure != null) {
                try {
                    this.mTextMeasure.finalize();
                } catch (Throwable th) {
                    Log.d("SpenHwuiInView", "text measure finalize fail");
                    th.printStackTrace();
                }
                this.mTextMeasure = null;
            }
            testMotion.recycle();
        }
        // The stylus button state value differs before API 23
        int BUTTON_STYLUS_PRIMARY = 32;
        if (Build.VERSION.SDK_INT < 23) {
            BUTTON_STYLUS_PRIMARY = 2;
        }
        int hoverButton = ev.getButtonState();
        // With the button pressed, the pointer uses tool type 6's action; when released, it goes
        // back to tool type 2's action.
        if (hoverButton != this.mPrevHoverButtonState) {
            if (hoverButton == BUTTON_STYLUS_PRIMARY) {
                setHoverPointer(getToolTypeAction(6));
            } else {
                setHoverPointer(getToolTypeAction(2));
            }
        }
        this.mPrevHoverButtonState = hoverButton;
        if (this.mIsToolTip && this.mHoverPointer != null) {
            this.mHoverPointer.onHoverEvent(ev);
            // On hover enter, the control is told the pointer entered the canvas, but only if its
            // first object is still in the page.
            if (ev.getAction() == 9 && this.mControl != null && this.mControl.getObjectList() != null && this.mPageDoc != null && this.mPageDoc.isObjectContained((SpenObjectBase) this.mControl.getObjectList().get(0))) {
                this.mControl.onCanvasHoverEnter();
            }
        }
        int action = ev.getAction();
        // Action 9 is ACTION_HOVER_ENTER. A hover enter older than 100 ms plus the last touch
        // processing time marks the hover as stale. With 20 ms of processing, anything older than
        // 120 ms is skipped until the next hover enter or touch down.
        if (action == 9) {
            long diffTime = SystemClock.uptimeMillis() - ev.getEventTime();
            this.mIsSkipTouch = diffTime > 100 + this.mTouchProcessingTime;
            if (this.mIsSkipTouch) {
                Log.d("SpenHwuiInView", "skiptouch hover action = " + action + " eventTime = " + ev.getEventTime() + " downTime = " + ev.getDownTime() + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = " + diffTime);
            }
        }
        if (!this.mIsSkipTouch) {
            Native_onHover(this.nativeCanvas, ev, ev.getToolType(0));
            if (this.mControl == null && this.mSmartScaleGestureDetector != null) {
                this.mSmartScaleGestureDetector.onHoverEvent(ev);
            }
            if (this.mHoverListener != null && this.mHoverListener.onHover(this.mView, ev)) {
            }
        }
        return true;
    }

    /**
     * Reacts only to a new nonzero size: it stores the size, refreshes orientation and scroll-bar
     * size, finishes a running page drag and informs the native canvas.
     */
    @SuppressLint({"DrawAllocation"})
    @Override
    public synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.nativeCanvas != 0) {
            int screenWidth = right - left;
            int screenHeight = bottom - top;
            if (screenWidth != 0 && screenHeight != 0 && (screenWidth != this.mScreenWidth || screenHeight != this.mScreenHeight)) {
                Log.d("SpenHwuiInView", "onLayout(" + changed + ", " + left + ", " + top + ", " + right + ", " + bottom + ")");
                this.mScreenWidth = screenWidth;
                this.mScreenHeight = screenHeight;
                if (this.mContext != null) {
                    this.mScreenOrientation = SpenEngineUtil.getScreenOrientation(this.mContext);
                }
                if (this.mScroll != null) {
                    this.mScroll.setScreenSize(screenWidth, screenHeight);
                }
                if (this.mPageDragHandler != null && this.mPageDragHandler.isWorking()) {
                    this.mPageDragHandler.finish(true);
                }
                Native_setScreenSize(this.nativeCanvas, screenWidth, screenHeight);
            }
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * Main touch pipeline. During a zoom animation only the gesture detector sees the event, and
     * while the zoom pad is on, events are consumed unused. Otherwise a stale or blocked down
     * marks the gesture as skipped. The text-cue button, control, long-press tracking, page drag,
     * smart-scale, scroll bar and gesture detector see the event first. The pre-touch listener,
     * haptics, recognition, native canvas and post-touch listener follow. Always returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e == null || this.nativeCanvas == 0 || this.mContext == null) {
            return true;
        }
        if (this.mSpenZoomAnimation == null || !this.mSpenZoomAnimation.isWorking()) {
            if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                return true;
            }
            // The stylus button state value differs before API 23
            int BUTTON_STYLUS_PRIMARY = 32;
            if (Build.VERSION.SDK_INT < 23) {
                BUTTON_STYLUS_PRIMARY = 2;
            }
            int action = e.getAction() & 255;
            if (action == 0) {
                // A down older than 600 ms plus the last processing time is stale; with 40 ms of
                // processing, a down delivered 700 ms late is skipped.
                long diffTime = SystemClock.uptimeMillis() - e.getDownTime();
                this.mIsSkipTouch = diffTime > 600 + this.mTouchProcessingTime;
                // Downs are also skipped while a page animation, image animation, forced page drag
                // or morphing is running.
                if (this.mIsSkipTouch || Native_isWorkingAnimation(this.nativeCanvas) || (this.mImageAnimation != null && this.mImageAnimation.isWorking()) || ((this.mPageDragHandler != null && this.mPageDragHandler.isForceWorking()) || ((this.mMorphingAnimationHandler != null && this.mMorphingAnimationHandler.isRunning()) || this.mIsMorphing))) {
                    this.mIsSkipTouch = true;
                } else {
                    this.mIsSkipTouch = false;
                }
                if (this.mIsSkipTouch) {
                    Log.v("SpenHwuiInView", "skiptouch action = " + action + " eventTime" + " = " + e.getEventTime() + " downTime = " + e.getDownTime() + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = " + diffTime + " mTouchProcessingTime = " + this.mTouchProcessingTime);
                }
                this.mTouchProcessingTime = 0;
            } else if (e.getButtonState() == BUTTON_STYLUS_PRIMARY) {
                this.mIsSkipTouch = false;
            }
            int toolTypeAction = Native_getToolTypeAction(this.nativeCanvas, e.getToolType(0));
            // The text-cue button and the open control get the event before the skip test, so they
            // work even for a skipped gesture.
            if (onTextCueButtonDown(e, toolTypeAction)) {
                return true;
            }
            if (onTouchControl(e, toolTypeAction)) {
                return true;
            }
            if (this.mIsSkipTouch) {
                return true;
            }
            onTouchLongPressSkip(e, toolTypeAction);
            onTouchPageDrag(e, toolTypeAction);
            // Detectors work in canvas-local coordinates; the event is shifted back only around
            // the haptic call, which takes view coordinates.
            e.offsetLocation((float) (-this.mScreenStartX), (float) (-this.mScreenStartY));
            if (this.mSmartScaleGestureDetector != null) {
                this.mSmartScaleGestureDetector.onTouchEvent(e);
            }
            if (this.mScroll != null) {
                this.mScroll.onTouch(e);
            }
            if (this.mGestureDetector != null) {
                this.mGestureDetector.onTouchEvent(e);
            }
            long time1 = SystemClock.uptimeMillis();
            Log.v("SpenHwuiInView", "Performance touch process start");
            if (this.mPreTouchListener == null || !this.mPreTouchListener.onTouch(this.mView, e)) {
                long time2 = SystemClock.uptimeMillis();
                e.offsetLocation((float) this.mScreenStartX, (float) this.mScreenStartY);
                if (this.mSpenHapticSound == null || !this.mSpenHapticSound.onTouchHaptic(e, toolTypeAction)) {
                    e.offsetLocation((float) (-this.mScreenStartX), (float) (-this.mScreenStartY));
                    if (!(action != 0 || !this.mIsToolTip || (e.getToolType(0) != 2 && e.getToolType(0) != 3) || (toolTypeAction != 2 && toolTypeAction != 8))) {
                        this.mHoverPointer.setPointerDrawable(null);
                        Log.d("SpenHwuiInView", "onTouchEvent - tooltip hoverPointer null");
                    }
                    onTouchRecognition(e, toolTypeAction);
                    // The native canvas gets every event except an up that arrives while a page
                    // drag is running.
                    if (!this.mPageDragHandler.isWorking() || action != 1) {
                        if (DBG) {
                            printTrace(e);
                        }
                        Native_onTouch(this.nativeCanvas, e, e.getToolType(0));
                    }
                    onTouchAutoRecognition(e, toolTypeAction);
                    long time3 = SystemClock.uptimeMillis();
                    if (this.mTouchListener == null || !this.mTouchListener.onTouch(this.mView, e)) {
                        long time4 = SystemClock.uptimeMillis();
                        // Time spent on this event, kept for the next staleness check.
                        this.mTouchProcessingTime = SystemClock.uptimeMillis() - time1;
                        Log.v("SpenHwuiInView", "Performance touch process end total = " + (SystemClock.uptimeMillis() - time1) + " ms pretouch = " + (time2 - time1) + " ms spenview = " + (time3 - time2) + " ms posttouch = " + (time4 - time3) + " ms action = " + action);
                        return true;
                    }
                    long time5 = SystemClock.uptimeMillis();
                    this.mTouchProcessingTime = SystemClock.uptimeMillis() - time1;
                    Log.v("SpenHwuiInView", "Performance touch process end total = " + (SystemClock.uptimeMillis() - time1) + " ms pretouch = " + (time2 - time1) + " ms spenview = " + (time3 - time2) + " ms posttouch = " + (time5 - time3) + " ms action = " + action);
                    return true;
                }
                return true;
            }
            Log.v("SpenHwuiInView", "Performance pretouch listener has consumed action = " + action);
            return true;
        }
        // Zoom-animation path: the event is shifted to canvas-local coordinates for the gesture
        // detector only.
        e.offsetLocation((float) (-this.mScreenStartX), (float) (-this.mScreenStartY));
        if (this.mGestureDetector == null) {
            return true;
        }
        this.mGestureDetector.onTouchEvent(e);
        return true;
    }

    @Override
    public void onTrimMemory(int level) {
        // Only level 80, TRIM_MEMORY_COMPLETE, drops native resources; lower levels are ignored.
        if (level == 80 && this.nativeCanvas != 0) {
            Log.d("SpenHwuiInView", "onTrimMemory. Force to clear gl resourced");
            Native_onTrimMemory(this.nativeCanvas);
            this.mIsMemoryTrimed = true;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d("SpenHwuiInView", "onWindowFocusChanged() - Start");
        // Pen sound follows window focus: it is registered when focus is gained and unregistered
        // when it is lost.
        if (hasWindowFocus) {
            Log.d("SpenHwuiInView", "onWindowFocusChanged() - hasWindowFocus : true");
            if (this.mSpenHapticSound != null) {
                this.mSpenHapticSound.registerPensoundSolution();
            }
        } else {
            Log.d("SpenHwuiInView", "onWindowFocusChanged() - hasWindowFocus : false");
            if (this.mSpenHapticSound != null) {
                this.mSpenHapticSound.unregisterPensoundSolution();
            }
        }
        Log.d("SpenHwuiInView", "onWindowFocusChanged() - End");
    }

    @Override
    public void pauseReplay() {
        // A native failure throws the SDK's recorded error, and a zero handle is silently ignored;
        // resume, position and speed behave the same way.
        if (this.nativeCanvas != 0 && !Native_pauseReplay(this.nativeCanvas)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    @Override
    public void resetExternalTexture(int textureId) {
    }

    @Override
    public void resumeReplay() {
        if (this.nativeCanvas != 0 && !Native_resumeReplay(this.nativeCanvas)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    /**
     * Argument for command 1: whether to stretch, and the target size in page units.
     */
    public static class StretchInfo {
        public boolean isStretch;
        public int stretchWidth;
        public int stretchHeight;
    }

    /**
     * Switches to a new page without animation. A null page clears native and Java state but
     * returns false; the same page returns true; a closed page or a running animation returns
     * false. Otherwise pending timers, temporary strokes, stroke frames, the zoom pad, the
     * recognizer and the control are ended. Then bitmaps are sized, the page stored, the
     * background listener updated and the native side loaded. A native failure clears mPageDoc but
     * still returns true.
     */
    @Override
    public synchronized boolean setPageDoc(SpenPageDoc pageDoc, boolean sendMsg) {
        boolean result = false;
        if (nativeCanvas == 0) {
            return result;
        }
        if (pageDoc == null) {
            Log.e("SpenHwuiInView", "setPageDoc is closed");
            Native_setPageDoc(nativeCanvas, null, sendMsg);
            mPageDoc = null;

        } else if (pageDoc.equals(mPageDoc)) {
            Log.e("SpenHwuiInView", "setPageDoc is same");
            result = true;
        } else if (!pageDoc.isValid()) {
            Log.e("SpenHwuiInView", "setPageDoc is closed");
        } else if (Native_isWorkingAnimation(nativeCanvas)
                || (mImageAnimation != null && mImageAnimation.isWorking())) {
            return result;
        } else {
            if (mSpenHapticSound != null && mEnableHapticSound) {
                mSpenHapticSound.registerPensoundSolution();
            }
            if (mShapeRecognitionTimer != null) {
                mShapeRecognitionTimer.cancel();
                mShapeRecognitionTimer = null;
            }
            if (mIsTemporaryStroking) {
                stopTemporaryStroke();
            }
            if (mStrokeFrame != null) {
                cancelStrokeFrame();
            }
            if (mNotePad != null && mNotePad.isEnabled()) {
                stopZoomPad();
            }
            if (mAutoRecognizer != null) {
                mAutoRecognizer.close();
            }
            this.closeControl();
            // createBitmap runs before the assignment because it compares against the previous
            // page's layer count.
            createBitmap(pageDoc);
            mPageDoc = pageDoc;
            if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                // True for an opaque background colour or for any background image. A colour with
                // alpha 0xFF gives true; a colour with alpha 0x80 gives true only when there is an
                // image.
                boolean isAlphaOpaque = (((mPageDoc.getBackgroundColor()) >> 24) & 0xFF) == 0xFF;
                boolean hasBGImage = mPageDoc.hasBackgroundImage();
                boolean isMagicPen = isAlphaOpaque | hasBGImage;
                if (isMagicPen != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(isMagicPen);
                    mMagicPenEnabled = isMagicPen;
                }
            }

            // With sendMsg true, the redraw and zoom-pad refresh happen later on the handler.
            if (Native_setPageDoc(nativeCanvas, mPageDoc, sendMsg)) {
                if (sendMsg) {
                    mSetPageDocHandler.sendEmptyMessage(0);
                }
            } else {
                mPageDoc = null;
            }
            result = true;
        }
        return result;
    }

    /**
     * Switches to a new page with a transition, under the same guards as the two-argument form. A
     * screenshot of the old page is taken before the switch and one of the new page after. If
     * either fails for lack of memory, the change completes without animation; otherwise the
     * native animation starts in the given direction. The vertical pan is set to startY without
     * animation.
     */
    @Override
    public boolean setPageDoc(SpenPageDoc pageDoc, int direction, int effect, float startY) {
        boolean result = false;
        if (nativeCanvas == 0) {
            return result;
        }
        if (pageDoc == null) {
            Log.e("SpenHwuiInView", "setPageDoc is closed");
            Native_setPageDoc(nativeCanvas, pageDoc, false);
            mPageDoc = null;
        } else if (pageDoc.equals(mPageDoc)) {
            Log.e("SpenHwuiInView", "setPageDoc is same");
            result = true;
        } else if (!pageDoc.isValid()) {
            Log.e("SpenHwuiInView", "setPageDoc is closed");
        } else if (Native_isWorkingAnimation(nativeCanvas)
                || (mImageAnimation != null && mImageAnimation.isWorking())) {
            return result;
        } else {
            if (mSpenHapticSound != null && mEnableHapticSound) {
                mSpenHapticSound.registerPensoundSolution();
            }
            if (mIsTemporaryStroking) {
                stopTemporaryStroke();
            }
            if (mStrokeFrame != null) {
                cancelStrokeFrame();
            }
            if (mNotePad != null && mNotePad.isEnabled()) {
                stopZoomPad();
            }
            Log.d("SpenHwuiInView", "setPageDoc, direction=" + direction);
            Native_setAnimationType(nativeCanvas, effect);
            boolean withAnimation;
            // First screenshot, taken with true before the page changes; failure switches to an
            // immediate load.
            if (!Native_saveScreenshotForAnimation(nativeCanvas, true)) {
                Log.e("SpenHwuiInView",
                        "setPageDoc. No enough memory1. Change to PAGE_TRANSITION_EFFECT_NONE");
                withAnimation = false;
            } else {
                withAnimation = true;
            }
            closeControl();
            createBitmap(pageDoc);
            mPageDoc = pageDoc;
            Native_setPan(nativeCanvas, 0.0f, startY, false);
            if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                boolean isAlphaOpaque = (((mPageDoc.getBackgroundColor()) >> 24) & 0xFF) == 0xFF;
                boolean hasBGImage = mPageDoc.hasBackgroundImage();
                boolean isMagicPen = isAlphaOpaque | hasBGImage;
                if (isMagicPen != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(isMagicPen);
                    mMagicPenEnabled = isMagicPen;
                }
            }
            if (!withAnimation) {
                if (Native_setPageDoc(nativeCanvas, mPageDoc, true)) {
                    mSetPageDocHandler.sendEmptyMessage(0);
                } else {
                    mPageDoc = null;
                }
            } else {
                // The page is loaded with setStroke false; the redraw message is sent only when
                // the second screenshot fails.
                Native_setPageDoc(nativeCanvas, mPageDoc, false);
                if (!Native_saveScreenshotForAnimation(nativeCanvas, false)) {
                    Log.e("SpenHwuiInView",
                            "setPageDoc. No enough memory2. Change to PAGE_TRANSITION_EFFECT_NONE");
                    mSetPageDocHandler.sendEmptyMessage(0);
                } else {
                    Native_startAnimation(nativeCanvas, direction);
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Updates the stored paint, the native blank colour and the page-drag handler's paint
     * together.
     */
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

    /**
     * Turns forced stretching on or off and sends the target size to native. The ratios are
     * recomputed from the current page size: a 2000-wide stretch on a 1000-wide page gives 2.0.
     * Geometry is refreshed afterwards because pan limits depend on stretch.
     */
    @Override
    public boolean setForceStretchView(boolean isStretch, int width, int height) {
        if (nativeCanvas == 0) {
            return false;
        }

        StretchInfo info = new StretchInfo();
        mIsStretch = isStretch;
        info.isStretch = isStretch;
        mStretchWidth = width;
        info.stretchWidth = width;
        mStretchHeight = height;
        info.stretchHeight = height;
        mStretchXRatio = 1;
        mStretchYRatio = 1;
        if (mIsStretch) {
            if (mBitmapWidth > 0) {
                mStretchXRatio = mStretchWidth / (float) mBitmapWidth;
            }
            if (mBitmapHeight > 0) {
                mStretchYRatio = mStretchHeight / (float) mBitmapHeight;
            }
        }

        ArrayList<Object> args = new ArrayList<Object>();
        args.add(info);
        // Command 1 passes the stretch info to the native canvas
        Native_command(nativeCanvas, 1, args, args.size());
        deltaZoomSizeChanged();

        return true;
    }

    /**
     * Replaces all highlights: the old ones are cleared first, then each entry is sent with its
     * rectangle, size and colour. A null list leaves none.
     */
    @Override
    public void setHighlight(ArrayList<SpenHighlightInfo> highlightInfoList) {
        if (nativeCanvas == 0) {
            return;
        }
        clearHighlight();
        mHighlightInfoList = highlightInfoList;
        if (mHighlightInfoList != null) {
            int size = mHighlightInfoList.size();
            for (int i = 0; i < size; i++) {
                SpenHighlightInfo info = mHighlightInfoList.get(i);
                Native_setHighLight(nativeCanvas, info.rect, info.size, info.color);
            }
        }
    }

    @Override
    public void setMaxHeight(int height) {
    }

    @Override
    public boolean setMaxZoomRatio(float ratio) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setMaxZoomRatio(nativeCanvas, ratio);
    }

    @Override
    public boolean setMinZoomRatio(float ratio) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setMinZoomRatio(nativeCanvas, ratio);
    }

    /**
     * Forwards the dotted-line settings and records the enabled flag that onZoom checks before
     * updating the line. intervals must be non-null because its length is read.
     */
    @Override
    public void setDottedLineEnabled(boolean enable, int width, int gap, int offset,
                                     float[] intervals, float scale) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_setDottedLineEnabled(nativeCanvas, enable, width, gap, offset, intervals, intervals.length, scale);
        mDottedLineEnable = enable;
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        if (mScroll != null) {
            mScroll.enableHorizontalScroll(enable);
        }
    }

    @Override
    public void setMouseWheelZoomEnabled(boolean enable) {
    }

    @Override
    public boolean setLongPressEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return false;
        }
        mIsLongPressEnable = enable;
        return true;
    }

    @Override
    public void setDoubleTapZoomable(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        mDoubleTapZoomable = enable;
    }

    /**
     * Applies eraser settings unless erasing is under way or info is null. The native values are
     * set first. The haptic helper then reads the size back from native, the zoom pad gets the
     * same settings and pointer image, and the listener is told.
     */
    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        if (nativeCanvas == 0) {
            return;
        }
        if (mIsEraserDrawing || info == null) {
            return;
        }
        // The eraser pointer is only shown when no tool type is mapped to the eraser action (5)
        if (mIsToolTip && mHoverPointer != null && mToolTip != null
                && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5){
            if (mIsStretch)
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size, mStretchXRatio, mStretchYRatio));
            else
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size));
        }
        Native_setEraserType(nativeCanvas, info.type);
        Native_setEraserSize(nativeCanvas, info.size);
        if (mSpenHapticSound != null) {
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

    /**
     * Installs a control as the active one. A null control throws; an old control is closed and
     * the zoom pad stopped. The new control gets the base listener and is fitted. Text-bearing
     * controls also get the text listener and the double-tap flag. The control is added to the
     * parent layout when one is set, and mIsControlSelect routes the rest of the current gesture
     * to it.
     */
    @Override
    public void setControl(SpenControlBase in) {
        if (nativeCanvas == 0) {
            return;
        }
        if (in == null) {
            SpenError.ThrowUncheckedException(7, " control instance must not be null");
        }
        if (mControl != null) {
            mControl.close();
            mControl = null;
        }
        Log.d("SpenHwuiInView", "setControl");
        if (mNotePad != null && mNotePad.isEnabled()) {
            stopZoomPad();
        }
        mIsControlSelect = true;
        mControl = in;
        mControl.setListener(new BaseControlListener());
        mControl.fit();
        if (mControl instanceof SpenControlTextBox) {
            ((SpenControlTextBox) mControl).setActionListener(new OnTextActionListener());
            ((SpenControlTextBox) mControl).setDisableDoubleTapTextSelection(mDisableDoubleTapTextSelection);
        } else if (mControl instanceof SpenControlShape) {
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
    public boolean setExternalTexture(int textureID, SpenTextureInfo[] info) {
        return false;
    }

    /**
     * Registers the background listener and reports the current state at once when it differs from
     * the last reported value; base is only checked for null.
     */
    @Override
    public void setBackgroundColorChangeListener(Object base,
            SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if (base == null) {
            return;
        }
        Log.d("SpenHwuiInView", "setBackgroundColorListener");
        mBackgroundColorChangeListener = listener;
        if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
            boolean isAlphaOpaque = (((mPageDoc.getBackgroundColor()) >> 24) & 0xFF) == 0xFF;
            boolean hasBGImage = mPageDoc.hasBackgroundImage();
            boolean isMagicPen = isAlphaOpaque | hasBGImage;
            if (isMagicPen != mMagicPenEnabled) {
                mBackgroundColorChangeListener.onChanged(isMagicPen);
                mMagicPenEnabled = isMagicPen;
            }
        }
    }

    @Override
    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mEraserChangeListener = listener;
    }

    @Override
    public void setColorPickerListener(SpenColorPickerListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mColorPickerListener = listener;
    }

    @Override
    public boolean setActionLinkEnabled(boolean enable) {
        return false;
    }

    @Override
    public void setHyperTextViewEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        mIsHyperText = enable;
        Native_setHyperTextViewEnabled(nativeCanvas, mIsHyperText);
    }

    @Override
    public void setAutoRecognition(boolean enable) {
        mbAutoRecogniztion = enable;
    }

    @Override
    public void setHorizontalSmartScrollEnabled(boolean enable,
            Rect firstPaddingRect, Rect lastPaddingRect, int minPadding, int minPageWidthRatio) {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null) {
            return;
        }
        mSmartScaleGestureDetector.enableHorizontalSmartScroll(enable, firstPaddingRect,
                lastPaddingRect, minPadding, minPageWidthRatio);
    }

    @Override
    public void setFlickListener(SpenFlickListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mFlickListener = listener;
    }

    @Override
    public void setHoverListener(SpenHoverListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mHoverListener = listener;
    }

    @Override
    public void setLongPressListener(SpenLongPressListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mLongPressListener = listener;
    }

    @Override
    public void setHyperTextListener(SpenHyperTextListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mHyperTextListener = listener;
    }

    @Override
    public void setActionLinkListener(SpenActionLinkListener listener) {
    }

    @Override
    public void setImageAnimationListener(SpenImageAnimationListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mImageAnimationListener = listener;
    }

    @Override
    public void setAutoReconitionListener(SpenSurfaceView.AutoRecognitionListener mListener) {
        mAutoReconitionListener = mListener;
    }

    /**
     * Opens the stroke frame again for an existing container. It requires a loaded page and
     * non-null arguments. It cancels with code 34 through the caller's listener when the camera is
     * blocked or in use, and does nothing while the zoom pad is on. The container is hidden, the
     * control's touch is paused for 30 ms, and a background bitmap is captured when needed before
     * SpenStrokeFrame.retake starts.
     */
    @Override
    public void retakeStrokeFrame(Activity activity, ViewGroup viewgroup,
            SpenObjectContainer stroke, SpenStrokeFrameListener listener) {
        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8,
                    "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }

        if (activity == null || viewgroup == null || stroke == null || listener == null) {
            throw new IllegalArgumentException("Arguments is null. activity = " + activity
                    + " viewgroup = " + viewgroup + " stroke = " + stroke + " listener = "
                    + listener);
        }
        boolean canUseCamera = SpenEngineUtil.checkMDMCameraLock(mContext);
        if (!canUseCamera) {
            listener.onCanceled(34, stroke);
            return;
        }
        if (SpenEngineUtil.isCameraInUse()) {
            listener.onCanceled(34, stroke);
            return;
        }
        if (mNotePad != null && mNotePad.isEnabled()) {
            return;
        }
        stroke.setVisibility(false);
        update();
        if (mControl != null) {
            mControl.setTouchEnabled(false);
        }
        Bitmap bgBitmap = null;
        // The first stroke object decides whether the background bitmap is needed
        Iterator<SpenObjectBase> it = ((SpenObjectContainer) stroke.getObject(0))
                .getObjectList().iterator();
        while (it.hasNext()) {
            SpenObjectBase strFrame = it.next();
            // Only type 1 children are checked, and the loop ends at the first one, whichever pen
            // it uses.
            if (strFrame.getType() != 1) {
                continue;
            }
            if (((SpenObjectStroke) strFrame).getPenName().equals(
                    "com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
                try {
                    bgBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight,
                            Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    Log.e("SpenHwuiInView", "Out of memory error");
                    return;
                }
                if (bgBitmap != null) {
                    Native_getBackgroundBitmap(nativeCanvas, bgBitmap);
                }
            }
            break;
        }
        mStrokeFrame = new SpenStrokeFrame();
        // captureCurrentView(true) supplies the full-view snapshot for the frame, along with the
        // pan, zoom ratio and screen start.
        mStrokeFrame.retake(activity, captureCurrentView(true), bgBitmap, mPageDoc.getWidth(),
                mPageDoc.getHeight(), mStrokeFrameType, stroke, mThisStrokeFrameListener,
                getPan(), getZoomRatio(), getFrameStartPosition(), viewgroup);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mControl != null) {
                    mControl.setTouchEnabled(true);
                }
            }
        }, 30);
    }

    /**
     * Sets the pointer icon through a wrapper around the scroll bar; a PlatformException is
     * logged.
     */
    @Override
    public void semSetPointerIcon(int pointerIconType, PointerIcon pointerIcon) {
        if (mScroll == null) {
            return;
        }
        try {
            ViewWrapper wrapperView = ViewWrapper.create(mContext, mScroll);
            wrapperView.setPointerIcon(pointerIconType, pointerIcon);
        } catch (PlatformException e1) {
            e1.printStackTrace();
        }
    }



    /**
     * Turns to or adds a neighbouring page. It refuses when there is no page, listener, ready
     * cache or handler, or while a forced drag runs. It first ends temporary strokes, stroke
     * frames, the zoom pad and replay. A null pageDoc moves to an existing neighbour; a non-null
     * one is added on the side given by direction, 0 for left and 1 for right. When the zoomed
     * page fits the screen width, the drag handler animates. Otherwise the page switches at once
     * and the listener gets onRelease and onFinish directly.
     */
    @Override
    public boolean setPageDocDrag(SpenPageDoc pageDoc, int direction) {
        if(nativeCanvas == 0) {
            return false;
        }

        if (mPageDoc == null) {
            Log.e("SpenHwuiInView", "page drag: mPageDoc is null");
            return false;
        }

        if (mPageDragListener == null) {
            Log.e("SpenHwuiInView", "page drag: mPageDragListener is null");
            return false;
        }

        if(!mIsDrawingCachePageDocCompleted) {
            Log.i("SpenHwuiInView", "page drag: drawing cache pagedoc is not completed");
            return false;
        }

        if(mPageDragHandler == null) {
            return false;
        }

        if(mPageDragHandler.isForceWorking()) {
            Log.i("SpenHwuiInView", "page drag: previous animation is not completed");
            return false;
        }

        if(mIsTemporaryStroking) {
            stopTemporaryStroke();
        }

        if(mStrokeFrame != null) {
            cancelStrokeFrame();
        }

        if (mNotePad != null && mNotePad.isEnabled()) {
            stopZoomPad();
        }

        if(getReplayState() != 0) {
            stopReplay();
        }

        if (pageDoc == null) {
            Log.d("SpenHwuiInView", "page drag: move page by button direction = " + (direction == 0 ? "left" : direction == 1 ? "right" : "none") + ", bigger than screen? " + (mRatioBitmapWidth > mScreenWidth));
            if (mRatioBitmapWidth <= mScreenWidth) {
                mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                if (direction == 1 && mNextPageDoc != null) {
                    mPageDragHandler.startAnimator(direction);
                    return true;
                } else if (direction == 0 && mPrevPageDoc != null) {
                    mPageDragHandler.startAnimator(direction);
                    return true;
                } else {
                    return false;
                }
            } else {
                if (direction == 1 && mNextPageDoc != null) {
                    setPageDocDrag(mPageDoc, mNextPageDoc, null, true);
                    Log.d("SpenHwuiInView", "page drag: onRelease & onFinish right");
                    mPageDragListener.onRelease(direction);
                    mPageDragListener.onFinish(direction);
                    return true;
                } else if (direction == 0 && mPrevPageDoc != null) {
                    setPageDocDrag(null, mPrevPageDoc, mPageDoc, true);
                    Log.d("SpenHwuiInView", "page drag: onRelease & onFinish left");
                    mPageDragListener.onRelease(direction);
                    mPageDragListener.onFinish(direction);
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            Log.d("SpenHwuiInView", "page drag: add page by button direction = " + (direction == 0 ? "left" : direction == 1 ? "right" : "none") + ", bigger than screen? " + (mRatioBitmapWidth > mScreenWidth));
            // Direction 2, logged as none, cannot add a page.
            if (direction == 2) {
                return false;
            }

            if (mRatioBitmapWidth <= mScreenWidth) {
                if (direction == 1) {
                    mNextPageDoc = pageDoc;
                } else if (direction == 0) {
                    mPrevPageDoc = pageDoc;
                }
                createBitmap(mPrevPageDoc, mNextPageDoc);
                // The native cache is loaded on this thread before the drag animation starts.
                Native_setPageDocDrag(nativeCanvas, mPrevPageDoc, mNextPageDoc);
                mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                mPageDragHandler.startAnimator(direction);
                return true;
            } else {
                if (direction == 1) {
                    setPageDocDrag(mPageDoc, pageDoc, mNextPageDoc, true);
                    Log.d("SpenHwuiInView", "page drag: onRelease & onFinish right");
                    mPageDragListener.onRelease(direction);
                    mPageDragListener.onFinish(direction);
                } else if (direction == 0 && mPrevPageDoc != null) {
                    setPageDocDrag(mPrevPageDoc, pageDoc, mPageDoc, true);
                    Log.d("SpenHwuiInView", "page drag: onRelease & onFinish left");
                    mPageDragListener.onRelease(direction);
                    mPageDragListener.onFinish(direction);
                }
                return true;
            }
        }
    }

    /**
     * Loads pageDoc as the current page and the given pages as its neighbours. setPageDoc runs
     * first, and its failure ends the call. Neighbour bitmaps are sized before the fields are
     * replaced, because createBitmap compares against the old neighbours. With no neighbours the
     * caches count as ready. Otherwise they are marked not ready and loaded on an AsyncTask when
     * onMultiThread is true, or on this thread when it is false.
     */
    @Override
    public boolean setPageDocDrag(final SpenPageDoc prevPageDoc, SpenPageDoc pageDoc, final SpenPageDoc nextPageDoc, boolean onMultiThread) {
        Log.w("SpenHwuiInView", "page drag : onMultiThread = " + onMultiThread);
        if(getReplayState() != 0) {
            stopReplay();
        }

        if(!setPageDoc(pageDoc, true)) {
            return false;
        }

        if (mPageDragListener == null) {
            Log.e("SpenHwuiInView", "page drag: mPageDragListener is null");
            return false;
        }

        createBitmap(prevPageDoc, nextPageDoc);
        mPrevPageDoc = prevPageDoc;
        mNextPageDoc = nextPageDoc;

        if(mIsTemporaryStroking) {
            stopTemporaryStroke();
        }

        if (mStrokeFrame != null) {
            cancelStrokeFrame();
        }

        if (mNotePad != null && mNotePad.isEnabled()) {
            stopZoomPad();
        }

        if(prevPageDoc == null && nextPageDoc == null) {
            mIsDrawingCachePageDocCompleted = true;
        } else {
            mIsDrawingCachePageDocCompleted = false;
            if (onMultiThread) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            Native_setPageDocDrag(nativeCanvas, prevPageDoc, nextPageDoc);
                        } catch (Exception e) {
                            Log.e("SpenHwuiInView", "page drag: Native_setPageDocDrag failed", e);
                        }
                        return null;
                    }
                }).execute();
            } else {
                Native_setPageDocDrag(nativeCanvas, prevPageDoc, nextPageDoc);
            }
        }

        return true;
    }

    @Override
    public void setPageDragListener(SpenPageDragListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mPageDragListener = listener;
    }

    @Override
    public void setPageEffectListener(SpenPageEffectListener listener) {
        mPageEffectListener = listener;
    }

    /**
     * Pans with animation. A positive pan on either axis, with an open text-bearing control, turns
     * off that control's cursor check during the scroll.
     */
    @Override
    public void setPan(PointF pt) {
        if(nativeCanvas == 0) {
            return;
        }

        if ((pt.x > 0 || pt.y > 0)
                && mControl != null && mControl instanceof SpenTextBoxInterface) {
            if (mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox)mControl).setCheckCursorOnScroll(false);
            } else if (mControl instanceof SpenControlShape) {
                ((SpenControlShape)mControl).setCheckCursorOnScroll(false);
            }
        }
        Native_setPan(nativeCanvas, pt.x, pt.y, true);
    }

    /**
     * Adds the scroll bar to the first non-null parent it receives, and keeps the parent for
     * controls and the zoom pad.
     */
    @Override
    public void setParent(ViewGroup parent) {
        if(mScroll != null) {
            if (mScroll.getParent() == null && parent != null) {
                parent.addView(mScroll);
            }
        }

        mParentLayout = parent;
    }

    @Override
    public void setPenChangeListener(SpenPenChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mPenChangeListener = listener;
    }

    /**
     * Stores the listener and, the first time a non-null one arrives while a context exists,
     * registers the pen insert broadcast receiver; close() unregisters it.
     */
    @Override
    public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mPenDetachmentListener = listener;
        if (mPenDetachmentListener != null && mContext != null && mDetachReceiver == null) {
            IntentFilter filter = new IntentFilter("com.samsung.pen.INSERT");
            filter.addAction("com.samsung.pen.INSERT");
            mDetachReceiver = new DetachReceiver();
            mContext.registerReceiver(mDetachReceiver, filter);
        }
    }

    /**
     * Applies pen settings unless a stroke is being drawn or info is null. A nonzero sizeLevel
     * replaces info.size with the converted size, changing the caller's object. The cache, tooltip
     * pointer, native pen, zoom pad and haptic helper are updated, and the listener gets the
     * possibly changed info.
     */
    @Override
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        if(nativeCanvas == 0) {
            return;
        }

        if (!mIsStrokeDrawing) {
            if (info == null) {
                return;
            }
            Log.i("SpenHwuiInView", "<<=== setPenSettingInfo =====");
            Log.i("SpenHwuiInView", "setPenSettingInfo name=" + info.name);
            Log.i("SpenHwuiInView", "setPenSettingInfo size=" + info.size);
            Log.i("SpenHwuiInView", "setPenSettingInfo sizeLevel=" + info.sizeLevel);
            Log.i("SpenHwuiInView", "setPenSettingInfo color=" + info.color);
            if (info.sizeLevel != 0) {
                info.size = SpenEngineUtil.convertSizeLevelToSize(mContext, info.name, info.sizeLevel);
                Log.i("SpenHwuiInView", "setPenSettingInfo size2=" + info.size);
            }
            Log.i("SpenHwuiInView", "===== setPenSettingInfo ===>>");
            mPenInfo.name = info.name;
            mPenInfo.size = info.size;
            mPenInfo.sizeLevel = info.sizeLevel;
            mPenInfo.color = info.color;
            mPenInfo.isCurvable = info.isCurvable;
            mPenInfo.isEraserEnabled = info.isEraserEnabled;
            mPenInfo.advancedSetting = info.advancedSetting;
            if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                    && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5
                    && getToolTypeAction(3) != 5) {
                Drawable drawable = mToolTip.getDrawableImage(info.name, info.color, info.size);
                mHoverPointer.setPointerDrawable(drawable);
                // The pen hover point is set only when tool type 2 is mapped to action 2 or 8.
                if (getToolTypeAction(2) == 2 || getToolTypeAction(2) == 8) {
                    mHoverPointer.setPenHoverPoint(info.name);
                }
            }
            Native_setPenStyle(nativeCanvas, info.name);
            Native_setPenColor(nativeCanvas, info.color);
            Native_setPenSize(nativeCanvas, info.size);
            Native_enablePenCurve(nativeCanvas, info.isCurvable);
            Native_setAdvancedSetting(nativeCanvas, info.advancedSetting);
            if (mNotePad != null) {
                mNotePad.setPenSettingInfo(info);
                if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null) {
                    mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
                }
            }
            if (mSpenHapticSound != null) {
                mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativeCanvas));
            }
            if (mPenChangeListener != null) {
                mPenChangeListener.onChanged(info);
            }
        }
    }

    /**
     {@inheritDoc}
     */
    @Override
    public void setPenTooltipImage(String key, Drawable tooltipImage) {
        if (mToolTip != null) {
            mToolTip.setPenTooltipImage(key, tooltipImage);
        }
    }

    @Override
    public void setPostDrawListener(SpenDrawListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        Log.d("SpenHwuiInView", "Register setPostDrawListener");
        mPostDrawListener = listener;
    }

    @Override
    public void setPreDrawListener(SpenDrawListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        Log.d("SpenHwuiInView", "Register setPreDrawListener");
        mPreDrawListener = listener;
    }

    @Override
    public void setPreTouchListener(SpenTouchListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mPreTouchListener = listener;
    }

    @Override
    public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mRemoverChangeListener = listener;
    }

    /**
     * Applies remover settings; a null info throws error 7. Remover types 0 and 1 select pointer
     * images of size 20 and 40. The native values are then set, the haptic helper reads the size
     * back, and the zoom pad and listener are updated.
     */
    @Override
    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
        if(nativeCanvas == 0) {
            return;
        }

        if (info == null) {
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
        }
        if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                && getToolTypeAction(2) !=5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            if (info.type == 0) {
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
        if (mSpenHapticSound != null) {
            mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeCanvas));
        }
        if (mNotePad != null) {
            mNotePad.setRemoverSettingInfo(info);
            if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null) {
                mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
            }
        }
        if (mRemoverChangeListener != null) {
            mRemoverChangeListener.onChanged(info);
        }
    }

    @Override
    public void setReplayListener(SpenLayeredReplayListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mLayeredReplayListener = listener;
    }

    @Override
    public void setReplayListener(SpenReplayListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mReplayListener = listener;
    }

    @Override
    public void setReplayPosition(int position) {
        if(nativeCanvas == 0) {
            return;
        }

        if (!Native_setReplayPosition(nativeCanvas, position)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    @Override
    public void setReplaySpeed(int speed) {
        if(nativeCanvas == 0) {
            return;
        }

        if (!Native_setReplaySpeed(nativeCanvas, speed)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    @Override
    public void setScrollBarEnabled(boolean enable) {
        if(nativeCanvas == 0) {
            return;
        }

        if(mScroll != null) {
            mScroll.enableScroll(enable);
        }
    }

    @Override
    public void setSelectionChangeListener(SpenSelectionChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mSelectionChangeListener = listener;
    }

    /**
     * Applies the selection type; a null info throws error 7. The pointer shows the selection
     * image under the same tooltip conditions as the other settings.
     */
    @Override
    public void setSelectionSettingInfo(SpenSettingSelectionInfo info) {
        if(nativeCanvas == 0) {
            return;
        }

        if (info == null) {
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
        }
        if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(info.type));
        }
        Native_setSelectionType(nativeCanvas, info.type);

        if (mSelectionChangeListener != null) {
            mSelectionChangeListener.onChanged(info);
        }
    }

    @Override
    public void setSetPageDocListener(SpenSetPageDocListener listener) {
        mSpenSetPageDocListener = listener;
    }

    @Override
    public void setShapeChangeListener(SpenShapeChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mShapeChangeListener = listener;
    }

    /**
     * Applies shape line and fill settings, clearing the pointer image under the tooltip
     * conditions, then notifies the shape listener.
     */
    @Override
    public void setShapeSettingInfo(SpenSettingShapeInfo info) {
        if(nativeCanvas == 0) {
            return;
        }

        if (info == null) {
            return;
        }
        if (mIsToolTip && mHoverPointer != null
                && getToolTypeAction(1) != 5
                && getToolTypeAction(2) !=5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(null);
        }
        Native_setShapeLineSize(nativeCanvas, info.lineSize);
        Native_setShapeLineColor(nativeCanvas, info.lineColor);
        Native_enableShapeLineStroke(nativeCanvas, info.isStroke);
        Native_setShapeFillColor(nativeCanvas, info.fillColor);
        Native_enableShapeFill(nativeCanvas, info.isFillEnabled);

        if (mShapeChangeListener != null) {
            mShapeChangeListener.onChanged(info);
        }
    }

    /**
     * Turns smart scaling on or off for the given region; a null region throws error 7.
     */
    @Override
    public void setSmartScaleEnabled(boolean enabled, Rect region, int minWidth, int minHeight, float sensitivity) {
        if(nativeCanvas == 0) {
            return;
        }

        if (region == null) {
            SpenError.ThrowUncheckedException(7, " region instance must not be null");
        }
        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.enableSmartScale(enabled, region, minWidth, minHeight, sensitivity);
        }
    }

    @Override
    public void setTextChangeListener(SpenTextChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mTextChangeListener = listener;
    }







	/**
	 * Sets a static flag on SpenTextBox, so the setting applies to every text box in the process
	 * and not only this view's. Returns false when there is no native canvas.
	 */
	public boolean setTextCursorEnabled(boolean enabled)
	{
		if (nativeCanvas != 0L)
		{
			SpenTextBox.mHoverCursorEnable = enabled;
			return true;
		}
		return false;
	}

	public void setTextScrollListener(SpenTextScrollListener listener)
	{
		return;
	}

	/**
	 * With an open control, the setting goes to a text-bearing control, and the listener for the
	 * object's type gets it with code 2. Without a control, the setting is stored for new text and
	 * the pointer image may be cleared. A negative size becomes 10 scaled by canvas width over 200
	 * (50 for a width of 1000), a negative style becomes 0, and both listeners get the setting
	 * with code 1.
	 */
	public void setTextSettingInfo(SpenSettingTextInfo textInfo) {

		if (nativeCanvas == 0 || textInfo == null) {
			return;
		}

		Log.d("SpenHwuiInView", "setTextSettingInfo()\n" +
				"font size = " + textInfo.size);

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

			if (mIsToolTip && mHoverPointer != null
					&& getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5) {
				mHoverPointer.setPointerDrawable(null);
			}

			if (mTextSettingInfo != null) {
				if (mTextSettingInfo.size < 0) {
					// Default font size scales with the canvas width
					double stdWidth = 200;
					float stdSize = 10;
					mTextSettingInfo.size = stdSize * (float) (getCanvasWidth() / stdWidth);
				}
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

	/**
	 * Maps a device tool type to an action. The call is ignored while erasing, and a stroke in
	 * progress is cancelled. For tool types other than 5, an open control accepts touches unless
	 * the new action is 5. The scroll bar, pointer image (for tool type 2 only), zoom pad and
	 * native canvas are then updated in that order.
	 */
	public void setToolTypeAction(int toolType, int toolTypeAction) {

		if (nativeCanvas == 0 || mIsEraserDrawing) {
			return;
		}

		if (mIsStrokeDrawing) {
			Log.d("SpenHwuiInView", "setToolTypeAction : now stroke drawing");
			cancelStroke();
		}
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
			if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null) {
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}

		Native_setToolTypeAction(nativeCanvas, toolType, toolTypeAction);
	}

	public void setTouchListener(SpenTouchListener listener) {
		if (nativeCanvas != 0L) {
			mTouchListener = listener;
		}
	}

	/**
	 * Delegates to native and returns its result; false without a native canvas.
	 */
	public boolean setTransparentBackgroundColor(boolean transGestures, int alpha)
	{
		if (nativeCanvas == 0L)
			return false;

		return Native_setTransparentBackgroundColor(nativeCanvas, transGestures, alpha);
	}

	/**
	 * Delegates to native and returns its result; false without a native canvas.
	 */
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

	/**
	 * Applies zoom and pan natively, then refreshes the zoom pad with the stored values; the zoom
	 * animation calls this once per step.
	 */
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

	/**
	 * Passes the distance straight to native.
	 */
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

	/**
	 * Closes any control before starting; a native failure throws the recorded error.
	 */
	public void startReplay() {

		closeControl();

		if (nativeCanvas == 0L) {
			return;
		}

		if (!Native_startReplay(nativeCanvas)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}

	/**
	 * Stops the zoom pad, then starts a temporary stroke on the native side; getTemporaryStroke
	 * later reads its strokes.
	 */
	public void startTemporaryStroke() {

		if (nativeCanvas == 0L) {
			return;
		}

		if (mNotePad != null && mNotePad.isEnabled()) {
			stopZoomPad();
		}
		mIsTemporaryStroking = true;
		Native_startTemporaryStroke(nativeCanvas);
	}

	/**
	 * Opens the floating zoom pad. It needs a native canvas, pad, parent layout and page, and
	 * returns when the pad is already on or a stroke frame is open. Controls, erasing, and
	 * temporary and current strokes are ended, and the pad is added to the parent. A reference
	 * background and one bitmap per layer are allocated, and the first layer is filled from
	 * native. The pad starts with the current geometry before native is told the pad is on.
	 */
	public void startZoomPad() {

		Log.d("SpenHwuiInView", "startZoomPad() called");

		if (nativeCanvas == 0L || mNotePad == null || mParentLayout == null || mPageDoc == null || mNotePad.isEnabled()) {
			return;
		}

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

		for (int i = 0; i < mPageDoc.getLayerCount(); i++){
			Bitmap current = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
			mZoomPadLayer.add(current);
		}

		// Only the first layer bitmap is filled here; the rest stay empty as allocated.
		drawPartOfNativeLayer(mZoomPadLayer.get(0), new RectF(0, 0, mBitmapWidth, mBitmapHeight));

		mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
		mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
		mNotePad.setLayer(mZoomPadLayer);
		mNotePad.start(mParentLayout, mBitmapWidth, mBitmapHeight);
		mNotePad.setReference(background);
		Native_setNotePadState(nativeCanvas, true);
	}

	/**
	 * Stops the recognizer only while its morph animation runs.
	 */
	public void stopAnimation() {

		if (mAutoRecognizer != null && mIsMorphing) {
			mAutoRecognizer.stop();
		}
	}

	/**
	 * A native failure throws the recorded error.
	 */
	public void stopReplay() {

		if (nativeCanvas == 0L) {
			return;
		}

		if (!Native_stopReplay(nativeCanvas)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}

	/**
	 * Ends the temporary stroke and refreshes the zoom pad.
	 */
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

	/**
	 * Stops the pad and recycles its layer bitmaps; the native pad state is reset in the action
	 * listener's onStop.
	 */
	public void stopZoomPad(){

		if (nativeCanvas == 0L || mNotePad == null) {
			return;
		}

		mNotePad.stop();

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

	/**
	 * Reports false whether or not a native canvas exists.
	 */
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

	/**
	 * Starts a stroke frame for the given strokes. It requires a loaded page and non-null
	 * arguments. A blocked or busy camera cancels with code 33, and an open zoom pad ends the
	 * call. The strokes are moved from the page into a container, which is wrapped with an empty
	 * rendered container in a hidden, unrotatable parent marked as a first take.
	 * SpenStrokeFrame.take then starts with a snapshot and, when needed, a background bitmap.
	 */
	public void takeStrokeFrame(Activity activity, ViewGroup mainLayout, List<SpenObjectStroke> strokeList, SpenStrokeFrameListener listener) {
		if (mPageDoc == null || !mPageDoc.isValid()) {
			SpenError.ThrowUncheckedException(8, "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
		}

		if (activity == null || mainLayout == null || strokeList == null || listener == null) {
			throw new IllegalArgumentException("Arguments is null. activity = " + activity + " viewgroup = "
						+ mainLayout + " stroke = " + strokeList+ " listener = " + listener);
		}

		if (!SpenEngineUtil.checkMDMCameraLock(mContext)) {
			SpenObjectContainer obj = new SpenObjectContainer();
			listener.onCanceled(33, obj);
			return;
		}

		if (SpenEngineUtil.isCameraInUse()) {
			listener.onCanceled(33, null);
			return;
		}

		if (mNotePad != null && mNotePad.isEnabled()) {
			return;
		}

		// The stroke container starts with an empty image object, followed by the strokes.
		SpenObjectContainer strokeContainer = new SpenObjectContainer();
		strokeContainer.appendObject(new SpenObjectImage());

		for (SpenObjectStroke stroke : strokeList) {
			mPageDoc.removeObject(stroke);
			strokeContainer.appendObject(stroke);
		}

		update();

		SpenObjectContainer rendered = new SpenObjectContainer();
		rendered.appendObject(new SpenObjectImage());

		SpenObjectContainer input = new SpenObjectContainer();
		input.setRotatable(false);
		input.setVisibility(false);
		input.appendObject(strokeContainer);
		input.appendObject(rendered);
		input.setExtraDataInt("STROKE_FRAME", 1);

		mUpdateStrokeFrameListener = listener;
		Bitmap background = null;
		// strokeList must not be empty, since its first stroke's pen name decides whether a page
		// background bitmap is captured.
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
	 * Redraws after page changes. Bitmaps are first matched to the page's layers, then native
	 * redraws, the background listener is told if the background state changed, and the zoom pad
	 * is refreshed. The colour test reads the alpha byte, where 0xFF means opaque.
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
		updateNotepad();
	}

	/**
	 * Applies a redo batch. A null or empty batch is logged and ignored, a native failure throws
	 * the recorded error, and the open control is refitted or closed.
	 */
	public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {

		if (nativeCanvas == 0L) {
			return;
		}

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

	/**
	 * Does nothing while a replay is playing or paused, that is, while getReplayState is nonzero.
	 */
	public void updateScreen() {

		if (nativeCanvas == 0L) {
			return;
		}
		if (getReplayState() != 0) {
			return;
		}
		Log.d("SpenHwuiInView", "updateScreen");
		Native_updateScreen(nativeCanvas);
	}

	/**
	 * Like updateRedo, except that an open stroke frame is cancelled first.
	 */
	public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {

		if (nativeCanvas == 0L)
			return;

		if (userDataList == null || userDataList.length == 0) {
			Log.e("SpenHwuiInView", "The parameter 'userDataList' cannot be null.");
			return;
		}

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

	/**
	 * Redraws through the native animated update and updates the background listener. Unlike
	 * update, it neither resizes layer bitmaps nor refreshes the zoom pad.
	 */
	public synchronized void updateWithAnimation() {

		boolean flag;

		if (nativeCanvas == 0L) {
			return;
		}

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


    /**
     * Receives smart-scale gestures and turns them into pan, zoom and flick calls.
     */
    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {

        @Override
        public boolean onFlick(int direction) {
            boolean ret = false;

            if(nativeCanvas!= 0) {

                Log.d("SpenHwuiInView", "onFlick direction = " + direction);

                // A flick during a page animation, image animation or page drag is swallowed by
                // returning true.
                boolean turningPage = Native_isWorkingAnimation(nativeCanvas) ||
                        (mImageAnimation != null && mImageAnimation.isWorking()) ||
                        (mPageDragHandler != null && mPageDragHandler.isWorking());

                if (turningPage == false) {
                    if (mFlickListener != null) {
                        ret = mFlickListener.onFlick(direction);
                    }
                } else {
                    ret = true;
                }
            }
            return ret;

        }

        @Override
        public void onChangePan(float panX, float panY) {
            if(nativeCanvas!= 0) {
                // style 3: control that is kept open while panning
                if((mControl != null)&&(mControl.getStyle() != 3))
                    closeControl();
                setPan(new PointF(panX, panY));
            }
        }


        @Override
        public void onChangeScale(float scaleFactor, float pivotX, float pivotY) {
            // Any control except one with style 3 is closed before zooming.
            if((mControl != null)&&(mControl.getStyle() != 3))
                closeControl();

            setZoom(scaleFactor, pivotX, pivotY);
        }

        @Override
        public void onUpdate() {
        }

        @Override
        public void onUpdateScreenFrameBuffer() {
        }

    }

    /**
     * Routes text events from a text-bearing control to the listener for the object's type.
     */
    private class OnTextActionListener implements SpenTextBoxInterface.ActionListener {

        // object types: 2 = text box, 7 = shape

        @Override
        public void onFocusChanged(boolean hasFocus) {
            if (mControl != null) {
                SpenObjectBase textBox = mControl.getObjectBase();
                if (textBox != null) {
                    if (textBox.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onFocusChanged(hasFocus);
                        }
                    } else if (textBox.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextFocusChanged(hasFocus);
                        }
                    }
                }
            }
        }

        @Override
        public void onMoreButtonDown(SpenObjectShape objectShape) {
            if (objectShape.getType() == 2) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) objectShape);
                }
            } else if(objectShape.getType() == 7) {
                if (mShapeChangeListener != null) {
                    mShapeChangeListener.onTextMoreButtonDown(objectShape);
                }
            }
        }

        @Override
        public boolean onSelectionChanged(int start, int end) {
            // For type 2 the text listener's answer is returned; in every other case the result is
            // true.
            if (mControl != null) {
                SpenObjectBase textBox = mControl.getObjectBase();
                if (textBox != null) {
                    if (textBox.getType() == 2) {
                        if (mTextChangeListener != null) {
                            return mTextChangeListener.onSelectionChanged(start, end);
                        }
                    } else if(textBox.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextSelectionChanged(start, end);
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onSettingTextInfoChanged(SpenSettingTextInfo settingTextInfo) {
            // Changes made inside the control are reported with code 0.
            if (mControl != null) {
                SpenObjectBase textBox = mControl.getObjectBase();
                if (textBox != null) {
                    if (textBox.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onChanged(settingTextInfo, 0);
                        }
                    } else if(textBox.getType() == 7){
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextChanged(settingTextInfo,0);
                        }
                    }
                }
            }
        }

        @Override
        public void onUpdateCursorRect(RectF cursorRect) {
            if (mControl != null) {
                SpenObjectBase textBox = mControl.getObjectBase();
                if (textBox != null) {
                    if (textBox.getType() == 2) {
                        if (mTextChangeListener != null) {

                        }
                    } else if(textBox.getType() == 7) {
                        if (mShapeChangeListener != null) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Connects the zoom pad to this view; the pad's crops, pans, canvas moves, touches and stop
     * all come back here.
     */
    private class OnNotePadActionListener implements SpenNotePad.ActionListener {

        @Override
        public void onCancelStroke() {
            Log.i("SpenHwuiInView", "onCancelStroke() ");
            cancelStroke();
        }

        @Override
        public boolean onCropBitmap(Bitmap padBitmap, RectF rect, boolean bFullUpdate) {
            // A partial update converts the pad's view rectangle to page space, grows it to whole
            // pixels, crops that region into the pad bitmap and returns true. A full update
            // refreshes the first layer bitmap from native and returns false.
            boolean bCompleted = false;

            if(nativeCanvas!= 0) {
                Log.i("SpenHwuiInView", " onCropBitmap() " + bFullUpdate);
                if (!bFullUpdate) {

                    Log.d("SpenHwuiInView", " crop partial update floating pad");

                    SpenEngineUtil.absoluteCoordinate(rect, rect, mDeltaX, mDeltaY, mRatio);

                    Rect frameRect = new Rect();
                    SpenEngineUtil.ExtendRectFromRectF(frameRect, rect);
                    rect.set(frameRect);
                    drawPartOfNativeLayer(padBitmap, rect);
                    bCompleted = true;

                } else {

                    Log.d("SpenHwuiInView", " crop FULL update floating pad");
                    drawPartOfNativeLayer(mZoomPadLayer.get(0), new RectF(0, 0, mBitmapWidth, mBitmapHeight));
                }
            }
            return bCompleted;
        }

        /**
         * Pans without animation, then pushes the resulting geometry back to the pad.
         */
        @Override
        public void onChangePan(float panX, float panY) {
            if(nativeCanvas!= 0) {

                Log.i("SpenHwuiInView", " onChangePan() ");

                Native_setPan(nativeCanvas, panX, panY, false);
                updateScreen();

                if ((mNotePad != null) && (mNotePad.isEnabled())) {
                    mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                    mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
                }
            }
        }

        @Override
        public boolean onMoveCanvas(float deltaY) {
            // Shifts the page vertically by deltaY, truncated to int: a start of 100 moved by
            // -30.5 becomes 69. The native canvas, the pad and the control are then updated to the
            // new start.
            boolean bMoved = false;

            if(nativeCanvas!= 0) {
                Log.i("SpenHwuiInView", "onMoveCanvas() " + mScreenStartY);

                mScreenStartY = (int) (mScreenStartY + deltaY);
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
                Native_updateScreen(nativeCanvas);
                if (mControl != null)
                    mControl.fit();

                bMoved = true;
            }
            return bMoved;
        }

        @Override
        public boolean onPreTouch(MotionEvent event) {

            // Lets the pre-touch listener here, and the post-touch listener below, see pad touches
            // and consume them, as onTouchEvent does.
            if (mPreTouchListener != null && mPreTouchListener.onTouch(mView, event)) {
                Log.v("SpenHwuiInView", "Performance pretouch listener has consumed action = " + event.getAction());
                return true;
            }

            return false;
        }

        @Override
        public boolean onPostTouch(MotionEvent event) {

            if (mTouchListener != null && mTouchListener.onTouch(mView, event)) {
                Log.v("SpenHwuiInView", "Performance posttouch listener has consumed action = " + event.getAction());
                return true;
            }

            return false;
        }

        @Override
        public void onSizeChanged() {
            // Centres the page vertically in the view again and pushes the geometry to native and
            // the pad.
            Log.i("SpenHwuiInView", " onSizeChanged() ");
            if (mNotePad != null) {
                mScreenStartY = (int) ((float) (mScreenHeight - mRtoBmpItstScrHeight) / 2f);
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            }
        }

        @Override
        public void onStop() {
            // Tells native the pad is off and removes the pad. It then recomputes geometry and the
            // Y start, redraws, refits the control and informs the zoom pad listener.
            Log.d("SpenHwuiInView", " onStop() called");
            if(nativeCanvas!= 0) {
                Native_setNotePadState(nativeCanvas, false);

                if (mParentLayout != null)
                    mParentLayout.removeView(mNotePad);

                getVariableForOnUpdateCanvas();

                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                updateScreen();
                if (mControl != null)
                    mControl.fit();

                if (mZoomPadListener != null)
                    mZoomPadListener.onStop();
            }
        }

        @Override
        public void onUpdate(MotionEvent event) {
            // Passes pad touches to the native canvas unchanged.
            if ((nativeCanvas != 0) && (mPageDoc != null) && (event != null)) {

                Native_onTouch(nativeCanvas, event, event.getToolType(0));

            }
        }

        @Override
        public void onViewTouchEvent(MotionEvent event, float offsetX, float offsetY, float scaleX, float scaleY) {

            // Rebuilds the pad touch as a single-pointer event in canvas-local coordinates: x
            // times scaleX, plus offsetX, minus the screen start. With x 10, scale 2, offset 300
            // and start 150, this gives 170. The other event fields are copied, and the new event
            // is recycled after the native call.
            if((nativeCanvas!= 0) && (mNotePad != null)) {
                float x, y;
                x = event.getX();
                y = event.getY();
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                long downTime = event.getDownTime();
                long eventTime = event.getEventTime();
                int metaState = event.getMetaState();
                int buttonState = event.getButtonState();
                float xPrecision = event.getXPrecision();
                float yPrecision = event.getYPrecision();
                int deviceId = event.getDeviceId();
                int edgeFlags = event.getEdgeFlags();
                int source = event.getSource();
                int flags = event.getFlags();

                int pointerCount = 1;
                MotionEvent.PointerProperties[] pointerPropertiesArr = new MotionEvent.PointerProperties[pointerCount];
                pointerPropertiesArr[0] = new MotionEvent.PointerProperties();
                pointerPropertiesArr[0].toolType = event.getToolType(0);

                MotionEvent.PointerCoords[] pointerCoordsArr = new MotionEvent.PointerCoords[pointerCount];
                pointerCoordsArr[0] = new MotionEvent.PointerCoords();
                pointerPropertiesArr[0].id = 0;
                pointerCoordsArr[0].x = x * scaleX + offsetX - mScreenStartX;
                pointerCoordsArr[0].y = y * scaleY + offsetY - mScreenStartY;

                MotionEvent newMotionEvent = MotionEvent.obtain(downTime, eventTime, action, pointerCount,
                        pointerPropertiesArr, pointerCoordsArr, metaState, buttonState, xPrecision, yPrecision,
                        deviceId, edgeFlags, source, flags
                );
                Native_onTouch(nativeCanvas, newMotionEvent, newMotionEvent.getToolType(0));
                newMotionEvent.recycle();
            }
        }
    }


    private class OnImageAnimationListener implements SpenGLImageAnimation.Listener {

        @Override
        public void onUpdate(RectF rect, float alpha) {
            // Each step marks the image animation active and sends its rectangle with alpha
            // normalised to 0..1, so 255 becomes 1.0 and 128 about 0.5.
            if(nativeCanvas!= 0) {
                Native_setImgAniState(nativeCanvas, 1);
                Native_updateImgAniParams(nativeCanvas, rect, alpha/255);
                Native_updateScreen(nativeCanvas);
            }
        }

        @Override
        public void onFinish() {
            // Marks the image animation finished, redraws once more and tells the listener.
            if(nativeCanvas!= 0)
            {
                Native_setImgAniState(nativeCanvas, 0);
                Native_updateScreen(nativeCanvas);

                Log.d("SpenHwuiInView", "onCompleleImageAnimation()");
                if (mImageAnimationListener != null)
                    mImageAnimationListener.onCompleleImageAnimation();
            }
        }
    }





    /**
     * Fades the overlay during morphing. Alpha starts at 200 and drops by 50 on each update down
     * to a floor of 50, giving 200, 150, 100, 50, 50. Finishing ends the temporary stroke and
     * resets alpha to 200.
     */
    private class OnMorphingAnimation implements SpenMorphingAnimationHandler.Listener {
        private int mAlpha = 200;
        @Override
        public void onFinish() {
            update();
            stopTemporaryStroke();
            cancelStroke();
            mAlpha = 200;
        }

        @Override
        public void onUpdate(ArrayList<SpenObjectBase> srcList, ArrayList<SpenObjectBase> dstList) {
            drawTemporaryObject(srcList, dstList, mAlpha);

            mAlpha -= 50;
            if (mAlpha < 50) {
                mAlpha = 50;
            }
        }
    }





    /**
     * Forwards taps, long presses and flings from the gesture detector.
     */
    private class OnGestureListener implements GestureDetector.OnGestureListener {
        private OnGestureListener() {
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onDown(MotionEvent e) {
            return false;
        }

        /**
         * Single taps go to native with the device tool type; false is always returned.
         */
        public boolean onSingleTapUp(MotionEvent ev) {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                SpenHwuiInView.Native_onSingleTapUp(SpenHwuiInView.this.nativeCanvas, ev, ev.getToolType(0));
            }
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /**
         * Runs a long press only when touch is not skipped and long press is enabled. A drawing or
         * erasing gesture counts only while its path is no longer than MIN_STROKE_LENGTH. The
         * listener is then told, the drawing flags and haptic stroke are reset, and native
         * receives the long press.
         */
        public void onLongPress(MotionEvent ev) {
            Log.d("SpenHwuiInView", "onLongPress");
            if (SpenHwuiInView.this.nativeCanvas != 0 && !SpenHwuiInView.this.mIsSkipTouch) {
                if (SpenHwuiInView.this.mIsLongPressEnable) {
                    // A long press during drawing only counts while the stroke is still short.
                    if (SpenHwuiInView.this.mIsStrokeDrawing || SpenHwuiInView.this.mIsEraserDrawing) {
                        SpenHwuiInView.this.mTouchMeasure.setPath(SpenHwuiInView.this.mTouchPath, false);
                        if (SpenHwuiInView.this.mTouchMeasure.getLength() > SpenHwuiInView.this.MIN_STROKE_LENGTH) {
                            return;
                        }
                        SpenHwuiInView.this.resetEraserInfo();
                    }
                    if (SpenHwuiInView.this.mLongPressListener != null) {
                        Log.d("SpenHwuiInView", "mLongPressListener.onLongPressed");
                        SpenHwuiInView.this.mLongPressListener.onLongPressed(ev);
                    }
                    SpenHwuiInView.this.mIsEraserDrawing = false;
                    SpenHwuiInView.this.mIsStrokeDrawing = false;
                    if (SpenHwuiInView.this.mSpenHapticSound != null) {
                        SpenHwuiInView.this.mSpenHapticSound.cancelStroke();
                    }
                    SpenHwuiInView.Native_onLongPress(SpenHwuiInView.this.nativeCanvas, ev, ev.getToolType(0));
                }
            }
        }

        /**
         * A fling reaches the smart-scale detector only when the first event's tool type is mapped
         * to action 1.
         */
        public boolean onFling(MotionEvent e1, MotionEvent ev, float velocityX, float velocityY) {
            if (e1 == null || SpenHwuiInView.this.getToolTypeAction(e1.getToolType(0)) != 1 || SpenHwuiInView.this.mSmartScaleGestureDetector == null) {
                return false;
            }
            SpenHwuiInView.this.mSmartScaleGestureDetector.onFling(e1, ev, velocityX, velocityY);
            return true;
        }
    }

    private class OnGestureDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        private OnGestureDoubleTapListener() {
        }

        public boolean onDoubleTap(MotionEvent event) {
            if (SpenHwuiInView.this.mNotePad == null || !SpenHwuiInView.this.mNotePad.isEnabled()) {
                // Refused when double-tap zoom is off, when the tap's tool action is 0, 2, 3, 4, 5
                // or 8, when a control is open, or when a replay is active.
                if (!SpenHwuiInView.this.mDoubleTapZoomable || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 2 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 3 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 4 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 5 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 8 || SpenHwuiInView.this.getToolTypeAction(event.getToolType(0)) == 0 || SpenHwuiInView.this.mControl != null || SpenHwuiInView.this.getReplayState() != 0) {
                    return false;
                }
                Log.d("SpenHwuiInView", "one finger double tab");
                if (SpenHwuiInView.this.mPageDragHandler != null && SpenHwuiInView.this.mPageDragHandler.isWorking()) {
                    SpenHwuiInView.this.mPageDragHandler.finish(false);
                }
                // Toggle between fit-to-width and 1.5 times fit-to-width.
                float zoom;
                // The test compares the zoomed page width with the screen width. For a 1080-wide
                // screen and page, a tap at ratio 1.0 animates to 1080 × 1.5 / 1080 = 1.5, and a
                // tap at any other ratio animates back to 1.0.
                if (SpenHwuiInView.this.mRatioBitmapWidth == SpenHwuiInView.this.mScreenWidth) {
                    zoom = (((float) SpenHwuiInView.this.mScreenWidth) * 1.5f) / ((float) SpenHwuiInView.this.mBitmapWidth);
                } else {
                    zoom = ((float) SpenHwuiInView.this.mScreenWidth) / ((float) SpenHwuiInView.this.mBitmapWidth);
                }
                if (SpenHwuiInView.this.mSpenZoomAnimation != null) {
                    SpenHwuiInView.this.mSpenZoomAnimation.startAnimation(event.getX(), event.getY(), SpenHwuiInView.this.mRatio, zoom);
                }
            }
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    /**
     * Connects an active control to this view. Object changes trigger a redraw and closing removes
     * the control. Requests for coordinates, scrolling, pixels and backgrounds are answered from
     * view state.
     */
    private class BaseControlListener implements SpenControlBase.ActionListener {
        private BaseControlListener() {
        }

        public void onObjectChanged(ArrayList<SpenObjectBase> list) {
            Log.d("SpenHwuiInView", "onObjectChanged");
            if (SpenHwuiInView.this.nativeCanvas != 0 && SpenHwuiInView.this.mControl != null) {
                if (SpenHwuiInView.this.mControlListener != null) {
                    SpenHwuiInView.this.mControlListener.onObjectChanged(list);
                }
                SpenHwuiInView.this.update();
            }
        }

        public void onMenuSelected(ArrayList<SpenObjectBase> list, int index) {
            if (SpenHwuiInView.this.mControlListener != null) {
                SpenHwuiInView.this.mControlListener.onMenuSelected(list, index);
            }
        }

        /**
         * Removes the control view, clears the page selection, and clears mControl before telling
         * the listener. It redraws only if the page still has objects.
         */
        public void onClosed(ArrayList<SpenObjectBase> list) {
            Log.d("SpenHwuiInView", "BaseControlListener onClosed");
            if (!(SpenHwuiInView.this.mControl == null || SpenHwuiInView.this.mParentLayout == null)) {
                SpenHwuiInView.this.mParentLayout.removeView(SpenHwuiInView.this.mControl);
            }
            if (SpenHwuiInView.this.mPageDoc != null && SpenHwuiInView.this.mPageDoc.isValid()) {
                try {
                    SpenHwuiInView.this.mPageDoc.selectObject((SpenObjectBase) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SpenHwuiInView.this.mControl = null;
            if (SpenHwuiInView.this.mControlListener != null) {
                SpenHwuiInView.this.mControlListener.onClosed(list);
            }
            if (SpenHwuiInView.this.mPageDoc != null && SpenHwuiInView.this.mPageDoc.isValid()) {
                if (SpenHwuiInView.this.mPageDoc.getObjectCount(true) > 0) {
                    SpenHwuiInView.this.update();
                }
            }
        }

        /**
         * The frame is the visible page area, in view coordinates.
         */
        public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo coordinateInfo) {
            coordinateInfo.frameRect.set(SpenHwuiInView.this.mScreenStartX, SpenHwuiInView.this.mScreenStartY, SpenHwuiInView.this.mScreenStartX + SpenHwuiInView.this.mRtoBmpItstScrWidth, SpenHwuiInView.this.mScreenStartY + SpenHwuiInView.this.mRtoBmpItstScrHeight);
            coordinateInfo.pan = SpenHwuiInView.this.getPan();
            coordinateInfo.zoomRatio = SpenHwuiInView.this.getZoomRatio();
        }

        /**
         * Adds the requested offset to the native pan and applies it with animation.
         */
        public void onRequestScroll(float dx, float dy) {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                PointF pt = new PointF();
                SpenHwuiInView.Native_getPan(SpenHwuiInView.this.nativeCanvas, pt);
                pt.x += dx;
                pt.y += dy;
                SpenHwuiInView.Native_setPan(SpenHwuiInView.this.nativeCanvas, pt.x, pt.y, true);
            }
        }

        public void onRectChanged(RectF rect, SpenObjectBase obj) {
            if (SpenHwuiInView.this.mControlListener != null) {
                SpenHwuiInView.this.mControlListener.onRectChanged(rect, obj);
            }
        }

        public void onRotationChanged(float degree, SpenObjectBase obj) {
            if (SpenHwuiInView.this.mControlListener != null) {
                SpenHwuiInView.this.mControlListener.onRotationChanged(degree, obj);
            }
        }

        /**
         * A background snapshot is given only when the host view is a SurfaceView.
         */
        public Bitmap onRequestBackground() {
            if (SpenHwuiInView.this.mView instanceof SurfaceView) {
                return SpenHwuiInView.this.captureCurrentView(true);
            }
            return null;
        }

        public Drawable onRequestHoveringImage() {
            return SpenHwuiInView.this.mHoverPointer == null ? null : SpenHwuiInView.this.mHoverPointer.getPointerDrawable();
        }

        /**
         * Schedules a visibility redraw for the control's object, ignoring null or empty lists.
         * Each request cancels any pending request of the opposite kind. An immediate request
         * calls native at once with the control's object handle. Otherwise a reused runnable
         * redraws the list's first object 20 ms later.
         */
        public void onVisibleUpdated(ArrayList<SpenObjectBase> objectList, boolean isVisible, boolean isImmediate) {
            Log.d("SpenHwuiInView", "onVisibleUpdated : " + "visible = " + (isVisible ? "true" : "false") + ", drawImmediately = " + (isImmediate ? "true" : "false"));
            if (objectList == null) {
                Log.d("SpenHwuiInView", "onVisibleUpdated : objectList is null.");
            } else if (objectList.size() == 0 || objectList.get(0) == null) {
                Log.d("SpenHwuiInView", "onVisibleUpdated : the size of list is zero.");
            } else if (!isVisible) {
                if (SpenHwuiInView.this.mTextVisibleUpdateRunnable != null) {
                    SpenHwuiInView.this.mTextUpdateHandler.removeCallbacks(SpenHwuiInView.this.mTextVisibleUpdateRunnable);
                }
                if (isImmediate) {
                    Log.d("SpenHwuiInView", "onVisibleUpdated : handle = " + SpenHwuiInView.this.mControl.getObjectBase().getRuntimeHandle());
                    SpenHwuiInView.Native_inVisibleUpdate(SpenHwuiInView.this.nativeCanvas, SpenHwuiInView.this.mControl.getObjectBase().getRuntimeHandle(), false, false);
                    return;
                }
                if (SpenHwuiInView.this.mTextInvisibleUpdateRunnable == null) {
                    SpenHwuiInView.this.mTextInvisibleUpdateRunnable = new UpdateRunnable(SpenHwuiInView.this.mPageDoc, objectList.get(0), false);
                } else {
                    SpenHwuiInView.this.mTextInvisibleUpdateRunnable.setPageDoc(SpenHwuiInView.this.mPageDoc);
                    SpenHwuiInView.this.mTextInvisibleUpdateRunnable.setObject(objectList.get(0));
                }
                SpenHwuiInView.this.mTextUpdateHandler.postDelayed(SpenHwuiInView.this.mTextInvisibleUpdateRunnable, 20);
            } else if (isVisible) {
                if (SpenHwuiInView.this.mTextInvisibleUpdateRunnable != null) {
                    SpenHwuiInView.this.mTextUpdateHandler.removeCallbacks(SpenHwuiInView.this.mTextInvisibleUpdateRunnable);
                }
                if (isImmediate) {
                    Log.d("SpenHwuiInView", "onVisibleUpdated : handle = " + SpenHwuiInView.this.mControl.getObjectBase().getRuntimeHandle());
                    SpenHwuiInView.Native_inVisibleUpdate(SpenHwuiInView.this.nativeCanvas, SpenHwuiInView.this.mControl.getObjectBase().getRuntimeHandle(), true, true);
                    return;
                }
                if (SpenHwuiInView.this.mTextVisibleUpdateRunnable == null) {
                    SpenHwuiInView.this.mTextVisibleUpdateRunnable = new UpdateRunnable(SpenHwuiInView.this.mPageDoc, objectList.get(0), true);
                } else {
                    SpenHwuiInView.this.mTextVisibleUpdateRunnable.setPageDoc(SpenHwuiInView.this.mPageDoc);
                    SpenHwuiInView.this.mTextVisibleUpdateRunnable.setObject(objectList.get(0));
                }
                SpenHwuiInView.this.mTextUpdateHandler.postDelayed(SpenHwuiInView.this.mTextVisibleUpdateRunnable, 20);
            }
        }

        public int onRequestPixel(int x, int y) {
            int pixel;
            if (SpenHwuiInView.this.nativeCanvas == 0) {
                Log.e("SpenHwuiInView", "onRequestPixel : nativeCanvas is not created");
                pixel = 0;
            } else {
                pixel = SpenHwuiInView.Native_getCanvasPixel(SpenHwuiInView.this.nativeCanvas, x, y);
            }
            return pixel;
        }
    }


    /**
     * Delayed visibility redraw for one object. It does nothing if the canvas is gone, the page is
     * closed, or the object is unset.
     */
    private class UpdateRunnable implements Runnable {
        private SpenPageDoc doc;
        private SpenObjectBase obj;
        private final boolean isVisible;

        UpdateRunnable(SpenPageDoc _doc, SpenObjectBase _obj, boolean _isVisible) {
            this.doc = _doc;
            this.obj = _obj;
            this.isVisible = _isVisible;
        }

        public void run() {
            if (SpenHwuiInView.this.nativeCanvas == 0 || this.doc == null || !this.doc.isValid() || this.obj == null) {
                Log.d("SpenHwuiInView", "onVisibleUpdated : UpdateRunnable.. invalid state");
                return;
            }
            Log.d("SpenHwuiInView", "onVisibleUpdated : UpdateRunnable.. isVisible = " + (this.isVisible ? "true" : "false"));
            if (this.isVisible) {
                SpenHwuiInView.Native_inVisibleUpdate(SpenHwuiInView.this.nativeCanvas, this.obj.getRuntimeHandle(), true, true);
            } else {
                SpenHwuiInView.Native_inVisibleUpdate(SpenHwuiInView.this.nativeCanvas, this.obj.getRuntimeHandle(), false, false);
            }
        }

        public void setPageDoc(SpenPageDoc pageDoc) {
            this.doc = pageDoc;
        }

        public void setObject(SpenObjectBase obj) {
            this.obj = obj;
        }
    }

    /**
     * Connects the page-drag animation to the native canvas and the page listener.
     */
    private class OnPageDragListener implements SpenGLPageDragHandler.Listener {
        private OnPageDragListener() {
        }

        /**
         * Creates the shadow bitmap on first use, sends the drag state and rectangles, and redraws
         * unless this is the final frame.
         */
        public void onDrawAnimation(Rect beforeRight, Rect prevRect, Rect beforeLeft, Rect nextRect, Rect afterLeft, int state, boolean finished) {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                SpenHwuiInView.this.createShadowDragBitmap();
                SpenHwuiInView.Native_setDragState(SpenHwuiInView.this.nativeCanvas, state);
                SpenHwuiInView.Native_updateDragRects(SpenHwuiInView.this.nativeCanvas, new RectF(beforeRight), new RectF(prevRect), new RectF(beforeLeft), new RectF(nextRect), new RectF(afterLeft));
                if (!finished) {
                    SpenHwuiInView.Native_updateScreen(SpenHwuiInView.this.nativeCanvas);
                }
            }
        }

        public void onUpdate() {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                SpenHwuiInView.this.onUpdateCanvas(null, false);
            }
        }

        public void onDrag() {
            if (SpenHwuiInView.this.mPageDragListener != null) {
                SpenHwuiInView.this.mPageDragListener.onDrag();
            }
        }

        public void onRelease(int direction) {
            if (SpenHwuiInView.this.mPageDragListener != null) {
                Log.v("SpenHwuiInView", new StringBuilder().append("page drag: onRelease ").append(direction == 0 ? "left" : direction == 1 ? "right" : "none").toString());
                SpenHwuiInView.this.mPageDragListener.onRelease(direction);
            }
        }

        // direction: 0 = left, 1 = right, anything else = none
        public void onFinish(int direction, float x) {
            // For direction 0 with a previous page, the previous page becomes current and the old
            // current page becomes next; direction 1 mirrors this. The native cache for that side
            // is loaded, the page size taken from the new current page, geometry recomputed and
            // the listener told. Any other direction only reports 2. Afterwards the view redraws
            // and touch skipping is lifted.
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                SpenPageDoc temp;
                if (direction == 0) {
                    if (SpenHwuiInView.this.mPrevPageDoc != null) {
                        temp = SpenHwuiInView.this.mNextPageDoc;
                        SpenHwuiInView.this.mNextPageDoc = SpenHwuiInView.this.mPageDoc;
                        SpenHwuiInView.this.mPageDoc = SpenHwuiInView.this.mPrevPageDoc;
                        SpenHwuiInView.this.mPrevPageDoc = temp;
                        SpenHwuiInView.Native_loadCachePageDoc(SpenHwuiInView.this.nativeCanvas, 0);
                        SpenHwuiInView.this.mBitmapWidth = SpenHwuiInView.this.mPageDoc.getWidth();
                        SpenHwuiInView.this.mBitmapHeight = SpenHwuiInView.this.mPageDoc.getHeight();
                    }
                    SpenHwuiInView.this.deltaZoomSizeChanged();
                    if (SpenHwuiInView.this.mPageDragListener != null) {
                        Log.v("SpenHwuiInView", "page drag: onFinish left");
                        SpenHwuiInView.this.mPageDragListener.onFinish(0);
                    }
                } else if (direction == 1) {
                    if (SpenHwuiInView.this.mNextPageDoc != null) {
                        temp = SpenHwuiInView.this.mPrevPageDoc;
                        SpenHwuiInView.this.mPrevPageDoc = SpenHwuiInView.this.mPageDoc;
                        SpenHwuiInView.this.mPageDoc = SpenHwuiInView.this.mNextPageDoc;
                        SpenHwuiInView.this.mNextPageDoc = temp;
                        SpenHwuiInView.Native_loadCachePageDoc(SpenHwuiInView.this.nativeCanvas, 1);
                        SpenHwuiInView.this.mBitmapWidth = SpenHwuiInView.this.mPageDoc.getWidth();
                        SpenHwuiInView.this.mBitmapHeight = SpenHwuiInView.this.mPageDoc.getHeight();
                    }
                    SpenHwuiInView.this.deltaZoomSizeChanged();
                    if (SpenHwuiInView.this.mPageDragListener != null) {
                        Log.v("SpenHwuiInView", "page drag: onFinish right");
                        SpenHwuiInView.this.mPageDragListener.onFinish(1);
                    }
                } else {
                    Log.v("SpenHwuiInView", "page drag: onFinish none");
                    if (SpenHwuiInView.this.mPageDragListener != null) {
                        SpenHwuiInView.this.mPageDragListener.onFinish(2);
                    }
                }
                SpenHwuiInView.this.onUpdateCanvas(null, false);
                SpenHwuiInView.this.mIsSkipTouch = false;
            }
        }

        /**
         * Resets the native drag state to 0 once the animation has fully ended.
         */
        public void onFinished() {
            if (SpenHwuiInView.this.nativeCanvas != 0) {
                Log.d("SpenHwuiInView", "page drag: onFinished()");
                SpenHwuiInView.Native_setDragState(SpenHwuiInView.this.nativeCanvas, 0);
            }
        }
    }





}
