/*
 * Connects an Android View to a native pen-drawing engine that renders through a HWUI functor,
 * holding the shown page, zoom and pan geometry, an optional selection control, gesture helpers
 * and app listeners. The constructor creates the engine handle, and most public methods forward to
 * a static Native_ call only while it is non-zero. Touch and hover events from the host view are
 * filtered for stale or animation-time input, offered to the open control, gesture detectors,
 * scroll bar and listeners, then passed to the engine. Private handlers such as onZoom and
 * onSelectObject turn engine results into geometry, controls and redraws. Many engine calls are
 * serialized on mLock.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.document.textspan.SpenHyperTextSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.engineimpl.haptic.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives layout, drawing, touch, hover and window callbacks from the host View rather than being
 * a View itself, and registers itself for memory-trim and activity lifecycle callbacks so engine
 * graphics resources can be dropped on a complete trim and restored when that same activity
 * resumes.
 */
public class SpenHwuiInDirectView implements ComponentCallbacks2,
        Application.ActivityLifecycleCallbacks,
        SpenInDirectViewInterface {
    private static final float TEXT_OBJECT_DEFAULT_SIZE_FONT = 36;

    private static final String TAG = "SpenHwuiInDirectView";

    public static final int PAGE_TRANSITION_EFFECT_TYPE_SHADOW = 0;
    public static final int PAGE_TRANSITION_EFFECT_TYPE_SLIDE = 1;

    public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
    public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
    public static final int PAGE_TRANSITION_EFFECT_NONE = 2;

    /**
     * Page currently shown. It changes through the setPageDoc overloads, is set to null by a null
     * page or by close(), and the stroke-frame listener appends taken containers to it, so
     * page-dependent calls assume setPageDoc has run first.
     */
    private SpenPageDoc mPageDoc=null;
    /**
     * Engine handle returned by Native_init. Zero means the engine was never created or has been
     * finalized; construct() throws on zero, and most methods check it first and do nothing or
     * return null, 0 or false once it is zero.
     */
    private long nativeDirect=0;

    /**
     * HWUI functor created from the engine handle and handed to mHwuiHandler; it is finalized
     * together with nativeDirect, and both are reset to zero so a second finalization does
     * nothing.
     */
    private long mNativeHwuiFunctor = 0;
    private SpenHwuiHandler mHwuiHandler = null;

    /**
     * Page width and height in page units, copied from the page doc by setPageDoc; with the view
     * size below and mRatio they feed getVariableForOnUpdateCanvas, and they also size capture
     * bitmaps and the floating bitmap.
     */
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    /**
     * View size in pixels, updated by onLayout only when it changes and is non-zero; it stays zero
     * until the first layout, which makes captureCurrentView throw before then.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * Page size multiplied by the zoom ratio and truncated to pixels; a 720-unit page at ratio 1.5
     * gives 1080, which onDoubleTap compares with the screen width.
     */
    private int mRatioBitmapWidth = 0;
    private int mRatioBitmapHeight = 0;

    /**
     * Long-press threshold in density-independent pixels; construct() multiplies it by the display
     * density into mMinStrokeLength, so at density 3 a long press is ignored once the gesture path
     * exceeds 45 pixels.
     */
    private static final float MIN_STROKE_LENGTH = 15.0f;
    /**
     * Starts true so events arriving before an accepted ACTION_DOWN or hover enter are dropped.
     * The stale-event checks set it per down, a pen-button press on a later event clears it, and
     * stopTouch and ACTION_CANCEL set it again so the rest of a gesture is ignored.
     */
    private boolean mIsSkipTouch = true;
    /**
     * Time the app touch listener spent on the last event it did not consume; it widens the
     * stale-event thresholds in onTouchEvent and onHoverEvent and is reset to zero on each
     * ACTION_DOWN.
     */
    private long mTouchProcessingTime = 0;

    /**
     * Id of the thread that built this object; onUpdateCanvas calls invalidate on it and
     * postInvalidate from other threads.
     */
    private long mThreadId = 0;

    /**
     * Pan offset and zoom ratio as last reported to onZoom; mMaxDeltaX and mMaxDeltaY are the
     * largest pan values that keep the page filling the screen, recomputed and used to clamp the
     * pan in getVariableForOnUpdateCanvas.
     */
    private float mDeltaX = 0;
    private float mDeltaY = 0;
    private float mRatio = 1;
    private float mMaxDeltaX = 0;
    private float mMaxDeltaY = 0;

    // Paint
    private Paint mBlackPaint = null;
    private Paint mDebugPaint = null;
    private Paint mAntiAliasPaint = null;

    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenControlBase mControl=null;
    private SpenSettingPenInfo mPenInfo=null;
    /**
     * Last value sent to the background-color listener. It starts true, so the first check
     * notifies only when the page has neither a fully opaque background color nor a background
     * image.
     */
    private boolean mMagicPenEnabled = true;

    /**
     * App callbacks. Most of their setters ignore calls once the engine handle is zero, and the
     * matching setting methods notify them after the engine has applied the change.
     */
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener
    mBackgroundColorChangeListener = null;
    private SpenFlickListener mFlickListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenRemoverChangeListener mRemoverChangeListener = null;
    private SpenHoverListener mHoverListener = null;
    private SpenHyperTextListener mHyperTextListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenTextScrollListener mTextScrollListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenZoomListener mZoomListener = null;
    private SpenPageEffectListener mPageEffectListener = null;
    private SpenControlListener mControlListener = null;
    /**
     * Internal stroke-frame listener given to SpenStrokeFrame by take and retake; it updates the
     * page and visibility first and then forwards the same call to mUpdateStrokeFrameListener, the
     * listener the caller supplied.
     */
    private SpenStrokeFrameListener mThisStrokeFrameListener=null;
    private SpenStrokeFrameListener mUpdateStrokeFrameListener=null;
    private SpenSelectionChangeListener mSelectionChangeListener=null;
    private SpenPenDetachmentListener mPenDetachmentListener=null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private SpenSetPageDocListener mSpenSetPageDocListener = null;
    private SpenAutoRecognizer.Listener mAutoRecognizerListenr=null;
    private Paint mCirclePaint = null;
    /**
     * Position and radii of the eraser or remover indicator circle, set from touch events in
     * onTouchCursor; -100 parks the circle outside the view when no erasing gesture is active.
     */
    private PointF mCirclePoint = new PointF(-100,-100);
    private float mCircleRadius = 0;
    private float mRemoverRadius = 0;

    private int mScreenOrientation = 0;
    /**
     * Size of the visible part of the scaled page, the smaller of scaled page and view in each
     * direction; mScreenStartX and mScreenStartY center that area in the view and are subtracted
     * from event coordinates before the gesture helpers see them.
     */
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    /**
     * Density-scaled form of MIN_STROKE_LENGTH, compared with the gesture path length in
     * onLongPress.
     */
    private float mMinStrokeLength = 0;

    /**
     * Text settings kept while no text-capable control is open; setTextSettingInfo fills in
     * defaults, and onSelectObject applies them to a shape or text box before creating its
     * control.
     */
    private SpenSettingTextInfo mTextSettingInfo = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    private boolean mIsToolTip = false;
    private boolean mIsDoubleTap = false;
    /**
     * Resources of the pen SDK package, looked up once in construct(); null when the package is
     * not found, in which case getResourceString returns null.
     */
    private Resources mSdkResources = null;
    private Toast mRemoverToastMessage=null;

    private final boolean mSmartGuideEnabled = true;

    /**
     * True while handling an event whose tool action is 7; onSelectObject passes it to shape and
     * text-box controls to decide whether the soft keyboard may be shown.
     */
    private boolean mIsTouchPre=false;
    /**
     * Set by setControl so the rest of the gesture that opened a control is routed to that
     * control; cleared on the next down or on ACTION_UP.
     */
    private boolean mIsControlSelect=false;
    /**
     * Guard that keeps closeControl from being entered again while mControl.close() is running.
     */
    private boolean mTransactionClosingControl=false;
    private SpenScrollBar mScroll=null;
    private ViewGroup mParentLayout=null;
    private DetachReceiver mDetachReceiver=null;
    private SpenZoomAnimation mSpenZoomAnimation;
    /**
     * Non-null while a take or retake is in progress; cleared by the completion and cancel
     * callbacks and by cancelStrokeFrame.
     */
    private SpenStrokeFrame mStrokeFrame=null;
    /**
     * Type last reported by a completed stroke frame; only types 0 and 1 change it. It is passed
     * to the next take or retake and starts at 1.
     */
    private int mStrokeFrameType=1;
    private boolean mIsStrokeDrawing = false;
    /**
     * True from an eraser or remover ACTION_DOWN until its up, cancel or second pointer; lets
     * stopTouch act even when mIsSkipTouch is already true.
     */
    private boolean mIsEraserDrawing = false;
    /**
     * Handler created on the constructing thread, so the delayed visibility updates run on that
     * thread's looper.
     */
    private final Handler mTextUpdateHandler = new Handler();
    /**
     * Reused delayed visibility updates for the controlled object; posting one removes the pending
     * opposite one so the last requested state wins.
     */
    private UpdateRunnable mTextInvisibleUpdateRunnable;
    private UpdateRunnable mTextVisibleUpdateRunnable;
    private boolean mIsScreenFramebuffer;

    /**
     * Display metrics captured in construct(); the hyperlink preview clips its anchor rect to this
     * display size.
     */
    private static class DisplayInfo {
        public int width;
        public int height;
        public float density;
    }
    private DisplayInfo mDisplayInfo = null;

    /**
     * Stroke-frame markers kept in a container's extra data under STROKE_FRAME_KEY: TAKE marks a
     * container built by takeStrokeFrame and not yet on the page; the completion listener appends
     * it and relabels it RETAKE so a later retake does not append it again.
     */
    public static final int STROKE_FRAME_TAKE = 1;
    public static final int STROKE_FRAME_RETAKE = 2;
    public static final String STROKE_FRAME_KEY = "STROKE_FRAME";

    /**
     * Milliseconds the pen must hover over a link before its preview is shown.
     */
    private final int HOVER_INTERVAL = 300;
    /**
     * Start time of the current hover over a link, or -1 when no timing is running; mHoverSpan is
     * the link whose preview is on screen, or null.
     */
    private long mHoverEnterTime = -1;
    private SpenHyperTextSpan mHoverSpan = null;
    /**
     * Text measurement helper for the hyperlink hit test; onHoverEvent finalizes and drops it
     * before each check, so a fresh one is built for each hover event that reaches the measuring
     * step.
     */
    private SpenTextMeasure mTextMeasure = null;

    /**
     * Delay after a recognition-tool ACTION_UP before the strokes are sent for shape recognition;
     * a new ACTION_DOWN within it cancels the pending task.
     */
    private final int RECOGNITION_TOUCH_UP_INTERVAL_MS = 600; // ms
    private Timer mShapeRecognitionTimer = null;

    /**
     * Receives temporary strokes for shape recognition; while it is null the scheduled recognition
     * task returns without doing anything, and while it is running touch downs are skipped.
     */
    private SpenMorphingAnimationHandler mMorphingAnimationHandler = null;
    private boolean mShowThumbnail = false;

    /**
     * Enables forwarding of touches to mAutoRecognizer in onTouchAutoRecognition.
     */
    private boolean mbAutoRecogniztion = false;

    private SpenAutoRecognizer mAutoRecognizer = null;
    /**
     * True between the auto-recognizer's onStartAnimation and onFinish; touch downs are skipped,
     * and stopAnimation acts, only while it is set.
     */
    private boolean mIsMorphing = false;

    private SpenDirectView.AutoRecognitionListener mAutoReconitionListener = null;

    private boolean mIsAbleUnderline = false;
    private boolean mIsDrawUnderline = false;
    private Paint mUnderlinePaint = null;
    private float mUnderlineSpace = 0f;
    private float mUnderlineMargin = 0f;
    private float mUnderlineWidth = 0f;

    /**
     * Path of the current touch gesture, reset on ACTION_DOWN and extended with each later event
     * that gets past the zoom-animation check; onLongPress measures it to tell a long press from a
     * slow stroke.
     */
    private Path mTouchPath;
    private PathMeasure mTouchMeasure;

    /**
     * Relays the boolean "penInsert" extra of the registered broadcast to the app's detachment
     * listener, treating a missing extra as false.
     */
    private class DetachReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean penInserted = intent.getBooleanExtra("penInsert", false);

            Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + penInserted);
            if (mPenDetachmentListener != null ) {
                mPenDetachmentListener.onDetached(penInserted);
            }
        }
    }

    /**
     * The context and view must be stored before getActivity and construct() read them, and
     * Native_init must run first because construct() throws when the handle is zero.
     */
    public SpenHwuiInDirectView(Context context,View view) {
        mContext = context;
        this.mView = view;
        mActivity = getActivity();

        nativeDirect = Native_init();

        construct();
    }

    /**
     * Unwraps nested ContextWrapper instances until it reaches an Activity. A chain that ends
     * without one returns null, and then no memory or lifecycle callbacks are registered and
     * onActivityResumed never matches.
     */
    private Activity getActivity() {
        Activity activityFound = null;
        Context context = mContext;

        while (true) {
            if (context instanceof Activity) {
                Log.d(TAG, "getActivity - Activity found");
                activityFound = (Activity)context;
                break;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                Log.d(TAG, "getActivity - Activity NOT found");
                break;
            }
        }
        return activityFound;
    }

    /**
     * Builds the Java helpers around the engine. The engine exists before the functor, the functor
     * before the HWUI handler built around it, and the handler before Native_construct, which
     * receives it along with this object; a failed Native_construct throws the engine's last
     * error. Display metrics, gesture detectors, tooltips, pen sound and the stroke-frame and
     * recognizer listeners follow.
     */
    private void construct() {

        Log.e(TAG,"nativeDirect = "+nativeDirect);
        if(nativeDirect==0) {
            SpenError.ThrowUncheckedException(8,
                    " : nativeDirect must not be null");
        }
        else if(mContext==null) {
            SpenError.ThrowUncheckedException(8,
                    " : context must not be null");
        }
        else {
            try {
                // A missing SDK package is only logged; mSdkResources stays null and resource
                // strings come back null.
                PackageManager pm = mContext.getPackageManager();
                this.mSdkResources = pm.getResourcesForApplication(Spen.getSpenPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            mPenInfo=new SpenSettingPenInfo();
            mNativeHwuiFunctor = Native_createHwuiFunctor(nativeDirect);

            mHwuiHandler = new SpenHwuiHandler();
            mHwuiHandler.construct(mView, mNativeHwuiFunctor);

            RectF rect = new RectF();
            boolean result = Native_construct(nativeDirect, mContext, this, rect, mHwuiHandler);
            if(!result) {
                // raise error
                int errorId = SpenError.getError();
                SpenError.ThrowUncheckedException(errorId);
            }

            // Paint for the blank area outside the page; setBlankColor and getBlankColor change
            // and read its color.
            mBlackPaint = new Paint();
            mBlackPaint.setStyle(Paint.Style.FILL);
            mBlackPaint.setColor(0xff0d3a4f);

            mDebugPaint = new Paint();
            mDebugPaint.setStyle( Paint.Style.STROKE );
            mDebugPaint.setColor( 0xffffffff );

            mAntiAliasPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            mAntiAliasPaint.setAntiAlias(true);

            // Circle mPaint
            mCirclePaint = new Paint();
            mCirclePaint.setAntiAlias(true);
            mCirclePaint.setStyle(Paint.Style.STROKE);
            mCirclePaint.setColor(Color.BLACK);

            mGestureDetector = new GestureDetector(mContext, new OnGestureListener());
            mGestureDetector.setOnDoubleTapListener(new OnGestureDoubleTapListener());

            DisplayMetrics display = mContext.getResources().getDisplayMetrics();
            // The engine first gets the whole display size; the view's own size arrives later
            // through onLayout and Native_setScreenSize.
            Native_setResolution(nativeDirect,display.widthPixels,display.heightPixels);
            if(mDisplayInfo==null) {
                mDisplayInfo = new DisplayInfo();
            }
            // Example: MIN_STROKE_LENGTH 15 at density 2.625 gives about 39.4 pixels.
            mMinStrokeLength = MIN_STROKE_LENGTH * display.density;
            mDisplayInfo.width = display.widthPixels;
            mDisplayInfo.height = display.heightPixels;
            mDisplayInfo.density = display.density;
            Native_setDensity(nativeDirect,display.density);

            mSmartScaleGestureDetector =
                    new SpenSmartScaleGestureDetector(mContext, display.densityDpi);
            mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());

            mToolTip=new SpenToolTip(mContext);
            mHoverPointer=new SpenHoverPointerIconWrapper(mContext, mView);
            // Recorded so onUpdateCanvas can tell whether it runs on the constructing thread.
            mThreadId = Thread.currentThread().getId();

            // Pen sound is registered at once; focus changes unregister and register it again, and
            // the animated setPageDoc registers it before switching pages.
            mSpenHapticSound = new SpenHapticSound(mContext);

            if(mSpenHapticSound != null){
                mSpenHapticSound.registerPensoundSolution();
            }

            // Placeholder toast so onShowRemoverMessage can cancel the previous message without a
            // null check.
            mRemoverToastMessage = new Toast(mContext);
            mScroll = new SpenScrollBar(mContext);
            // Each callback clears mStrokeFrame first, so a new take or retake can start, then
            // updates the page and forwards to the caller's listener.
            mThisStrokeFrameListener=new SpenStrokeFrameListener() {
                // A container still marked TAKE is appended to the page once, then shown and
                // relabeled RETAKE. Type 1 shows child 1 and hides child 0, type 0 does the
                // reverse, and both store the type for the next frame; any other type leaves the
                // children and mStrokeFrameType untouched.
                @Override
                public void onCompleted(int type, SpenObjectContainer stroke) {
                    mStrokeFrame = null;
                    if(stroke.getExtraDataInt(STROKE_FRAME_KEY) == STROKE_FRAME_TAKE){
                        mPageDoc.appendObject(stroke);
                    }
                    stroke.setVisibility(true);
                    stroke.setExtraDataInt(STROKE_FRAME_KEY, STROKE_FRAME_RETAKE);

                    if(type == 1){
                        stroke.getObject(1).setVisibility(true);
                        stroke.getObject(0).setVisibility(false);
                        mStrokeFrameType=type;

                    }
                    else if(type == 0) {
                        stroke.getObject(0).setVisibility(true);
                        stroke.getObject(1).setVisibility(false);
                        mStrokeFrameType=type;
                    }
                    // Redraws before the caller's listener runs, so the listener sees the page
                    // with the new visibility.
                    update();

                    if(mUpdateStrokeFrameListener!=null) {
                        mUpdateStrokeFrameListener.onCompleted(type, stroke);
                    }
                }

                // A set low bit in errorMessageType leaves the container hidden; otherwise a
                // non-null container is shown again and redrawn. For example 34, which
                // retakeStrokeFrame reports, is even and restores the container, while 33 is odd
                // and leaves it as is.
                @Override
                public void onCanceled(int errorMessageType, SpenObjectContainer stroke) {
                    mStrokeFrame = null;
                    if((errorMessageType & 1) == 0 && stroke != null){
                        stroke.setVisibility(true);
                        update();
                    }

                    if(mUpdateStrokeFrameListener!=null) {
                        mUpdateStrokeFrameListener.onCanceled(errorMessageType, stroke);
                    }
                }
            };

            mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());

            // Bridges auto-recognizer events to the engine: onRecognized returns false when an app
            // listener took the result and true otherwise, onUpdate draws the recognized objects
            // as temporary objects at alpha 255 with nothing removed, and the animation callbacks
            // toggle the morphing state that makes onTouchEvent skip new downs.
            this.mAutoRecognizerListenr = new SpenAutoRecognizer.Listener() {

                @Override
                public boolean onRecognized(int recognitionType) {
                    if(mAutoReconitionListener != null) {
                        mAutoReconitionListener.onRecognized(recognitionType);
                        return false;
                    }
                    else {
                        return true;
                    }
                }

                @Override
                public void onUpdate(ArrayList<SpenObjectBase> retObjList) {
                    Native_drawTemporaryObject(nativeDirect, retObjList, new ArrayList<SpenObjectBase>(), 255);
                }

                // Stops the temporary stroke and sizes the floating bitmap to the page before the
                // morphing state is set.
                @Override
                public void onStartAnimation() {
                    update();
                    Native_stopTemporaryStroke(nativeDirect);
                    Native_setFloatingBitmapSize(nativeDirect, mBitmapWidth, mBitmapHeight);
                    mIsMorphing = true;
                    Native_setMorphing(nativeDirect, mIsMorphing);
                }

                @Override
                public void onFinish() {
                    update();
                    Native_stopTemporaryStroke(nativeDirect);
                    mIsMorphing = false;
                    Native_setMorphing(nativeDirect, mIsMorphing);
                }
            };

            mTouchPath = new Path();
            mTouchMeasure = new PathMeasure();

            // Callbacks are registered only when an Activity was found; close() unregisters them.
            if (mActivity != null) {
                mActivity.registerComponentCallbacks(this);
                mActivity.getApplication().registerActivityLifecycleCallbacks(this);
            }
        }
    }

    /**
     * Drives the double-tap zoom animation: each step applies the interpolated pan and ratio
     * through setZoom, and completion recomputes the frame geometry before telling the app.
     */
    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {

        @Override
        public void onCompleted() {
            deltaZoomSizeChanged();
            if(mZoomAnimationListener != null) {
                mZoomAnimationListener.onCompleleZoomAnimation();
            }

        }

        @Override
        public void onChangeScale(float deltaX, float deltaY, float ratio) {
        	setZoom(deltaX, deltaY, ratio);
        }

    }

    /**
     * Skips the engine call when there is nothing to add or remove: both lists null, or both
     * present and empty. A null list paired with an empty one still reaches
     * Native_drawTemporaryObject.
     */
    private void drawTemporaryObject(ArrayList<SpenObjectBase> objList,
                                     ArrayList<SpenObjectBase> willBeRemoved, int alpha) {

        if ((objList == null && willBeRemoved == null) ||
                (objList != null && objList.size() == 0 && willBeRemoved != null
                        && willBeRemoved.size() == 0)) {
            return;
        }

        Native_drawTemporaryObject(nativeDirect, objList, willBeRemoved, alpha);
    }

    /**
     * Fades successive morphing frames: the first update draws at alpha 200, then 150, 100 and 50,
     * staying at 50 until onFinish stops the temporary stroke and resets it to 200.
     */
    private class OnMorphingAnimation implements SpenMorphingAnimationHandler.Listener {
        private int mAlpha = 200;

        @Override
        public void onUpdate(ArrayList<SpenObjectBase> retObjList,
                             ArrayList<SpenObjectBase> willBeRemoved) {

            drawTemporaryObject(retObjList, willBeRemoved, mAlpha);

            mAlpha = mAlpha-50;
            if (mAlpha < 50) {
                mAlpha = 50;
            }
        }

        @Override
        public void onFinish() {
            update();
            Native_stopTemporaryStroke(nativeDirect);
            mAlpha = 200;
        }
    }

    /**
     * Applies smart-scale pans, scales, redraw requests and flings from the smart-scale detector
     * to the view, the engine and the app.
     */
    private class OnSmartScaleGestureDetectorListener
            implements SpenSmartScaleGestureDetector.Listener {
        @Override
        public void onUpdate() {
            mView.postInvalidate();

            // postInvalidateOnAnimation exists from API 16, so older platforms get only the plain
            // postInvalidate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                mView.postInvalidateOnAnimation();
            }
        }

        @Override
        public void onUpdateScreenFrameBuffer() {
        }

        @Override
        public void onChangePan(float x, float y) {
            // An open control other than style 3 is closed before the engine pans with a canvas
            // update; a style-3 control stays open.
            if( nativeDirect != 0 ){
                // Just close control.
                if(mControl != null && mControl.getStyle() != 3) {
                    closeControl();
                }
                Native_setPan(nativeDirect, x, y, true);
            }
        }

        /**
         * Zoom is enabled only around the setZoom call so the smart-scale step takes effect, and
         * it is left disabled afterwards whatever it was before.
         */
        @Override
        public void onChangeScale(float x, float y, float z) {
            if(mControl != null && mControl.getStyle() != 3) {
                closeControl();
            }
            setZoomable(true);
            setZoom(x, y, z);
            setZoomable(false);
        }

        /**
         * While an engine animation runs, the flick is reported as handled without reaching the
         * app; otherwise the app listener decides, and with no listener the flick is not handled.
         */
        @Override
        public boolean onFlick(int direction) {
            Log.d(TAG, "onFlick direction = " + direction);
            if (Native_isWorkingAnimation(nativeDirect) == false) {
                if (mFlickListener != null) {
                    return mFlickListener.onFlick(direction);
                }
                return false;
            }
            return true;
        }
    }

    private class OnGestureDoubleTapListener implements GestureDetector.OnDoubleTapListener{
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e){
            return false;
        }
        /**
         * Animates a zoom when zooming and double tap are enabled, the event's tool type maps to
         * action 1 and no control is open. If the scaled page is exactly view-wide the target is
         * 1.5 times the fit ratio, otherwise the fit ratio: with a 1080-pixel view and 720-unit
         * page, the scaled width is 1080 at ratio 1.5, so the target is 2.25; at any other ratio
         * it is 1.5.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if(isZoomable() && mIsDoubleTap){
                if (getToolTypeAction(e.getToolType(0)) == 1 &&
                        mControl == null) {
                    Log.d(TAG,"one finger double tab");
                    float ratio;
                    if (mRatioBitmapWidth == mScreenWidth) {
                        ratio = (mScreenWidth*1.5f)/mBitmapWidth;
                    } else {
                        ratio = (float)mScreenWidth/mBitmapWidth;
                    }

                    if(mSpenZoomAnimation != null){
                        mSpenZoomAnimation.startAnimation(e.getX(), e.getY(), mRatio, ratio);
                    }

                }
            }
            return false;
        }
        @Override
        public boolean onDoubleTapEvent(MotionEvent e){
            return false;
        }
    }

    /**
     * Feeds flings to smart scale and long presses and single taps to the app and engine; the
     * remaining callbacks report the event as not handled.
     */
    private class OnGestureListener implements GestureDetector.OnGestureListener {
        public boolean onDown(MotionEvent e) {
            return false;
        }

        /**
         * A fling goes to smart scale only when the first event's tool type maps to action 1; e1
         * may be null and then the fling is not handled.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if (e1 != null && getToolTypeAction(e1.getToolType(0)) == 1 &&
                    mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.onFling(e1, e2, velocityX, velocityY);
                return true;
            } else {
                return false;
            }
        }

        /**
         * A long press is reported only for an accepted touch stream and only while the gesture
         * path is no longer than mMinStrokeLength; the app listener hears it before the engine,
         * and the view is invalidated afterwards.
         */
        public void onLongPress(MotionEvent e) {
            if (nativeDirect != 0) {
                if (!mIsSkipTouch) {
                    if (mView != null) {
                        mTouchMeasure.setPath(mTouchPath, false);
                        if (mTouchMeasure.getLength() > mMinStrokeLength) {
                            return;
                        }
                        if (mLongPressListener != null) {
                            mLongPressListener.onLongPressed(e);
                        }
                        Native_onLongPress(nativeDirect, e, e.getToolType(0));
                        mView.invalidate();
                    }
                }
            }
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        /**
         * Single taps go to the engine with the event's tool type while the handle is set, and are
         * reported as not handled.
         */
        public boolean onSingleTapUp(MotionEvent e) {
            if (nativeDirect != 0) {
                Native_onSingleTapUp(nativeDirect, e, e.getToolType(0));
            }
            return false;
        }
    }

    /**
     * Recomputes the frame geometry from the latest pan and ratio and pushes it to smart scale,
     * the scroll bar and pen sound. The scroll bar is left alone while smart scale is in a zoomed,
     * zoom-in or zoom-out state and updated only outside those states.
     */
    private void deltaZoomSizeChanged() {
        getVariableForOnUpdateCanvas();

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onZoom(mDeltaX, mDeltaY, mRatio);
            mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX,mMaxDeltaY);
        }

        if (mScroll != null
                && mSmartScaleGestureDetector != null
                && mSmartScaleGestureDetector.getState() !=
                SpenSmartScaleGestureDetector.State.ZOOMED_STATE
                && mSmartScaleGestureDetector.getState() !=
                SpenSmartScaleGestureDetector.State.ZOOMIN_STATE
                && mSmartScaleGestureDetector.getState() !=
                SpenSmartScaleGestureDetector.State.ZOOMOUT_STATE
                ) {
            mScroll.setDeltaValue(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY,
                    mRatioBitmapWidth, mRatioBitmapHeight);
            mScroll.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
        }
        if(mSpenHapticSound != null){
            mSpenHapticSound.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
        }
        Log.d(TAG, "onZoom. dx : " + mDeltaX + ", dy : " + mDeltaY + ", r : " + mRatio +
                ", MaxDx : " + mMaxDeltaX + ", MaxDy : " +   mMaxDeltaY);
    }

    /**
     * Runs after undo or redo: if the control's first object is still on the page the control is
     * refitted and redrawn, otherwise the control is closed.
     */
    private void fitControlToObject() {
        if (mControl != null) {
            if (mPageDoc.isObjectContained(mControl.getObjectList().get(0))) {
                mControl.fit();
                mControl.invalidate();
            } else {
                closeControl();
            }
        }
    }

    /**
     * A new info object is built on each call; only its type comes from the engine.
     */
    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        if(nativeDirect==0) {
            return null;
        }
        else {
            SpenSettingSelectionInfo info=new SpenSettingSelectionInfo();
            info.type=Native_getSelectionType(nativeDirect);
            return info;
        }
    }

    /**
     * The selection hover icon changes only when none of tool types 1 to 4 maps to action 5; the
     * engine is updated before the listener hears of it.
     */
    @Override
    public void setSelectionSettingInfo(SpenSettingSelectionInfo info) {
        if(nativeDirect!=0 && info!=null) {
            if (mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                    && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5
                    && getToolTypeAction(3) != 5) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(info.type));
            }
            Native_setSelectionType(nativeDirect, info.type);
            if(mSelectionChangeListener!=null) {
                mSelectionChangeListener.onChanged(info);
            }
        }
    }

    /**
     * Like most listener setters here, the call is ignored once the engine handle is zero.
     */
    @Override
    public void setSelectionChangeListener(SpenSelectionChangeListener listener) {
        if(nativeDirect!=0) {
            mSelectionChangeListener=listener;
        }
    }

    /**
     * Swaps which of the container's two children is visible: if child 0 is visible it is hidden
     * and child 1 shown, otherwise the reverse, then the page is redrawn. It needs a valid page
     * and a container with at least two children.
     */
    @Override
    public void changeStrokeFrame(SpenObjectContainer stroke){
        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8,
                    "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }

        if(stroke==null) {
            throw new IllegalArgumentException("container is null");
        }

        if(stroke.getObject(0).isVisible()) {
            stroke.getObject(0).setVisibility(false);
            stroke.getObject(1).setVisibility(true);
        }
        else {
            stroke.getObject(1).setVisibility(false);
            stroke.getObject(0).setVisibility(true);
        }
        update();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Restores engine graphics resources only for this view's activity and only after onTrimMemory
     * released them at TRIM_MEMORY_COMPLETE.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == mActivity && mIsMemoryTrimed && nativeDirect != 0) {
            Log.d(TAG, "onResume. Restore GL resources");
            Native_onResume(nativeDirect);
            mIsMemoryTrimed = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Set by a complete memory trim and cleared once onActivityResumed has restored the engine
     * resources.
     */
    private boolean mIsMemoryTrimed = false;
    private Context mContext = null;
    private View mView = null;
    private Activity mActivity = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * Only the TRIM_MEMORY_COMPLETE level releases engine resources; lower levels are ignored.
     */
    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_COMPLETE && nativeDirect != 0) {
            Log.d(TAG, "onTrimMemory. Force to clear gl resourced");
            Native_onTrimMemory(nativeDirect);
            mIsMemoryTrimed = true;
        }
    }

    /**
     * Adds the scroll bar to the parent when it has no parent yet, and remembers the parent, which
     * must be a ViewGroup, for adding and removing controls.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, " onAttachedToWindow()");
        ViewParent parent = mView.getParent();
        if (parent != null && mScroll != null && mScroll.getParent() == null) {
            ((ViewGroup) parent).addView(mScroll);
        }
        mParentLayout = (ViewGroup) parent;
    }

    /**
     * close() sets mView to null; when close ran while the view was still attached, the engine is
     * finalized here instead.
     */
    @Override
    public void onDetachedFromWindow() {
        mParentLayout = null;
        Log.d(TAG, " onDetachedFromWindow() nativeDirect=" + nativeDirect);
        if (mView == null) {
            finalizeOnHwuiThread();
        }
    }

    /**
     * Pen sound is registered while the window has focus and unregistered when it loses it; the
     * lock on the sound object is shared with setPenSettingInfo and the animated setPageDoc.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d(TAG, "onWindowFocusChanged() - Start");
        if (mSpenHapticSound != null) {
            synchronized (mSpenHapticSound) {
                if (mSpenHapticSound != null) {
                    if (hasWindowFocus) {
                        Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : true");
                        mSpenHapticSound.registerPensoundSolution();
                    } else {
                        Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : false");
                        mSpenHapticSound.unregisterPensoundSolution();
                    }
                }
            }
        }
        Log.d(TAG, "onWindowFocusChanged() - End");
    }

    /**
     * Tears down in dependency order: receiver and activity callbacks first, then the control
     * while the parent layout is still known, then the scroll bar is removed from that parent and
     * closed, helpers and listeners are dropped, and the engine is finalized if the view is no
     * longer attached before mView and the HWUI handler are released.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void close() {
        Log.d(TAG, " close()");
        if (mContext != null && mDetachReceiver != null) {
            mContext.unregisterReceiver(mDetachReceiver);
            mDetachReceiver = null;
        }

        if (mActivity != null) {
            mActivity.unregisterComponentCallbacks(this);
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            mActivity = null;
        }

        closeControl();

        if(mToolTip != null) {
            mToolTip.close();
            mToolTip = null;
        }

        if(mRemoverToastMessage!=null) {
            mRemoverToastMessage.cancel();
            mRemoverToastMessage=null;
        }

        if(mScroll!=null) {
            if (mScroll.getParent() != null && mParentLayout != null) {
                mParentLayout.removeView(mScroll);
            }
            mScroll.close();
            mScroll=null;
        }

        mPenInfo=null;
        mBlackPaint = null;
        mDebugPaint = null;
        mAntiAliasPaint = null;

        mCirclePaint = null;
        mCirclePoint = null;
        mHoverPointer = null;
        mGestureDetector = null;

        if(mSmartScaleGestureDetector != null){
            mSmartScaleGestureDetector.close();
            mSmartScaleGestureDetector = null;
        }

        mBackgroundColorChangeListener = null;
        mFlickListener = null;
        mLongPressListener = null;
        mColorPickerListener = null;
        mEraserChangeListener = null;
        mHoverListener = null;
        mPenChangeListener = null;
        mTouchListener = null;
        mPreTouchListener = null;
        mZoomListener = null;
        mPageEffectListener = null;
        mControlListener = null;

        mContext = null;
        mPageDoc = null;

        if(mSpenHapticSound != null){
            mSpenHapticSound.close();
            mSpenHapticSound = null;
        }

        if(mShapeRecognitionTimer != null){
            mShapeRecognitionTimer.cancel();
            mShapeRecognitionTimer = null;
        }

        if(mMorphingAnimationHandler != null) {
            mMorphingAnimationHandler.close();
            mMorphingAnimationHandler = null;
        }

        if(mSpenZoomAnimation != null) {
            mSpenZoomAnimation.close();
            mSpenZoomAnimation = null;
        }

        if(mAutoRecognizer != null) {
            mAutoRecognizer.close();
            mAutoRecognizer = null;
        }

        mSdkResources = null;
        mParentLayout=null;

        // An attached view keeps the engine alive for now; onDetachedFromWindow finalizes it later
        // because mView is null by then.
        if(mView != null && mView.isAttachedToWindow()==false) {
            finalizeOnHwuiThread();
        }
        mView = null;

        if(mHwuiHandler != null) {
            mHwuiHandler.close();
        }
        mHwuiHandler = null;

        mTextChangeListener = null;
        mTextScrollListener = null;
        mSpenSetPageDocListener = null;
        mAutoReconitionListener = null;
        this.mAutoRecognizerListenr = null;
        mShapeChangeListener = null;
    }

    /**
     * Finalizes engine and functor together and zeroes both handles, which turns later
     * engine-backed calls into no-ops; calling it again does nothing.
     */
    private void finalizeOnHwuiThread() {
        if(nativeDirect != 0 && mNativeHwuiFunctor != 0)
        {
            Native_finalizeOnHwuiThread(nativeDirect, mNativeHwuiFunctor);
            nativeDirect = 0;
            mNativeHwuiFunctor = 0;
        }
    }

    /**
     * Refreshes five fields of the cached mPenInfo from the engine and returns a new info object
     * built from it; sizeLevel and isEraserEnabled keep their cached values.
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        if(nativeDirect==0) {
            return null;
        }
        else {
            mPenInfo.name=Native_getPenStyle(nativeDirect);
            mPenInfo.size=Native_getPenSize(nativeDirect);
            mPenInfo.color=Native_getPenColor(nativeDirect);
            mPenInfo.isCurvable=Native_isPenCurve(nativeDirect);
            mPenInfo.advancedSetting=Native_getAdvancedSetting(nativeDirect);
            return new SpenSettingPenInfo(mPenInfo);
        }
    }

    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {

        if(nativeDirect==0) {
            return null;
        }
        else {
            SpenSettingEraserInfo info=new SpenSettingEraserInfo();
            if(info!=null) {
                info.size=Native_getEraserSize(nativeDirect);
            }
            return info;
        }
    }

    /**
     * The pen-sound eraser size is read back from the engine after setting it rather than taken
     * from info.size; the hover icon changes only when none of tool types 1 to 4 maps to action 5.
     */
    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        if(nativeDirect!=0 && info!=null) {
            Native_setEraserSize(nativeDirect, info.size);
            if(mToolTip != null && mHoverPointer != null && getToolTypeAction(1) != 5
                    && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5
                    && getToolTypeAction(3) != 5){

                Drawable drawable = mToolTip.getDrawableEraserImage(info.size);

                mHoverPointer.setPointerDrawable(drawable);
            }
            if(mSpenHapticSound != null){
                mSpenHapticSound.setEraserSize(Native_getEraserSize(nativeDirect));
            }
            if(mEraserChangeListener!=null) {
                mEraserChangeListener.onChanged(info);
            }
        }
    }

    /**
     * A non-zero sizeLevel is converted to a size and written into the caller's info first, so
     * engine, cache and listener all see the converted size. The cache takes seven fields, the
     * Marker, ObliquePen and Pencil2 preload pens get a floating bitmap sized to the page before
     * the style changes, and the engine then receives style, color, size, curve and advanced
     * setting in that order.
     */
    @Override
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        if(nativeDirect!=0 && info!=null) {
            Log.i(TAG, "<<=== setPenSettingInfo =====");
            Log.i(TAG, "setPenSettingInfo name=" + info.name);
            Log.i(TAG, "setPenSettingInfo size=" + info.size);
            Log.i(TAG, "setPenSettingInfo sizeLevel=" + info.sizeLevel);
            Log.i(TAG, "setPenSettingInfo color=" + info.color);
            if (info.sizeLevel != 0) {
                info.size = SpenEngineUtil.convertSizeLevelToSize(mContext, info.name, info.sizeLevel);
                Log.i(TAG, "setPenSettingInfo size2=" + info.size);
            }
            Log.i(TAG, "===== setPenSettingInfo ===>>");

            mPenInfo.name=info.name;
            mPenInfo.size=info.size;
            mPenInfo.sizeLevel=info.sizeLevel;
            mPenInfo.color=info.color;
            mPenInfo.isCurvable=info.isCurvable;
            mPenInfo.isEraserEnabled=info.isEraserEnabled;
            mPenInfo.advancedSetting=info.advancedSetting;

            if (info.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker") == 0 ||
                    info.name.compareTo("com.samsung.android.sdk.pen.pen.preload.ObliquePen") == 0 ||
                    info.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) {
                Native_setFloatingBitmapSize(nativeDirect, mBitmapWidth, mBitmapHeight);
            }

            Native_setPenStyle(nativeDirect, info.name);
            Native_setPenColor(nativeDirect, info.color);
            Native_setPenSize(nativeDirect, info.size);
            Native_enablePenCurve(nativeDirect, info.isCurvable);
            Native_setAdvancedSetting(nativeDirect, info.advancedSetting);

            if(mToolTip != null && mHoverPointer != null && getToolTypeAction(1) != 5
                    && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5
                    && getToolTypeAction(3) != 5){

                mHoverPointer.setPointerDrawable(mToolTip, info.name, info.color, info.size);
                // The pen hover point is set only when tool type 2 maps to action 2.
                if(getToolTypeAction(2) == 2){
                    mHoverPointer.setPenHoverPoint(info.name);
                }
            }
            if(mSpenHapticSound != null){
                synchronized (mSpenHapticSound) {
                    if(mSpenHapticSound != null){
                        mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativeDirect));
                    }
                }
            }
            if(mPenChangeListener!=null) {
                mPenChangeListener.onChanged(info);
            }
        }
    }

    /**
     * Returns a new info object filled with the engine's current remover type and size.
     */
    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        if(nativeDirect==0) {
            return null;
        }
        else {
            SpenSettingRemoverInfo info=new SpenSettingRemoverInfo();
            info.type=Native_getRemoverType(nativeDirect);
            info.size=Native_getRemoverSize(nativeDirect);
            return info;
        }

    }

    @Override
    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
        if(nativeDirect!=0 && info != null) {

            if (mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                    && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5
                    && getToolTypeAction(3) != 5) {
                // Remover type 0 uses getDrawableRemoverImage(20) and type 1 uses 40; other types
                // keep the current icon. The same sizes give the indicator radius in
                // onTouchCursor.
                if(info.type == 0) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                }
                else if(info.type == 1) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
                }
            }
            Native_setRemoverType(nativeDirect, info.type);
            Native_setRemoverSize(nativeDirect, info.size);
            if(mSpenHapticSound != null){
                mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeDirect));
            }
            if(mRemoverChangeListener!=null) {
                mRemoverChangeListener.onChanged(info);
            }

        }
    }

    /**
     * Any non-null object enables the listener. If a valid page is shown, the magic-pen flag is
     * computed at once: true when the background color's alpha is 255 or the page has a background
     * image. For 0x80FFFFFF the alpha is 0x80, so without an image the flag is false; the listener
     * fires only when the flag differs from mMagicPenEnabled.
     */
    @Override
    public void setBackgroundColorChangeListener(
            Object object, SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if(nativeDirect!=0 && object!=null) {
            Log.d(TAG,"setBackgroundColorListener");
            mBackgroundColorChangeListener=listener;
            if(mPageDoc !=null && mPageDoc.isValid() && mBackgroundColorChangeListener!=null) {
                boolean magicPen;
                {
                    boolean imageFlag=false;
                    boolean colorFlag=false;

                    int color=mPageDoc.getBackgroundColor();
                    int opacity=(color>>24)&0xff;
                    if(opacity==255) {
                        colorFlag=true;
                    }
                    if(mPageDoc.hasBackgroundImage()) {
                        imageFlag=true;
                    }
                    magicPen=colorFlag|imageFlag;
                }
                if(magicPen!=mMagicPenEnabled)
                {
                    mBackgroundColorChangeListener.onChanged(magicPen);
                    mMagicPenEnabled=magicPen;
                }
            }
        }
    }

    /**
     * Taken under mLock so it cannot interleave with touch, zoom and page changes in the engine.
     */
    @Override
    public void setBackgroundColor(int color) {
        if(nativeDirect!=0) {
            synchronized(mLock) {
                Native_setBackgoundColor(nativeDirect, color);
            }
        }
    }

    @Override
    public void setFlickListener(SpenFlickListener listener) {
        if(nativeDirect!=0) {
            mFlickListener=listener;
        }
    }

    @Override
    public void setLongPressListener(SpenLongPressListener listener) {
        if(nativeDirect!=0) {
            mLongPressListener=listener;
        }
    }

    @Override
    public void setColorPickerListener(SpenColorPickerListener listener) {
        if(nativeDirect!=0) {
            mColorPickerListener=listener;
        }
    }

    @Override
    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        if(nativeDirect!=0) {
            mEraserChangeListener=listener;
        }
    }

    @Override
    public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
        if(nativeDirect!=0) {
            mRemoverChangeListener=listener;
        }
    }

    @Override
    public void setHoverListener(SpenHoverListener listener) {
        if(nativeDirect!=0) {
            mHoverListener=listener;
        }
    }

    @Override
    public void setHyperTextListener(SpenHyperTextListener listener) {
        if(nativeDirect!=0) {
            mHyperTextListener=listener;
        }
    }

    @Override
    public void setHyperTextViewEnabled(boolean enable) {
        if(nativeDirect!=0) {
            Native_setHyperTextViewEnabled(nativeDirect, enable);
        }
    }

    @Override
    public boolean isHyperTextViewEnabled() {
        return (nativeDirect==0) ? false : Native_isHyperTextViewEnabled(nativeDirect);
    }

    @Override
    public void setPenChangeListener(SpenPenChangeListener listener) {
        if(nativeDirect!=0) {
            mPenChangeListener=listener;
        }
    }

    /**
     * The detachment receiver is registered once, on the first non-null listener while a context
     * exists, and stays registered until close(); setting a null listener later leaves it
     * registered.
     */
    @Override
    public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
        if(nativeDirect!=0) {
            mPenDetachmentListener=listener;
            if(mPenDetachmentListener!=null && mContext!=null && mDetachReceiver==null) {
                IntentFilter filter = new IntentFilter("com.samsung.pen.INSERT");
                filter.addAction("com.samsung.pen.INSERT");
                mDetachReceiver = new DetachReceiver();
                mContext.registerReceiver(mDetachReceiver, filter);
            }
        }
    }

    @Override
    public void setTextChangeListener(SpenTextChangeListener listener) {
        if(nativeDirect!=0) {
            mTextChangeListener=listener;
        }
    }
    @Override
    public void setTextScrollListener(SpenTextScrollListener listener) {
        if(nativeDirect != 0){
            mTextScrollListener = listener;
        }
    }

    @Override
    public void setShapeChangeListener(SpenShapeChangeListener listener) {
        if(nativeDirect!=0) {
            mShapeChangeListener=listener;
        }
    }

    @Override
    public void setTouchListener(SpenTouchListener listener) {
        if(nativeDirect!=0) {
            mTouchListener=listener;
        }
    }

    @Override
    public void setPreTouchListener(SpenTouchListener listener) {
        if(nativeDirect!=0) {
            mPreTouchListener=listener;
        }
    }

    @Override
    public void setZoomListener(SpenZoomListener listener) {
        if(nativeDirect!=0) {
            mZoomListener=listener;
        }
    }

    @Override
    public void setPageEffectListener(SpenPageEffectListener listener) {
        if(nativeDirect!=0) {
            mPageEffectListener=listener;
        }
    }

    private SpenHapticSound mSpenHapticSound;

    /**
     * With a text-capable control open, the control's pixel at the view position is blended over
     * the picked color by its alpha. For a pixel with alpha 128 and red 200 over a picked red of
     * 0, red becomes 200 × 0.502 + 0 × 0.498 ≈ 100, and the result is opaque. A zero pixel leaves
     * the color unchanged.
     */
    private void onColorPickerChanged(int x, int y, int color){
        Log.d(TAG,"onColorPickerChanged color"+color);
        if(mColorPickerListener!=null) {

            if(mControl != null && mControl instanceof SpenTextBoxInterface){

                int pickedColor = mControl.getPixel(mScreenStartX + x, mScreenStartY + y);
                if (pickedColor != 0) {

                    float backgroundAlpha =   Color.alpha(pickedColor)/255.0f ;
                    float iconAlpha = (1.0f- backgroundAlpha);
                    int newColor = Color.argb(255,
                            (int)(Color.red(pickedColor) * backgroundAlpha + Color.red(color) * iconAlpha),
                            (int)(Color.green(pickedColor) * backgroundAlpha + Color.green(color) * iconAlpha),
                            (int)(Color.blue(pickedColor) * backgroundAlpha + Color.blue(color) * iconAlpha));
                    color = newColor;
                }
            }

            mColorPickerListener.onChanged(color,x,y);
        }
    }

    /**
     * Finds the object by its runtime handle. Text boxes (type 2) go to the listener as they are;
     * shapes (type 7) are copied into a temporary text box with their text, spans and paragraphs,
     * so the listener receives a text box in both cases. Other types are not reported.
     */
    private void onHyperText(String tag, int region, int objectRuntimeHandle) {
        if(mHyperTextListener!=null && mPageDoc!=null) {
            SpenObjectBase object = mPageDoc.getObjectByRuntimeHandle(objectRuntimeHandle);
            if(object.getType() == 2) {
                mHyperTextListener.onSelected(tag,region,(SpenObjectTextBox)object);
            } else if(object.getType() == 7) {
                SpenObjectTextBox textBox = new SpenObjectTextBox(false);
                textBox.setText(((SpenObjectShape)object).getText());
                textBox.setTextSpan(((SpenObjectShape)object).getTextSpan());
                textBox.setTextParagraph(((SpenObjectShape)object).getTextParagraph());

                mHyperTextListener.onSelected(tag,region,textBox);
            }
        }
    }

    /**
     * Shows a link preview after the pen rests on a type-3 hypertext span in a selectable, visible
     * text box that is not being edited. Each move finds the character under the pen; the first
     * move over a new link starts a timer and switches the pointer icon, and a move after
     * HOVER_INTERVAL shows the preview. It returns true while a link is timed or previewed, and
     * false when the pen is not over a new link.
     */
    private boolean onHoverHyperText(MotionEvent e) {
        if (e == null || nativeDirect == 0 || mPageDoc == null || !mPageDoc.isValid()
                || mHoverPointer == null || mParentLayout == null) {
            return false;
        }

        int action = e.getActionMasked();
        // Leaving the view dismisses a preview and resets the timer before the link-preview
        // setting is consulted.
        if (action == MotionEvent.ACTION_HOVER_EXIT) {
            resetVariableForHoverHyperText();
            return false;
        }
        if (!SpenEngineUtil.isLinkPreviewEnabled(mContext, e.getToolType(0))) {
            return false;
        }
        if (action != MotionEvent.ACTION_HOVER_MOVE) {
            return false;
        }

        // The event is the copy made in onHoverEvent, so shifting it leaves the caller's event
        // alone. It is made frame-relative and passed with pan and ratio to absoluteCoordinate,
        // whose resulting right and bottom are used as the page point.
        e.offsetLocation(-mScreenStartX, -mScreenStartY);
        RectF hoverRect = new RectF(0, 0, e.getX(), e.getY());
        SpenEngineUtil.absoluteCoordinate(hoverRect, hoverRect, mDeltaX, mDeltaY, mRatio);
        PointF point = new PointF(hoverRect.right, hoverRect.bottom);

        SpenObjectTextBox textBox = null;
        if (mPageDoc != null) {
            textBox = (SpenObjectTextBox) mPageDoc.findTopObjectAtPosition(2, point.x, point.y);
        }
        if (textBox == null || !textBox.isSelectable() || !textBox.isVisible()) {
            resetVariableForHoverHyperText();
            return false;
        }
        // Hovering the text box currently being edited shows no preview.
        if (mControl != null && mControl instanceof SpenTextBoxInterface
                && mControl.getObjectBase().equals(textBox) && ((SpenTextBoxInterface) mControl).isEditable()) {
            resetVariableForHoverHyperText();
            return false;
        }
        if (textBox.getText() == null) {
            resetVariableForHoverHyperText();
            return false;
        }
        int end = textBox.getText().length();
        if (end <= 0) {
            resetVariableForHoverHyperText();
            return false;
        }

        PointF localPoint = new PointF(point.x, point.y);
        float rotation = textBox.getRotation();
        RectF drawnRect = textBox.getDrawnRect();
        RectF objectRect = textBox.getRect();
        // Undo the object rotation around the center of its drawn rect
        if (rotation != 0) {
            // For rotation 90 the angle is 270 degrees, so cos is 0 and sin is -1: a point 10
            // units right of center (dx 10, dy 0) maps to x offset 0 and y offset -10, that is 10
            // units above center.
            double radian = (360.0f - rotation) / 180.0 * Math.PI;
            double cos = Math.cos(radian);
            double sin = Math.sin(radian);
            double dx = localPoint.x - drawnRect.centerX();
            double dy = localPoint.y - drawnRect.centerY();
            localPoint.x = (float) (dx * cos - dy * sin) + drawnRect.centerX();
            localPoint.y = drawnRect.centerY() + (float) (sin * dx + cos * dy);
        }
        // The point is then made relative to the object's top-left corner before character rects
        // are tested.
        localPoint.offset(-objectRect.left, -objectRect.top);

        if (mTextMeasure == null) {
            mTextMeasure = new SpenTextMeasure();
        }
        mTextMeasure.setObjectText(textBox);

        int index = -1;
        // Takes the first character whose measured rect contains the point; null rects are
        // skipped.
        for (int i = 0; i < end; i++) {
            RectF charRect = mTextMeasure.getTextRect(i);
            if (charRect != null && charRect.contains(localPoint.x, localPoint.y)) {
                index = i;
                break;
            }
        }
        if (index < 0 || index >= end) {
            resetVariableForHoverHyperText();
            return false;
        }

        // Among the spans at that character, only the first hypertext span of type 3 counts.
        ArrayList<SpenTextSpanBase> spanList = textBox.findTextSpan(index, index);
        if (spanList == null) {
            resetVariableForHoverHyperText();
            return false;
        }
        SpenHyperTextSpan span = null;
        for (int i = 0; i < spanList.size(); i++) {
            SpenTextSpanBase spanBase = spanList.get(i);
            if (spanBase != null && spanBase instanceof SpenHyperTextSpan
                    && ((SpenHyperTextSpan) spanBase).getHyperTextType() == 3) {
                span = (SpenHyperTextSpan) spanBase;
                break;
            }
        }
        if (span == null) {
            resetVariableForHoverHyperText();
            return false;
        }

        // Clamps the span to the text: a negative start becomes 0 and an end past the text length
        // is replaced by that length, so a span of 2..50 over a 30-character text gives 2..30.
        int start = span.getStart() > 0 ? span.getStart() : 0;
        if (span.getEnd() <= end) {
            end = span.getEnd();
        }
        String text = textBox.getText().substring(start, end);
        if (text == null || text.length() <= 0) {
            resetVariableForHoverHyperText();
            return false;
        }

        // The same span range already previewed ends the check without changing state.
        if (mHoverSpan != null && start == mHoverSpan.getStart() && end == mHoverSpan.getEnd()) {
            return false;
        }

        if (mHoverEnterTime > 0) {
            // Show the preview once the pointer stayed long enough on the link
            if (System.currentTimeMillis() - mHoverEnterTime > HOVER_INTERVAL) {
                // A different link already previewed is dismissed before the new one replaces it,
                // and the timer is cleared so a later new link starts a fresh wait.
                if (mHoverSpan != null) {
                    SpenEngineUtil.dismissHermes(mContext);
                }
                mHoverEnterTime = -1;
                mHoverSpan = span;

                RectF textRect = mTextMeasure.getTextRect(index);
                if (textRect == null) {
                    resetVariableForHoverHyperText();
                    return false;
                }
                // Maps the character rect back to the screen: object-local to page, page to view
                // with pan and ratio, plus the frame offset, rotated with the object around its
                // center, and shifted to window coordinates by the view's global position.
                textRect.offset(objectRect.left, objectRect.top);
                SpenEngineUtil.relativeCoordinate(textRect, textRect, mDeltaX, mDeltaY, mRatio);
                SpenEngineUtil.relativeCoordinate(objectRect, objectRect, mDeltaX, mDeltaY, mRatio);
                textRect.offset(mScreenStartX, mScreenStartY);
                objectRect.offset(mScreenStartX, mScreenStartY);
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.setRotate(rotation, objectRect.centerX(), objectRect.centerY());
                    matrix.mapRect(textRect);
                }

                Rect viewRect = new Rect();
                mView.getGlobalVisibleRect(viewRect);
                textRect.offset(viewRect.left, viewRect.top);
                RectF displayRect = new RectF(0, 0, mDisplayInfo.width, mDisplayInfo.height);
                // Clips to the display; when mScreenOrientation is 0 or 8 the clip rect swaps
                // width and height.
                textRect.intersect(mScreenOrientation == 0 || mScreenOrientation == 8
                        ? new RectF(0, 0, mDisplayInfo.height, mDisplayInfo.width) : displayRect);

                // The preview anchor is narrowed to a one-pixel column at the pen's raw x, keeping
                // the character's top and bottom.
                int rawX = (int) e.getRawX();
                textRect.left = rawX;
                textRect.right = rawX + 1;
                Rect previewRect = new Rect((int) textRect.left, (int) textRect.top, (int) textRect.right,
                        (int) textRect.bottom);
                SpenEngineUtil.showHermes(mContext, text, previewRect);
            }
        } else {
            // First move over a link: starts the timer and switches the pointer icon; the preview
            // waits for a later move.
            mHoverEnterTime = System.currentTimeMillis();
            if (mHoverPointer != null) {
                mHoverPointer.setSpenIconMore(true);
            }
        }
        return true;
    }

    /**
     * Dismisses a shown preview, clears the timer and restores the pointer icon; called when the
     * pen leaves the view or is found not over a previewable link.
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
     * Forwards text-control events to the app's text and shape listeners. Setting changes from the
     * control carry code 0, while setTextSettingInfo reports 2 with a control open and 1 without;
     * selection changes are allowed when no listener is set.
     */
    private class OnTextActionListener implements SpenTextBoxInterface.ActionListener{

        @Override
        public void onFocusChanged(boolean focus){
            if(mTextChangeListener != null){
                mTextChangeListener.onFocusChanged(focus);
            }
        }

        @Override
        public void onUpdateCursorRect(RectF cursorRect) {
            if(mTextScrollListener != null){
                mTextScrollListener.onUpdateCursorRect(cursorRect);
            }
        }

        @Override
        public void onSettingTextInfoChanged(SpenSettingTextInfo info) {
            if(mTextChangeListener != null){
                mTextChangeListener.onChanged(info, 0);
            }
        }
        @Override
        public boolean onSelectionChanged(int start, int end) {
            if(mTextChangeListener != null){
                return mTextChangeListener.onSelectionChanged(start, end);
            }
            else{
                return true;
            }
        }

        /**
         * The more button goes to the text listener for text boxes (type 2) and to the shape
         * listener for shapes (type 7).
         */
        @Override
        public void onMoreButtonDown(SpenObjectShape textBox) {
            if(textBox.getType() == 2) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) textBox);
                }
            } else if(textBox.getType() == 7) {
                if(mShapeChangeListener != null) {
                    mShapeChangeListener.onTextMoreButtonDown(textBox);
                }
            }
        }


    }


    /**
     * Connects the open control to the page, the engine and the app's control listener.
     */
    private class BaseControlListener implements SpenControlBase.ActionListener {
        /**
         * Removes the control view, clears the page selection with errors only logged, and sets
         * mControl to null before notifying the app, so the listener sees no control; the page is
         * redrawn only when it has objects.
         */
        @Override
        public void onClosed(ArrayList<SpenObjectBase> objectList) {
            Log.d(TAG, "BaseControlListener onClosed");
            if(mControl != null && mParentLayout != null){
                mParentLayout.removeView(mControl);
            }
            if (mPageDoc!=null && mPageDoc.isValid()) {
                try {
                    mPageDoc.selectObject((SpenObjectBase)null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mControl = null;
            if(mControlListener!=null) {
                mControlListener.onClosed(objectList);
            }

            if(mPageDoc!=null && mPageDoc.isValid() && mPageDoc.getObjectCount(true) > 0){
                update();
            }
        }

        @Override
        public void onRectChanged(RectF rect, SpenObjectBase object) {
            if(mControlListener!=null) {
                mControlListener.onRectChanged(rect, object);
            }
        }

        /**
         * Scrolls by adding the requested offsets to the current pan. The canvas is updated at
         * once while a text box is being edited; otherwise only at zoom ratio 1.
         */
        @Override
        public void onRequestScroll(float angleX, float angleY) {
            if( nativeDirect != 0 ){
                PointF pan = new PointF();
                Native_getPan(nativeDirect, pan);

                pan.x = pan.x + angleX;
                pan.y = pan.y + angleY;

                if(isEditableTextBox()) {
                    Native_setPan(nativeDirect, pan.x, pan.y, true);
                } else {
                    Native_setPan(nativeDirect, pan.x, pan.y, (mRatio == 1));
                }
            }
        }

        /**
         * Tells the control where the visible page area sits in the view and the current pan and
         * zoom.
         */
        @Override
        public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo info) {
            info.frameRect.set(mScreenStartX, mScreenStartY,
                    mScreenStartX+mRtoBmpItstScrWidth, mScreenStartY+mRtoBmpItstScrHeight);
            info.pan = getPan();
            info.zoomRatio = getZoomRatio();
        }

        @Override
        public Drawable onRequestHoveringImage() {
            return mHoverPointer == null ? null : mHoverPointer.getPointerDrawable();
        }

        @Override
        public void onRotationChanged(float degree, SpenObjectBase object) {
            if(mControlListener!=null) {
                mControlListener.onRotationChanged(degree, object);
            }
        }

        /**
         * Changes from the control are passed to the app and then redrawn, but only while the
         * engine and the control exist.
         */
        @Override
        public void onObjectChanged(ArrayList<SpenObjectBase> list) {
            Log.d(TAG,"onObjectChanged");
            if( nativeDirect != 0 && mControl != null){
                if(mControlListener!=null) {
                    mControlListener.onObjectChanged(list);
                }

                update();
            }
        }

        @Override
        public void onMenuSelected(ArrayList<SpenObjectBase> list, int id){
            if(mControlListener!=null) {
                mControlListener.onMenuSelected( list,id);
            }
        }
        @Override
        public Bitmap onRequestBackground() {
            return null;
        }

        @Override
        public int onRequestPixel(int x, int y) {
            return 0;
        }

        /**
         * Shows or hides the controlled object in the engine. Immediate requests use mControl's
         * object handle; otherwise the first listed object is updated after 20 ms. Each request
         * cancels the pending one of the opposite visibility, so quick toggles end in the last
         * state; both engine flags take the visibility value.
         */
        @Override
        public void onVisibleUpdated(ArrayList<SpenObjectBase> list, boolean visible,
                                     boolean drawImmediately) {
            Log.d(TAG, "onVisibleUpdated : visible = " + (visible ? "true" : "false")
                    + ", drawImmediately = " + (drawImmediately ? "true" : "false"));
            if (list == null) {
                Log.d(TAG, "onVisibleUpdated : objectList is null.");
                return;
            } else if (list.size() == 0 || list.get(0) == null) {
                Log.d(TAG, "onVisibleUpdated : the size of list is zero.");
                return;
            }

            if (!visible) {
                // Remove runnable fot visible TRUE
                if(mTextVisibleUpdateRunnable!=null) {
                    mTextUpdateHandler.removeCallbacks(mTextVisibleUpdateRunnable);
                }

                if (drawImmediately) {
                    // draw on input event.
                    Log.d(TAG, "onVisibleUpdated : handle = " + mControl.getObjectBase().getRuntimeHandle());
                    Native_inVisibleUpdate(nativeDirect, mControl.getObjectBase().getRuntimeHandle(), false, false);
                } else {
                    // Draw after 20ms.
                    if (mTextInvisibleUpdateRunnable == null) {
                        mTextInvisibleUpdateRunnable = new UpdateRunnable(mPageDoc, list.get(0), false);
                    } else {
                        mTextInvisibleUpdateRunnable.setPageDoc(mPageDoc);
                        mTextInvisibleUpdateRunnable.setObject(list.get(0));
                    }
                    mTextUpdateHandler.postDelayed(mTextInvisibleUpdateRunnable, 20);
                }
            } else if (visible) {
                // Remove runnable for visible FALSE.
                if (mTextInvisibleUpdateRunnable != null) {
                    mTextUpdateHandler.removeCallbacks(mTextInvisibleUpdateRunnable);
                }

                if (drawImmediately) {
                    // draw on input event.
                    Log.d(TAG, "onVisibleUpdated : handle = " + mControl.getObjectBase().getRuntimeHandle());
                    Native_inVisibleUpdate(nativeDirect, mControl.getObjectBase().getRuntimeHandle(), true, true);
                } else {
                    // Draw after 20ms.
                    if (mTextVisibleUpdateRunnable == null) {
                        mTextVisibleUpdateRunnable = new UpdateRunnable(mPageDoc, list.get(0), true);
                    } else {
                        mTextVisibleUpdateRunnable.setPageDoc(mPageDoc);
                        mTextVisibleUpdateRunnable.setObject(list.get(0));
                    }
                    mTextUpdateHandler.postDelayed(mTextVisibleUpdateRunnable, 20);
                }
            }
        }
    }

    /**
     * Delayed visibility update reused for successive requests; page and object are replaced
     * before each post, and the page's validity is checked again when it runs.
     */
    private class UpdateRunnable implements Runnable {
        private SpenObjectBase obj;
        private final boolean isVisible;
        private SpenPageDoc doc;

        UpdateRunnable(SpenPageDoc pageDoc, SpenObjectBase object, boolean visible) {
            this.doc = pageDoc;
            this.obj = object;
            this.isVisible = visible;
        }

        public void run() {
            if (doc == null || !doc.isValid() || obj == null) {
                Log.d(TAG, "onVisibleUpdated : UpdateRunnable.. invalid state");
                return;
            }
            Log.d(TAG, "onVisibleUpdated : UpdateRunnable.. isVisible = "
                    + (isVisible ? "true" : "false"));
            if (isVisible) {
                Native_inVisibleUpdate(nativeDirect, obj.getRuntimeHandle(), true, true);
            } else {
                Native_inVisibleUpdate(nativeDirect, obj.getRuntimeHandle(), false, false);
            }
        }

        public void setObject(SpenObjectBase object) {
            this.obj = object;
        }

        public void setPageDoc(SpenPageDoc pageDoc) {
            this.doc = pageDoc;
        }
    }

    /**
     * Taken under mLock so zoom cannot interleave with touch input and page changes.
     */
    @Override
    public void setZoom(float deltaX, float deltaY, float zoomRatio) {
        if (nativeDirect != 0) {
            synchronized(mLock) {
                Native_setZoom(nativeDirect, deltaX, deltaY, zoomRatio);
            }
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        if (nativeDirect != 0) {
            Native_enableZoom(nativeDirect, zoomable);
        }
    }

    @Override
    public void setDoubleTapEnabled(boolean isDoubleTap) {
        Log.d(TAG,"setDoubleTapEnabled="+isDoubleTap);
        mIsDoubleTap=isDoubleTap;
    }

    @Override
    public boolean isDoubleTapEnabled() {
        return mIsDoubleTap;
    }

    /**
     * Turning tooltips off also clears the pen hover point and removes the hovering icon.
     */
    @Override
    public void setToolTipEnabled(boolean isToolTip) {
        Log.d(TAG,"setToolTipEnabled="+isToolTip);
        mIsToolTip=isToolTip;

        if(!isToolTip && mHoverPointer != null){
            mHoverPointer.setPenHoverPoint(null);
            mHoverPointer.removeHoveringIcon();
        }
    }

    @Override
    public boolean isToolTipEnabled() {
        return mIsToolTip;
    }

    /**
     * Acts only while a stroke or eraser gesture is active. It marks the stream as skipped, so the
     * rest of the gesture is dropped until the next down, before the engine stops the touch under
     * mLock.
     */
    @Override
    public void stopTouch(boolean updateScreen) {
        if (!mIsSkipTouch || mIsEraserDrawing) {
            mIsSkipTouch = true;
            mIsEraserDrawing = false;
            synchronized(mLock) {
                Native_stopTouch(nativeDirect, updateScreen);
            }
        }
    }

    /**
     * Hands the canvas to the HWUI handler built around the engine functor, and logs the time
     * since the previous frame.
     */
    @Override
    public void doDraw(Canvas canvas) {
        if( nativeDirect != 0 && mHwuiHandler != null ){
            mHwuiHandler.setGLDrawCallback(canvas);

            long currentTime = SystemClock.uptimeMillis();
            long drawIntervalTime = currentTime - mLastDrawTime;
            Log.d(TAG, "frame rate " + drawIntervalTime + "ms");
            mLastDrawTime = currentTime;
        }
    }

    /**
     * Applies the pointer icon to the scroll bar view through the platform wrapper; a
     * PlatformException is only logged.
     */
    @Override
    public void semSetPointerIcon(int iconType, PointerIcon icon) {
        if (mScroll != null) {
            try {
                ViewWrapper viewWrapper = ViewWrapper.create(mContext, mScroll);
                viewWrapper.setPointerIcon(iconType, icon);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hover state: whether the custom hover pointer is shown outside smart scale's hover point,
     * and the button state and tool type of earlier hover events.
     */
    private boolean mIsHoverPointer = false;
    private int mPrevHoverButtonState = 0;
    private int mPrevHoverToolType = 0;

    /**
     * Always reports the hover as handled. A copy of the event goes to the app listener and the
     * hyperlink preview, so their changes do not touch the original. A hover enter decides whether
     * the stream is stale, and for a live stream the pointer icon follows the tool type, the pen
     * button and whether the pen is over smart scale's hover point.
     */
    @Override
    public boolean onHoverEvent(MotionEvent e) {
        synchronized(mLock) {
            MotionEvent event = null;

            if (e == null || nativeDirect == 0) {
                return true;
            }
            event = MotionEvent.obtain(e);

            if (event != null) {
                if (mHoverListener != null) {
                    mHoverListener.onHover(mView, event);
                }
                if (mTextMeasure != null) {
                    try {
                        mTextMeasure.finalize();

                    } catch (Throwable e1) { //catch exception
                        Log.d(TAG, "text measure finalize fail");
                        e1.printStackTrace();
                    }
                    mTextMeasure = null;
                }

                onHoverHyperText(event);
                event.recycle();
            }

            int action = e.getAction();

            if (mIsToolTip == true && mHoverPointer != null && action == MotionEvent.ACTION_HOVER_ENTER
                    && mControl != null && mControl.getObjectList() != null && mPageDoc != null && mPageDoc.isObjectContained(mControl.getObjectList().get(0))) {
                mControl.onCanvasHoverEnter();
            }

            int penButton = MotionEvent.BUTTON_SECONDARY;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                penButton = MotionEvent.BUTTON_STYLUS_PRIMARY;
            }
            if ( action == MotionEvent.ACTION_HOVER_ENTER )
            {
                long diffEventTime = 0;
                long eventTime = e.getEventTime();
                long systemTime = SystemClock.uptimeMillis();

                diffEventTime = systemTime - eventTime;
                // Stale hover enter: with 20 ms of touch processing, an enter delivered more than
                // 120 ms after its event time is skipped along with the rest of the hover stream.
                mIsSkipTouch = diffEventTime > 100 + mTouchProcessingTime;
                if (mIsSkipTouch == true) {
                    Log.d(TAG,"skiptouch hover action = " + action +
                            " eventTime = " + eventTime +
                            " downTime = "  + e.getDownTime() +
                            " systemTime = " + systemTime +
                            " diffTime = " + diffEventTime);
                }
            }

            if (mIsSkipTouch == false) {
                if (mControl == null && mSmartScaleGestureDetector != null) {
                    mSmartScaleGestureDetector.onHoverEvent(e);
                }
                if (e.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    int toolType = e.getToolType(0);
                    // On a hover enter the icon is refreshed when the tool type differs from the
                    // one seen before: eraser-tool events use the action of tool type 4, others
                    // that of tool type 2.
                    if (mPrevHoverToolType != toolType) {
                        mPrevHoverToolType = toolType;
                        if (e.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
                            setHoverPointer(getToolTypeAction(4));
                        } else {
                            setHoverPointer(getToolTypeAction(2));
                        }
                    }
                }
                int buttonState = e.getButtonState();
                Log.d(TAG, "onHoverEvent buttonState : " + buttonState);
                // A change of button state switches the icon to the action of key 6 while the pen
                // button is held, and back to tool type 2's action otherwise.
                if (buttonState != mPrevHoverButtonState) {
                    if (buttonState == penButton) {
                        setHoverPointer(getToolTypeAction(6));
                    } else {
                        setHoverPointer(getToolTypeAction(2));
                    }
                }
                mPrevHoverButtonState = buttonState;
                if (mSmartScaleGestureDetector != null) {
                    // Moving onto smart scale's hover point only clears mIsHoverPointer without
                    // forwarding; moving back off it rewrites the event to HOVER_ENTER so the
                    // pointer wrapper starts over. Exits and enters outside the point are
                    // forwarded as they are.
                    boolean point = mSmartScaleGestureDetector.isHoverPoint((int)e.getX(), (int)e.getY());
                    if (mIsToolTip == true && mHoverPointer != null) {
                        if (e.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                            mIsHoverPointer = false;
                            mHoverPointer.onHoverEvent(e);
                        }
                        else if(e.getAction() == MotionEvent.ACTION_HOVER_ENTER && !point) {
                            mIsHoverPointer = true;
                            mHoverPointer.onHoverEvent(e);
                        }
                        else if (point) {
                            if (mIsHoverPointer) {
                                mIsHoverPointer = false;
                            }
                        }
                        else if (!mIsHoverPointer && !point) {
                            mIsHoverPointer = true;
                            // handle ACTION_HOVER_ENTER separately
                            e.setAction(MotionEvent.ACTION_HOVER_ENTER);
                            mHoverPointer.onHoverEvent(e);
                        }
                        else {
                            mHoverPointer.onHoverEvent(e);
                        }
                    }
                }
                else {
                    if (mIsToolTip ==true && mHoverPointer != null) {
                        mHoverPointer.onHoverEvent(e);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Uptime of the previous doDraw, used only for the frame-interval log.
     */
    long mLastDrawTime = 0;

    /**
     * Ignores zero-size layouts and repeats of the current size; a change goes to the scroll bar
     * and the engine under mLock. For example 0,0,1080,1920 after a 1080×1920 layout does nothing.
     */
    @Override
    public synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        synchronized(mLock) {
            int width = right - left;
            int height = bottom - top;

            if(width != 0 && height != 0 && (width != mScreenWidth || height != mScreenHeight) ){
                Log.d(TAG, "onLayout(" + changed + ", " + left + ", " + top + ", " + right + ", " + bottom + ")");

                mScreenWidth = width;
                mScreenHeight = height;

                if (mScroll != null) {
                    mScroll.setScreenSize(mScreenWidth, mScreenHeight);
                }

                if (nativeDirect != 0) {
                    Native_setScreenSize(nativeDirect,mScreenWidth,mScreenHeight);
                }
            }
        }
    }

    /**
     * Main touch path, under mLock. During a zoom animation events reach only the gesture
     * detector. Otherwise the gesture path is recorded, a down decides whether the stream is stale
     * or blocked by an animation, an open control may consume the event, skipped streams stop, and
     * the rest go to the cursor circle, pre-touch listener, pen sound, gesture helpers,
     * recognition, the engine and the touch listener. It always returns true.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {

        synchronized(mLock) {
            if (e == null || nativeDirect == 0) {
                return true;
            }

            if ((mSpenZoomAnimation != null) && mSpenZoomAnimation.isWorking()) {
                e.offsetLocation(-mScreenStartX, -mScreenStartY);
                if(mGestureDetector != null ) {
                    mGestureDetector.onTouchEvent(e);
                }

                return true;
            }

            // Recorded before the skip checks so the long-press test measures the whole gesture.
            onTouchLongPressSkip(e);

            // Before Android M the stylus button is reported as BUTTON_SECONDARY; from M the
            // stylus primary button is used.
            int penButton = MotionEvent.BUTTON_SECONDARY;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                penButton = MotionEvent.BUTTON_STYLUS_PRIMARY;
            }

            int action = e.getAction() & MotionEvent.ACTION_MASK;

            if (action == MotionEvent.ACTION_DOWN) {
                long eventTime = e.getEventTime();
                long downTime = e.getDownTime();
                long systemTime = SystemClock.uptimeMillis();
                long diffEventTime = 0;

                // Stale down: with mTouchProcessingTime 50, a down delivered more than 650 ms
                // after its down time starts a skipped stream.
                diffEventTime = systemTime - downTime;
                if (diffEventTime > (600+mTouchProcessingTime)) {
                    mIsSkipTouch = true;
                }
                else {
                    mIsSkipTouch = false;
                }

                // While a page animation, the morphing handler or the auto-recognizer morph is
                // running, the whole touch stream is skipped, so no stroke starts on a moving
                // page. Either this check or the stale check above can set mIsSkipTouch for the down.
                if (Native_isWorkingAnimation(nativeDirect) || mMorphingAnimationHandler != null &&
                        mMorphingAnimationHandler.isRunning() || mIsMorphing) {

                    mIsSkipTouch = true;
                    Log.d(TAG,"onTouchEvent skip touch");
                }
                else {
                    mIsSkipTouch = diffEventTime > (600+mTouchProcessingTime);
                }

                if (mIsSkipTouch == true) {
                    Log.v(TAG, "skiptouch action = " + action +
                            " eventTime = " + eventTime +
                            " downTime = "  + e.getDownTime() +
                            " systemTime = " + systemTime +
                            " diffTime = " + diffEventTime +
                            " mTouchProcessingTime = " + mTouchProcessingTime);
                }
                // The processing-time allowance applies to one down only.
                mTouchProcessingTime = 0;
            }
            else if( e.getButtonState() == penButton ){
                // Holding the pen button on a non-down event re-enables a skipped stream.
                mIsSkipTouch = false;
            }

            // Action the engine maps to this event's tool type; it selects control, cursor,
            // recognition and auto-recognition handling below.
            int toolTypeAction = Native_getToolTypeAction(nativeDirect, e.getToolType(0));

            // An open, touch-enabled control takes the event first; when it does, nothing below
            // runs.
            if (onTouchControl(e, toolTypeAction)) {
                return true;
            }

            // Coordinates far outside the view become a cancel: with a 1080-pixel-wide view, x
            // below -1080 or above 4320 (four times the width) cancels the event, and the cancel
            // later marks the stream as skipped if the event gets that far.
            if (e.getX() < -mScreenWidth || e.getX() > (mScreenWidth << 2) ||
                    e.getY() < -mScreenHeight || e.getY() > (mScreenHeight << 2)) {
                Log.e(TAG,"onTouchEvent " + e.getX() + "," + e.getY());
                e.setAction(MotionEvent.ACTION_CANCEL);
            }

            // Skip all touch event until receiving the first ACTION_DOWN event.
            if (mIsSkipTouch == true) {
                return true;
            }

            onTouchCursor(e, toolTypeAction);

            {
                long time = SystemClock.uptimeMillis();
                // A pre-touch listener returning true consumes the event before the engine sees
                // it.
                if(mPreTouchListener != null && mPreTouchListener.onTouch(mView, e) ){
                    return true;
                }
                Log.v(TAG,"Performance mPreTouchListener.onTouch end " + (SystemClock.uptimeMillis() - time) + " ms");
            }

            // With a single pointer, pen sound may consume the event.
            if (mSpenHapticSound != null && e.getPointerCount() == 1) {
                boolean touchHaptic = mSpenHapticSound.onTouchHaptic(e, toolTypeAction);
                if (touchHaptic) {
                    return true;
                }
            }

            // Gesture helpers work in frame-relative coordinates; the offset is undone before the
            // engine, which takes view coordinates.
            e.offsetLocation(-mScreenStartX, -mScreenStartY);
            mSmartScaleGestureDetector.onTouchEvent(e);
            mScroll.onTouch(e);
            mGestureDetector.onTouchEvent(e);
            onTouchRecognition(e, toolTypeAction);

            e.offsetLocation(mScreenStartX, mScreenStartY);
            {
                long time = SystemClock.uptimeMillis();
                // When Native_onTouch returns false, the engine receives the same event data
                // through a SpenPenEvent.
                if ( Native_onTouch(nativeDirect, e, e.getToolType(0)) == false )
                {
                    Log.e(TAG, "Cannot access private variable in MotionEvent.");
                    SpenPenEvent penEvent = new SpenPenEvent(e);
                    Native_transmitMotionEvent(nativeDirect, penEvent);
                }
                // Auto recognition also uses frame-relative coordinates, and the offset is undone
                // again so the touch listener sees the original position.
                e.offsetLocation(-mScreenStartX, -mScreenStartY);
                onTouchAutoRecognition(e, toolTypeAction);
                e.offsetLocation(mScreenStartX, mScreenStartY);
                Log.v(TAG,"Performance Native_onTouch end " + (SystemClock.uptimeMillis() - time) + " ms");
            }
            {
                long time = SystemClock.uptimeMillis();
                if(mTouchListener != null && mTouchListener.onTouch(mView, e) ) {
                    Log.v(TAG,"Performance mTouchListener.onTouch end " + (SystemClock.uptimeMillis() - time) + " ms action = " + action);
                    return true;
                }
                // Only an event the listener did not consume updates the processing time used by
                // the next stale check.
                mTouchProcessingTime = SystemClock.uptimeMillis() - time;
                Log.v(TAG,"Performance mTouchListener.onTouch end " + (SystemClock.uptimeMillis() - time) + " ms action = " + action);
            }

            // A cancel, including one produced by the range check, ends the accepted stream.
            if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsSkipTouch=true;
            }
        }
        return true;
    }

    /**
     * Starts a new path on ACTION_DOWN and extends it with each other event, including moves of
     * secondary pointers.
     */
    private boolean onTouchLongPressSkip(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchPath.reset();
            mTouchPath.moveTo(e.getX(), e.getY());
        } else {
            mTouchPath.lineTo(e.getX(), e.getY());
        }
        return false;
    }

    /**
     * For tool action 8 only. A down cancels a pending recognition; an up schedules one
     * RECOGNITION_TOUCH_UP_INTERVAL_MS later on the timer's background thread, where the engine's
     * temporary strokes are collected and sent as a message to the morphing handler with the
     * current page and zoom. An up followed by a down within 600 ms never reaches recognition.
     */
    private boolean onTouchRecognition(MotionEvent e, int toolTypeAction) {
        if(toolTypeAction != 8){
            return false;
        }
        int onTouch = e.getActionMasked();
        if(onTouch == MotionEvent.ACTION_DOWN){
            if(mShapeRecognitionTimer != null){
                mShapeRecognitionTimer.cancel();
                mShapeRecognitionTimer = null;
            }
        }
        else if (onTouch == MotionEvent.ACTION_UP) {
            TimerTask recognitionTask = new TimerTask(){
                public void run(){
                    if (mMorphingAnimationHandler == null) {
                        return;
                    }

                    mMorphingAnimationHandler.setZoomRatio(getZoomRatio());
                    mMorphingAnimationHandler.setPageDoc(mPageDoc);

                    ArrayList<SpenObjectStroke> objectStrokeList = new ArrayList<SpenObjectStroke>();
                    Native_getTemporaryStroke(nativeDirect, objectStrokeList);

                    Message objectMessage = new Message();
                    objectMessage.obj = objectStrokeList;

                    mMorphingAnimationHandler.sendMessage(objectMessage);

                }
            };

            // The timer is reused across ups; cancelling it on a down discards it, so the next up
            // creates a new one.
            if(mShapeRecognitionTimer == null){
                mShapeRecognitionTimer = new Timer();
            }

            Log.d(TAG, "Recognition Start Timer!!");
            mShapeRecognitionTimer.schedule(recognitionTask, RECOGNITION_TOUCH_UP_INTERVAL_MS);
        }
        return false;
    }

    /**
     * Sets the hover icon for an action value: 2 uses the engine's pen style, color and size plus
     * the pen hover point, 3 the eraser icon at the engine's eraser size, 4 the remover icon at 20
     * or 40 by remover type, 6 the selection icon when selection info exists, 5 the hover image.
     * Any other value, or a null tooltip, clears both icon and hover point.
     */
    private void setHoverPointer( int action ){
        Log.d(TAG,"setHoverPointer action:"+action);
        if ( action == 2 && mToolTip != null ) {
            mHoverPointer.setPointerDrawable(mToolTip, Native_getPenStyle(nativeDirect),
                    Native_getPenColor(nativeDirect), Native_getPenSize(nativeDirect));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeDirect));
        }
        else if( action == 3 && mToolTip != null) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeDirect)));
            mHoverPointer.setPenHoverPoint(null);
        }
        else if( action == 4 && mToolTip != null) {
            if(Native_getRemoverType(nativeDirect) == 0) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
            }
            else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
            }
            mHoverPointer.setPenHoverPoint(null);
        }
        else if( action == 6 && mToolTip != null) {
            SpenSettingSelectionInfo selectionSettingInfo = getSelectionSettingInfo();
            if (selectionSettingInfo != null) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(selectionSettingInfo.type));
                mHoverPointer.setPenHoverPoint(null);
            }
        }
        else if( action == 5 && mToolTip != null) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableHoverImage());
            mHoverPointer.setPenHoverPoint(null);
        }
        else {
            mHoverPointer.setPointerDrawable(null);
            mHoverPointer.setPenHoverPoint(null);
        }
    }

    /**
     * Maintains the eraser and remover indicator circle for the current event and returns false.
     * On a down with tooltips on, stylus or mouse input under action 2 or 8 hides the pointer
     * icon.
     */
    private boolean onTouchCursor( MotionEvent e, int toolTypeAction ) {
        int action = e.getActionMasked();
        int removerType = Native_getRemoverType( nativeDirect );

        if (action == MotionEvent.ACTION_DOWN && mIsToolTip) {
            int incomeToolType = e.getToolType(0);
            if (incomeToolType == MotionEvent.TOOL_TYPE_STYLUS || incomeToolType == MotionEvent.TOOL_TYPE_MOUSE) {
                if (toolTypeAction == 2 || toolTypeAction == 8) {
                    mHoverPointer.setPointerDrawable(null);
                }
            }
        }

        // isRemoverAction covers pen events while the action of key 6 is 3 or 4.
        int buttonAction = getToolTypeAction(6);
        // Pen events while the pen button is mapped to the eraser or the remover
        boolean isRemoverAction = ( (action == SpenEngineUtil.ACTION_PEN_DOWN ||
                action == SpenEngineUtil.ACTION_PEN_MOVE ||
                action == SpenEngineUtil.ACTION_PEN_UP ||
                action == SpenEngineUtil.ACTION_PEN_CANCEL) &&
                (buttonAction == 3 || buttonAction == 4) );

        if( toolTypeAction == 3 || toolTypeAction == 4 || isRemoverAction) {
            // Up, cancel or a second pointer ends erasing and parks the circle at -100.
            if ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
                    action == MotionEvent.ACTION_POINTER_DOWN ||
                    action == SpenEngineUtil.ACTION_PEN_UP || action == SpenEngineUtil.ACTION_PEN_CANCEL ) {
                mIsEraserDrawing = false;
                mCircleRadius = -100.0f;
                mRemoverRadius = -100.0f;

                mCirclePoint.x = -100.0f;
                mCirclePoint.y = -100.0f;
            } else if ( (action != SpenEngineUtil.ACTION_PEN_DOWN && action != SpenEngineUtil.ACTION_PEN_MOVE)
                    || isRemoverAction ) {
                if ( action == MotionEvent.ACTION_DOWN ) {
                    mIsEraserDrawing = true;
                }
                // The circle follows the event with a radius scaled by zoom: eraser size 40 at
                // ratio 1.5 gives 30; remover type 0 gives 20 × 1.5 / 2 = 15 and type 1 gives 30.
                // The stroke width is 2 × ratio.
                if( toolTypeAction == 3 || buttonAction == 3) {
                    mCircleRadius = Native_getEraserSize(nativeDirect) * mRatio / 2.0f;
                } else if( toolTypeAction == 4 || buttonAction == 4) {
                    if (removerType == 0) {
                        mRemoverRadius = 20 * mRatio / 2.0f;
                    }
                    else if (removerType == 1) {
                        mRemoverRadius = 40 * mRatio / 2.0f;
                    }
                }
                mCirclePoint.x = e.getX();
                mCirclePoint.y = e.getY();

                mCirclePaint.setStrokeWidth(2.0f * mRatio);
            }
        }

        return false;
    }

    /**
     * Forwards events to the auto recognizer, with the current zoom, only when the tool action is
     * 2, auto recognition is on and a recognizer exists.
     */
    private boolean onTouchAutoRecognition(MotionEvent event, int toolType) {
        if(mAutoRecognizer != null && toolType == 2 && mbAutoRecogniztion){
            mAutoRecognizer.setZoomRatio(getZoomRatio());
            mAutoRecognizer.onTouch(event, toolType);
        }
        return false;
    }

    /**
     * Returns true, consuming the event, whenever a touch-enabled control other than style 3 is
     * open, and false otherwise. During the gesture that opened the control the event goes to the
     * control and is rewritten to ACTION_MOVE for the gesture detector; outside that gesture an up
     * closes the control. The detector then sees the event in frame-relative coordinates.
     */
    private boolean onTouchControl( MotionEvent e, int toolTypeAction ) {
        boolean consume = true;
        int action = e.getActionMasked();

        mIsTouchPre=false;
        if ( toolTypeAction == 7 ) {
            mIsTouchPre=true;
        }

        if( (action == MotionEvent.ACTION_DOWN) || (action == SpenEngineUtil.ACTION_PEN_DOWN) ) {
            mIsControlSelect = false;
        }

        if ( mControl != null && mControl.isTouchEnabled() && mControl.getStyle() != 3 ) {
            if ( mIsControlSelect == true ) {
                if (action == MotionEvent.ACTION_UP) {
                    mIsControlSelect = false;
                }
                mControl.onTouchEvent(e);
                e.setAction(MotionEvent.ACTION_MOVE);
            }
            else if( action == MotionEvent.ACTION_UP || action == SpenEngineUtil.ACTION_PEN_UP ) {
                closeControl();
                mIsTouchPre=false;
            }
            e.offsetLocation(-mScreenStartX, -mScreenStartY);
            if(mGestureDetector != null){
                mGestureDetector.onTouchEvent(e);
            }
        }
        else {
            consume = false;
        }
        return consume;
    }

    /**
     * Replaces any open control: the previous one is closed first, and the new one gets the base
     * listener, view type 1, smart guide and a fit; text boxes and shapes also get the text
     * listener, and the control is added to the parent layout when attached. mIsControlSelect
     * sends the rest of the current gesture to it. A null control throws with code 7.
     */
    @Override
    public void setControl(SpenControlBase control) {
        if(nativeDirect!=0) {
            if(control==null) {
                SpenError.ThrowUncheckedException(7," control instance must not be null");
            }
            else {
                if(mControl!=null) {
                    mControl.close();
                    mControl=null;
                }
                Log.d(TAG,"setControl");
                mIsControlSelect = true;
                mControl=control;
                mControl.setListener(new BaseControlListener());

                mControl.setViewType(1);
                mControl.setSmartGuideEnabled(mSmartGuideEnabled);
                mControl.fit();

                if (control instanceof SpenTextBoxInterface) {
                    if(control instanceof SpenControlTextBox){
                        ((SpenControlTextBox) control).setActionListener(new OnTextActionListener());
                    }
                    else if(control instanceof SpenControlShape) {
                        ((SpenControlShape) control).setActionListener(new OnTextActionListener());
                    }
                }

                if(mParentLayout != null){
                    mParentLayout.addView(mControl);
                }
            }
        }
    }

    /**
     * Asks the open control to close; the guard stops nested calls, and an
     * IllegalArgumentException from close is only logged. mControl is cleared in
     * BaseControlListener.onClosed, not here.
     */
    @Override
    public void closeControl() {
        if( nativeDirect!=0 && !mTransactionClosingControl) {
            mTransactionClosingControl = true;
            if (mControl != null) {
                try {
                    mControl.close();
                } catch(IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            mTransactionClosingControl = false;
        }

        return;
    }

    @Override
    public SpenControlBase getControl() {
        return (nativeDirect==0) ? null : mControl;
    }

    @Override
    public void setControlListener(SpenControlListener listener) {
        if(nativeDirect!=0) {
            mControlListener=listener;
        }
    }
    /**
     * Returns a new point filled by the engine, or null once the engine is gone.
     */
    @Override
    public PointF getPan() {
        if( nativeDirect == 0 ) {
            return null;
        }
        else {
            PointF pos = new PointF();
            Native_getPan(nativeDirect, pos);
            return pos;
        }
    }

    @Override
    public void setPan(PointF pos) {
        if( nativeDirect != 0 ) {
            if(pos == null) {
                SpenError.ThrowUncheckedException(7," position instance must not be null");
            }
            else {
                Native_setPan(nativeDirect, pos.x, pos.y, true);
            }
        }

    }

    /**
     * Derives the visible frame from page size, view size and ratio, clamping the pan first.
     * Example: page 1000×2000, view 800×1200, ratio 0.5: 800/0.5 = 1600 exceeds 1000 and 1200/0.5
     * = 2400 exceeds 2000, so both max pans are 0; the scaled page is 500×1000, fully visible,
     * with start (150, 100).
     */
    private void getVariableForOnUpdateCanvas(){
        mMaxDeltaX = mBitmapWidth - (mScreenWidth / mRatio);
        if (mMaxDeltaX  < 0){
            mMaxDeltaX  = 0;
        }
        if (mDeltaX > mMaxDeltaX ){
            mDeltaX  = mMaxDeltaX ;
        }

        mMaxDeltaY = mBitmapHeight - (mScreenHeight / mRatio);
        if (mMaxDeltaY  < 0){
            mMaxDeltaY  = 0;
        }
        if (mDeltaY > mMaxDeltaY ){
            mDeltaY  = mMaxDeltaY;
        }

        mRatioBitmapWidth = (int)(mBitmapWidth * mRatio);
        mRatioBitmapHeight = (int)(mBitmapHeight * mRatio);

        mRtoBmpItstScrWidth = mRatioBitmapWidth < mScreenWidth ? mRatioBitmapWidth : mScreenWidth;
        mRtoBmpItstScrHeight = mRatioBitmapHeight < mScreenHeight ? mRatioBitmapHeight : mScreenHeight;

        mScreenStartX = (int)((mScreenWidth - mRtoBmpItstScrWidth) / 2.0f);
        mScreenStartY = (int)((mScreenHeight - mRtoBmpItstScrHeight) / 2.0f);
    }

    /**
     * Returns the page, or null before setPageDoc or after close().
     */
    @Override
    public synchronized SpenPageDoc getPageDoc() {
        return mPageDoc;
    }

    /**
     * Changing scroll-bar enabling also redraws the view.
     */
    @Override
    public void setScrollBarEnabled(boolean bEnable) {
        if(nativeDirect!=0 && mScroll!=null) {
            mScroll.enableScroll(bEnable);
            onUpdateCanvas(null, false);
        }
    }

    @Override
    public boolean isScrollBarEnabled() {
        return (nativeDirect!=0 && mScroll!=null) ? mScroll.isScroll() : false;
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean bEnable) {
        if(nativeDirect!=0 && mScroll!=null) {
            mScroll.enableVerticalScroll(bEnable);
        }
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        return (nativeDirect!=0 && mScroll!=null) ? mScroll.isVerticalScroll() : false;
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean bEnable) {
        if(nativeDirect!=0 && mScroll!=null) {
            mScroll.enableHorizontalScroll(bEnable);
        }
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        return (nativeDirect!=0 && mScroll!=null) ? mScroll.isHorizontalScroll() : false;
    }

    /**
     * Forwards the smart-scale configuration unchanged; it has no effect once the engine or
     * detector is gone.
     */
    @Override
    public void setSmartScaleEnabled(boolean bEnable, Rect clearCanvasRect,
                                     int travelMaxRange, int travelMinRange, float fMinRatio, float fMaxRatio) {
        if(nativeDirect!=0 && mSmartScaleGestureDetector!=null) {
            mSmartScaleGestureDetector.enableSmartScale(bEnable, clearCanvasRect, travelMaxRange, travelMinRange, fMinRatio, fMaxRatio);
        }
    }

    @Override
    public boolean isSmartScaleEnabled() {
        return (nativeDirect!=0 && mSmartScaleGestureDetector!=null) ? mSmartScaleGestureDetector.isSmartScaleEnabled() : false;
    }

    @Override
    public void setVerticalSmartScrollEnabled(boolean bEnable, Rect absoluteRectf, Rect stickyTop, int startOffset, int endOffset) {
        if(nativeDirect!=0 && mSmartScaleGestureDetector!=null) {
            mSmartScaleGestureDetector.enableVerticalSmartScroll(bEnable, absoluteRectf, stickyTop, startOffset, endOffset);
        }
    }

    @Override
    public boolean isVerticalSmartScrollEnabled() {
        return (nativeDirect!=0 && mSmartScaleGestureDetector!=null) ? mSmartScaleGestureDetector.isVerticalSmartScrollEnabled() : false;
    }

    @Override
    public void setHorizontalSmartScrollEnabled(boolean bEnable, Rect absoluteRectf, Rect stickyTop, int startOffset, int endOffset) {
        if(nativeDirect!=0 && mSmartScaleGestureDetector!=null) {
            mSmartScaleGestureDetector.enableHorizontalSmartScroll(bEnable, absoluteRectf, stickyTop, startOffset, endOffset);
        }
    }

    @Override
    public boolean isHorizontalSmartScrollEnabled() {
        return (nativeDirect!=0 && mSmartScaleGestureDetector!=null) ? mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled() : false;
    }

    /**
     * Zoom queries return false or 0 once the engine handle is zero.
     */
    @Override
    public boolean isZoomable() {
        return (nativeDirect != 0) ? Native_isZoomable(nativeDirect) : false;
    }

    @Override
    public float getZoomRatio() {
        return ( nativeDirect==0 ? 0 : Native_getZoomRatio(nativeDirect) );
    }

    @Override
    public float getMaxZoomRatio() {
        return ( nativeDirect==0 ? 0 : Native_getMaxZoomRatio(nativeDirect) );
    }

    @Override
    public float getMinZoomRatio() {
        return ( nativeDirect==0 ? 0 : Native_getMinZoomRatio(nativeDirect) );
    }

    @Override
    public boolean setMaxZoomRatio(float ratio) {
        return ( nativeDirect==0 ? false : Native_setMaxZoomRatio(nativeDirect, ratio) );
    }

    @Override
    public boolean setMinZoomRatio(float ratio) {
        return ( nativeDirect==0 ? false : Native_setMinZoomRatio(nativeDirect, ratio) );
    }

    @Override
    public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
        if(nativeDirect!=0) {
            mZoomAnimationListener=listener;
        }
    }

    /**
     * Sets the page of the given SpenPageDoc with a page transition effect.
     * If the given SpenPageDoc is the same instance of the SpenPageDoc
     * which is set, it is ignored.
     *
     * @param pageDoc The {@link SpenPageDoc} instance to be added.
     * @param direction The direction of a transition effect.
     * @param animationType The type of a transition effect.
     * @param pan The default value of the vertical pan position.
     * @return	<code>true</code>, if the page is set or already set. <code>false</code> otherwise.
     */
    @Override
    public synchronized boolean setPageDoc(SpenPageDoc pageDoc, int direction, int animationType, float pan) {
        // Switching needs a valid, different page and no running engine animation; the same page
        // returns true, and every other case, including detaching with a null page, returns false.
        // Pending recognition and stroke frames are dropped, Native_saveScreenshotForAnimation is
        // called with true before the new page is attached and with false after, the pan is reset
        // to x 0 and the given y, and the animation starts last.
        if (nativeDirect != 0) {
            synchronized(mLock) {
                if (pageDoc == null) {
                    Log.e(TAG, "setPageDoc is closed");
                    Native_setPageDoc(nativeDirect, null, false);
                    mPageDoc = null;
                } else if (pageDoc.equals(mPageDoc) == true) {
                    Log.e(TAG, "setPageDoc is same");
                    return true;
                } else if (pageDoc.isValid() == false) {
                    Log.e(TAG, "setPageDoc is closed");
                } else if (Native_isWorkingAnimation(nativeDirect) == false) {
                    if(mSpenHapticSound != null) {
                        synchronized (mSpenHapticSound) {
                            if(mSpenHapticSound != null){
                                mSpenHapticSound.registerPensoundSolution();
                            }
                        }
                    }
                    if(mShapeRecognitionTimer != null) {
                        mShapeRecognitionTimer.cancel();
                        mShapeRecognitionTimer = null;
                    }
                    if(mStrokeFrame != null) {
                        cancelStrokeFrame();
                    }
                    if(mAutoRecognizer != null) {
                        mAutoRecognizer.close();
                    }

                    // mPageDoc is null while the engine switches pages.
                    mPageDoc = null;
                    Log.d(TAG,"setPageDoc, direction=" + direction);
                    Native_setAnimationType(nativeDirect, animationType);
                    Native_saveScreenshotForAnimation(nativeDirect, true);

                    mBitmapWidth = pageDoc.getWidth();
                    mBitmapHeight = pageDoc.getHeight();

                    deltaZoomSizeChanged();

                    int color=pageDoc.getBackgroundColor();
                    if(mBackgroundColorChangeListener!=null){
                        boolean magicPen;
                        {
                            boolean imageFlag=false;
                            boolean colorFlag=false;

                            int opacity=(color>>24)&0xff;
                            if(opacity==255) {
                                colorFlag=true;
                            }
                            if(pageDoc.hasBackgroundImage()) {
                                imageFlag=true;
                            }
                            magicPen=imageFlag | colorFlag;
                        }
                        if(magicPen!=mMagicPenEnabled)
                        {
                            mBackgroundColorChangeListener.onChanged(magicPen);
                            mMagicPenEnabled=magicPen;
                        }
                    }

                    Native_setPan(nativeDirect, 0, pan, false);

                    Native_setPageDoc(nativeDirect, pageDoc, false);
                    mPageDoc = pageDoc;

                    Native_saveScreenshotForAnimation(nativeDirect, false);
                    Native_startAnimation(nativeDirect, direction);

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets the page of the given SpenPageDoc. If current view has
     * a page of another SpenPageDoc instance, the current page is
     * detached. If the given SpenPageDoc is the same instance of
     * the SpenPageDoc which is set, it is ignored.
     *
     * @param pageDoc The {@link SpenPageDoc} instance to be added.
     *
     * @return	<code>true</code>, if the page is set or already set. <code>false</code> otherwise.
     */
    @Override
    public synchronized boolean setPageDoc(SpenPageDoc pageDoc, boolean isTemplatePage) {
        // A null page detaches the current one; the same page returns true at once; an invalid
        // page or a running animation changes nothing and returns false. A switch cancels pending
        // recognition and stroke frames, closes the control, updates geometry and the magic-pen
        // flag, and attaches the page to the engine with isTemplatePage.
        synchronized(mLock) {
            boolean result = false;
            if (nativeDirect != 0) {
                if (pageDoc == null) {
                    Log.e(TAG, "setPageDoc is closed");
                    Native_setPageDoc(nativeDirect, null, isTemplatePage);
                    mPageDoc = null;
                }
                else {
                    Log.d(TAG,"setPageDoc " + pageDoc.toString());
                    if (pageDoc.equals(mPageDoc) == true) {

                        Log.e(TAG, "setPageDoc is same");

                        return true;
                    }
                    // check that the doc is closed
                    else if (pageDoc.isValid() == false) {
                        Log.e(TAG, "setPageDoc is closed");

                    }
                    else if (Native_isWorkingAnimation(nativeDirect) == false) {
                        if(mShapeRecognitionTimer != null) {
                            mShapeRecognitionTimer.cancel();
                            mShapeRecognitionTimer = null;
                        }
                        if(mStrokeFrame != null) {
                            cancelStrokeFrame();
                        }
                        if(mAutoRecognizer != null) {
                            mAutoRecognizer.close();
                        }

                        closeControl();

                        mPageDoc = pageDoc;

                        mBitmapWidth = mPageDoc.getWidth();
                        mBitmapHeight = mPageDoc.getHeight();

                        deltaZoomSizeChanged();

                        int color=pageDoc.getBackgroundColor();
                        if (mBackgroundColorChangeListener!=null) {
                            boolean magicPen;
                            {
                                boolean imageFlag=false;
                                boolean colorFlag=false;

                                int opacity=(color>>24)&0xff;
                                if(opacity==255) {
                                    colorFlag=true;
                                }
                                if(pageDoc.hasBackgroundImage()) {
                                    imageFlag=true;
                                }
                                magicPen=imageFlag | colorFlag;
                            }
                            if(magicPen!=mMagicPenEnabled)
                            {
                                mBackgroundColorChangeListener.onChanged(magicPen);
                                mMagicPenEnabled=magicPen;
                            }
                        }

                        if(Native_setPageDoc(nativeDirect, pageDoc, isTemplatePage)) {
                            mPageDoc = pageDoc;
                        }
                        Log.d(TAG,"setPageDoc done");
                        result = true;
                    }
                }

                return result;
            }
            return false;
        }
    }

    /**
     * With a control open, the settings go to a text-capable control and the listener gets code 2.
     * Without one, the caller's object itself is stored and given defaults: a negative size
     * becomes 10 × canvas width / 200, so 72 on a 1440-unit page, and a negative style becomes 0;
     * the listener then gets code 1.
     */
    @Override
    public void setTextSettingInfo(SpenSettingTextInfo info) {
        if(nativeDirect!=0 && info!=null) {
            Log.d(TAG,"setTextSettingInfo()\n"+"font size = "+info.size);
            if(mControl!=null) {
                if(mControl instanceof SpenTextBoxInterface) {
                    ((SpenTextBoxInterface) mControl).setTextSettingInfo(info);
                }
                if(mTextChangeListener!=null){
                    mTextChangeListener.onChanged(info, 2);
                }
            }
            else {
                mTextSettingInfo=info;
                if(mIsToolTip && getToolTypeAction(1) != 5
                        && getToolTypeAction(2) != 5
                        && getToolTypeAction(4) != 5
                        && getToolTypeAction(3) != 5) {
                    Drawable drawable=null;
                    mHoverPointer.setPointerDrawable(drawable);
                }

                if(mTextSettingInfo != null) {
                    if(mTextSettingInfo.size < 0) {
                        mTextSettingInfo.size = 10.0f * (float) (getCanvasWidth() / 200.0);
                    }

                    if(mTextSettingInfo.style < 0){
                        mTextSettingInfo.style = 0;
                    }
                }

                if(mTextChangeListener!=null){
                    Log.d(TAG,"setTextSettingInfo() - onChanged() - unselected");
                    mTextChangeListener.onChanged(mTextSettingInfo, 1);
                }
            }
        }
    }

    /**
     * A text-capable control reports its own settings. Otherwise a new info object is returned,
     * with style, color, size, font, alignment, line settings, bullet type and direction taken
     * from the cached settings when there are any.
     */
    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        if(nativeDirect==0) {
            return null;
        }
        else if(mControl!=null && mControl instanceof SpenTextBoxInterface) {
            return ((SpenTextBoxInterface) mControl).getTextSettingInfo();
        }
        else {
            SpenSettingTextInfo info=new SpenSettingTextInfo();
            info.size *= (float) (getCanvasWidth() / 200.0);

            if(mTextSettingInfo!=null) {
                info.style=mTextSettingInfo.style;
                info.color=mTextSettingInfo.color;
                info.size=mTextSettingInfo.size;
                info.font=mTextSettingInfo.font;
                info.align = mTextSettingInfo.align;
                info.lineIndent=mTextSettingInfo.lineIndent;
                info.lineSpacing=mTextSettingInfo.lineSpacing;
                info.lineSpacingType=mTextSettingInfo.lineSpacingType;
                info.bulletType=mTextSettingInfo.bulletType;
                info.isRTLmode=mTextSettingInfo.isRTLmode;
            }
            return info;
        }
    }

    /**
     * Determines whether the text box can be edit.
     * @return <code>true</code> if it is possible to edit the text box, <code>false</code> otherwise.
     */
    @Override
    public boolean isEditableTextBox() {

        if(mControl != null && mControl instanceof SpenTextBoxInterface){
            return ((SpenTextBoxInterface) mControl).isEditable();
        }

        return false;
    }

    @Override
    public void setSetPageDocListener(SpenSetPageDocListener listener) {
        mSpenSetPageDocListener = listener;
    }

    /**
     * Serializes engine access between touch, hover, layout, zoom, page changes, updates and
     * captures.
     */
    private Object mLock = new Object();

    /**
     * stopTouch runs first, so an ongoing stroke ends before the mapping changes. Only tool type 2
     * changes the hover icon, and actions 6 and 8 size the floating bitmap to the page before the
     * engine takes the new mapping.
     */
    @Override
    public void setToolTypeAction( int toolType, int action ) {
        if(nativeDirect != 0) {

            Log.d(TAG, "setToolTypeAction toolType:"+toolType+" action:"+action);
            stopTouch(false);
            mScroll.setToolTypeAction(toolType, action);

            if(this.mHoverPointer!=null) {
                if(toolType==2)
                {
                    setHoverPointer( action );
                }
            }

            if(action == 6 || action == 8) {
                Native_setFloatingBitmapSize(nativeDirect, mBitmapWidth, mBitmapHeight);
            }

            Native_setToolTypeAction(nativeDirect, toolType, action);
        }
    }

    @Override
    public int getToolTypeAction(int toolType) {
        return (nativeDirect==0) ? 0 : Native_getToolTypeAction(nativeDirect, toolType);
    }

    @Override
    public PointF getFrameStartPosition(){
        return (nativeDirect == 0) ? null : new PointF(mScreenStartX, mScreenStartY);
    }

    /**
     * new Handler() binds to the calling thread's looper, so the engine progress call runs later
     * on that thread; it is skipped if the engine was finalized in between.
     */
    public void invokeUiThread() {
        Log.d(TAG, "InvokeUiThread");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (nativeDirect != 0) {
                    Native_progressUiThread(nativeDirect);
                }
            }
        });
    }

    /**
     * Redraws the page through the engine, throwing the engine's error when it refuses, and then
     * re-evaluates the magic-pen flag so the background listener hears of a change in the page
     * background.
     */
    @Override
    public synchronized void update() {
        if(nativeDirect!=0) {
            synchronized(mLock) {
                if(!Native_update(nativeDirect)){
                    SpenError.ThrowUncheckedException( SpenError.getError(),"We can't update this state, we can update just for append object");
                }
            }
            if(mPageDoc !=null && mPageDoc.isValid() && mBackgroundColorChangeListener!=null) {
                boolean magicPen;
                {
                    boolean imageFlag=false;
                    boolean colorFlag=false;
                    int color=mPageDoc.getBackgroundColor();

                    int opacity=(color>>24)&0xff;
                    if(opacity==255) {
                        colorFlag=true;
                    }
                    if(mPageDoc.hasBackgroundImage()) {
                        imageFlag=true;
                    }
                    magicPen=imageFlag | colorFlag;
                }
                if(magicPen!=mMagicPenEnabled)
                {
                    mBackgroundColorChangeListener.onChanged(magicPen);
                    mMagicPenEnabled=magicPen;
                }
            }
        }
    }

    /**
     * An open stroke frame is cancelled before undo; the engine applies the history entries and
     * the control is refitted, or closed if its object disappeared. A null or empty list is only
     * logged.
     */
    @Override
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if(nativeDirect!=0) {
            if(userDataList != null && userDataList.length != 0) {
                if(mStrokeFrame != null) {
                    cancelStrokeFrame();
                }
                if(!Native_updateUndo(nativeDirect, userDataList, userDataList.length)) {
                    SpenError.ThrowUncheckedException(SpenError.getError());
                }
                fitControlToObject();
            }
            else {
                Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            }
        }
    }

    /**
     * Like updateUndo, but without cancelling a stroke frame.
     */
    @Override
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if(nativeDirect!=0) {
            if(userDataList != null && userDataList.length != 0) {
                if(!Native_updateRedo(nativeDirect, userDataList, userDataList.length)) {
                    SpenError.ThrowUncheckedException(SpenError.getError());
                }
                fitControlToObject();
            }
            else {
                Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            }
        }
    }

    /**
     * Starts a stroke frame: the strokes leave the page for child 0 of a hidden container, child 1
     * holds the result, each list begins with a placeholder image, and the container is marked
     * TAKE. When checkMDMCameraLock returns false or the camera is in use, it cancels with code 33
     * before the page changes. A MagicPen first stroke copies the page background into a
     * page-sized bitmap.
     */
    @Override
    public void takeStrokeFrame(Activity activity, ViewGroup parentView, List<SpenObjectStroke> strokes, SpenStrokeFrameListener listener){

        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8, "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }

        if (!(activity == null || parentView == null || strokes == null || listener == null)) {
            if(SpenEngineUtil.checkMDMCameraLock(mContext) == false) {
                SpenObjectContainer stroke = new SpenObjectContainer();
                listener.onCanceled(33, stroke);
                return;
            }

            if(SpenEngineUtil.isCameraInUse() == true) {
                listener.onCanceled(33, null);
                return;
            }
            SpenObjectContainer romoveList = new SpenObjectContainer();
            romoveList.appendObject(new SpenObjectImage());

            // Each stroke leaves the page and joins the removed list; the page is redrawn once
            // without them.
            for(SpenObjectStroke object:strokes) {
                mPageDoc.removeObject(object);
                romoveList.appendObject(object);
            }
            update();

            SpenObjectContainer addList = new SpenObjectContainer();
            addList.appendObject(new SpenObjectImage());

            SpenObjectContainer stroke = new SpenObjectContainer();
            stroke.setRotatable(false);
            stroke.setVisibility(false);
            stroke.appendObject(romoveList);
            stroke.appendObject(addList);
            stroke.setExtraDataInt(STROKE_FRAME_KEY, STROKE_FRAME_TAKE);
            mUpdateStrokeFrameListener = listener;

            Bitmap magicPenBitamp = null;

            if(strokes.get(0).getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")){
                try {
                    magicPenBitamp = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
                }
                catch(OutOfMemoryError e){
                    Log.e(TAG,"Out of memory error");
                    return;
                }

                if(magicPenBitamp != null) {
                    Native_getBackgroundBitmap(nativeDirect, magicPenBitamp);
                }
            }

            mStrokeFrame=new SpenStrokeFrame();
            mStrokeFrame.take(activity, captureCurrentView(true), magicPenBitamp, mPageDoc.getWidth(), mPageDoc.getHeight(),
                    mStrokeFrameType, stroke, mThisStrokeFrameListener,
                    getPan(), getZoomRatio(), getFrameStartPosition(), parentView);
        }
        else {
            throw new IllegalArgumentException("Arguments is null. activity = "
                    + activity + " viewgroup = " + parentView
                    + " stroke = " + strokes + " listener = " + listener);
        }
    }

    /**
     * Reopens a stroke frame for an existing container: it is hidden and redrawn, control touch is
     * paused, and a MagicPen first stroke in child 0 gets the page background bitmap. When
     * checkMDMCameraLock returns false or the camera is in use, it cancels with code 34 before
     * anything changes.
     */
    @Override
    public void retakeStrokeFrame(Activity activity, ViewGroup parentView, SpenObjectContainer container, SpenStrokeFrameListener listener) {

        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8, "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }

        if (!(activity == null || parentView == null || container == null || listener == null)) {
            if(SpenEngineUtil.checkMDMCameraLock(mContext) == false) {
                listener.onCanceled(34, container);
                return;
            }

            if(SpenEngineUtil.isCameraInUse() == true) {
                listener.onCanceled(34, container);
                return;
            }
            container.setVisibility(false);
            update();

            if(mControl != null){
                mControl.setTouchEnabled(false);
            }

            Bitmap magicPenBitamp = null;

            for (SpenObjectBase object:((SpenObjectContainer)container.getObject(0)).getObjectList()) {
                if(object.getType() == 1 ){
                    String penName = ((SpenObjectStroke)object).getPenName();
                    if(penName.equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")){
                        try {
                            magicPenBitamp = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
                        }
                        catch(OutOfMemoryError e){
                            Log.e(TAG,"Out of memory error");
                            return;
                        }
                        if(magicPenBitamp != null) {
                            Native_getBackgroundBitmap(nativeDirect, magicPenBitamp);
                        }
                    }
                    break;
                }
            }
            mStrokeFrame=new SpenStrokeFrame();
            mStrokeFrame.retake(activity, captureCurrentView(true), magicPenBitamp, mPageDoc.getWidth(), mPageDoc.getHeight(), mStrokeFrameType, container,
                    mThisStrokeFrameListener, getPan(), getZoomRatio(), getFrameStartPosition(), parentView);

            // Control touch is re-enabled 30 ms later on the calling thread's looper.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    if(mControl != null){
                        mControl.setTouchEnabled(true);
                    }
                }
            }, 30);
        }
        else {
            throw new IllegalArgumentException("Arguments is null. activity = "
                    + activity + " viewgroup = " + parentView
                    + " stroke = " + container + " listener = " + listener);
        }
    }

    /**
     * Cancels the frame; a RETAKE container, already on the page, is shown again, while a TAKE
     * container is left as it is.
     */
    @Override
    public void cancelStrokeFrame() {
        if(mStrokeFrame != null) {
            SpenObjectContainer frame = mStrokeFrame.cancel();
            if( frame != null) {
                int data = frame.getExtraDataInt(STROKE_FRAME_KEY);
                if(data == STROKE_FRAME_RETAKE) {
                    frame.setVisibility(true);
                    update();
                }
            }
            mStrokeFrame = null;
        }
    }

    /**
     * Returns the height of the drawing area.
     * @return	Height of the drawing area
     */
    @Override
    public int getCanvasHeight() {
      return ((nativeDirect==0) ? 0 : (mPageDoc !=null ? mPageDoc.getHeight() : 0));
    }
    /**
     * Returns the width of the drawing area.
     * @return	Width of the drawing area
     */
    @Override
    public int getCanvasWidth() {
        return ((nativeDirect == 0) ? 0 : (mPageDoc != null ? mPageDoc.getWidth() : 0));
    }

    /**
     * {@hide}
     */
    @Override
    public Bitmap captureCurrentView(boolean isFullScreen) {
        // Full-screen captures use the view size, others the visible page area. It throws code 4
        // before layout or before HWUI can run, throws code 2 when the bitmap or capture throws,
        // and returns null when the engine capture fails.
        Bitmap bitmap = null;

        synchronized(mLock) {
            if (nativeDirect == 0) {
                Log.e(TAG, "Native canvas is null!");
            }
            else if (mScreenWidth == 0 || mScreenHeight == 0) {
                Log.e(TAG, "Not yet to create view");
                SpenError.ThrowUncheckedException(4," : ScreenWidth or ScreenHeight is zero.");
            }
            else {
                if (this.mHwuiHandler.canInvoke() == false) {
                    Log.e(TAG, "CapturePage FAILED!: HWUI is not initialized yet");
                    SpenError.ThrowUncheckedException(4, " : HWUI is not initialized yet.");
                }
                else {
                    try {
                        if( !isFullScreen ){
                            bitmap = Bitmap.createBitmap(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, Bitmap.Config.ARGB_8888);
                        }
                        else {
                            bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
                        }

                        if (Native_captureCurrentView(nativeDirect, bitmap, isFullScreen) == false) {
                            Log.e(TAG, "Native_captureCurrentView failed");
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }
                    catch (Throwable e) {
                        Log.e(TAG, "Failed to create bitmap");
                        SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                    }
                }
            }
            return bitmap;
        }
    }

    @Override
    public Bitmap capturePage(float scaleX) {
        return capturePage(scaleX,0);
    }
    /**
     * Captures the whole page scaled by fScale over bgColor: a 1000×1500 page at 0.5 gives
     * 500×750. Unlike captureCurrentView, bitmap and capture failures return null; only an
     * uninitialized HWUI throws.
     */
    @Override
    public Bitmap capturePage(float fScale,int bgColor) {
        Bitmap bitmap = null;

        synchronized(mLock) {
            Log.d(TAG,"capturePage ratio:"+fScale+" bgColor:"+String.format("%x",bgColor));

            if(nativeDirect!=0) {
                if (this.mHwuiHandler.canInvoke() == false) {
                    Log.e(TAG, "CapturePage FAILED!: HWUI is not initialized yet");
                    SpenError.ThrowUncheckedException(4, " : HWUI is not initialized yet.");
                }
                else {

                    try {
                        int capturePageWidth = (int)(mBitmapWidth * fScale);
                        int capturePageHeight = (int)(mBitmapHeight * fScale);

                        bitmap = Bitmap.createBitmap(capturePageWidth, capturePageHeight, Bitmap.Config.ARGB_8888);

                        if (Native_capturePage(nativeDirect, bitmap, bgColor) == false) {
                            Log.e(TAG, "Failed to capture page");
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }
                    catch (Throwable e) {
                        Log.e(TAG, "Failed to create bitmap");
                        bitmap = null;
                    }
                }
            }
            return bitmap;
        }
    }

    /**
     * Sizes the bitmap from the width and height of the rect joined from the objects' drawn rects,
     * truncated to whole pixels; a null or empty list returns null.
     */
    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList,int bgColor) {
        Bitmap bitmap = null;
        if (objectList ==null || objectList.size() == 0) {
            return null;
        }
        RectF rect = new RectF();
        for ( SpenObjectBase object : objectList) {
            SpenEngineUtil.joinRect(rect, object.getDrawnRect());
        }
        float width = rect.width();
        float height = rect.height();
        bitmap = drawObjectList(objectList,(int)width,(int)height,bgColor);
        return bitmap;
    }

    /**
     * A failed render recycles the bitmap and returns null; an exception throws code 2.
     */
    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList,int captureWidth,int captureHeight,int bgColor) {
        Bitmap bitmap = null;
        if (objectList!=null && objectList.size() != 0) {
            synchronized(mLock) {
                try {
                    bitmap = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.ARGB_8888);
                    if (Native_drawObjectList(nativeDirect, bitmap, objectList) == false) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2);
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    /**
     * Maps the screen rect into page units in place, changing the caller's rectf: the frame start
     * is subtracted, the result divided by the zoom and the pan added. At ratio 2, pan (100, 50)
     * and start (20, 0), a left edge of 220 becomes (220 − 20) / 2 + 100 = 200. Without a page it
     * returns null.
     */
    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int selectMode, RectF rectf,
                                                      boolean byClosePath) {
        ArrayList<SpenObjectBase> foundList = null;
        if (mPageDoc != null) {
            Log.d(TAG,"findObjectInRect "+rectf.toString());
            float ratio = 1 / getZoomRatio();
            PointF currPan = getPan();
            PointF startPan = getFrameStartPosition();
            if( currPan != null && startPan != null){
                Matrix matrix = new Matrix();
                matrix.setScale(ratio, ratio);
                matrix.postTranslate(currPan.x, currPan.y);
                matrix.preTranslate(-startPan.x, -startPan.y);
                matrix.mapRect(rectf);
            }
            foundList = mPageDoc.findObjectInRect(selectMode, rectf, byClosePath);
        }

        return foundList;
    }

    /**
     * Sets the color of the blank area of the canvas view.
     * @param color The color of the blank area.
     */
    @Override
    public void setBlankColor( int color )
    {
        // The same color returns without a redraw; otherwise the blank paint takes the color and
        // the view is invalidated.
        if( nativeDirect != 0 ){
            if(color == mBlackPaint.getColor() ){
                return;
            }
            mBlackPaint.setColor(color);
            onUpdateCanvas( null , false);
        }
    }

    /**
     * Returns the color of the blank area of the canvas view.
     * @return The color of the blank area.
     */
    @Override
    public int getBlankColor()
    {
        return ((nativeDirect == 0) ? 0 : mBlackPaint.getColor());
    }

    @Override
    public void setUnderline(boolean enable) {
        Log.d(TAG, "setUnderline " + enable);
        Native_setUnderline(nativeDirect, enable);
    }

    @Override
    public void showThumbnail(boolean isShow) {
        Log.d(TAG, "showThumbnail");
    }

    @Override
    public void doAutoRecognition() {
        if(mAutoRecognizer != null) {
            mAutoRecognizer.doRecognition();
        }
    }

    /**
     * Needs both HWUI support and engine support.
     */
    public static boolean isSupported() {
        return SpenHwuiHandler.isHWUISupported() && Native_isSupported();
    }

    /**
     * Stops the auto recognizer only while its morph animation runs.
     */
    @Override
    public void stopAnimation() {
        if(mAutoRecognizer != null && mIsMorphing) {
            mAutoRecognizer.stop();
        }
    }

    @Override
    public void setAutoReconitionListener(SpenDirectView.AutoRecognitionListener listener) {
        this.mAutoReconitionListener = listener;
    }

    @Override
    public void setAutoRecognition(boolean on) {
        this.mbAutoRecogniztion = on;
    }

    /**
     * Posts to the view's thread; the handle is checked again there because close() may run in
     * between. The app hears of the end before the engine stops the page animation and the view is
     * redrawn.
     */
    private void onPageAnimationEnd() {
        if( nativeDirect != 0 && mView != null ){
            mView.post( new Runnable() {
                public void run(){
                    if( nativeDirect == 0 ){
                        Log.w(TAG,"in animation mUpdateHandler.post() nativeDirect == 0");
                        return;
                    }
                    if(mPageEffectListener!=null) {
                        mPageEffectListener.onFinish();
                    }
                    Native_onPageAnimationStop(nativeDirect);
                    onUpdateCanvas( null , false);
                    Log.i(TAG,"animation onFinish page turn call");
                }
            });
        }
    }

    /**
     * invalidate must run on the view's thread, so calls from other threads use postInvalidate.
     */
    private void onUpdateCanvas(RectF boundary,boolean isScreenFrameBuffer){

        mIsScreenFramebuffer = isScreenFrameBuffer;
        if( mThreadId == Thread.currentThread().getId() ){
            mView.invalidate();
        }
        else {
            mView.postInvalidate();
        }
    }

    /**
     * Stores the engine's new pan and ratio, recomputes the frame, tells the app, and refits an
     * open text or shape control before notifying the control itself.
     */
    private void onZoom(float delataX,float deltaY,float fRatio){
        mDeltaX=delataX;
        mDeltaY=deltaY;
        mRatio=fRatio;

        deltaZoomSizeChanged();

        if(mZoomListener!=null) {
            mZoomListener.onZoom(delataX, deltaY, fRatio);
        }
        if(mControl!=null) {
            if(mControl instanceof SpenControlTextBox){
                ((SpenControlTextBox) mControl).fitInternal(false);
            }
            else if(mControl instanceof SpenControlShape){
                ((SpenControlShape) mControl).fitInternal(false);
            }
            mControl.onZoom();
        }
    }

    /**
     * Opens a control for selected objects. A control already open returns false when selectedType
     * is 0 or its touch is disabled, and is closed otherwise; a null or empty list or a null entry
     * then returns false. Each rect is converted to screen coordinates for the app listener, which
     * can veto by returning false, making the method return true without a control. Several
     * objects get a list control, a single object one chosen by type.
     */
    private boolean onSelectObject(ArrayList<SpenObjectBase> objectList,int style,int selectedType,
                                   float x, float y, int triggeredFrom) {

        if(mControl != null && selectedType == 0 ){
            return false;
        }

        if(mControl !=null ) {
            if(!mControl.isTouchEnabled()) {
                return false;
            }
            closeControl();
        }

        if (objectList == null) {
            Log.d(TAG,"onSelectObject ObjectList is nulll");
            return false;
        } else if (objectList.size() == 0) {
            Log.d(TAG,"onSelectObject : selected list size is zero.");
            return false;
        }

        ArrayList<Rect> boundaryRects = new ArrayList<Rect>();
        ArrayList<SpenContextMenuItemInfo> menuItems = new ArrayList<SpenContextMenuItemInfo>();
        ArrayList<Integer> styleList = new ArrayList<Integer>();
        Rect touchRect = new Rect(0, 0, 0, 0);
        PointF point = new PointF(x, y);
        RectF boundaryRectf = new RectF();

        Log.d(TAG,"onSelectObject : objectList.size() =" + objectList.size());

        for (int index = 0; index < objectList.size(); index++) {
            SpenObjectBase object = objectList.get(index);

            if (object == null) {
                Log.d(TAG,"onSelectObject : object is null.");
                return false;
            }

            Rect rectInt = new Rect();
            // relativeCoordinate maps the page rect to the view with the current pan and ratio,
            // and the result is rounded to whole pixels.
            SpenEngineUtil.relativeCoordinate(boundaryRectf, object.getRect(), mDeltaX, mDeltaY, mRatio);
            boundaryRectf.round(rectInt);

            boundaryRects.add(rectInt);

            touchRect.union(rectInt);
        }
        Log.d(TAG,"onSelectObject : boundaryRect finished");
        // One style entry of 0 is offered; the app listener may change it, and the control takes
        // the list's first entry.
        styleList.add(0);

        if (objectList.size() > 1) {
            if(mControlListener!=null) {
                if(!mControlListener.onCreated(objectList, boundaryRects, menuItems,
                        styleList, selectedType, point)) {
                    return true;
                }
            }

            // The page selection is set only when nothing is selected yet; a selection error
            // returns false without a control.
            if (mPageDoc.getSelectedObjectCount() == 0) {
                try {
                    mPageDoc.selectObject(objectList);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG,"selectObject : object is not in current layer");
                    return false;
                } catch (IllegalStateException e) {
                    Log.e(TAG,"selectObject : pageDoc is not loaded");
                    return false;
                }
            }

            SpenControlList control = new SpenControlList(mContext, mPageDoc);
            control.setStyle(styleList.get(0));
            control.setContextMenu(menuItems);
            control.setObject(objectList);
            setControl(control);
            return true;
        } else {
            SpenControlBase control = null;
            SpenObjectBase object = objectList.get(0);

            if (mPageDoc.getSelectedObjectCount() == 0) {
                try {
                    mPageDoc.selectObject(object);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG,"selectObject : object is not in current layer");
                    return false;
                } catch (IllegalStateException e) {
                    Log.e(TAG,"selectObject : pageDoc is not loaded");
                    return false;
                }
            }

            // Type 3 gets an image control, 1 a stroke control, 7 a shape control, 2 a text-box
            // control, 8 a line control and 4 a container control; other types get no control, and
            // the method returns false unless the listener vetoed first.
            switch (object.getType()) {
                case 3:
                {
                    Log.d(TAG, "TYPE_IMAGE");
                    control = new SpenControlImage(mContext, mPageDoc);
                    ((SpenControlImage)control).setObject((SpenObjectImage)(object));
                }
                break;

                case 1:
                {
                    Log.d(TAG, "TYPE_STROKE");
                    control = new SpenControlStroke(mContext, mPageDoc);
                    ((SpenControlStroke)control).setObject((SpenObjectStroke)(object));
                }
                break;

                case 7:
                {
                    Log.d(TAG, "TYPE_SHAPE");

                    // Shape text is editable only when tool type 1, 2 or 3 maps to action 7 and
                    // selectedType is 1; the soft keyboard then depends on mIsTouchPre.
                    boolean canEditText=false;
                    if(getToolTypeAction(1) == 7 ||
                            getToolTypeAction(2) == 7 ||
                            getToolTypeAction(3) == 7){

                        if(selectedType == 1){
                            canEditText=true;
                        }
                    }

                    if(mTextSettingInfo==null) {
                        mTextSettingInfo = new SpenSettingTextInfo();
                    }
                    // Cached text settings, created with defaults if none exist, are applied to
                    // the object before its control is built.
                    SpenEngineUtil.applyTextSetting((SpenObjectShape)(object), mTextSettingInfo);

                    control = new SpenControlShape(mContext, mPageDoc);
                    ((SpenControlShape)control).setObject((SpenObjectShape)(object));
                    if(canEditText) {
                        ((SpenControlShape)control).setShowSoftInputEnable(mIsTouchPre);
                    }
                    ((SpenControlShape)control).setEditable(canEditText);
                }
                break;

                case 2:
                {
                    Log.d(TAG, "TYPE_TEXT_BOX");
                    // Text boxes are editable unless one of tool types 1 to 4 maps to action 6 or
                    // selectedType is 2; the soft keyboard may be shown only for selectedType 0.
                    boolean canEditText=false;
                    if(getToolTypeAction(1) != 6 &&
                            getToolTypeAction(2) != 6 &&
                            getToolTypeAction(3) != 6 &&
                            getToolTypeAction(4) != 6 &&
                            selectedType != 2) {
                        canEditText=true;
                    }

                    if(mTextSettingInfo==null) {
                        mTextSettingInfo = new SpenSettingTextInfo();
                    }
                    SpenEngineUtil.applyTextSetting((SpenObjectShape)(object), mTextSettingInfo);

                    control = new SpenControlTextBox(mContext, mPageDoc);
                    ((SpenControlTextBox)control).setObject((SpenObjectTextBox)(object));
                    if(selectedType == 0 && canEditText) {
                        ((SpenControlTextBox)control).setShowSoftInputEnable(mIsTouchPre);
                    }
                    ((SpenControlTextBox)control).setEditable(canEditText);
                }
                break;

                case 8:
                {
                    Log.d(TAG, "TYPE_LINE");
                    control = new SpenControlLine(mContext, mPageDoc);
                    ((SpenControlLine)control).setObject((SpenObjectLine)(object));
                }
                break;

                case 4:
                {
                    Log.d(TAG, "TYPE_CONTAINER");
                    control = new SpenControlContainer(mContext, mPageDoc);
                    ((SpenControlContainer)control).setObject((SpenObjectContainer)(object));
                }
                break;
            }


            if(mControlListener!=null) {
                if(!mControlListener.onCreated(objectList, boundaryRects, menuItems,
                        styleList, selectedType,point)) {
                    return true;
                }
            }

            if(control!=null ) {
                control.setStyle(styleList.get(0));
                control.setContextMenu(menuItems);
                control.setFocusable(true);
                control.requestFocus();

                // Change the focus from control to control(input area)
                control.setNextFocusDownId(240784);
                // When the control gains focus, a DPAD_RIGHT down event is sent to mControl.
                control.setOnFocusChangeListener(new View.OnFocusChangeListener(){
                    @Override
                    public void onFocusChange(View view, boolean hasFocus){
                        if(hasFocus && mControl!=null) {
                            mControl.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                        }
                    }
                });
                setControl(control);
            } else {
                return false;
            }
            return true;

        }
    }

    /**
     * Gives the current mPageDoc to the app listener; result is not examined.
     */
    private void onPageDocCompleted(int result) {
        Log.d(TAG,"onPageDocCompleted");
        if(mSpenSetPageDocListener != null ){
            mSpenSetPageDocListener.onCompleted(mPageDoc);
        }
    }

    /**
     * Replaces any showing remover message with a short toast whose text comes from the SDK
     * resources.
     */
    private void onShowRemoverMessage() {
        Log.d(TAG,"onShowRemoverMessage");
        mRemoverToastMessage.cancel();
        mRemoverToastMessage=Toast.makeText(mContext, getResourceString("pen_string_unable_to_erase_heavy_lines"), Toast.LENGTH_SHORT);
        mRemoverToastMessage.show();
    }

    /**
     * Looks the key up as a string resource in the SDK package; a zero id or missing resources
     * give null.
     */
    private String getResourceString(String key){
        String string=null;
        int resId;

        if(mSdkResources!=null) {
            resId = mSdkResources.getIdentifier(key, "string", Spen.getSpenPackageName());
            if (resId != 0) {
                string = mSdkResources.getString(resId);
            }
        }
        return string;
    }

    // native function
    private static native long Native_init();
    /**
     * isSupported combines this with HWUI support.
     */
    private static native boolean Native_isSupported();

    /**
     * The functor is created once in construct() and finalized together with the engine in
     * finalizeOnHwuiThread.
     */
    private static native long Native_createHwuiFunctor(long nativeDirect);
    private static native void Native_finalizeOnHwuiThread(long nativeDirect, long functor);
    private static native void Native_setDensity(long nativeDirect, float value);
    /**
     * Receives this object, the context and the HWUI handler that draws for the engine.
     */
    private static native boolean Native_construct(long nativeDirect, Context context, SpenHwuiInDirectView object, RectF frameRectf, SpenHwuiHandler handler);

    private static native boolean Native_updateUndo(long nativeDirect, SpenPageDoc.HistoryUpdateInfo[] userDataList,int offset);
    private static native boolean Native_updateRedo(long nativeDirect, SpenPageDoc.HistoryUpdateInfo[] userDataList,int offset);
    private static native boolean Native_update(long nativeDirect);
    private static native boolean Native_updateHistory(long nativeDirect);

    private static native boolean Native_isClearedFloatingLayer(long nativeDirect);
    private static native boolean Native_isWorkingAnimation(long nativeDirect);
    private static native void Native_onPageAnimationStop(long nativeDirect);
    private static native void Native_stopTemporaryStroke(long nativeDirect);
    private static native void Native_drawTemporaryObject(long nativeDirect, ArrayList<SpenObjectBase> addingObjectList,
                                                          ArrayList<SpenObjectBase> willBeRemoved, int alpha);
    private static native void Native_getTemporaryStroke(long nativeDirect,ArrayList<SpenObjectStroke> targetList);
    private static native void Native_setAnimationType(long nativeDirect, int type);
    private static native void Native_setMorphing(long nativeDirect, boolean isMorphing);
    private static native void Native_enablePenCurve(long nativeDirect,boolean bCurve);
    private static native void Native_setPenSize(long nativeDirect,float size);
    private static native void Native_setPenColor(long nativeDirect,int color);
    private static native boolean Native_setPenStyle(long nativeDirect,String style);

    private static native void Native_setAdvancedSetting(long nativeDirect,String option);

    private static native boolean Native_isPenCurve(long nativeDirect);
    private static native float Native_getPenSize(long nativeDirect);
    private static native int Native_getPenColor(long nativeDirect);
    private static native String Native_getPenStyle(long nativeDirect);
    private static native String Native_getAdvancedSetting(long nativeDirect);

    private static native void Native_setRemoverType(long nativeDirect,int type);
    private static native void Native_setRemoverSize(long nativeDirect,float size);
    private static native int Native_getRemoverType(long nativeDirect);
    private static native float Native_getRemoverSize(long nativeDirect);
    private static native boolean Native_setEraserSize(long nativeDirect,float size);
    private static native float Native_getEraserSize(long nativeDirect);
    private static native int Native_getEraserType(long nativeDirect);
    private static native int Native_getSelectionType(long nativeDirect);
    private static native void Native_setSelectionType(long nativeDirect, int type);

    private static native void Native_setUnderline(long nativeDirect,boolean bUnderline);
    private static native boolean Native_onTouch(long nativeDirect,MotionEvent event, int toolType);
    private static native boolean Native_onHover(long nativeDirect,MotionEvent event, int toolType);
    private static native boolean Native_onLongPress(long nativeDirect,MotionEvent event, int toolType);
    private static native boolean Native_onSingleTapUp(long nativeDirect,MotionEvent event, int toolType);

    private static native boolean Native_transmitMotionEvent(long nativeDirect, SpenPenEvent spenPenevent);

    /**
     * The third argument is isTemplatePage in the non-animated setPageDoc and false in the
     * animated one.
     */
    private static native boolean Native_setPageDoc(long nativeDirect, SpenPageDoc pageDoc, boolean terminate);

    private static native void Native_setScreenSize(long nativeDirect, int width,int height);
    private static native boolean Native_setMaxZoomRatio(long nativeDirect, float ratio);
    private static native boolean Native_setMinZoomRatio(long nativeDirect, float ratio);
    private static native float Native_getMaxZoomRatio(long nativeDirect);
    private static native float Native_getMinZoomRatio(long nativeDirect);
    private static native void Native_setZoom(long nativeDirect, float deltaX,float deltaY,float ratio);

    private static native float Native_getZoomRatio(long nativeDirect);
    /**
     * canvasUpdate is true for setPan and smart-scale pans, depends on editing state or ratio for
     * control scrolls, and is false when the animated setPageDoc resets the pan.
     */
    private static native void Native_setPan(long nativeDirect, float panX, float panY, boolean canvasUpdate);
    private static native void Native_getPan(long nativeDirect, PointF pos);

    private static native boolean Native_setResolution(long nativeDirect,int width,int height);
    private static native void Native_setFloatingBitmapSize(long nativeDirect,int width,int height);
    private static native void Native_onResume(long nativeDirect);
    private static native void Native_onTrimMemory(long nativeDirect);

    private static native boolean Native_drawObjectList(long nativeDirect, Bitmap bitmap, ArrayList<SpenObjectBase> objectList);

    private static native boolean Native_isZoomable(long nativeDirect);
    private static native boolean Native_captureCurrentView(long nativeDirect, Bitmap bitmap, boolean isFullScreen);
    private static native boolean Native_capturePage(long nativeDirect, Bitmap bitmap, int backgroundColor);

    private static native void Native_startAnimation(long nativeDirect, int animationType);

    private static native boolean Native_setToolTypeAction(long nativeDirect, int toolType, int action);
    private static native int Native_getToolTypeAction(long nativeDirect, int toolType);

    private static native void Native_stopTouch(long nativeDirect, boolean updateScreen);

    private static native boolean Native_isHyperTextViewEnabled(long nativeDirect);
    private static native void Native_setHyperTextViewEnabled(long nativeDirect, boolean isHyperTextViewEnabled);

    private static native void Native_enableZoom(long nativeDirect, boolean enable);

    /**
     * Both flags carry the requested visibility in each call here.
     */
    private static native void Native_inVisibleUpdate(long nativeDirect, int handle, boolean front, boolean isImmediately);

    private static native void Native_progressUiThread(long nativeDirect);

    private static native void Native_setBackgoundColor(long nativeDirect, int color);
    private static native void Native_getBackgroundBitmap(long nativeDirect, Bitmap bitmap);
    /**
     * Called with true before the new page is attached and with false after it, in the animated
     * setPageDoc.
     */
    private static native boolean Native_saveScreenshotForAnimation(long nativeDirect, boolean save);

    private static native ArrayList<Object> Native_command(long nativeDirect, int command, ArrayList<Object> argument, int option);
}
