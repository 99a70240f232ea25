/*
 * Wraps a native pen canvas, addressed by the nativeCanvas handle, behind the
 * SpenInViewHWUIInterface calls a host view makes. Touch and hover events, tool settings, zoom,
 * pan, replay, capture and page changes are forwarded to static native methods, and private
 * handlers such as onZoom, onSelectObject and onUpdateCanvas keep the Java-side caches, helper
 * objects and listeners in step. Pan and zoom (mDeltaX, mDeltaY, mRatio) together with the page
 * and view sizes are turned by getVariableForOnUpdateCanvas into a visible frame, and the scroll
 * bar, page-drag handler, zoom pad, controls and highlights all read that frame. A selected object
 * gets a SpenControlBase added to the parent layout, and touches reach it before the native
 * canvas. The previous and next pages are cached for page drags. Construction needs a nonzero
 * native handle; close releases helpers and listeners and finalizes the native objects on the main
 * thread, after which most methods return at once because nativeCanvas is 0.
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
import com.samsung.android.sdk.pen.util.SpenTextureInfo;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.spen.libwrapper.CscFeatureWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.engine.hyperlink.CustomLinkify;
import com.samsung.android.sdk.pen.engine.hyperlink.DateTimeLinkify;
import com.samsung.android.sdk.pen.engine.hyperlink.Patterns;
import com.samsung.android.sdk.pen.engine.hyperlink.SpenTextSpan;
import com.samsung.android.sdk.pen.SpenError;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import android.annotation.TargetApi;
import android.os.Looper;
import android.os.Trace;
import android.view.KeyEvent;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.util.SpenControlUtil;
import java.util.TimerTask;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingShapeInfo;
import android.view.PointerIcon;
import com.samsung.android.sdk.pen.recognition.SPenRecognitionWorker;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.Surface;
import java.util.List;
import android.view.SurfaceView;

class SpenInfinityInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
	
    private static final String TAG = "SpenInfinityInView";
	private static final boolean USE_NATIVE_HIGHLIGHT = false;
    /**
     * DBG is true only on builds whose Build.TYPE is "eng"; onTouchEvent then writes every input
     * position as a systrace section through printTrace, so the tracing cost never reaches user
     * builds.
     */
    private static final boolean DBG = "eng".equals(Build.TYPE);
    private static final int SDK_VERSION = Build.VERSION.SDK_INT;
    /**
     * Replay states compared against getReplayState(). close, setPageDocDrag and updateScreen
     * treat any value other than REPLAY_STATE_STOPPED (0) as a running or paused replay and act on
     * that.
     */
    public static final int REPLAY_STATE_STOPPED = 0;
    public static final int REPLAY_STATE_PLAYING = 1;
    public static final int REPLAY_STATE_PAUSED = 2;
    public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
    public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
    public static final int PAGE_TRANSITION_EFFECT_NONE = 2;
    public static final int PAGE_TRANSITION_EFFECT_TYPE_SHADOW = 0;
    public static final int PAGE_TRANSITION_EFFECT_TYPE_SLIDE = 1;
    /**
     * Capture flags combine bitwise: CAPTURE_ALL is 0x10000000 | 0x01000000 | 0x111, which is
     * 0x11000111. capturePage(float) always uses it, and capturePage(float, int) uses the same
     * value when given type 0.
     */
    public static final int CAPTURE_FOREGROUND_ALL = 0x111;
    public static final int CAPTURE_BACKGROUND_COLOR = 0x10000000;
    public static final int CAPTURE_BACKGROUND_IMAGE = 0x01000000;
    public static final int CAPTURE_STROKE = 0x00000001;
    public static final int CAPTURE_IMAGE = 0x00000100;
    public static final int CAPTURE_TEXTBOX = 0x00000010;
    public static final int CAPTURE_ALL = CAPTURE_BACKGROUND_COLOR | CAPTURE_BACKGROUND_IMAGE | CAPTURE_FOREGROUND_ALL;
    public static final int CAPTURE_NONE = 0;
    public static final int RECOGNITION_FAILURE_ACTION_REMOVE_STROKE = 0;
    public static final int RECOGNITION_FAILURE_ACTION_REMAIN_STROKE = 1;
    /**
     * Command codes for Native_command. Most calls below pass the matching literal instead of the
     * constant: 1 with a stretch update, 2 and 9 for captures, 10 for display info, 11 for a
     * capture with margins, 12 for the drag shadow and 13 for a partial layer render.
     */
    private static final int NATIVE_COMMAND_STRETCH = 0x0001;
    private static final int NATIVE_COMMAND_CROP = 0x0002;
    private static final int NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO = 3;
    private static final int NATIVE_COMMAND_PENBUTTON_SELECTION_ENABLE = 5;
    private static final int NATIVE_COMMAND_CAPTUREPAGE_TRANSPARENT = 6;
    private static final int NATIVE_COMMAND_CAPTUREPAGE = 9;
    private static final int NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO_2 = 10;
    private static final int NATIVE_COMMAND_CAPTUREPAGE_WITH_BLANK_COLOR = 11;
    private static final int NATIVE_COMMAND_SET_DRAG_SHADOW = 12;
    private static final int NATIVE_COMMAND_CROP_RECT = 13;
    private static final int NATIVE_COMMAND_SET_LOCALE = 8;
    private static final float RECOGNITION_CONNECTION_TRESHOLD = (float) 70;
    /**
     * Values kept under the STROKE_FRAME extra-data key of a stroke-frame container: 1 marks a
     * frame made by takeStrokeFrame that still has to be appended to the page, 2 marks a container
     * already on the page.
     */
    private static final int STROKE_FRAME_TAKE = 1;
    private static final int STROKE_FRAME_RETAKE = 2;
    private static final String STROKE_FRAME_KEY = "STROKE_FRAME";
    /**
     * Screen orientation read in onLayout; onHoverHyperText swaps the display width and height for
     * the two landscape values when it clips the link preview rectangle to the screen.
     */
    private int mScreenOrientation;
    /**
     * Drawing functor handed to SpenHwuiHandler. It and nativeCanvas are zeroed together by
     * finalizeOnHwuiThread, so the native release is posted at most once.
     */
    private long mNativeHwuiFunctor = 0;
    private SpenHwuiHandler mHwuiHandler = null;
    private Activity mActivity = null;

    /**
     * Handle returned by Native_init. Almost every method returns early when it is 0, which is the
     * state after a failed init and after finalizeOnHwuiThread has run.
     */
    private long nativeCanvas;
    private Context mContext = null;
    private Resources mSdkResources = null;
    private SpenNotePad mNotePad;
    /**
     * The current page plus the cached neighbours used by page drags; OnPageDragListener.onFinish
     * rotates the three fields when a turn completes, and setPageDocDrag replaces them.
     */
    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;
    /**
     * One ARGB bitmap per layer of the current page while the zoom pad is open. startZoomPad fills
     * it and stopZoomPad recycles every bitmap and empties the list.
     */
    private ArrayList<Bitmap> mZoomPadLayer = null;
    private SpenSettingPenInfo mPenInfo;
    /**
     * Last opacity state reported to mBackgroundColorChangeListener, starting as true; update,
     * updateWithAnimation and the setPageDoc methods only call the listener when a newly computed
     * value differs from it.
     */
    private boolean mMagicPenEnabled = true;
    /**
     * The control shown for the current selection, or null. BaseControlListener.onClosed sets it
     * back to null and removes the view from the parent layout.
     */
    private SpenControlBase mControl;
    private SpenControlListener mControlListener = null;
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenRemoverChangeListener mRemoverChangeListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenDrawListener mPreDrawListener = null;
    private SpenDrawListener mPostDrawListener = null;
    private SpenFlickListener mFlickListener = null;
    private SpenHoverListener mHoverListener = null;
    private SpenPageEffectListener mPageEffectListener = null;
    private SpenHyperTextListener mHyperTextListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenReplayListener mReplayListener = null;
    private SpenLayeredReplayListener mLayeredReplayListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenTextScrollListener mTextScrollListener = null;
    private SpenSelectionChangeListener mSelectionChangeListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenStrokeFrameListener mThisStrokeFrameListener = null;
    private SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenZoomListener mZoomListener = null;
    private SpenZoomPadListener mZoomPadListener = null;
    private SpenPageDragListener mPageDragListener = null;
    private SpenImageAnimationListener mImageAnimationListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private OrientationEventListener mOrientationListener = null;
    private SpenSetPageDocListener mSpenSetPageDocListener = null;
    private SpenActionLinkListener mActionLinkListener = null;
    private SpenActionLink mActionLink;
    private SpenSettingTextInfo mTextSettingInfo = null;
    /**
     * Highlights set through setHighlight. Null means none; clearHighlight only calls the native
     * clear while this list is non-null, and updateHighlight resends each entry after a zoom.
     */
    private ArrayList<SpenHighlightInfo> mHighlightInfoList = null;
    /**
     * Objects of the current selection. onSelectObject replaces it on every call and close sets it
     * to null.
     */
    ArrayList<SpenObjectBase> mSelectObjectList = null;
    private ActionLinkSelectListener mActionLinkTouchListener = null;

    /**
     * Broadcast receiver registered once, by the first setPenDetachmentListener call with a
     * listener, and unregistered by close.
     */
    private DetachReceiver mDetachReceiver = null;
    /**
     * Set by onTrimMemory when GL resources are dropped; onActivityResumed restores them only
     * while this is set and then clears it.
     */
    private boolean mIsMemoryTrimed = false;
    private ContextMenu mContextMenu = null;

    /**
     * Infinity View attached screen properties.
     */
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    /**
     * Page size times the zoom ratio, and times the stretch ratios while stretched, in view
     * pixels.
     */
    private int mRatioBitmapWidth = 0;
    private int mRatioBitmapHeight = 0;
    /**
     * The zoomed page size clipped to the view size, i.e. the visible page frame; mScreenStartX
     * and mScreenStartY place this frame centered in the view.
     */
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;

	/**
	 * Handler that closes an action link 3 seconds after onActionLink shows it. onActionLink
	 * removes the previous runnable before creating a new handler and posting again.
	 */
	private Handler mActionLinkHandler = null;
    private Runnable mActionLinkRunnable;
    private SpenZoomAnimation mSpenZoomAnimation;

    private SpenGLImageAnimation mImageAnimation;

    private SpenHapticSound mSpenHapticSound;
    private SpenStrokeFrame mStrokeFrame;
    /**
     * Debounced runnables used by BaseControlListener.onVisibleUpdated. Each is created once and
     * then reused by changing its page and object; posting one removes any pending post of the
     * other.
     */
    private UpdateRunnable mTextInvisibleUpdateRunnable;
    private UpdateRunnable mTextVisibleUpdateRunnable;
    /**
     * Path of the current stroke, recorded by onTouchLongPressSkip and measured in onLongPress to
     * tell a long press from a stroke that has already moved.
     */
    private PathMeasure mTouchMeasure;
    private Path mTouchPath;

    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    /**
     * Whether tool-specific hover icons are shown. The setting methods only replace the hover
     * pointer drawable while this is true, and onHoverEvent only forwards events to the hover
     * pointer then.
     */
    private boolean mIsToolTip = false;
    private final int HOVER_INTERVAL = 300;
    /**
     * System time of the first hover move over a link span, or -1 while no preview wait is
     * pending. onHoverHyperText compares it with the 300 ms interval.
     */
    private long mHoverEnterTime = -1;
    private SpenHyperTextSpan mHoverSpan = null;
    private SpenTextMeasure mTextMeasure = null;
    /**
     * When true, touch and hover events stop after the control and text-cue checks. onTouchEvent
     * decides it on each ACTION_DOWN and onHoverEvent on each hover enter; page-drag completion
     * and drawTemporaryObject also reset it.
     */
    private boolean mIsSkipTouch = true;
    private boolean mIsLongPressEnable = true;
    /**
     * Milliseconds the previous touch event took to process. The skip thresholds in onTouchEvent
     * and onHoverEvent grow by this amount, and each ACTION_DOWN resets it to 0 after its own
     * check.
     */
    private long mTouchProcessingTime = 0;
    /**
     * Pan (page coordinates of the frame's top-left corner) and zoom ratio, as last received by
     * onZoom.
     */
    private float mDeltaX = 0.0f;
    private float mDeltaY = 0.0f;
    private float mRatio = 1.0f;
    /**
     * Largest allowed pan in page coordinates, recomputed by getVariableForOnUpdateCanvas; the
     * zoom pad and the scroll bar receive these values.
     */
    private float mMaxDeltaX = 0.0f;
    private float mMaxDeltaY = 0.0f;
    private Paint mBlackPaint = null;
    private boolean mDottedLineEnable = false;
    private boolean mDoubleTapZoomable = true;
    private boolean mIsHyperText = false;
    /**
     * True from setControl until the next gesture starts, so the rest of the gesture during which
     * a control was created is passed to that control; see onTouchControl.
     */
    private boolean mIsControlSelect = false;
    /**
     * Id of the thread that ran construct. onUpdateCanvas calls invalidate only on that thread and
     * postInvalidate from any other.
     */
    private long mThreadId = 0;
    private View mView = null;
    private ViewGroup mParentLayout = null;
    private int mStrokeFrameType = STROKE_FRAME_TAKE;
    private Toast mRemoverToastMessage = null;
    private boolean mIsStretch = false;
    private int mStretchWidth = 0;
    private int mStretchHeight = 0;
    /**
     * Stretch width and height divided by the page size, set by setForceStretchView; both are 1.0
     * while the view is not stretched or the page size is still 0.
     */
    private float mStretchXRatio = 1.0f;
    private float mStretchYRatio = 1.0f;
    /**
     * Cleared once createShadowDragBitmap has sent the shadow bitmap, so later drag frames skip
     * building it; an out-of-memory failure leaves it set for another try.
     */
    private boolean mInitDragShadowBitmap = true;
    private DisplayInfo mDisplayInfo = null;
    /**
     * True while a stroke is drawn: set by onStartDrawStroke, cleared by onEndDrawStroke,
     * cancelStroke and onTouchLongPressSkip. setPenSettingInfo is ignored meanwhile, and haptics
     * and auto recognition only follow touches while it is set.
     */
    private boolean mIsStrokeDrawing = false;
    private boolean mIsEraserDrawing = false;
    /**
     * Longest touch path, in pixels, that still counts as a long press during a stroke;
     * constructDisplay converts the 15 dp default using the display density.
     */
    private float MIN_STROKE_LENGTH = 15.0f;
    /**
     * Copied to text and shape controls by setControl. The constructor reads it from a platform
     * feature flag and forces it to true when that lookup fails.
     */
    private boolean mDisableDoubleTapTextSelection = true;
    /**
     * Set by onTouchControl when the tool action is 7 and cleared when a control is closed on
     * lift; onSelectObject passes it to new text and shape controls as the soft-keyboard flag.
     */
    private boolean mIsTouchPre = false;
    private boolean mEnableHapticSound = true;
    /**
     * True between startTemporaryStroke and stopTemporaryStroke; page changes and the zoom pad
     * stop a running temporary stroke first.
     */
    private boolean mIsTemporaryStroking = false;
    private final int RECOGNITION_TOUCH_UP_INTERVAL_MS = 600;
    /**
     * Timer that runs shape recognition 600 ms after a stroke ends; a new stroke start cancels it,
     * and close and setPageDoc cancel it as well.
     */
    private Timer mShapeRecognitionTimer = null;
    private SpenMorphingAnimationHandler mMorphingAnimationHandler = null;
    private boolean mbAutoRecogniztion = false;
    private SpenAutoRecognizer mAutoRecognizer = null;
    /**
     * True between the auto recognizer's onStartAnimation and onFinish callbacks; onTouchEvent
     * skips every gesture that begins while it is set.
     */
    private boolean mIsMorphing = false;
    private SpenAutoRecognizer.Listener mAutoRecognizerListenr = null;
    private SpenSurfaceView.AutoRecognitionListener mAutoReconitionListener = null;
    /**
     * Handler for the debounced visibility updates of text controls, bound to the looper of the
     * thread that constructed this object.
     */
    private final Handler mTextUpdateHandler = new Handler();
    private Handler mUpdateHandler = new UpdateHandler(this);
    /**
     * Hover button state of the previous hover event, so the hover pointer icon is only rebuilt
     * when the button state changes.
     */
    private int mPrevHoverButtonState = 0;
    /**
     * Receives an empty message after a page is set without animation, or when the second
     * animation screenshot fails, and then refreshes the screen and the zoom pad.
     */
    private Handler mSetPageDocHandler = new SetPageDocHandler(this);

	/**
	 * This is a UpdateHandler class. <br>
	 * UpdateHandler class <br>
	 */
	private static class UpdateHandler extends Handler {
		/**
		 * Weak reference so a pending message does not keep the view alive; a message arriving
		 * after the view has been collected is dropped.
		 */
		private final WeakReference<SpenInfinityInView> mSpenInfinityInView;

		/**
		 * This is the constructor of the UpdateHandler class. <br>
		 * UpdateHandler 클래스 생성자
		 * @param inView SpenInfinityInView object
		 */
		UpdateHandler(SpenInfinityInView inView) {
			mSpenInfinityInView = new WeakReference<SpenInfinityInView>(inView);
		}

		@Override
		public void handleMessage(Message msg) {
			SpenInfinityInView inView = mSpenInfinityInView.get();
			if (inView != null) {
				// Every message triggers a full redraw; what and obj are not read.
				inView.onUpdateCanvas(null, false);
			}
		}
	}

    private static class SetPageDocHandler extends Handler {
        /**
         * Weak reference for the same reason as in UpdateHandler: a queued message must not keep a
         * closed view reachable.
         */
        private final WeakReference<SpenInfinityInView> mSpenInfinityView;

        SetPageDocHandler(SpenInfinityInView clsSpenInfinityView) {
            mSpenInfinityView = new WeakReference<SpenInfinityInView>(clsSpenInfinityView);
        }

        @Override
        public void handleMessage(Message msg) {
            SpenInfinityInView clsSpenInfinityView = (SpenInfinityInView) mSpenInfinityView.get();
            if (clsSpenInfinityView != null) {
                Log.d(TAG, "SetPageDocHandler");
                // The screen is redrawn first, then the zoom pad is moved to the new page's pan
                // and zoom.
                clsSpenInfinityView.onUpdateCanvas(null, false);
                clsSpenInfinityView.updateNotepad();
            }
        }
    }

    /**
     * Display size in real pixels and the density, filled by constructDisplay and handed to the
     * native canvas with command 10; onHoverHyperText and onTextCueButtonDown read it too.
     */
    public static class DisplayInfo {
        public int width;
        public int height;
        public float density;
    }

    /**
     * Forwards the index chosen in an action link menu to the native canvas.
     */
    private class ActionLinkSelectListener implements SpenActionLink.SelectListener {
        @Override
        public void onSelect(int i) {
            Native_onActionLinkSelected(nativeCanvas, i);
        }
    }

    private class DetachReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false when the intent carries no penInsert value; the listener
            // receives the value unchanged.
            boolean penInsert = intent.getBooleanExtra("penInsert", false);
            Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + penInsert);

            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(penInsert);
            }
        }
    }

    public SpenInfinityInView(Context context, View parent) {
        mContext = context;
        try {
            CscFeatureWrapper cscFeature = CscFeatureWrapper.create(context);
            // The feature flag defaults to false when missing; if the platform wrapper cannot be
            // created at all, the flag is forced to true instead.
            mDisableDoubleTapTextSelection = cscFeature.getBoolean(
                    "CscFeature_Framework_DisableDoubleTapTextSelection", false);
        } catch (PlatformException e) {
            mDisableDoubleTapTextSelection = true;
            e.printStackTrace();
        }
        // Native_init runs before construct, because construct throws when the handle is 0.
        nativeCanvas = Native_init();
        construct(parent);
    }

    /**
     * The native methods below take the nativeCanvas handle as their first argument, except
     * Native_init, which creates it, and Native_isSupported.
     */
    private static native long Native_init();
    private static native boolean Native_isSupported();
    private static native boolean Native_construct(long nativeCanvas, Context context, SpenInfinityInView canvas, SpenHwuiHandler mHwuiHandler);
    private static native long Native_createHwuiFunctor(long nativeCanvas);
    private static native void Native_finalizeOnHwuiThread(long nativeCanvas, long functor);
    private static native void Native_progressUiThread(long nativeCanvas);
    private static native void Native_onPause(long nativeCanvas);
    private static native void Native_onResume(long nativeCanvas);

    private static native void Native_setScreenFrameBuffer(long nativeCanvas, Bitmap frameBuffer);
    private static native void Native_setScreenOrientation(long nativeCanvas, int orientation);
    private static native boolean Native_setPageDoc(long nativeCanvas, SpenPageDoc pageDoc, boolean ignoreSetting);
    private static native void Native_setPageDocDrag(long nativeCanvas, SpenPageDoc prev, SpenPageDoc next);
    private static native void Native_onTrimMemory(long nativeCanvas);
    private static native void Native_setPan(long nativeCanvas, float x, float y, boolean immediate);
    private static native void Native_getPan(long nativeCanvas, PointF pan);
    private static native void Native_enableZoom(long nativeCanvas, boolean enable);
    private static native boolean Native_isZoomable(long nativeCanvas);
    private static native boolean Native_setMaxZoomRatio(long nativeCanvas, float maxRatio);
    private static native float Native_getMaxZoomRatio(long nativeCanvas);
    private static native boolean Native_setMinZoomRatio(long nativeCanvas, float minRatio);
    private static native float Native_getMinZoomRatio(long nativeCanvas);
    private static native float Native_getZoomRatio(long nativeCanvas);
    private static native void Native_setDragState(long nativeCanvas, int state);
    private static native int Native_getMaxHeight(long nativeCanvas);
    private static native void Native_setMaxHeight(long nativeCanvas, int maxHeight);
    private static native int Native_getRemoverType(long nativeCanvas);
    private static native void Native_setRemoverType(long nativeCanvas, int type);
    private static native float Native_getRemoverSize(long nativeCanvas);
    private static native void Native_setRemoverSize(long nativeCanvas, float size);
    private static native void Native_setPenColor(long nativeCanvas, int color);
    private static native int Native_getPenColor(long nativeCanvas);
    private static native void Native_setPenSize(long nativeCanvas, float size);
    private static native float Native_getPenSize(long nativeCanvas);
    private static native void Native_setNotePadState(long nativeCanvas, boolean isDoing);
    private static native boolean Native_setPenStyle(long nativeCanvas, String penName);
    private static native String Native_getPenStyle(long nativeCanvas);
    private static native void Native_setAdvancedSetting(long nativeCanvas, String setting);
    private static native String Native_getAdvancedSetting(long nativeCanvas);
    private static native boolean Native_onSingleTapUp(long nativeCanvas, MotionEvent event, int objectDirection);
    private static native void Native_setEraserType(long nativeCanvas, int type);
    private static native int Native_getEraserType(long nativeCanvas);
    private static native void Native_setEraserSize(long nativeCanvas, float size);
    private static native float Native_getEraserSize(long nativeCanvas);
    private static native SpenTextureInfo[] Native_getCurrentTexture(long nativeCanvas, int deviceKind);
    private static native void Native_resetExternalTexture(long nativeCanvas, int flag);
    private static native boolean Native_setExternalTexture(long nativeCanvas, int flag, SpenTextureInfo[] info);
    private static native void Native_setHyperTextViewEnabled(long nativeCanvas, boolean enabled);
    private static native int Native_getToolTypeAction(long nativeCanvas, int toolType);
    private static native int Native_getSelectionType(long nativeCanvas);
    private static native int Native_getCanvasPixel(long nativeCanvas, int x, int y);
    private static native void Native_getBackgroundBitmap(long nativeCanvas, Bitmap bitmap);
    private static native String Native_getCanvasCacheFilePath(long nativeCanvas, int id);

    private static native boolean Native_onLongPress(long nativeCanvas, MotionEvent event, int objectDirection);
    private static native boolean Native_onTouch(long nativeCanvas, MotionEvent event, int eraser);
    private static native boolean Native_onHover(long nativeCanvas, MotionEvent event, int eraser);

    private static native void Native_enablePenCurve(long nativeCanvas, boolean enable);
    private static native boolean Native_isPenCurve(long nativeCanvas);
    private static native void Native_enablePreDraw(long nativeCanvas, boolean enable);
    private static native void Native_enablePostDraw(long nativeCanvas, boolean enable);

    private static native void Native_enableShapeLineStroke(long nativeCanvas, boolean enable);
    private static native boolean Native_isShapeLineStroke(long nativeCanvas);
    private static native void Native_enableShapeFill(long nativeCanvas, boolean enable);
    private static native boolean Native_isShapeFillEnabled(long nativeCanvas);
    private static native int Native_getShapeLineColor(long nativeCanvas);
    private static native int Native_getShapeLineAlpha(long nativeCanvas);
    private static native float Native_getShapeLineSize(long nativeCanvas);
    private static native int Native_getShapeFillColor(long nativeCanvas);
    private static native int Native_getShapeFillAlpha(long nativeCanvas);
    private static native boolean Native_setActionLink(long nativeCanvas, boolean enable);
    private static native boolean Native_isActionLinkEnabled(long nativeCanvas);
    private static native boolean Native_onActionLinkSelected(long nativeCanvas, int index);
    private static native void Native_setImgAniState(long nativeCanvas, int state);
    private static native void Native_onPageAnimationStop(long nativeCanvas);
    private static native boolean Native_isWorkingAnimation(long nativeCanvas);
    private static native void Native_setBlankColor(long nativeCanvas, int color);
    private static native void Native_setCanvasBitmap(long nativeCanvas, int bitmapWidth, int bitmapHeight, int screenHeight);
    private static native void Native_removeCanvasBitmap(long nativeCanvas);
    private static native void Native_setPrevCanvasBitmap(long nativeCanvas, int bitmapWidth, int bitmapHeight, int cacheCount);
    private static native void Native_removePrevCanvasBitmap(long nativeCanvas);
    private static native void Native_setNextCanvasBitmap(long nativeCanvas, int bitmapWidth, int bitmapHeight, int cacheCount);
    private static native void Native_removeNextCanvasBitmap(long nativeCanvas);
    private static native void Native_loadCachePageDoc(long nativeCanvas, int id);
    private static native void Native_setBitmapSize(long nativeCanvas, int width, int height);

    /**
     * Generic command entry: the command code selects the operation and params carries its
     * arguments. Every call here passes params.size() as state, except the display-info call in
     * constructDisplay, which passes 0.
     */
    private static native ArrayList<Object> Native_command(long nativeCanvas, int command, ArrayList<Object> params, int state);
    private static native void Native_setAnimationType(long nativeCanvas, int flag);
    private static native boolean Native_saveScreenshotForAnimation(long nativeCanvas, boolean isNext);

    private static native void Native_setDensity(long nativeCanvas, float density);
    private static native void Native_setDottedLineEnabled(long nativeCanvas, boolean enabled, int index, int firstPageX, int firstPageY, float[] lastPageX, int len, float screenY);

    private static native void Native_inVisibleUpdate(long nativeCanvas, int runnableKind, boolean isVisible, boolean isClosed);
    private static native void Native_cancelStroke(long nativeCanvas);
    private static native void Native_getTemporaryStroke(long nativeCanvas, ArrayList<SpenObjectStroke> strokeList);
    private static native void Native_drawTemporaryObject(long nativeCanvas, ArrayList<SpenObjectBase> addList, ArrayList<SpenObjectBase> removeList, int flag);
    private static native boolean Native_drawObjectList(long nativeCanvas, Bitmap bitmap, ArrayList<SpenObjectBase> objectList, int flag);
    private static native void Native_drawObjectPreview(long nativeCanvas, SpenObjectBase object);
    private static native void Native_setHighLight(long nativeCanvas, RectF rect, float size, int color);
    private static native void Native_clearHighLight(long nativeCanvas);
    private static native void Native_setObjectHighlight(long nativeCanvas, ArrayList<SpenObjectBase> objectList);

    private static native int Native_getReplayState(long nativeCanvas);
    private static native boolean Native_pauseReplay(long nativeCanvas);
    private static native boolean Native_resumeReplay(long nativeCanvas);
    private static native boolean Native_setReplayPosition(long nativeCanvas, int position);
    private static native boolean Native_setReplaySpeed(long nativeCanvas, int speed);

    /**
     * setPageDocDrag sets this true only when it is given no neighbour pages and false otherwise.
     * While it is false, onTouchPageDrag ignores finger drags and setPageDocDrag(doc, direction)
     * returns false.
     */
    private boolean mIsDrawingCachePageDocCompleted = false;




    /**
     * @hide
     */
    public static class BitmapInfo {
        public RectF rect;
        public Bitmap bitmap;
        public float ratioX;
        public float ratioY;
    }

    /**
     * Receives double-tap zoom animation steps: each step calls setZoom, and completion refreshes
     * the pan limits before the zoom animation listener is told.
     */
    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {

        @Override
        public void onChangeScale(float zoomValue, float centerX, float centerY) {
            setZoom(zoomValue, centerX, centerY);
        }

        @Override
        public void onCompleted() {

            // Completion recomputes pan limits, scroll bar range and the haptic frame for the
            // final zoom before the listener hears about it.
            deltaZoomSizeChanged();

            if (mZoomAnimationListener != null) {
                mZoomAnimationListener.onCompleleZoomAnimation();
            }
        }
    }

    private static native void Native_setUnderline(long nativeCanvas, boolean isUnderline);

    private static native void Native_setSelectionType(long nativeCanvas, int type);

    private static native void Native_setZoomDistance(long nativeCanvas, int distance);

    private static native void Native_setScreenSize(long nativeCanvas, int screenWidth,
                                                    int screenHeight);

    private static native void Native_setScreenStartPointY(long nativeCanvas, int y);

    private static native boolean Native_setTransparentBackgroundImage(long nativeCanvas,
                                                                      Bitmap bitmap, int right, int bottom, int layerId, boolean drawFullScreenImage);

    private static native boolean Native_setTransparentBackgroundColor(long nativeCanvas,
                                                                      boolean checked, int index);

    private static native void Native_stopTouch(long nativeCanvas, boolean isStroking);

    private static native void Native_startAnimation(long nativeCanvas, int type);

    private static native void Native_update(long nativeCanvas);

    private static native void Native_updateScreen(long nativeCanvas);

    private static native void Native_updateDottedLine(long nativeCanvas);

    private static native void Native_updateWithAnimation(long nativeCanvas);

    private static native boolean Native_startReplay(long nativeCanvas);

    private static native boolean Native_stopReplay(long nativeCanvas);

    private static native void Native_updateImgAniParams(long nativeCanvas,
                                                        RectF imgAniRect, float layoutRatio);

    private static native void Native_updateDragRects(long nativeCanvas,
                                                     RectF dragRect, RectF imageRect, RectF boundaryRect, RectF leftRect, RectF rightRect);

    private static native void Native_updateHighLight(long nativeCanvas,
                                                      int linecount, RectF rect, float totalStrokeSize, int textType);

    private static native void Native_setZoom(long nativeCanvas, float ratio, float x, float y);

    private static native boolean Native_updateRedo(long nativeCanvas, SpenPageDoc.HistoryUpdateInfo[] info, int redoableCount);

    private static native boolean Native_updateUndo(long nativeCanvas, SpenPageDoc.HistoryUpdateInfo[] info, int undoableCount);

    private static native void Native_startTemporaryStroke(long nativeCanvas);

    private static native void Native_stopTemporaryStroke(long nativeCanvas);

    private static native void Native_setToolTypeAction(long nativeCanvas, int toolType, int action);

    private static native void Native_setShapeFillAlpha(long nativeCanvas, int alpha);

    private static native void Native_setShapeFillColor(long nativeCanvas, int color);

    private static native void Native_setShapeLineSize(long nativeCanvas, float size);

    private static native void Native_setShapeLineAlpha(long nativeCanvas, int alpha);

    private static native void Native_setShapeLineColor(long nativeCanvas, int color);

    /**
     * Finds links in plain text and reports one only when exactly one was found: the span's start
     * and end go into position.x and position.y and its hypertext type is returned. Null or empty
     * text, no match or several matches all return 0 and leave position untouched.
     */
    private int checkHyperText(String str, Point position) {
        if ((str == null) || (str.isEmpty())) {
            return 0;
        }

        Log.d("SpenInfinityInView", "checkHyperText :" + str);
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        ArrayList<SpenTextSpan> urlSpenText = new ArrayList<SpenTextSpan>();
        CustomLinkify.addLinks(sp, Linkify.ALL, urlSpenText);
        URLSpan[] urlSpans = sp.getSpans(0, sp.length(), URLSpan.class);

        // URLSpans placed on the builder by CustomLinkify are removed, back to front, so the
        // getSpans call after the phone pass sees only phone matches.
        int urlCount = urlSpans.length;
        for (int urlIndex = (urlCount - 1); urlIndex >= 0; urlIndex--) {
            sp.removeSpan(urlSpans[urlIndex]);
        }

        // Phone numbers need more than six characters
        Linkify.MatchFilter myFilter = new Linkify.MatchFilter() {
            public boolean acceptMatch(CharSequence s, int start, int end) {
                // end > start + 6 keeps matches of seven or more characters: an eight-character
                // match passes, a five-character one is dropped.
                return (end > (start + 6));
            }
        };

        // Each phone match becomes a span of hypertext type 3 appended to the same result list as
        // the earlier link results.
        Linkify.addLinks(sp, Patterns.PHONE, "tel:", myFilter, null);
        urlSpans = sp.getSpans(0, sp.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            int start = sp.getSpanStart(span);
            int end = sp.getSpanEnd(span);
            SpenTextSpan tempSpenSpan = new SpenTextSpan(16, start, end, 2);
            tempSpenSpan.setHypertextType(3);
            urlSpenText.add(tempSpenSpan);
        }

        DateTimeLinkify.addLinks(sp, 16, mContext, urlSpenText);

        for (SpenTextSpan t : urlSpenText) {
            Log.d("SpenInfinityInView", "hyperType:" + t.getHypertextType() + ", dateType:" + t.getDateTimeType()
                    + ", [" + t.getStart() + "~" + t.getEnd() + "]");
        }

        int type = 0;
        // With two or more results nothing is reported, so a text holding a link and a phone
        // number returns 0.
        if (urlSpenText.size() == 1) {
            SpenTextSpan tempSpenSpan = urlSpenText.get(0);
            position.x = tempSpenSpan.getStart();
            position.y = tempSpenSpan.getEnd();
            type = tempSpenSpan.getHypertextType();
        }

        return type;
    }

    private void construct(View view) {
        Log.d("SpenInfinityInView", "nativeCanvas = " + nativeCanvas);
        if (nativeCanvas == 0) {
            SpenError.ThrowUncheckedException(8,
                    " : nativeCanvas must not be null");
            return;
        }

        if (mContext == null) {
            SpenError.ThrowUncheckedException(8,
                    " : context must not be null");
            return;
        }

        // If the SDK package is not installed, mSdkResources stays null and getResourceDrawable
        // and getResourceString return null from then on.
        try {
            mSdkResources = mContext.getPackageManager().getResourcesForApplication(
                    Spen.getSpenPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mPenInfo = new SpenSettingPenInfo();
        mView = view;
        // Unwraps the context to find the hosting activity; without one no lifecycle or memory
        // callbacks are registered and mActivity stays null.
        mActivity = getActivity();
        mThreadId = Thread.currentThread().getId();

        // The functor must exist before SpenHwuiHandler.construct, and the handler before
        // Native_construct, which receives it.
        mNativeHwuiFunctor = Native_createHwuiFunctor(nativeCanvas);
        mHwuiHandler = new SpenHwuiHandler();
        mHwuiHandler.construct(mView, mNativeHwuiFunctor);

        // Native_construct gets the application context and this object; a false result is turned
        // into an unchecked error built from the engine's last error code.
        if (!Native_construct(nativeCanvas, mContext.getApplicationContext(), this, mHwuiHandler)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        mGestureDetector = new GestureDetector(mContext, new OnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new OnGestureDoubleTapListener());

        // Sends density and display info to the native canvas and creates the smart-scale
        // detector, which needs the display dpi.
        constructDisplay();

        mScroll = new SpenScrollBar(mContext);
        mHoverPointer = new SpenHoverPointerIconWrapper(mContext, mScroll);
        mBlackPaint = new Paint();
        mBlackPaint.setStyle(Paint.Style.FILL);
        mBlackPaint.setColor(0xff0d3a4f);
        // The page-drag handler paints with mBlackPaint; setBlankColor later changes that paint
        // and hands it over again.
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
            public void onCompleted(int type, SpenObjectContainer container) {
                mStrokeFrame = null;
                // A container tagged 1 came from takeStrokeFrame and is not on the page yet, so it
                // is appended exactly once; the tag then becomes 2, so a later retake of the same
                // container does not append it again.
                if (container.getExtraDataInt("STROKE_FRAME") == 1) {
                    mPageDoc.appendObject(container);
                }
                container.setVisibility(true);
                container.setExtraDataInt("STROKE_FRAME", 2);

                // Type 0 shows child 0 and type 1 shows child 1, and the chosen type is kept in
                // mStrokeFrameType for the next take or retake; other types leave the children as
                // they are.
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

                if (mUpdateStrokeFrameListener != null) {
                    mUpdateStrokeFrameListener.onCompleted(type, container);
                }
            }

            @Override
            public void onCanceled(int type, SpenObjectContainer container) {
                mStrokeFrame = null;
                // For even type values the container, which was hidden while the frame was open,
                // is shown again; odd values leave it as it is. The caller's listener is told in
                // both cases.
                if ((type & 1) == 0) {
                    if (container != null) {
                        container.setVisibility(true);
                        update();
                    }
                }
                if (mUpdateStrokeFrameListener != null) {
                    mUpdateStrokeFrameListener.onCanceled(type, container);
                }
            }
        };

        mTouchPath = new Path();
        mTouchMeasure = new PathMeasure();
        mImageAnimation = new SpenGLImageAnimation(new OnImageAnimationListener());
        mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());

        mAutoRecognizerListenr = new SpenAutoRecognizer.Listener() {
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
                cancelStroke(); //cancel temporary stroke
                mIsMorphing = false;
            }

            @Override
            public void onUpdate(ArrayList<SpenObjectBase> recognizedObjects) {
                drawTemporaryObject(recognizedObjects, new ArrayList<SpenObjectBase>(), 255);
            }

            @Override
            public boolean onRecognized(int type) {
                if (mAutoReconitionListener != null) {
                    mAutoReconitionListener.onRecognized(type);
                } else {
                    return true;
                }
                return false;
            }
        };
        // Registered only when an activity was found; close unregisters both callbacks on the same
        // objects.
        if (mActivity != null) {
            mActivity.registerComponentCallbacks(this);
            mActivity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    private void constructDisplay() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = null;

        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        } else {
            Log.e("SpenInfinityInView", "Fail to get window manager");
        }

        if (display != null) {
            if (mDisplayInfo == null) {
                mDisplayInfo = new DisplayInfo();
            }

            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics gives the full display size, including system decorations, which is
            // what the link preview is clipped against.
            display.getRealMetrics(dm);

            // MIN_STROKE_LENGTH is set here from its 15 dp value in pixels; it is recomputed from
            // dp on each call, so calling this method twice does not scale it twice.
            MIN_STROKE_LENGTH = 15.0f * dm.density;
            mDisplayInfo.width = dm.widthPixels;
            mDisplayInfo.height = dm.heightPixels;
            mDisplayInfo.density = dm.density;

            Native_setDensity(nativeCanvas, dm.density);

            ArrayList<Object> arr = new ArrayList<Object>();
            arr.add(mDisplayInfo);
            // Command 10 (NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO_2) hands the display info over,
            // with state 0.
            Native_command(nativeCanvas, 10, arr, 0);

            // The detector is created on the first call that finds a display; later calls from
            // onLayout keep the same instance and its listener.
            if (mSmartScaleGestureDetector == null) {
                mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(mContext,
                        dm.densityDpi);
                mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
            }
        } else {
            Log.e("SpenInfinityInView", "Fail to get display");
        }
    }

    /**
     * Rebuilds the native cache bitmaps of a neighbouring page only when no neighbour is cached on
     * that side yet, or when its size or layer count differs from the new one. A null argument
     * leaves that side as it is.
     */
    private void createBitmap(SpenPageDoc pageDoc1, SpenPageDoc pageDoc2) {
        if (nativeCanvas == 0) {
            return;
        }

        if (pageDoc1 != null) {
            int width = pageDoc1.getWidth();
            int height = pageDoc1.getHeight();
            int layerCount = pageDoc1.getLayerCount();
            boolean isChanged = false;

            // The comparison is with the neighbour currently stored in mPrevPageDoc, not with the
            // argument's own history.
            if (mPrevPageDoc == null) {
                isChanged = true;
            } else {
                if ((mPrevPageDoc.getWidth() != width) || mPrevPageDoc.getHeight() != height) {
                    isChanged = true;
                }
                if (mPrevPageDoc.getLayerCount() != layerCount) {
                    isChanged = true;
                }
            }

            if (isChanged == true) {
                Native_removePrevCanvasBitmap(nativeCanvas);

                for (int i = 0; i < layerCount; i++) {
                    Native_setPrevCanvasBitmap(nativeCanvas, pageDoc1.getLayerIdByIndex(i), width,
                            height);
                }
            }
        }

        if (pageDoc2 != null) {
            int width = pageDoc2.getWidth();
            int height = pageDoc2.getHeight();
            int layerCount = pageDoc2.getLayerCount();
            boolean isChanged = false;

            if (mNextPageDoc == null) {
                isChanged = true;
            } else {
                if ((mNextPageDoc.getWidth() != width) || mNextPageDoc.getHeight() != height) {
                    isChanged = true;
                }
                if (mNextPageDoc.getLayerCount() != layerCount) {
                    isChanged = true;
                }
            }

            if (isChanged == true) {
                Native_removeNextCanvasBitmap(nativeCanvas);

                for (int i = 0; i < layerCount; i++) {
                    Native_setNextCanvasBitmap(nativeCanvas, pageDoc2.getLayerIdByIndex(i), width,
                            height);
                }
            }
        }
    }

    /**
     * Renders the page-turn shadow drawable from the SDK resources into a bitmap and sends it with
     * command 12 (NATIVE_COMMAND_SET_DRAG_SHADOW). It does nothing when the drawable is missing,
     * and runs only until one send succeeds.
     */
    private void createShadowDragBitmap() {
        if (nativeCanvas == 0) {
            return;
        }

        if (mInitDragShadowBitmap == false) {
            return;
        }

        Drawable drawable = getResourceDrawable("snote_pageturn_shadow");
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            Bitmap shadowBitmap = null;
            try {
                // On out-of-memory the method returns with mInitDragShadowBitmap still true, so
                // the next drag frame tries again.
                shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError error) {
                Log.e("SpenInfinityInView", "Out of memory error");
                return;
            }
            Canvas shadowCanvas = new Canvas(shadowBitmap);

            drawable.setBounds(new Rect(0, 0, width, height));
            drawable.draw(shadowCanvas);

            ArrayList<Object> arr = new ArrayList<Object>();
            arr.add(shadowBitmap);
            Native_command(nativeCanvas, 12, arr,
                    arr.size());

            shadowBitmap.recycle();
            mInitDragShadowBitmap = false;
        }
    }

    /**
     * Recomputes the visible frame and pan limits, then pushes them to the smart-scale detector,
     * the scroll bar and the haptic helper. Zoom, page, stretch and max-height changes all end
     * here.
     */
    private void deltaZoomSizeChanged() {
        getVariableForOnUpdateCanvas();

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onZoom(mDeltaX, mDeltaY, mRatio);

            // A positive native max height replaces the computed vertical limit given to the
            // detector.
            if (getMaxHeight() > 0) {
                mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, getMaxHeight());
            } else {
                mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, mMaxDeltaY);
            }
        }
        if (mScroll != null) {
            // The scroll bar's vertical range stops one visible screen before mMaxDeltaY: a
            // 500-pixel-high frame at ratio 2 subtracts 250 page units.
            mScroll.setDeltaValue(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY
                            - (float) mRtoBmpItstScrHeight / mRatio,
                    mRatioBitmapWidth, mRatioBitmapHeight);
            mScroll.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX,
                    mScreenStartY);
        }
        if (mSpenHapticSound != null) {
            mSpenHapticSound.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX,
                    mScreenStartY);
        }
        Log.d("SpenInfinityInView", "onZoom. dx : " + mDeltaX + ", dy : " + mDeltaY + ", r : " + mRatio
                + ", MaxDx : " + mMaxDeltaX + ", MaxDy : " + mMaxDeltaY + ", ScreenWidth : "
                + mRtoBmpItstScrWidth + ", ScreenHeight : " + mRtoBmpItstScrHeight);
    }

    /**
     * Asks the native canvas, with command 13 (NATIVE_COMMAND_CROP_RECT), to render a page region
     * into bitmap; the zoom pad uses it for its first layer and its partial updates.
     */
    private void drawPartOfNativeLayer(Bitmap bitmap, RectF rect) {
        if (nativeCanvas == 0) {
            return;
        }
        BitmapInfo info = new BitmapInfo();
        info.bitmap = bitmap;
        info.rect = rect;

        ArrayList<Object> arr = new ArrayList<Object>();
        arr.add(info);
        Native_command(nativeCanvas, 13, arr,
                arr.size());
    }

    /**
     * Draws the given objects as a temporary overlay at the given opacity. Nothing is drawn when
     * both lists are null or both are empty; any other combination goes to the native canvas.
     */
    private void drawTemporaryObject(ArrayList<SpenObjectBase> shapeList, ArrayList<SpenObjectBase> irregularList, int opacity) {
        if ((shapeList != null) || (irregularList != null)) {
            if ((shapeList == null) || (shapeList.size() != 0) || (irregularList == null) || (irregularList.size() != 0)) {
                // mIsSkipTouch is raised around the native call, so touches arriving during the
                // draw are treated as skipped; afterwards it is false whatever it was before.
                mIsSkipTouch = true;
                Native_drawTemporaryObject(nativeCanvas, shapeList, irregularList, opacity);
                mIsSkipTouch = false;
            }
        }
    }

    /**
     * Posts the native release to the main looper and zeroes both handles at once, so a second
     * call, and every method guarded by nativeCanvas, becomes a no-op.
     */
    private void finalizeOnHwuiThread() {
        Log.d("SpenInfinityInView", "finalizeOnHwuiThread() - Start");
        if (nativeCanvas == 0 || mNativeHwuiFunctor == 0) {
            return;
        }

        postFinalizeOnHwuiThread(nativeCanvas, mNativeHwuiFunctor);
        nativeCanvas = 0;
        mNativeHwuiFunctor = 0;
    }

    /**
     * After undo or redo, refits the control when the page still contains its first object and
     * closes it otherwise.
     */
    private void fitControlToObject() {
        if (mControl != null) {
            if (mPageDoc.isObjectContained((SpenObjectBase) (mControl.getObjectList()).get(0))) {
                mControl.fit();
                mControl.invalidate();
            } else {
                closeControl();
            }
        }
    }

    /**
     * Walks down the ContextWrapper chain until an Activity appears; an application context, which
     * is not an Activity, yields null.
     */
    private Activity getActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Log.d("SpenInfinityInView", "getActivity - Activity found");
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        Log.d("SpenInfinityInView", "getActivity - Activity NOT found");
        return null;
    }

    /**
     * Looks up a drawable by name in the SDK package's resources; returns null when those
     * resources are missing or the name is unknown.
     */
    private Drawable getResourceDrawable(String resName) {
        Drawable ret = null;
        if (mSdkResources != null) {
            int id = mSdkResources.getIdentifier(resName, "drawable", Spen.getSpenPackageName());
            if (id != 0) {
                ret = mSdkResources.getDrawable(id);
            }
        }
        return ret;
    }

    /**
     * Same lookup as getResourceDrawable for strings; onShowRemoverMessage uses it for the toast
     * text.
     */
    private String getResourceString(String resName) {
        String ret = null;
        if (mSdkResources != null) {
            int id = mSdkResources.getIdentifier(resName, "string", Spen.getSpenPackageName());
            if (id != 0) {
                ret = mSdkResources.getString(id);
            }
        }
        return ret;
    }


	// Listener

	//for link preview

	// Control

	// Ratio

	// Stretch

	// Display

	// Size

	// Native Interface

	private void getVariableForOnUpdateCanvas() {
		// Derives pan limits and the visible frame from the page size, view size, zoom ratio and
		// stretch state, and clamps the current pan into range. Does nothing before the native
		// canvas exists.
		if (nativeCanvas == 0) {
			return;
		}

		// Recalculate DeltaX and DeltaY if it is out of screen.
		if (mIsStretch) {
			// Example: a 1000-pixel-wide page in a 720-pixel view at ratio 1.44 shows 500 page
			// units, so mMaxDeltaX is 500; at ratio 0.5 the whole page fits and the negative
			// result is clamped to 0.
			mMaxDeltaX = (mStretchWidth - mScreenWidth / mRatio) / mStretchXRatio;
		} else {
			mMaxDeltaX = mBitmapWidth - mScreenWidth / mRatio;
		}
		if (mMaxDeltaX < 0) {
			mMaxDeltaX = 0;
		}
		if (mDeltaX > mMaxDeltaX) {
			mDeltaX = mMaxDeltaX;
		}

		// A positive native max height is used directly as the vertical pan limit, ignoring the
		// page height.
		if (getMaxHeight() > 0) {
			mMaxDeltaY = (int)getMaxHeight();
		} else {
			if (mIsStretch) {
				mMaxDeltaY = (mStretchHeight - mScreenHeight / mRatio) / mStretchYRatio;
			} else {
				mMaxDeltaY = mBitmapHeight - mScreenHeight / mRatio;
			}
		}
		if (mMaxDeltaY < 0) {
			mMaxDeltaY = 0;
		}
		if (mDeltaY > mMaxDeltaY) {
			mDeltaY = mMaxDeltaY;
		}

		if (mIsStretch) {
			mRatioBitmapWidth = (int) (mBitmapWidth * mRatio * mStretchXRatio);
			mRatioBitmapHeight = (int) (mBitmapHeight * mRatio * mStretchYRatio);
		} else {
			mRatioBitmapWidth = (int) (mBitmapWidth * mRatio);
			mRatioBitmapHeight = (int) (mBitmapHeight * mRatio);
		}

		// The frame is the zoomed page clipped to the view: at ratio 0.5 that page is 500 pixels
		// wide, so the frame is 500 wide and mScreenStartX is (720 - 500) / 2 = 110.
		mRtoBmpItstScrWidth = mRatioBitmapWidth < mScreenWidth ? mRatioBitmapWidth : mScreenWidth;
		mRtoBmpItstScrHeight = mRatioBitmapHeight < mScreenHeight ? mRatioBitmapHeight : mScreenHeight;

		mScreenStartX = (int) ((mScreenWidth - mRtoBmpItstScrWidth) / 2.0f);
		// While the zoom pad is open the vertical start is left as it is; the pad's onMoveCanvas
		// and onSizeChanged callbacks set it instead.
		if (mNotePad != null && !mNotePad.isEnabled()) {
			mScreenStartY = (int) ((mScreenHeight - mRtoBmpItstScrHeight) / 2.0f);
		}
	}

	/**
	 * Checks whether S Pen is supported.<br>
	 * Applications must call this method to know whether S Pen is supported before using Pen SDK.
	 * @return Whether the device supports S Pen.
	 */
	public static boolean isSupported()
	{
		// Both the HWUI drawing path and the native engine have to report support.
		return SpenHwuiHandler.isHWUISupported() &&
				Native_isSupported();
	}	

	/**
	 * Progress of a replay without layer information; it reaches the plain replay listener only.
	 */
	private void onProgressChanged(int ratio, int page) {
		if (mReplayListener != null) {
			mReplayListener.onProgressChanged(ratio, page);
		}
	}

	/**
	 * Layered replay progress reaches both listeners; the plain one receives it without the layer
	 * count.
	 */
	private void onProgressChanged(int ratio, int layerCount, int page) {
		if (mReplayListener != null) {
			mReplayListener.onProgressChanged(ratio, page);
		}
		if (mLayeredReplayListener != null) {
			mLayeredReplayListener.onProgressChanged(ratio, layerCount, page);
		}
	}

	private void onCompleted() {
		Log.d("SpenInfinityInView", "Replay onCompleted");
		if (mReplayListener != null) {
			mReplayListener.onCompleted();
		}
		if (mLayeredReplayListener != null) {
			mLayeredReplayListener.onCompleted();
		}
	}

	/**
	 * Reports the finished page change with the current document; resultIfError is not passed on.
	 */
	private void onPageDocCompleted(int resultIfError) {
		Log.d("SpenInfinityInView", "onPageDocCompleted");
		if (mSpenSetPageDocListener != null) {
			mSpenSetPageDocListener.onCompleted(mPageDoc);
		}
	}

	/**
	 * Resolves the object by runtime handle and hands the clicked link to the listener. Type 2
	 * objects go as they are (as text boxes); type 7 objects (shapes) are copied into a temporary
	 * text box with the same text, spans and paragraphs.
	 */
	private void onHyperText(String url, int position, int index) {
		if (mHyperTextListener == null || mPageDoc == null) {
			return;
		}

		SpenObjectBase URLTextBox = mPageDoc.getObjectByRuntimeHandle(index);
		if (URLTextBox.getType() == 2) {
			mHyperTextListener.onSelected(url, position, (SpenObjectTextBox) URLTextBox);
		} else if (URLTextBox.getType() == 7) {
			// Pass the shape's text to the listener as a text box
			SpenObjectTextBox textBox = new SpenObjectTextBox(false);
			((SpenObjectTextBox) textBox).setText(((SpenObjectShape)URLTextBox).getText());
			((SpenObjectTextBox) textBox).setTextSpan(((SpenObjectShape)URLTextBox).getTextSpan());
			((SpenObjectTextBox) textBox).setTextParagraph(((SpenObjectShape)URLTextBox).getTextParagraph());
			mHyperTextListener.onSelected(url, position, textBox);
		}
	}

	/**
	 * Only id 1 starts the image animation; a failure is logged and does not reach the caller.
	 */
	private void onNotifyImageAnimation(int id, int left, int top, int right, int bottom){
		Log.d("SpenInfinityInView", "onNotifyImageAnimation=" + id + " left="+left+" top="+top+" right="+right+" bottom="+bottom);
		Rect draw_rect = new Rect(left, top, right, bottom);
		if(id == 1) {
			try {
				mImageAnimation.startAnimation(draw_rect);
			} catch (Exception e) {
				Log.d("SpenInfinityInView", "onNotifyImageAnimation="+e.getMessage());
			}
		}
	}

	private void onColorPickerChanged(int x, int y, int color) {
		Log.d("SpenInfinityInView", "onColorPickerChanged color" + color);
		if (mColorPickerListener != null) {
			if (mControl != null && (mControl instanceof SpenTextBoxInterface)) {
				// Blend the control's pixel over the picked color, unless the pixel is 0x00.
				int colorplane_color = mControl.getPixel((mScreenStartX + x), (mScreenStartY + y));
				if (colorplane_color != 0) {
					// Alpha blend: a control pixel of alpha 128 and red 255 over a picked red of 0
					// gives alpha_a of about 0.502 and a result red of 128. The reported color is
					// always fully opaque.
					float alpha_a = ((float) Color.alpha(colorplane_color)) / 255;
					float alpha_b = 1 - alpha_a;

					int red = (int) (Color.red(colorplane_color) * alpha_a + Color.red(color) * alpha_b);
					int green = (int) (Color.green(colorplane_color) * alpha_a + Color.green(color) * alpha_b);
					int blue = (int) (Color.blue(colorplane_color) * alpha_a + Color.blue(color) * alpha_b);

					color = Color.argb(255, red, green, blue);
				}
			}
			mColorPickerListener.onChanged(color, x, y);
		}
	}

	/**
	 * Shows an action link for the given objects unless one with the same id is already shown. The
	 * new link replaces any other one and closes itself after 3 seconds.
	 */
	private void onActionLink(int id, ArrayList<SpenObjectBase> objects, String url, int startIndex, int endIndex) {
		Log.d("SpenInfinityInView", "onActionLink, id:" + id + ", type:" + startIndex + ", hyperText:" + url);

		if (mActionLink != null && mActionLink.getmActionLinkId() == id) {
			Log.d("SpenInfinityInView", "ActionLink is already enabled");
			return;
		}
		closeActionLink();

		SpenActionLink actionLink = new SpenActionLink(this.mContext, this.mPageDoc);
		actionLink.setObject(objects);
		actionLink.setActionLinkInfo(id, startIndex, url, endIndex);
		actionLink.setActionLinkListener(mActionLinkListener);
		actionLink.setActionLinkSelectListener(new ActionLinkSelectListener());
		setActionLink(actionLink);

		if (this.mActionLinkHandler != null) {
			this.mActionLinkHandler.removeCallbacks(mActionLinkRunnable);
		}
		mActionLinkRunnable = new Runnable() {
			public void run() {
				closeActionLink();
			}
		};
		// A new Handler on the calling thread's looper is created each time; the previous runnable
		// was removed from the old handler first.
		this.mActionLinkHandler = new Handler();
		this.mActionLinkHandler.postDelayed(mActionLinkRunnable, 3000);
	}

	/**
	 * Shows a link preview when the pen hovers for more than 300 ms over a type 3 hypertext span
	 * in a visible, selectable text box. Returns true while the pen is over a new such span and
	 * false otherwise, clearing the preview state on each path that finds no link.
	 */
	private boolean onHoverHyperText(MotionEvent spenEvent) {
		if (spenEvent == null || nativeCanvas == 0
				||mPageDoc == null || !mPageDoc.isValid() || mView == null
				|| mHoverPointer == null || mParentLayout == null) {
			return false;
		}

		int action = spenEvent.getActionMasked();
		if (action == MotionEvent.ACTION_HOVER_EXIT) {
			resetVariableForHoverHyperText();
			return false;
		}

		if (!SpenEngineUtil.isLinkPreviewEnabled(mContext,spenEvent.getToolType(0))){
			return false;
		}

		if (action == MotionEvent.ACTION_HOVER_MOVE) {
			float offsetX = -mScreenStartX;
			float offsetY = -mScreenStartY;
			// The event is moved into frame coordinates in place, then absoluteCoordinate turns
			// the point into page coordinates using the current pan and ratio.
			spenEvent.offsetLocation(offsetX, offsetY);

			RectF relativeRect = new RectF(0, 0, spenEvent.getX(), spenEvent.getY());
			SpenEngineUtil.absoluteCoordinate(relativeRect, relativeRect, mDeltaX, mDeltaY, mRatio);
			PointF point = new PointF(relativeRect.right, relativeRect.bottom);

			// Find the top object which is SpenObjectTextBox at specific position
			SpenObjectTextBox textBox = null;
			if(mPageDoc != null) {
				// Only type 2 objects are searched; the result is cast to SpenObjectTextBox.
				textBox = (SpenObjectTextBox) mPageDoc.findTopObjectAtPosition(2, point.x, point.y);
			}
			if (textBox == null || !textBox.isSelectable() || !textBox.isVisible()) {
				resetVariableForHoverHyperText();
				return false;
			}

			if (mControl != null && (mControl instanceof SpenTextBoxInterface)) {
				SpenTextBoxInterface textEditBox = (SpenTextBoxInterface) mControl;
				// No preview is shown over the text box that the current control is editing.
				if (mControl.getObjectBase().equals(textBox) && textEditBox.isEditable()) {
					resetVariableForHoverHyperText();
					return false;
				}
			}

			if (textBox.getText() == null) {
				resetVariableForHoverHyperText();
				return false;
			}
			int textLength = textBox.getText().length();
			if (textLength <= 0) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Rotate the point back into the text box's unrotated space.
			PointF originPoint = new PointF(point.x, point.y);
			float rotateAngle = textBox.getRotation();
			RectF objectRotateRect = textBox.getDrawnRect();
			RectF objectRect = textBox.getRect();
			if(rotateAngle != 0)
			{
				// Rotating by 360 minus the box angle around the drawn rectangle's center undoes
				// the box rotation; a box turned 90 degrees maps the point by 270 degrees.
				double angle = (360.0f - rotateAngle) / 180.0 * Math.PI;
				double sinAngle = Math.sin(angle);
				double cosAngle = Math.cos(angle);
				double xDP = originPoint.x - objectRotateRect.centerX();
				double yDP = originPoint.y - objectRotateRect.centerY();
				originPoint.x = (float) (xDP * cosAngle - yDP * sinAngle)	+ objectRotateRect.centerX();
				originPoint.y = (float) (xDP * sinAngle + yDP * cosAngle)	+ objectRotateRect.centerY();
			}

			// Offsetting by the unrotated rectangle's corner gives coordinates relative to the
			// box's top-left corner, the space in which the per-character rectangles are tested.
			originPoint.offset(-objectRect.left, -objectRect.top);
			// The textRect is the relative region  which compared to top side of view.
			RectF textRect = null;
			int startOffset = -1;
			int endOffset = -1;
			if (mTextMeasure == null) {
				mTextMeasure = new SpenTextMeasure();
			}
			mTextMeasure.setObjectText(textBox);
			// Linear search for the first character whose rectangle contains the point; with no
			// hit startOffset stays -1 and the method returns false.
			for (int i = 0; i < textLength; i++) {
				textRect = mTextMeasure.getTextRect(i);
				if (textRect != null && textRect.contains(originPoint.x, originPoint.y)) {
					startOffset = i;
					endOffset = i;
					break;
				}
			}
			if (startOffset < 0 || startOffset >= textLength) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Only spans covering the hovered character are searched, and the first
			// SpenHyperTextSpan of hypertext type 3 among them is used.
			ArrayList<SpenTextSpanBase> textSpanList = textBox.findTextSpan(startOffset, endOffset);
			if (textSpanList == null) {
				resetVariableForHoverHyperText();
				return false;
			}

			SpenHyperTextSpan hyperTextSpan = null;
			for (int i = 0; i < textSpanList.size(); i++) {
				SpenTextSpanBase textSpan = textSpanList.get(i);
				if (textSpan != null && (textSpan instanceof SpenHyperTextSpan)
						&& ((SpenHyperTextSpan) textSpan).getHyperTextType() == 3) {
					hyperTextSpan = (SpenHyperTextSpan) textSpan;
					break;
				}
			}
			if (hyperTextSpan == null) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Index of the hovered character
			int hoverOffset = startOffset;
			// The span range is clamped to the text: a start of 0 or less becomes 0 and an end
			// past the text becomes the text length, so substring stays in range.
			startOffset = 0;
			if (hyperTextSpan.getStart() > 0) {
				startOffset = hyperTextSpan.getStart();
			}
			endOffset = textLength;
			if (hyperTextSpan.getEnd() <= endOffset) {
				endOffset = hyperTextSpan.getEnd();
			}

			String hermesText = textBox.getText().substring(startOffset, endOffset);

			if (hermesText == null || hermesText.length() <= 0) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Hovering on within the span already previewed changes nothing and returns false.
			if (mHoverSpan != null) {
				if (startOffset == mHoverSpan.getStart() && endOffset == mHoverSpan.getEnd()) {
					return false;
				}
			}

			// The first move over a new span only records the time and shows the more icon; a
			// later move over 300 ms after it shows the preview. A move 200 ms after the first
			// waits, one 350 ms after shows it.
			if (mHoverEnterTime > 0) {
				long durationTime = System.currentTimeMillis() - mHoverEnterTime;
				if (durationTime > 300) {
					// Dismiss the hermes in case of previous span existed
					if (mHoverSpan != null) {
						SpenEngineUtil.dismissHermes(mContext);
					}

					mHoverEnterTime = -1;
					mHoverSpan = hyperTextSpan;

					// Convert the text coordinate to view coordinate.
					RectF hermesRect = mTextMeasure.getTextRect(hoverOffset);
					if (hermesRect == null) {
						resetVariableForHoverHyperText();
						return false;
					}

					// The hovered character's rectangle goes from box-relative to page
					// coordinates, then to frame and view coordinates; the box rectangle takes the
					// same path so it can serve as the rotation center.
					hermesRect.offset(objectRect.left, objectRect.top);
					SpenEngineUtil.relativeCoordinate(hermesRect, hermesRect, mDeltaX, mDeltaY, mRatio);
					SpenEngineUtil.relativeCoordinate(objectRect, objectRect, mDeltaX, mDeltaY, mRatio);
					hermesRect.offset(mScreenStartX, mScreenStartY);
					objectRect.offset(mScreenStartX, mScreenStartY);

					if (rotateAngle != 0)
					{
						Matrix rotateMatrix = new Matrix();
						rotateMatrix.reset();
						rotateMatrix.setRotate(rotateAngle, objectRect.centerX(), objectRect.centerY());
						rotateMatrix.mapRect(hermesRect);
					}

					Rect visibleRect = new Rect();
					// Offset by the view's position on screen.
					mView.getGlobalVisibleRect(visibleRect);
					hermesRect.offset(visibleRect.left, visibleRect.top);
					// Intersect the hermesRect with the screen size region.
					// Set up as the screen orientation during translation of
					// display info screen width and height.
					RectF screen_rect = new RectF(0, 0, mDisplayInfo.width, mDisplayInfo.height);
				    if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				    		|| mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
				    	screen_rect = new RectF(0, 0, mDisplayInfo.height, mDisplayInfo.width);
				    }
					// RectF.intersect leaves hermesRect unchanged when it does not overlap the
					// screen rectangle at all.
					hermesRect.intersect(screen_rect);

					// Use the raw pointer x as the left and right of the rect.
					int realMouseX = (int) spenEvent.getRawX();
					hermesRect.left = realMouseX;
					// A one-pixel-wide rectangle at the raw pointer x anchors the preview at the
					// pen while keeping the character's vertical bounds.
					hermesRect.right = realMouseX + 1;
					Rect tempRect = new Rect((int) hermesRect.left, (int) hermesRect.top, (int) hermesRect.right, (int) hermesRect.bottom);
					SpenEngineUtil.showHermes(mContext, hermesText, tempRect);
				}
			} else {
				mHoverEnterTime = System.currentTimeMillis();
				if (mHoverPointer != null) {
					// Show the "more" hover icon.
					mHoverPointer.setSpenIconMore(true);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Clears the drawing flag, which lets setPenSettingInfo apply changes again and stops haptics
	 * and auto recognition from following touches.
	 */
	private void onEndDrawStroke() {
		Log.d("SpenInfinityInView", "onEndDrawStroke - mIsStrokeDrawing:false");
		mIsStrokeDrawing = false;
	}

	//used by PageEffect
	private void onPageAnimationEnd() {
		// Does nothing after close, which nulls mUpdateHandler and mView.
		if (nativeCanvas == 0 || mView == null || mUpdateHandler == null) {
			return;
		}

		// Finish the page animation on the update handler's thread.
		mUpdateHandler.post(new Runnable() {
			public void run() {
				// nativeCanvas is checked again inside the runnable because close may finalize the
				// canvas between the post and the run.
				if(nativeCanvas == 0 ) {
					Log.w("SpenInfinityInView","in animation mUpdateHandler.post() nativeCanvas == 0");
					return;
				}

				if (mPageEffectListener != null) {
					mPageEffectListener.onFinish();
				}

				// The native page animation is stopped before the zoom pad and the screen are
				// refreshed for the new page.
				Native_onPageAnimationStop(nativeCanvas);
				updateNotepad();
				Native_updateScreen(nativeCanvas);
				Log.i("SpenInfinityInView", "animation onFinish page turn call");
			}
		});
	}



    // Screen informations

    // Note bitmap information



	@TargetApi(18)
    private void printTrace(MotionEvent event) {
        // Trace sections need API 18. Each historical sample and the current position become an
        // empty section named by its coordinates.
        if (SpenInfinityInView.SDK_VERSION >= 18) {
            int size = event.getHistorySize();
            for (int i = 0; i < size; i++) {
                Trace.beginSection("SPenSDK InputPosition historicalX : " + event.getHistoricalX(i) + " , historicalY : " + event.getHistoricalY(i));
                Trace.endSection();
            }
            Trace.beginSection("SPenSDK InputPosition X : " + event.getX() + " , Y : " + event.getY());
            Trace.endSection();
            Trace.beginSection("SPenSDK InputPosition rawX : " + event.getRawX() + " , rawY : " + event.getRawY());
            Trace.endSection();
        }
    }
   

    /**
     * Feeds finger gestures to the page-drag handler when the whole zoomed page fits the view
     * width and the neighbour caches are ready. The second argument is compared with
     * MotionEvent.TOOL_TYPE_FINGER, and the event is never consumed.
     */
    private boolean onTouchPageDrag(MotionEvent event, int toolType) {
        if (toolType == MotionEvent.TOOL_TYPE_FINGER) {

            if (mRatioBitmapWidth <= mScreenWidth) {

            	if(mIsDrawingCachePageDocCompleted == false){
            		return false;
            	}

                // On ACTION_DOWN the handler is given the current view size, frame and all three
                // pages, so each drag starts from current geometry.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPageDragHandler != null) {
                        mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                        mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY,
                                mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                        mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                    }
                }

                // Without a neighbour page on either side there is nothing to turn to, so events
                // are not forwarded.
                if (mPrevPageDoc != null || mNextPageDoc != null) {
                    if (mPageDragHandler != null) {
                        PointF pan = getPan();
                        if (pan != null) {
                            mPageDragHandler.onTouch(event, pan.y);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records the touch path from ACTION_DOWN for tool values TOOL_TYPE_STYLUS or 8, and for mouse
     * or eraser values while also raising mIsEraserDrawing, so onLongPress can measure it. Always
     * returns false.
     */
    private boolean onTouchLongPressSkip(MotionEvent event, int toolType) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS
                    || toolType == 8) {
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());

            } else if (toolType == MotionEvent.TOOL_TYPE_MOUSE
                    || toolType == MotionEvent.TOOL_TYPE_ERASER) {
                mIsEraserDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());

            }
        } else {
        	// Only while a stroke or eraser drag is active are moves appended; an up, cancel,
        	// second pointer or pen action clears both drawing flags.
        	if( mIsStrokeDrawing || mIsEraserDrawing){
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL
                        || action == MotionEvent.ACTION_POINTER_DOWN
                        || action == SpenEngineUtil.ACTION_PEN_DOWN
                        || action == SpenEngineUtil.ACTION_PEN_UP
                        || action == SpenEngineUtil.ACTION_PEN_MOVE) {
                    mIsStrokeDrawing = false;
                    mIsEraserDrawing = false;

                    Log.d("SpenInfinityInView", "onTouchLongPressSkip - mIsStrokeDrawing:false");
                } else if (action == MotionEvent.ACTION_MOVE) {
                    mTouchPath.lineTo(event.getX(), event.getY());
                }
            }
        }

        return false;
    }

    /**
     * For tool value 8, a stroke start cancels any pending recognition and opens a temporary
     * stroke; the stroke end schedules recognition 600 ms later, and a new start within that time
     * cancels it. Always returns false.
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
            // The task runs on the timer thread and hands the temporary strokes, with the current
            // zoom ratio and page, to the morphing handler as a message.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mMorphingAnimationHandler != null) {
                        mMorphingAnimationHandler.setZoomRatio(getZoomRatio());
                        mMorphingAnimationHandler.setPageDoc(mPageDoc);
                        ArrayList<SpenObjectStroke> tempStroke = getTemporaryStroke();
                        Message msg = new Message();
                        msg.obj = tempStroke;
                        mMorphingAnimationHandler.sendMessage(msg);
                    }
                }
            };

            // A new Timer is made after each cancel because a cancelled java.util.Timer cannot
            // schedule further tasks.
            if (mShapeRecognitionTimer == null) {
                mShapeRecognitionTimer = new Timer();
            }

            Log.d("SpenInfinityInView", "Recognition Start Timer!!");
            mShapeRecognitionTimer.schedule(timerTask, 600);
        }
        return false;
    }

    /**
     * Passes stylus events to the auto recognizer, with the current zoom ratio, only while auto
     * recognition is enabled; the event is never consumed.
     */
    private boolean onTouchAutoRecognition(MotionEvent event, int toolType) {
        if (mAutoRecognizer == null) {
            return false;
        }
        if (toolType == MotionEvent.TOOL_TYPE_STYLUS && mbAutoRecogniztion) {
            mAutoRecognizer.setZoomRatio(getZoomRatio());
            mAutoRecognizer.onTouch(event, toolType);
            return false;
        }
        return false;
    }

    /**
     * Routes touches while a control is shown. Returns true, which keeps the event from the native
     * canvas, whenever a touch-enabled control of a style other than 3 exists; returns false with
     * no such control.
     */
    private boolean onTouchControl(MotionEvent event, int toolType) {
        int action = event.getActionMasked();
        mIsTouchPre = false;

        if(toolType == 7){
        	mIsTouchPre = true;
        }

        // Each new gesture clears mIsControlSelect; setControl raises it again if a control is
        // created during the gesture.
        if (action == MotionEvent.ACTION_DOWN || action == SpenEngineUtil.ACTION_PEN_DOWN) {
            mIsControlSelect = false;
        }

        if (mControl == null || mControl.isTouchEnabled() == false || mControl.getStyle() == 3) {
        	return false;
        }

        // Events of the gesture that created the control go to the control itself, then continue
        // to the gesture detector as ACTION_MOVE.
        if (mIsControlSelect) {
            if (action == MotionEvent.ACTION_UP) {
                mIsControlSelect = false;
            }
            mControl.onTouchEvent(event);
            event.setAction(MotionEvent.ACTION_MOVE);
        } else {
            // Outside that gesture, lifting the finger or pen closes the control and drops the
            // keyboard flag.
            if (action == MotionEvent.ACTION_UP || action == SpenEngineUtil.ACTION_PEN_UP) {
                closeControl();
                mIsTouchPre = false;
            }
        }

        // Frame coordinates for the gesture detector; the caller's event is changed in place.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);

        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }

        return true;
    }

    /**
     * Cancels any toast still showing before making a new one, so repeated refusals do not pile
     * up.
     */
    private void onShowRemoverMessage() {
        Log.d("SpenInfinityInView", "onShowRemoverMessage");
        mRemoverToastMessage.cancel();
        mRemoverToastMessage = Toast.makeText(mContext,
                getResourceString("pen_string_unable_to_erase_heavy_lines"),
                Toast.LENGTH_SHORT);
        mRemoverToastMessage.show();
    }

    /**
     * Redraws in priority order: nothing while the native page animation runs, the drag frame
     * while a non-tap page drag is active, the image animation while it runs (returning without
     * invalidating), otherwise the native screen plus the scroll bar.
     */
    private void onUpdateCanvas(RectF region, boolean slowmode) {
        if (nativeCanvas == 0L || mView == null)
            return;

        if (mPageDoc != null) {
            if (Native_isWorkingAnimation(nativeCanvas)) {
                Log.i("SpenInfinityInView", "thread animation running...");
            } else {
                if (mPageDragHandler != null && mPageDragHandler.isWorking() && mPageDragHandler.isTap() == false) {
                    mPageDragHandler.drawAnimation(null);
                } else {
                    if (mImageAnimation != null) {
                        if (mImageAnimation.isWorking()) {
                            mImageAnimation.drawAnimation();
                            return;
                        }
                    }
                    Native_updateScreen(nativeCanvas);

                    if (mScroll != null && mScroll.isScroll()) {
                        mScroll.invalidate();
                    }
                }
            }
        } else {
            Native_updateScreen(nativeCanvas);
        }
        // View.invalidate has to run on the UI thread, so other threads use postInvalidate.
        if (mThreadId == Thread.currentThread().getId() && mView != null) {
            mView.invalidate();
        } else {
            mView.postInvalidate();
        }

    }

    private void onZoom(float deltaX, float deltaY, float deltaRatio) {
        if (nativeCanvas == 0L) {
            return;
        }
        // Dotted lines and highlights are refreshed with the new pan and ratio before the frame
        // and limits are recomputed; the drag handler, image animation, zoom listener and control
        // follow.
        mDeltaX = deltaX;
        mDeltaY = deltaY;
        mRatio = deltaRatio;
        updateDottedLine();
        updateHighlight();

        deltaZoomSizeChanged();

        if (mPageDragHandler != null) {
            mPageDragHandler.setPanY(mDeltaY);
        }

        if (mImageAnimation != null) {
            mImageAnimation.setCanvasInformation(mScreenStartX, mScreenStartY, mDeltaX, mDeltaY, mRatio);
        }

        if (mZoomListener != null) {
            mZoomListener.onZoom(deltaX, deltaY, deltaRatio);
        }

        // Text box and shape controls get fitInternal(false) first; every control then gets
        // onZoom.
        if (mControl != null) {
            if (mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox) mControl).fitInternal(false);
            } else if (mControl instanceof SpenControlShape) {
                ((SpenControlShape) mControl).fitInternal(false);
            }
            mControl.onZoom();
        }
    }

    private boolean onSelectObject(ArrayList<SpenObjectBase> objectList, int contextMenuId, int action, float bx,
                                   float by, int toolType) {
        // Builds and shows a control for the selected objects: a SpenControlList for several, a
        // type-specific control for one. Returns true when a control was set or the control
        // listener declined it, false when nothing was shown.
        if (mControl != null) {
            if (action == 0 && objectList.equals(mSelectObjectList)) {
                return false;
            }
            if (mControl.isTouchEnabled() == false)
                return false;
            closeControl();
        }

        // check if list is empty
        if (mSelectObjectList.isEmpty() == false) {
            mSelectObjectList.clear();
            mSelectObjectList = null;
            mSelectObjectList = new ArrayList<SpenObjectBase>();
        }

        // A null or empty list leaves no control; the old control was already closed above.
        if (objectList == null) {
            Log.d("SpenInfinityInView", "onSelectObject ObjectList is nulll");
            return false;
        }

        mSelectObjectList = objectList;

        if (mSelectObjectList.size() == 0) {
            Log.d("SpenInfinityInView", "onSelectObject : selected list size is zero.");
            return false;
        }

        // Per-object rectangles in frame coordinates are collected for the control listener, and
        // recalReact gathers their union.
        ArrayList<Rect> infoRectList = new ArrayList<Rect>();
        ArrayList<SpenContextMenuItemInfo> itemInfo = new ArrayList<SpenContextMenuItemInfo>();
        ArrayList<Integer> contextMenuStyle = new ArrayList<Integer>();
        PointF contextMenuPoint = new PointF(bx, by);

        // create document rect
        RectF boundaryRect = new RectF();
        Rect recalReact = new Rect(0, 0, 0, 0);

        Log.d("SpenInfinityInView", "onSelectObject : objectList.size() =" + mSelectObjectList.size());

        for (int i = 0; i < mSelectObjectList.size(); i++) {
            SpenObjectBase objectTemp = mSelectObjectList.get(i);
            if (objectTemp == null) {
                Log.d("SpenInfinityInView", "onSelectObject : object is null.");
                return false;
            }

            Rect objectRect = new Rect();
            // relativeCoordinate converts page coordinates to frame coordinates with the current
            // pan and zoom.
            SpenEngineUtil.relativeCoordinate(boundaryRect, objectTemp.getRect(),
                    mDeltaX, mDeltaY, mRatio);
            boundaryRect.round(objectRect);
            infoRectList.add(objectRect);
            recalReact.union(objectRect);
        }

        Log.d("SpenInfinityInView", "onSelectObject : boundaryRect finished");

        // create default context menu
        contextMenuStyle.add(0);

        SpenControlBase control = null;

        if (mSelectObjectList.size() > 1){

            // The listener may fill the menu items and style; returning false cancels the control
            // while the method still returns true.
            if (mControlListener != null) {
                if (!mControlListener
                        .onCreated(mSelectObjectList, infoRectList, itemInfo,
                                contextMenuStyle, action, contextMenuPoint)) {
                    return true;
                }
            }

            // The page selection is set only when nothing is selected yet; an object outside the
            // current layer or an unloaded page aborts with false.
            if (mPageDoc.getSelectedObjectCount() == 0) {
                try {
                    mPageDoc.selectObject(mSelectObjectList);
                } catch (IllegalArgumentException e) {
                    Log.e("SpenInfinityInView", "selectObject : object is not in current layer");
                    return false;
                } catch (IllegalStateException e) {
                    Log.e("SpenInfinityInView", "selectObject : pageDoc is not loaded");
                    return false;
                }
            }

            SpenControlList list = new SpenControlList(mContext, mPageDoc);
            list.setStyle(contextMenuStyle.get(0));
            list.setContextMenu(itemInfo);
            list.setObject(mSelectObjectList);

            list.setDrawHighlight(true);
            setControl(list);

            return true;

        } else {

            SpenObjectBase obj = mSelectObjectList.get(0);

            if (mPageDoc.getSelectedObjectCount() == 0) {
                try {
                    mPageDoc.selectObject(obj);
                } catch (IllegalArgumentException e) {
                    Log.e("SpenInfinityInView", "selectObject : object is not in current layer");
                    return false;
                } catch (IllegalStateException e) {
                    Log.e("SpenInfinityInView", "selectObject : pageDoc is not loaded");
                    return false;
                }
            }

            // Types handled here, as the casts show: 4 container, 1 stroke, 3 image, 2 text box, 7
            // shape and 8 line. Any other type leaves control null, and the method returns false
            // after the listener call.
            switch (obj.getType()) {
                case 4: {
                    Log.d("SpenInfinityInView", "TYPE_CONTAINER");
                    control = new SpenControlContainer(mContext, mPageDoc);
                    ((SpenControlContainer) control).setObject((SpenObjectContainer) obj);
                    break;
                }
                case 1: {
                    Log.d("SpenInfinityInView", "TYPE_STROKE");
                    control = new SpenControlStroke(mContext, mPageDoc);
                    ((SpenControlStroke) control).setObject((SpenObjectStroke) obj);
                    control.setDrawHighlight(true);
                    break;
                }
                case 3: {
                    Log.d("SpenInfinityInView", "TYPE_IMAGE");
                    control = new SpenControlImage(mContext, mPageDoc);
                    ((SpenControlImage) control).setObject((SpenObjectImage) obj);
                    break;
                }
                case 2: {
                    Log.d("SpenInfinityInView", "TYPE_TEXT_BOX");

                    // The text box is editable unless one of tool types 1 to 4 has action 6, or
                    // the selection action is 2.
                    boolean bIsEditable = true;
                    if ((getToolTypeAction(1) != 6)
                            && (getToolTypeAction(2) != 6)) {
                        if ((getToolTypeAction(3) != 6)
                                && (getToolTypeAction(4) != 6)) {
                            if (action == 2) {
                                bIsEditable = false;
                            }
                        } else {
                            bIsEditable = false;
                        }
                    } else {
                        bIsEditable = false;
                    }

                    if (mTextSettingInfo == null) {
                        mTextSettingInfo = new SpenSettingTextInfo();
                    }
                    SpenEngineUtil.applyTextSetting((SpenObjectShape) obj, mTextSettingInfo);

                    control = new SpenControlTextBox(mContext, mPageDoc);
                    ((SpenControlTextBox) control).setObject((SpenObjectTextBox) obj);
                    // The soft keyboard is requested only for an editable box selected with action
                    // 0, and only when the last touch had tool action 7.
                    if (action == 0 && bIsEditable) {
                        ((SpenControlTextBox) control).setShowSoftInputEnable(mIsTouchPre);
                    }
                    ((SpenControlTextBox) control).setEditable(bIsEditable);
                    break;
                }
                case 7: {
                    Log.d("SpenInfinityInView", "TYPE_SHAPE");

                    // A shape's text is editable only for selection action 1 while one of tool
                    // types 1 to 3 has action 7.
                    boolean bIsEditable = false;
                    if (((getToolTypeAction(1) == 7)
                            || (getToolTypeAction(2) == 7)
                            || (getToolTypeAction(3) == 7))
                            && (action == 1)) {
                        bIsEditable = true;
                    }

                    if (mTextSettingInfo == null) {
                        mTextSettingInfo = new SpenSettingTextInfo();
                    }
                    SpenEngineUtil.applyTextSetting((SpenObjectShape) obj, mTextSettingInfo);

                    control = new SpenControlShape(mContext, mPageDoc);
                    ((SpenControlShape) control).setObject((SpenObjectShape) obj);
                    if (bIsEditable) {
                        ((SpenControlShape) control).setShowSoftInputEnable(mIsTouchPre);
                    }
                    ((SpenControlShape) control).setEditable(bIsEditable);
                    break;
                }
                case 8: {
                    Log.d("SpenInfinityInView", "TYPE_LINE");
                    control = new SpenControlLine(mContext, mPageDoc);
                    ((SpenControlLine) control).setObject((SpenObjectLine) obj);
                    break;
                }
            }

            // For a single object the listener is asked after the control is built, so a refusal
            // discards the control with the selection already set.
            if (mControlListener != null
                    && mControlListener.onCreated(mSelectObjectList, infoRectList, itemInfo, contextMenuStyle,
                    action, contextMenuPoint) == false) {
                return true;
            }

            if (control != null) {
                control.setStyle(contextMenuStyle.get(0));
                control.setContextMenu(itemInfo);
                // for key control
                control.setFocusable(true);
                control.requestFocus();
                control.setNextFocusDownId(R.id.sdk_widget_pen_view);
                // When the control gains focus it receives a synthetic DPAD_RIGHT key press.
                control.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (mControl != null) {
                                mControl.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN,
                                        KeyEvent.KEYCODE_DPAD_RIGHT));
                            }
                        }
                    }
                });

                setControl(control);
                return true;
            } else {
                return false;
            }
        }
    }

	/**
	 * On a down with tool action 7, tests whether the tap hits the more corner of a text box or
	 * shape whose text is taller than its box, and calls the matching listener. Returns true only
	 * when a listener was called.
	 */
	private boolean onTextCueButtonDown(MotionEvent event, int toolType) {
		boolean ret = false;
		
        if (event.getAction() == MotionEvent.ACTION_DOWN && toolType == 7) {
            RectF docRect = new RectF(0, 0, event.getX() - mScreenStartX, event.getY() - mScreenStartY);
            SpenEngineUtil.absoluteCoordinate(docRect, docRect, mDeltaX, mDeltaY, mRatio);

            PointF tapPoint = new PointF(docRect.right, docRect.bottom);
            SpenObjectShape obj = null;

            if (mPageDoc != null) {
                obj = (SpenObjectShape) mPageDoc.findTopObjectAtPosition(66,
                        tapPoint.x, tapPoint.y);
            }
            
    		float min_height = 0;
    		RectF rect = null;
    		int screenValue = 0;
    		float dpi = 0;

            if (obj != null) {
                // A box being edited in the current control is left to the control and returns
                // false.
                if (mControl != null && mControl instanceof SpenTextBoxInterface
                        && mControl.getObjectBase().equals(obj)
                        && ((SpenTextBoxInterface) mControl).isEditable()) {
                    return ret;
                } else {
                    PointF pTemp = new PointF(tapPoint.x, tapPoint.y);

                    float objRot = obj.getRotation();

                    rect = new RectF();
                    SpenEngineUtil.getTextRegionRect(obj, rect);
                    // For a rotated object the point is turned back by 360 minus the rotation
                    // around the text region's center before the corner test.
                    if (objRot != 0) {
                        pTemp = SpenControlUtil.getRotatePoint((int) pTemp.x,
                                (int) pTemp.y, rect.centerX(), rect.centerY(),
                                360.0f
                                        - obj.getRotation());
                    }

                    pTemp.offset(-rect.left, -rect.top);
                    
                    if(mTextMeasure == null) mTextMeasure = new SpenTextMeasure();
                    mTextMeasure.setObjectText(obj);
                    min_height = mTextMeasure.getMinHeight();
                    
                    if (mDisplayInfo.width < mDisplayInfo.height) {
                        screenValue = mDisplayInfo.width;
                    } else {
                        screenValue = mDisplayInfo.height;
                    }
                    
                    dpi = mDisplayInfo.density;
                    // The corner zone is 5 dp plus 54/1280 of the shorter display side, measured
                    // in from the right and bottom edges: on a 1080-pixel-wide display at density
                    // 3 that is 15 + 45.56, about 60.6 pixels.
                    if (min_height > rect.height() && pTemp.x > rect.width() - 5 * dpi - (screenValue * 54) / 1280.0f
                            && pTemp.x <= rect.width() && pTemp.y > rect.height() - 5 * dpi - (screenValue * 54) / 1280.0f
                            && pTemp.y <= rect.height()) {
                    	
                        if (obj.getType() == 2) {
                        	
                            if (mTextChangeListener != null) {
                                mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) obj);
                                ret = true;
                            }
                        } else if (obj.getType() == 7) {
                            if (mShapeChangeListener != null) {
                                mShapeChangeListener.onTextMoreButtonDown(obj);
                                ret = true;
                            }
                        }
                        
                    }
                    
                    // The text measure is released after every test, so the next call builds a
                    // fresh one.
                    try {
                    	mTextMeasure.finalize();
    				} catch (Throwable e) {
    					Log.d("SpenInfinityInView", "text measure finalize fail");
    				}
                    mTextMeasure = null;
                    return ret;
                }

            }
        }
        return false;
	}

    private void onStartDrawStroke() {
        Log.d("SpenInfinityInView", "onStartDrawStroke - mIsStrokeDrawing:true");
        // Set while a stroke is drawn; onTouchEvent then drives haptics and auto recognition, and
        // pen setting changes are refused.
        mIsStrokeDrawing = true;
    }

    private boolean postFinalizeOnHwuiThread(final long nativeCanvas, final long nativeFunctor) {
        Log.d("SpenInfinityInView", "postFinalizeOnHwuiThread() start");
        // The handles come as parameters because the caller zeroes the fields right after posting.
        // The main looper runs the native release whatever thread called close.
        final Handler handler = new Handler(Looper.getMainLooper());
        return handler.post(new Runnable() {
            @Override
            public void run() {
                Native_finalizeOnHwuiThread(nativeCanvas, nativeFunctor);
            }
        });
    }


    /**
     * Reset flags of the eraser.
     */
    private void resetEraserInfo() {
        if (mIsEraserDrawing) {
            mIsEraserDrawing = false;
        }
    }


    /**
     * Dismisses a shown link preview, then resets the wait time and the hover icon; called on
     * every path where no link lies under the pen.
     */
    private void resetVariableForHoverHyperText() {
        if (mHoverSpan != null) {
            SpenEngineUtil.dismissHermes(mContext);
            mHoverSpan = null;
        }

        mHoverEnterTime = -1L;

        // Change mouse icon if it was changed as HoverPen icon.
        if (mHoverPointer != null) {
            mHoverPointer.setSpenIconMore(false);
        }
    }

    /**
     * Set the shape of a hovering pointer of the Pen. The cursor shape is different according
     * to the state of the Pen. When the Pen is in the draw or the erase, the shape of the tool
     * is displayed. Otherwise, default shape of the Pen is displayed.
     */
    private void setHoverPointer(int toolType) {

        // Tool actions 2 and 8 use a pen image from the native pen style, color and size; 3 an
        // eraser image of the native eraser size; 4 a remover image of size 20 for remover type 0
        // or 40 for type 1; 5 and 6 their own images; anything else clears it. Stretching scales
        // eraser and remover images.
        if (toolType == 2 || toolType == 8) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(Native_getPenStyle(nativeCanvas),
                    Native_getPenColor(nativeCanvas), Native_getPenSize(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeCanvas));
        } else if (toolType == 3 && mToolTip != null) {
            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas), mStretchXRatio, mStretchYRatio));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas)));
            }
            mHoverPointer.setPenHoverPoint(null);
        } else if (toolType == 4) {
            int remover = Native_getRemoverType(nativeCanvas);
            if (remover == 0) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0f, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                }
            } else if (remover == 1) {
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

    private void updateDottedLine() {
        if (mDottedLineEnable) {
            if (nativeCanvas != 0) {
                Native_updateDottedLine(nativeCanvas);
            }
        }
    }

    /**
     * Resends every highlight to the native canvas after a pan or zoom, passing each entry's index
     * with its rectangle, size and color.
     */
    private void updateHighlight() {
        if (mHighlightInfoList != null) {
            if (nativeCanvas != 0) {
                int HighlightNum = mHighlightInfoList.size();
                RectF updateRect = new RectF();
                for (int i = 0; i < HighlightNum; i++) {
                    SpenHighlightInfo info = mHighlightInfoList.get(i);

                    updateRect.left = ((info.rect.left - mDeltaX) * mRatio);
                    updateRect.top = ((info.rect.top - mDeltaY) * mRatio);
                    updateRect.right = ((info.rect.right - mDeltaX) * mRatio);
                    updateRect.bottom = ((info.rect.bottom - mDeltaY) * mRatio);

                    updateRect.intersect(0, 0, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                    updateRect.offset(mScreenStartX, mScreenStartY);
                    updateRect.intersect(0, 0, mScreenWidth, mScreenHeight);

                    Native_updateHighLight(nativeCanvas, i, info.rect, info.size, info.color);
                }
            }
        }
    }

    /**
     * Pushes the current pan, zoom and frame position into the zoom pad and relays it out; nothing
     * happens while the pad is closed.
     */
    private void updateNotepad() {
        if (mNotePad != null && mNotePad.isEnabled()) {
            mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
            mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            mNotePad.checkBox();
            mNotePad.updateLayout();
            mNotePad.updatePad();
        }
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetRtoBmpItstScrWidth() {
        // Frame and view sizes read by the HWUI drawing path; getVariableForOnUpdateCanvas and
        // onLayout keep them current.
        return this.mRtoBmpItstScrWidth;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetRtoBmpItstScrHeight() {
        return this.mRtoBmpItstScrHeight;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public boolean GetPageEffectWorking() {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_isWorkingAnimation(nativeCanvas);
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetScreenWidth() {
        return mScreenWidth;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetScreenHeight() {
        return mScreenHeight;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetScreenStartX() {
        return mScreenStartX;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetScreenStartY() {
        return mScreenStartY;
    }

    @Override
    public void UpdateCanvas(Canvas cv, RectF invalidRect, boolean fullUpdate) {

        if (nativeCanvas != 0) {
            Log.d("SpenInfinityInView", "UpdateCanvas() called");
            // The canvas goes to the HWUI handler first; the post-draw listener then draws over it
            // only when no page animation, page drag, tap or image animation is active.
            mHwuiHandler.setGLDrawCallback(cv);

            if (!Native_isWorkingAnimation(nativeCanvas) &&
                    mPageDragHandler != null && !mPageDragHandler.isWorking() &&
                    !mPageDragHandler.isTap() &&
                    mImageAnimation != null && !mImageAnimation.isWorking() &&
                    mPostDrawListener != null) {
                // The listener receives pan, ratio and frame origin, which is what it needs to map
                // page coordinates onto the canvas.
                mPostDrawListener.onDraw(cv, (float) this.mDeltaX, (float) this.mDeltaY,
                        this.mRatio, this.mScreenStartX, this.mScreenStartY, invalidRect);
            }
        }
    }

    /**
     * Cancel Drag of the Page.
     *
     * @return If true is returned, the page is released. If false is returned, the page is not dragged.
     */
    @Override
    public boolean cancelPageDrag() {
        boolean ret = false;

        // Finishing with true ends the drag in place; returns false when no drag is running.
        if (mPageDragHandler != null) {
            if (mPageDragHandler.isWorking()) {
                Log.d("SpenInfinityInView", "page drag: cancelPageDrag");
                mPageDragHandler.finish(true);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Cancel Stroke.
     */
    @Override
    public void cancelStroke() {
        Log.d("SpenInfinityInView", "cancelStroke");
        // The drawing flag is cleared before haptics and the native canvas are told, so pen
        // settings are accepted again right away.
        if (nativeCanvas != 0) {
            mIsStrokeDrawing = false;

            // Control Haptic Sound
            if (mSpenHapticSound != null) {
                mSpenHapticSound.cancelStroke();
            }

            Native_cancelStroke(nativeCanvas);
        }
    }

    /**
     * Cancel the stroke frame.
     */
    @Override
    public void cancelStrokeFrame() {

        if (mStrokeFrame != null) {
            SpenObjectContainer container = mStrokeFrame.cancel();
            // Only a container already on the page (tag 2) is shown again; a tag 1 container was
            // never appended.
            if (container != null && container.getExtraDataInt("STROKE_FRAME") == 2) {
                container.setVisibility(true);
                update();
            }
            mStrokeFrame = null;
        }
    }

    /**
     * Captures the current view into a new bitmap.
     */
    @Override
    public Bitmap captureCurrentView(boolean isScreenSize) {
        Bitmap bitmap = null;

        // Renders the current screen either as the visible frame alone (command 2,
        // NATIVE_COMMAND_CROP, at scale 1) or as the whole view with its blank margins (command
        // 11). Throws when the view has no size yet.
        if (nativeCanvas != 0) {
            if (mScreenWidth != 0 && mScreenHeight != 0) {
                // The screen is refreshed first so the capture matches the latest state.
                Native_updateScreen(nativeCanvas);

                try {
                    if (!isScreenSize) {
                        bitmap = Bitmap.createBitmap(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
                    }
                } catch (Throwable e) {
                    Log.e("SpenInfinityInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                }

                if (!isScreenSize) {
                    BitmapInfo info = new BitmapInfo();
                    info.bitmap = bitmap;
                    info.rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    info.ratioX = 1.0f;
                    info.ratioY = 1.0f;

                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(info);
                    Native_command(nativeCanvas, 2, list, list.size());
                } else {
                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(bitmap);
                    Native_command(nativeCanvas, 11, list, list.size());
                }
            } else {
                Log.e("SpenInfinityInView", "Not yet to create view");
                SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            }
        }

        return bitmap;
    }

    @Override
    public Bitmap captureOnBackground() {
        return null;
    }

    /**
     * Captures the whole page and scales it by the given ratio.
     */
    @Override
    public Bitmap capturePage(float ratio) {
        Bitmap bitmap = null;

        // Renders the whole page at its own size with CAPTURE_ALL through command 9, then scales
        // it: ratio 0.5 on a 1440 by 2000 page gives 720 by 1000. The unscaled bitmap is recycled.
        if (nativeCanvas != 0) {
            try {
                bitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e("SpenInfinityInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }

            ArrayList<Object> list = new ArrayList<Object>();
            list.add(bitmap);
            list.add(Integer.valueOf(CAPTURE_ALL));
            Native_command(nativeCanvas, 9, list, list.size());

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
            bitmap.recycle();
            bitmap = scaledBitmap;
        }

        return bitmap;
    }

    /**
     * Captures the whole page with the given capture type and scales it by the given ratio.
     */
    @Override
    public Bitmap capturePage(float ratio, int type) {
        Bitmap bitmap = null;

        if (nativeCanvas != 0) {
            // 0 selects the default capture type
            if (type == 0) {
                // 285212945 is 0x11000111, the same value as CAPTURE_ALL.
                type = 285212945;
            }

            Bitmap pageBitmap;
            try {
                pageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e("SpenInfinityInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                pageBitmap = null;
            }

            if (pageBitmap != null) {
                ArrayList<Object> list = new ArrayList<Object>();
                list.add(pageBitmap);
                list.add(Integer.valueOf(type));
                Native_command(nativeCanvas, 9, list, list.size());

                bitmap = Bitmap.createScaledBitmap(pageBitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
                pageBitmap.recycle();
            }
        }

        return bitmap;
    }

    /**
     * Captures the whole page and scales it by the given ratio. If the flag is false,
     * this is the same as {@link #capturePage(float)}.
     */
    @Override
    public Bitmap capturePage(float ratio, boolean altMode) {
        Bitmap bitmap = null;

        if (nativeCanvas != 0) {
            // With altMode set, the page is captured through command 6
            // (NATIVE_COMMAND_CAPTUREPAGE_TRANSPARENT), with no capture flags in the list.
            if (!altMode) {
                bitmap = capturePage(ratio);
            } else {
                Bitmap pageBitmap;
                try {
                    pageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (Throwable e) {
                    Log.e("SpenInfinityInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                    pageBitmap = null;
                }

                if (pageBitmap != null) {
                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(pageBitmap);
                    Native_command(nativeCanvas, 6, list, list.size());

                    bitmap = Bitmap.createScaledBitmap(pageBitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
                    pageBitmap.recycle();
                }
            }
        }

        return bitmap;
    }

    /**
     * Changes the frame of the selected stroke.
     *
     * <p>
     * SpenObjectContainer is a tag of the stroke.
     *
     * @param container SpenObjectContainer includes container of one stroke.
     */
    @Override
    public void changeStrokeFrame(SpenObjectContainer container) {
        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8, "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }
        if (container == null) {
            throw new IllegalArgumentException("container is null");
        }

        // The container must hold two children; whichever is visible is hidden and the other
        // shown, and the page is redrawn.
        if (container.getObject(0).isVisible()) {
            container.getObject(0).setVisibility(false);
            container.getObject(1).setVisibility(true);
        } else {
            container.getObject(1).setVisibility(false);
            container.getObject(0).setVisibility(true);
        }

        update();
    }

    /**
     * Remove all highlights added.
     */
    @Override
    public void clearHighlight() {
        if ((nativeCanvas != 0) && (mHighlightInfoList != null)) {
            // Nulling the list first makes a second call skip the native clear.
            mHighlightInfoList = null;
            Native_clearHighLight(nativeCanvas);
        }
    }

    /**
     * Closes the SpenInfinityInView.
     * Once the {@link SpenInfinityInView} is closed, any operations for {@link SpenInfinityInView}
     * and Pen document are invalid.
     * It also frees a pen engine and releases an event receiver.
     * It must be called before the Pen view is deleted.
     *
     * <p>Following operations are not safe after calling this method:</p>
     * <ul>
     * <li>{@link SpenInfinityInView}</li>
     * <li>{@link SpenPageDoc}</li>
     * </ul>
     */
    @Override
    @TargetApi(19)
    public void close() {
        Log.d("SpenInfinityInView", " close()");

        // Order: callbacks and the receiver go first, then the control and replay, which still
        // need the native handle, then helpers, listeners and references; the native objects are
        // finalized last.
        if (mContext != null) {

            if (mContext != null && mDetachReceiver != null) {
                mContext.unregisterReceiver(mDetachReceiver);
                mDetachReceiver = null;
            }

            if (mActivity != null) {
                mActivity.unregisterComponentCallbacks(this);
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

            // Close generic controls
            closeControl();

            if (nativeCanvas != 0) {
                // Stop Replay
                if (getReplayState() != 0) {
                    stopReplay();
                }
            }

            if (mUpdateHandler != null) {
                mUpdateHandler.removeCallbacks(null);
                // With the handler gone, onPageAnimationEnd returns early from now on.
                mUpdateHandler = null;
            }

            // Selected Object ----------------------------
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
                mSmartScaleGestureDetector = null;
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

            if (mShapeRecognitionTimer != null) {
                mShapeRecognitionTimer.cancel();
                mShapeRecognitionTimer = null;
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
            mTextScrollListener = null;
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

            if (mNotePad != null) {
                // The zoom pad is stopped before it is closed so its layer bitmaps are recycled.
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

            if (mView != null) {
                // A detached view has its native objects released now; otherwise
                // onDetachedFromWindow does it once it sees mView null.
                if (!mView.isAttachedToWindow())
                    finalizeOnHwuiThread();

                mView = null;
            }
        }
    }


    public synchronized void closeActionLink() {
        // Called by the 3-second runnable that onActionLink posts and before a new link is shown.
        if (nativeCanvas == 0 || mActionLink == null) {
            return;
        }

        try {
            mActionLink.close();
            mActionLink = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void closeControl() {
        // The control received a BaseControlListener in setControl, whose onClosed removes the
        // view, clears the page selection and sets mControl to null.
        if (nativeCanvas == 0 || mControl == null) {
            return;
        }

        try {
            mControl.close();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doAutoRecognition() {
        if (mAutoRecognizer != null) {
            mAutoRecognizer.doRecognition();
        }
    }

    /**
     * Gets a Bitmap object using objects
     *
     * @param objectList the objects to get the Bitmap object
     *
     * @return the Bitmap object
     */
    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList) {
        return drawObjectList(objectList, 0);
    }

    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList, int backgroundColor) {
        Bitmap result = null;
        Bitmap ret;
        // The bitmap is sized to the union of the objects' drawn rectangles. Returns null for a
        // null or empty list and when the native draw fails.
        if (objectList != null && objectList.size() != 0) {
            RectF rt = new RectF();
            for (SpenObjectBase obj : objectList) {
                SpenEngineUtil.joinRect(rt, obj.getDrawnRect());
            }
            try {
                ret = Bitmap.createBitmap((int) rt.width(), (int) rt.height(), Bitmap.Config.ARGB_8888);
                if (Native_drawObjectList(nativeCanvas, ret, objectList, objectList.size())) {
                    // A non-transparent background is filled into a second bitmap and the rendered
                    // objects are drawn over it; the first bitmap is then recycled.
                    if (backgroundColor != Color.TRANSPARENT) {
                        result = Bitmap.createBitmap((int) rt.width(), (int) rt.height(), Bitmap.Config.ARGB_8888);
                        Canvas tmpCanvas = new Canvas(result);
                        tmpCanvas.drawColor(backgroundColor);
                        tmpCanvas.drawBitmap(ret, 0, 0, new Paint());
                        ret.recycle();
                    } else {
                        result = ret;
                    }
                }
            } catch (Exception e) {
                Log.e("SpenInfinityInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2);
            }
        }
        return result;
    }

    /**
     * Enables or disables haptic sound for background
     * @param enabled true to enable, false to disable.
     */
    @Override
    public void enableHapticSound(boolean enabled) {
        mEnableHapticSound = enabled;
    }

    @Override
    protected void finalize() throws Throwable {

        super.finalize();
    }

    /**
     * Finds the object in a specified area.
     *
     * @param objectType the types of object to find
     * @param rect       the specified rectangle area to find the object, in screen coordinates.
     * @return The list of objects found, or null if there is no page document.
     */
    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int objectType, RectF rect, boolean isSelected) {
        ArrayList<SpenObjectBase> objectList = null;
        if (mPageDoc != null) {
            Log.d("SpenInfinityInView", "findObjectInRect " + rect.toString());
            // Maps the screen rectangle to page coordinates in place: subtract the frame start,
            // divide by the zoom, add the pan. With start (0, 100), ratio 2 and pan (50, 0), the
            // point (200, 300) becomes (150, 100). The caller's rect is changed.
            float ratio = 1 / getZoomRatio();
            PointF pan = getPan();
            PointF position = getFrameStartPosition();
            if (pan != null && position != null) {
                Matrix mat = new Matrix();
                mat.setScale(ratio, ratio);
                mat.postTranslate(pan.x, pan.y);
                mat.preTranslate(-position.x, -position.y);
                mat.mapRect(rect);

            }
            objectList = mPageDoc.findObjectInRect(objectType, rect, isSelected);
        }
        return objectList;
    }

    @Override
    public int getBlankColor() {
        if (nativeCanvas == 0)
            return 0;

        // Returns the color last set through setBlankColor, kept in mBlackPaint.
        return mBlackPaint.getColor();
    }

    @Override
    public String getCanvasCacheFilePath(int historyIndex) {
        if (nativeCanvas == 0)
            return null;

        return Native_getCanvasCacheFilePath(nativeCanvas, historyIndex);
    }

    /**
     * Gets the layout height of the current canvas
     *
     * @return the layout height of the current canvas
     */
    @Override
    public int getCanvasHeight() {
        if (nativeCanvas == 0)
            return 0;
        else if (mPageDoc != null)
            return mPageDoc.getHeight();
        else
            return 0;
    }

    /**
     * Gets the layout width of the current canvas
     *
     * @return the layout width of the current canvas
     */
    @Override
    public int getCanvasWidth() {
        if (nativeCanvas == 0)
            return 0;
        else if (mPageDoc != null)
            return mPageDoc.getWidth();
        else
            return 0;
    }

    /**
     * Gets the selected control.
     *
     * @return the selected control
     */
    @Override
    public SpenControlBase getControl() {
        if (nativeCanvas == 0)
            return null;

        return mControl;
    }

    /**
     * Get current texture info
     */
    @Override
    public SpenTextureInfo[] getCurrentTexture(int toolType) {
        if (nativeCanvas == 0)
            return null;

        return Native_getCurrentTexture(nativeCanvas, toolType);
    }

    /**
     * Gets the information about the eraser tool.
     *
     * @return The information about the eraser tool.
     */
    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingEraserInfo settingInfo = new SpenSettingEraserInfo();
        settingInfo.size = Native_getEraserSize(nativeCanvas);
        settingInfo.type = Native_getEraserType(nativeCanvas);
        return settingInfo;
    }

    @Override
    public PointF getFrameStartPosition() {
        if (nativeCanvas == 0)
            return null;

        return new PointF(mScreenStartX, mScreenStartY);
    }

    @Override
    public int getMaxHeight() {
        return Native_getMaxHeight(nativeCanvas);
    }

    @Override
    public float getMaxZoomRatio() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getMaxZoomRatio(nativeCanvas);
    }

    @Override
    public float getMinZoomRatio() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getMinZoomRatio(nativeCanvas);
    }

    @Override
    public boolean getPageDocTransparency() {
        return false;
    }

    /**
     * Gets the pan coordinates that are displayed as the top-left corner of the current screen on the canvas.
     *
     * @return The pan coordinates
     */
    @Override
    public PointF getPan() {
        if (nativeCanvas == 0)
            return null;

        PointF ret = new PointF();
        // Native_getPan fills the point passed to it.
        Native_getPan(nativeCanvas, ret);
        return ret;
    }

    /**
     * Get the pen info.
     *
     * @return The pen info.
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        // Refreshes the cached info from the native canvas and returns a new SpenSettingPenInfo
        // built from it, so callers do not hold mPenInfo itself.
        mPenInfo.name = Native_getPenStyle(nativeCanvas);
        mPenInfo.size = Native_getPenSize(nativeCanvas);
        mPenInfo.color = Native_getPenColor(nativeCanvas);
        mPenInfo.isCurvable = Native_isPenCurve(nativeCanvas);
        mPenInfo.advancedSetting = Native_getAdvancedSetting(nativeCanvas);
        return new SpenSettingPenInfo(mPenInfo);
    }

    /**
     * Gets the information about the remover tool.
     *
     * @return The information about the remover tool.
     */
    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingRemoverInfo settingInfo = new SpenSettingRemoverInfo();
        settingInfo.type = Native_getRemoverType(nativeCanvas);
        settingInfo.size = Native_getRemoverSize(nativeCanvas);
        return settingInfo;
    }

    /**
     * Get replay state of SpenPageDoc.
     *
     * @return replay state
     */
    @Override
    public int getReplayState() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getReplayState(nativeCanvas);
    }

    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingSelectionInfo settingInfo = new SpenSettingSelectionInfo();
        settingInfo.type = Native_getSelectionType(nativeCanvas);
        return settingInfo;
    }

    @Override
    public SpenSettingShapeInfo getShapeSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingShapeInfo settingInfo = new SpenSettingShapeInfo();
        settingInfo.lineSize = Native_getShapeLineSize(nativeCanvas);
        settingInfo.lineColor = Native_getShapeLineColor(nativeCanvas);
        settingInfo.fillColor = Native_getShapeFillColor(nativeCanvas);
        settingInfo.isFillEnabled = Native_isShapeFillEnabled(nativeCanvas);
        settingInfo.isStroke = Native_isShapeLineStroke(nativeCanvas);
        return settingInfo;
    }

    /**
     * Gets the temporary strokes
     *
     * @return the temporary strokes
     */
    @Override
    public ArrayList<SpenObjectStroke> getTemporaryStroke() {
        if (nativeCanvas == 0)
            return null;

        ArrayList<SpenObjectStroke> strokeList = new ArrayList<SpenObjectStroke>();
        Native_getTemporaryStroke(nativeCanvas, strokeList);

        return strokeList;
    }

    /**
     * Gets the information about the text tool.<br>
     * <b>Note</b> It can be used only when the editable text box control is set.
     *
     * @return The information about the text tool
     */
    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        if (nativeCanvas == 0) {
            return null;
        } else if (mControl != null && mControl instanceof SpenTextBoxInterface) {
            return ((SpenTextBoxInterface) mControl).getTextSettingInfo();
        } else {
            SpenSettingTextInfo info = new SpenSettingTextInfo();
            // reset size
            info.size = info.size * ((float)(getCanvasWidth() / 200.));

            if (mTextSettingInfo != null) {
                info.style = mTextSettingInfo.style;
                info.color = mTextSettingInfo.color;
                info.size = mTextSettingInfo.size;
                info.font = mTextSettingInfo.font;
                info.align = mTextSettingInfo.align;
                info.lineIndent = mTextSettingInfo.lineIndent;
                info.lineSpacing = mTextSettingInfo.lineSpacing;
                info.lineSpacingType = mTextSettingInfo.lineSpacingType;
                info.bulletType = mTextSettingInfo.bulletType;
                info.isRTLmode = mTextSettingInfo.isRTLmode;
            }
            return info;
        }
    }

    @Override
    public int getToolTypeAction(int toolType) {
        if (nativeCanvas == 0)
            return 0;

        return Native_getToolTypeAction(nativeCanvas, toolType);
    }

    @Override
    public float getZoomPadBoxHeight() {
        if (nativeCanvas == 0 || mNotePad == null)
            return 0.0f;

        return mNotePad.getBoxHeight();
    }

    @Override
    public PointF getZoomPadBoxPosition() {
        PointF ret = null;
        if (nativeCanvas != 0 && mNotePad != null) {
            ret = new PointF(0.0f, 0.0f);
            ret.x = mNotePad.getStrokeBoxRectF().left;
            ret.y = mNotePad.getStrokeBoxRectF().top;
            Log.d("ZoomPad", "getZoomPadBoxPosition [" + ret.x + ", " + ret.y + "]");
        }
        return ret;
    }

    @Override
    public RectF getZoomPadBoxRect() {
        RectF ret = null;
        if (nativeCanvas != 0 && mNotePad != null) {
            ret = mNotePad.getStrokeBoxRectF();
        }
        return ret;
    }

    @Override
    public PointF getZoomPadPosition() {
        PointF ret = null;
        if (nativeCanvas != 0 && mNotePad != null) {
            ret = new PointF(0.0f, 0.0f);
            ret.x = mNotePad.getPadRectF().left;
            ret.y = mNotePad.getPadRectF().top;
            Log.d("ZoomPad", "getZoomPadPosition [" + ret.x + ", " + ret.y + "]");
        }
        return ret;
    }

    @Override
    public RectF getZoomPadRect() {
        RectF ret = null;
        if (nativeCanvas != 0 && mNotePad != null) {
            Log.d("ZoomPad", "getZoomPadRect [" + mNotePad.getPadRectF().left + ", " + mNotePad.getPadRectF().top + "]");
            ret = mNotePad.getPadRectF();
        }
        return ret;
    }

    @Override
    public float getZoomRatio() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getZoomRatio(nativeCanvas);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void invokeUiThread() {

        Log.d("SpenInfinityInView", "InvokeUiThread");

        // Posts to the looper of the calling thread, which must have one; the handle is checked
        // when the runnable runs, not when it is posted.
        Handler renderThreadHandler = new Handler();
        renderThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeCanvas != 0) {
                    Native_progressUiThread(nativeCanvas);
                }
            }
        });
    }

    @Override
    public boolean isActionLinkEnabled() {
        if (nativeCanvas == 0)
            return false;

        return Native_isActionLinkEnabled(nativeCanvas);
    }

    @Override
    public boolean isDottedLineEnabled() {
        if (nativeCanvas == 0)
            return false;
        else
            return mDottedLineEnable;
    }

    @Override
    public boolean isEditableTextBox() {
        if (mControl != null && mControl instanceof SpenTextBoxInterface)
            return ((SpenTextBoxInterface) mControl).isEditable();
        else
            return false;
    }

    /**
     * Checks whether the horizontal scroll-bar is enabled to be shown.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isHorizontalScrollBarEnabled() {
        if (nativeCanvas == 0 || mScroll == null)
            return false;

        return mScroll.isHorizontalScroll();
    }

    /**
     * Checks whether the horizontal smart scroll is enabled.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isHorizontalSmartScrollEnabled() {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null)
            return false;

        return mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled();
    }

    /**
     * Checks whether text control is hyper text view mode.<br>
     * <b>Note</b> It can be used only when the text control is set.
     *
     * @return true if hyper text view mode, otherwise false.
     */
    @Override
    public boolean isHyperTextViewEnabled() {
        return mIsHyperText;
    }

    /**
     * Checks whether long press event is enabled to be processed.
     *
     * @return true if enabled, otherwise false.
     */
    @Override
    public boolean isLongPressEnabled() {
        if (nativeCanvas == 0)
            return false;

        return mIsLongPressEnable;
    }

    /**
     * Checks whether the scroll-bar is enabled to be shown.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isScrollBarEnabled() {
        if (nativeCanvas == 0 || mScroll == null)
            return false;

        return mScroll.isScroll();
    }

    /**
     * Checks whether smart scale is enabled.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isSmartScaleEnabled() {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null)
            return false;

        return mSmartScaleGestureDetector.isSmartScaleEnabled();
    }

    @Override
    public boolean isTextCursorEnabled() {
        if (nativeCanvas == 0)
            return false;

        // The hover cursor flag is a static field on SpenTextBox, so it is shared by every view.
        return SpenTextBox.mHoverCursorEnable;
    }

    /**
     * Checks whether the tooltip is enabled to be shown.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isToolTipEnabled() {
        return mIsToolTip;
    }

    /**
     * Checks whether the vertical scroll-bar is enabled to be shown.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isVerticalScrollBarEnabled() {
        if (nativeCanvas == 0 || mScroll == null)
            return false;

        return mScroll.isVerticalScroll();
    }

    /**
     * Checks whether the vertical smart scroll is enabled.
     *
     * @return true if enabled, otherwise false
     */
    @Override
    public boolean isVerticalSmartScrollEnabled() {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null)
            return false;

        return mSmartScaleGestureDetector.isVerticalSmartScrollEnabled();
    }

    /**
     * Gets mode of zoom pad drawing
     *
     * @return true or false
     */
    @Override
    public boolean isZoomPadDrawing() {
        if (nativeCanvas == 0 || mNotePad == null)
            return false;

        return mNotePad.isStroking();
    }

    /**
     * Checks that the ZoomPad is active or not
     *
     * @return true or false
     */
    @Override
    public boolean isZoomPadEnabled() {
        if (nativeCanvas == 0 || mNotePad == null)
            return false;

        return mNotePad.isEnabled();
    }

    @Override
    public boolean isZoomable() {
        if (nativeCanvas == 0)
            return false;

        return Native_isZoomable(nativeCanvas);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Native work pauses on any activity pause, not only the host's.
        if (nativeCanvas != 0) {
            Native_onPause(nativeCanvas);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // GL resources are restored only for the host activity and only after onTrimMemory dropped
        // them.
        if (activity == mActivity) {
            if (mIsMemoryTrimed) {
                if (nativeCanvas != 0) {
                    Log.d("SpenInfinityInView", "onResume. Restore GL resources");
                    Native_onResume(nativeCanvas);
                    mIsMemoryTrimed = false;
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onAttachedToWindow() {
        Log.d("SpenInfinityInView", " onAttachedToWindow() nativeCanvas=" + nativeCanvas);
    }

    // ComponentCallbacks
    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onDetachedFromWindow() {
        Log.d("SpenInfinityInView", " onDetachedFromWindow() nativeCanvas=" + nativeCanvas);
        // Second half of the release handshake with close: the native objects are finalized here
        // only if close has already run.
        if (mView == null) {
            finalizeOnHwuiThread();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Hover handling: stops a page drag unless the stylus action is 1, releases a text measure
        // left by onHoverHyperText, rebuilds the pointer icon when the button state changes, then
        // passes the event to the native canvas unless it is skipped. Always returns true.
        if (event == null || nativeCanvas == 0)
            return true;

        if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
            // 1: select action
            if (Native_getToolTypeAction(nativeCanvas, MotionEvent.TOOL_TYPE_STYLUS) != 1) {
                mPageDragHandler.finish(true);
            }
        }

        MotionEvent e = MotionEvent.obtain(event);
        if (e != null) {
            if (mTextMeasure != null) {
                try {
                    mTextMeasure.finalize();
                } catch (Throwable throwable) {
                    Log.d("SpenInfinityInView", "text measure finalize fail");
                    throwable.printStackTrace();
                }
                mTextMeasure = null;
            }
            e.recycle(); //must be recycled to not to leak
        }

        int primaryButton;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            primaryButton = MotionEvent.BUTTON_STYLUS_PRIMARY;
        } else {
            primaryButton = MotionEvent.BUTTON_SECONDARY;
        }
        int currentButtonState = event.getButtonState();
        // The icon is rebuilt only on a button-state change: the primary stylus button (secondary
        // before API 23) selects the icon for tool type 6's action, any other state the stylus
        // tool's.
        if (currentButtonState != mPrevHoverButtonState) {
            if (currentButtonState == primaryButton) {
                // need to be applied pen_eraser setting.
                setHoverPointer(getToolTypeAction(6));
            } else {
                setHoverPointer(getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS));
            }
        }
        mPrevHoverButtonState = currentButtonState;

        if (mIsToolTip && mHoverPointer != null) {
            mHoverPointer.onHoverEvent(event);
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER && mControl != null && mControl.getObjectList() != null) {
                if (mPageDoc != null && mPageDoc.isObjectContained((SpenObjectBase) mControl.getObjectList().get(0))) {
                    mControl.onCanvasHoverEnter();
                }
            }
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            // A hover enter delivered more than 100 ms plus the last processing time after its
            // event time skips the whole hover sequence: with 40 ms processing, a 150 ms delay is
            // skipped and 120 ms is not.
            long currentTime = SystemClock.uptimeMillis();
            long diffTime = currentTime - event.getEventTime();
            mIsSkipTouch = diffTime > 100L + mTouchProcessingTime;
            if (mIsSkipTouch) {
                Log.d("SpenInfinityInView", "skiptouch hover action = " + action + " eventTime = " + event.getEventTime() + " downTime = " + event.getDownTime()
                        + " systemTime = " + currentTime + " diffTime = " + diffTime);
            }
        }
        if (!mIsSkipTouch) {
            Native_onHover(nativeCanvas, event, event.getToolType(0));
            // Smart-scale hover handling only runs while no control is shown.
            if (mControl == null && mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.onHoverEvent(event);
            }

            if (mHoverListener != null) {
                if (mHoverListener.onHover(mView, event)) {
                }
            }
        }
        return true;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public synchronized void onLayout(boolean changed, int left, int top,
                                      int right, int bottom) {
        if (nativeCanvas == 0)
            return;


        int w = right - left;
        int h = bottom - top;
        // skip if size is empty or not changed
        if (w == 0 || h == 0 || (w == mScreenWidth && h == mScreenHeight)) {
            return;
        }

        Log.d("SpenInfinityInView", "onLayout(" + changed + ", " + left + ", " + top + ", " + right + ", " + bottom + ")");

        // Orientation and display metrics are read again because the window size changed.
        mScreenWidth = w;
        mScreenHeight = h;
        if (mContext != null) {
            mScreenOrientation = SpenEngineUtil.getScreenOrientation(mContext);
            constructDisplay();
        }

        if (mScroll != null) {
            mScroll.setScreenSize(mScreenWidth, mScreenHeight);
        }

        // A running page drag is finished because its geometry no longer matches the new size.
        if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
            mPageDragHandler.finish(true);
        }
        Native_setScreenSize(nativeCanvas, mScreenWidth, mScreenHeight);
    }

    @Override
    public void onLowMemory() {}

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {}

	/**
	 * This is a class to display the Stretch information of view. <br>
	 * 신축 정보
	 */
	public static class StretchInfo {
		/**
		 * Specifies whether the view is stretched. If the view is not visible, this variable is false. <br>
		 * View를 신축할지 결정한다. View가 visible 상태가 아닐경우 false로 동작한다.
		 */
		public boolean isStretch;
		/**
		 * Specifies the screen width of the infinity image buffer (Bitmap object). <br>
		 * Infinity image buffer(Bitmap object)의 screen width를 설정한다.
		 */
		public int stretchWidth;
		/**
		 * Specifies the screen height of the infinity image buffer (Bitmap object). <br>
		 *  Infinity image buffer(Bitmap object)의 screen height를 설정한다.
		 */
		public int stretchHeight;
	}
 	/**
 	 * Touch pipeline: zoom animation and zoom pad end early; ACTION_DOWN decides skipping; the
 	 * text-cue and control checks may consume; then long-press tracking, page drag, smart scale,
 	 * scroll bar and gestures see the event in frame coordinates, followed by the pre-touch
 	 * listener, recognition, the native canvas, haptics, auto recognition and the touch listener.
 	 * Always returns true.
 	 */
 	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event == null || nativeCanvas == 0) {
			return true;
		}
		if (mContext == null) {
			return true;
		}
		// During a zoom animation only the gesture detector receives events, in frame coordinates.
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
		if (Build.VERSION.SDK_INT >= 23) {
			touchAction = MotionEvent.BUTTON_STYLUS_PRIMARY;
		} else {
			touchAction = MotionEvent.BUTTON_SECONDARY;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			long diffTime = SystemClock.uptimeMillis() - event.getDownTime();
			// With 40 ms of processing time, a down delivered 700 ms after its down time exceeds
			// 640 ms and is skipped.
			mIsSkipTouch = (diffTime > (600 + mTouchProcessingTime)) ? true : false;
			// Touches are skipped while any animation or forced page drag is running
			if (!mIsSkipTouch && !Native_isWorkingAnimation(nativeCanvas) &&
					!(mImageAnimation != null && mImageAnimation.isWorking()) &&
					!(mPageDragHandler != null && mPageDragHandler.isForceWorking()) &&
					!(mMorphingAnimationHandler != null && mMorphingAnimationHandler.isRunning()) &&
					!mIsMorphing) {
				// A late down stays skipped; otherwise a running animation, forced page drag or
				// morph skips it.
				mIsSkipTouch = false;
			} else {
				mIsSkipTouch = true;
			}
			if (mIsSkipTouch == true) {
				Log.v(TAG, "skiptouch action = " + action + " eventTime = " + event.getEventTime()
						+ " downTime = " + event.getDownTime() + " systemTime = " + SystemClock.uptimeMillis()
						+ " diffTime = " + diffTime + " mTouchProcessingTime = " + mTouchProcessingTime);
			}
			mTouchProcessingTime = 0;
		} else {
			// Any later event of the gesture with the primary stylus button held (secondary before
			// API 23) un-skips it.
			if (event.getButtonState() == touchAction) {
				mIsSkipTouch = false;
			}
		}
		// The tool action of the event's tool type, not the tool type itself, drives the helper
		// methods below.
		int toolAction = Native_getToolTypeAction(nativeCanvas, event.getToolType(0));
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
		// From here on the event is in frame coordinates; the haptic helper gets view coordinates
		// back only around its own call.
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
		// A pre-touch listener that returns true stops the event before recognition and the native
		// canvas.
		if (mPreTouchListener != null && mPreTouchListener.onTouch(mView, event) == true) {
			Log.v(TAG, "Performance pretouch listener has consumed action = " + action);
			return true;
		}
		long afterPreTouchTime = SystemClock.uptimeMillis();
		// Starting a pen action (2 or 8) with tooltips on clears the custom hover pointer.
		if (action == MotionEvent.ACTION_DOWN && mIsToolTip &&
				(event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)) {
			if (toolAction == 2 || toolAction == 8) {
				mHoverPointer.setPointerDrawable(null);
				Log.d(TAG, "onTouchEvent - tooltip hoverPointer null");
			}
		}
		onTouchRecognition(event, toolAction);
		// While a page drag runs, its ACTION_UP is kept from the native canvas.
		if (mPageDragHandler.isWorking() == false || action != MotionEvent.ACTION_UP) {
			if (DBG) {
				printTrace(event);
			}
			Native_onTouch(nativeCanvas, event, event.getToolType(0));
		}
		// Haptics and auto recognition follow events only while a stroke is being drawn.
		if (mIsStrokeDrawing) {
			if (mSpenHapticSound != null) {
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
			// Processing time is measured from after the gesture helpers to the end and raises the
			// next skip thresholds, whether or not the listener consumed the event.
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
		return true;
	}

	@Override
	public void onTrimMemory(int level) {
		// Only TRIM_MEMORY_COMPLETE drops the GL resources; onActivityResumed restores them.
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
		// Pen sound registration follows window focus.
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
		// A false native result is turned into an unchecked error built from the engine's current
		// error code.
		if (Native_pauseReplay(nativeCanvas) == false) {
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
		// A camera policy lock or a busy camera cancels with code 34 before anything changes; an
		// open zoom pad makes the call do nothing.
		if (activity == null || layout == null || sc == null || strokeFrameListener == null) {
			throw new IllegalArgumentException("Arguments is null. activity = " + activity + " viewgroup = " +
					layout + " stroke = " + sc + " listener = " + strokeFrameListener);
		}  else if (SpenEngineUtil.checkMDMCameraLock(mContext) == false) {
			strokeFrameListener.onCanceled(34, sc);
			return;
		} else if (SpenEngineUtil.isCameraInUse() == true) {
			strokeFrameListener.onCanceled(34, sc);
			return;
		} else if (mNotePad != null && mNotePad.isEnabled()) {
			return;
		}
		// The container is hidden while the retake runs and the page is redrawn without it.
		sc.setVisibility(false);
		update();
		if (mControl != null) {
			// Control touch is turned off while the frame starts and turned back on 30 ms later.
			mControl.setTouchEnabled(false);
		}
		Bitmap magicDrawingBitmap = null;
		// Only the first stroke object decides whether a background bitmap is needed
		for (SpenObjectBase object : ((SpenObjectContainer) sc.getObject(0)).getObjectList()) {
			if (object.getType() == 1) {
				// A stroke drawn with the magic pen needs the page background bitmap; out of
				// memory abandons the retake.
				if (((SpenObjectStroke) object).getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
					try {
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
	 * Replaces any shown action link, closes the zoom pad and adds the link to the parent layout;
	 * BaseControlListener.onClosed later removes it and clears mActionLink.
	 */
	public void setActionLink(SpenActionLink control) {
		if (nativeCanvas == 0) {
			return;
		}
		if (control == null) {
			SpenError.ThrowUncheckedException(7," control instance must not be null");
		}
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
		// The recognition worker is initialized before the native canvas enables action links.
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
		// The value is true when the background color's alpha byte is 0xFF or a background image
		// exists: 0x80FFFFFF without an image gives false.
		boolean isColorTransparent = (((mPageDoc.getBackgroundColor() >> 24) & 0xFF) == 0xFF);
		boolean hasBackgroundImage = mPageDoc.hasBackgroundImage();
		boolean isMagicPenEnabled = isColorTransparent | hasBackgroundImage;
		// The listener only hears about a change from the last reported value, which starts as
		// true.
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
		// The paint shared with the page-drag handler is updated and handed to it again.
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
		// Replacing a control closes the old one; setting one also closes the zoom pad and marks
		// the current gesture as belonging to the new control.
		if (nativeCanvas == 0) {
			return;
		}
		if (control == null) {
			SpenError.ThrowUncheckedException(7," control instance must not be null");
		}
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
		// BaseControlListener links control callbacks back to this view; text and shape controls
		// also get a text action listener and the double-tap flag.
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
		// Ignored while the eraser is in use or info is null. The hover icon changes only with
		// tooltips on and no tool type at action 5; the zoom pad copies the settings and the
		// current pointer icon.
		if (nativeCanvas == 0 || mIsEraserDrawing || info == null) {
			return;
		}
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
			// Haptics get the eraser size as read back from the native canvas, not info.size.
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
		// Stretch ratios are the stretch size over the page size: 2880 over 1440 gives 2.0; with
		// no page size yet they stay 1. Command 1 (NATIVE_COMMAND_STRETCH) passes the info and the
		// frame is then recomputed.
		StretchInfo stretchInfo = new StretchInfo();
		mIsStretch = isStretch;
		stretchInfo.isStretch = this.mIsStretch;
		mStretchWidth = width;
		stretchInfo.stretchWidth = mStretchWidth;
		mStretchHeight = height;
		stretchInfo.stretchHeight = mStretchHeight;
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
		Native_command(nativeCanvas, 1, arg, arg.size());
		deltaZoomSizeChanged();
		return true;
	}

    @Override
    public void setHighlight(ArrayList<SpenHighlightInfo> arrayList) {
        if (this.nativeCanvas == 0) {
            return;
        }
        // Clearing first nulls the list, so the new one is stored and each entry sent to the
        // native canvas.
        clearHighlight();
        this.mHighlightInfoList = arrayList;
        if (this.mHighlightInfoList != null) {
            int size = this.mHighlightInfoList.size();
            for (int i = 0; i < size; i++) {
                SpenHighlightInfo spenHighlightInfo = this.mHighlightInfoList.get(i);
                Native_setHighLight(this.nativeCanvas, spenHighlightInfo.rect, spenHighlightInfo.size, spenHighlightInfo.color);
            }
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enable) {
        if (this.nativeCanvas == 0 || this.mScroll == null) {
            return;
        }
        this.mScroll.enableHorizontalScroll(enable);
    }

    @Override
    public void setHorizontalSmartScrollEnabled(boolean enable, Rect leftRegion, Rect rightRegion, int responseTime, int velocity) {
        if (this.nativeCanvas == 0 || this.mSmartScaleGestureDetector == null) {
            return;
        }
        this.mSmartScaleGestureDetector.enableHorizontalSmartScroll(enable, leftRegion, rightRegion, responseTime, velocity);
    }

    @Override
    public void setHoverListener(SpenHoverListener spenHoverListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mHoverListener = spenHoverListener;
    }

    @Override
    public void setHyperTextListener(SpenHyperTextListener spenHyperTextListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mHyperTextListener = spenHyperTextListener;
    }

    @Override
    public void setHyperTextViewEnabled(boolean enable) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mIsHyperText = enable;
        Native_setHyperTextViewEnabled(this.nativeCanvas, this.mIsHyperText);
    }

    @Override
    public void setImageAnimationListener(SpenImageAnimationListener spenImageAnimationListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mImageAnimationListener = spenImageAnimationListener;
    }

    @Override
    public boolean setLongPressEnabled(boolean enable) {
        if (this.nativeCanvas == 0) {
            return false;
        }
        this.mIsLongPressEnable = enable;
        return true;
    }

    @Override
    public void setLongPressListener(SpenLongPressListener spenLongPressListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mLongPressListener = spenLongPressListener;
    }

    @Override
    public void setMaxHeight(int height) {
        // A positive max height becomes the vertical pan limit in getVariableForOnUpdateCanvas;
        // the frame is recomputed at once.
        Native_setMaxHeight(this.nativeCanvas, height);
        deltaZoomSizeChanged();
    }

    @Override
    public boolean setMaxZoomRatio(float ratio) {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return Native_setMaxZoomRatio(this.nativeCanvas, ratio);
    }

    @Override
    public boolean setMinZoomRatio(float ratio) {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return Native_setMinZoomRatio(this.nativeCanvas, ratio);
    }

    @Override
    public void setMouseWheelZoomEnabled(boolean enable) {
    }

    @Override
    public boolean setPageDoc(SpenPageDoc spenPageDoc, int direction, int animationType, float panY) {
        // Switches pages with a transition: save a screenshot of the old page, set the new one,
        // save a second screenshot, then animate in direction. If the first screenshot fails the
        // page is set without animation; if the second fails the screen is refreshed through
        // mSetPageDocHandler.
        boolean useAnimation;
        if (this.nativeCanvas == 0) {
            return false;
        }
        // Only a different document, or null, causes a switch; the same document returns true with
        // nothing done.
        if (spenPageDoc == null || !spenPageDoc.equals(this.mPageDoc)) {
            if (spenPageDoc != null && !spenPageDoc.isValid()) {
                Log.e("SpenInfinityInView", "setPageDoc is closed");
                return false;
            }
            if (this.mImageAnimation != null && this.mImageAnimation.isWorking()) {
                this.mImageAnimation.close();
            }
            if (this.mSpenHapticSound != null && this.mEnableHapticSound) {
                this.mSpenHapticSound.registerPensoundSolution();
            }
            if (this.mIsTemporaryStroking) {
                stopTemporaryStroke();
            }
            if (this.mStrokeFrame != null) {
                cancelStrokeFrame();
            }
            if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                stopZoomPad();
            }
            Log.d("SpenInfinityInView", "setPageDoc, direction=" + direction);
            Native_setAnimationType(this.nativeCanvas, animationType);
            if (Native_saveScreenshotForAnimation(this.nativeCanvas, true)) {
                useAnimation = true;
            } else {
                Log.e("SpenInfinityInView", "setPageDoc. No enough memory1. Change to PAGE_TRANSITION_EFFECT_NONE");
                useAnimation = false;
            }
            closeControl();
            this.mPageDoc = spenPageDoc;
            // The new page starts at horizontal pan 0 and the given vertical pan.
            Native_setPan(this.nativeCanvas, 0.0f, panY, false);
            if (this.mPageDoc != null && this.mPageDoc.isValid() && this.mBackgroundColorChangeListener != null) {
                // Opaque background color or a background image
                boolean opaque = ((this.mPageDoc.getBackgroundColor() >> 24) & 255) == 255
                        | this.mPageDoc.hasBackgroundImage();
                if (opaque != this.mMagicPenEnabled) {
                    this.mBackgroundColorChangeListener.onChanged(opaque);
                    this.mMagicPenEnabled = opaque;
                }
            }
            if (useAnimation) {
                Native_setPageDoc(this.nativeCanvas, this.mPageDoc, false);
                if (!Native_saveScreenshotForAnimation(this.nativeCanvas, false)) {
                    Log.e("SpenInfinityInView", "setPageDoc. No enough memory2. Change to PAGE_TRANSITION_EFFECT_NONE");
                    this.mSetPageDocHandler.sendEmptyMessage(0);
                } else {
                    Native_startAnimation(this.nativeCanvas, direction);
                }
            } else if (Native_setPageDoc(this.nativeCanvas, this.mPageDoc, true)) {
                this.mSetPageDocHandler.sendEmptyMessage(0);
            } else {
                // When the native canvas rejects the page, mPageDoc is cleared while true is still
                // returned.
                this.mPageDoc = null;
            }
            return true;
        }
        Log.e("SpenInfinityInView", "setPageDoc is same");
        return true;
    }

    @Override
    public synchronized boolean setPageDoc(SpenPageDoc spenPageDoc, boolean isUpdate) {
        // Returns false while a page or image animation runs. Otherwise temporary strokes, stroke
        // frames, the zoom pad, auto recognition and the control are stopped before the new page
        // size and document are adopted.
        if (this.nativeCanvas == 0) {
            return false;
        }
        if (spenPageDoc == null || !spenPageDoc.equals(this.mPageDoc)) {
            if (spenPageDoc != null && !spenPageDoc.isValid()) {
                Log.e("SpenInfinityInView", "setPageDoc is closed");
                return false;
            } else if (!Native_isWorkingAnimation(this.nativeCanvas) && (this.mImageAnimation == null || !this.mImageAnimation.isWorking())) {
                if (this.mSpenHapticSound != null && this.mEnableHapticSound) {
                    this.mSpenHapticSound.registerPensoundSolution();
                }
                if (this.mShapeRecognitionTimer != null) {
                    this.mShapeRecognitionTimer.cancel();
                    this.mShapeRecognitionTimer = null;
                }
                if (this.mIsTemporaryStroking) {
                    stopTemporaryStroke();
                }
                if (this.mStrokeFrame != null) {
                    cancelStrokeFrame();
                }
                if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                    stopZoomPad();
                }
                if (this.mAutoRecognizer != null) {
                    this.mAutoRecognizer.close();
                }
                closeControl();
                if (spenPageDoc != null) {
                    // The page size drives every frame computation, so it is set before the native
                    // call and deltaZoomSizeChanged.
                    this.mBitmapWidth = spenPageDoc.getWidth();
                    this.mBitmapHeight = spenPageDoc.getHeight();
                } else {
                    this.mBitmapWidth = 0;
                    this.mBitmapHeight = 0;
                }
                this.mPageDoc = spenPageDoc;
                if (this.mPageDoc != null && this.mPageDoc.isValid() && this.mBackgroundColorChangeListener != null) {
                    boolean opaque = ((this.mPageDoc.getBackgroundColor() >> 24) & 255) == 255;
                    if (this.mPageDoc.hasBackgroundImage()) {
                        opaque = true;
                    }
                    if (opaque != this.mMagicPenEnabled) {
                        this.mBackgroundColorChangeListener.onChanged(opaque);
                        this.mMagicPenEnabled = opaque;
                    }
                }
                if (Native_setPageDoc(this.nativeCanvas, this.mPageDoc, isUpdate)) {
                    // With isUpdate the screen and zoom pad are refreshed later through the
                    // handler; a rejected page clears mPageDoc.
                    if (isUpdate) {
                        this.mSetPageDocHandler.sendEmptyMessage(0);
                    }
                } else {
                    this.mPageDoc = null;
                }
                deltaZoomSizeChanged();
                return true;
            } else {
                return false;
            }
        }
        Log.e("SpenInfinityInView", "setPageDoc is same");
        return true;
    }

    @Override
    public boolean setPageDocDrag(SpenPageDoc spenPageDoc, int direction) {
        // Turns to a neighbour by button (direction 0 left, 1 right, 2 none, as the logs name
        // them). A null document turns to the cached neighbour; a non-null one becomes the new
        // neighbour. A page wider than the view switches at once, reporting release and finish;
        // otherwise the drag handler animates.
        if (this.nativeCanvas == 0) {
            return false;
        }
        if (this.mPageDoc == null) {
            Log.e("SpenInfinityInView", "page drag: mPageDoc is null");
            return false;
        } else if (this.mPageDragListener == null) {
            Log.e("SpenInfinityInView", "page drag: mPageDragListener is null");
            return false;
        } else if (!this.mIsDrawingCachePageDocCompleted) {
            Log.i("SpenInfinityInView", "page drag: drawing cache pagedoc is not completed");
            return false;
        } else if (this.mPageDragHandler == null) {
            return false;
        } else {
            if (this.mPageDragHandler.isForceWorking()) {
                Log.i("SpenInfinityInView", "page drag: previous animation is not completed");
                return false;
            }
            if (this.mIsTemporaryStroking) {
                stopTemporaryStroke();
            }
            if (this.mStrokeFrame != null) {
                cancelStrokeFrame();
            }
            if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                stopZoomPad();
            }
            if (getReplayState() != 0) {
                stopReplay();
            }
            if (spenPageDoc == null) {
                Log.d("SpenInfinityInView", "page drag: move page by button direction = " + (direction == 0 ? "left" : direction == 1 ? "right" : "none") + ", bigger than screen? " + (this.mRatioBitmapWidth > this.mScreenWidth));
                // Wide page: no animation; the 4-argument overload makes the neighbour current and
                // shifts the cached pages.
                if (this.mRatioBitmapWidth > this.mScreenWidth) {
                    if (direction == 1 && this.mNextPageDoc != null) {
                        setPageDocDrag(this.mPageDoc, this.mNextPageDoc, null, true);
                        Log.d("SpenInfinityInView", "page drag: onRelease & onFinish right");
                        this.mPageDragListener.onRelease(direction);
                        this.mPageDragListener.onFinish(direction);
                    } else if (direction == 0 && this.mPrevPageDoc != null) {
                        setPageDocDrag(null, this.mPrevPageDoc, this.mPageDoc, true);
                        Log.d("SpenInfinityInView", "page drag: onRelease & onFinish left");
                        this.mPageDragListener.onRelease(direction);
                        this.mPageDragListener.onFinish(direction);
                    } else {
                        return false;
                    }
                } else {
                    // Page fits the view: the animator plays the turn and
                    // OnPageDragListener.onFinish rotates the pages at its end.
                    this.mPageDragHandler.setScreenResolution(this.mScreenWidth, this.mScreenHeight);
                    this.mPageDragHandler.setCanvasInfo(this.mScreenStartX, this.mScreenStartY, this.mRtoBmpItstScrWidth, this.mRtoBmpItstScrHeight);
                    this.mPageDragHandler.setPageDoc(this.mPrevPageDoc, this.mPageDoc, this.mNextPageDoc);
                    if (direction == 1 && this.mNextPageDoc != null) {
                        this.mPageDragHandler.startAnimator(direction);
                    } else if (direction != 0 || this.mPrevPageDoc == null) {
                        return false;
                    } else {
                        this.mPageDragHandler.startAnimator(direction);
                    }
                }
            } else {
                Log.d("SpenInfinityInView", "page drag: add page by button direction = " + (direction == 0 ? "left" : direction == 1 ? "right" : "none") + ", bigger than screen? " + (this.mRatioBitmapWidth > this.mScreenWidth));
                if (direction != 2) {
                    if (this.mRatioBitmapWidth > this.mScreenWidth) {
                        if (direction == 1) {
                            // Adding to the right makes the new page current with the old current
                            // page before it and the old next page after it.
                            setPageDocDrag(this.mPageDoc, spenPageDoc, this.mNextPageDoc, true);
                            Log.d("SpenInfinityInView", "page drag: onRelease & onFinish right");
                            this.mPageDragListener.onRelease(direction);
                            this.mPageDragListener.onFinish(direction);
                        } else if (direction == 0 && this.mPrevPageDoc != null) {
                            setPageDocDrag(this.mPrevPageDoc, spenPageDoc, this.mPageDoc, true);
                            Log.d("SpenInfinityInView", "page drag: onRelease & onFinish left");
                            this.mPageDragListener.onRelease(direction);
                            this.mPageDragListener.onFinish(direction);
                        }
                    } else {
                        if (direction == 1) {
                            // Page fits: the new document becomes the cached neighbour on that
                            // side and the animator turns to it.
                            this.mNextPageDoc = spenPageDoc;
                        } else if (direction == 0) {
                            this.mPrevPageDoc = spenPageDoc;
                        }
                        createBitmap(this.mPrevPageDoc, this.mNextPageDoc);
                        Native_setPageDocDrag(this.nativeCanvas, this.mPrevPageDoc, this.mNextPageDoc);
                        this.mPageDragHandler.setScreenResolution(this.mScreenWidth, this.mScreenHeight);
                        this.mPageDragHandler.setCanvasInfo(this.mScreenStartX, this.mScreenStartY, this.mRtoBmpItstScrWidth, this.mRtoBmpItstScrHeight);
                        this.mPageDragHandler.setPageDoc(this.mPrevPageDoc, this.mPageDoc, this.mNextPageDoc);
                        this.mPageDragHandler.startAnimator(direction);
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public boolean setPageDocDrag(SpenPageDoc prevPageDoc, SpenPageDoc doc, SpenPageDoc nextPageDoc, boolean onMultiThread) {
        // Makes doc current and caches its neighbours; createBitmap runs before the fields are
        // replaced because it compares with the old neighbours.
        Log.w("SpenInfinityInView", "page drag : onMultiThread = " + onMultiThread);
        if (getReplayState() != 0) {
            stopReplay();
        }
        if (!setPageDoc(doc, true)) {
            return false;
        }
        if (this.mPageDragListener == null) {
            Log.e("SpenInfinityInView", "page drag: mPageDragListener is null");
            return false;
        }
        createBitmap(prevPageDoc, nextPageDoc);
        this.mPrevPageDoc = prevPageDoc;
        this.mNextPageDoc = nextPageDoc;
        if (this.mIsTemporaryStroking) {
            stopTemporaryStroke();
        }
        if (this.mStrokeFrame != null) {
            cancelStrokeFrame();
        }
        if (this.mNotePad != null && this.mNotePad.isEnabled()) {
            stopZoomPad();
        }
        if (prevPageDoc == null && nextPageDoc == null) {
            this.mIsDrawingCachePageDocCompleted = true;
        } else {
            this.mIsDrawingCachePageDocCompleted = false;
            // With onMultiThread the neighbour caches are drawn by an AsyncTask in the background;
            // a failure there is only logged.
            if (onMultiThread) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voidArr) {
                        try {
                            SpenInfinityInView.Native_setPageDocDrag(SpenInfinityInView.this.nativeCanvas, prevPageDoc, nextPageDoc);
                            return null;
                        } catch (Exception e) {
                            Log.e("SpenInfinityInView", "page drag: Native_setPageDocDrag failed", e);
                            return null;
                        }
                    }
                }.execute(new Void[0]);
            } else {
                Native_setPageDocDrag(this.nativeCanvas, prevPageDoc, nextPageDoc);
            }
        }
        return true;
    }

    @Override
    public void setPageDragListener(SpenPageDragListener spenPageDragListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mPageDragListener = spenPageDragListener;
    }

    @Override
    public void setPageEffectListener(SpenPageEffectListener spenPageEffectListener) {
        this.mPageEffectListener = spenPageEffectListener;
    }

    @Override
    public void setPan(PointF pointF) {
        // A positive pan while a text or shape control is shown turns off the control's cursor
        // check on scroll before the native pan is set.
        if (this.nativeCanvas == 0) {
            return;
        }
        if ((pointF.x > 0.0f || pointF.y > 0.0f) && this.mControl != null && (this.mControl instanceof SpenTextBoxInterface)) {
            if (this.mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox) this.mControl).setCheckCursorOnScroll(false);
            } else if (this.mControl instanceof SpenControlShape) {
                ((SpenControlShape) this.mControl).setCheckCursorOnScroll(false);
            }
        }
        Native_setPan(this.nativeCanvas, pointF.x, pointF.y, true);
    }

    @Override
    public void setParent(ViewGroup viewGroup) {
        // The scroll bar is added to the first non-null parent once; controls, action links and
        // the zoom pad use mParentLayout later.
        if (this.mScroll != null && this.mScroll.getParent() == null && viewGroup != null) {
            viewGroup.addView(this.mScroll);
        }
        this.mParentLayout = viewGroup;
    }

    @Override
    public void setPenChangeListener(SpenPenChangeListener spenPenChangeListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mPenChangeListener = spenPenChangeListener;
    }

    @Override
    public void setPenDetachmentListener(SpenPenDetachmentListener spenPenDetachmentListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mPenDetachmentListener = spenPenDetachmentListener;
        // The receiver is registered with the first non-null listener; later calls only swap the
        // listener, and close unregisters it.
        if (this.mPenDetachmentListener != null && this.mContext != null && this.mDetachReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.samsung.pen.INSERT");
            intentFilter.addAction("com.samsung.pen.INSERT");
            this.mDetachReceiver = new DetachReceiver();
            this.mContext.registerReceiver(this.mDetachReceiver, intentFilter);
        }
    }

	@Override
	public void setPenSettingInfo(SpenSettingPenInfo info) {
		// Ignored while a stroke is being drawn or info is null.
		if(nativeCanvas == 0 || mIsStrokeDrawing || info == null)  return;

		Log.i("SpenInfinityInView", "<<=== setPenSettingInfo =====");
		Log.i("SpenInfinityInView", "setPenSettingInfo name="+info.name);
		Log.i("SpenInfinityInView", "setPenSettingInfo size="+info.size);
		Log.i("SpenInfinityInView", "setPenSettingInfo sizeLevel="+info.sizeLevel);
		Log.i("SpenInfinityInView", "setPenSettingInfo color="+info.color);

		// A nonzero sizeLevel overrides info.size with the size computed for that pen and level;
		// the caller's object is changed.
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

		// The hover icon is rebuilt only with tooltips on and none of tool types 1 to 4 at action
		// 5; the pen hover point is set only when tool type 2 has action 2 or 8.
		if (mIsToolTip && mHoverPointer != null && mToolTip != null
				&& getToolTypeAction(1) != 5
				&& getToolTypeAction(2) != 5
				&& getToolTypeAction(4) != 5
				&& getToolTypeAction(3) != 5) {
			mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(info.name, info.color, info.size));
			if (getToolTypeAction(2) == 2
					|| getToolTypeAction(2) == 8) {
				mHoverPointer.setPenHoverPoint(info.name);
			}
		}

		Native_setPenStyle(nativeCanvas, info.name);
		Native_setPenColor(nativeCanvas, info.color);
		Native_setPenSize(nativeCanvas, info.size);
		Native_enablePenCurve(nativeCanvas, info.isCurvable);
		Native_setAdvancedSetting(nativeCanvas, info.advancedSetting);
		if (mNotePad != null){
			mNotePad.setPenSettingInfo(info);
			if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null){
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}
		if(mSpenHapticSound != null){
			// Haptics get the size as read back from the native canvas.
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
		if(info == null) SpenError.ThrowUncheckedException(7, " info instance must not be null");
		
		// Same tooltip conditions as for the pen; remover type 0 uses an icon of size 20 and type
		// 1 of size 40, scaled by the stretch ratios when stretched.
		if (mIsToolTip && mHoverPointer != null && mToolTip != null
				&& getToolTypeAction(1) != 5
				&& getToolTypeAction(2) != 5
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
		if(mSpenHapticSound != null){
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

		// Under the same tooltip conditions the custom hover pointer is cleared before the line
		// and fill settings are applied.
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
		// The flag is a static field on SpenTextBox, shared by every view.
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
		
		// With a control shown, a text control takes the settings and the listener gets mode 2 for
		// a type 2 object, or the shape listener for type 7.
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
			// Without a control the settings become the default for new text and both listeners
			// get mode 1.
			mTextSettingInfo = info;
			if (mIsToolTip && mHoverPointer != null && getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5) {
				mHoverPointer.setPointerDrawable(null);
			}

			if(mTextSettingInfo != null) {
				// A negative size on a 1440-wide canvas becomes 10 * 7.2 = 72; a negative style
				// becomes 0.
				if(mTextSettingInfo.size < 0) {
					// default size scales with the canvas width
					mTextSettingInfo.size = 10.0F * (float) (getCanvasWidth() / 200.0);
				}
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
		// Ignored while erasing; a stroke in progress is cancelled first.
		if(nativeCanvas == 0)  return;
		if(mIsEraserDrawing) return;
		if(mIsStrokeDrawing) {
			Log.d("SpenInfinityInView", "setToolTypeAction : now stroke drawing");
			cancelStroke();
		}
		// Action 5 for any tool type other than 5 disables control touch; every other action
		// enables it.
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
		// Only tool type 2 updates the hover pointer here; the zoom pad copies the action and the
		// pointer icon.
		if(toolType == 2 && mIsToolTip && mHoverPointer != null && mToolTip != null) {
			setHoverPointer(action);
		}
		if (mNotePad != null){
			mNotePad.setToolTypeAction(toolType, action);
			if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null){
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}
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
		// Any control is closed before replay starts.
		closeControl();
    	if (nativeCanvas == 0)  return;
		if (!Native_startReplay(nativeCanvas)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}
	@Override
	public void startTemporaryStroke() {
		if(nativeCanvas == 0)  return;
		if (mNotePad != null && mNotePad.isEnabled()) {
			stopZoomPad();
		}
		mIsTemporaryStroking = true;
		Native_startTemporaryStroke(nativeCanvas);
	}

    @Override
    public void startZoomPad() {
        Log.d("SpenInfinityInView", "startZoomPad() called");
        // Needs a native canvas, a zoom pad, a parent layout and a page, with the pad closed;
        // after the control is closed, an open stroke frame aborts the start.
        if (nativeCanvas == 0 || mNotePad == null || mParentLayout == null
                || mPageDoc == null || mNotePad.isEnabled()) {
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

        Bitmap referenceBitmap = Bitmap.createBitmap(
                mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        Native_getBackgroundBitmap(nativeCanvas, referenceBitmap);

        // Leftover layer bitmaps are recycled before new ones are made, one per page layer.
        if (!mZoomPadLayer.isEmpty()) {
            for (Bitmap bitmap : mZoomPadLayer) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mZoomPadLayer.clear();
        }

        for (int i = 0; i < mPageDoc.getLayerCount(); i++) {
            Bitmap tmp = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            mZoomPadLayer.add(tmp);
        }

        // Only the first layer is rendered here, covering the whole page.
        drawPartOfNativeLayer(mZoomPadLayer.get(0),
                new RectF(0, 0, mBitmapWidth, mBitmapHeight));

        mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
        mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
        mNotePad.setLayer(mZoomPadLayer);
        mNotePad.start(mParentLayout, mBitmapWidth, mBitmapHeight);
        mNotePad.setReference(referenceBitmap);

        // The native canvas is told the pad is active; OnNotePadActionListener.onStop clears it.
        Native_setNotePadState(nativeCanvas, true);
    }

    @Override
    public void stopAnimation() {
        if (mAutoRecognizer != null && mIsMorphing) {
            mAutoRecognizer.stop();
        }
    }

    @Override
    public void stopReplay() {
        if (nativeCanvas != 0) {
            if (Native_stopReplay(nativeCanvas) == false) {
                int err = SpenError.getError();
                SpenError.ThrowUncheckedException(err);
            }
        }
    }

    @Override
    public void stopTemporaryStroke() {
        if (nativeCanvas != 0) {
            mIsTemporaryStroking = false;
            Native_stopTemporaryStroke(nativeCanvas);
            updateNotepad();
        }
    }

    @Override
    public void stopTouch(boolean useStrokeImage) {
        if (nativeCanvas != 0) {
            Native_stopTouch(nativeCanvas, useStrokeImage);
        }
    }

    @Override
    public void stopZoomPad() {
        // Stops the pad and recycles its layer bitmaps; the native pad flag is cleared in
        // OnNotePadActionListener.onStop.
        if (nativeCanvas == 0 || mNotePad == null) {
            return;
        }
        mNotePad.stop();
        if (!mZoomPadLayer.isEmpty()) {
            for (Bitmap bitmap : mZoomPadLayer) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mZoomPadLayer.clear();
        }
    }

    @Override
    public boolean surfaceChanged(Surface surface, int width, int height){
        boolean ret = false;
        if( nativeCanvas == 0 ) {
            return ret;
        }

        return ret;
    }

    @Override
    public boolean surfaceCreated(Surface surface) {
        boolean ret = false;
        if (nativeCanvas == 0) {
            return ret;
        }

        return ret;
    }

    @Override
    public void surfaceDestroyed() {
        if (nativeCanvas == 0) {
            return;
        }
    }

    @Override
    public void takeStrokeFrame(
            Activity view,
            ViewGroup parentLayout,
            List<SpenObjectStroke> strokes,
            SpenStrokeFrameListener listener) {

        // Needs a valid page and non-null arguments; throws otherwise.
        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8,
                    "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }
        if (view == null || parentLayout == null || strokes == null || listener == null) {
            throw new IllegalArgumentException(
                    "Arguments is null. activity = " + view
                            + " viewgroup = " + parentLayout
                            + " stroke = " + strokes
                            + " listener = " + listener);
        }
        // A camera policy lock or a busy camera cancels with code 33 before anything changes; an
        // open zoom pad makes the call do nothing.
        if (!SpenEngineUtil.checkMDMCameraLock(mContext)) {
            listener.onCanceled(33, new SpenObjectContainer());
            return;
        }

        if (SpenEngineUtil.isCameraInUse()) {
            listener.onCanceled(33, null);
            return;
        }

        if (mNotePad != null && mNotePad.isEnabled()) {
            return;
        }

        // The strokes leave the page and go into a stroke group that begins with an image; a
        // background group with one image follows inside a hidden layout container.
        SpenObjectContainer strokeContainer = new SpenObjectContainer();
        strokeContainer.appendObject(new SpenObjectImage());
        for (SpenObjectStroke stroke : strokes) {
            mPageDoc.removeObject(stroke);
            strokeContainer.appendObject(stroke);
        }
        update();

        SpenObjectContainer background = new SpenObjectContainer();
        background.appendObject(new SpenObjectImage());

        SpenObjectContainer layout = new SpenObjectContainer();
        layout.setRotatable(false);
        layout.setVisibility(false);
        layout.appendObject(strokeContainer);
        layout.appendObject(background);
        // Tag 1 makes mThisStrokeFrameListener append the container on completion; the caller's
        // listener is called after that.
        layout.setExtraDataInt("STROKE_FRAME", 1);

        mUpdateStrokeFrameListener = listener;
        Bitmap magicPenBg = null;
        // Only the first stroke's pen decides whether the page background is captured for a
        // magic-pen frame.
        if (strokes.get(0).getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
            try {
                magicPenBg = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                Log.e("SpenInfinityInView", "Out of memory error");
                return;
            }

            if (magicPenBg != null) {
                Native_getBackgroundBitmap(nativeCanvas, magicPenBg);
            }
        }

        mStrokeFrame = new SpenStrokeFrame();
        mStrokeFrame.take(
                view,
                captureCurrentView(true),
                magicPenBg,
                mPageDoc.getWidth(),
                mPageDoc.getHeight(),
                mStrokeFrameType,
                layout,
                mThisStrokeFrameListener,
                getPan(),
                getZoomRatio(),
                getFrameStartPosition(),
                parentLayout);
    }

    @Override
    synchronized public void update() {
        // Redraws natively, checks background opacity (opaque color or background image) for the
        // listener, then refreshes the zoom pad.
        if (nativeCanvas != 0) {
            Native_update(nativeCanvas);
            if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                boolean enable = ((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 255
                        | mPageDoc.hasBackgroundImage();
                if (enable != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(enable);
                    mMagicPenEnabled = enable;
                }
            }
            updateNotepad();
        }
    }

    @Override
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas != 0) {
            // A null or empty history list is only logged; after a native redo the control is
            // refit or closed and the zoom pad refreshed.
            if (userDataList == null || userDataList.length == 0) {
                Log.e("SpenInfinityInView", "The parameter 'userDataList' cannot be null.");
                return;
            }
            if (Native_updateRedo(nativeCanvas, userDataList, userDataList.length) == false) {
                int err = SpenError.getError();
                SpenError.ThrowUncheckedException(err);
            }
            fitControlToObject();
            updateNotepad();
        }
    }

    @Override
    public void updateScreen() {
        // Skipped while a replay runs or is paused.
        if (nativeCanvas != 0 && getReplayState() == 0) {
            Log.d("SpenInfinityInView", "updateScreen");
            Native_updateScreen(nativeCanvas);
        }
    }

    @Override
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas != 0) {
            if (userDataList == null || userDataList.length == 0) {
                Log.e("SpenInfinityInView", "The parameter 'userDataList' cannot be null.");
                return;
            }

            // A stroke frame is cancelled before the undo is applied.
            if (mStrokeFrame != null) {
                cancelStrokeFrame();
            }

            if (Native_updateUndo(nativeCanvas, userDataList, userDataList.length) == false) {
                int err = SpenError.getError();
                SpenError.ThrowUncheckedException(err);
            }

            fitControlToObject();
            updateNotepad();
        }
    }

    @Override
    synchronized public void updateWithAnimation() {
        // Same opacity check as update but without the zoom pad refresh.
        if (nativeCanvas != 0) {
            Native_updateWithAnimation(nativeCanvas);
            if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                boolean enable = ((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 255
                        | mPageDoc.hasBackgroundImage();
                if (enable != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(enable);
                    mMagicPenEnabled = enable;
                }
            }
        }
    }




    /**
     * Callbacks from the zoom pad: panning the page, rendering layer regions, moving the frame
     * vertically and replaying pad touches on the native canvas.
     */
    private class OnNotePadActionListener implements SpenNotePad.ActionListener{

        @Override
        public void onCancelStroke() {
            Log.i("SpenInfinityInView", "onCancelStroke() ");
            cancelStroke();
        }

        @Override
        public void onChangePan(float deltaX, float deltaY) {
            if (nativeCanvas != 0) {
                Log.i("SpenInfinityInView", " onChangePan() ");
                // The pad's pan is applied without animation; the pad then receives the pan and
                // zoom now cached.
                Native_setPan(nativeCanvas, deltaX, deltaY, false);
                updateScreen();
                if(mNotePad != null && mNotePad.isEnabled()) {
                    mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                    mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
                }
            }
        }

        @Override
        public boolean onCropBitmap(Bitmap bitmap, RectF rect, boolean bFullScreen) {

            if (nativeCanvas == 0) {
                return false;
            }

            Log.i("SpenInfinityInView", " onCropBitmap() " + bFullScreen);
            // Partial updates convert the rect to page coordinates and widen it to whole pixels
            // before rendering into the given bitmap; full updates rerender layer 0 and return
            // false.
            if (!bFullScreen) {
                Log.d("SpenInfinityInView", " crop partial update floating pad");
                SpenEngineUtil.absoluteCoordinate(rect, rect, mDeltaX, mDeltaY, mRatio);
                Rect pa = new Rect();
                SpenEngineUtil.ExtendRectFromRectF(pa, rect);
                rect.set(pa);
                drawPartOfNativeLayer(bitmap, rect);
                return true;
            } else {
                Log.d("SpenInfinityInView", " crop FULL update floating pad");
                drawPartOfNativeLayer(mZoomPadLayer.get(0),
                        new RectF(0, 0, mBitmapWidth, mBitmapHeight));
            }
            return false;
        }

        @Override
        public boolean onMoveCanvas(float dy) {

            if (nativeCanvas == 0) {
                return false;
            }

            Log.i("SpenInfinityInView", "onMoveCanvas() " + mScreenStartY);
            // The pad shifts the frame by dy: a start of 100 with dy -40 becomes 60; the native
            // canvas, the pad and the control follow.
            mScreenStartY = (int)(mScreenStartY + dy);
            Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
            mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            Native_updateScreen(nativeCanvas);

            if (mControl != null) {
                mControl.fit();
            }

            return true;
        }

        @Override
        public boolean onPostTouch(MotionEvent event) {
            if (mTouchListener != null) {
                if (mTouchListener.onTouch(mView, event)) {
                    Log.v("SpenInfinityInView", "Performance posttouch listener has consumed action = " + event.getAction());
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onPreTouch(MotionEvent event) {
            if (mPreTouchListener != null) {
                if (mPreTouchListener.onTouch(mView, event)) {
                    Log.v("SpenInfinityInView", "Performance pretouch listener has consumed action = " + event.getAction());
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onSizeChanged() {
            Log.i("SpenInfinityInView", " onSizeChanged() ");
            if (mNotePad != null) {
                // The frame is centered vertically again: a 2000-pixel view with a 1500-pixel
                // frame starts at 250.
                mScreenStartY = (int)((mScreenHeight - mRtoBmpItstScrHeight)/2.0f);
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            }
        }

        @Override
        public void onStop() {
            Log.d("SpenInfinityInView", " onStop() called");
            if (nativeCanvas != 0) {
                // Clears the native pad flag, removes the pad view and recomputes the frame, which
                // centers the vertical start again.
                Native_setNotePadState(nativeCanvas, false);

                if (mParentLayout != null) {
                    mParentLayout.removeView(mNotePad);
                }

                getVariableForOnUpdateCanvas();
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                updateScreen();

                if (mControl != null) {
                    mControl.fit();
                }
                if( mZoomPadListener != null ){
                    mZoomPadListener.onStop();
                }
            }
        }

        @Override
        public void onUpdate(MotionEvent event) {
            if (nativeCanvas != 0 && mPageDoc != null && event != null) {
                Native_onTouch(nativeCanvas, event, event.getToolType(0));
            }
        }

        @Override
        public void onViewTouchEvent(MotionEvent mainEvent, float deltaX, float deltaY, float ratioX, float ratioY) {
            // Rebuilds a single-pointer event from pad coordinates, copying timing, button and
            // device fields.
            if (nativeCanvas != 0 && mNotePad != null) {
                // Get basic data from event
                float x = mainEvent.getX();
                float y = mainEvent.getY();
                int action = mainEvent.getAction();
                action &= MotionEvent.ACTION_MASK;
                long downTime = mainEvent.getDownTime();
                long eventTime = mainEvent.getEventTime();
                int metaState = mainEvent.getMetaState();
                int buttonState = mainEvent.getButtonState();
                float xPrec = mainEvent.getXPrecision();
                float yPrec = mainEvent.getYPrecision();
                int deviceId = mainEvent.getDeviceId();
                int edgeFlags = mainEvent.getEdgeFlags();
                int source = mainEvent.getSource();
                int flags = mainEvent.getFlags();

                // Create pointer data for new event
                MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[1];
                properties[0] = new MotionEvent.PointerProperties();
                properties[0].toolType = mainEvent.getToolType(0);
                MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[1];
                coords[0] = new MotionEvent.PointerCoords();
                properties[0].id = 0;
                // x = deltaX + x * ratioX - mScreenStartX: with deltaX 100, ratio 0.5, x 300 and
                // start 0 the canvas sees 250.
                coords[0].x = deltaX + x * ratioX - mScreenStartX;
                coords[0].y = deltaY + y * ratioY - mScreenStartY;

                // Create new event
                MotionEvent event = MotionEvent.obtain(downTime,
                        eventTime, action, 1, properties, coords, metaState,
                        buttonState, xPrec, yPrec, deviceId,
                        edgeFlags, source, flags);

                // Perform touch event
                Native_onTouch(nativeCanvas, event, event.getToolType(0));
                // The synthetic event is recycled after the native call.
                event.recycle();
            }
        }

    }

    /**
     * Runnable that closes the current action link.
     */
    private class actionLinkRunnable implements Runnable {
        private int mId;

        actionLinkRunnable(int id) {
            this.mId = id;
        }

        @Override
        public void run() {
            closeActionLink();
        }
    }




    /**
     * Deferred visibility update for a control's object; it checks when it runs that the handle,
     * document and object are still valid.
     */
    private class UpdateRunnable implements Runnable {
        private SpenPageDoc doc;
        private SpenObjectBase obj;
        private final boolean isVisible;

        UpdateRunnable(SpenPageDoc pageDoc, SpenObjectBase object, boolean isVisible) {
            doc = pageDoc;
            obj = object;
            this.isVisible = isVisible;
        }

        @Override
        public void run() {
            if (nativeCanvas != 0 && doc != null && doc.isValid() && obj != null) {
                Log.d("SpenInfinityInView", "onVisibleUpdated : UpdateRunnable.. isVisible = "
                        + (isVisible ? "true" : "false"));
                // Visible updates pass true for both flags, invisible ones false for both.
                if (isVisible) {
                    Native_inVisibleUpdate(nativeCanvas, obj.getRuntimeHandle(), true, true);
                } else {
                    Native_inVisibleUpdate(nativeCanvas, obj.getRuntimeHandle(), false, false);
                }
            } else {
                Log.d("SpenInfinityInView", "onVisibleUpdated : UpdateRunnable.. invalid state");
            }
        }

        public void setPageDoc(SpenPageDoc pageDoc) {
            doc = pageDoc;
        }

        public void setObject(SpenObjectBase object) {
            obj = object;
        }
    }


    /**
     * Routes text events to the text listener for type 2 objects and to the shape listener for
     * type 7 objects.
     */
    private class OnTextActionListener implements SpenTextBoxInterface.ActionListener {
        @Override
        public void onMoreButtonDown(SpenObjectShape shape) {
            if (shape.getType() == 2) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) shape);
                }
            } else if (shape.getType() == 7) {
                if (mShapeChangeListener != null) {
                    mShapeChangeListener.onTextMoreButtonDown(shape);
                }
            }
        }

        @Override
        public boolean onSelectionChanged(int selectionStart, int selectionEnd) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            return mTextChangeListener.onSelectionChanged(selectionStart, selectionEnd);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextSelectionChanged(selectionStart, selectionEnd);
                        }
                    }
                }
            }
            // True unless the text listener answers for a type 2 object.
            return true;
        }

        @Override
        public void onUpdateCursorRect(RectF rect) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextScrollListener != null) {
                            mTextScrollListener.onUpdateCursorRect(rect);
                        }
                    }
                }
            }
        }

        @Override
        public void onFocusChanged(boolean focused) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onFocusChanged(focused);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextFocusChanged(focused);
                        }
                    }
                }
            }
        }

        @Override
        public void onSettingTextInfoChanged(SpenSettingTextInfo info) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onChanged(info, 0);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextChanged(info, 0);
                        }
                    }
                }
            }
        }
    }

    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {
        @Override
        public void onUpdate() {

        }

        @Override
        public void onUpdateScreenFrameBuffer() {

        }

        @Override
        public void onChangePan(float x, float y) {
            // Panning or scaling by gesture closes a control unless its style is 3.
            if (nativeCanvas != 0) {
                if (mControl != null && mControl.getStyle() != 3) {
                    closeControl();
                }
                SpenInfinityInView.this.setPan(new PointF(x, y));
            }
        }

        @Override
        public void onChangeScale(float scaleX, float scaleY, float scaleFactor) {
            if (mControl != null && mControl.getStyle() != 3) {
                closeControl();
            }
            setZoom(scaleX, scaleY, scaleFactor);
        }

        @Override
        public boolean onFlick(int direction) {
            boolean result = false;
            if (nativeCanvas != 0) {
                Log.d("SpenInfinityInView", "onFlick direction = " + direction);
                // A running animation or page drag consumes the flick
                if (Native_isWorkingAnimation(nativeCanvas) || mImageAnimation != null && mImageAnimation.isWorking()
                        || mPageDragHandler != null && mPageDragHandler.isWorking()) {
                    result = true;
                } else if (mFlickListener != null) {
                    result = mFlickListener.onFlick(direction);
                }
            }
            return result;
        }
    }

    private class OnGestureDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }

        /**
         * Double-tap zoom needs the pad closed, double-tap zoom on, no control, no replay, and a
         * tool action other than 0, 2, 3, 4, 5 or 8.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if ((mNotePad == null || !mNotePad.isEnabled()) && mDoubleTapZoomable && getToolTypeAction(
                    event.getToolType(0)) != 2 && getToolTypeAction(event.getToolType(0)) != 3
                    && getToolTypeAction(event.getToolType(0)) != 4 && getToolTypeAction(
                    event.getToolType(0)) != 5 && getToolTypeAction(event.getToolType(0)) != 8
                    && getToolTypeAction(event.getToolType(0)) != 0 && mControl == null
                    && getReplayState() == 0) {
                Log.d("SpenInfinityInView", "one finger double tab");
                if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
                    mPageDragHandler.finish(false);
                }
                // Toggle between fit-to-screen width and 1.5x of it
                float targetRatio = mRatioBitmapWidth == mScreenWidth ?
                        mScreenWidth * 1.5f / mBitmapWidth : (float) mScreenWidth / mBitmapWidth;
                // Example: a 720-pixel view and a 1000-pixel page fit at 0.72; a double tap zooms
                // to 1.08, and from any other zoom back to 0.72.
                if (mSpenZoomAnimation != null)
                    mSpenZoomAnimation.startAnimation(event.getX(), event.getY(), mRatio, targetRatio);

            }
            return false;
        }
    }

    /**
     * Successive updates draw with opacity 200, 150, 100 and then 50 for every later update;
     * onFinish resets it to 200.
     */
    private class OnMorphingAnimation implements SpenMorphingAnimationHandler.Listener {
        private int mAlpha = 200;

        @Override
        public void onUpdate(ArrayList<SpenObjectBase> removedList, ArrayList<SpenObjectBase> addedList) {
            SpenInfinityInView.this.drawTemporaryObject(removedList, addedList, mAlpha);
            mAlpha -= 50;
            if (mAlpha < 50) {
                mAlpha = 50;
            }
        }

        @Override
        public void onFinish() {
            SpenInfinityInView.this.update();
            SpenInfinityInView.this.stopTemporaryStroke();
            SpenInfinityInView.this.cancelStroke();
            mAlpha = 200;
        }
    }

    private class OnGestureListener implements android.view.GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            // Flings go to the smart-scale detector only for tool action 1.
            boolean result = false;
            if (event1 != null && getToolTypeAction(
                    event1.getToolType(0)) == 1 && mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.onFling(event1, event2, velocityX, velocityY);
                result = true;
            }
            return result;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            Log.d("SpenInfinityInView", "onLongPress");
            // Fires only when not skipped and enabled; during a stroke it is dropped once the path
            // is longer than MIN_STROKE_LENGTH, over 45 pixels at density 3.
            if (nativeCanvas != 0 && !mIsSkipTouch && mIsLongPressEnable) {
                if (mIsStrokeDrawing || mIsEraserDrawing) {
                    // Ignore the long press once the stroke has moved far enough
                    mTouchMeasure.setPath(mTouchPath, false);
                    if (mTouchMeasure.getLength() > MIN_STROKE_LENGTH) {
                        return;
                    }
                    resetEraserInfo();
                }
                if (mLongPressListener != null) {
                    Log.d("SpenInfinityInView", "mLongPressListener.onLongPressed");
                    mLongPressListener.onLongPressed(event);
                }
                mIsEraserDrawing = false;
                Native_onLongPress(nativeCanvas, event, event.getToolType(0));
            }
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (nativeCanvas != 0) {
                Native_onSingleTapUp(nativeCanvas, event, event.getToolType(0));
            }
            return false;
        }
    }


    private class OnImageAnimationListener implements SpenGLImageAnimation.Listener {
        @Override
        public void onUpdate(RectF outRect, float outAlphaValue) {
            if (nativeCanvas != 0) {
                Native_setImgAniState(nativeCanvas, 1);
                // The alpha is divided by 255: 128 becomes about 0.502.
                Native_updateImgAniParams(nativeCanvas, outRect, outAlphaValue / 255);
                Native_updateScreen(nativeCanvas);
            }
        }

        @Override
        public void onFinish() {
            if (nativeCanvas != 0) {
                Native_setImgAniState(nativeCanvas, 0);
                Native_updateScreen(nativeCanvas);
                Log.d("SpenInfinityInView", "onCompleleImageAnimation()");
                if (mImageAnimationListener != null) {
                    mImageAnimationListener.onCompleleImageAnimation();
                }
            }
        }
    }

    private class OnPageDragListener implements SpenGLPageDragHandler.Listener {
        @Override
        public void onDrawAnimation(Rect currentRect, Rect nextRect,
                                    Rect prevRect, Rect transitionRect, Rect shadowMaskRect,
                                    int dragState, boolean checkOnly) {
            // Each frame makes sure the shadow bitmap exists, then passes the drag state and
            // rectangles; checkOnly skips the redraw.
            if (nativeCanvas != 0) {
                createShadowDragBitmap();
                Native_setDragState(nativeCanvas, dragState);
                Native_updateDragRects(nativeCanvas,
                        new RectF(currentRect), new RectF(nextRect), new RectF(prevRect),
                        new RectF(transitionRect), new RectF(shadowMaskRect));
                if (!checkOnly) {
                    Native_updateScreen(nativeCanvas);
                }
            }
        }

        @Override
        public void onFinished() {
            if (nativeCanvas != 0) {
                Log.d("SpenInfinityInView", "page drag: onFinished()");
                Native_setDragState(nativeCanvas, 0);
            }
        }

        @Override
        public void onRelease(int direction) {
            if (mPageDragListener != null) {
                Log.v("SpenInfinityInView", "page drag: onRelease " + ((direction == 0) ? "left"
                        : (direction == 1) ? "right" : "none"));
                mPageDragListener.onRelease(direction);
            }
        }

        @Override
        public void onFinish(int retType, float value) {
            if (nativeCanvas != 0) {
                if (retType == 0) {
                    // Rotate the cached pages so the previous page becomes current
                    if (mPrevPageDoc != null) {
                        // Prev A, current B, next C turning left gives prev C, current A, next B.
                        SpenPageDoc tmpDoc = mNextPageDoc;
                        mNextPageDoc = mPageDoc;
                        mPageDoc = mPrevPageDoc;
                        mPrevPageDoc = tmpDoc;
                        Native_loadCachePageDoc(nativeCanvas, 0);
                        mBitmapWidth = mPageDoc.getWidth();
                        mBitmapHeight = mPageDoc.getHeight();
                    }
                    deltaZoomSizeChanged();
                    if (mPageDragListener != null) {
                        Log.v("SpenInfinityInView", "page drag: onFinish left");
                        mPageDragListener.onFinish(0);
                    }
                } else if (retType == 1) {
                    // Rotate the cached pages so the next page becomes current
                    if (mNextPageDoc != null) {
                        // Prev A, current B, next C turning right gives prev B, current C, next A.
                        SpenPageDoc tmpDoc = mPrevPageDoc;
                        mPrevPageDoc = mPageDoc;
                        mPageDoc = mNextPageDoc;
                        mNextPageDoc = tmpDoc;
                        Native_loadCachePageDoc(nativeCanvas, 1);
                        mBitmapWidth = mPageDoc.getWidth();
                        mBitmapHeight = mPageDoc.getHeight();
                    }
                    deltaZoomSizeChanged();
                    if (mPageDragListener != null) {
                        Log.v("SpenInfinityInView", "page drag: onFinish right");
                        mPageDragListener.onFinish(1);
                    }
                } else {
                    Log.v("SpenInfinityInView", "page drag: onFinish none");
                    if (mPageDragListener != null) {
                        mPageDragListener.onFinish(2);
                    }
                }
                onUpdateCanvas(null, false);
                // Touches are accepted again once the turn ends.
                mIsSkipTouch = false;
            }
        }

        @Override
        public void onUpdate() {
            if (nativeCanvas != 0) {
                onUpdateCanvas(null, false);
            }
        }

        @Override
        public void onDrag() {
            if (mPageDragListener != null) {
                mPageDragListener.onDrag();
            }
        }
    }




	/**
	 * Callbacks from the shown control or action link back into this view.
	 */
	private class BaseControlListener implements SpenControlBase.ActionListener {
		@Override
		public void onClosed(ArrayList<SpenObjectBase> objectList) {
			Log.d("SpenInfinityInView", "BaseControlListener onClosed");

			// Both views are removed and the page selection cleared before the fields are nulled
			// and the listener told; the page is redrawn only when it has objects.
			if ((mControl != null) && (mParentLayout != null)) {
				mParentLayout.removeView(mControl);
			}

			if ((mActionLink != null) && (mParentLayout != null)) {
				mParentLayout.removeView(mActionLink);
			}

			if (mPageDoc != null && mPageDoc.isValid()) {
				try {
					mPageDoc.selectObject((SpenObjectBase) null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mControl = null;
			mActionLink = null;

			if (mControlListener != null) {
				mControlListener.onClosed(objectList);
			}

			if (mPageDoc != null && mPageDoc.isValid() && mPageDoc.getObjectCount(true) > 0) {
				update();
			}
		}

		@Override
		public Bitmap onRequestBackground() {
			// Only a SurfaceView host supplies a background capture to the control.
			if (mView instanceof SurfaceView) {
				return captureCurrentView(true);
			}
			return null;
		}

		@Override
		public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo info) {
			// Frame rectangle in view coordinates, plus the current pan and zoom.
			info.frameRect.set(mScreenStartX, mScreenStartY, mScreenStartX + mRtoBmpItstScrWidth,
					mScreenStartY + mRtoBmpItstScrHeight);
			info.pan = getPan();
			info.zoomRatio = getZoomRatio();
		}

		@Override
		public void onRequestScroll(float x, float y) {
			if (nativeCanvas != 0) {
				PointF pos = new PointF();
				Native_getPan(nativeCanvas, pos);

				// Scroll requests add to the current pan and apply it immediately.
				pos.x = pos.x + x;
				pos.y = pos.y + y;
				Native_setPan(nativeCanvas, pos.x, pos.y, true);
			}
		}

		@Override
		public Drawable onRequestHoveringImage() {
			if (mHoverPointer == null) {
				return null;
			}

			return mHoverPointer.getPointerDrawable();
		}

		@Override
		public int onRequestPixel(int x, int y) {
			if (nativeCanvas == 0) {
				Log.e("SpenInfinityInView", "onRequestPixel : nativeCanvas is not created");
				return 0;
			}
			return Native_getCanvasPixel(nativeCanvas, x, y);
		}

		@Override
		public void onObjectChanged(ArrayList<SpenObjectBase> objectList) {
			Log.d("SpenInfinityInView", "onObjectChanged");

			if ((nativeCanvas != 0) && (mControl != null)) {
				if (mControlListener != null) {
					mControlListener.onObjectChanged(objectList);
				}
				update();
			}
		}

		@Override
		public void onRectChanged(RectF rect, SpenObjectBase object) {
			if (mControlListener != null) {
				mControlListener.onRectChanged(rect, object);
			}
		}

		@Override
		public void onRotationChanged(float angle, SpenObjectBase object) {
			if (mControlListener != null) {
				mControlListener.onRotationChanged(angle, object);
			}
		}

		@Override
		public void onMenuSelected(ArrayList<SpenObjectBase> objectList, int menuIndex) {
			if (mControlListener != null) {
				mControlListener.onMenuSelected(objectList, menuIndex);
			}
		}

		@Override
		public void onVisibleUpdated(ArrayList<SpenObjectBase> objectList, boolean isVisible, boolean updateImmediately) {
			Log.d("SpenInfinityInView", "onVisibleUpdated : visible = " + ((isVisible) ? "true" : "false")
					+ ", drawImmediately = " + ((updateImmediately) ? "true" : "false"));

			if (objectList == null) {
				Log.d("SpenInfinityInView", "onVisibleUpdated : objectList is null.");
			} else if ((objectList.size() == 0) || (objectList.get(0) == null)) {
				Log.d("SpenInfinityInView", "onVisibleUpdated : the size of list is zero.");
			} else {
				// Visibility changes are delayed by 20 ms unless immediate; each change cancels a
				// pending change the other way, so a quick hide then show leaves only the show.
				if (!isVisible) {
					if (mTextVisibleUpdateRunnable != null) {
						mTextUpdateHandler.removeCallbacks(mTextVisibleUpdateRunnable);
					}

					if (updateImmediately) {
						Log.d("SpenInfinityInView",
								"onVisibleUpdated : handle = " + mControl.getObjectBase().getRuntimeHandle());
						// Immediate updates use the current control's object rather than the
						// list's first entry.
						Native_inVisibleUpdate(nativeCanvas, mControl.getObjectBase().getRuntimeHandle(), false, false);
					} else {
						if (mTextInvisibleUpdateRunnable == null) {
							mTextInvisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), false);
						} else {
							mTextInvisibleUpdateRunnable.setPageDoc(mPageDoc);
							mTextInvisibleUpdateRunnable.setObject(objectList.get(0));
						}
						mTextUpdateHandler.postDelayed(mTextInvisibleUpdateRunnable, 20);
					}
				} else if (isVisible) {
					if (mTextInvisibleUpdateRunnable != null) {
						mTextUpdateHandler.removeCallbacks(mTextInvisibleUpdateRunnable);
					}

					if (updateImmediately) {
						Log.d("SpenInfinityInView",
								"onVisibleUpdated : handle = " + mControl.getObjectBase().getRuntimeHandle());
						Native_inVisibleUpdate(nativeCanvas, mControl.getObjectBase().getRuntimeHandle(), true, true);
					} else {
						if (mTextVisibleUpdateRunnable == null) {
							mTextVisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), true);
						} else {
							mTextVisibleUpdateRunnable.setPageDoc(mPageDoc);
							mTextVisibleUpdateRunnable.setObject(objectList.get(0));
						}
						mTextUpdateHandler.postDelayed(mTextVisibleUpdateRunnable, 20);
					}
				}
			}
		}
	}

}
