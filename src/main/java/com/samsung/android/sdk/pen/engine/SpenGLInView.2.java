package com.samsung.android.sdk.pen.engine;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import java.util.ArrayList;

class SpenGLInView implements SpenInViewInterface {
    private SpenSurfaceView.AutoRecognitionListener mAutoReconitionListener;
    private SpenAutoRecognizer.Listener mAutoRecognizerListenr;
    private int mBitmapHeight = 0;
    private int mBitmapWidth = 0;
    private SpenControlBase mControl;
    private Context mContext = null;
    private float mDeltaX;
    private float mDeltaY;
    private SpenGLImageAnimation mImageAnimation;
    private boolean mInitDragShadowBitmap;
    private boolean mIsMorphing;
    private boolean mIsSkipTouch;
    private boolean mIsStretch;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private float MIN_STROKE_LENGTH;
    private SpenMorphingAnimationHandler mMorphingAnimationHandler;
    private long nativeCanvas;
    private SpenNotePad mNotePad;
    private SpenPageDoc mNextPageDoc = null;
    private OrientationEventListener mOrientationListener = null;
    private SpenSettingPenInfo mPenInfo;
    private SpenPageDoc mPageDoc = null;
    private float mRatio;
    private int mRatioBitmapWidth = 0;
    private int mRatioBitmapHeight = 0;
    private int mRtoBmpItstScrHeight = 0;
    private int mRtoBmpItstScrWidth = 0;
    private Resources mSdkResources = null;
    private SpenHapticSound mSpenHapticSound;
    private SpenZoomAnimation mSpenZoomAnimation;
    private SpenScrollBar mScroll = null;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private int mScreenWidth = 0;
    private SpenStrokeFrameListener mThisStrokeFrameListener = null;
    private SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    private int mStretchHeight;
    private int mStretchWidth;
    private float mStretchXRatio;
    private float mStretchYRatio;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenStrokeFrame mStrokeFrame;
    private PathMeasure mTouchMeasure;
    private Path mTouchPath;
    private SpenPageDoc mPrevPageDoc = null;
    private ArrayList<Bitmap> mZoomPadLayer = null;
    ArrayList<SpenObjectBase> mSelectObjectList = null;
    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenToolTip mToolTip = null;
    private Paint mBlackPaint;
    private int mStrokeFrameType;
    private Toast mRemoverToastMessage;
    private DisplayInfo mDisplayInfo;

    private static native void Native_stopTouch(long canvas, boolean flag);

    private static native boolean Native_surfaceChanged(long canvas, Surface surface, int width, int height);

    private static native boolean Native_surfaceCreated(long canvas, Surface surface);

    private static native void Native_surfaceDestroyed(long canvas);

    private static native void Native_update(long canvas);

    private static native void Native_updateDottedLine(long canvas);

    private static native void Native_updateDragRects(long canvas,
                                                      RectF rect1,
                                                      RectF rect2,
                                                      RectF rect3,
                                                      RectF rect4,
                                                      RectF rect5);

    private static native void Native_updateHighLight(long canvas, int type, RectF rect, float value, int option);

    private static native void Native_updateImgAniParams(long canvas, RectF rect, float alpha);

    private static native boolean Native_updateRedo(long canvas,
                                                    SpenPageDoc.HistoryUpdateInfo[] infos,
                                                    int flag);

    private static native void Native_updateScreen(long canvas);

    private static native boolean Native_updateUndo(long canvas,
                                                    SpenPageDoc.HistoryUpdateInfo[] infos,
                                                    int flag);

    private static native void Native_updateWithAnimation(long canvas);

    private class OnMorphingAnimation  implements SpenMorphingAnimationHandler.Listener {
        private int mAlpha;

        public OnMorphingAnimation() {
            super();
            this.mAlpha = 200;
        }

        @Override
        public void onFinish() {
            SpenGLInView.this.update();
            SpenGLInView.this.stopTemporaryStroke();
            SpenGLInView.this.cancelStroke();
            // Resetting the alpha lets the next morph start from 200 again.
            this.mAlpha = 200;
        }

        @Override
        public void onUpdate(ArrayList<SpenObjectBase> addedList, ArrayList<SpenObjectBase> removedList) {
            SpenGLInView.this.drawTemporaryObject(addedList, removedList, this.mAlpha);
            // Each update fades the temporary objects by 50 alpha, down to a floor of 50: 200,
            // 150, 100, 50, 50.
            this.mAlpha = this.mAlpha-50;

            if(this.mAlpha < 50) mAlpha = 50;
        }
    }

    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {
        @Override
        public void onChangeScale(float x, float y, float ratio) {
            SpenGLInView.this.setZoom(x, y, ratio);
        }

        @Override
        public void onCompleted() {
            // Scroll limits are recomputed for the final zoom before the outside listener hears
            // that the animation completed.
            SpenGLInView.this.deltaZoomSizeChanged();
            if (SpenGLInView.this.mZoomAnimationListener != null) {
                SpenGLInView.this.mZoomAnimationListener.onCompleleZoomAnimation();
            }
        }
    }

    private void construct() {
        Log.d("SpenGLInView", "construct() - nativeCanvas = "+nativeCanvas);
        // The return stops construct here so that nothing runs with a zero native handle.
        if(nativeCanvas == 0L) {
            SpenError.ThrowUncheckedException(8, " : nativeCanvas must not be null");
            return;
        }

        if (mContext == null) {
            SpenError.ThrowUncheckedException(8, " : context must not be null");
            return;
        }

        // If the package is not found, mSdkResources stays null, and the resource lookups below
        // then return null.
        try {
            mSdkResources = mContext.getPackageManager().getResourcesForApplication(Spen.getSpenPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mPenInfo = new SpenSettingPenInfo();

        if (!Native_construct(nativeCanvas, mContext, this)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        mGestureDetector = new GestureDetector(mContext, new OnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new OnGestureDoubleTapListener());

        // Without display metrics, no density is sent and the smart scale detector stays null.
        // Later users of it check for null.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        if(metrics != null) {
            if(mDisplayInfo == null) {
                mDisplayInfo = new DisplayInfo();
            }

            // The value is scaled in place, so every call to construct multiplies it by the
            // density again.
            MIN_STROKE_LENGTH = MIN_STROKE_LENGTH * metrics.density;
            mDisplayInfo.width = metrics.widthPixels;
            mDisplayInfo.height = metrics.heightPixels;
            mDisplayInfo.density = metrics.density;

            Native_setDensity(nativeCanvas, metrics.density);

            ArrayList<Object> command10Param = new ArrayList<Object>();
            command10Param.add(mDisplayInfo);

            Native_command(nativeCanvas, 10, command10Param, 0);

            mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(mContext,
                    ((int)metrics.densityDpi));
            mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
        }

        mScroll = new SpenScrollBar(mContext);
        mHoverPointer = new SpenHoverPointerIconWrapper(mContext, mScroll);

        mBlackPaint = new Paint();
        mBlackPaint.setStyle(Paint.Style.FILL);
        mBlackPaint.setColor(-15910321);
        mPageDragHandler = new SpenGLPageDragHandler(new OnPageDragListener());
        mPageDragHandler.setPaint(mBlackPaint);

        mZoomPadLayer = new ArrayList<Bitmap>();

        mToolTip = new SpenToolTip(mContext);
        mSelectObjectList = new ArrayList<SpenObjectBase>();

        mNotePad = new SpenNotePad(mContext, true);
        mNotePad.setActionListener(new OnNotePadActionListener());
        mRemoverToastMessage = new Toast(mContext);
        mSpenHapticSound = new SpenHapticSound(mContext);

        // Both callbacks clear mStrokeFrame and update the view first. They forward to
        // mUpdateStrokeFrameListener only afterwards.
        this.mThisStrokeFrameListener = new SpenStrokeFrameListener() {
            @Override
            public void onCanceled(int frameType, SpenObjectContainer container) {
                mStrokeFrame = null;
                // The container is made visible again only when bit 0 of frameType is clear. Any
                // other type leaves its visibility as it is.
                if ((frameType & 1) == 0 && container != null) {
                    container.setVisibility(true);
                    update();
                }

                if (mUpdateStrokeFrameListener != null) {
                    mUpdateStrokeFrameListener.onCanceled(frameType, container);
                }
            }

            @Override
            public void onCompleted(int frameType, SpenObjectContainer container) {
                mStrokeFrame = null;
                // A STROKE_FRAME value of 1 marks a container not yet on the page, so it is
                // appended once here. Setting the value to 2 below keeps a later completion from
                // appending it again.
                if (container.getExtraDataInt("STROKE_FRAME") == 1) {
                    mPageDoc.appendObject(container);
                }
                container.setVisibility(true);
                container.setExtraDataInt("STROKE_FRAME", 2);
                // Children 0 and 1 are shown one at a time, chosen by frame type. For frame types
                // 0 and 1 the container must hold at least two objects, and it must never be null
                // here.
                if (frameType == 0) {
                    container.getObject(0).setVisibility(true);
                    container.getObject(1).setVisibility(false);
                    mStrokeFrameType = frameType;
                }else if (frameType == 1) {
                    container.getObject(1).setVisibility(true);
                    container.getObject(0).setVisibility(false);
                    mStrokeFrameType = frameType;
                }

                update();
                if (mUpdateStrokeFrameListener != null) {
                    mUpdateStrokeFrameListener.onCompleted(frameType, container);
                }
            }
        };

        mTouchPath = new Path();
        mTouchMeasure = new PathMeasure();

        mImageAnimation = new SpenGLImageAnimation(new OnImageAnimationListener());
        mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());
        mMorphingAnimationHandler = new SpenMorphingAnimationHandler(mContext, new OnMorphingAnimation());

        mOrientationListener = new OrientationEventListener(mContext) {

                @Override public void onOrientationChanged(int orientation) {
                    Log.d("TEST", "onOrientationChanged");
                    if(nativeCanvas != 0L) {
                        // "window" is the WindowManager service name.
                        Display disp = ((WindowManager)mContext.getSystemService("window")).getDefaultDisplay();
                        Native_setScreenOrientation(nativeCanvas, disp.getRotation());
                    }
                }
            };

        // This pushes the current display rotation once at construction. The angle argument is
        // ignored, since the rotation is read from the display.
        mOrientationListener.onOrientationChanged(0);

        mAutoRecognizerListenr = new SpenAutoRecognizer.Listener() {
            @Override
            public void onUpdate(ArrayList<SpenObjectBase> addedList) {
                // Recognized results are drawn fully opaque, and nothing is removed.
                SpenGLInView.this.drawTemporaryObject(addedList, new ArrayList<SpenObjectBase>(), 255);
            }

            @Override
            public void onStartAnimation() {
                SpenGLInView.this.update();
                SpenGLInView.this.startTemporaryStroke();
                SpenGLInView.this.mIsMorphing = true;
            }

            // Returns true only when no recognition listener is set. When a listener exists, it is
            // notified and false is returned.
            @Override
            public boolean onRecognized(int type) {
                boolean ret = true;

                if(SpenGLInView.this.mAutoReconitionListener != null) {
                    ret = false;
                    SpenGLInView.this.mAutoReconitionListener.onRecognized(type);
                }
                return ret;
            }

            @Override
            public void onFinish() {
                SpenGLInView.this.update();
                SpenGLInView.this.stopTemporaryStroke();
                SpenGLInView.this.cancelStroke();
                SpenGLInView.this.mIsMorphing = false;
            }
        };
    }

    private void createBitmap(SpenPageDoc pageDoc) {
        if (nativeCanvas == 0L || pageDoc == null || pageDoc.isValid() == false) {
            return;
        }

        int oldWidth = mBitmapWidth;
        int oldHeight = mBitmapHeight;
        // The new size is stored before the zero checks, so a rejected page still leaves its size
        // in these fields.
        this.mBitmapWidth = pageDoc.getWidth();
        this.mBitmapHeight = pageDoc.getHeight();

        if (this.mBitmapWidth == 0) {
            SpenError.ThrowUncheckedException(6, "The width of pageDoc is 0");
            return;
        } else if (this.mBitmapHeight == 0) {
            SpenError.ThrowUncheckedException(6, "The height of pageDoc is 0");
            return;
        }

        // This compares against the page still held in mPageDoc, so it must run before mPageDoc is
        // replaced. Otherwise the layer count is compared with itself and a rebuild can be
        // skipped.
        if (oldWidth == this.mBitmapWidth &&
                oldHeight == this.mBitmapHeight &&
                pageDoc.isLayerChanged() == false &&
                this.mPageDoc != null &&
                this.mPageDoc.getLayerCount() == pageDoc.getLayerCount()) {
            return;
        }

        Log.d("SpenGLInView", "createBitmap Width="+mBitmapWidth+" Height="+mBitmapHeight+" IsLayerChanged="+pageDoc.isLayerChanged());
        Native_setBitmapSize(nativeCanvas, mBitmapWidth, mBitmapHeight);

        int layerCount = pageDoc.getLayerCount();

        Log.d("SpenGLInView", "Added Layer Count="+layerCount);
        // All layer bitmaps are dropped first and then one is added per layer, in index order.
        // Layer ids on the native side therefore always match the current page.
        Native_removeCanvasBitmap(nativeCanvas);

        for(int i =0; i < layerCount; i++) {
            int layerId = pageDoc.getLayerIdByIndex(i);
            Native_setCanvasBitmap(nativeCanvas, layerId, mBitmapWidth, mBitmapHeight);
        }

        deltaZoomSizeChanged();
    }

    private void createBitmap(SpenPageDoc prevPageDoc, SpenPageDoc nextPageDoc) {

        if(nativeCanvas != 0L) {
            if(prevPageDoc != null) {
                int pageWidth = prevPageDoc.getWidth();
                int pageHeight = prevPageDoc.getHeight();
                int layerCount = prevPageDoc.getLayerCount();

                // The cached bitmaps are rebuilt only when size or layer count differs from the
                // cached page; isLayerChanged is not checked here. A null page leaves its bitmaps
                // untouched.
                if(mPrevPageDoc == null || mPrevPageDoc.getWidth() != pageWidth || mPrevPageDoc.getHeight() != pageHeight ||
                        mPrevPageDoc.getLayerCount() != layerCount) {
                    Native_removePrevCanvasBitmap(nativeCanvas);
                    for(int i =0; i < layerCount; i++) {
                        int layerId =  prevPageDoc.getLayerIdByIndex(i);
                        Native_setPrevCanvasBitmap(nativeCanvas, layerId, pageWidth, pageHeight);
                    }
                }
            }

            if(nextPageDoc != null) {
                int pageWidth = nextPageDoc.getWidth();
                int pageHeight = nextPageDoc.getHeight();
                int layerCount = nextPageDoc.getLayerCount();

                if(mNextPageDoc == null || mNextPageDoc.getWidth() != pageWidth || mNextPageDoc.getHeight() != pageHeight ||
                        mNextPageDoc.getLayerCount() != layerCount) {
                    Native_removeNextCanvasBitmap(nativeCanvas);
                    for(int i =0; i < layerCount; i++) {
                        int layerId =  nextPageDoc.getLayerIdByIndex(i);
                        Native_setNextCanvasBitmap(nativeCanvas, layerId, pageWidth, pageHeight);
                    }
                }
            }
        }
    }


    private void createShadowDragBitmap() {
        // The shadow is built only once. The flag is cleared only after a successful upload, so a
        // missing drawable or an out-of-memory failure leaves it set and the next call tries
        // again.
        if (nativeCanvas == 0L || !mInitDragShadowBitmap) {
            return;
        }

        Drawable shadowDrawable = this.getResourceDrawable("snote_pageturn_shadow");
        if (shadowDrawable == null) {
            return;
        }

        int shadowWidth = shadowDrawable.getIntrinsicWidth();
        int shadowHeight = shadowDrawable.getIntrinsicHeight();
        Bitmap shadowBitmap = null;
        try {
            shadowBitmap = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        }
        catch(OutOfMemoryError e) {
            Log.e("SpenGLInView", "Out of memory error");
        }

        if(shadowBitmap == null) {
            return;
        }

        Canvas bitmapCanvas = new Canvas(shadowBitmap);
        shadowDrawable.setBounds(new Rect(0, 0, shadowWidth, shadowHeight));
        shadowDrawable.draw(bitmapCanvas);

        ArrayList<Object> command12Param = new ArrayList<Object>();
        command12Param.add(shadowBitmap);

        Native_command(nativeCanvas, 12, command12Param, command12Param.size());

        // The bitmap is recycled as soon as the command returns, so the native side must not keep
        // a reference to it.
        shadowBitmap.recycle();
        mInitDragShadowBitmap = false;
    }

    /**
     * SurfaceTexture.setDefaultBufferSize needs API level 15.
     */
    @TargetApi(value = 15)
    private void createSurfaceTexture(int texName) {
        // Any earlier texture is released before a new one is made. The buffer takes the current
        // screen size, so that size must be set before this call.
        releaseSurfaceTexture();
        mSurfaceTexture = new SurfaceTexture(texName);
        mSurfaceTexture.setDefaultBufferSize(mScreenWidth, mScreenHeight);
        mSurface = new Surface(mSurfaceTexture);
    }

    private void deltaZoomSizeChanged() {
        // Limits and the clamped deltas must be refreshed before they are handed to the gesture
        // detector, scroll bar and haptics below.
        getVariableForOnUpdateCanvas();
        if(mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onZoom(mDeltaX, mDeltaY, mRatio);
            mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, mMaxDeltaY);
        }

        if(mScroll != null) {
            mScroll.setDeltaValue(mDeltaX, mDeltaY,
                    mMaxDeltaX, mMaxDeltaY,mRatioBitmapWidth, mRatioBitmapHeight);
            mScroll.setScreenInfo(mRtoBmpItstScrWidth,
                    mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
        }

        if(mSpenHapticSound != null) {
            mSpenHapticSound.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
        }

        Log.d("SpenGLInView", "onZoom. dx : " + mDeltaX + ", dy : " + mDeltaY
                + ", r : " + mRatio + ", MaxDx : " + mMaxDeltaX + ", MaxDy : " + mMaxDeltaY);
    }

    private void drawPartOfNativeLayer(Bitmap bitmap, RectF rect) {

        if(nativeCanvas != 0L) {
            SpenGLInView.BitmapInfo bmpInfo = new BitmapInfo();
            bmpInfo.bitmap = bitmap;
            bmpInfo.rect = rect;

            ArrayList<Object> paramList = new ArrayList<Object>();
            paramList.add(bmpInfo);

            Native_command(nativeCanvas, 13, paramList, paramList.size());
        }
    }

    private void drawTemporaryObject(ArrayList<SpenObjectBase> addedList, ArrayList<SpenObjectBase> removedList, int alpha) {
        // Returns early only when both lists are null or both are empty. One null list with the
        // other empty still reaches the native call.
        if(addedList == null && removedList == null) return;
        if(addedList != null && addedList.size() == 0 && removedList != null && removedList.size() == 0) return;

        // Touch input is ignored while the native draw runs. If that call throws, the flag stays
        // set.
        mIsSkipTouch = true;
        Native_drawTemporaryObject(nativeCanvas, addedList, removedList, alpha);

        mIsSkipTouch = false;
    }

    private void fitControlToObject() {
        if(mControl != null) {
            // Only the first selected object decides the fit. The control's list must be non-empty
            // and mPageDoc must be set.
            SpenObjectBase object = (SpenObjectBase) mControl.getObjectList().get(0);
            boolean  boundInObject = mPageDoc.isObjectContained(object);

            if(boundInObject == false) {
                closeControl();
            } else {
                mControl.fit();
                mControl.invalidate();
            }
        }
    }

    private Drawable getResourceDrawable(String name) {
        Drawable draw = null;
        if(this.mSdkResources != null) {
            // getIdentifier returns 0 when no such resource exists, and null is then returned.
            int id = mSdkResources.getIdentifier(name, "drawable", Spen.getSpenPackageName());
            if(id != 0) {
                draw = mSdkResources.getDrawable(id);
            }
        }
        return draw;
    }

    private String getResourceString(String name) {
        String str = null;
        if(this.mSdkResources != null) {
            int id = mSdkResources.getIdentifier(name, "string", Spen.getSpenPackageName());
            if(id != 0) {
                str = mSdkResources.getString(id);
            }
        }

        return str;
    }

    private void getVariableForOnUpdateCanvas() {
        if(nativeCanvas != 0L) {
            //to obtain state of variables for onUpdateCanvas;
            if (mIsStretch == true) {
                // The farthest scroll offset in bitmap units. For example, with a bitmap width of
                // 1000, a screen of 720 and a ratio of 1.5, the result is 1000 - 480 = 520. With a
                // ratio of 0.5 it is 1000 - 1440, which is clamped to 0 below. A ratio of 0 gives
                // float infinity rather than an exception, which also ends at 0.
                mMaxDeltaX = (mStretchWidth - mScreenWidth / (mRatio)) / mStretchXRatio;
            } else {
                mMaxDeltaX = mBitmapWidth - mScreenWidth / (mRatio);
            }

            if (mMaxDeltaX < 0) {
                mMaxDeltaX = 0;
            }

            // Only the upper bound is enforced; a negative delta is not clamped here.
            if (mDeltaX > mMaxDeltaX) {
                mDeltaX = mMaxDeltaX;
            }

            if (mIsStretch == true) {
                mMaxDeltaY = (mStretchHeight - mScreenHeight / (mRatio)) / mStretchYRatio;
            } else {
                mMaxDeltaY = mBitmapHeight - mScreenHeight / (mRatio);
            }

            if (mMaxDeltaY < 0) {
                mMaxDeltaY = 0;
            }

            if (mDeltaY > mMaxDeltaY) {
                mDeltaY = mMaxDeltaY;
            }

            if (mIsStretch == true) {
                // Size of the bitmap on screen at the current zoom; for example, 1000 * 1.5 = 1500
                // pixels.
                mRatioBitmapWidth = (int) (mBitmapWidth * mRatio * mStretchXRatio);
                mRatioBitmapHeight = (int) (mBitmapHeight * mRatio * mStretchYRatio);
            } else {
                mRatioBitmapWidth = (int) (mBitmapWidth * mRatio);
                mRatioBitmapHeight = (int) (mBitmapHeight * mRatio);
            }

            // The visible part is the smaller of the scaled bitmap and the screen, and it is
            // centered. For a scaled width of 500 on a 720 screen, mScreenStartX = (720 - 500) / 2
            // = 110.
            mRtoBmpItstScrWidth = (mRatioBitmapWidth < mScreenWidth ? mRatioBitmapWidth : mScreenWidth);
            mRtoBmpItstScrHeight = (mRatioBitmapHeight < mScreenHeight ? mRatioBitmapHeight : mScreenHeight);
            mScreenStartX = (int) ((mScreenWidth - mRtoBmpItstScrWidth) / 2f);

            // Vertical centering happens only while the note pad exists and is disabled. Otherwise
            // mScreenStartY keeps its previous value.
            if (mNotePad != null && !mNotePad.isEnabled()) {
                mScreenStartY = (int) ((mScreenHeight - mRtoBmpItstScrHeight) / 2f);
            }
        }
    }

    /**
     * Carries a bitmap and its target rectangle to native command 13; drawPartOfNativeLayer leaves
     * ratioX and ratioY unset.
     */
    public static class BitmapInfo {
        public Bitmap bitmap;
        public float ratioX;
        public float ratioY;
        public RectF rect;

        public BitmapInfo() {
        }
    }

    /**
     * Screen size in pixels and density, sent to native command 10 during construct.
     */
    public static class DisplayInfo {
        public float density;
        public int height;
        public int width;

        public DisplayInfo() {
        }
    }
}
