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
import com.samsung.android.sdk.pen.util.SpenTextureInfo;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import com.samsung.android.spen.libwrapper.CscFeatureWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

class SpenInfinityInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
	
    private static final String TAG = "SpenInfinityInView";
	private static final boolean USE_NATIVE_HIGHLIGHT = false;
    /**
     * True only on "eng" platform builds. It is evaluated once, when the class loads.
     */
    private static final boolean DBG = "eng".equals(Build.TYPE);
    /**
     * Cached once, at class load, from the running platform.
     */
    private static final int SDK_VERSION = Build.VERSION.SDK_INT;
    /**
     * Values returned by Native_getReplayState are compared against these constants.
     */
    public static final int REPLAY_STATE_STOPPED = 0;
    public static final int REPLAY_STATE_PLAYING = 1;
    public static final int REPLAY_STATE_PAUSED = 2;
    /**
     * Direction values for the page transition effect. NONE disables the transition.
     */
    public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
    public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
    public static final int PAGE_TRANSITION_EFFECT_NONE = 2;
    public static final int PAGE_TRANSITION_EFFECT_TYPE_SHADOW = 0;
    public static final int PAGE_TRANSITION_EFFECT_TYPE_SLIDE = 1;
    /**
     * Equals CAPTURE_STROKE | CAPTURE_TEXTBOX | CAPTURE_IMAGE: 0x001 | 0x010 | 0x100 = 0x111. Each
     * foreground kind uses its own hex digit, so the flags can be OR-ed without overlap.
     */
    public static final int CAPTURE_FOREGROUND_ALL = 0x111;
    /**
     * Background flags sit in the top hex digits, clear of the foreground digits, so any mix of
     * background and foreground flags is distinct.
     */
    public static final int CAPTURE_BACKGROUND_COLOR = 0x10000000;
    public static final int CAPTURE_BACKGROUND_IMAGE = 0x01000000;
    public static final int CAPTURE_STROKE = 0x00000001;
    public static final int CAPTURE_IMAGE = 0x00000100;
    public static final int CAPTURE_TEXTBOX = 0x00000010;
    /**
     * Combines both background flags with every foreground flag: 0x10000000 | 0x01000000 | 0x111 =
     * 0x11000111.
     */
    public static final int CAPTURE_ALL = CAPTURE_BACKGROUND_COLOR | CAPTURE_BACKGROUND_IMAGE | CAPTURE_FOREGROUND_ALL;
    public static final int CAPTURE_NONE = 0;
    /**
     * Controls whether strokes are kept after recognition fails.
     */
    public static final int RECOGNITION_FAILURE_ACTION_REMOVE_STROKE = 0;
    public static final int RECOGNITION_FAILURE_ACTION_REMAIN_STROKE = 1;
    /**
     * Command ids passed to Native_command. The values are fixed by the native side and are not
     * contiguous, so new ids must not reuse an existing number.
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
    private static final int STROKE_FRAME_TAKE = 1;
    private static final int STROKE_FRAME_RETAKE = 2;
    private static final String STROKE_FRAME_KEY = "STROKE_FRAME";
    private int mScreenOrientation;
    private long mNativeHwuiFunctor = 0;
    private SpenHwuiHandler mHwuiHandler = null;
    private Activity mActivity = null;

    private long nativeCanvas;
    private Context mContext = null;
    private Resources mSdkResources = null;
    private SpenNotePad mNotePad;
    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;
    private ArrayList<Bitmap> mZoomPadLayer = null;
    private SpenSettingPenInfo mPenInfo;
    private boolean mMagicPenEnabled = true;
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
    private ArrayList<SpenHighlightInfo> mHighlightInfoList = null;
    ArrayList<SpenObjectBase> mSelectObjectList = null;
    private ActionLinkSelectListener mActionLinkTouchListener = null;

    private DetachReceiver mDetachReceiver = null;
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
    private int mRatioBitmapWidth = 0;
    private int mRatioBitmapHeight = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;

    private Handler mActionLinkHandler;
    private Runnable mActionLinkRunnable;
    private SpenZoomAnimation mSpenZoomAnimation;

    private SpenGLImageAnimation mImageAnimation;

    private SpenHapticSound mSpenHapticSound;
    private SpenStrokeFrame mStrokeFrame;
    private UpdateRunnable mTextInvisibleUpdateRunnable;
    private UpdateRunnable mTextVisibleUpdateRunnable;
    private PathMeasure mTouchMeasure;
    private Path mTouchPath;

    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    private boolean mIsToolTip = false;
    private final int HOVER_INTERVAL = 300;
    private long mHoverEnterTime = -1;
    private SpenHyperTextSpan mHoverSpan = null;
    private SpenTextMeasure mTextMeasure = null;
    private boolean mIsSkipTouch = true;
    private boolean mIsLongPressEnable = true;
    private long mTouchProcessingTime = 0;
    private float mDeltaX = 0.0f;
    private float mDeltaY = 0.0f;
    private float mRatio = 1.0f;
    private float mMaxDeltaX = 0.0f;
    private float mMaxDeltaY = 0.0f;
    private Paint mBlackPaint = null;
    private boolean mDottedLineEnable = false;
    private boolean mDoubleTapZoomable = true;
    private boolean mIsHyperText = false;
    private boolean mIsControlSelect = false;
    private long mThreadId = 0;
    private View mView = null;
    private ViewGroup mParentLayout = null;
    /**
     * The stroke frame starts in take mode. STROKE_FRAME_RETAKE is the only other defined mode.
     */
    private int mStrokeFrameType = STROKE_FRAME_TAKE;
    private Toast mRemoverToastMessage = null;
    private boolean mIsStretch = false;
    private int mStretchWidth = 0;
    private int mStretchHeight = 0;
    private float mStretchXRatio = 1.0f;
    private float mStretchYRatio = 1.0f;
    private boolean mInitDragShadowBitmap = true;
    private DisplayInfo mDisplayInfo = null;
    private boolean mIsStrokeDrawing = false;
    private boolean mIsEraserDrawing = false;
    private float MIN_STROKE_LENGTH = 15.0f;
    private boolean mDisableDoubleTapTextSelection = true;
    private boolean mIsTouchPre = false;
    private boolean mEnableHapticSound = true;
    private boolean mIsTemporaryStroking = false;
    private final int RECOGNITION_TOUCH_UP_INTERVAL_MS = 600;
    private Timer mShapeRecognitionTimer = null;
    private SpenMorphingAnimationHandler mMorphingAnimationHandler = null;
    private boolean mbAutoRecogniztion = false;
    private SpenAutoRecognizer mAutoRecognizer = null;
    private boolean mIsMorphing = false;
    private SpenAutoRecognizer.Listener mAutoRecognizerListenr = null;
    private SpenSurfaceView.AutoRecognitionListener mAutoReconitionListener = null;
    /**
     * new Handler() binds to the Looper of the constructing thread. This field and the two
     * handlers below therefore require the view to be built on a thread with a Looper, normally
     * the UI thread.
     */
    private final Handler mTextUpdateHandler = new Handler();
    private Handler mUpdateHandler = new UpdateHandler(this);
    private int mPrevHoverButtonState = 0;
    private Handler mSetPageDocHandler = new SetPageDocHandler(this);

    /**
     * Static nested class holding the view only through a WeakReference, so a queued message does
     * not keep the view alive. If the view has already been collected, the message is dropped.
     */
    private static class UpdateHandler extends Handler {
        private final WeakReference<SpenInfinityInView> mSpenInfinityView;

        UpdateHandler(SpenInfinityInView clsSpenInfinityView) {
            mSpenInfinityView = new WeakReference<SpenInfinityInView>(clsSpenInfinityView);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() may return null once the view is collected. Every message handler must check
            // for null before use.
            SpenInfinityInView clsSpenInfinityView = (SpenInfinityInView) mSpenInfinityView.get();
            if (clsSpenInfinityView != null) {
                clsSpenInfinityView.onUpdateCanvas(null, false);
            }
        }
    }

    /**
     * Like UpdateHandler, this holds the view only through a WeakReference. The canvas is redrawn
     * before the notepad is updated, so the notepad sees the new page content.
     */
    private static class SetPageDocHandler extends Handler {
        private final WeakReference<SpenInfinityInView> mSpenInfinityView;

        SetPageDocHandler(SpenInfinityInView clsSpenInfinityView) {
            mSpenInfinityView = new WeakReference<SpenInfinityInView>(clsSpenInfinityView);
        }

        @Override
        public void handleMessage(Message msg) {
            SpenInfinityInView clsSpenInfinityView = (SpenInfinityInView) mSpenInfinityView.get();
            if (clsSpenInfinityView != null) {
                Log.d(TAG, "SetPageDocHandler");
                clsSpenInfinityView.onUpdateCanvas(null, false);
                clsSpenInfinityView.updateNotepad();
            }
        }
    }

    /**
     * Plain mutable holder for the display width, height and density. It performs no validation.
     */
    public static class DisplayInfo {
        public int width;
        public int height;
        public float density;
    }

    /**
     * Forwards the chosen action-link index unchanged to the native canvas of this instance.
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
            // A broadcast without the "penInsert" extra is reported as false.
            boolean penInsert = intent.getBooleanExtra("penInsert", false);
            Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + penInsert);

            // The broadcast is logged but otherwise ignored while no detachment listener is set.
            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(penInsert);
            }
        }
    }

    /**
     * Reads the CSC feature flag before creating the native canvas. The handle from Native_init
     * must exist before construct(parent), which works on that handle.
     */
    public SpenInfinityInView(Context context, View parent) {
        mContext = context;
        try {
            CscFeatureWrapper cscFeature = CscFeatureWrapper.create(context);
            // When the feature key is absent, double-tap text selection stays enabled (false).
            mDisableDoubleTapTextSelection = cscFeature.getBoolean(
                    "CscFeature_Framework_DisableDoubleTapTextSelection", false);
        } catch (PlatformException e) {
            // When the feature wrapper cannot be created, this falls back to true, disabling
            // double-tap text selection. That is the opposite of the missing-key default above.
            mDisableDoubleTapTextSelection = true;
            e.printStackTrace();
        }
        // Opaque native handle passed as the first argument to every Native_ call. All native
        // calls on this instance share it.
        nativeCanvas = Native_init();
        construct(parent);
    }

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
     * Generic native entry point keyed by the NATIVE_COMMAND_* ids. Parameters and results travel
     * as untyped object lists, so each command's argument order must match what the native side
     * expects.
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

    private boolean mIsDrawingCachePageDocCompleted = false;
}
