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
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.hyperlink.CustomLinkify;
import com.samsung.android.sdk.pen.engine.hyperlink.DateTimeLinkify;
import com.samsung.android.sdk.pen.engine.hyperlink.Patterns;
import com.samsung.android.sdk.pen.engine.hyperlink.SpenTextSpan;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import java.util.ArrayList;

class SpenInfinityInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2,
        SpenInViewHWUIInterface {

    private long      nativeCanvas;
    private long      mNativeHwuiFunctor = 0;
    private long      mThreadId;
    private View      mView;
    private float     mDeltaX;                     // diff canvas start x
    private float     mDeltaY;                     // diff canvas start y
    private float     mRatio;                      // zoom ratio
    private float     mMaxDeltaX;                  // Maximum diff canvas start x
    private float     mMaxDeltaY;                  // Maximum diff canvas start y
    private float     MIN_STROKE_LENGTH;
    private boolean   mInitDragShadowBitmap;
    private boolean   mIsSkipTouch;
    private boolean   mIsMorphing;

    private int       mScreenStartX = 0;
    private int       mScreenStartY = 0;
    private int       mRatioBitmapWidth = 0;
    private int       mRatioBitmapHeight = 0;
    private int       mRtoBmpItstScrWidth = 0;
    private int       mRtoBmpItstScrHeight = 0;
    private int       mStrokeFrameType;

    private Activity               mActivity = null;
    private Context                mContext  = null;
    private Resources              mSdkResources = null;
    private DisplayInfo            mDisplayInfo;
    private SpenHwuiHandler        mHwuiHandler = null;
    private SpenSettingPenInfo     mPenInfo;

    private SpenControlBase        mControl;
    private SpenHapticSound        mSpenHapticSound;
    private SpenZoomAnimation      mSpenZoomAnimation;

    private SpenGLPageDragHandler  mPageDragHandler = null;

    private Paint mBlackPaint;

    private SpenGLImageAnimation   mImageAnimation;

    private SpenNotePad            mNotePad;
    private SpenStrokeFrame        mStrokeFrame;
    private PathMeasure            mTouchMeasure;
    private Path                   mTouchPath;
    private SpenPageDoc            mPageDoc = null;
    private SpenPageDoc            mPrevPageDoc = null;
    private SpenPageDoc            mNextPageDoc = null;
    private ArrayList<Bitmap>      mZoomPadLayer = null;
    private SpenStrokeFrameListener mThisStrokeFrameListener = null;
    private SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
    ArrayList<SpenObjectBase>      mSelectObjectList = null;
    private GestureDetector        mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar          mScroll = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip            mToolTip = null;
    private Toast                  mRemoverToastMessage;

    public static class DisplayInfo {
        public float density;
        public int   height;
        public int   width;
    }

    public static class BitmapInfo {
        public Bitmap bitmap;
        public RectF  rect;
        public float  ratioX;
        public float  ratioY;
    }

    private SpenAutoRecognizer.Listener mAutoRecognizerListenr;
    private SpenSurfaceView.AutoRecognitionListener  mAutoReconitionListener;

    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {

        @Override
        public void onChangeScale(float zoomValue, float centerX, float centerY) {
            setZoom(zoomValue, centerX, centerY);
        }

        @Override
        public void onCompleted() {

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
     * Returns 0 for null or empty text without touching position.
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

        int urlCount = urlSpans.length;
        // Walks backwards from the last span so each removal leaves the indices of the spans still
        // to be removed unchanged; only the SpenTextSpan list built by CustomLinkify survives,
        // cleared of URL spans before the phone pass.
        for (int urlIndex = (urlCount - 1); urlIndex >= 0; urlIndex--) {
            sp.removeSpan(urlSpans[urlIndex]);
        }

        // Phone numbers need more than six characters
        Linkify.MatchFilter myFilter = new Linkify.MatchFilter() {
            public boolean acceptMatch(CharSequence s, int start, int end) {
                // Accepts a match only when it spans at least seven characters, so a match from
                // 100 to 106 is rejected and one from 100 to 107 is kept.
                return (end > (start + 6));
            }
        };

        Linkify.addLinks(sp, Patterns.PHONE, "tel:", myFilter, null);
        // Only the phone links remain as URL spans at this point, because every earlier URL span
        // was removed above.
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

        // A result is reported only when exactly one hypertext span was found; zero or several
        // spans give 0 and leave position untouched.
        int type = 0;
        if (urlSpenText.size() == 1) {
            SpenTextSpan tempSpenSpan = urlSpenText.get(0);
            // position is reused as a range holder: x takes the span start and y the span end, not
            // screen coordinates.
            position.x = tempSpenSpan.getStart();
            position.y = tempSpenSpan.getEnd();
            type = tempSpenSpan.getHypertextType();
        }

        return type;
    }

    private void construct(View view) {
        Log.d("SpenInfinityInView", "nativeCanvas = " + nativeCanvas);
        // Every later step passes nativeCanvas to native calls, so construction stops here when no
        // native canvas exists.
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

        // A missing SDK package leaves mSdkResources null, so the resource lookups below return
        // null instead of failing.
        try {
            mSdkResources = mContext.getPackageManager().getResourcesForApplication(
                    Spen.getSpenPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mPenInfo = new SpenSettingPenInfo();
        mView = view;
        mActivity = getActivity();
        // Records the constructing thread's id.
        mThreadId = Thread.currentThread().getId();

        // The HWUI functor must exist before the handler is built, because the handler is
        // constructed with it.
        mNativeHwuiFunctor = Native_createHwuiFunctor(nativeCanvas);
        mHwuiHandler = new SpenHwuiHandler();
        mHwuiHandler.construct(mView, mNativeHwuiFunctor);

        // A failed native construct throws with the error code left by the native side.
        if (!Native_construct(nativeCanvas, mContext.getApplicationContext(), this, mHwuiHandler)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        mGestureDetector = new GestureDetector(mContext, new OnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new OnGestureDoubleTapListener());

        // Must run after Native_construct, since it pushes density and display info into the
        // native canvas.
        constructDisplay();

        mScroll = new SpenScrollBar(mContext);
        mHoverPointer = new SpenHoverPointerIconWrapper(mContext, mScroll);
        mBlackPaint = new Paint();
        mBlackPaint.setStyle(Paint.Style.FILL);
        mBlackPaint.setColor(0xff0d3a4f);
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
                // The frame is finished, so the reference is dropped before any listener runs.
                mStrokeFrame = null;
                // A container marked 1 is appended to the page here; afterwards it is marked 2, so
                // a later completion does not append it again.
                if (container.getExtraDataInt("STROKE_FRAME") == 1) {
                    mPageDoc.appendObject(container);
                }
                container.setVisibility(true);
                container.setExtraDataInt("STROKE_FRAME", 2);

                // Type 0 shows child 0 and hides child 1, type 1 does the reverse; any other type
                // leaves the children and mStrokeFrameType as they are.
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
                // Only types whose lowest bit is clear make the container visible again; the outer
                // listener is notified either way.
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
                // Cancels the temporary stroke started in onStartAnimation, after stopping it.
                cancelStroke(); //cancel temporary stroke
                mIsMorphing = false;
            }

            @Override
            public void onUpdate(ArrayList<SpenObjectBase> recognizedObjects) {
                drawTemporaryObject(recognizedObjects, new ArrayList<SpenObjectBase>(), 255);
            }

            @Override
            public boolean onRecognized(int type) {
                // Returns true only when no outer recognition listener is set; with one, the type
                // is forwarded and false is returned.
                if (mAutoReconitionListener != null) {
                    mAutoReconitionListener.onRecognized(type);
                } else {
                    return true;
                }
                return false;
            }
        };
        // Callbacks are registered only when an Activity was found in the context chain.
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
            display.getRealMetrics(dm);

            // MIN_STROKE_LENGTH holds a dp value and becomes pixels here; since it is multiplied
            // in place, calling this method twice would scale it twice.
            MIN_STROKE_LENGTH *= dm.density;
            mDisplayInfo.width = dm.widthPixels;
            mDisplayInfo.height = dm.heightPixels;
            mDisplayInfo.density = dm.density;

            Native_setDensity(nativeCanvas, dm.density);

            ArrayList<Object> arr = new ArrayList<Object>();
            arr.add(mDisplayInfo);
            Native_command(nativeCanvas, 10, arr, 0);

            // Without a display, the smart-scale detector is never created, and
            // deltaZoomSizeChanged skips it.
            mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(mContext,
                    dm.densityDpi);
            mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
        } else {
            Log.e("SpenInfinityInView", "Fail to get display");
        }
    }

    private void createBitmap(SpenPageDoc pageDoc1, SpenPageDoc pageDoc2) {
        if (nativeCanvas == 0) {
            return;
        }

        if (pageDoc1 != null) {
            int width = pageDoc1.getWidth();
            int height = pageDoc1.getHeight();
            int layerCount = pageDoc1.getLayerCount();
            boolean isChanged = false;

            // Layer bitmaps are rebuilt only when there was no previous page or the size or layer
            // count changed; otherwise the existing native bitmaps are kept.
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
                // Old bitmaps are removed before one bitmap per layer is added, so the native side
                // ends up with exactly layerCount entries.
                Native_removePrevCanvasBitmap(nativeCanvas);

                for (int i = 0; i < layerCount; i++) {
                    Native_setPrevCanvasBitmap(nativeCanvas, pageDoc1.getLayerIdByIndex(i), width,
                            height);
                }
            }
        }

        // Same rule as above, applied to the next page's bitmaps.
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

    private void createShadowDragBitmap() {
        if (nativeCanvas == 0) {
            return;
        }

        // The shadow bitmap is built at most once per request; the flag is cleared only after a
        // successful hand-off.
        if (mInitDragShadowBitmap == false) {
            return;
        }

        Drawable drawable = getResourceDrawable("snote_pageturn_shadow");
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            Bitmap shadowBitmap = null;
            try {
                // On OutOfMemoryError the method returns with the flag still set, so a later call
                // can try again.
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

            // The bitmap is recycled right after the command returns, so the native side must not
            // keep using it after this call.
            shadowBitmap.recycle();
            mInitDragShadowBitmap = false;
        }
    }

    private void deltaZoomSizeChanged() {
        // Refreshes the delta, ratio and screen fields that the listeners below read.
        getVariableForOnUpdateCanvas();

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onZoom(mDeltaX, mDeltaY, mRatio);

            // A positive getMaxHeight() takes the place of mMaxDeltaY as the vertical scroll limit
            // for the gesture detector.
            if (getMaxHeight() > 0) {
                mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, getMaxHeight());
            } else {
                mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, mMaxDeltaY);
            }
        }
        if (mScroll != null) {
            // The scroll bar's vertical limit removes one visible screen converted to page units;
            // for example, with mMaxDeltaY 3000, height 1200 and ratio 2, the limit is 3000 - 600
            // = 2400.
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

    private void drawTemporaryObject(ArrayList<SpenObjectBase> shapeList, ArrayList<SpenObjectBase> irregularList, int opacity) {
        if ((shapeList != null) || (irregularList != null)) {
            // The native draw is skipped only when both lists are non-null and empty; the
            // touch-skip flag is set just for the length of that draw.
            if ((shapeList == null) || (shapeList.size() != 0) || (irregularList == null) || (irregularList.size() != 0)) {
                mIsSkipTouch = true;
                Native_drawTemporaryObject(nativeCanvas, shapeList, irregularList, opacity);
                mIsSkipTouch = false;
            }
        }
    }

    private void finalizeOnHwuiThread() {
        Log.d("SpenInfinityInView", "finalizeOnHwuiThread() - Start");
        // Both handles are cleared after posting, so a second call does nothing and later native
        // calls see a zero canvas.
        if (nativeCanvas == 0 || mNativeHwuiFunctor == 0) {
            return;
        }

        postFinalizeOnHwuiThread(nativeCanvas, mNativeHwuiFunctor);
        nativeCanvas = 0;
        mNativeHwuiFunctor = 0;
    }

    private void fitControlToObject() {
        if (mControl != null) {
            // The control is fitted again only while its first object is still on the page;
            // otherwise it is closed.
            if (mPageDoc.isObjectContained((SpenObjectBase) (mControl.getObjectList()).get(0))) {
                mControl.fit();
                mControl.invalidate();
            } else {
                closeControl();
            }
        }
    }

    private Activity getActivity() {
        Context context = mContext;
        // Unwraps ContextWrapper layers until an Activity is found; it returns null for an
        // application or plain context.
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

    private Drawable getResourceDrawable(String resName) {
        Drawable ret = null;
        if (mSdkResources != null) {
            // Resources are looked up by name in the SDK package; an unknown name gives id 0 and a
            // null result.
            int id = mSdkResources.getIdentifier(resName, "drawable", Spen.getSpenPackageName());
            if (id != 0) {
                ret = mSdkResources.getDrawable(id);
            }
        }
        return ret;
    }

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
}
