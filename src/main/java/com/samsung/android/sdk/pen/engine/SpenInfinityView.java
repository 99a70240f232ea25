/*
 * Hosts an infinite-canvas pen editor as an Android View that hands drawing, tool settings, zoom
 * and pan to a native canvas reached through the nativeCanvas handle. The constructors create that
 * handle and then build gesture detectors, a scroll bar, a hover pointer, a tooltip and haptics,
 * and they hook activity callbacks so GL resources can be trimmed and later restored. Touch and
 * hover events are filtered for stale input and shifted into canvas-area coordinates. They then go
 * to the detectors and native code, and are finally offered to listeners. onZoom stores zoom
 * state, clamps the viewport and pushes it to the scroll bar, detectors and haptics. Most public
 * methods do nothing once the handle is zero, which finalizeOnHwuiThread arranges.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engineimpl.haptic.SpenHapticSound;
import com.samsung.android.sdk.pen.engineimpl.pointericon.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.engineimpl.smartGesture.SpenSmartScaleGestureDetector;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.sdk.pen.engineimpl.widget.SpenScrollBar;
import com.samsung.android.sdk.pen.util.SPenLogInjector;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.util.ArrayList;

/**
 * Base Infinity view for handling the Spen editing operation.
 *
 */
public class SpenInfinityView extends View implements SpenSettingViewEraserInterface, SpenSettingViewInterface,
        SpenSettingViewPenInterface, SpenSettingViewRemoverInterface, SpenSettingViewSelectionInterface {
    private final static String TAG = "SpenInfinityView";
    /**
     * Cached pen settings. setPenSettingInfo copies the caller's values in, and getPenSettingInfo
     * refreshes name, size, color, curve and advanced setting from native code before returning a
     * new instance built from it, so sizeLevel and isEraserEnabled keep whatever was last set.
     */
    private SpenSettingPenInfo mPenInfo;
    /**
     * Handle returned by Native_init. Zero means not created or already finalized, and the guarded
     * methods check it before touching native code.
     */
    private long nativeCanvas = 0;
    /**
     * Functor created for this canvas in construct() and handed to mHwuiHandler.
     * finalizeOnHwuiThread passes it back to native code for release and then zeroes it together
     * with nativeCanvas.
     */
    private long mNativeHwuiFunctor = 0;
    private SpenHwuiHandler mHwuiHandler = null;
    /**
     * Activity found by unwrapping the context. When present, it receives mActivityComponent for
     * memory-trim and resume handling, and close() unregisters it again.
     */
    private Activity mActivity = null;
    /**
     * Page size in canvas units, taken from the page document in setPageDoc. It is reset to zero
     * when there is no document or when native code rejects it.
     */
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    /**
     * View size in pixels as last accepted by onLayout. It stays zero until the first non-empty
     * layout, and captureCurrentView treats that as not ready.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Offset of the visible canvas area inside the view. The X value centres a page narrower than
     * the screen, and touch events are shifted by these values before detectors and native code
     * see them.
     */
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    /**
     * Page size multiplied by the zoom ratio; the next two fields hold the part of that scaled
     * page that fits on screen. All four are recomputed by getVariableForOnUpdateCanvas.
     */
    private int mRatioBitmapWidth = 0;
    private int mRatioBitmapHeight = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;
    private Context mContext = null;
    private SpenControlBase mControl = null;
    private SpenPageDoc mPageDoc = null;
    /**
     * Last reported magic-pen availability: true when the page background is fully opaque or has
     * an image. Listeners hear only changes against this value, and since it starts true, the
     * first opaque page sends nothing.
     */
    private boolean mMagicPenEnabled = true;
    private SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenRemoverChangeListener mRemoverChangeListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenFlickListener mFlickListener = null;
    private SpenHoverListener mHoverListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private SpenSelectionChangeListener mSelectionChangeListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenZoomListener mZoomListener = null;
    private OrientationEventListener mOrientationListener = null;
    private DetachReceiver mDetachReceiver = null;
    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    /**
     * Starts true, so nothing reaches native code until a fresh ACTION_DOWN or hover enter is
     * judged recent enough. A stale down keeps the whole gesture skipped unless the pen button is
     * pressed later.
     */
    private boolean mIsSkipTouch = true;
    private boolean mIsLongPressEnable = true;
    /**
     * Milliseconds the previous accepted touch event took to process. It widens the staleness
     * windows in onTouchEvent and onHoverEvent, and each down resets it.
     */
    private long mTouchProcessingTime = 0;
    /**
     * Viewport state. mDeltaX and mDeltaY are the pan offset in canvas units and mRatio is the
     * zoom factor, all as received by onZoom and clamped to the max values computed in
     * getVariableForOnUpdateCanvas.
     */
    private float mDeltaX = 0;
    private float mDeltaY = 0;
    private float mRatio = 1.0f;
    private float mMaxDeltaX = 0;
    private float mMaxDeltaY = 0;
    /**
     * Holds the blank color. getBlankColor reads it back from this paint rather than asking native
     * code.
     */
    private Paint mBlackPaint = null;
    /**
     * Self reference set in construct() and cleared by close(). onDetachedFromWindow releases
     * native state only once this is null.
     */
    private View mView = null;
    private ViewGroup mParentLayout = null;
    private Toast mRemoverToastMessage = null;
    private DisplayInfo mDisplayInfo = null;
    /**
     * Set by onTouchLongPressSkip for the length of a pen or eraser gesture. The stroke flag
     * blocks setPenSettingInfo. The eraser flag blocks setEraserSettingInfo and setToolTypeAction.
     * Both can suppress a long press once the path is long enough.
     */
    private boolean mIsStrokeDrawing = false;
    private boolean mIsEraserDrawing = false;
    /**
     * Path length a gesture may travel before a long press is ignored. constructDisplay rescales
     * it from the display density.
     */
    private float MIN_STROKE_LENGTH = 15.0f;
    /**
     * Measure used by onLongPress to take the length of mTouchPath, the path built from the
     * current gesture's down and move points.
     */
    private PathMeasure mTouchMeasure;
    private Path mTouchPath;
    /**
     * Button state from the previous hover event, kept so the hover pointer is rebuilt only when
     * the button state changes.
     */
    private int mPrevHoverButtonState = 0;
    private SpenHapticSound mSpenHapticSound;

    /**
     * Command ids passed to Native_command together with a list of parameter objects.
     */
    private static final int NATIVE_COMMAND_CROP = 2;
    private static final int NATIVE_COMMAND_CAPTUREPAGE_WITH_BLANK_COLOR = 11;
    private static final int NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO_2 = 10;

    /**
     * Forwards taps, long presses and flings from the Android gesture detector to native code and
     * listeners. Every boolean callback returns false except onFling when it forwards, so the
     * detector does not claim the event stream.
     */
    private class OnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (nativeCanvas == 0) {
                return false;
            }
            // The first pointer's tool type tells native code which tool made the tap. The native
            // result is not used.
            Native_onSingleTapUp(nativeCanvas, e, e.getToolType(0));
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d(TAG, "onLongPress");

            // Long press is ignored before the handle exists, during a skipped stale gesture, or
            // after setLongPressEnabled(false).
            if (nativeCanvas == 0 || mIsSkipTouch || !mIsLongPressEnable) {
                return;
            }

            // A gesture that has already travelled more than MIN_STROKE_LENGTH counts as a stroke,
            // not a press. At density 3 the threshold is 45 px, so a 60 px line returns here,
            // while a 30 px wobble clears the eraser flag and goes on to the long press.
            if (mIsStrokeDrawing || mIsEraserDrawing) {
                mTouchMeasure.setPath(mTouchPath, false);
                float length = mTouchMeasure.getLength();
                if (length > MIN_STROKE_LENGTH) {
                    return;
                } else {
                    mIsEraserDrawing = false;
                }
            }

            if (mLongPressListener != null) {
                Log.d(TAG, "mLongPressListener.onLongPressed");
                mLongPressListener.onLongPressed(e);
            }

            // Clearing the eraser flag lets setEraserSettingInfo and setToolTypeAction run again
            // after a long press interrupts an erase gesture; the stroke flag is left as it was.
            mIsEraserDrawing = false;
            Native_onLongPress(nativeCanvas, e, e.getToolType(0));
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A fling goes to the smart scale detector only when the first event exists and its
            // tool type maps to action 1. Returning true then marks the fling as consumed.
            if (e1 == null || getToolTypeAction(e1.getToolType(0)) != 1 || mSmartScaleGestureDetector == null) {
                return false;
            }

            mSmartScaleGestureDetector.onFling(e1, e2, velocityX, velocityY);
            return true;
        }

    }

    /**
     * Receives results from the smart scale detector. Flicks go to mFlickListener, and scale and
     * pan changes are applied through setZoom and setPan, which reach native code.
     */
    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {

        @Override
        public boolean onFlick(int direction) {
            if (nativeCanvas == 0) {
                return false;
            }
            Log.d(TAG, "onFlick direction = " + direction);

            // Without a flick listener, the flick is reported as not handled.
            boolean result = false;
            if (mFlickListener != null) {
                result = mFlickListener.onFlick(direction);
            }

            return result;
        }

        @Override
        public void onUpdateScreenFrameBuffer() {
        }

        @Override
        public void onUpdate() {
        }

        @Override
        public void onChangeScale(float dx, float dy, float ratio) {
            if (mControl != null) {
            }
            setZoom(dx, dy, ratio);
        }

        @Override
        public void onChangePan(float x, float y) {
            if (nativeCanvas == 0) {
                return;
            }
            if (mControl != null) {
            }
            setPan(new PointF(x, y));
        }
    }

    /**
     * Receives pen insert broadcasts registered by setPenDetachmentListener and forwards the
     * penInsert extra, which reads as false when the intent lacks it.
     */
    private class DetachReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean insert = intent.getBooleanExtra("penInsert", false);
            Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + insert);

            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(insert);
            }
        }
    }

    /**
     * Display width, height and density, sent as the single parameter of the text box display
     * command in constructDisplay.
     */
    private static class DisplayInfo {
        public int width;
        public int height;
        public float density;
    }

    /**
     * Target of the crop command in captureCurrentView: the bitmap to fill, the rectangle to fill
     * within it and the scale along each axis.
     */
    private static class BitmapInfo {
        public Bitmap bitmap;
        public RectF rect;
        public float ratioX;
        public float ratioY;
    }

    /**
     * Frees native GL resources when the system asks to trim all memory, and restores them on the
     * next resume of this view's own activity. The flag pairs each restore with exactly one
     * earlier trim.
     */
    private class ActivityComponent implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
        private boolean mIsMemoryTrimed = false;

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTrimMemory(int level) {
            // Only TRIM_MEMORY_COMPLETE triggers the release. Lesser trim levels leave GL
            // resources alone.
            if (level == TRIM_MEMORY_COMPLETE && nativeCanvas != 0) {
                Log.d(TAG, "onTrimMemory. Force to clear gl resourced");
                // GL resources are restored when the activity is resumed
                Native_onTrimMemory(nativeCanvas);
                mIsMemoryTrimed = true;
            }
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

        @Override
        public void onActivityResumed(Activity activity) {
            // Resumes of other activities are ignored, because these lifecycle callbacks are
            // registered with the whole application.
            if (activity == mActivity && mIsMemoryTrimed && nativeCanvas != 0) {
                Log.d(TAG, "onResume. Restore GL resources");
                Native_onResume(nativeCanvas);
                mIsMemoryTrimed = false;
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
    }

    /**
     * A single instance serves as both component callbacks and lifecycle callbacks, so close() can
     * unregister the same object from both places.
     */
    private ActivityComponent mActivityComponent = new ActivityComponent();

    /**
     * Native entry points. Each one takes the handle created by Native_init as its first argument.
     */
    private native static long Native_init();

    private native static boolean Native_construct(long nativeCanvas, Context context, SpenInfinityView view,
                                                  SpenHwuiHandler listener);

    private native static void Native_update(long nativeCanvas);

    private native static void Native_updateScreen(long nativeCanvas);

    private native static void Native_enableZoom(long nativeCanvas, boolean enable);

    private native static boolean Native_setPageDoc(long nativeCanvas, SpenPageDoc pageDoc, boolean force);

    private native static void Native_setZoom(long nativeCanvas, float dx, float dy, float ratio);

    private native static void Native_setPan(long nativeCanvas, float x, float y, boolean isHorizontal);

    private native static boolean Native_updateUndo(long nativeCanvas, SpenPageDoc.HistoryUpdateInfo[] infoArray, int length);

    private native static boolean Native_updateRedo(long nativeCanvas, SpenPageDoc.HistoryUpdateInfo[] infoArray, int length);

    private native static long Native_createHwuiFunctor(long nativeCanvas);

    private native static void Native_finalizeOnHwuiThread(long nativeCanvas, long functor);

    private native static String Native_getCanvasCacheFilePath(long nativeCanvas, int type);

    private native static void Native_progressUiThread(long nativeCanvas);

    private native static void Native_setToolTypeAction(long nativeCanvas, int toolType, int action);

    private native static boolean Native_setPenSettingInfo(long nativeCanvas, String name, int color, float size, boolean curvable, String advancedSetting);

    private native static boolean Native_setTransparentBackgroundColor(long nativeCanvas, boolean umagicPenEnableTrue, int color);

    private native static void Native_setEraserSize(long nativeCanvas, float size);

    private native static void Native_setEraserType(long nativeCanvas, int type);

    private native static void Native_setRemoverSize(long nativeCanvas, float size);

    private native static void Native_setRemoverType(long nativeCanvas, int type);

    private native static void Native_setSelectionType(long nativeCanvas, int type);

    private native static float Native_getEraserSize(long nativeCanvas);

    private native static int Native_getEraserType(long nativeCanvas);

    private native static String Native_getPenStyle(long nativeCanvas);

    private native static float Native_getPenSize(long nativeCanvas);

    private native static int Native_getPenColor(long nativeCanvas);

    private native static boolean Native_isPenCurve(long nativeCanvas);

    private native static String Native_getAdvancedSetting(long nativeCanvas);

    private native static int Native_getRemoverType(long nativeCanvas);

    private native static float Native_getRemoverSize(long nativeCanvas);

    private native static int Native_getSelectionType(long nativeCanvas);

    private native static int Native_getToolTypeAction(long nativeCanvas, int toolType);

    private native static boolean Native_setMinZoomRatio(long nativeCanvas, float ratio);

    private native static float Native_getMinZoomRatio(long nativeCanvas);

    private native static boolean Native_setMaxZoomRatio(long nativeCanvas, float ratio);

    private native static float Native_getMaxZoomRatio(long nativeCanvas);

    private native static void Native_setMaxHeight(long nativeCanvas, int maxHeight);

    private native static int Native_getMaxHeight(long nativeCanvas);

    private native static void Native_setBlankColor(long nativeCanvas, int blankColor);

    private native static boolean Native_isZoomable(long nativeCanvas);

    private native static void Native_getPan(long nativeCanvas, PointF pan);

    private native static float Native_getZoomRatio(long nativeCanvas);

    private native static void Native_setDensity(long nativeCanvas, float density);

    private native static boolean Native_onTouch(long nativeCanvas, MotionEvent e, int type);

    private native static boolean Native_onSingleTapUp(long nativeCanvas, MotionEvent e, int type);

    private native static boolean Native_onLongPress(long nativeCanvas, MotionEvent e, int type);

    private native static void Native_setScreenSize(long nativeCanvas, int screenWidth, int screenHeight);

    private native static void Native_stopTouch(long nativeCanvas, boolean stop);

    private native static void Native_cancelStroke(long nativeCanvas);

    private native static void Native_onResume(long nativeCanvas);

    private native static void Native_onTrimMemory(long nativeCanvas);

    /**
     * Generic command channel taking a command id, a list of parameter objects and an extra int.
     * captureCurrentView passes the list size there, and constructDisplay passes 0.
     */
    private native static ArrayList<Object> Native_command(long nativeCanvas, int command, ArrayList<Object> params, int transactionId);

    /**
     * Constructor for the SpenInfinityView class.
     *
     * @param context The application context.
     */
    public SpenInfinityView(Context context) {
        // Each constructor ends in the same construct(Context), so attributes and style affect
        // only the View base class.
        super(context);

        construct(context);
    }

    /**
     * Constructor for the SpenInfinityView class.
     *
     * @param context The application context.
     * @param attrs   The attribute set.
     */
    public SpenInfinityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        construct(context);
    }

    /**
     * Constructor for the SpenInfinityView class.
     *
     * @param context  The application context.
     * @param attrs    The attribute set.
     * @param defStyle Default style.
     */
    public SpenInfinityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        construct(context);
    }

    /**
     * Second construction stage. It requires both a handle and a context, and it creates the HWUI
     * functor and handler before Native_construct so native code receives a ready handler. It then
     * builds the gesture, display, scroll, pointer, tooltip and haptic helpers. A false result
     * from Native_construct becomes an unchecked exception carrying the native error code.
     */
    private void construct() {
        Log.d(TAG, "nativeCanvas = " + nativeCanvas);
        if (nativeCanvas == 0) {
            SpenError.ThrowUncheckedException(8, " : nativeCanvas must not be null");
            return;
        }
        if (mContext == null) {
            SpenError.ThrowUncheckedException(8, " : context must not be null");
            return;
        }
        mPenInfo = new SpenSettingPenInfo();
        mView = this;

        mActivity = getActivity();

        SpenHwuiHandler.isHWUISupported();
        mNativeHwuiFunctor = Native_createHwuiFunctor(nativeCanvas);
        mHwuiHandler = new SpenHwuiHandler();
        mHwuiHandler.construct(mView, mNativeHwuiFunctor);

        if (Native_construct(nativeCanvas, mContext.getApplicationContext(), this, mHwuiHandler) == false) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        mGestureDetector = new GestureDetector(mContext, new OnGestureListener());

        // Display setup runs before the scroll bar exists. It sets the density and creates the
        // smart scale detector that later zoom updates feed, and onLayout repeats it once a real
        // size is known.
        constructDisplay();

        mScroll = new SpenScrollBar(mContext);
        // The hover pointer is given the scroll bar view, so the scroll bar must be created first.
        mHoverPointer = new SpenHoverPointerIconWrapper(mContext, mScroll);
        mBlackPaint = new Paint();
        mBlackPaint.setStyle(Paint.Style.FILL);
        // This is the default blank color until setBlankColor replaces it.
        mBlackPaint.setColor(0xFF0D3A4F);

        mToolTip = new SpenToolTip(mContext);
        mRemoverToastMessage = new Toast(mContext);

        mSpenHapticSound = new SpenHapticSound(mContext);

        mTouchPath = new Path();
        mTouchMeasure = new PathMeasure();

        // Callbacks are registered only when an Activity was found in the context chain. With a
        // non-activity context, no trim or resume handling happens.
        if (mActivity != null) {
            mActivity.registerComponentCallbacks(mActivityComponent);
            mActivity.getApplication().registerActivityLifecycleCallbacks(mActivityComponent);
        }
    }

    /**
     * Stores the context and creates the native handle before the shared construct(), which throws
     * if either is missing.
     */
    private void construct(Context context) {
        Log.d(TAG, "construct");
        mContext = context;
        nativeCanvas = Native_init();
        SpenHwuiHandler.isHWUISupported();

        construct();
    }

    /**
     * Reads real display metrics and passes the density to native code and the text box setup. It
     * also creates the smart scale detector once. Every call recomputes MIN_STROKE_LENGTH from the
     * density.
     */
    private void constructDisplay() {
        WindowManager wm = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        Display display = null;

        if (wm != null) {
            display = wm.getDefaultDisplay();
        } else {
            Log.e(TAG, "Fail to get window manager");
        }

        if (display != null) {
            if (mDisplayInfo == null) {
                mDisplayInfo = new DisplayInfo();
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            // Scales the 15-unit stroke threshold to pixels: at density 3 it becomes 45 px.
            // onLayout calls this method on every size change, so the base value is scaled each time.
            MIN_STROKE_LENGTH = 15.0f * displayMetrics.density;

            mDisplayInfo.width = displayMetrics.widthPixels;
            mDisplayInfo.height = displayMetrics.heightPixels;
            mDisplayInfo.density = displayMetrics.density;
            Native_setDensity(nativeCanvas, displayMetrics.density);

            // The DisplayInfo object itself is the parameter, so native code reads the width,
            // height and density assigned just above.
            ArrayList<Object> arrayList = new ArrayList<Object>();
            arrayList.add(mDisplayInfo);
            Native_command(nativeCanvas, NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO_2, arrayList, 0);

            // Created once. Later calls keep the first detector and the densityDpi it was built
            // with, even if the display changes.
            if (mSmartScaleGestureDetector == null) {
                mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(mContext, displayMetrics.densityDpi);
                mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
            }
        } else {
            Log.e(TAG, "Fail to get display");
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears. A chain that ends in a context that
     * is not a wrapper yields null.
     */
    private Activity getActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Log.d(TAG, "getActivity - Activity found");
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        Log.d(TAG, "getActivity - Activity NOT found");
        return null;
    }

    /**
     * Hands both native pointers to the main thread for release and zeroes the fields at once.
     * Every later guarded call therefore returns early, even before the posted release runs, and a
     * second call does nothing.
     */
    private void finalizeOnHwuiThread() {
        Log.d(TAG, "finalizeOnHwuiThread() - Start");
        if (nativeCanvas == 0 || mNativeHwuiFunctor == 0) {
            return;
        }
        postFinalizeOnHwuiThread(nativeCanvas, mNativeHwuiFunctor);

        nativeCanvas = 0;
        mNativeHwuiFunctor = 0;
    }

    /**
     * Posts the release to the main looper. The runnable uses the captured values because the
     * fields are already zero by then, and it closes the HWUI handler only after native teardown.
     * The return value tells whether the post was queued.
     */
    private boolean postFinalizeOnHwuiThread(final long nativeCanvas, final long functor) {
        Log.d(TAG, "postFinalizeOnHwuiThread() start");
        Handler handler = new Handler(Looper.getMainLooper());

        if (handler == null) {
            return false;
        }

        boolean res = handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "postFinalizeOnHwuiThread() handler run");
                Native_finalizeOnHwuiThread(nativeCanvas, functor);

                if (mHwuiHandler != null) {
                    mHwuiHandler.close();
                    mHwuiHandler = null;
                }
            }
        });

        return res;
    }

    private void invokeUiThread() {
        Log.d(TAG, "InvokeUiThread");
        // Posts Native_progressUiThread to the looper of the calling thread. The handle is checked
        // again when the runnable runs, in case finalization happened in between.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeCanvas != 0) {
                    Native_progressUiThread(nativeCanvas);
                }
            }
        });
    }

    /**
     * The listener is stored only while the handle exists. It runs after native code in
     * onTouchEvent and can consume the event.
     */
    public void setTouchListener(SpenTouchListener listener) {
        if (nativeCanvas != 0) {
            mTouchListener = listener;
        }
    }

    public SpenControlBase getControl() {
        if (nativeCanvas == 0) {
            return null;
        }
        return mControl;
    }

    /**
     * Sets a control instance for the view.
     *
     * @param control The instance of the control.
     */
    public void setControl(SpenControlBase control) {
        if (nativeCanvas == 0) {
            return;
        }

        // A null control throws, so this method cannot clear the control.
        if (control == null) {
            SpenError.ThrowUncheckedException(7, " control instance must not be null");
        }
        // A previous control is removed from the parent before the new one is stored. If the view
        // is not attached yet, the control is only kept; onAttachedToWindow does not add it later.
        if (mControl != null) {
            if (mParentLayout != null) {
                mParentLayout.removeView(mControl);
            }
            mControl = null;
        }

        Log.d(TAG, "setControl");
        mControl = control;
        if (mParentLayout != null) {
            mParentLayout.addView(mControl);
        }
    }

    @Override
    public void closeControl() {
        if (nativeCanvas == 0) {
            return;
        }
    }

    public void cancelStroke() {
        if (nativeCanvas == 0) {
            return;
        }
        // The stroke flag is cleared first so setPenSettingInfo accepts settings again. Haptics
        // stop before native code drops the stroke.
        mIsStrokeDrawing = false;
        if (mSpenHapticSound != null) mSpenHapticSound.cancelStroke();
        Native_cancelStroke(nativeCanvas);
    }

    public void update() {
        if (nativeCanvas == 0) {
            return;
        }
        // After the native refresh, magic-pen availability is checked again against the page
        // background.
        Native_update(nativeCanvas);

        if (mPageDoc == null || mPageDoc.isValid() == false || mBackgroundColorChangeListener == null) {
            return;
        }

        // Shifting right by 24 keeps the sign, so the mask leaves only the alpha byte. 0xFF336699
        // gives 0xFF and counts as opaque, while 0x80FFFFFF gives 0x80 and does not. A background
        // image makes the pen available either way.
        boolean enabled = ((mPageDoc.getBackgroundColor() >> 24) & 0xFF) == 0xFF;
        enabled = (enabled | mPageDoc.hasBackgroundImage());
        // The listener fires only on a change, and the stored state moves with it so the same
        // state is not reported twice.
        if (enabled != mMagicPenEnabled) {
            mBackgroundColorChangeListener.onChanged(enabled);
            mMagicPenEnabled = enabled;
        }
    }

    /**
     * Passes history records to native code for redo. A null or empty list is logged and ignored,
     * while a native failure throws with the native error code.
     */
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas == 0) {
            return;
        }
        if (userDataList == null || userDataList.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        if (Native_updateRedo(nativeCanvas, userDataList, userDataList.length) == false) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        fitControlToObject();
    }

    /**
     * Same rules as updateRedo, applied to undo records.
     */
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas == 0) {
            return;
        }
        if (userDataList == null || userDataList.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }

        if (Native_updateUndo(nativeCanvas, userDataList, userDataList.length) == false) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        fitControlToObject();
    }

    private void fitControlToObject() {
        if (mControl != null) {
        }
    }

    public void updateScreen() {
        if (nativeCanvas == 0) {
            return;
        }
        // Refreshes only the native screen, without the background check that update() performs.
        Native_updateScreen(nativeCanvas);
    }

    /**
     * Sets a SpenSettingPenInfo instance for the pen.
     *
     * @param penInfo The SpenSettingPenInfo instance. You can specify the name, size (thickness), and color for the pen.
     */
    @Override
    public void setPenSettingInfo(SpenSettingPenInfo penInfo) {
        // Settings are refused while a pen gesture is in progress, so a stroke keeps one style
        // from down to up. The call returns silently in that case, as it does for a null info.
        if (nativeCanvas == 0 || mIsStrokeDrawing || penInfo == null) {
            return;
        }
        Log.i(TAG, "<<=== setPenSettingInfo =====");
        Log.i(TAG, "setPenSettingInfo name=" + penInfo.name);
        Log.i(TAG, "setPenSettingInfo size=" + penInfo.size);
        Log.i(TAG, "setPenSettingInfo sizeLevel=" + penInfo.sizeLevel);
        Log.i(TAG, "setPenSettingInfo color=" + penInfo.color);
        // A non-zero size level overrides the given size with a converted value. That value is
        // also written back into the caller's penInfo before it is cached and reported.
        if (penInfo.sizeLevel != 0) {
            penInfo.size = SpenEngineUtil.convertSizeLevelToSize(mContext, penInfo.name, penInfo.sizeLevel);
            Log.i(TAG, "setPenSettingInfo size2=" + penInfo.size);
        }
        Log.i(TAG, "===== setPenSettingInfo ===>>");

        mPenInfo.name = penInfo.name;
        mPenInfo.size = penInfo.size;
        mPenInfo.sizeLevel = penInfo.sizeLevel;
        mPenInfo.color = penInfo.color;
        mPenInfo.isCurvable = penInfo.isCurvable;
        mPenInfo.isEraserEnabled = penInfo.isEraserEnabled;
        mPenInfo.advancedSetting = penInfo.advancedSetting;

        // The pointer image changes only while the tooltip is on and none of the tool types 1 to 4
        // maps to action 5. The pen hover point is set only when the stylus (key 2) action is 2 or
        // 8.
        if (mToolTip.isEnabled() && mHoverPointer != null && getToolTypeAction(1) != 5 && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5 && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawablePenImage(penInfo.name, penInfo.color, penInfo.size));
            if (getToolTypeAction(2) == 2 || getToolTypeAction(2) == 8) {
                mHoverPointer.setPenHoverPoint(penInfo.name);
            }
        }
        Native_setPenSettingInfo(nativeCanvas, penInfo.name, penInfo.color, penInfo.size, penInfo.isCurvable, penInfo.advancedSetting);
        // Haptics get the pen size as read back from native code rather than the requested value.
        if (mSpenHapticSound != null) mSpenHapticSound.setPenSize(penInfo.name, Native_getPenSize(nativeCanvas));

        // The listener receives the caller's own object, including any size rewritten from
        // sizeLevel.
        if (mPenChangeListener != null) {
            mPenChangeListener.onChanged(penInfo);
        }
    }

    /**
     * Returns the settings for the eraser.
     *
     * @return The SpenSettingEraserInfo instance. You can check the type and size (thickness) of the currently set eraser.
     */
    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        if (nativeCanvas == 0) {
            return null;
        }
        // A fresh object is built from native values on every call, so editing it changes nothing
        // until it is passed to setEraserSettingInfo.
        SpenSettingEraserInfo eraserInfo = new SpenSettingEraserInfo();

        eraserInfo.size = Native_getEraserSize(nativeCanvas);
        eraserInfo.type = Native_getEraserType(nativeCanvas);

        return eraserInfo;
    }

    /**
     * Sets a SpenSettingEraserInfo instance for the eraser.
     *
     * @param eraserInfo The SpenSettingEraserInfo instance. You can specify the size (thickness) for the eraser.
     */
    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo eraserInfo) {
        if (nativeCanvas == 0) {
            return;
        }

        // Changes are refused while an eraser gesture is in progress. Unlike the remover and
        // selection setters, a null info is ignored here instead of throwing.
        if (mIsEraserDrawing) {
            return;
        }
        if (eraserInfo == null) {
            return;
        }
        if (isToolTipEnabled()) {
            if (getToolTypeAction(1) != 5 && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5 && getToolTypeAction(3) != 5) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(eraserInfo.size));
            }
        }
        // Type and then size are applied, and haptics afterwards take the size that native code
        // reports.
        Native_setEraserType(nativeCanvas, eraserInfo.type);
        Native_setEraserSize(nativeCanvas, eraserInfo.size);
        if (mSpenHapticSound != null) mSpenHapticSound.setEraserSize(Native_getEraserSize(nativeCanvas));

        if (mEraserChangeListener != null) {
            mEraserChangeListener.onChanged(eraserInfo);
        }
    }

    /**
     * Returns the settings for the strokes eraser.
     *
     * @return The SpenSettingRemoverInfo instance. You can check the type and size (thickness) of the currently set strokes eraser.
     */
    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        if (nativeCanvas == 0) {
            return null;
        }
        SpenSettingRemoverInfo removerInfo = new SpenSettingRemoverInfo();

        removerInfo.type = Native_getRemoverType(nativeCanvas);
        removerInfo.size = Native_getRemoverSize(nativeCanvas);

        return removerInfo;
    }

    /**
     * Sets a SpenSettingRemoverInfo instance for the strokes eraser.
     *
     * @param removerInfo The SpenSettingRemoverInfo instance. You can specify the size (thickness) for the strokes eraser.
     */
    @Override
    public void setRemoverSettingInfo(SpenSettingRemoverInfo removerInfo) {
        if (nativeCanvas == 0) {
            return;
        }
        if (removerInfo == null) {
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
            return;
        }
        // The remover image does not depend on size. The pointer is left unchanged when any of the
        // tool types 1 to 4 maps to action 5.
        if (isToolTipEnabled()) {
            if (getToolTypeAction(1) != 5 && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5 && getToolTypeAction(3) != 5) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
            }
        }
        Native_setRemoverType(nativeCanvas, removerInfo.type);
        Native_setRemoverSize(nativeCanvas, removerInfo.size);
        if (mSpenHapticSound != null) mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeCanvas));

        if (mRemoverChangeListener != null) {
            mRemoverChangeListener.onChanged(removerInfo);
        }
    }

    /**
     * Returns the settings for the selection input setting.
     *
     * @return The SpenSettingSelectionInfo instance. You can check the shape of the selection curve currently set to one of the selection input setting.
     */

    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        if (nativeCanvas == 0) {
            return null;
        }
        SpenSettingSelectionInfo selectionInfo = new SpenSettingSelectionInfo();
        selectionInfo.type = Native_getSelectionType(nativeCanvas);

        return selectionInfo;
    }

    /**
     * Sets a SpenSettingSelectionInfo instance for the selection input setting.
     *
     * @param selectionInfo The SpenSettingSelectionInfo instance. You can specify the shape of the selection curve (one of the shapes) for the selection input setting.
     */
    @Override
    public void setSelectionSettingInfo(SpenSettingSelectionInfo selectionInfo) {
        if (nativeCanvas == 0) {
            return;
        }

        if (selectionInfo == null) {
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
            return;
        }
        // The pointer image follows the chosen selection type, under the same tooltip and action 5
        // conditions as the other setters.
        if (isToolTipEnabled()) {
            if (getToolTypeAction(1) != 5 && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5 && getToolTypeAction(3) != 5) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(selectionInfo.type));
            }
        }
        Native_setSelectionType(nativeCanvas, selectionInfo.type);

        if (mSelectionChangeListener != null) {
            mSelectionChangeListener.onChanged(selectionInfo);
        }
    }

    /**
     * Sets the background color of the view.
     *
     * @param color Sets the background color of the view. This value can be any int value.
     */

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        if (nativeCanvas == 0) {
            return;
        }
        // The flag argument is always true here. Only native code gets the color, because View's
        // own background setter is not called.
        Native_setTransparentBackgroundColor(nativeCanvas, true, color);
    }

    /**
     * Returns the settings for the pen.
     *
     * @return The SpenSettingPenInfo instance. You can check the name, size, color and curve setting of the currently set pen.
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        if (nativeCanvas == 0) {
            return null;
        }
        // Each read refreshes the cached fields from native code. A new instance built from the
        // cache is returned, so callers never hold mPenInfo itself.
        mPenInfo.name = Native_getPenStyle(nativeCanvas);
        mPenInfo.size = Native_getPenSize(nativeCanvas);
        mPenInfo.color = Native_getPenColor(nativeCanvas);
        mPenInfo.isCurvable = Native_isPenCurve(nativeCanvas);
        mPenInfo.advancedSetting = Native_getAdvancedSetting(nativeCanvas);

        SpenSettingPenInfo penInfo = new SpenSettingPenInfo(mPenInfo);
        return penInfo;
    }

    /**
     * Sets zoom from a specific x, y location with the specified ratio.
     *
     * @param dx    The x location to start the zoom.
     * @param dy    The y location to start the zoom.
     * @param ratio The zoom ratio. Zooms in if ratio > 1.0, zooms out if ratio < 1.0.
     */
    public void setZoom(float dx, float dy, float ratio) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_setZoom(nativeCanvas, dx, dy, ratio);
    }

    /**
     * Moves the zoomed canvas to the specified position.
     *
     * @param panPoint A position specified as a PointF object.
     */
    public void setPan(PointF panPoint) {
        if (nativeCanvas == 0) {
            return;
        }
        // The isHorizontal flag is always true when panning through this method.
        Native_setPan(nativeCanvas, panPoint.x, panPoint.y, true);
    }

    /**
     * Sets the minimum zoom ratio.
     *
     * @param min The zoom ratio to be set as minimum.
     * @return True, if the zoom ratio is set as miminum.
     */
    public boolean setMinZoomRatio(float min) {
        if (nativeCanvas == 0) {
            return false;
        }
        // Returns false both when the handle is gone and when native code rejects the ratio.
        return Native_setMinZoomRatio(nativeCanvas, min);
    }

    /**
     * Returns the current minimum zoom ratio.
     *
     * @return The current minimum zoom ratio.
     */
    public float getMinZoomRatio() {
        if (nativeCanvas == 0) {
            return 0;
        }
        return Native_getMinZoomRatio(nativeCanvas);
    }

    /**
     * Sets the maximum zoom ratio.
     *
     * @param max The zoom ratio to be set as maximum.
     * @return True, if the zoom ratio is set as maximum.
     */
    public boolean setMaxZoomRatio(float max) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setMaxZoomRatio(nativeCanvas, max);
    }

    /**
     * Returns the current maximum zoom ratio.
     *
     * @return The current maximum zoom ratio.
     */
    public float getMaxZoomRatio() {
        if (nativeCanvas == 0) {
            return 0;
        }
        return Native_getMaxZoomRatio(nativeCanvas);
    }

    /**
     * Sets the maximum vertical scroll length.
     *
     * @param maxHeight An int value specifying the maximum height.
     */
    public void setMaxHeight(int maxHeight) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_setMaxHeight(nativeCanvas, maxHeight);

        // The scroll limits depend on the max height, so they are recomputed at once. A value
        // above zero replaces the page-based vertical limit.
        deltaZoomSizeChanged();
    }

    /**
     * Returns the current maximum vertical scroll length.
     *
     * @return An int value representing the maximum height.
     */
    public int getMaxHeight() {
        if (nativeCanvas == 0) {
            return 0;
        }
        return Native_getMaxHeight(nativeCanvas);
    }

    /**
     * Sets the screen blank color. This is shown when Canvas extends beyond the maximum height or when Canvas is smaller than the screen.
     *
     * @param color An int value representing the color code for the blank color.
     */
    public void setBlankColor(int color) {
        if (nativeCanvas == 0) {
            return;
        }
        // The paint keeps a Java copy of the color so getBlankColor can answer without native
        // code.
        mBlackPaint.setColor(color);
        Native_setBlankColor(nativeCanvas, color);
    }

    /**
     * Returns the screen blank color.
     *
     * @return An int value representing the current blank color.
     */
    public int getBlankColor() {
        if (nativeCanvas == 0) {
            return 0;
        }
        return mBlackPaint.getColor();
    }

    /**
     * Enables or disables zooming in and out.
     *
     * @param enabled A boolean value specifying whether to enable zooming in or out.
     */
    public void setZoomable(boolean enabled) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_enableZoom(nativeCanvas, enabled);
    }

    /**
     * Returns whether zooming in or out is enabled.
     *
     * @return Returns true if zooming in or out is enabled.
     */
    public boolean isZoomable() {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_isZoomable(nativeCanvas);
    }

    /**
     * Returns the current pan point, or null if the view is not initialized.
     * Refer to {@link #setPan(PointF)}.
     *
     * @return pan The pan point currently in use.
     */
    public PointF getPan() {
        if (nativeCanvas == 0) {
            return null;
        }
        PointF pan = new PointF();
        // Native code fills the supplied point in place.
        Native_getPan(nativeCanvas, pan);
        return pan;
    }

    /**
     * Returns the current zoom ratio, or 0 if the view is not initialized.
     * Refer to {@link #setZoom(float, float, float)}.
     *
     * @return The current zoom ratio.
     */
    public float getZoomRatio() {
        if (nativeCanvas == 0) {
            return 0;
        }
        return Native_getZoomRatio(nativeCanvas);
    }

    /**
     * Returns the current starting position of Canvas on the view.
     *
     * @return The current starting position of the Canvas.
     */
    public PointF getFrameStartPosition() {
        if (nativeCanvas == 0) {
            return null;
        }
        // Built from the same offsets that onTouchEvent subtracts from event coordinates.
        return new PointF(mScreenStartX, mScreenStartY);
    }

    /**
     * Registers a callback to be invoked when a SpenSettingPenInfo instance is updated.
     *
     * @param listener The SpenPenChangeListener instance to be executed.
     */
    public void setPenChangeListener(SpenPenChangeListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mPenChangeListener = listener;
    }

    /**
     * Registers a callback to be invoked when the eraser type or size is updated.
     *
     * @param listener The SpenEraserListener instance to be executed.
     */
    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mEraserChangeListener = listener;
    }

    /**
     * Registers a callback to be invoked when the remover type or size is updated.
     *
     * @param listener The SpenRemoverListener instance to be executed.
     */
    public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mRemoverChangeListener = listener;
    }

    /**
     * Registers a callback to be invoked when the selection setting is updated.
     *
     * @param listener The SpenSelectionChangeListener instance to be executed.
     */
    public void setSelectionChangeListener(SpenSelectionChangeListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mSelectionChangeListener = listener;
    }

    /**
     * Registers a callback to be invoked when a Color Picker event occurs.
     *
     * @param listener The SpenColorPickerListener instance to be executed.
     */
    public void setColorPickerListener(SpenColorPickerListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mColorPickerListener = listener;
    }

    /**
     * Registers a callback to be invoked when a touch event will occur. This is applied before touchlistener can be called.
     *
     * @param listener The SpenTouchListener instance to be executed.
     */
    public void setPreTouchListener(SpenTouchListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mPreTouchListener = listener;
    }

    /**
     * Registers a callback to be invoked when a flick event occurs.
     *
     * @param listener The SpenFlickListener instance to be executed.
     */
    public void setFlickListener(SpenFlickListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mFlickListener = listener;
    }

    public void setHoverListener(SpenHoverListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mHoverListener = listener;
    }

    public void setLongPressListener(SpenLongPressListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mLongPressListener = listener;
    }

    public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mPenDetachmentListener = listener;
        // The broadcast receiver is registered once, on the first non-null listener. Setting null
        // later keeps it registered until close().
        if (mPenDetachmentListener != null && mContext != null && mDetachReceiver == null) {
            IntentFilter filter = new IntentFilter("com.samsung.pen.INSERT");
            filter.addAction("com.samsung.pen.INSERT");
            mDetachReceiver = new DetachReceiver();
            mContext.registerReceiver(mDetachReceiver, filter);
        }
    }

    /**
     * Sets the callback that is invoked when a zoom event occurs.
     *
     * @param listener A SpenZoomListener instance to be invoked.
     */
    public void setZoomListener(SpenZoomListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mZoomListener = listener;
    }

    /**
     * Registers a callback to be invoked when the magic pen availability changes with the page background.
     *
     * @param listener A SpenBackgroundColorChangeListener instance to be invoked.
     */
    @Override
    public void setBackgroundColorChangeListener(Object target, SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        // A null target makes the call do nothing and leaves any earlier listener in place.
        if (target == null) {
            return;
        }
        Log.d(TAG, "setBackgroundColorListener");
        mBackgroundColorChangeListener = listener;
        // A valid page is checked right away, but the listener hears only a difference from the
        // stored state.
        if (mPageDoc != null && mPageDoc.isValid()) {
            if (mBackgroundColorChangeListener != null) {
                boolean enabled = ((mPageDoc.getBackgroundColor() >> 24) & 0xFF) == 0xFF;
                enabled = (enabled | mPageDoc.hasBackgroundImage());
                if (enabled != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(enabled);
                    mMagicPenEnabled = enabled;
                }
            }
        }
    }

    /**
     * Reports a picked color together with its position. The listener receives the color first,
     * then x and y.
     */
    private void onColorPickerChanged(int x, int y, int color) {
        Log.d(TAG, "onColorPickerChanged color" + color);
        if (mColorPickerListener == null) {
            return;
        }
        if (mControl != null && mControl instanceof SpenTextBoxInterface) {
        }
        if (mColorPickerListener != null) {
            mColorPickerListener.onChanged(color, x, y);
        }
    }

    private boolean onSelectObject(ArrayList<SpenObjectBase> selectedObjectList, int type, int pen, float eraser, float remover, int selection) {
        return false;
    }

    /**
     * Stores the new pan and zoom, clamps them and spreads them to the helpers before the zoom
     * listener runs. The listener still receives the raw dx and dy as passed in, not the clamped
     * values.
     */
    private void onZoom(float dx, float dy, float ratio) {
        if (nativeCanvas == 0) {
            return;
        }
        mDeltaX = dx;
        mDeltaY = dy;
        mRatio = ratio;

        deltaZoomSizeChanged();
        if (mZoomListener != null) {
            mZoomListener.onZoom(dx, dy, ratio);
        }
    }

    /**
     * Derives scroll limits and the visible page area. Example: page 1000x4000, view 1080x1920,
     * ratio 1. Max X is 1000-1080, clamped to 0. Max Y is 2080 without a max height. The scaled
     * page is 1000x4000, the visible area is 1000x1920, and start X is (1080-1000)/2 = 40.
     */
    private void getVariableForOnUpdateCanvas() {
        if (nativeCanvas == 0) {
            return;
        }

        // Screen size divided by the ratio is the visible extent in canvas units: at ratio 2, a
        // 1080 px view covers 540 units.
        mMaxDeltaX = mBitmapWidth - (mScreenWidth / mRatio);
        if (mMaxDeltaX < 0) {
            mMaxDeltaX = 0;
        }
        if (mDeltaX > mMaxDeltaX) {
            mDeltaX = mMaxDeltaX;
        }

        // A positive max height replaces the page-based limit, so vertical scrolling can run to
        // that height whatever the page height is.
        if (getMaxHeight() > 0) {
            mMaxDeltaY = getMaxHeight();
        } else {
            mMaxDeltaY = mBitmapHeight - (mScreenHeight / mRatio);
        }
        if (mMaxDeltaY < 0) {
            mMaxDeltaY = 0;
        }
        if (mDeltaY > mMaxDeltaY) {
            mDeltaY = mMaxDeltaY;
        }

        mRatioBitmapWidth = (int) (mBitmapWidth * mRatio);
        mRatioBitmapHeight = (int) (mBitmapHeight * mRatio);
        mRtoBmpItstScrWidth = (mRatioBitmapWidth < mScreenWidth) ? mRatioBitmapWidth : mScreenWidth;
        mRtoBmpItstScrHeight = (mRatioBitmapHeight < mScreenHeight) ? mRatioBitmapHeight : mScreenHeight;

        // Only the horizontal offset is derived here.
        mScreenStartX = (int) ((mScreenWidth - mRtoBmpItstScrWidth) / 2.0f);
    }

    /**
     * Recomputes the limits and pushes them to the smart scale detector, scroll bar and haptics,
     * in that order.
     */
    private void deltaZoomSizeChanged() {
        getVariableForOnUpdateCanvas();

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onZoom(mDeltaX, mDeltaY, mRatio);
            if (getMaxHeight() > 0) {
                mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, getMaxHeight());
            } else {
                mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, mMaxDeltaY);
            }
        }
        if (mScroll != null) {
            // The vertical range passed to the scroll bar subtracts the visible height in canvas
            // units. With max Y 2080, visible height 1920 and ratio 1, it is 160.
            mScroll.setDeltaValue(mDeltaX, mDeltaY, mMaxDeltaX, (mMaxDeltaY - (mRtoBmpItstScrHeight / mRatio)), mRatioBitmapWidth, mRatioBitmapHeight);
            mScroll.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
        }

        if (mSpenHapticSound != null) {
            mSpenHapticSound.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
        }
        Log.d(TAG, "onZoom. dx : " + mDeltaX + ", dy : " + mDeltaY + ", r : " + mRatio + ", MaxDx : " + mMaxDeltaX + ", MaxDy : " + mMaxDeltaY + ", ScreenWidth : " + mRtoBmpItstScrWidth
                + ", ScreenHeight : " + mRtoBmpItstScrHeight);
    }

    /**
     * Tracks the path of the current gesture for onLongPress. A down with action 2 or 8 starts a
     * stroke, and 3 or 4 an eraser gesture. Moves extend the path. Up, cancel, a second pointer or
     * any pen-specific action ends tracking.
     */
    private void onTouchLongPressSkip(MotionEvent event, int type) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            if (type == 2 || type == 8) {
                mIsStrokeDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());
            } else if (type == 3 || type == 4) {
                mIsEraserDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());
            }
        } else if (mIsStrokeDrawing || mIsEraserDrawing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
                    action == MotionEvent.ACTION_POINTER_DOWN ||
                    action == MotionEventWrapper.ACTION_PEN_UP ||
                    action == MotionEventWrapper.ACTION_PEN_DOWN ||
                    action == MotionEventWrapper.ACTION_PEN_MOVE) {
                mIsStrokeDrawing = false;
                mIsEraserDrawing = false;
                Log.d(TAG, "onTouchLongPressSkip - mIsStrokeDrawing:false");
            } else if (action == MotionEvent.ACTION_MOVE) {
                mTouchPath.lineTo(event.getX(), event.getY());
            }
        }
    }

    private boolean onTouchControl(MotionEvent event, int type) {
        return false;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (nativeCanvas == 0) {
            return super.onHoverEvent(event);
        }

        // Button state reported for the pen side button
        int spenPointerIcon = 32;
        if (Build.VERSION.SDK_INT < 23) {
            spenPointerIcon = 2;
        }

        int currentButtonState = event.getButtonState();
        int eventAction = event.getAction();
        // The pointer is rebuilt only on a button change. While the button is held it shows the
        // action mapped to key 6, otherwise the stylus (key 2) action.
        if (currentButtonState != mPrevHoverButtonState) {
            if (currentButtonState == spenPointerIcon) {
                setHoverPointer(getToolTypeAction(6));
            } else {
                setHoverPointer(getToolTypeAction(2));
            }
        }
        mPrevHoverButtonState = currentButtonState;

        // The hover pointer sees every hover event, skipped or not, while the tooltip is on.
        if (isToolTipEnabled() && mHoverPointer != null) {
            mHoverPointer.onHoverEvent(event);
        }

        // Hover enter decides staleness for the whole hover sequence. An enter delivered more than
        // 100 ms plus the last processing time after it happened is skipped. With 30 ms
        // processing, a 150 ms delay is skipped and a 120 ms delay is accepted.
        if (eventAction == MotionEvent.ACTION_HOVER_ENTER) {
            long diffTime = SystemClock.uptimeMillis() - event.getEventTime();

            if (diffTime > 100 + mTouchProcessingTime) {
                mIsSkipTouch = true;
            } else {
                mIsSkipTouch = false;
            }

            if (mIsSkipTouch) {
                Log.d(TAG, "skiptouch hover action = " + eventAction + " eventTime = "
                        + event.getEventTime() + " downTime = " + event.getDownTime()
                        + " systemTime = " + SystemClock.uptimeMillis()
                        + " diffTime = " + diffTime);
            }
        }

        // Skipped hover reaches neither the detector nor the listener, and the event is reported
        // as handled in every case.
        if (mIsSkipTouch == false) {
            // The smart scale detector sees hover only when no control is set.
            if (mControl == null && mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.onHoverEvent(event);
            }

            if (mHoverListener != null) {
                if (mHoverListener.onHover(mView, event)) {
                    return true;
                }
            }
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (nativeCanvas == 0 || mContext == null) {
            return super.onTouchEvent(event);
        }

        // Masking drops the pointer index bits, so multi-pointer actions compare by type alone.
        int action = event.getAction() & 0xFF;

        if (action == MotionEventWrapper.ACTION_PEN_DOWN) {
            SPenLogInjector.insertLog(getContext(), "P001", getContext().getPackageName());
        }

        // Button state reported for the pen side button
        int spenPointerIcon = 32;
        if (Build.VERSION.SDK_INT < 23) {
            spenPointerIcon = 2;
        }

        // A down older than 600 ms plus the previous processing time makes the whole gesture
        // skipped. With 40 ms processing, a down delivered 700 ms late gives 700 > 640 and is
        // skipped, while 500 ms late is accepted.
        if (action == MotionEvent.ACTION_DOWN) {
            long diffTime = SystemClock.uptimeMillis() - event.getDownTime();

            if (diffTime > 600 + mTouchProcessingTime) {
                mIsSkipTouch = true;
            } else {
                mIsSkipTouch = false;
            }

            if (mIsSkipTouch) {
                Log.v(TAG, "skiptouch action = " + action + " eventTime = " + event.getEventTime()
                        + " downTime = " + event.getDownTime() + " systemTime = " + SystemClock.uptimeMillis()
                        + " diffTime = " + diffTime
                        + " mTouchProcessingTime = " + mTouchProcessingTime);
            }
            mTouchProcessingTime = 0;
        } else {
            // Any later event with the pen button held turns processing back on, even in the
            // middle of a gesture.
            if (event.getButtonState() == spenPointerIcon) {
                // To allow stylus and pen button event
                mIsSkipTouch = false;
            }
        }

        // The first pointer's tool type selects the action used for long-press tracking, the
        // pointer icon and haptics.
        int type = getToolTypeAction(event.getToolType(0));
        if (onTouchControl(event, type)) {
            return true;
        }
        if (mIsSkipTouch == false) {
            onTouchLongPressSkip(event, type);
            // From here on the event is in canvas-area coordinates: the view offset is subtracted
            // before detectors, native code and listeners see it.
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

            long touchStartTime = SystemClock.uptimeMillis();
            Log.v(TAG, "Performance touch process start");
            // A pre-touch listener that returns true stops dispatch before native code, and
            // mTouchProcessingTime keeps its earlier value.
            if (mPreTouchListener != null) {
                if (mPreTouchListener.onTouch(mView, event)) {
                    Log.v(TAG, "Performance pretouch listener has consumed action = " + action);
                    return true;
                }
            }
            long preTouchEndTime = SystemClock.uptimeMillis();
            // A stylus or mouse down with a pen action clears the pointer image as drawing starts.
            if (action == MotionEvent.ACTION_DOWN && isToolTipEnabled()) {
                if ((event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) && (type == 2 || type == 8)) {
                    mHoverPointer.setPointerDrawable(null);
                    Log.d(TAG, "onTouchEvent - tooltip hoverPointer null");
                }
            }

            Native_onTouch(nativeCanvas, event, event.getToolType(0));
            if (mSpenHapticSound != null) {
                // Haptics get view coordinates. The offset is added back for them and removed
                // again, so the touch listener still receives canvas-area coordinates. Only
                // single-pointer events reach haptics.
                event.offsetLocation(mScreenStartX, mScreenStartY);
                if (event.getPointerCount() == 1) {
                    mSpenHapticSound.onTouchHaptic(event, type);
                }
                event.offsetLocation(-mScreenStartX, -mScreenStartY);
            }
            long spenInfinityViewEndTime = SystemClock.uptimeMillis();

            if (mTouchListener != null) {
                if (mTouchListener.onTouch(mView, event)) {
                    long postTouchEndTime = SystemClock.uptimeMillis();
                    // Processing time covers the pre-listener, native and post-listener work, and
                    // it feeds the next staleness check.
                    mTouchProcessingTime = SystemClock.uptimeMillis() - touchStartTime;
                    Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - touchStartTime) +
                            " ms pretouch = " + (preTouchEndTime - touchStartTime) +
                            " ms SpenInfinityView = " + (spenInfinityViewEndTime - preTouchEndTime) +
                            " ms posttouch = " + (postTouchEndTime - spenInfinityViewEndTime) +
                            " ms action = " + action);
                    return true;
                }
            }
            long postTouchEndTime = SystemClock.uptimeMillis();
            mTouchProcessingTime = SystemClock.uptimeMillis() - touchStartTime;
            Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - touchStartTime) +
                    " ms pretouch = " + (preTouchEndTime - touchStartTime) +
                    " ms SpenInfinityView = " + (spenInfinityViewEndTime - preTouchEndTime) +
                    " ms posttouch = " + (postTouchEndTime - spenInfinityViewEndTime) +
                    " ms action = " + action);
        }
        // The event is consumed even when skipped, so it never reaches View's default handling
        // while the handle exists.
        return true;
    }

    /**
     * Sets to show or hide the hover pointer.
     * <p/>
     * If ToolTip is enabled, the hover pointer will always be shown.
     *
     * @param enabled True to show the hover pointer; otherwise, false.
     */
    public void setToolTipEnabled(boolean enabled) {
        if (nativeCanvas == 0) {
            return;
        }
        Log.d(TAG, "setToolTipEnabled=" + enabled);
        // The tooltip flag gates every later pointer image update in the setters, in onHoverEvent
        // and in setHoverPointer.
        mToolTip.setEnabled(enabled);
    }

    /**
     * Returns whether the ToolTip is enabled.
     *
     * @return True if ToolTip is enabled.
     */
    public boolean isToolTipEnabled() {
        if (nativeCanvas == 0 || mToolTip == null) {
            return false;
        }
        return mToolTip.isEnabled();
    }

    /**
     * Picks the pointer image for an action. 2 or 8 use the pen style, color and size from native
     * code, 3 the eraser size, 4 the remover, 5 the spoid image and 6 the selection type. Any
     * other action, or a disabled tooltip, clears both the image and the hover point.
     */
    private void setHoverPointer(int type) {
        if (mHoverPointer == null) {
            return;
        }

        if (mToolTip == null || mToolTip.isEnabled() == false) {
            if (mHoverPointer != null) {
                mHoverPointer.setPointerDrawable(null);
                mHoverPointer.setPenHoverPoint(null);
            }
            return;
        }

        if (type == 2 || type == 8) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawablePenImage(Native_getPenStyle(nativeCanvas), Native_getPenColor(nativeCanvas), Native_getPenSize(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeCanvas));
        } else if (type == 3) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(null);
        } else if (type == 4) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
            mHoverPointer.setPenHoverPoint(null);
        } else if (type == 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSpoidImage());
            mHoverPointer.setPenHoverPoint(null);
        } else if (type == 6) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(Native_getSelectionType(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(null);
        } else {
            mHoverPointer.setPointerDrawable(null);
            mHoverPointer.setPenHoverPoint(null);
        }
    }

    private void onShowRemoverMessage() {
        Log.d(TAG, "onShowRemoverMessage");
        if (mRemoverToastMessage != null) {
            // Any toast still showing is cancelled, so repeated refusals replace each other
            // instead of queuing.
            mRemoverToastMessage.cancel();
        }

        mRemoverToastMessage = Toast.makeText(mContext, mContext.getResources().getString(R.string.pen_string_unable_to_erase_heavy_lines), Toast.LENGTH_SHORT);
        mRemoverToastMessage.show();
    }

    /**
     * Enables or disables the scroll bar.
     *
     * @param enabled The Boolean value that specifies whether to enable the scroll bar.
     */
    public void setScrollBarEnabled(boolean enabled) {
        if (nativeCanvas == 0) {
            return;
        }
        mScroll.enableScroll(enabled);
    }

    /**
     * Returns whether any type of scroll bar is enabled.
     *
     * @return True if any type of scroll bar is enabled.
     */
    public boolean isScrollBarEnabled() {
        if (nativeCanvas == 0) {
            return false;
        }
        return mScroll.isScroll();
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean horizontal) {
        mScroll.enableHorizontalScroll(horizontal);
        super.setHorizontalScrollBarEnabled(horizontal);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean vertical) {
        mScroll.enableVerticalScroll(vertical);
        super.setVerticalScrollBarEnabled(vertical);
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        // Reports the custom bar's setting while it is enabled, and View's own setting otherwise.
        if (isScrollBarEnabled()) {
            return mScroll.isHorizontalScroll();
        }
        return super.isHorizontalScrollBarEnabled();
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        if (isScrollBarEnabled()) {
            return mScroll.isVerticalScroll();
        }
        return super.isVerticalScrollBarEnabled();
    }

    /**
     * Sets true to enable the LongPress action event and false to disable it.
     *
     * @param enabled Boolean value specifying whether to enable the LongPress action event.
     */
    public boolean setLongPressEnabled(boolean enabled) {
        if (nativeCanvas == 0) {
            return false;
        }
        // The flag is read in onLongPress. The gesture detector still reports presses, and they
        // are ignored there.
        mIsLongPressEnable = enabled;
        return true;
    }

    /**
     * Returns if the LongPress action event is enabled.
     *
     * @return True, if the LongPress action event is enabled.
     */
    public boolean isLongPressEnabled() {
        if (nativeCanvas == 0) {
            return false;
        }
        return mIsLongPressEnable;
    }

    /**
     * Sets the SpenPageDoc shown in the View.
     *
     * @param pageDoc       The SpenPageDoc instance to set to the View.
     * @param forceOverride Specifies whether to forcefully overwrite the SpenPageDoc instance that is registered to the View.
     * @return True, if SpenPageDoc is set to the View successfully. Otherwise false.
     */
    public synchronized boolean setPageDoc(SpenPageDoc pageDoc, boolean forceOverride) {
        if (nativeCanvas == 0) {
            return false;
        }
        // Setting the same document again succeeds without touching native code, and a closed
        // document fails. A null document is allowed and clears the page size.
        if (pageDoc != null && pageDoc.equals(mPageDoc)) {
            Log.e(TAG, "setPageDoc is same");
            return true;
        }
        if (pageDoc != null && pageDoc.isValid() == false) {
            Log.e(TAG, "setPageDoc is closed");
            return false;
        }

        // Pen sound is registered again for each new non-null document.
        if (pageDoc != null && mSpenHapticSound != null) {
            mSpenHapticSound.registerPensoundSolution();
        }

        closeControl();
        if (pageDoc != null) {
            mBitmapWidth = pageDoc.getWidth();
            mBitmapHeight = pageDoc.getHeight();
        } else {
            mBitmapWidth = 0;
            mBitmapHeight = 0;
        }

        mPageDoc = pageDoc;

        // This check runs before native code accepts the page, so the listener can hear about a
        // page that is then rejected.
        if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
            boolean enabled = ((mPageDoc.getBackgroundColor() >> 24) & 0xFF) == 0xFF;
            enabled = (enabled | mPageDoc.hasBackgroundImage());
            if (enabled != mMagicPenEnabled) {
                mBackgroundColorChangeListener.onChanged(enabled);
                mMagicPenEnabled = enabled;
            }
        }

        // When native code rejects the document, the field and the page size are cleared, and
        // false is returned.
        if (Native_setPageDoc(nativeCanvas, mPageDoc, forceOverride) == false) {
            mPageDoc = null;
            mBitmapWidth = 0;
            mBitmapHeight = 0;
            deltaZoomSizeChanged();
            return false;
        }
        // Limits are also recomputed for the new page size on success.
        deltaZoomSizeChanged();

        return true;
    }

    /**
     * Returns the width of the current page.
     *
     * @return An int value representing the width of the page.
     */
    @Override
    public int getCanvasWidth() {
        if (nativeCanvas == 0 || mPageDoc == null) {
            return 0;
        }
        return mPageDoc.getWidth();
    }

    /**
     * Returns the height of the current page.
     *
     * @return An int value representing the height of the page.
     */
    @Override
    public int getCanvasHeight() {
        if (nativeCanvas == 0 || mPageDoc == null) {
            return 0;
        }
        return mPageDoc.getHeight();
    }

    /**
     * Captures the current screen status in bitmap format. If {@code blackBgColor} is set to true,<br>
     * the whole view including the blank area is captured.
     *
     * @param blackBgColor The Boolean value specifying whether to capture the whole view with the blank color.
     * @return The bitmap instance of Canvas.
     */
    public Bitmap captureCurrentView(boolean blackBgColor) {
        if (nativeCanvas == 0) {
            return null;
        }
        // By default only the visible page area is captured, for example 1000x1920 for a 1000-wide
        // page centred in a 1080x1920 view. With blackBgColor, the full 1080x1920 view is
        // captured.
        int captureBitmapWeight = mRtoBmpItstScrWidth;
        int captureBitmapHeight = mRtoBmpItstScrHeight;
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            Log.e(TAG, "Not yet to create view");
            SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            return null;
        }
        // The native screen is refreshed before the bitmap is filled.
        Native_updateScreen(nativeCanvas);

        Bitmap bitmap = null;
        try {
            if (!blackBgColor) {
                bitmap = Bitmap.createBitmap(captureBitmapWeight, captureBitmapHeight, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
            }
        } catch (Throwable ex) {
            bitmap = null;
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        if (!blackBgColor) {
            // The crop target's rectangle spans the whole new bitmap with both ratios at 1.
            BitmapInfo bitmapInfo = new BitmapInfo();
            bitmapInfo.bitmap = bitmap;
            bitmapInfo.rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            bitmapInfo.ratioX = 1.0f;
            bitmapInfo.ratioY = 1.0f;

            ArrayList<Object> arrayList = new ArrayList<Object>();
            arrayList.add(bitmapInfo);
            Native_command(nativeCanvas, NATIVE_COMMAND_CROP, arrayList, arrayList.size());
        } else {
            ArrayList<Object> arrayList = new ArrayList<Object>();
            arrayList.add(bitmap);
            Native_command(nativeCanvas, NATIVE_COMMAND_CAPTUREPAGE_WITH_BLANK_COLOR, arrayList, arrayList.size());

        }
        return bitmap;
    }

    /**
     * This is a method provided by {@link View}.
     */
    @Override
    protected void onAttachedToWindow() {
        if (nativeCanvas == 0) {
            return;
        }
        // The scroll bar is added to the parent as a sibling view only if it has no parent yet.
        // mParentLayout records the parent for setControl and close().
        ViewGroup parent = (ViewGroup) getParent();
        if (mScroll != null && mScroll.getParent() == null && parent != null) {
            parent.addView(mScroll);
        }
        mParentLayout = parent;
        super.onAttachedToWindow();
        Log.d(TAG, " onAttachedToWindow() nativeCanvas=" + nativeCanvas);
    }

    /**
     * This is a method provided by {@link View}.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (nativeCanvas == 0) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (mScroll != null && mScroll.getParent() == null && parent != null) {
            parent.addView(mScroll);
        }
        mParentLayout = parent;
        super.onDetachedFromWindow();
        Log.d(TAG, " onDetachedFromWindow() nativeCanvas=" + nativeCanvas);

        // When close() ran while the view was attached, it cleared mView but left native state
        // alive. Detach performs that release now.
        if (mView == null) {
            finalizeOnHwuiThread();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (nativeCanvas == 0) {
            return;
        }

        Log.d(TAG, "onWindowFocusChanged() - Start");

        // Pen sound follows window focus: it is registered on gain and unregistered on loss.
        if (hasWindowFocus) {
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
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (nativeCanvas == 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        // Empty and unchanged sizes return early, so display and native setup run only when the
        // size really changes.
        if (width == 0 || height == 0) {
            return;
        }
        if (width == mScreenWidth && height == mScreenHeight) {
            return;
        }
        Log.d(TAG, "onLayout(" + changed + ", " + left + ", " + top + ", " + right + ", " + bottom + ")");
        mScreenWidth = width;
        mScreenHeight = height;

        // Display metrics and the density-based stroke threshold are read again on each size
        // change.
        if (mContext != null) {
            constructDisplay();
        }

        if (mScroll != null) {
            mScroll.setScreenSize(mScreenWidth, mScreenHeight);
        }

        // The native screen size is set last, after the scroll bar knows the new size.
        Native_setScreenSize(nativeCanvas, mScreenWidth, mScreenHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (nativeCanvas == 0) {
            return;
        }

        // Native content is drawn through the HWUI draw callback
        mHwuiHandler.setGLDrawCallback(canvas);
    }

    /**
     * Sets a pointer icon on the scroll bar view through the platform wrapper. A platform failure
     * is only printed.
     */
    public void semSetPointerIcon(int type, PointerIcon pointericon) {
        if (mScroll != null) {
            try {
                ViewWrapper viewWrapper = ViewWrapper.create(mContext, mScroll);
                viewWrapper.setPointerIcon(type, pointericon);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets closure for resources used internally in the InfinityView instance, including released object resources.
     */
    public void close() {
        // Releases in order: broadcast receiver and activity callbacks, tooltip, scroll bar,
        // detectors, toast, cached settings and listeners, haptics, orientation listener, then
        // native state. Native state is freed here only when the view is detached; otherwise
        // onDetachedFromWindow does it because mView is now null.
        Log.d(TAG, " close()");

        if (mContext != null && mDetachReceiver != null) {
            mContext.unregisterReceiver(mDetachReceiver);
            mDetachReceiver = null;
        }

        if (mActivity != null) {
            mActivity.unregisterComponentCallbacks(mActivityComponent);
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(mActivityComponent);
        }

        closeControl();

        if (mToolTip != null) {
            mToolTip.close();
        }

        if (mScroll != null) {
            // The scroll bar is removed only from the recorded parent and only while it still has
            // a parent.
            if (mScroll.getParent() != null && mParentLayout != null) {
                mParentLayout.removeView(mScroll);
            }
            mScroll.close();
            mScroll = null;
        }
        mHoverPointer = null;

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

        mPenInfo = null;
        mBlackPaint = null;
        mEraserChangeListener = null;
        mRemoverChangeListener = null;
        mColorPickerListener = null;
        mFlickListener = null;
        mHoverListener = null;
        mLongPressListener = null;
        mPenChangeListener = null;
        mPenDetachmentListener = null;
        mSelectionChangeListener = null;
        mTouchListener = null;
        mPreTouchListener = null;
        mZoomListener = null;
        mBackgroundColorChangeListener = null;
        mContext = null;
        mControl = null;
        mPageDoc = null;
        mParentLayout = null;

        if (mSpenHapticSound != null) {
            mSpenHapticSound.close();
            mSpenHapticSound = null;
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        if (mView != null) {
            if (mView.isAttachedToWindow() == false) {
                finalizeOnHwuiThread();
            }
            mView = null;
        }
    }

    /**
     * Returns the native cache file path for the given index, or null once the handle is gone.
     */
    public String getCanvasCacheFilePath(int canvas) {
        Log.d(TAG, "getCanvasCacheFilePath index:" + canvas);
        if (nativeCanvas == 0) {
            return null;
        }
        String cacheFilePath = Native_getCanvasCacheFilePath(nativeCanvas, canvas);
        return cacheFilePath;
    }

    @Override
    public void setToolTypeAction(int toolType, int eventType) {
        // Tool changes are refused during an eraser gesture. An active stroke is cancelled first,
        // so the new tool takes effect at once.
        if (nativeCanvas == 0 || mIsEraserDrawing) {
            return;
        }
        if (mIsStrokeDrawing) {
            Log.d(TAG, "setToolTypeAction : now stroke drawing");
            cancelStroke();
        }
        if (mControl != null) {
            if (toolType != 5) {
            }
        }
        // The scroll bar also learns the mapping, and a stylus (key 2) change refreshes the hover
        // pointer before native code is updated.
        if (mScroll != null) {
            mScroll.setToolTypeAction(toolType, eventType);
        }
        if (toolType == 2) {
            setHoverPointer(eventType);
        }

        Native_setToolTypeAction(nativeCanvas, toolType, eventType);
    }

    @Override
    public int getToolTypeAction(int toolType) {
        // Returns 0 without a handle. setHoverPointer treats 0 as no tool and clears the pointer.
        if (nativeCanvas == 0) return 0;

        return Native_getToolTypeAction(nativeCanvas, toolType);
    }
}
